package com.quicksdk.apiadapter.garvira;

import android.app.Application;

/**
 * Class name:ChannelApplication
 * Function:SDK 独立的context 用以初始化
 */
public class ChannelApplication extends Application {

}
