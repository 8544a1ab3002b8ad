/*
 * Holds the data of an app update: version name and code, download address, release text, dialog
 * title and a mandatory-update flag. Accessor names differ from the fields: getUrl and setUrl use
 * download, getEnforce and setEnforce use mustupdate. The title starts as a fixed text until
 * setTitle replaces it.
 */
package com.cj.frame.mylibrary.bean;

public class VersionBean {
    private String versionname;
    private String download;
    private int versioncode;
    private String content;
    private String title = "版本更新";
    /**
     * An int flag; the code here gives its values no meaning.
     */
    private int mustupdate;

    public String getContent() {
        return content;
    }

    public int getEnforce() {
        return mustupdate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return download;
    }

    public int getVersionCode() {
        return versioncode;
    }

    public String getVersionName() {
        return versionname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnforce(int enforce) {
        this.mustupdate = enforce;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.download = url;
    }

    public void setVersionCode(int versionCode) {
        this.versioncode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionname = versionName;
    }


}
