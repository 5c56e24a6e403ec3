package com.evvivo.samples.db;

/**
 * The server's answer to a data-package version check: isUpdate 2 = a newer package is at url,
 * 0 = up to date.
 */
public class Version {
    public int isUpdate;
    public String url;
    public String version;
    public String zipVersion;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getZipVersion() {
        return zipVersion;
    }

    public void setZipVersion(String zipVersion) {
        this.zipVersion = zipVersion;
    }
}
