/*
 * Tests FinalActivity, which receives a picture through the static FinalActivity.sharedBitmap,
 * saves it with a watermark and offers gallery, share and store actions. Before each test a 600 by
 * 400 solid blue picture is set. Most tests then build the screen with start(), which waits until
 * the more-apps grid shows its three icons. The saved file is decoded from savedImageFile, and
 * shared pictures are read back through the content Uri their intent carries. Other tests cover
 * the first-run dialog, a save that cannot be written, offline taps and a screen without a native
 * ad.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.SAMPLES;
import static com.telrania.ixdarex.TestSupport.openClicks;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.install;
import static com.telrania.ixdarex.TestSupport.labels;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.shown;
import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;

import com.telrania.prettify.R;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    /**
     * The share Uri must carry this authority so the content resolver can open it in shared().
     */
    private static final String AUTHORITY = "com.telrania.prettify.provider";
    /**
     * A colour whose blue channel, 200, is far from white or black, so watermark pixels stand out
     * by their blue value.
     */
    private static final int BLUE = Color.rgb(20, 60, 200);

    @Before
    public void photo() throws Exception {
        providers();
        openClicks();
        // Set before the activity is built because the screen reads the static field while it
        // starts; every test begins from a fresh solid picture.
        FinalActivity.sharedBitmap = solid(600, 400, BLUE);
    }

    private static FinalActivity start() {
        // Builds the screen, runs its posted work and waits for the grid, so each test starts from
        // a loaded screen.
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        idle();
        settle(screen);
        return screen;
    }

    /** The more-apps feed and its icons arrive before the test goes on, so none is left in flight. */
    private static void settle(FinalActivity screen) {
        // Waits up to 15000 ms for three grid items to show their app icon.
        waitUntil(() -> shown(screen.rvMoreApps, 3, R.id.appicon), 15000);
    }

    /** The picture that the share intent hands on, read through its content Uri. */
    private static Bitmap shared(Intent share) throws Exception {
        // The stream extra must be a content Uri under AUTHORITY, not a file path, for the check
        // below to pass.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY, uri.getAuthority());
        // try-with-resources closes the stream once the bitmap is decoded.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void savedPictureCarriesTheWatermarkBottomRight() {
        FinalActivity screen = start();
        // The saved JPEG is decoded from disk, so this checks what was written, not the bitmap in
        // memory.
        Bitmap saved = BitmapFactory.decodeFile(screen.savedImageFile.getPath());
        assertEquals(600, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // JPEG compression can shift colours, so the plain area only needs a blue channel within 8
        // of 200.
        assertTrue(Math.abs(Color.blue(saved.getPixel(100, 100)) - 200) < 8);
        int mark = 0;
        // Samples every 10th column from 350 and every 5th row from 330, 25 by 14 = 350 points in
        // the bottom-right corner, and counts those whose blue channel is more than 30 away from
        // 200.
        for (int x = 350; x < 600; x += 10) {
            for (int y = 330; y < 400; y += 5) {
                mark += Math.abs(Color.blue(saved.getPixel(x, y)) - 200) > 30 ? 1 : 0;
            }
        }
        // More than 20 changed samples counts as a watermark; a plain blue corner would give about
        // none.
        assertTrue("watermark pixels: " + mark, mark > 20);
        // The static bitmap read after start still holds BLUE away from the corner but not at
        // (475, 365), inside the sampled area, so the mark shows in it as well.
        assertEquals(BLUE, FinalActivity.sharedBitmap.getPixel(100, 100));
        assertNotEquals(BLUE, FinalActivity.sharedBitmap.getPixel(475, 365));
    }

    @Test
    public void firstRunDialogShowsOnceAndClosesWithItsButton() {
        FinalActivity screen = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so back leaves it showing and only its button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(1)).performClick();
        idle();
        assertFalse(dialog.isShowing());
        screen.finish();
        // A second start after finishing the first screen shows no new dialog: the latest one is
        // still the first, so the dialog appears only on the first run.
        start();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreAppsGridShowsFeed1665() {
        FinalActivity screen = start();
        // Waits until the grid lays out exactly the three feed entries.
        waitUntil(() -> screen.rvMoreApps.getChildCount() == 3, 15000);
        assertEquals(SAMPLES, labels(screen.rvMoreApps, R.id.apptext));
        // Child 2 is the third entry, so its store link names the third sample.
        screen.rvMoreApps.getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.sample3", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void facebookShareReportsTheMissingPermissionAndStartsTheShare() throws Exception {
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        // Registers an activity that accepts image sends so the share button finds a target to
        // start.
        install(facebook, send);
        FinalActivity screen = start();
        click(screen, R.id.ll_fb_final);
        // The share first logs an "Insufficient permissions" message under the ShareApi tag, then
        // still starts the send intent below.
        assertTrue(ShadowLog.getLogsForTag("ShareApi").stream()
                .anyMatch(log -> log.msg.contains("Insufficient permissions")));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The intent is sent to the installed target's package only.
        assertEquals("com.facebook.katana", share.getPackage());
        Bitmap sent = shared(share);
        // The full 600 pixel picture is shared, not a scaled copy.
        assertEquals(600, sent.getWidth());
    }

    @Test
    public void shareStartsTheChooserWithThePicture() throws Exception {
        FinalActivity screen = start();
        click(screen, R.id.ll_Share_final);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Bitmap sent = shared(share);
        assertEquals(600, sent.getWidth());
        // The shared picture carries the watermark too, at a point inside the corner sampled
        // above.
        assertNotEquals(BLUE, sent.getPixel(475, 365));
    }

    @Test
    public void aPictureThatCouldNotBeWrittenIsNeitherReportedNorShared() throws Exception {
        // A file stands where the Prettify folder should be, so the JPEG cannot be written.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Prettify");
        // A file named Prettify makes the folder impossible to create, so the JPEG write at start
        // fails.
        assertTrue(blocker.createNewFile());
        FinalActivity screen = start();
        // Removed once start has tried the write, since only that write needs to be blocked.
        blocker.delete();
        // A failed write leaves savedImageFile null, and both buttons below depend on it.
        assertNull(screen.savedImageFile);
        screen.findViewById(R.id.ll_gallery).performClick();
        // The gallery button shows an error toast instead of a saved message.
        assertEquals("Something Went Wrong,Try Again!!!", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_Share_final);
        // Share starts nothing when there is no saved file.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offlineSharesAndRateAskForInternet() {
        offline();
        FinalActivity screen = start();
        click(screen, R.id.ll_fb_final);
        // Offline, the share and rate buttons each show a toast and start no activity.
        assertEquals("Please enable Internet", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_playStore);
        assertEquals("Please Enable Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAnAdTheScreenWorksAndCloses() {
        // The controller is kept here instead of calling start(), so the test can drive pause,
        // stop and destroy itself.
        ActivityController<FinalActivity> controller = Robolectric.buildActivity(FinalActivity.class).setup();
        idle();
        FinalActivity screen = controller.get();
        settle(screen);
        // No native ad was loaded, and the checks below show the screen still works.
        assertNull(screen.nativeAdHelper.nativeAd);
        screen.findViewById(R.id.ll_gallery).performClick();
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_playStore);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // Tearing down with no ad must still complete and leave the screen destroyed.
        controller.pause().stop().destroy();
        assertTrue(screen.isDestroyed());
    }
}
