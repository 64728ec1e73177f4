/*
 * Holds configuration values as plain mutable fields, each with a getter and a setter: two int
 * ids, three flags that close login, registration and payment, a serviceKF string and an int
 * isShowBall. No setter validates its input, so a getter returns whatever was last set.
 */
package com.garvira.sdk.common;

public class ConfigBean {

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public int getCoopID() {
        return coopID;
    }

    public void setCoopID(int coopID) {
        this.coopID = coopID;
    }

    public boolean isCloseLogin() {
        return closeLogin;
    }

    public void setCloseLogin(boolean closeLogin) {
        this.closeLogin = closeLogin;
    }

    public boolean isCloseRegister() {
        return closeRegister;
    }

    public void setCloseRegister(boolean closeRegister) {
        this.closeRegister = closeRegister;
    }

    public boolean isClosePay() {
        return closePay;
    }

    public void setClosePay(boolean closePay) {
        this.closePay = closePay;
    }

    public String getServiceKF() {
        return serviceKF;
    }

    public void setServiceKF(String serviceKF) {
        this.serviceKF = serviceKF;
    }

    public int getIsShowBall() {
        return isShowBall;
    }

    public void setIsShowBall(int isShowBall) {
        this.isShowBall = isShowBall;
    }

    /**
     * Defaults leave login, registration and payment open because all three close flags start
     * false; both ids and isShowBall start at 0, and serviceKF starts empty rather than null.
     */
    private int appID = 0;
    private int coopID = 0;
    private boolean closeLogin = false;
    private boolean closeRegister = false;
    private boolean closePay = false;
    private String serviceKF = "";
    private int isShowBall = 0;
}
