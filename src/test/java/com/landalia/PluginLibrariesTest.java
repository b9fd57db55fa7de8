/*
 * Checks the plug-in libraries against Bmob's in-process tables. Each test resets the cloud and
 * database and starts a bare Activity. It then saves rows with TestSupport.saveToCloud, runs a
 * BmobUtils query and idles the main looper so the answer arrives. Finally it reads the callback,
 * the preferences or the local database. APPManager is checked by faking the package name, and
 * GdtAdUtils by adding a banner to MainActivity's fragment container.
 */
package com.landalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.ViewGroup;


import com.client.clientpintu03.MainActivity;
import com.client.clientpintu03.R;
import com.client.clientpintu03.TestSupport;
import com.landalia.pluginbasedb.bmobdb.bean.BmobBanner;
import com.landalia.pluginbasedb.bmobdb.bean.FuctionSwitch;
import com.landalia.pluginbasedb.bmobdb.bean.RecommendApp;
import com.landalia.pluginbasedb.bmobdb.bean.SplashStatements;
import com.landalia.pluginbasedb.bmobdb.utils.BmobUtils;
import com.landalia.pluginbasedb.localdb.DBHelper;
import com.landalia.plugincommonbase.baseinterface.BaseCallBack;
import com.landalia.plugincommonbase.config.APPManager;
import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;
import com.landalia.plugingdtads.GdtAdUtils;
import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The plug-in library calls: BmobUtils on rows saved to the cloud, DBHelper, APPManager, GdtAdUtils. */
@RunWith(RobolectricTestRunner.class)
public class PluginLibrariesTest {
    /**
     * This app's package; the switch and recommend tests expect rows of other packages to be left
     * out.
     */
    private static final String PKG = "com.client.clientpintu03";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCloudAndDb();
        // A plain Activity gives a Context without MainActivity's start-up queries.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Delivers the answers the in-process cloud posts to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records what a BmobUtils query hands its callback. */
    private static class Answer implements BaseCallBack {
        /**
         * Each callback appends its name, so the list's toString shows both which callback ran and
         * that it ran only once.
         */
        final List<String> calls = new ArrayList<>();
        Object result;

        @Override
        public void onSuccess(Object result) {
            calls.add("onSuccess");
            this.result = result;
        }

        @Override
        public void onFailuer(Object result) {
            calls.add("onFailuer");
            this.result = result;
        }
    }

    /**
     * Builds a FuctionSwitch row for a package: the open flag, button text and title that
     * quarySwicthFuction copies into preferences for this package.
     */
    private static FuctionSwitch switchRow(String pkg, String open, String button, String title) {
        FuctionSwitch row = new FuctionSwitch();
        row.setPackageName(pkg);
        row.setIsOpenRecommend(open);
        row.setRecommondBtnStr(button);
        row.setRecommendTitle(title);
        return row;
    }

    private static SplashStatements statement(String text) {
        SplashStatements row = new SplashStatements();
        row.setStatements(text);
        row.setTxtColor("#000000");
        return row;
    }

    /**
     * Texts of the stored splash rows, in the order DBHelper returns them.
     */
    private List<String> storedStatements() {
        List<String> texts = new ArrayList<>();
        for (SplashStatements row : DBHelper.getInstance(activity).getAllSplashState()) {
            texts.add(row.getStatements());
        }
        return texts;
    }

    @Test
    public void queriesFailBeforeInitBmobAndBannersArriveAfter() {
        // Without initBmob the banner query fails with a null result; after it, the one saved
        // banner comes back as a one-element list.
        Answer before = new Answer();
        BmobUtils.queryBmobBanners(activity, before);
        idle();
        assertEquals("[onFailuer]", before.calls.toString());
        assertNull(before.result);

        BmobUtils.initBmob(activity);
        TestSupport.saveToCloud(new BmobBanner());
        Answer after = new Answer();
        BmobUtils.queryBmobBanners(activity, after);
        idle();
        assertEquals("[onSuccess]", after.calls.toString());
        assertEquals(1, ((List<?>) after.result).size());
    }

    @Test
    public void switchRowsOfThisPackageSetPreferencesAndEmptyFieldsKeepThem() {
        BmobUtils.initBmob(activity);
        Utils.writeSharedPreferences(activity, Config.recommendTitleStringKey, "Old title");
        TestSupport.saveToCloud(switchRow("com.other.app", "other", "Other button", "Other title"));
        // A row for another package changes nothing, so both keys stay at the empty default.
        BmobUtils.quarySwicthFuction(activity);
        idle();
        assertEquals("", Utils.readSharedPreferences(activity, Config.isOpenRecommendFunctionKey));
        assertEquals("", Utils.readSharedPreferences(activity, Config.isQueryedKey));

        // This package's row sets the flag and the button text, its empty title leaves the stored
        // title alone, and the query marks itself done with isQueryedValue.
        TestSupport.saveToCloud(switchRow(PKG, "true", "More apps", ""));
        BmobUtils.quarySwicthFuction(activity);
        idle();
        assertEquals("true", Utils.readSharedPreferences(activity, Config.isOpenRecommendFunctionKey));
        assertEquals("More apps", Utils.readSharedPreferences(activity, Config.recommondButtonStringKey));
        assertEquals("Old title", Utils.readSharedPreferences(activity, Config.recommendTitleStringKey));
        assertEquals(Config.isQueryedValue, Utils.readSharedPreferences(activity, Config.isQueryedKey));
    }

    @Test
    public void recommendAppsAreThisPackagesRows() {
        BmobUtils.initBmob(activity);
        RecommendApp mine = new RecommendApp();
        mine.setPkgName(PKG);
        TestSupport.saveToCloud(mine);
        RecommendApp others = new RecommendApp();
        others.setPkgName("com.other.app");
        TestSupport.saveToCloud(others);
        Answer answer = new Answer();
        BmobUtils.queryRecommendApps(activity, answer);
        idle();
        assertEquals("[onSuccess]", answer.calls.toString());
        assertEquals(1, ((List<?>) answer.result).size());
        // The very instance that was saved comes back, compared with ==.
        assertTrue(((List<?>) answer.result).get(0) == mine);
    }

    @Test
    public void splashStatementsAreQueriedAtMostOnceInSevenDays() {
        BmobUtils.initBmob(activity);
        TestSupport.saveToCloud(statement("first"));
        // The first query stores the statement and records the current time in milliseconds,
        // checked to be within a minute of now.
        BmobUtils.querySplashStatements(activity);
        idle();
        assertEquals("[first]", storedStatements().toString());
        assertTrue(Math.abs(System.currentTimeMillis()
                - Long.parseLong(Utils.readSharedPreferences(activity, Config.LAST_QUERY_TIME))) < 60000);

        TestSupport.saveToCloud(statement("second"));
        // A second call straight after is skipped, so second stays only in the cloud.
        BmobUtils.querySplashStatements(activity);
        idle();
        assertEquals("[first]", storedStatements().toString());

        // 8 x 24 x 60 x 60 x 1000 = 691,200,000 ms, eight days before now, so the next query runs
        // and adds second after first.
        long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        Utils.writeSharedPreferences(activity, Config.LAST_QUERY_TIME, String.valueOf(eightDaysAgo));
        BmobUtils.querySplashStatements(activity);
        idle();
        assertEquals("[first, second]", storedStatements().toString());

        TestSupport.saveToCloud(statement("third"));
        // An unparseable stored time also lets the query run.
        Utils.writeSharedPreferences(activity, Config.LAST_QUERY_TIME, "not a time");
        BmobUtils.querySplashStatements(activity);
        idle();
        assertEquals("[first, second, third]", storedStatements().toString());
    }

    @Test
    public void dbHelperKeepsOneRowPerStatement() {
        DBHelper db = DBHelper.getInstance(activity);
        // Welcome arrives twice with different colours; only the first row is kept, and rows come
        // back in insert order.
        db.insertValueToSplashState("#ff0000", "Welcome");
        db.insertValueToSplashState("#00ff00", "Welcome");
        db.insertValueToSplashState("#0000ff", "Enjoy");
        List<SplashStatements> rows = db.getAllSplashState();
        assertEquals(2, rows.size());
        assertEquals("#ff0000", rows.get(0).getTxtColor());
        assertEquals("Enjoy", rows.get(1).getStatements());
    }

    @Test
    public void appManagerAnswersByPackageName() {
        // Reports another package name, so APPManager returns that package's ids.
        Context logo = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.landalia.towdemensioncodewithlogo";
            }
        };
        assertEquals(APPManager.GDT_APPID_TOWDEMENSIONCODEWITHLOGO, APPManager.getGDTAPPID(logo));
        assertEquals(APPManager.GDT_BANNERID_TOWDEMENSIONCODEWITHLOGO, APPManager.getGDTBannerID(logo));
        assertEquals(APPManager.GDT_SPLASHID_TOWDEMENSIONCODEWITHLOGO, APPManager.getGDTSplashID(logo));
        assertEquals(APPManager.ADMOB_APP_AD_UNIT_ID_TOWDEMENSIONCODEWITHLOGO, APPManager.getAdmobAppAdUnitId(logo));
        assertEquals("YOUR_ADVIEW_KEY_TOWDEMENSIONCODEWITHLOGO", APPManager.getAdviewKeys(logo)[0]);

        // Under the test app's own package, the Bmob key is BMOB_KEY_APP_DATAS and these ad ids
        // come back empty.
        assertEquals(APPManager.BMOB_KEY_APP_DATAS, APPManager.getBmobKey(activity));
        assertEquals("", APPManager.getGDTAPPID(activity));
        assertEquals("", APPManager.getAdmobAppId(activity));
        assertEquals("", APPManager.getAdViewKey(activity));
    }

    @Test
    public void gdtBannerIsAddedToTheContainerAndLoaded() {
        // MainActivity supplies a real fragment_container for the banner.
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        ViewGroup container = (ViewGroup) host.findViewById(R.id.fragment_container);
        int before = container.getChildCount();
        GdtAdUtils.showGdtBannerAd(host, R.id.fragment_container, APPManager.getGDTAPPID(host), APPManager.getGDTBannerID(host));
        idle();
        // The banner is appended after the existing children.
        assertEquals(before + 1, container.getChildCount());
        assertTrue(container.getChildAt(before) instanceof BannerView);
        // The first AD_DEMO log line is the banner's no-ad callback.
        assertTrue(ShadowLog.getLogsForTag("AD_DEMO").get(0).msg.startsWith("Banner onNoAD"));
    }
}
