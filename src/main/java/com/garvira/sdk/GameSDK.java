/*
 * Process-wide facade that loads a GameCenter implementation from core.jar under the app's files
 * folder with a DexClassLoader, and forwards nearly every public call to it. On first creation the
 * jar is copied from assets if absent, then the core's update check runs. An empty URL inits the
 * core at once; otherwise a zip is downloaded and unpacked over the same folder, and the handler
 * reloads GameCenter from the new jar before init. Listeners set before init are held in fields
 * and handed over by initCore, which flips isCheckUpdate so later setters go straight to the core.
 */
package com.garvira.sdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvira.sdk.common.ConfigBean;
import com.garvira.sdk.common.UserInfoBean;
import com.garvira.sdk.interfaces.IGameCenter;
import com.garvira.sdk.interfaces.OnExitGameListener;
import com.garvira.sdk.interfaces.OnInitListener;
import com.garvira.sdk.interfaces.OnLoginListener;
import com.garvira.sdk.interfaces.OnPayListener;
import com.garvira.sdk.interfaces.OnUpdateListener;
import com.garvira.sdk.utils.LogUtil;
import com.garvira.sdk.utils.TaskDownLoader;
import com.garvira.sdk.utils.TaskZipExtractor;
import com.garvira.sdk.utils.Utils;

import dalvik.system.DexClassLoader;

import java.io.File;

public class GameSDK {

    private static final String TAG = "GameSDK";
    /**
     * The single instance, made on the first getInstance call.
     */
    private static GameSDK instance = null;
    private static final String SDK_FOLDER = "garvira";

    /**
     * appContext supplies the files folder and package meta-data. currContext is whatever context
     * the first getInstance call passed, and is used for init and reloading.
     */
    private Context appContext = null;
    private Context currContext = null;
    /**
     * Replaced when an update is loaded. The forwarding methods below call it without a null
     * check, so they assume a core was loaded in the constructor.
     */
    private IGameCenter gameCenter = null;
    private OnInitListener initListener = null;
    private OnLoginListener loginListener = null;
    private OnExitGameListener exitListener = null;
    /**
     * False until initCore first runs. The listener setters use it to choose between buffering a
     * listener and passing it straight to the core.
     */
    private boolean isCheckUpdate = false;
    /**
     * Uses the Looper of the thread that builds GameSDK, so the download and unzip callbacks land
     * back on that thread. Message 0 inits the core already loaded, and message 1 reloads core.jar
     * first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                initCore(currContext);
            }else if(msg.what == 1){
                try {
                    // For a files folder "/data/x/files" this gives "/data/x/files/garvira/", the
                    // same folder the update zip was downloaded to and extracted into.
                    String targetDirFullPath = appContext.getFilesDir().getAbsolutePath() + "/" + SDK_FOLDER + "/";
                    // The zip has already been extracted when message 1 arrives, so only the
                    // unpacked core.jar is kept.
                    File tempZip = new File(targetDirFullPath + "update.zip");
                    if (tempZip.exists()) {
                        tempZip.delete();
                    }
                    File coreDex = new File(targetDirFullPath + "core.jar");
                    String mDexPath = coreDex.getAbsolutePath();
                    String mOutPutPath = currContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
                    // A fresh loader is needed because the constructor's loader already defined
                    // GameCenter from the old jar and would hand back that class.
                    DexClassLoader classLoader = new DexClassLoader(mDexPath, mOutPutPath, null, currContext.getClassLoader());
                    Class<?> libClazzNew = classLoader.loadClass("com.garvira.sdk.center.GameCenter");
                    // newInstance needs a public no-argument constructor, and the cast needs the
                    // class to implement IGameCenter; any failure lands in the catch below.
                    gameCenter = (IGameCenter) libClazzNew.newInstance();
                    initCore(currContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The new core did not load: the current one inits, as after a failed unzip.
                    if (!isCheckUpdate) {
                        initCore(currContext);
                    }
                }
            }
        }
    };

    private GameSDK(final Context context) {
        currContext = context;
        appContext = context.getApplicationContext();
        try {
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // Debug logging is on only when the "garvira_debug_type" meta-data gives 1 through
            // Utils.checkInt; any other value turns it off.
            LogUtil.isDebug = Utils.checkInt(info.metaData.get("garvira_debug_type")) == 1;

            String targetDirFullPath = appContext.getFilesDir().getAbsolutePath() + "/" + SDK_FOLDER + "/";
            File coreDex = new File(targetDirFullPath + "core.jar");
            // Assets are copied only when no jar exists, so a core.jar unpacked by an earlier
            // update is kept across launches.
            if (!coreDex.exists()) {
                LogUtil.E(TAG, "copyFolderFromAssets!!!!");
                Utils.copyFolderFromAssets(appContext, SDK_FOLDER, targetDirFullPath);
                coreDex = new File(targetDirFullPath + "core.jar");
            }
            String mDexPath = coreDex.getAbsolutePath();
            // The private "dex" folder is the output folder for the loaded jar's optimized code.
            String mOutPutPath = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
            DexClassLoader classLoader = new DexClassLoader(mDexPath, mOutPutPath, null, context.getClassLoader());
            Class<?> libClazz = classLoader.loadClass("com.garvira.sdk.center.GameCenter");
            gameCenter = (IGameCenter) libClazz.newInstance();

            // The result arrives through OnUpdateListener.onSuccess: a null or empty URL means the
            // current core is used as is.
            gameCenter.checkUpdate(context, new OnUpdateListener() {
                @Override
                public void onSuccess(String url) {
                    if (TextUtils.isEmpty(url)) {
                        initCore(context);
                    } else {
                        zipDownload(url, targetDirFullPath);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the listeners kept while the update check ran on to the core, then inits it.
     */
    private void initCore(Context context) {
        // Set before any listener is handed over, so setters called during init go straight to the
        // core, and the handler's catch does not init a second time if init itself throws.
        isCheckUpdate = true;
        if (initListener != null) {
            gameCenter.setInitListener(initListener);
        }
        if (loginListener != null) {
            gameCenter.setLoginListener(loginListener);
        }
        if (exitListener != null) {
            gameCenter.setExitGameListener(exitListener);
        }
        gameCenter.init(context);
    }

    /**
     * Only the first call's context is used; later arguments, including null, are ignored once the
     * instance exists.
     */
    public static GameSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (GameSDK.class) {
                if (instance == null) {
                    instance = new GameSDK(context);
                }
            }
        }
        return instance;
    }

    /**
     * Downloads the update into the folder out. On failure, message 0 falls back to initing the
     * core that is already loaded.
     */
    private void zipDownload(String url, final String out) {
        LogUtil.E(TAG, "Download New Update ZIP!!!");
        new TaskDownLoader(url, out, new TaskDownLoader.DownLoaderListener() {
            @Override
            public void onSuccess(String path) {
                zipExtractor(path, out);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(0);
            }
        }).execute();
    }

    private void zipExtractor(String path, final String out) {
        LogUtil.E(TAG, "zipExtractor ZIP!!!");
        // Unpacks into the same folder, so core.jar is overwritten there. Success sends message 1
        // to reload, and failure sends message 0 to init the old core.
        new TaskZipExtractor(path, out, true, new TaskZipExtractor.ZipListener() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(0);
            }
        }).execute();
    }

    /**
     * Like every forwarder below, this calls the core loaded at the moment of the call, which is
     * the updated one once message 1 has run.
     */
    public ConfigBean getConfigInfo() {
        return this.gameCenter.getConfigInfo();
    }

    public UserInfoBean getUserInfo() {
        return this.gameCenter.getUserInfo();
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.gameCenter.setUserInfo(userInfo);
    }

    public String getUserData(String key) {
        return this.gameCenter.getUserData(key);
    }

    public void setUserData(String key, String value) {
        this.gameCenter.setUserData(key, value);
    }

    public long getLastSMSTime() {
        return this.gameCenter.getLastSMSTime();
    }

    public void setLastSMSTime(long lastSMSTime) {
        this.gameCenter.setLastSMSTime(lastSMSTime);
    }

    public boolean isInitialized() {
        return this.gameCenter.isInitialized();
    }

    public void setInitialized(boolean initialized) {
        this.gameCenter.setInitialized(initialized);
    }

    public boolean isLogin() {
        return this.gameCenter.isLogin();
    }

    public void setLogin(boolean isLogin) {
        this.gameCenter.setLogin(isLogin);
    }

    public boolean isCheck() {
        return this.gameCenter.isCheck();
    }

    public void setCheck(boolean isCheck) {
        this.gameCenter.setCheck(isCheck);
    }

    public void login() {
        this.gameCenter.login();
    }

    public void logout() {
        this.gameCenter.logout();
    }

    public void roleCreate(String serverID, String serverName, String roleID, String roleName, String roleLevel) {
        this.gameCenter.roleCreate(serverID, serverName, roleID, roleName, roleLevel);
    }

    public void roleUpdate(String serverID, String serverName, String roleID, String roleName, String roleLevel) {
        this.gameCenter.roleUpdate(serverID, serverName, roleID, roleName, roleLevel);
    }

    public void pay(Context context, float amount, String productName, String serverID, String roleID, String cpOrderID, String callbackInfo, OnPayListener listener) {
        this.gameCenter.pay(context, amount, productName, serverID, roleID, cpOrderID, callbackInfo, listener);
    }

    public void exitDialog(Activity activity) {
        this.gameCenter.exitDialog(activity);
    }

    public void exit(Activity activity) {
        this.gameCenter.exit(activity);
    }

    public void floatShow(Activity activity) {
        this.gameCenter.floatShow(activity);
    }

    public void floatHide(Activity activity) {
        this.gameCenter.floatHide(activity);
    }

    public void floatDestroy(Activity activity) {
        this.gameCenter.floatDestroy(activity);
    }

    public void floatOnDestroy() {
        this.gameCenter.floatOnDestroy();
    }

    public void showSDKDialog(Activity activity, FragmentManager fragmentManager, String key) {
        this.gameCenter.showSDKDialog(activity, fragmentManager, key);
    }

    public void showFloatingView(Activity activity) {
        this.gameCenter.showFloatingView(activity);
    }

    public void hideFloatingView(Activity activity) {
        this.gameCenter.hideFloatingView(activity);
    }

    public void switchFloatingView(Activity activity) {
        this.gameCenter.switchFloatingView(activity);
    }

    /**
     * Before initCore runs, only the most recent listener is kept in the field; it reaches the
     * core when initCore runs.
     */
    public void setInitListener(OnInitListener initListener) {
        if (isCheckUpdate) {
            this.gameCenter.setInitListener(initListener);
        } else {
            this.initListener = initListener;
        }
    }

    public void setLoginListener(OnLoginListener loginListener) {
        if (isCheckUpdate) {
            this.gameCenter.setLoginListener(loginListener);
        } else {
            this.loginListener = loginListener;
        }
    }

    /**
     * Reads from the core, so a login listener still buffered before initCore is not returned
     * here.
     */
    public OnLoginListener getLoginListener() {
        return this.gameCenter.getLoginListener();
    }

    public void setExitGameListener(OnExitGameListener exitListener) {
        if (isCheckUpdate) {
            this.gameCenter.setExitGameListener(exitListener);
        } else {
            this.exitListener = exitListener;
        }
    }

    public OnExitGameListener getExitGameListener() {
        return this.gameCenter.getExitGameListener();
    }

    public OnPayListener getPayListener() {
        return this.gameCenter.getPayListener();
    }

    /**
     * The lifecycle methods below pass each Activity event straight to the core; no buffering
     * applies to them.
     */
    public void onCreate(Activity activity) {
        this.gameCenter.onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        this.gameCenter.onDestroy(activity);
    }

    public void onPause(Activity activity) {
        this.gameCenter.onPause(activity);
    }

    public void onStart(Activity activity) {
        this.gameCenter.onStart(activity);
    }

    public void onStop(Activity activity) {
        this.gameCenter.onStop(activity);
    }

    public void onRestart(Activity activity) {
        this.gameCenter.onRestart(activity);
    }

    public void onResume(Activity activity) {
        this.gameCenter.onResume(activity);
    }

}
