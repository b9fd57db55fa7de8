/*
 * Holds shared-preference keys and values used across the plugins; BmobUtils writes the switch
 * results under isOpenRecommendFunctionKey, recommondButtonStringKey, recommendTitleStringKey and
 * isQueryedKey.
 */
package com.landalia.plugincommonbase.config;

public class Config {
    public static String isQueryedKey = "isquaryed";//判断bmob是否有查询过是否需要开启推广功能
    public static String isQueryedValue = "Yes";//判断bmob是否有查询过是否需要开启推广功能
    public static String isOpenRecommendFunctionKey = "isOpenRecommend";//是否需要开启推广功能
    public static String recommondButtonStringKey = "recommondBtnStr";//推广功能对应的文案
    public static String recommendTitleStringKey = "recommendTitle";//推广对话框对应的标题
    public static String FIVE_STAR = "five_star";//是否要打开“评星”按钮
    public static String MORE_APP_MINE = "more_app_mine";//是否要开启自己的应用广告界面入口
    public static String UMENG_AD = "umeng_ad";//是否开启umeng广告
    public static String MORE_APP_TYPE = "more_app_type";//开启广告类型
    public static String APP_SHOP_URL = "http://huluxia.com";
    public static String Shared_Preferences = "Shared_Preferences";//SharedPreferences的key
    public static String Shared_About_Content = "Shared_About_Content";
    /**
     * Holds System.currentTimeMillis() as a decimal string, which BmobUtils parses with
     * Long.parseLong to enforce the seven-day gap between splash queries.
     */
    public static String LAST_QUERY_TIME = "last_query_time";
}
