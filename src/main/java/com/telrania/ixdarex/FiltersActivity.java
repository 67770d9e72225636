/*
 * Lets the user adjust the bitmap held in the static croppedBitmap with GPU filters, then passes
 * the result on to FrameActivity. onCreate binds the views and loads croppedBitmap into a GPUImage
 * surface. It also wires four seek bars; each one swaps in its own filter and renders it at the
 * bar's position. A tab tap goes through selectTab, which restyles the tab row and hides every
 * panel. The four adjustment tabs restart from croppedBitmap, while the effects tab bakes the
 * current output into the image so a chosen effect stacks on top. saveClick stores the filtered
 * bitmap in FrameActivity.sourceBitmap, after an ad dialog when adHelper reports a connection, and
 * then finishes.
 */
package com.telrania.ixdarex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import b.u.w;

import butterknife.ButterKnife;

import com.telrania.prettify.R;

import e.d.a.ads.AdDialog;
import e.d.a.effect.EffectAdapter;
import e.d.a.effect.FilterSelectListener;
import app.ixdarex.ui.filter.CurveType;
import app.ixdarex.ui.filter.FilterAdjuster;
import app.ixdarex.ui.util.InternetChecker;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

public class FiltersActivity extends Activity implements FilterSelectListener
{

    /**
     * 0 for the four adjustment tabs and 1 for the effects tab; applyCurrentImage reads it to pick
     * its source bitmap.
     */
    public int currentMode = 0;

    public RelativeLayout rootView;
    public InternetChecker adHelper;

    public GPUImageFilter brightnessFilter, contrastFilter, saturationFilter, vignetteFilter;

    /**
     * Rebuilt around the filter just set on gpuImage on every adjustment tab tap and every seek
     * bar change.
     */
    public FilterAdjuster filterAdjuster;

    public GPUImage gpuImage;

    /**
     * These hold the currently highlighted tab; onCreate first sets them to unattached
     * placeholders so the first selectTab call has something to reset.
     */
    public TextView selectedLabel;
    public ImageView selectedIcon;
    /**
     * Indexed 0 brightness, 1 contrast, 2 saturation, 3 vignette and 4 effects, as filled by
     * bindTabViews and passed in pairs by the click handlers.
     */
    public TextView[] labelViews = new TextView[5];
    public ImageView[] iconViews = new ImageView[5];

    public EffectAdapter effectsAdapter;

    /**
     * Shared input image: cropToContent writes it, and onCreate and every mode-0 applyCurrentImage
     * read it, so it must be set before this activity is created.
     */
    public static Bitmap croppedBitmap;

    public int mActiveColor;
    public int mDeActiveColor;
    /**
     * Set by the view binding and played by showWithAnimation and hideWithAnimation, so binding
     * must happen before any panel is toggled.
     */
    public Animation bottomup;
    public Animation bottomdown;

    public RecyclerView mRvEffects;
    public SeekBar mBrightBar;
    public SeekBar mContrastBar;
    public SeekBar mSaturationBar;
    public SeekBar mVignetteBar;

    public AdDialog adDialog;
    public LinearLayout llFrames;

    // Crops the bitmap to the bounds of its non-transparent pixels
    public static void cropToContent(Bitmap bitmap)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Copies all pixels once as ARGB ints in row-major order, so pixel (x, y) sits at x + y *
        // width; a pixel counts as content unless its whole int equals Color.TRANSPARENT.
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // The defaults span the full bitmap, so a fully transparent input is copied uncropped;
        // each scan below overwrites one bound only when it finds content.
        int firstX = 0, firstY = 0;
        int lastX = width - 1, lastY = height - 1;

        // Scans column by column from the left; the first column holding any content gives firstX.
        exit:
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (pixels[x + (y * width)] != Color.TRANSPARENT) {
                    firstX = x;
                    break exit;
                }
            }
        }

        // Scans row by row from the top, skipping columns left of firstX because they are known to
        // be empty.
        exit:
        for (int y = 0; y < height; y++) {
            for (int x = firstX; x < width; x++) {
                if (pixels[x + (y * width)] != Color.TRANSPARENT) {
                    firstY = y;
                    break exit;
                }
            }
        }

        // Walks from the right edge back to firstX; the first column with content gives lastX.
        exit:
        for (int x = width - 1; x >= firstX; x--) {
            for (int y = height - 1; y >= firstY; y--) {
                if (pixels[x + (y * width)] != Color.TRANSPARENT) {
                    lastX = x;
                    break exit;
                }
            }
        }
        // Walks from the bottom up; the first row with content gives lastY.
        exit:
        for (int y = height - 1; y >= firstY; y--) {
            for (int x = width - 1; x >= firstX; x--) {
                if (pixels[x + (y * width)] != Color.TRANSPARENT) {
                    lastY = y;
                    break exit;
                }
            }
        }

        // Bounds are inclusive, hence the + 1. For example, a 10x10 bitmap whose only content is
        // at (3, 5) gives firstX = lastX = 3 and firstY = lastY = 5, a 1x1 crop. The result goes
        // to the static field, not back to the caller.
        croppedBitmap = Bitmap.createBitmap(bitmap, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
    }

    @Override
    public void onBackPressed()
    {
        // Asks before leaving; with setCancelable(false) only the two buttons close the dialog,
        // and Yes finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(FiltersActivity.this, R.style.AppTheme_CustomDialog);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", (dialog, which) -> finish());
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        builder.create();
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        // Any exception during setup, including a view the binding cannot find, shows a toast and
        // finishes the activity.
        try
        {
            // This must run first because it fills rootView, the seek bars, mRvEffects and the
            // animations used below.
            ButterKnife.bind(this);
            adDialog = new AdDialog(this, this.getString(R.string.admob_full_id));

            adDialog.setCancelable(false);


            selectedIcon = new ImageView(this);
            selectedLabel = new TextView(this);

            gpuImage = new GPUImage(this);
            gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.gpu_ImageView));

            gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

            // Sets the renderer's background channels to 255; the background is the area that
            // CENTER_INSIDE leaves around the image.
            GPUImageRenderer renderer = gpuImage.renderer;
            renderer.backgroundRed = 255;
            renderer.backgroundGreen = 255;
            renderer.backgroundBlue = 255;

            gpuImage.setImage(croppedBitmap);
            adHelper = new InternetChecker(this);
            bindTabViews();
            effectsAdapter = new EffectAdapter(this, this);
            // Orientation 0 is RecyclerView's horizontal constant, so the effects list scrolls
            // sideways.
            mRvEffects.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.mRvEffects.setAdapter(effectsAdapter);
            effectsAdapter.notifyDataSetChanged();

            // Each adjustment gets one filter instance, created here once and shared by its tab
            // handler and its seek bar listener.
            this.brightnessFilter = w.a(this, CurveType.BRIGHTNESS);
            this.contrastFilter = w.a(this, CurveType.CONTRAST);
            this.saturationFilter = w.a(this, CurveType.SATURATION);
            this.vignetteFilter = w.a(this, CurveType.VIGNETTE);
            adHelper.attachView(this.rootView);
            // Each change puts the brightness filter on gpuImage in place of any other and applies
            // progress + 50, so progress 0 gives 50 and progress 50 gives 100; brightnessClick
            // uses the same offset.
            this.mBrightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    FiltersActivity.this.filterAdjuster = new FilterAdjuster(FiltersActivity.this.brightnessFilter);
                    FiltersActivity.this.gpuImage.setFilter(FiltersActivity.this.brightnessFilter);
                    FiltersActivity.this.filterAdjuster.adjust(i + 50);
                    FiltersActivity.this.gpuImage.requestRender();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.mContrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    FiltersActivity.this.filterAdjuster = new FilterAdjuster(FiltersActivity.this.contrastFilter);
                    FiltersActivity.this.gpuImage.setFilter(FiltersActivity.this.contrastFilter);
                    // Contrast has a floor of 40: progress 10 is applied as 40, while progress 80
                    // stays 80.
                    if (i < 40) {
                        i = 40;
                    }
                    FiltersActivity.this.filterAdjuster.adjust(i);
                    FiltersActivity.this.gpuImage.requestRender();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.mSaturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    FiltersActivity.this.filterAdjuster = new FilterAdjuster(FiltersActivity.this.saturationFilter);
                    FiltersActivity.this.gpuImage.setFilter(FiltersActivity.this.saturationFilter);
                    // Calls the adjuster's listener directly and skips the adjustment when there
                    // is none.
                    FilterAdjuster.Listener listener = FiltersActivity.this.filterAdjuster.listener;
                    if (listener != null) {
                        listener.adjust(i);
                    }
                    FiltersActivity.this.gpuImage.requestRender();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.mVignetteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    // Exceptions here are printed and swallowed, so a failure during a drag does
                    // not propagate.
                    try {
                        FiltersActivity.this.filterAdjuster = new FilterAdjuster(FiltersActivity.this.vignetteFilter);
                        FiltersActivity.this.gpuImage.setFilter(FiltersActivity.this.vignetteFilter);
                        // Vignette is capped at 70: progress 90 is applied as 70, while progress
                        // 30 stays 30.
                        if (i > 70) {
                            i = 70;
                        }
                        FiltersActivity.this.filterAdjuster.adjust(i);
                        FiltersActivity.this.gpuImage.requestRender();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Hides all five panels and returns the previous tab to 0.8 scale with a black tint and black
     * text. It then highlights the new tab with the focused background, a white icon,
     * primary-colour text and a 250 ms grow to 0.9. The reset runs before the new tab is stored,
     * so tapping the current tab again resets it and then re-highlights it.
     */
    public final void selectTab(ImageView iconView, TextView labelView)
    {

        hideWithAnimation(mBrightBar);
        hideWithAnimation(mContrastBar);
        hideWithAnimation(mSaturationBar);
        hideWithAnimation(mVignetteBar);
        hideWithAnimation(mRvEffects);

        selectedIcon.setBackgroundResource(0);
        selectedIcon.setScaleX(0.8f);
        selectedIcon.setScaleY(0.8f);

        selectedLabel.setScaleX(0.8f);
        selectedLabel.setScaleY(0.8f);

        selectedIcon.setColorFilter(getResources().getColor(R.color.black));
        selectedLabel.setTextColor(getResources().getColor(R.color.black));

        iconView.setBackgroundResource(R.drawable.focused_bg);
        iconView.setColorFilter(getResources().getColor(R.color.white));
        labelView.setTextColor(getResources().getColor(R.color.colorPrimary));

        iconView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        labelView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        selectedIcon = iconView;
        selectedLabel = labelView;
    }
    /**
     * Fills the parallel icon and label arrays by index, so that the click handlers can pass
     * matching pairs to selectTab.
     */
    public final void bindTabViews() {
        iconViews[0] = (ImageView) findViewById(R.id.image_brightness);
        iconViews[1] = (ImageView) findViewById(R.id.image_contrast);
        iconViews[2] = (ImageView) findViewById(R.id.image_saturation);
        iconViews[3] = (ImageView) findViewById(R.id.image_vignette);
        iconViews[4] = (ImageView) findViewById(R.id.image_effects);

        labelViews[0] = (TextView) findViewById(R.id.text_brightness);
        labelViews[1] = (TextView) findViewById(R.id.text_contrast);
        labelViews[2] = (TextView) findViewById(R.id.text_saturation);
        labelViews[3] = (TextView) findViewById(R.id.text_vignette);
        labelViews[4] = (TextView) findViewById(R.id.text_effects);
    }

    /**
     * Mode 0 restarts from croppedBitmap so adjustments are not stacked on earlier output. Other
     * modes reuse gpuImage.getBitmapWithFilterApplied(). A null bitmap leaves the image unchanged. Every shown caller sets
     * currentMode to 0 first.
     */
    public final void applyCurrentImage() {

        Bitmap bitmapToUse = null;

        if (currentMode == 0)
            bitmapToUse = croppedBitmap;
        else
            bitmapToUse = gpuImage.getBitmapWithFilterApplied();

        if (bitmapToUse != null) {
            // Sets the image on the renderer directly; the false argument keeps the bitmap from
            // being recycled, which matters because croppedBitmap is reused on every mode-0 tap.
            gpuImage.currentBitmap = bitmapToUse;
            gpuImage.renderer.setImageBitmap(bitmapToUse, false);
            gpuImage.requestRender();
        }
    }

    public final void showWithAnimation(View view)
    {
        // Acts only on a real change of visibility, so repeated calls do not replay the animation.
        if (view.getVisibility() == View.GONE)
        {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(bottomup);
        }
    }

    public final void hideWithAnimation(View view)
    {
        // Like showWithAnimation, this does nothing for a view that is already hidden.
        if (view.getVisibility() == View.VISIBLE)
        {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomdown);
        }
    }

    @Override
    public void onDestroy()
    {

        // Detaches the adapter from the list before the activity is torn down.
        effectsAdapter = null;
        mRvEffects.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }



    public void containerClick()
    {
        // Hides only the effects list, with no animation, and leaves the seek bars as they are.
        if (mRvEffects.getVisibility() == View.VISIBLE)
            mRvEffects.setVisibility(View.GONE);
    }

    public void brightnessClick()
    {
        // Mode 0 must be set before applyCurrentImage, which then reloads croppedBitmap and drops
        // any effect baked in by the effects tab.
        currentMode = 0;
        selectTab(iconViews[0], labelViews[0]);
        applyCurrentImage();
        showWithAnimation(this.mBrightBar);

        // Showing the bar fires no progress change, so this applies the filter at the bar's
        // current position right away, with the same + 50 offset as the listener.
        filterAdjuster = new FilterAdjuster(brightnessFilter);
        gpuImage.setFilter(brightnessFilter);
        filterAdjuster.adjust(mBrightBar.getProgress() + 50);

        gpuImage.requestRender();
    }

    public void contrastClick()
    {
        currentMode = 0;
        selectTab(iconViews[1], labelViews[1]);
        applyCurrentImage();
        showWithAnimation(this.mContrastBar);

        filterAdjuster = new FilterAdjuster(contrastFilter);
        gpuImage.setFilter(contrastFilter);
        // Uses the same floor of 40 as the contrast listener.
        filterAdjuster.adjust(mContrastBar.getProgress() < 40 ? 40 : mContrastBar.getProgress());

        gpuImage.requestRender();
    }

    public void saturationClick()
    {
        currentMode = 0;
        selectTab(iconViews[2], labelViews[2]);
        applyCurrentImage();
        showWithAnimation(this.mSaturationBar);

        filterAdjuster = new FilterAdjuster(saturationFilter);

        gpuImage.setFilter(saturationFilter);
        filterAdjuster.adjust(mSaturationBar.getProgress());

        gpuImage.requestRender();
    }

    public void vignetteClick()
    {
        currentMode = 0;
        selectTab(iconViews[3], labelViews[3]);
        applyCurrentImage();
        showWithAnimation(this.mVignetteBar);

        filterAdjuster = new FilterAdjuster(vignetteFilter);

        gpuImage.setFilter(vignetteFilter);
        // Uses the same cap of 70 as the vignette listener.
        filterAdjuster.adjust(mVignetteBar.getProgress() > 70 ? 70 : mVignetteBar.getProgress());

        gpuImage.requestRender();
    }

    public void effectsClick()
    {
        // Mode 1 makes applyCurrentImage reuse gpuImage.getBitmapWithFilterApplied() instead of croppedBitmap. This tab
        // feeds that bitmap back in rather than restarting from croppedBitmap.
        currentMode = 1;
        // Because the current output becomes the new input, the last adjustment stays under any
        // effect picked next, until an adjustment tab reloads croppedBitmap.
        selectTab(iconViews[4], labelViews[4]);
        effectsAdapter.notifyDataSetChanged();
        Bitmap effectBitmap = gpuImage.getBitmapWithFilterApplied();
        gpuImage.setImage(effectBitmap);
        showWithAnimation(this.mRvEffects);
    }

    @Override
    public void onFilterSelected(GPUImageFilter filter) {
        // Replaces the active filter on gpuImage and on its renderer, so effects do not stack on
        // each other, only on what effectsClick baked into the image.
        gpuImage.filter = filter;
        gpuImage.renderer.setFilter(gpuImage.filter);
        gpuImage.requestRender();
    }

    public void saveClick()
    {
        // The dismiss listener is set before the dialog can show, so closing the dialog leads on
        // to the frame screen; the bitmap is captured at dismissal, not at the tap.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (mRvEffects != null)
                mRvEffects.setVisibility(View.GONE);
                FrameActivity.sourceBitmap = gpuImage.getBitmapWithFilterApplied();
                openFrameActivity();
            }
        });
        // With a connection the hand-off waits for the dialog; without one it happens at once.
        // Both paths hide the effects list, store the filtered bitmap in
        // FrameActivity.sourceBitmap, start FrameActivity and finish this activity.
        if (adHelper.isConnected())
        {
            adDialog.show();

        }
        else
        {
            if (mRvEffects != null)
                mRvEffects.setVisibility(View.GONE);
            FrameActivity.sourceBitmap = gpuImage.getBitmapWithFilterApplied();
            startActivity(new Intent(this,FrameActivity.class));
            finish();
        }

    }
    /**
     * Finishing removes this activity from the back stack, so pressing back on the frame screen
     * does not return here.
     */
    public final void openFrameActivity(){
        startActivity(new Intent(this,FrameActivity.class));
        finish();
    }

}
