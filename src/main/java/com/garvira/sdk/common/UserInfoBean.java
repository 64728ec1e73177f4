/*
 * A plain holder with no checks. Fields start at uid 0 and empty strings, so an unset bean reads
 * as empty, not null. The setters accept any value, including null.
 */
package com.garvira.sdk.common;

/**
 * The signed-in account as the core reports it: uid, user name and the SDK token that the
 * channel's server checks.
 */
public class UserInfoBean {

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    private int uid = 0;
    private String userName = "";
    private String sdkToken = "";
}
