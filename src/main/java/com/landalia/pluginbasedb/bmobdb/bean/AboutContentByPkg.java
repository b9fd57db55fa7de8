/*
 * Record pairing an app name and package with a content string and a version number; every setter
 * only stores its argument, with no checks, and every getter returns the stored value.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

public class AboutContentByPkg extends BmobObject {

    /**
     * These two fields are public, so callers can change them without the setters; content and
     * version stay private.
     */
    public String appName ;
    public String appPkg ;

    private String content;
    /**
     * Boxed Integer, so an unset version stays null rather than 0.
     */
    private Integer version;



    public String getAppName() {
        return appName;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getContent() {
        return content;
    }

    public Integer getVersion() {
        return version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
