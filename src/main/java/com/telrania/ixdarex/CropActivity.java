/*
 * Lets the user trace an outline over a static source bitmap, optionally rotate or flip it, and
 * then build a copy in which only the traced region keeps its pixels. State is shared through
 * static fields: sourceBitmap must be set before onCreate runs, the static isDrawn gates cropping,
 * and SomeView.points supplies the outline. The crop runs in a background task that stores the
 * result in EraseCropActivity.initialBitmap. It then either shows an ad dialog when the connection
 * check passes, or starts EraseCropActivity directly and finishes.
 */
package com.telrania.ixdarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telrania.ixdarex.view.SomeView;
import com.telrania.prettify.R;

import e.d.a.ads.AdDialog;
import app.ixdarex.ui.util.InternetChecker;
import app.ixdarex.ui.CropToEraseDismissListener;

public class CropActivity extends Activity {
    public SomeView cropView;
    public ImageView cropButton, resetButton, rotateButton, flipButton, helpButton;
    public TextView resetText, rotateText, flipText, cropText;
    public Bitmap croppedBitmap;
    /**
     * Static, so it is read here without ever being passed in an Intent; flipImage replaces it
     * with the mirrored copy.
     */
    public static Bitmap sourceBitmap;
    public ProgressDialog progressDialog;
    public int blueColor, blackColor;
    /**
     * Counts quarter turns applied to the view; the rotate handler keeps it in the range 0 to 4.
     */
    public int rotateCount = 0;
    public InternetChecker adManager;
    /**
     * Static flag that only permits a crop while it is true; every reset, rotate, flip, crop and
     * restart here sets it back to false.
     */
    public static boolean isDrawn;
    public AdDialog adDialog;

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CropActivity.this,R.style.AppTheme_CustomDialog);
        builder.setIcon(R.mipmap.ic_launcher).setTitle("Exit").setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", ((dialog, which) -> finish()))
                .setNegativeButton("No", (dialog, which) -> dialog.cancel()).show();

    }

    // Masks the source bitmap with the blurred outline drawn on the crop view.
    public void cropImage() {
        // Starts from a new, fully transparent bitmap with the same size and config as the source,
        // so everything outside the path stays transparent.
        croppedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        Paint paint = new Paint();
        // A radius of 20 feathers the path's edge, so the alpha fades near the outline instead of
        // cutting hard.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMaskFilter);
        paint.setAntiAlias(true);
        Path nnn = new Path();
        // Joins the points in order with straight lines. The default fill style closes the shape
        // when it is drawn. With no points the path is empty and the result stays fully
        // transparent.
        for (int i = 0; i < SomeView.points.size(); i++) {
            if (i == 0)
                nnn.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            else
                nnn.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
        }
        canvas.drawPath(nnn, paint);
        // SRC_IN keeps source pixels only where the path already left alpha, scaled by that alpha,
        // so the blurred edge becomes a soft fade in the crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn at (0, 0) with no matrix, so the outline points are taken as source-bitmap pixel
        // coordinates; a view rotation set by the rotate button does not change the bitmap or the
        // points.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
    }

    @SuppressLint("StaticFieldLeak")
    public class CropTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            cropImage();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate dialog; it is dismissed first thing in onPostExecute.
            progressDialog = ProgressDialog.show(CropActivity.this, "", "Loading...", true);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The hand-off to the next screen is this static field, so it must be set before
            // either branch below starts or leads to EraseCropActivity.
            EraseCropActivity.initialBitmap=croppedBitmap;
            // The listener is attached before the connection check, so it is in place whenever the
            // ad dialog is shown.
            adDialog.setOnDismissListener(new CropToEraseDismissListener(CropActivity.this));
            if (adManager.isConnected()) {
                adDialog.show();
            }else {
                // Only this offline branch finishes the activity here; when the ad is shown the
                // activity stays open.
                startActivity(new Intent(CropActivity.this, EraseCropActivity.class));
                finish();
            }
        }
    }
    /**
     * Turns all four buttons and labels black, then colours one pair blue: 1 crop, 2 reset, 3
     * rotate, 4 flip. Any other value leaves all of them black.
     */
    public void highlightButton(int btnpos) {
        resetButton.setColorFilter(blackColor);
        cropButton.setColorFilter(blackColor);
        flipButton.setColorFilter(blackColor);
        rotateButton.setColorFilter(blackColor);
        resetText.setTextColor(blackColor);
        cropText.setTextColor(blackColor);
        flipText.setTextColor(blackColor);
        rotateText.setTextColor(blackColor);
        switch (btnpos) {
            case 1:
                cropButton.setColorFilter(blueColor);
                cropText.setTextColor(blueColor);
                break;
            case 2:
                resetButton.setColorFilter(blueColor);
                resetText.setTextColor(blueColor);
                break;
            case 3:
                rotateButton.setColorFilter(blueColor);
                rotateText.setTextColor(blueColor);
                break;
            case 4:
                flipButton.setColorFilter(blueColor);
                flipText.setTextColor(blueColor);
                break;
        }
    }
    public void flipImage(Bitmap sourceBitmap) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        Matrix mtx = new Matrix();
        // A horizontal scale of -1 mirrors left to right and keeps the vertical axis; two flips
        // restore the original orientation.
        mtx.preScale(-1, 1);
        // The parameter hides the static field, so the class name is needed to replace the shared
        // bitmap. Later crops and flips use the mirrored copy.
        CropActivity.sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, mtx, true);
        cropView.setImageBitmap(CropActivity.sourceBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Any exception during setup shows a toast and finishes the activity instead of leaving it
        // half initialised.
        try {
            helpButton = findViewById(R.id.help);
            cropButton = findViewById(R.id.cropButton);
            resetButton = findViewById(R.id.resetbtn);
            rotateButton = findViewById(R.id.rotatebtn);
            flipButton = findViewById(R.id.flipbtn);
            blueColor = getResources().getColor(R.color.blue);
            blackColor = getResources().getColor(R.color.black);
            resetText = findViewById(R.id.resettxt);
            rotateText = findViewById(R.id.rotatetxt);
            flipText = findViewById(R.id.fliptxt);
            cropText = findViewById(R.id.croptxt);
            cropView = findViewById(R.id.imagecrop);
            cropView.setImageBitmap(sourceBitmap);

            //Initializing ad manager and ad dialog
            adManager = new InternetChecker(CropActivity.this);
            adDialog = new AdDialog(CropActivity.this, getString(R.string.admob_full_id));
            adDialog.setCancelable(false);


            cropButton.setOnClickListener(v -> {

                // Clears the flag before starting the task, so another tap needs a new drawing
                // before it can crop again.
                if (isDrawn) {
                    isDrawn = false;
                    new CropTask().execute();
                } else {
                    Toast.makeText(CropActivity.this, "Please Draw on Image to Crop", Toast.LENGTH_SHORT).show();
                }
                highlightButton(1);
            });
            resetButton.setOnClickListener(v -> {
                cropView.reset();
                isDrawn = false;
                highlightButton(2);
            });
            rotateButton.setOnClickListener(v -> {

                rotateCount++;
                if (isDrawn) {
                    cropView.reset();
                    isDrawn = false;
                }
                // Rotates in 90 degree steps and wraps around after a full turn
                if (rotateCount < 5) {
                    cropView.setRotation(rotateCount * 90);
                    if (rotateCount == 4) {
                        rotateCount = 0;
                    }
                }
                highlightButton(3);
            });
            flipButton.setOnClickListener(v -> {
                if (isDrawn) {
                    cropView.reset();
                    isDrawn = false;
                }
                // Passes the current static bitmap, so each flip mirrors the result of the
                // previous one.
                flipImage(sourceBitmap);
                highlightButton(4);
            });
            helpButton.setOnClickListener(v -> {
                helpButton.setVisibility(View.GONE);
            });
        }catch (Exception ex){
            Toast.makeText(CropActivity.this,"Something Went Wrong,Try Again!!!",Toast.LENGTH_SHORT).show();
            finish();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // Shows the help overlay again and clears any outline, so returning to this screen
        // requires a fresh drawing before cropping.
        helpButton.setVisibility(View.VISIBLE);
        cropView.reset();
        isDrawn = false;
        super.onRestart();
    }
}
