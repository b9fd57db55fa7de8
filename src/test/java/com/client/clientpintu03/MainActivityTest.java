/*
 * Launches MainActivity under Robolectric with native graphics and checks start-up. The montage
 * fragment must be shown with its OK button, the splash query must have stored its query time, and
 * the About tab must replace the montage fragment. TestSupport.showScreen prints and screenshots
 * each state.
 */
package com.client.clientpintu03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;
import com.landalia.pluginmain.about.AboutFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: run with -Dtest=MainActivityTest, it also prints the screens and writes screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears Bmob's setup and tables and the database helper, so onCreate runs its queries
        // from scratch.
        TestSupport.resetCloudAndDb();
    }

    @Test
    public void startRunsPluginsAndHostsMontageAndAboutTabs() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the queued fragment commit and delivers the query answers.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof PinTuLongFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ok).getVisibility());
        // Non-empty only if querySplashStatements ran during onCreate and saved its time.
        assertFalse(Utils.readSharedPreferences(activity, Config.LAST_QUERY_TIME).isEmpty());
        TestSupport.showScreen(activity, "start");

        // Clicking the radio button checks it, which fires the tab listener.
        activity.findViewById(R.id.tab_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof AboutFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_back).getVisibility());
        TestSupport.showScreen(activity, "about");
    }
}
