/*
 * Holds the settings Updater.download reads, and these are set only through Builder because the
 * constructor is private. Builder writes straight into one config instance, so build returns that
 * same object and any setter called after build still changes it.
 */
package com.nordezo.tools.manage.upgrade.updater;

import android.app.DownloadManager;
import android.content.Context;

/**
 * 升级包下载参数，由Builder构建后交给Updater.download
 */
public class UpdaterConfig {
    private Context context;
    private String title;
    private String description;
    private String fileUrl;
    /**
     * Defaults to false, so media scanning stays off unless the builder sets it.
     */
    private boolean canMediaScanner;
    /**
     * Defaults to allowing both mobile and Wi-Fi; setAllowedNetworkTypes replaces the whole mask,
     * so passing NETWORK_WIFI alone limits the download to Wi-Fi.
     */
    private int allowedNetworkTypes = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;

    private UpdaterConfig() {
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isCanMediaScanner() {
        return canMediaScanner;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static class Builder {
        private final UpdaterConfig config = new UpdaterConfig();

        public Builder(Context context) {
            // Only the application context is kept, so the config does not hold on to an Activity.
            config.context = context.getApplicationContext();
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            config.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            config.fileUrl = fileUrl;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            config.canMediaScanner = canMediaScanner;
            return this;
        }

        /** DownloadManager.Request.NETWORK_* 的组合 */
        public Builder setAllowedNetworkTypes(int allowedNetworkTypes) {
            config.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public UpdaterConfig build() {
            return config;
        }
    }
}
