/*
 * Chooses per-app configuration strings by comparing the running package name, from
 * Utils.getPkgName, with a fixed set of package constants. Each getter reads the package name
 * again and walks an if-else chain, returning the constant paired with the first match. Packages
 * that match nothing get an empty string from the ad-related getters, while getBmobKey falls back
 * to BMOB_KEY_APP_DATAS. BmobUtils.initBmob uses getBmobKey to configure the Bmob client.
 */
package com.landalia.plugincommonbase.config;

import android.content.Context;
import android.util.Log;

import com.landalia.plugincommonbase.utils.Utils;

public class APPManager {
    private static final String TAG = "APPManager";
    /**
     * Public and not final, so it can be reassigned at runtime; getBmobKey returns whatever it
     * holds at the time of the call.
     */
    public static String BMOB_KEY_APP_DATAS = "YOUR_BMOB_APPLICATION_ID";//Bmob平台获取的key
    /**
     * Package constants are compared with equals against the running package; a package not listed
     * here gets each getter's default.
     */
    private static final String PKG_NAME_TOWDEMENSIONCODEWITHLOGO = "com.landalia.towdemensioncodewithlogo";
    private static final String PKG_NAME_EDITIMAGE = "com.landalia.editimage";
    private static final String PKG_NAME_PROJECT2 = "com.example.project2";
    private static final String PKG_NAME_CLIENT_PINTU03 = "com.client.clientpintu03";
    private static final String PKG_NAME_MONTAGE_PHOTO = "com.landalia.montagephoto";

    /**
     * Each AD_VIEW_KEY constant pairs with one package in getAdViewKey; PKG_NAME_CLIENT_PINTU03
     * has no key here.
     */
    private static final String AD_VIEW_KEY_TOWDEMENSIONCODEWITHLOGO = "YOUR_ADVIEW_KEY_TOWDEMENSIONCODEWITHLOGO";
    private static final String AD_VIEW_KEY_EDITIMAGE = "YOUR_ADVIEW_KEY_EDITIMAGE";
    private static final String AD_VIEW_KEY_PROJECT2 = "YOUR_ADVIEW_KEY_PROJECT2";
    private static final String AD_VIEW_KEY_MONTAGE_PHOTO = "YOUR_ADVIEW_KEY_MONTAGE_PHOTO";

    /**
     * These are returned only for the PKG_NAME_TOWDEMENSIONCODEWITHLOGO package, by getAdmobAppId
     * and getAdmobAppAdUnitId.
     */
    public static String ADMOB_APP_ID_TOWDEMENSIONCODEWITHLOGO = "YOUR_ADMOB_APP_ID";
    public static String ADMOB_APP_AD_UNIT_ID_TOWDEMENSIONCODEWITHLOGO = "YOUR_ADMOB_AD_UNIT_ID";


    public static String ADMOB_TEST_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    public static String ADMOB_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";


    /**
     * The GDT ids are likewise paired only with PKG_NAME_TOWDEMENSIONCODEWITHLOGO.
     */
    public static final String GDT_APPID_TOWDEMENSIONCODEWITHLOGO = "YOUR_GDT_APP_ID";
    public static final String GDT_BANNERID_TOWDEMENSIONCODEWITHLOGO = "YOUR_GDT_BANNER_ID";
    public static final String GDT_SPLASHID_TOWDEMENSIONCODEWITHLOGO = "YOUR_GDT_SPLASH_ID";

    //根据不同包名获取bmob的key
    public static String getBmobKey(Context context) {
        String pkgName = Utils.getPkgName(context);
        // Every branch and the default assign BMOB_KEY_APP_DATAS, so the returned key is the same
        // for any package name, including an unknown one.
        String bmobKey = BMOB_KEY_APP_DATAS;
        // Calling equals on the constant means a null package name falls through to the default
        // instead of throwing.
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            bmobKey = BMOB_KEY_APP_DATAS;
        } else if (PKG_NAME_EDITIMAGE.equals(pkgName)) {
            bmobKey = BMOB_KEY_APP_DATAS;
        } else if (PKG_NAME_PROJECT2.equals(pkgName)) {
            bmobKey = BMOB_KEY_APP_DATAS;
        } else if (PKG_NAME_CLIENT_PINTU03.equals(pkgName)) {
            bmobKey = BMOB_KEY_APP_DATAS;
        } else if (PKG_NAME_MONTAGE_PHOTO.equals(pkgName)) {
            bmobKey = BMOB_KEY_APP_DATAS;
        }
        return bmobKey;
    }

    //根据不同的包名获取对应的AD_VIEW_KEY
    public static String getAdViewKey(Context context) {
        String pkgName = Utils.getPkgName(context);
        // An empty string is returned for PKG_NAME_CLIENT_PINTU03 and for any package not listed.
        String ad_view_key = "";
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            ad_view_key = AD_VIEW_KEY_TOWDEMENSIONCODEWITHLOGO;
        } else if (PKG_NAME_EDITIMAGE.equals(pkgName)) {
            ad_view_key = AD_VIEW_KEY_EDITIMAGE;
        } else if (PKG_NAME_PROJECT2.equals(pkgName)) {
            ad_view_key = AD_VIEW_KEY_PROJECT2;
        } else if (PKG_NAME_MONTAGE_PHOTO.equals(pkgName)) {
            ad_view_key = AD_VIEW_KEY_MONTAGE_PHOTO;
        }
        return ad_view_key;
    }

    //根据admob的app_id
    public static String getAdmobAppId(Context context) {
        String admob_app_id = "";
        String pkgName = Utils.getPkgName(context);
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            Log.d(TAG, "getAdmobAppId: in PKG_NAME_TOWDEMENSIONCODEWITHLOGO");
            admob_app_id = ADMOB_APP_ID_TOWDEMENSIONCODEWITHLOGO;
        }
        return admob_app_id;
    }

    public static String getAdmobAppAdUnitId(Context context) {
        String admob_app_adunit_id = "";
        String pkgName = Utils.getPkgName(context);
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            Log.d(TAG, "getAdmobAppAdUnitId: in PKG_NAME_TOWDEMENSIONCODEWITHLOGO");
            admob_app_adunit_id = ADMOB_APP_AD_UNIT_ID_TOWDEMENSIONCODEWITHLOGO;
        }
        return admob_app_adunit_id;
    }

    public static String[] getAdviewKeys(Context context) {
        // Always holds exactly one element, so for an unknown package the array is {""} rather
        // than empty.
        String[] AdviewKeys = new String[1];
        AdviewKeys[0] = getAdViewKey(context);
        return AdviewKeys;
    }

    //获取splash中的腾讯广告的应用id
    public static String getGDTAPPID(Context context) {
        // The three GDT getters share this pattern: only PKG_NAME_TOWDEMENSIONCODEWITHLOGO gets an
        // id, and every other package gets an empty string.
        String app_id = "";
        String pkgName = Utils.getPkgName(context);
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            app_id = GDT_APPID_TOWDEMENSIONCODEWITHLOGO;
        }
        return app_id;
    }

    //获取splash中的腾讯广告的splashID
    public static String getGDTSplashID(Context context) {
        String gdtsid = "";
        String pkgName = Utils.getPkgName(context);
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            gdtsid = GDT_SPLASHID_TOWDEMENSIONCODEWITHLOGO;
        }
        return gdtsid;
    }

    //获取banner中的腾讯广告的BannerID
    public static String getGDTBannerID(Context context) {
        String gdtbid = "";
        String pkgName = Utils.getPkgName(context);
        if (PKG_NAME_TOWDEMENSIONCODEWITHLOGO.equals(pkgName)) {
            gdtbid = GDT_BANNERID_TOWDEMENSIONCODEWITHLOGO;
        }
        return gdtbid;
    }
}
