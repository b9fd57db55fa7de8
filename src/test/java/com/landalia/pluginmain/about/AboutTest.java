/*
 * Robolectric tests drive AboutActivity, RecommendAppActivity and the about tab of MainActivity by
 * clicking their views. They then check the HTML handed to the content WebView, the intents that
 * were started, the latest toast and the rows held by the in-process Bmob cloud. Before each test
 * the cloud and database are reset and the application context is fetched. Cloud answers are
 * posted to the main looper, so every step that saves or queries is followed by idle() before
 * anything is asserted. Cloud calls report an error until initCloud has run, and some tests rely
 * on that on purpose.
 */
package com.landalia.pluginmain.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.client.clientpintu03.MainActivity;
import com.client.clientpintu03.TestSupport;
import com.landalia.pluginbasedb.bmobdb.bean.AboutContentByPkg;
import com.landalia.pluginbasedb.bmobdb.bean.RecommendApp;
import com.landalia.pluginbasedb.bmobdb.bean.UsersFeedBack;
import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;
import com.landalia.pluginmain.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The About screen, its feedback and the recommended apps, under AboutActivity and inside the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * The package the screens are expected to put into market links, about-text lookups and
     * feedback rows; it is the package MainActivity lives in.
     */
    private static final String PKG = "com.client.clientpintu03";
    /**
     * JUnit builds a new instance per test, so this holds the default that was in place before the
     * test; tests that switch to Locale.CHINA rely on tearDown putting it back.
     */
    private final Locale locale = Locale.getDefault();
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCloudAndDb();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * Any non-empty application id passes the Bmob stub's readiness check. Without this call,
     * saves and queries answer with an error instead of touching the tables.
     */
    private void initCloud() {
        Bmob.initialize(new BmobConfig.Builder(context).setApplicationId("test").build());
    }

    /**
     * Runs the posted cloud answers and other queued main-thread work. Without it no listener is
     * called, and assertions would see the state from before the answer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only content passed through loadDataWithBaseURL on the content WebView is seen here; the
     * shadow keeps the last such call.
     */
    private static String shownText(View root) {
        return shadowOf((WebView) root.findViewById(R.id.web_view_content)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Lists every stored feedback row with no conditions. Call it only after initCloud: otherwise
     * the stub answers a null list and addAll fails while idle() runs the answer.
     */
    private List<UsersFeedBack> savedFeedback() {
        final List<UsersFeedBack> rows = new ArrayList<>();
        new BmobQuery<UsersFeedBack>().findObjects(new FindListener<UsersFeedBack>() {
            @Override
            public void done(List<UsersFeedBack> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    /**
     * setupActivity runs the activity through create, start and resume; the idle afterwards
     * delivers any cloud answer the screen asked for while starting.
     */
    private AboutActivity startAbout() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        idle();
        return activity;
    }

    @Test
    public void aboutShowsTheBundledTextAndSupportOpensTheMarket() {
        AboutActivity activity = startAbout();
        // No cloud was set up and the locale is untouched, so the screen is expected to show the
        // bundled about_content string.
        assertEquals(activity.getString(R.string.about_content), shownText(activity.getWindow().getDecorView()));

        activity.findViewById(R.id.btn_support).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + PKG, market.getDataString());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutTextIsServedInChinaThenCachedAndBundledWhenOffline() throws Exception {
        // Each test expecting served about text sets China first.
        Locale.setDefault(Locale.CHINA);
        initCloud();
        // A row for another package is stored first, so a screen that took the first row instead
        // of filtering by its own package would show "<p>other</p>" and fail.
        AboutContentByPkg other = new AboutContentByPkg();
        other.setAppPkg("com.other.app");
        other.setContent("<p>other</p>");
        TestSupport.saveToCloud(other);
        AboutContentByPkg served = new AboutContentByPkg();
        served.setAppPkg(PKG);
        served.setContent("<p>served</p>");
        TestSupport.saveToCloud(served);
        idle();

        assertEquals("<p>served</p>", shownText(startAbout().getWindow().getDecorView()));
        // The served text is expected to be cached in shared preferences under
        // Shared_About_Content; the next start reads it from there.
        assertEquals("<p>served</p>", Utils.readSharedPreferences(context, Config.Shared_About_Content));

        // Next time the cached text shows without a query: the cloud now answers nothing.
        TestSupport.resetCloudAndDb();
        assertEquals("<p>served</p>", shownText(startAbout().getWindow().getDecorView()));

        // A null active network makes the device look offline. The cache still holds
        // "<p>served</p>", yet the bundled about_content string is now expected instead.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AboutActivity offline = startAbout();
        assertEquals(offline.getString(R.string.about_content), shownText(offline.getWindow().getDecorView()));
    }

    @Test
    public void feedbackIsSavedWithItsDetailsAndThanked() {
        initCloud();
        AboutActivity activity = startAbout();
        EditText text = (EditText) activity.findViewById(R.id.edt_feedback);
        // Padded on both sides; the saved row is expected to hold the trimmed "More colours
        // please".
        text.setText("  More colours please ");
        activity.findViewById(R.id.btn_send).performClick();
        idle();

        List<UsersFeedBack> rows = savedFeedback();
        assertEquals(1, rows.size());
        UsersFeedBack row = rows.get(0);
        assertEquals("More colours please", row.getFeedBackContent());
        assertEquals(activity.getString(R.string.app_name), row.getAppName());
        assertEquals(PKG, row.getPkgName());
        assertEquals(Build.MODEL, row.getModel());
        // The carrier column is expected to hold the manufacturer, not a network operator.
        assertEquals(Build.MANUFACTURER, row.getCarrier());
        assertEquals("1.0", row.getVersion());
        assertNotNull(row.getData());
        // A successful save is expected to clear the field.
        assertEquals("", text.getText().toString());
        assertEquals(activity.getString(R.string.thanks_your_views), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankFeedbackIsRefusedAndAFailedSaveKeepsTheText() {
        AboutActivity activity = startAbout();
        EditText text = (EditText) activity.findViewById(R.id.edt_feedback);
        // Only spaces, which count as blank after trimming. A toast is expected instead of a save,
        // and the zero-row check at the end confirms nothing was stored.
        text.setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(activity.getString(R.string.please_give_your_views), ShadowToast.getTextOfLatestToast());

        // The cloud was never initialised, so the save fails.
        text.setText("hello");
        activity.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(activity.getString(R.string.send_fail_send_again), ShadowToast.getTextOfLatestToast());
        // After a failed save the text is expected to stay in the field, so the user can send it
        // again.
        assertEquals("hello", text.getText().toString());
        // Initialised only now, so savedFeedback's own query can run. Zero rows shows that neither
        // the blank attempt nor the failed one was stored.
        initCloud();
        assertEquals(0, savedFeedback().size());
    }

    @Test
    public void recommendButtonShowsOnlyWithTheSwitchAndOpensRecommendedApps() {
        Locale.setDefault(Locale.CHINA);
        // Even in China the button stays gone while the switch key is absent.
        assertEquals(View.GONE, startAbout().findViewById(R.id.btn_isOpenRecommendFuction).getVisibility());

        // The switch is stored as the string "true", and the button's label is taken from
        // recommondButtonStringKey.
        Utils.writeSharedPreferences(context, Config.isOpenRecommendFunctionKey, "true");
        Utils.writeSharedPreferences(context, Config.recommondButtonStringKey, "More apps");
        AboutActivity activity = startAbout();
        Button recommend = (Button) activity.findViewById(R.id.btn_isOpenRecommendFuction);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        assertEquals("More apps", recommend.getText().toString());
        recommend.performClick();
        assertEquals(RecommendAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendedAppsListsThisPackagesRowsUnderTheStoredTitle() {
        initCloud();
        RecommendApp mine = new RecommendApp();
        // Of the two rows, only this one has PKG as its owner, so the list is expected to hold
        // exactly one item.
        mine.setPkgName(PKG);
        mine.setRecommendPkgName("com.landalia.editimage");
        mine.setRecommendAppName("Edit image");
        mine.setDescription("Crop and rotate");
        TestSupport.saveToCloud(mine);
        RecommendApp others = new RecommendApp();
        others.setPkgName("com.other.app");
        others.setRecommendAppName("Not mine");
        TestSupport.saveToCloud(others);
        // The list screen's title is expected to come from this preference.
        Utils.writeSharedPreferences(context, Config.recommendTitleStringKey, "Our apps");

        RecommendAppActivity activity = Robolectric.setupActivity(RecommendAppActivity.class);
        idle();
        assertEquals("Our apps", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView only creates row views after a measure and a layout; without these two
        // calls findViewHolderForAdapterPosition finds no holder. The fixed 320 by 400 size leaves
        // room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Edit image", ((TextView) row.findViewById(R.id.txt_recommend_name)).getText().toString());
        assertEquals("Crop and rotate", ((TextView) row.findViewById(R.id.txt_recommend_description)).getText().toString());
        row.performClick();
        // A row click opens the market page of the recommended package, not the page of this app.
        assertEquals("market://details?id=com.landalia.editimage",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutFragmentInTheLauncherShowsServedTextAndSendsFeedback() {
        Locale.setDefault(Locale.CHINA);
        initCloud();
        AboutContentByPkg served = new AboutContentByPkg();
        served.setAppPkg(PKG);
        served.setContent("<p>served</p>");
        TestSupport.saveToCloud(served);
        Utils.writeSharedPreferences(context, Config.isOpenRecommendFunctionKey, "true");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The launcher's tab id comes from the app's R, while the about views are looked up
        // through pluginmain's R.
        activity.findViewById(com.client.clientpintu03.R.id.tab_about).performClick();
        idle();
        View root = activity.getWindow().getDecorView();
        // Inside the launcher, the back button is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_back).getVisibility());
        assertEquals("<p>served</p>", shownText(root));

        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("nice");
        activity.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(activity.getString(R.string.thanks_your_views), ShadowToast.getTextOfLatestToast());
        assertEquals("nice", savedFeedback().get(0).getFeedBackContent());

        activity.findViewById(R.id.btn_isOpenRecommendFuction).performClick();
        assertEquals(RecommendAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cloudAnswersArrivingAfterTheAboutTabIsLeftAreHandled() {
        initCloud();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The about text query is still out when the user goes back to the long picture tab.
        TestSupport.switchTab(activity, com.client.clientpintu03.R.id.tab_about);
        // Leaving the tab before idle() means the about-text answer reaches a fragment that is no
        // longer shown; the test only needs this step to finish without throwing.
        TestSupport.switchTab(activity, com.client.clientpintu03.R.id.tab_pintu);
        idle();

        // So is the feedback save.
        TestSupport.switchTab(activity, com.client.clientpintu03.R.id.tab_about);
        idle();
        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("nice");
        activity.findViewById(R.id.btn_send).performClick();
        // The tab is left before the save's answer is delivered; the thank-you toast and the
        // stored row are still expected.
        TestSupport.switchTab(activity, com.client.clientpintu03.R.id.tab_pintu);
        idle();
        assertEquals(activity.getString(R.string.thanks_your_views), ShadowToast.getTextOfLatestToast());
        assertEquals("nice", savedFeedback().get(0).getFeedBackContent());
    }
}
