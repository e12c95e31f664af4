/*
 * Describes the installed app version by its name, app key and numeric code, filled by setters.
 * Only versionName can be read back, apart from toString.
 */
package com.nordezo.tools.entity.version;

/**
 * The installed version, sent to the update check.
 */
public class VersionInfo {
    private String versionName;
    private String appKey;
    /**
     * versionCode is an int, so an unset code reads 0.
     */
    private int versionCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "versionName='" + versionName + '\'' +
                ", appKey='" + appKey + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
