/*
 * Exercises the photo-source screen. Before each test the permissions are granted, the launch mode
 * is written into MainActivity's static flags, and a picture is placed where the picker or the
 * camera will find it. pick() drives the whole gallery path: it taps the gallery button, builds
 * the library's ImagePickerActivity from the request intent, clicks its first cell, and feeds the
 * result back so the preview screen starts the next one. The tests read where the photo went
 * through the started screen's static bitmap field. They also cover the camera path through a
 * FileProvider uri, the permission request made before the picker, and the toasts for a non-image
 * file and a cancelled pick.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.install;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.esafirm.imagepicker.features.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private PreviewActivity preview;
    private IntentForResult request;

    @Before
    public void grant() {
        // With storage and camera granted, the buttons go straight to the picker or the camera;
        // the permission test denies the camera first and calls this again later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The mode that FirstActivity.startClick leaves in MainActivity's flags. */
    private static void mode(boolean start, boolean effects, boolean button) {
        // The tests map these flags to screens: (false, false, true) leads to EditActivity, (true,
        // false, false) to FiltersActivity, and (false, true, false) to FrameseffectActivity.
        MainActivity.launchedFromStart = start;
        MainActivity.launchedFromPreview = effects;
        MainActivity.fromStartButton = button;
    }

    /** Saves a 200x100 picture of the colour in the device's Pictures folder. */
    private static void picture(String name, int colour) throws Exception {
        // The public Pictures folder, where the picker lists the picture as its only entry.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        picture(new File(pictures, name), colour);
    }

    private static void picture(File file, int colour) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is always PNG at quality 100, whatever the file's name; moving.gif holds
            // PNG data too.
            solid(200, 100, colour).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the gallery button, taps the only picture in the picker, hands its result back. */
    private Intent pick() {
        preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        idle();
        preview.mBtnGallery.performClick();
        // 553 is the picker's request code.
        request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(553, request.requestCode);
        // The same start is also queued as a plain started activity; taking it here means the
        // final getNextStartedActivity returns the screen opened after the pick.
        shadowOf(preview).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        // The picker's grid is the first child of its content view.
        GridView grid = (GridView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // getView builds cell 0 so that performItemClick has a view for position 0, the only
        // picture.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent goes back under the original request.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Null when nothing was started, as in the non-image test.
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void galleryPickOpensTheEditorWithThePicture() throws Exception {
        picture("red.png", Color.RED);
        mode(false, false, true);
        Intent next = pick();
        // The native ad never came, and the screen went on.
        assertNull(preview.nativeAdLoader.nativeAd);
        assertEquals(View.VISIBLE, preview.mSplashImage.getVisibility());
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        Bitmap photo = EditActivity.cropBitmap;
        // The 200x100 picture is scaled to the screen width and keeps its 2:1 shape, so its height
        // is half the width.
        assertEquals(preview.screenWidth, photo.getWidth());
        assertEquals(preview.screenWidth / 2, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }

    @Test
    public void cameraShotOpensTheEditorWithIt() throws Exception {
        providers();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        IntentFilter shoot = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoot.addCategory(Intent.CATEGORY_DEFAULT);
        install(camera, shoot);
        mode(false, false, true);
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        preview = controller.get();
        preview.mBtnCamera.performClick();
        request = shadowOf(preview).getNextStartedActivityForResult();
        // The camera request uses code 1, which is also the code of the permission request.
        assertEquals(1, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's FileProvider authority, which providers() started.
        assertEquals("com.telrania.prettify.provider", output.getAuthority());
        // The shot is written to preview.imagePath, as a camera app would write it.
        picture(new File(preview.imagePath), Color.YELLOW);
        // The system recreates the screen while the camera is in front.
        preview = controller.recreate().get();
        // No data intent: the camera returns nothing and the picture is already in the file; the
        // yellow check shows the rebuilt screen still reaches it.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(EditActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.YELLOW, EditActivity.cropBitmap.getPixel(10, 10));
    }

    @Test
    public void editModeOpensFiltersAndEffectsModeOpensFrameEffects() throws Exception {
        picture("green.png", Color.GREEN);
        mode(true, false, false);
        assertEquals(FiltersActivity.class.getName(), pick().getComponent().getClassName());
        assertEquals(Color.GREEN, FiltersActivity.croppedBitmap.getPixel(5, 5));
        mode(false, true, false);
        assertEquals(FrameseffectActivity.class.getName(), pick().getComponent().getClassName());
        Bitmap photo = FrameseffectActivity.sourceBitmap;
        assertEquals(Color.GREEN, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }

    @Test
    public void galleryAsksForPermissionsFirstAndOpensOnceGranted() {
        // With the camera denied, the gallery tap asks for all three permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        preview.mBtnGallery.performClick();
        assertEquals(3, shadowOf(preview).getLastRequestedPermission().requestedPermissions.length);
        // The last screen asked for is the permission request, not the picker.
        assertEquals(1, shadowOf(preview).getNextStartedActivityForResult().requestCode);
        grant();
        // 0 is PERMISSION_GRANTED for each of the three; code 1 matches the request.
        preview.onRequestPermissionsResult(1, preview.permissions, new int[] {0, 0, 0});
        assertEquals(553, shadowOf(preview).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aFileThatIsNoImageIsRejected() throws Exception {
        picture("moving.gif", Color.BLUE);
        mode(false, false, true);
        // pick() returns null because nothing was started.
        assertNull(pick());
        assertEquals("Please Select Only Suppported Images", ShadowToast.getTextOfLatestToast());
        assertEquals(false, preview.isFinishing());
        // Back from the picker: nothing picked.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
    }
}
