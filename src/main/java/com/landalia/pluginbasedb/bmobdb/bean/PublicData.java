package com.landalia.pluginbasedb.bmobdb.bean;

/**
 * Values shared by the plug-ins for the rows they send.
 */
public class PublicData {
    /**
     * Static and unset until some plug-in assigns them, so null.
     */
    public static String netIpAddress;//网络位置信息
    public static String userName;
}
