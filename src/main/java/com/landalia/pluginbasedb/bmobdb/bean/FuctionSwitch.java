/*
 * Record of per-package settings for a recommendation feature: a title, a button text and an open
 * flag, tied to a main package name and a version string. All values are plain strings with
 * pass-through accessors.
 */
package com.landalia.pluginbasedb.bmobdb.bean;

import cn.bmob.v3.BmobObject;

public class FuctionSwitch extends BmobObject {

        /**
         * These three fields are public, so callers may bypass the getters; packageName and
         * version stay private.
         */
        public String recommendTitle ;
        public String recommondBtnStr;
        /**
         * Flag is held as a String, not a boolean, so any test must match the stored text exactly;
         * nothing here parses it.
         */
        public String isOpenRecommend;
        private String packageName;//主包名
        private String version;



    public String getIsOpenRecommend() {
        return isOpenRecommend;
    }

    public String getPackageName() {
        return packageName;
    }



    public String getRecommendTitle() {
        return recommendTitle;
    }

    public String getRecommondBtnStr() {
        return recommondBtnStr;
    }

    public String getVersion() {
        return version;
    }

    public void setIsOpenRecommend(String isOpenRecommend) {
        this.isOpenRecommend = isOpenRecommend;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }



    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public void setRecommondBtnStr(String recommondBtnStr) {
        this.recommondBtnStr = recommondBtnStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
