package com.nordezo.tools.entity.version;

/**
 * Answer of the update check, without the code/msg envelope. downloadUrl is "" when there is no
 * newer version; callers call isEmpty() on it, so the server must always send it.
 */
public class CheckVersionResponse {
    private String downloadUrl;
    private String versionName;
    private String versionDescription;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDescription() {
        return versionDescription;
    }
}
