/*
 * Record of one app's startup data: app, package and user names, a free Data string, device
 * identifiers (IMEI, MAC), local and network IPs, and a network location text. Each getter returns
 * its field as stored and each setter overwrites it without checks, so any field left unset stays
 * null.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

/**
 * app初始化数据
 */
public class AppDatas extends BmobObject{
    /* AppName AppName
     * Data    Data
     * Imei    IMEI
     * LocIp   本地IP
     * Mac     mac
     * NetIp   网络IP
     * PkgName 包名
     * UserName UserName
    */
    private String appName;
    /**
     * Field name keeps a capital D, yet getData and setData still reach it; setData assigns it
     * without this. because the parameter data differs in case.
     */
    private String Data;
    private String imei;
    private String locIp;
    private String mac;
    private String netIp;
    /**
     * Not listed in the field comment above; it is kept apart from netIp, so setting one never
     * fills the other.
     */
    private String netIpAddress;//网络位置信息
    private String pkgName;
    private String userName;

    public String getAppName() {
        return appName;
    }

    public String getData() {
        return Data;
    }

    public String getImei() {
        return imei;
    }

    public String getLocIp() {
        return locIp;
    }

    public String getMac() {
        return mac;
    }

    public String getNetIp() {
        return netIp;
    }

    public String getNetIpAddress() {
        return netIpAddress;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLocIp(String locIp) {
        this.locIp = locIp;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public void setNetIpAddress(String netIpAddress) {
        this.netIpAddress = netIpAddress;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
