/*
 * Runs a portrait photo editor over the static photoBitmap. The foundation and hair dye tabs pick
 * an overlay pattern from a horizontal list and hand it to the DrawView. The blemish and whitening
 * tabs run the shared skin smoothing engine on a background AsyncTask, using a seek bar strength,
 * and the zoom tab turns on zooming of the container. Every tab handler goes through selectTab,
 * which moves the highlight from the last tab to the new one, then shows or hides the seek bar,
 * list and original button to suit the tab. The done button snapshots what the container draws
 * back into photoBitmap and returns RESULT_OK.
 */
package com.telrania.ixdarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.telrania.ixdarex.view.CircleImageView;
import com.telrania.ixdarex.view.ContainerLayout;
import com.telrania.ixdarex.view.DrawView;
import com.telrania.prettify.R;

import app.ixdarex.ui.util.InternetChecker;
import app.ixdarex.ui.util.OnEventListener;
import app.ixdarex.ui.util.TouchListener;
import com.squareup.picasso.Picasso;

public class BeautyActivity extends Activity implements OnEventListener {
  public final AmniXSkinSmooth skinSmooth;
  public boolean isHairMode = false;
  /**
   * Input and output image, shared through a static field: callers set it before launch, onCreate
   * finishes when it is null, and doneClick replaces it with the edited snapshot.
   */
  public static Bitmap photoBitmap;
  /**
   * Latest image from a blemish or whitening run, written on the worker thread through
   * setResultBitmap and read in onPostExecute; null there counts as a failed run.
   */
  public Bitmap resultBitmap;
  /**
   * Currently highlighted tab icon and label; they start as placeholder views made in onCreate so
   * the first selectTab has something to reset.
   */
  public TextView selectedText;
  public ImageView selectedIcon;
  public RecyclerView rvBeauty;
  public HorizontalScrollView buttonBarScroll;
  public ContainerLayout clMain;
  public ImageView originalImage;

  /**
   * Selected list positions for blush and hair; both start at 1, the first real effect, because
   * index 0 is the no-effect entry, and onCreate preloads blushIds[1] to match.
   */
  public int selectedBlush = 1;
  public int selectedHair = 1;

  public ImageView ivMainBeauty;
  public SeekBar beautySeekBar;
  public LinearLayout loadingBar;

  public RelativeLayout rlRootView;
  public DrawView mDrawingView;
  public EffectAdapter effectAdapter;
  /**
   * Tab views indexed 0 foundation, 1 hair dye, 2 remove, 3 zoom, 4 blemish, 5 whitening, as
   * filled in initTabs; each click handler picks its tab by these indexes.
   */
  public TextView[] labelViews = new TextView[6];
  public ImageView[] buttonViews = new ImageView[6];

  /**
   * Every instance reuses the one engine object held in AmniXSkinSmooth.b, so blemish and
   * whitening runs from any instance go to the same object.
   */
  public BeautyActivity() {
    // shared smoothing engine, created on first use
    if (AmniXSkinSmooth.b == null) {
      AmniXSkinSmooth.b = new AmniXSkinSmooth();
    }
    skinSmooth = AmniXSkinSmooth.b;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_beauty);
    try {
      // Runs BeautyActivity_ViewBinding, which fills rlRootView, rvBeauty, ivMainBeauty, clMain
      // and mDrawingView and wires the tab clicks; everything below needs those fields, and a
      // missing view throws into the catch that finishes the activity.
      ButterKnife.bind(this);
      InternetChecker mInternetCheck = new InternetChecker(this);
      mInternetCheck.attachView(rlRootView);

      // Placeholders must exist before initTabs, because its selectTab call resets the previous
      // tab first.
      selectedIcon = new ImageView(this);
      selectedText = new TextView(this);
      originalImage = findViewById(R.id.original);
      beautySeekBar = findViewById(R.id.beutybar);
      loadingBar = findViewById(R.id.loadbaritem);

      rvBeauty.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
      clMain.setOnTouchListener(new TouchListener(this::onEvent));
      // The list opens on the blush effects, matching foundation as the first highlighted tab.
      effectAdapter = new EffectAdapter(blushIds);
      ivMainBeauty.setImageBitmap(photoBitmap);

      // Container, photo view and DrawView all take the bitmap's pixel size, e.g. a 1080 by 1440
      // photo gives each a 1080 by 1440 layout, so the overlay lines up with the photo.
      ViewGroup.LayoutParams params = clMain.getLayoutParams();
      if(photoBitmap != null) {
        params.width = photoBitmap.getWidth();
        params.height = photoBitmap.getHeight();
      }else {
        // finish only schedules the close; the rest of setup still runs with the container's
        // existing layout size.
        finish();
      }

      ((ImageView) findViewById(R.id.image_remove)).setColorFilter(getResources().getColor(R.color.black));
      ((TextView) findViewById(R.id.text_remove)).setTextColor(getResources().getColor(R.color.black));

      clMain.setLayoutParams(params);
      ivMainBeauty.setLayoutParams(new RelativeLayout.LayoutParams(params));
      // The DrawView gets the very LayoutParams object of ivMainBeauty, so both keep one size.
      mDrawingView.setLayoutParams(ivMainBeauty.getLayoutParams());

      rvBeauty.setAdapter(effectAdapter);
      effectAdapter.notifyDataSetChanged();
      Bitmap mPattern = BitmapFactory.decodeResource(this.getResources(), blushIds[1]);
      mDrawingView.setPattern(mPattern);
      mDrawingView.setAlpha(100);

      initTabs();

      // Showing the original resets both strengths to their defaults of 500 and 5 and hides the
      // seek bar, so the next blemish or whitening tab opens at its default.
      originalImage.setOnClickListener(view -> {
        blemishStrength = 500;
        whitenStrength = 5;
        beautySeekBar.setVisibility(View.GONE);
        ivMainBeauty.setImageBitmap(photoBitmap);
      });

      beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Work starts only when the finger lifts, so one drag starts one background run; a
        // progress of 0 stores nothing and leaves the image as it is. E.g. in whitening mode,
        // lifting at 12 stores whitenStrength 12 and calls applyWhiten(12).
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          if(seekBar.getProgress() > 0) {
            if (blemishMode) {
              blemishStrength = seekBar.getProgress();
              applyBlemish(seekBar.getProgress());
            } else {
              whitenStrength = seekBar.getProgress();
              applyWhiten(seekBar.getProgress());
            }
          }
        }
      });

      buttonBarScroll = findViewById(R.id.ll_buttonbar_beauty);
      // Scrolls the button bar to its right end after 1000 ms and back to the left after 2000 ms,
      // so every tab passes into view once.
      buttonBarScroll.postDelayed(() -> {
        buttonBarScroll.fullScroll(View.FOCUS_RIGHT);
      }, 1000);
      buttonBarScroll.postDelayed(() -> {
        buttonBarScroll.fullScroll(View.FOCUS_LEFT);
      }, 2000);
    }catch (Exception e){
      Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  /**
   * Collects the six tab icons and labels by id in the index order the handlers use, then
   * highlights foundation.
   */
  public final void initTabs() {
    buttonViews[0] = findViewById(R.id.image_foundation);
    buttonViews[1] = findViewById(R.id.image_hairdye);
    buttonViews[2] = findViewById(R.id.image_remove);
    buttonViews[2].setColorFilter(getResources().getColor(R.color.black));
    buttonViews[3] = findViewById(R.id.image_zoom);
    buttonViews[4] = findViewById(R.id.blemishimg);
    buttonViews[5] = findViewById(R.id.whitningimg);
    labelViews[0] = findViewById(R.id.text_foundation);
    labelViews[1] = findViewById(R.id.text_hairdye);
    labelViews[2] = findViewById(R.id.text_remove);
    labelViews[3] = findViewById(R.id.text_zoom);
    labelViews[4] = findViewById(R.id.blemishtext);
    labelViews[5] = findViewById(R.id.whitningtext);
    selectTab(buttonViews[0], labelViews[0]);

  }

  /**
   * The old tab snaps back at once to 0.8 scale, black tint and no background, while the new one
   * gets the focused background, white tint, primary-colored label and a 250 ms animation to 0.9.
   * The new pair then becomes the one reset next time, so selecting the current tab again resets
   * it and highlights it again.
   */
  public final void selectTab(ImageView button, TextView label) {
    selectedIcon.setBackgroundResource(0);
    selectedIcon.setScaleX(0.8f);
    selectedIcon.setScaleY(0.8f);
    selectedText.setScaleX(0.8f);
    selectedText.setScaleY(0.8f);
    selectedIcon.setColorFilter(getResources().getColor(R.color.black));
    selectedText.setTextColor(getResources().getColor(R.color.black));
    button.setBackgroundResource(R.drawable.focused_bg);
    button.setColorFilter(getResources().getColor(R.color.white));
    label.setTextColor(getResources().getColor(R.color.colorPrimary));
    button.animate().scaleX(0.9f).setDuration(250).start();
    button.animate().scaleY(0.9f).setDuration(250).start();
    label.animate().scaleX(0.9f).setDuration(250).start();
    label.animate().scaleY(0.9f).setDuration(250).start();
    selectedIcon = button;
    selectedText = label;

  }

  @Override
  public void onEvent() {
  }

  /**
   * Hides the seek bar, list and original button and turns zoom off like the other tabs; unlike
   * the effect tabs, it gives the DrawView the photo itself as pattern and clears it.
   */
  public void removeClick() {
    selectTab(buttonViews[2], labelViews[2]);
    originalImage.setVisibility(View.GONE);
    beautySeekBar.setVisibility(View.GONE);
    rvBeauty.setVisibility(View.GONE);
    clMain.setZoomEnabled(false);

    mDrawingView.setPattern(photoBitmap);
    mDrawingView.clear();

  }

  /**
   * Clears the overlay to the transparent pattern and rebinds the list; binding the selected row
   * then loads that effect's pattern, so the overlay follows the selection of the list now shown.
   * Decode failures are only printed.
   */
  public void showEffectList() {
    try {
      Bitmap mPattern = BitmapFactory.decodeResource(this.getResources(), R.drawable.image_transparent);
      mDrawingView.setPattern(mPattern);
      mDrawingView.setAlpha(100);
      effectAdapter.notifyDataSetChanged();
      rvBeauty.setVisibility(View.VISIBLE);
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  /**
   * isHairMode is set before the list is rebound, since binding reads it to choose selectedHair
   * and hairFullIds.
   */
  public void hairDyeCick() {
    clMain.setZoomEnabled(false);
    selectTab(buttonViews[1], labelViews[1]);
    originalImage.setVisibility(View.GONE);
    beautySeekBar.setVisibility(View.GONE);
    isHairMode = true;
    effectAdapter.effectIds = hairThumbIds;
    showEffectList();
  }

  /**
   * Switches the list back to blushIds and binding back to selectedBlush.
   */
  public void foundationClick() {
    clMain.setZoomEnabled(false);
    selectTab(buttonViews[0], labelViews[0]);
    originalImage.setVisibility(View.GONE);
    isHairMode = false;
    beautySeekBar.setVisibility(View.GONE);
    effectAdapter.effectIds = blushIds;
    showEffectList();
  }

  /**
   * Copies the drawing cache into a new bitmap before destroying the cache, because the cache
   * bitmap goes away with it. The result intent carries no extras, so the edit leaves this
   * activity only through photoBitmap.
   */
  public void doneClick() {
    clMain.setDrawingCacheEnabled(true);
    photoBitmap = Bitmap.createBitmap(clMain.getDrawingCache());
    clMain.destroyDrawingCache();
    setResult(RESULT_OK, new Intent());
    finish();
  }

  /**
   * The dialog cannot be dismissed by tapping outside it. Exit closes without setResult, so
   * photoBitmap is left as it is and the caller gets the default canceled result.
   */
  @Override
  public void onBackPressed() {
    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
    alertDialogBuilderUserInput.setTitle("Exit!");
    alertDialogBuilderUserInput.setIcon(R.mipmap.ic_launcher);
    alertDialogBuilderUserInput.setMessage("Do you really want to exit?");
    alertDialogBuilderUserInput.setCancelable(false);
    alertDialogBuilderUserInput.setPositiveButton("Exit", (dialog, id) -> {
      finish();
    });
    alertDialogBuilderUserInput.setNegativeButton("Cancel", (dialog, i) -> dialog.cancel());
    AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
    alertDialogAndroid.show();
  }

  /**
   * Returns without showing the loading bar when there is no photo. The engine is given
   * photoBitmap and strength, with strength passed where applyWhiten passes 0.0f and the reverse;
   * jniUninitBeauty closes each run.
   */
  @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
  public void applyBlemish(float strength) {
    if(photoBitmap == null)
      return;

    loadingBar.setVisibility(View.VISIBLE);
    new AsyncTask<Void, Float, Void>() {

      @SuppressLint("WrongThread")
      @Override
      protected Void doInBackground(Void... params) {
        skinSmooth.a(photoBitmap, false);
        skinSmooth.c();
        skinSmooth.a(strength, 0.0f);
        skinSmooth.a(strength);
        skinSmooth.b(0.0f);
        // Stored from the worker thread; onPostExecute reads it on the main thread after the task
        // ends.
        setResultBitmap(BeautyActivity.this, skinSmooth.b());
        skinSmooth.jniUninitBeauty();

        return null;
      }

      @Override
      protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        getLoadingBar(BeautyActivity.this).setVisibility(View.GONE);
        if(resultBitmap != null) {
          ivMainBeauty.setImageBitmap(resultBitmap);
        }else
          Toast.makeText(BeautyActivity.this, "Process Failed!", Toast.LENGTH_LONG).show();
      }
    }.execute();
  }

  /**
   * Static accessors for the activity's fields, called from the inner task and adapter classes.
   */
  public static Bitmap setResultBitmap(BeautyActivity activity, Bitmap bitmap) {
    activity.resultBitmap = bitmap;
    return bitmap;
  }

  public static LinearLayout getLoadingBar(BeautyActivity activity) {
    return activity.loadingBar;
  }

  public static boolean isHairMode(BeautyActivity activity) {
    return activity.isHairMode;
  }

  /**
   * Mirror of applyBlemish with the strength and 0.0f arguments swapped; its seek bar range is 0
   * to 20, against 0 to 1000 for blemish.
   */
  @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
  public void applyWhiten(float strength) {
    if(photoBitmap == null)
      return;

    loadingBar.setVisibility(View.VISIBLE);
    new AsyncTask<Void, Float, Void>() {

      @SuppressLint("WrongThread")
      @Override
      protected Void doInBackground(Void... params) {
        skinSmooth.a(photoBitmap, false);
        skinSmooth.c();
        skinSmooth.a(0.0f, strength);
        skinSmooth.a(0.0f);
        skinSmooth.b(strength);
        setResultBitmap(BeautyActivity.this, skinSmooth.b());
        skinSmooth.jniUninitBeauty();

        return null;
      }

      @Override
      protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        getLoadingBar(BeautyActivity.this).setVisibility(View.GONE);
        if(resultBitmap != null) {
          ivMainBeauty.setImageBitmap(resultBitmap);
        }else
          Toast.makeText(BeautyActivity.this, "Process Failed!", Toast.LENGTH_LONG).show();
      }
    }.execute();
  }

  /**
   * Shows the drawables in effectIds as thumbnails. The tab handlers swap effectIds between
   * blushIds and hairThumbIds, and isHairMode decides which selected index and pattern array
   * binding uses.
   */
  public class EffectAdapter extends RecyclerView.Adapter {
    public int[] effectIds;

    public EffectAdapter(int[] effectIds) {
      this.effectIds = effectIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = BeautyActivity.this.getLayoutInflater().inflate(R.layout.item_blush, parent, false);
      return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      EffectViewHolder viewHolder = (EffectViewHolder) holder;
      try {
        // Every row first loads its thumbnail scaled to 60 by 60 pixels.
        Picasso.get().load(effectIds[viewHolder.getAdapterPosition()]).resize(60, 60).into(viewHolder.thumbView, null);
        viewHolder.thumbView.setOnClickListener(view -> {
          // A negative adapter position means the row is no longer in the adapter, so the click is
          // ignored. Otherwise the position is stored and notifyDataSetChanged rebinds every row,
          // which moves the tick and reloads the pattern.
          if (viewHolder.getAdapterPosition() >= 0) {
            if (isHairMode)
              selectedHair = viewHolder.getAdapterPosition();
            else
              selectedBlush = viewHolder.getAdapterPosition();
            notifyDataSetChanged();
          }
        });

        // Rows other than the selected one stop here with only their thumbnail.
        if (isHairMode(BeautyActivity.this)) {
          if (selectedHair != position)
            return;
        } else {
          if (selectedBlush != position)
            return;
        }

        // The selected row shows the tick in place of its thumbnail, and the overlay is reset to
        // the transparent pattern first, so choosing index 0, the no-effect entry, leaves it
        // empty.
        Picasso.get().load(R.drawable.tickhighlight2).into(viewHolder.thumbView, null);
        mDrawingView.clear();
        Bitmap transparent = BitmapFactory.decodeResource(BeautyActivity.this.getResources(), R.drawable.image_transparent);
        mDrawingView.setPattern(transparent);

        if (viewHolder.getAdapterPosition() == 0)
          return;

        Bitmap bmp = null;
        // Hair thumbnails and full patterns are parallel arrays: picking hair thumbnail 3 draws
        // hairFullIds[3], so both must keep the same length and order, 26 entries each. Blush uses
        // the same drawable for thumbnail and pattern.
        if (isHairMode(BeautyActivity.this)) {
          bmp = BitmapFactory.decodeResource(BeautyActivity.this.getResources(), hairFullIds[viewHolder.getAdapterPosition()]);
          mDrawingView.setPattern(bmp);
          mDrawingView.setAlpha(100);
        } else {
          bmp = BitmapFactory.decodeResource(BeautyActivity.this.getResources(), effectIds[viewHolder.getAdapterPosition()]);
          mDrawingView.setPattern(bmp);
          mDrawingView.setAlpha(100);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public int getItemCount() {
      return effectIds.length;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
      public CircleImageView thumbView;

      public EffectViewHolder(View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(R.id.itemblush);
      }
    }
  }

  /**
   * Seek bar values kept per mode: blemish on a 0 to 1000 scale starting at 500, whitening on 0 to
   * 20 starting at 5; blemishMode picks which one onStopTrackingTouch writes.
   */
  public int blemishStrength = 500;
  public int whitenStrength = 5;
  public boolean blemishMode = false;

  public void blemishClick() {
    originalImage.setVisibility(View.VISIBLE);
    beautySeekBar.setVisibility(View.VISIBLE);
    // setMax must come before setProgress, because setProgress clamps to the current max: after
    // whitening's max of 20, a stored 500 would become 20.
    beautySeekBar.setMax(1000);
    beautySeekBar.setProgress(blemishStrength);
    selectTab(buttonViews[4], labelViews[4]);
    blemishMode = true;
    rvBeauty.setVisibility(View.GONE);
    clMain.setZoomEnabled(false);
  }

  public void whitningClick() {
    originalImage.setVisibility(View.VISIBLE);
    beautySeekBar.setVisibility(View.VISIBLE);
    // Same order as blemish: the max of 20 is set before the stored whitening strength.
    beautySeekBar.setMax(20);
    beautySeekBar.setProgress(whitenStrength);
    selectTab(buttonViews[5], labelViews[5]);
    blemishMode = false;
    rvBeauty.setVisibility(View.GONE);
    clMain.setZoomEnabled(false);
  }

  /**
   * The only tab that enables zooming of the container; every other tab turns it off.
   */
  public void zoomClick() {
    selectTab(buttonViews[3], labelViews[3]);
    originalImage.setVisibility(View.GONE);
    beautySeekBar.setVisibility(View.GONE);
    rvBeauty.setVisibility(View.GONE);
    clMain.setZoomEnabled(true);
  }

  public int[] hairThumbIds = new int[]{
          R.drawable.btn_noeffect,
          R.drawable.image_hair_thumb01,
          R.drawable.image_hair_thumb02,
          R.drawable.image_hair_thumb03,
          R.drawable.image_hair_thumb04,
          R.drawable.image_hair_thumb05,
          R.drawable.image_hair_thumb06,
          R.drawable.image_hair_thumb07,
          R.drawable.image_hair_thumb08,
          R.drawable.image_hair_thumb09,
          R.drawable.image_hair_thumb10,
          R.drawable.image_hair_thumb11,
          R.drawable.image_hair_thumb12,
          R.drawable.image_hair_thumb13,
          R.drawable.image_hair_thumb14,
          R.drawable.image_hair_thumb15,
          R.drawable.image_hair_thumb16,
          R.drawable.image_hair_thumb17,
          R.drawable.image_hair_thumb18,
          R.drawable.image_hair_thumb19,
          R.drawable.image_hair_thumb20,
          R.drawable.image_hair_thumb21,
          R.drawable.image_hair_thumb22,
          R.drawable.image_hair_thumb23,
          R.drawable.image_hair_thumb24,
          R.drawable.image_hair_thumb25
  };

  public int[] hairFullIds = new int[]{
          R.drawable.btn_noeffect,
          R.drawable.image_hair_full01,
          R.drawable.image_hair_full02,
          R.drawable.image_hair_full03,
          R.drawable.image_hair_full04,
          R.drawable.image_hair_full05,
          R.drawable.image_hair_full06,
          R.drawable.image_hair_full07,
          R.drawable.image_hair_full08,
          R.drawable.image_hair_full09,
          R.drawable.image_hair_full10,
          R.drawable.image_hair_full11,
          R.drawable.image_hair_full12,
          R.drawable.image_hair_full13,
          R.drawable.image_hair_full14,
          R.drawable.image_hair_full15,
          R.drawable.image_hair_full16,
          R.drawable.image_hair_full17,
          R.drawable.image_hair_full18,
          R.drawable.image_hair_full19,
          R.drawable.image_hair_full20,
          R.drawable.image_hair_full21,
          R.drawable.image_hair_full22,
          R.drawable.image_hair_full23,
          R.drawable.image_hair_full24,
          R.drawable.image_hair_full25
  };

  /**
   * Blush drawables serve both as thumbnails and as overlay patterns; binding leaves the pattern
   * transparent for index 0.
   */
  public int[] blushIds = new int[]{
          R.drawable.btn_noeffect,
          R.drawable.image_blush01,
          R.drawable.image_blush02,
          R.drawable.image_blush03,
          R.drawable.image_blush04,
          R.drawable.image_blush05,
          R.drawable.image_blush06,
          R.drawable.image_blush07,
          R.drawable.image_blush08,
          R.drawable.image_blush09,
          R.drawable.image_blush10,
          R.drawable.image_blush11,
          R.drawable.image_blush12,
          R.drawable.image_blush13,
          R.drawable.image_blush14,
          R.drawable.image_blush15,
          R.drawable.image_blush16,
          R.drawable.image_blush17,
          R.drawable.image_blush18,
          R.drawable.image_blush19,
          R.drawable.image_blush20,
          R.drawable.image_blush21,
          R.drawable.image_blush22,
          R.drawable.image_blush23,
          R.drawable.image_blush24,
          R.drawable.image_blush25
  };

}
