/*
 * Lets the user take a photo with a camera app or choose one in an image picker, after runtime
 * permissions are checked. It decodes the photo into the static sharedBitmap and hands it to the
 * next editing screen. The camera and gallery buttons set openCamera, then either launch at once
 * or request permissions, and onRequestPermissionsResult resumes the chosen action. Both launches
 * return through onActivityResult, which finds the file path, decodes it within the screen size
 * measured in onCreate, and calls openNextScreen, which picks the target screen from flags on
 * MainActivity. A native ad is loaded into a container, and the splash image is hidden once the ad
 * arrives.
 */
package com.telrania.ixdarex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import b.u.w;

import butterknife.ButterKnife;

import com.telrania.prettify.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ixdarex.imaging.scale.ScaledBitmapLoader;
import e.d.a.ads.AdCallback;
import e.d.a.ads.AdHost;
import app.ixdarex.ui.image.BitmapLoader;
import app.ixdarex.ui.image.ImageFileFilter;
import app.ixdarex.ui.image.RootViewHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewActivity extends AppCompatActivity implements AdCallback, AdHost.AdHostListener {

    /**
     * Loads the native ad into mNativeAdContainer and is kept so onDestroy can release the ad it
     * holds. It stays null until onCreate gets that far.
     */
    public AdHost nativeAdLoader = null;
    /**
     * Static, so the decoded photo outlives this screen; openNextScreen hands this same instance
     * to the next screen.
     */
    public static Bitmap sharedBitmap;
    /**
     * Display size in pixels, read in onCreate and used as the bounds when decoding the chosen
     * photo.
     */
    public int screenWidth, screenHeight;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedImagePath = null;
        boolean error = false;
        // Request code 1 is the camera launch from openCamera. The photo was written to the file
        // created just before, so its path comes from imagePath and not from data.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                selectedImagePath = imagePath;
            } catch (Exception ex) {
                Toast.makeText(this, "Please Select Only Suppported Images", Toast.LENGTH_SHORT).show();
                error = true;
                ex.printStackTrace();
                finish();
            }
        }
        // Request code 553 is the image picker started by openGallery. It returns its choices as a
        // parcelable list under selectedImages, and only the first is used.
        boolean isCameraOnlyMode = (resultCode == Activity.RESULT_OK) &&
                (requestCode == 553) && (data != null);
        if (isCameraOnlyMode) {
            try {
                List<Image> images = (data != null ? data.getParcelableArrayListExtra("selectedImages") : null);
                selectedImagePath = (images.get(0)).path;
                ImageFileFilter filter = new ImageFileFilter(new File(selectedImagePath));
                // A file the filter rejects stops here with a toast and is not decoded.
                if (!filter.accept(new File(selectedImagePath))) {
                    Toast.makeText(this, "Please Select Only Suppported Images", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception ex) {
                // Any failure reading the picker result, such as an empty or null list, sets
                // error, so nothing is decoded and no message is shown.
                error = true;
            }
        }
        if (!error) {
            try {
                // The path is still null when the result was cancelled, came with another request
                // code, or imagePath was never set.
                if (selectedImagePath == null) {
                    Toast.makeText(this, "Please Select Images", Toast.LENGTH_SHORT).show();
                    return;
                }

                // On this route the photo is bounded by the screen width and by a height shortened
                // by two action bar heights. For example, a 1080x2340 screen with a 168 px bar
                // gives bounds of 1080x2004. The bar height stays 0 if the theme does not resolve
                // actionBarSize.
                if (MainActivity.launchedFromPreview) {
                    int viewHeight = 0;
                    TypedValue tv = new TypedValue();
                    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        viewHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                    }
                    sharedBitmap = new ScaledBitmapLoader().loadBitmap(selectedImagePath, screenWidth, screenHeight - (viewHeight * 2));
                } else {
                    // Every other route bounds the decode by screen width alone.
                    sharedBitmap = bitmapDecoder.loadBitmap(selectedImagePath, screenWidth);
                }

                openNextScreen();
            } catch (Exception ex) {
                // A decode failure closes this screen instead of leaving it open without a photo.
                Toast.makeText(this, "Please Select Only Suppported Images", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            // further action is not required if this activity is finishing
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?");
        // The dialog cannot be dismissed by tapping outside it, so it closes only through Yes,
        // which finishes the activity, or No.
        builder.setCancelable(false);

        DialogInterface.OnClickListener yesListener =
                (dialog, which) -> finish();
        builder.setPositiveButton("Yes", yesListener);

        DialogInterface.OnClickListener noListener =
                (dialog, which) -> dialog.cancel();
        builder.setNegativeButton("No", noListener);

        builder.create();
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Releases the loaded native ad, if there is one, before the activity goes away.
        if (nativeAdLoader != null) {
            UnifiedNativeAd nativeAd = nativeAdLoader.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
        super.onDestroy();
    }

    public final void openNextScreen() {
        // Null here means the decode in onActivityResult produced no bitmap.
        if (sharedBitmap != null) {
            Intent intent = null;
            // The MainActivity flags are checked in this order and the first one set wins. The
            // bitmap reaches each target through that target's static field, not through the
            // intent.
            if (MainActivity.launchedFromStart) {
                FiltersActivity.cropToContent(sharedBitmap);
                intent = new Intent(PreviewActivity.this, FiltersActivity.class);

            } else if (MainActivity.launchedFromPreview) {
                FrameseffectActivity.sourceBitmap = sharedBitmap;
                intent = new Intent(PreviewActivity.this, FrameseffectActivity.class);

            } else if (MainActivity.fromStartButton) {
                EditActivity.cropBitmap = sharedBitmap;
                EditActivity.isFreeCropMode = false;
                intent = new Intent(PreviewActivity.this, EditActivity.class);
            }
            // If no flag is set, nothing is started and this screen stays open.
            if (intent != null) {
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        } else {
            Toast.makeText(this, "Plz Select Image Again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdLoaded() {
        // The splash image covers the ad area until an ad is ready.
        mSplashImage.setVisibility(View.GONE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * All three must be granted, and the same array is requested for both buttons.
     */
    public String permissions[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * Records which button was tapped last, so the permission callback can resume the same action.
     */
    public boolean openCamera = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are not inspected. Every permission is checked again,
        // and if any is still denied nothing happens.
        if (hasPermissions(this, this.permissions)) {
            if (openCamera) {
                openCamera();
            }
            else {
                openGallery();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        try {
            ButterKnife.bind(this);
            // Lifts all StrictMode checks for the main thread, so disk work such as decoding in
            // onActivityResult is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Width and height of the default display in pixels, used later as decode bounds.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            // Failures in this inner block are only logged, so the screen stays open with its
            // setup possibly incomplete. Failures outside it close the screen with a toast.
            try {
                rootViewHelper = new RootViewHelper(this);
                mNativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container_main);
                nativeAdLoader = new AdHost(this, mNativeAdContainer, getString(R.string.admob_native_id), this);
                // Asks the container's parent to treat the ad container as its focused child.
                mNativeAdContainer.getParent().requestChildFocus(mNativeAdContainer, mNativeAdContainer);
                bitmapDecoder = new BitmapLoader();
                mBtnCamera.setAnimation(mAnimScale);
                mBtnGallery.setAnimation(mAnimScale);
                rootViewHelper.setupRootView(rlRootView);

                mBtnCamera.setOnClickListener(v -> {

                    // Both buttons set openCamera before the permission check, so the permission
                    // callback knows which action to resume.
                    openCamera = true;
                    if (!hasPermissions(PreviewActivity.this, permissions)) {
                        ActivityCompat.requestPermissions(PreviewActivity.this, permissions, 1);
                    } else {
                        openCamera();
                    }
                });
                mBtnGallery.setOnClickListener(v -> {
                    openCamera = false;
                    if (!hasPermissions(PreviewActivity.this, permissions)) {
                        ActivityCompat.requestPermissions(PreviewActivity.this, permissions, 1);
                    }
                    else{
                        openGallery();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the check is skipped and true is
        // returned. A null context, a null array or an empty array also give true. The loop
        // returns false at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    public void openGallery() {
        // Opens the image picker in single mode; the result comes back with request code 553
        ImagePicker.ImagePickerWithActivity picker = new ImagePicker.ImagePickerWithActivity(this);
        picker.config.b(false);
        picker.config.a(true);
        picker.config.setMode(1);
        Activity activity = picker.activity;
        ImagePickerConfig config = picker.config;
        w.c = config.r;
        // Outside single mode, the gallery-only and all return modes are refused with an exception
        // before anything launches.
        if (config.mode != 1) {
            ReturnMode returnMode = config.returnMode;
            if (returnMode == ReturnMode.GALLERY_ONLY || returnMode == ReturnMode.ALL) {
                throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
            }
        }
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // The config travels as an intent extra keyed by the simple name of its class.
        intent.putExtra(ImagePickerConfig.class.getSimpleName(), config);
        activity.startActivityForResult(intent, 553);
    }
    public final File createImageFile() {
        File image = null;
        try {
            // The name is JPEG_ followed by the date and time as yyyyMMdd_HHmmss and an
            // underscore. createTempFile then adds a unique part and the .jpg suffix, so two
            // photos taken in the same second still get different files.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            // This is the app-specific external Pictures folder. If it is unavailable it is null,
            // and createTempFile falls back to the default temporary directory.
            File storageDir =
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            // Save a file: path for using again
            imagePath = image.getAbsolutePath();
        } catch (IOException ioException) {
            // On failure the method returns null and imagePath keeps its previous value.
            ioException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return image;
    }

    /**
     * Set just before the camera launches and read back for request code 1. It is kept in the
     * saved state, so a screen recreated while the camera is in front still finds the photo.
     */
    public String imagePath;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imagePath = savedInstanceState.getString("imagePath");
    }

    public final void openCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle the capture intent, nothing happens and no message is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = createImageFile();
                if (photoFile != null) {
                    String interceptorPakage = "com.telrania.prettify";
                    // The authority must match the FileProvider declared for that package, and the
                    // file must lie in a path that provider exposes. Otherwise getUriForFile
                    // throws, and the exception is only logged.
                    Uri photoURI = FileProvider.getUriForFile(this, interceptorPakage + ".provider", photoFile);
                    // The camera app writes the full photo to this URI, which is why the result is
                    // later read from imagePath.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate through
     * PreviewActivity_ViewBinding.
     */
    public ImageView mBtnCamera;

    public ImageView mBtnGallery;

    public NestedScrollView rlRootView;

    public LinearLayout mNativeAdContainer;

    public ImageView mSplashImage;

    public Animation mAnimScale;

    public RootViewHelper rootViewHelper;

    /**
     * Created in onCreate and used to decode photos on every route except launchedFromPreview.
     */
    public BitmapLoader bitmapDecoder;
}
