/*
 * Record pairing a device identifier with a URL string, both private and reached only through
 * plain getters and setters that check neither value.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

public class WebViewJumpToTaoBao extends BmobObject {

    private String deviceId;
    private  String jumpUrl;

    public String getDeviceId() {
        return deviceId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }


}
