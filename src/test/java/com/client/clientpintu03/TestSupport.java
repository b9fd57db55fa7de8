package com.client.clientpintu03;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the tests: a fresh cloud and database per test, waiting for the main looper, the screen. */
public class TestSupport {

    /** Empties the in-process Bmob tables and forgets its initialisation, as a new process would. */
    public static void resetCloudAndDb() throws Exception {
        // Private static fields read by name; renaming them in the library breaks this with
        // NoSuchFieldException.
        Field config = Class.forName("cn.bmob.v3.Bmob").getDeclaredField("config");
        config.setAccessible(true);
        // With config null, queries fail as they do before initBmob.
        config.set(null, null);
        // The table map is emptied in place, so no saved rows carry over to the next test.
        Field tables = Class.forName("cn.bmob.v3.Bmob").getDeclaredField("tables");
        tables.setAccessible(true);
        ((Map<?, ?>) tables.get(null)).clear();
        Field db = Class.forName("com.landalia.pluginbasedb.localdb.DBHelper").getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Saves a row to the in-process Bmob cloud and lets its answer arrive. */
    public static void saveToCloud(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // The save answer arrives on the main looper; idling delivers it before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in small steps until the condition holds, or fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Checked before any idling, so a condition already true returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The real sleep gives background threads time to finish between looper steps.
            Thread.sleep(20);
        }
    }

    /** Taps a tab of the launcher and carries out its fragment change at once. */
    public static void switchTab(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        // commit is async; this removes the old fragment's view before returning.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Prints what the screen shows and writes it to target/screenshot-NAME.png. */
    public static void showScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root, "");
        // The window must be laid out, since a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must exist, or FileOutputStream throws FileNotFoundException.
        File file = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Skips invisible and gone views along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getResources() != null ? resourceName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String resourceName(View view) {
        try {
            // Ids made at run time have no resource entry; the NotFoundException is caught below.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
