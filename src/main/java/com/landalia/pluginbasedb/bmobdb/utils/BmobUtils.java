/*
 * Issues Bmob cloud queries for the running app and routes each result to its consumer: switch
 * flags go into shared preferences, banner and recommended-app rows go to a BaseCallBack, and
 * splash statements are copied into the local SQLite table through DBHelper. initBmob configures
 * the client with the application id chosen by APPManager and is expected to run before any query
 * method here. Every query reports through a FindListener, so results arrive in done() after the
 * calling method has returned. Failures are logged or passed on as onFailuer(null), and are never
 * thrown to the caller.
 */
package com.landalia.pluginbasedb.bmobdb.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.landalia.pluginbasedb.bmobdb.bean.BmobBanner;
import com.landalia.pluginbasedb.bmobdb.bean.FuctionSwitch;
import com.landalia.pluginbasedb.bmobdb.bean.RecommendApp;
import com.landalia.pluginbasedb.bmobdb.bean.SplashStatements;
import com.landalia.pluginbasedb.localdb.DBHelper;
import com.landalia.plugincommonbase.baseinterface.BaseCallBack;
import com.landalia.plugincommonbase.config.APPManager;
import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BmobUtils {
    private static final String TAG = "BmobUtils";

    //  Bmob的初始化
    public static void initBmob(Activity activity) {
        // The application id is picked from the running package name by APPManager.getBmobKey, and
        // a connect timeout of 3 is set on the same builder.
        BmobConfig config = new BmobConfig.Builder(activity)
                .setApplicationId(APPManager.getBmobKey(activity))///请求超时值（可选）
                .setConnectTimeout(3)
                .build();
        Bmob.initialize(config);
    }

    //  bmob查询是否需要开启推广功能
    public static void quarySwicthFuction(final Activity activity) {
        BmobQuery<FuctionSwitch> bmobQuery = new BmobQuery<>();
        String packageName = Utils.getPkgName(activity.getApplicationContext());
        Log.d(TAG, "quarySwicthFuction: packageName :" + packageName);
        // Only rows whose packageName column equals this app's package are returned, so apps with
        // different package names read different rows.
        bmobQuery.addWhereEqualTo("packageName", packageName);
        bmobQuery.findObjects(new FindListener<FuctionSwitch>() {
            @Override
            public void done(List<FuctionSwitch> list, BmobException e) {
                if (e == null) {
                    Log.d(TAG, "quarySwicthFuction done: list sieze is " + list.size());
                    // Each matching row writes the same preference keys, so with several rows the
                    // last one in the list wins; an empty list writes nothing, not even the
                    // isQueryedKey marker.
                    for (FuctionSwitch fs : list) {
                        String isOpenRecommendStr = fs.getIsOpenRecommend();
                        Log.d(TAG, "quarySwicthFuction done: isOpenRecommendFuction = " + isOpenRecommendStr);
                        // Empty or null fields are skipped, so a blank cloud value never erases a
                        // preference stored by an earlier query.
                        if (!TextUtils.isEmpty(isOpenRecommendStr)) {
                            Utils.writeSharedPreferences(activity, Config.isOpenRecommendFunctionKey, isOpenRecommendStr);
                        }
                        String rbtnStr = fs.getRecommondBtnStr();
                        Log.d(TAG, "quarySwicthFuction done: rbtnStr = " + rbtnStr);
                        if (!TextUtils.isEmpty(rbtnStr)) {
                            Utils.writeSharedPreferences(activity, Config.recommondButtonStringKey, rbtnStr);
                        }
                        String recommendTitle = fs.getRecommendTitle();
                        Log.d(TAG, "quarySwicthFuction done: recommendTitle is " + recommendTitle);
                        if (!TextUtils.isEmpty(recommendTitle)) {
                            Utils.writeSharedPreferences(activity, Config.recommendTitleStringKey, recommendTitle);
                        }
                        // Marks that the switch query returned at least one row; it is written
                        // once per row with the same value.
                        Utils.writeSharedPreferences(activity, Config.isQueryedKey, Config.isQueryedValue);
                    }
                } else {
                    // On error no preference changes, so values stored by earlier queries stay in
                    // effect.
                    Log.d(TAG, "done: in quarySwicthFuction is error " + e.getMessage());
                }
            }
        });
    }

    //  bmob查询BmobBanner表
    public static void queryBmobBanners(final Context context, final BaseCallBack callBack) {
        BmobQuery<BmobBanner> bmobQuery = new BmobQuery<>();
        // No where clause is added, so every BmobBanner row readable under this application id is
        // fetched.
        bmobQuery.findObjects(new FindListener<BmobBanner>() {
            @Override
            public void done(List<BmobBanner> list, BmobException e) {
                if (e == null) {
                    callBack.onSuccess(list);
                } else {
                    // The exception is not forwarded; the callback only learns that the query
                    // failed, with a null argument.
                    callBack.onFailuer(null);
                }
            }
        });
    }

    //  bmob查询RecommendApp表
    public static void queryRecommendApps(final Activity activity, final BaseCallBack callback) {
        Log.d(TAG, "queryRecommendApps: enter");
        final List<RecommendApp> recommendAppList = new ArrayList<>();
        BmobQuery<RecommendApp> bmobQuery = new BmobQuery<>();
        String pkgName = Utils.getPkgName(activity);
        Log.d(TAG, "queryRecommendApps: pkgName is " + pkgName);
        // Filters on the pkgName column, unlike the switch query, which filters on packageName.
        bmobQuery.addWhereEqualTo("pkgName", pkgName);
        bmobQuery.findObjects(new FindListener<RecommendApp>() {
            @Override
            public void done(List<RecommendApp> list, BmobException e) {
                if (e == null) {
                    Log.d(TAG, "queryRecommendApps done: list size is " + list.size());
                    // Rows are copied into the list created before the query, so the callback
                    // receives recommendAppList rather than the list handed in by the library.
                    for (RecommendApp app : list) {
                        recommendAppList.add(app);
                    }
                    Log.d(TAG, "queryRecommendApps: recommendAppList is " + recommendAppList);
                    callback.onSuccess(recommendAppList);
                } else {
                    Log.d(TAG, "queryRecommendApps done: e is " + e.getMessage());
                    callback.onFailuer(null);
                }
            }
        });
        // Logs right after the query is issued; the result or error comes later through done().
        Log.d(TAG, "queryRecommendApps: no response");
    }

    //  bmob查询SplashState表
    public static void querySplashStatements(final Activity activity) {
        // Throttles the splash query to at most once per seven days, using a millisecond timestamp
        // stored under Config.LAST_QUERY_TIME.
        boolean isCanLoad = false;
        long currentTime = System.currentTimeMillis();
        String lastTime = Utils.readSharedPreferences(activity, Config.LAST_QUERY_TIME);
        // First run: nothing is stored yet, so the query runs and the current time is saved as the
        // start of the next seven-day window.
        if (TextUtils.isEmpty(lastTime)) {
            isCanLoad = true;
            Utils.writeSharedPreferences(activity, Config.LAST_QUERY_TIME, String.valueOf(currentTime));
        } else {
            try {
                long lastQueryTime = Long.parseLong(lastTime);
                // 7*24*60*60*1000 = 604,800,000 ms, which still fits in int before it is widened
                // to long.
                long sevenTime = 7 * 24 * 60 * 60 * 1000;
                long diffTime = currentTime - lastQueryTime;
                Log.d(TAG, "querySplashStatements: sevenTime is " + sevenTime + " lastTime is " + lastQueryTime + " currentTime is " + currentTime + " diffTime is " + diffTime);
                // The test is strictly greater: stored 1,000,000,000 and current 1,604,800,000
                // give a diff of 604,800,000, which does not load, while one millisecond later it
                // does. The timestamp is rewritten before the query runs, so a failed query still
                // waits a full week.
                if (diffTime > sevenTime) {
                    isCanLoad = true;
                    Utils.writeSharedPreferences(activity, Config.LAST_QUERY_TIME, String.valueOf(currentTime));
                }
            } catch (NumberFormatException e) {
                // The stored value is not replaced here, so while it stays unparseable every call
                // runs the query.
                Log.d(TAG, "querySplashStatements: e is " + e.toString());
                // an unreadable stored time does not block the query
                isCanLoad = true;
            }
        }
        if (!isCanLoad) {
            return;
        }
        Log.d(TAG, "querySplashStatements: enter");
        final List<SplashStatements> splashStatementsList = new ArrayList<>();
        BmobQuery<SplashStatements> bmobQuery = new BmobQuery<>();
        // No filter is added, so all SplashStatements rows are fetched.
        bmobQuery.findObjects(new FindListener<SplashStatements>() {
            @Override
            public void done(List<SplashStatements> list, BmobException e) {
                if (e == null) {
                    Log.d(TAG, "querySplashStatements query done: size is " + list.size());
                    for (SplashStatements ss : list) {
                        splashStatementsList.add(ss);
                        // DBHelper skips a row whose statements text is already stored, so
                        // repeated fetches add no duplicates; the txtColor of an entry that is
                        // already stored is not updated.
                        DBHelper.getInstance(activity).insertValueToSplashState(ss.getTxtColor(), ss.getStatements());
                        Log.d(TAG, "" + ss.toString());
                    }
                    DBHelper.getInstance(activity).getAllSplashState();
                } else {
                    Log.d(TAG, "querySplashStatements done error is  " + e.toString());
                }
            }
        });
    }
}
