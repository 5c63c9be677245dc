/*
 * Holds one version's code, name, download URL, content text and flags as plain fields behind
 * getters and setters.
 */
package org.lzh.framework.updatepluginlib.model;

/*
 * Stand-in for UpdatePlugin's update description (the library is not served to these machines).
 */
public class Update {
    private boolean ignore;
    private boolean forced;
    private String updateUrl;
    private String versionName;
    private int versionCode;
    private String updateContent;

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
