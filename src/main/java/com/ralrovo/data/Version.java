/*
 * Latest-version record: a display version string, an integer version code, an update mode, a
 * content text and an update URL. All are read through getters.
 */
package com.ralrovo.data;

/**
 * 最新版本信息
 */
public class Version {
    String version;
    /**
     * Because versionCode is an int, it can be compared numerically with an installed code; an
     * unset value reads 0.
     */
    int versionCode;
    String updateMode;      // VersionHelper 的 sMODE_SUGGEST / sMODE_FORCE
    String content;
    String updateUrl;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
