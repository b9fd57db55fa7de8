/*
 * Record of one piece of user feedback: the feedback text, together with the sending app's name,
 * package and version, the device model and carrier, a channel value, the user name, a network
 * location text and a free Data string. Every field is a private string whose getter and setter
 * return and store it unchanged, so unset fields stay null and nothing is trimmed or checked.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

/**
 * app意见反馈表
 */
public class UsersFeedBack extends BmobObject{

    /* AppName
     * Carrier
     * Data
     * FeedBackContent
     * Model
     * NetIpAddress
     * PkgName
     * Umeng_channel
     * UserName
     * Version
     */
    private String Data;
    private String appName;
    private String carrier;
    private String feedBackContent;
    private String model;
    private String netIpAddress;
    private String pkgName;
    /**
     * The underscore is kept in getUmeng_channel and setUmeng_channel, so the accessor names
     * follow the field name exactly.
     */
    private String umeng_channel;
    private String userName;
    private String version;

    public String getAppName() {
        return appName;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getData() {
        return Data;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public String getModel() {
        return model;
    }

    public String getNetIpAddress() {
        return netIpAddress;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUmeng_channel() {
        return umeng_channel;
    }

    public String getUserName() {
        return userName;
    }

    public String getVersion() {
        return version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Field is named Data with a capital letter, so this plain assignment needs no this. to tell
     * it from the parameter data.
     */
    public void setData(String data) {
        Data = data;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetIpAddress(String netIpAddress) {
        this.netIpAddress = netIpAddress;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUmeng_channel(String umeng_channel) {
        this.umeng_channel = umeng_channel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
