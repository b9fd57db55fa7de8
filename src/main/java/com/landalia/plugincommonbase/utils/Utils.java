/*
 * Static helpers shared by the plug-ins: string settings in one private preferences file named by
 * Config.Shared_Preferences, connectivity and locale checks, the app's version name and manifest
 * meta-data, and a date gate for ads. Failed package lookups become an empty string or null
 * instead of an exception.
 */
package com.landalia.plugincommonbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.landalia.plugincommonbase.config.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /** Ads and served content open only after this day, once the market review is over. */
    private static final String XIAOMI_MARKET_OPEN_DATE = "2018-03-01";

    public static String getPkgName(Context context) {
        return context.getPackageName();
    }

    //读取SharedPreferences，未保存时返回""
    public static String readSharedPreferences(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Config.Shared_Preferences, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void writeSharedPreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(Config.Shared_Preferences, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the next read sees the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isChina() {
        return "CN".equals(Locale.getDefault().getCountry());
    }

    public static boolean isOpenAdByCompareDateXiaoMiMarket() {
        // Compares strings; both begin with a zero-padded year-month-day, so string order follows
        // date order.
        return getCurrentDate().compareTo(XIAOMI_MARKET_OPEN_DATE) > 0;
    }

    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII, so the comparison with the fixed date string holds
        // under any default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //读取清单文件中的meta-data，没有时返回null
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
