/*
 * Record linking an app's own package to another app it recommends, with that app's name, package,
 * description and icon URL. All five fields are private strings declared after the accessors, each
 * read and written only through its matching getter and setter.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

/**
 * 推荐app配置参数
 *
 */

public class RecommendApp extends BmobObject {


    /**
     * 描述
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 图标地址
     * @return
     */
    public String getIconUrl() {
        return iconUrl;
    }
    /**
     * 获取当前包名
     * @return
     */
    public String getPkgName() {
        // This is the package doing the recommending; recommendPkgName holds the package being
        // recommended.
        return pkgName;
    }

    /**
     * 推荐app对应的app名
     * @return
     */


    public String getRecommendAppName() {
        return recommendAppName;
    }

    /**
     * 推荐app对应的包名
     * @return
     */
    public String getRecommendPkgName() {
        return recommendPkgName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRecommendAppName(String recommendAppName) {
        this.recommendAppName = recommendAppName;
    }

    public void setRecommendPkgName(String recommendPkgName) {
        this.recommendPkgName = recommendPkgName;
    }

    /**
     * Fields sit at the end of the class and none has a default value, so each is null until its
     * setter runs.
     */
    private String description ;
    private String iconUrl;
    private String pkgName;
    private String recommendAppName;
    private String recommendPkgName;


}
