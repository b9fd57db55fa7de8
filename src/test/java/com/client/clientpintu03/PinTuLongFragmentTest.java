/*
 * Drives the long-picture screen inside MainActivity, using Robolectric native graphics and photos
 * from FakeMediaStore. Photos tapped in the grid appear in the preview strip, and OK saves the
 * montage and starts ShowMontagePhotoActivity. Loading, thumbnails and saving finish later, so the
 * helpers tap through RecyclerView holders and wait on the main looper with TestSupport.idleUntil.
 * One test calls ImageUtils.montagePhotos directly to check sizes and background exactly, without
 * JPEG loss.
 */
package com.client.clientpintu03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The long picture job, through PinTuLongFragment as the launcher hosts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinTuLongFragmentTest {
    /**
     * Pure channels, so assertColour can measure JPEG drift per channel.
     */
    private static final int RED = Color.rgb(255, 0, 0);
    private static final int GREEN = Color.rgb(0, 255, 0);
    private static final int BLUE = Color.rgb(0, 0, 255);

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCloudAndDb();
    }

    /**
     * With granted true, both storage permissions are given before launch and the photos load at
     * once; otherwise the test must answer the permission request itself.
     */
    private void start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.pintu_long_photo_list);
    }

    private RecyclerView strip() {
        return (RecyclerView) activity.findViewById(R.id.img_list);
    }

    /**
     * Waits for the count and also for the last holder, which exists only once the RecyclerView
     * has laid it out; tapping needs that holder.
     */
    private void waitForGrid(final int count) throws Exception {
        TestSupport.idleUntil(() -> grid().getAdapter().getItemCount() == count
                && grid().findViewHolderForAdapterPosition(count - 1) != null);
    }

    /** Taps the photo in the grid and waits until the preview strip holds the expected count. */
    private void tapPhoto(int position, final int expectedInStrip) throws Exception {
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idleUntil(() -> strip().getAdapter().getItemCount() == expectedInStrip);
    }

    /**
     * Clears tv_path after the tap but before the looper runs, so the wait ends only when this
     * save has written its path.
     */
    private String pressOkAndWaitForPreview() throws Exception {
        activity.findViewById(R.id.btn_ok).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        final TextView path = (TextView) activity.findViewById(R.id.tv_path);
        path.setText("");
        TestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null && path.length() > 0);
        // getNextStartedActivity removes the intent, so the next press waits for a new start.
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(ShowMontagePhotoActivity.class.getName(), preview.getComponent().getClassName());
        return preview.getStringExtra("imgPath");
    }

    private static void assertColour(int expected, int actual) {
        // Allows a difference under 12 per channel; the failure message is the actual colour in
        // hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void picksPhotosAndSavesShowsTheMontageAcrossAndDown() throws Exception {
        // The photos are 40x60 red, 30x20 green and 50x40 blue.
        FakeMediaStore.install(new int[][]{{40, 60, RED}, {30, 20, GREEN}, {50, 40, BLUE}});
        start(false);
        // The storage permissions are asked; once granted, the answer reaches the fragment and the photos load.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Drops any start queued during launch, so the later wait sees only the preview.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForGrid(3);

        // Picks 0, 1 and 2. Tapping 1 again unpicks green, and tapping it once more adds it at the
        // end, so the strip order is red, blue, green.
        tapPhoto(0, 1);
        tapPhoto(1, 2);
        tapPhoto(2, 3);
        tapPhoto(1, 2);
        tapPhoto(1, 3);

        String across = pressOkAndWaitForPreview();
        // The montage goes to a folder named after app_name on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        assertEquals(dir, new File(across).getParentFile());
        assertTrue(across.endsWith(".jpg"));
        assertEquals(activity.getString(R.string.pic_save_path) + across,
                ((TextView) activity.findViewById(R.id.tv_path)).getText().toString());
        Bitmap saved = BitmapFactory.decodeFile(across);
        assertEquals(40 + 50 + 30, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // x 45 falls on blue (x 40 to 90), which is only 40 high, so y 55 shows the default white
        // background.
        assertColour(Color.WHITE, saved.getPixel(45, 55));

        Thread.sleep(1100); // the file name has a one-second resolution
        // Vertical: the width is the widest photo, 50, and the heights 60, 40 and 20 stack to 120.
        activity.findViewById(R.id.radio_btn_vertical).performClick();
        String down = pressOkAndWaitForPreview();
        saved = BitmapFactory.decodeFile(down);
        assertEquals(50, saved.getWidth());
        assertEquals(60 + 40 + 20, saved.getHeight());
        // y 110 lies in green (y 100 to 120), which is 30 wide, so x 10 is green and x 45 is
        // background.
        assertColour(GREEN, saved.getPixel(10, 110));
        assertColour(Color.WHITE, saved.getPixel(45, 110));

        // Opens the preview on the saved path to check it shows the full 120-pixel height.
        ShowMontagePhotoActivity preview = Robolectric.buildActivity(ShowMontagePhotoActivity.class,
                new Intent(activity, ShowMontagePhotoActivity.class).putExtra("imgPath", down)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.img_montage)).getDrawable()).getBitmap();
        assertEquals(120, shown.getHeight());
    }

    @Test
    public void montageSizesAndBackgroundForBothOrientations() {
        // A direct call with exact colours, since no JPEG is involved. The handler is read only on
        // OutOfMemoryError, so null is passed.
        Bitmap tall = Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888);
        tall.eraseColor(RED);
        Bitmap wide = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        wide.eraseColor(BLUE);
        List<Bitmap> both = Arrays.asList(tall, wide);

        Bitmap across = ImageUtils.montagePhotos(null, both, MontageOrientation.HORIZONTION, Color.BLACK);
        // Across: 10 + 20 wide and max(30, 10) high; (15, 25) is below the 10-high blue photo, so
        // it shows the black background.
        assertEquals(30, across.getWidth());
        assertEquals(30, across.getHeight());
        assertEquals(RED, across.getPixel(5, 25));
        assertEquals(BLUE, across.getPixel(15, 5));
        assertEquals(Color.BLACK, across.getPixel(15, 25));

        Bitmap down = ImageUtils.montagePhotos(null, both, MontageOrientation.VERTICAL, GREEN);
        // Down: max(10, 20) wide and 30 + 10 high; (15, 5) is right of the 10-wide red photo, so
        // it shows the green background.
        assertEquals(20, down.getWidth());
        assertEquals(40, down.getHeight());
        assertEquals(RED, down.getPixel(5, 5));
        assertEquals(GREEN, down.getPixel(15, 5));
        assertEquals(BLUE, down.getPixel(15, 35));
    }

    @Test
    public void colourDialogOkChangesTheSwatchAndCancelKeepsIt() {
        start(true);
        View swatch = activity.findViewById(R.id.img_show_color);

        // Tapping the swatch opens the colour dialog; choosing black and then cancelling must keep
        // white.
        swatch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_black).performClick();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, ((ColorDrawable) swatch.getBackground()).getColor());

        swatch.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar_g)).setProgress(0);
        // The green label follows the seek bar at once.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_g)).getText().toString());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting from the kept white, zeroing green leaves 255, 0, 255, which is Color.MAGENTA.
        assertEquals(Color.MAGENTA, ((ColorDrawable) swatch.getBackground()).getColor());
    }

    @Test
    public void aTenthPickIsRefusedWithAToast() throws Exception {
        // Ten 8x8 red photos; nine picks fill the strip, and the tenth is refused.
        int[][] ten = new int[10][];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = new int[]{8, 8, RED};
        }
        FakeMediaStore.install(ten);
        start(true);
        waitForGrid(10);
        for (int i = 0; i < 9; i++) {
            tapPhoto(i, i + 1);
        }
        grid().findViewHolderForAdapterPosition(9).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("装不下了～", ShadowToast.getTextOfLatestToast());
        // Gives any delayed strip update time to run before checking that the count stays at nine.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, strip().getAdapter().getItemCount());
    }

    @Test
    public void okWithNothingPickedAsksForPhotos() {
        start(true);
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.please_choose_pic), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void cancelClearsThePickOrLeavesWhenNothingIsPicked() throws Exception {
        FakeMediaStore.install(new int[][]{{8, 8, RED}, {8, 8, BLUE}});
        start(true);
        waitForGrid(2);
        tapPhoto(0, 1);
        tapPhoto(1, 2);

        // With photos picked, cancel empties the strip and keeps the screen open.
        activity.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, strip().getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        // The grid's picks were reset too: the same photo is picked again, not unpicked.
        tapPhoto(0, 1);

        // The first cancel clears the new pick; the second, with nothing picked, finishes the
        // activity.
        activity.findViewById(R.id.btn_cancel).performClick();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenWhileAThumbnailLoadsIsSafe() throws Exception {
        FakeMediaStore.install(new int[][]{{8, 8, RED}});
        start(true);
        waitForGrid(1);
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The grid redraws, then message 120 starts the thumbnail load, which is still out when the user leaves.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // switchTab runs the fragment change at once, so the fragment goes away while its
        // thumbnail load is still out.
        TestSupport.switchTab(activity, R.id.tab_about);
        // Two seconds of looper time in 250 ms steps, with short real sleeps so the background
        // load can finish and post back.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // The grid is gone, and the late result arrived without an exception failing the test.
        assertNull(activity.findViewById(R.id.pintu_long_photo_list));
    }
}
