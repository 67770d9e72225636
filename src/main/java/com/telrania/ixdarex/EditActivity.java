/*
 * Lets the user dress up a cut-out photo with sticker overlays, backgrounds and tint swatches,
 * then snapshots the composed view and hands it to the next screen. The photo arrives in the
 * static cropBitmap and is shown by setupCropView inside mRlContainerEdit. Stickers, taken from
 * bundled drawables or from images listed remotely, are stacked in mFlStickers by addSticker. Tab
 * clicks switch panels through hideAllPanels and set mode flags, and BitmapAdapter reads those
 * flags when a thumbnail is tapped. Remote lists come from Parse "AppXML" rows: each row's
 * jsonFile URL is fetched with Volley and its images with Picasso, and other activities exchange
 * bitmaps with this one through static fields and request codes 4, 101 and 1111.
 */
package com.telrania.ixdarex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.ixdarex.view.CircleImageView;
import com.telrania.prettify.R;

import app.ixdarex.ui.BgLocalAdapter;
import app.ixdarex.ui.BgLocalSelectListener;
import app.ixdarex.ui.EditToBackgroundDismissListener;
import app.ixdarex.ui.EditToFreeCropDismissListener;
import app.ixdarex.ui.ImageLoadCallback;
import app.ixdarex.ui.ProgressDismissListener;
import app.ixdarex.ui.StickerEventListener;
import e.d.a.ads.AdDialog;
import e.d.a.settings.AppInfo;
import e.d.a.settings.ConfigEntry;
import e.d.a.settings.XmlMarker;
import app.ixdarex.ui.sticker.StickerView;
import app.ixdarex.ui.utils.BackgroundListener;
import app.ixdarex.ui.utils.PhotoTouchListener;
import app.ixdarex.ui.util.InternetChecker;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdView;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCropImageSelected and onBgSelected implement the two listener interfaces. The first is fed by
 * the PhotoTouchListener on the cropped photo, and the second by BgLocalAdapter when a bundled
 * background is picked offline.
 */
public class EditActivity extends AppCompatActivity implements BackgroundListener, BgLocalSelectListener {


    /**
     * The photo being edited, set by the caller before this activity starts. If it is null,
     * onCreate shows a toast and finishes. A request 101 result replaces it with
     * BeautyActivity.photoBitmap.
     */
    public static Bitmap cropBitmap;
    /**
     * Written just before leaving this screen: set true by the offline save path in onCreate and
     * false by saveClick.
     */
    public static boolean isEditMode;
    /**
     * Set true before a composed snapshot is handed onward, and false before a sticker is sent to
     * EraseCropActivity.
     */
    public static boolean isFreeCropMode;
    /**
     * bindBottomTabs fills both arrays in this order: 0 styles, 1 beauty, 2 backgrounds, 3 next, 4
     * ixdarex. The tab click methods recolor indexes 0, 1, 2 and 4 but never 3.
     */
    public TextView[] bottomTexts = new TextView[5];
    public ImageView[] bottomIcons = new ImageView[5];
    /**
     * bindHairTabs fills both arrays in this order: 0 suit, 1 hair, 2 beards, 3 mustache. The four
     * category tab listeners pass the matching pair to selectTab.
     */
    public ImageView[] hairIcons = new ImageView[4];
    public TextView[] hairTexts = new TextView[4];
    /**
     * Snapshotted instead of mRlContainerEdit by the offline save path in onCreate when
     * mIvbackground has no drawable.
     */
    public FrameLayout subContainer;
    public int screenWidth;
    public AdDialog adDialog;
    public BitmapAdapter bitmapAdapter;
    public ColorAdapter colorAdapter;
    /**
     * Position in colorResIds that ColorAdapter marks with the tick image; colorClick resets it to
     * 0 each time the strip opens.
     */
    public int selectedColorIndex = 0;
    public BackgroundAdapter backgroundAdapter;
    public CategoryAdapter categoryAdapter;
    public Animation bottomup, bottomdown;
    public RecyclerView bitmapRecycler;
    public Typeface typeface;
    public ImageButton mIbHide;
    public RelativeLayout mRlContainerEdit;
    public FrameLayout mFlStickers, mFlCropIv;
    public LinearLayout mLlCroppedIvSeekbar, mLlStkSeekbar, spikyBtn, designerBtn, partyBtn, curlsBtn, hairStyle5Btn,
            mLlBgServer, eraseBtn, flipBtn, paintBtn, deleteStickerBtn;
    public ImageView selectedIcon, spikyImg, designerImg, partyImg, curlsImg, hairStyle5Img, beardsImg;
    public TextView selectedText, spikyText, designerText, partyText, curlsText, hairStyle5Text, beardsText;
    public RelativeLayout rootview;
    public LinearLayout stickerBar;
    public RecyclerView mRvStickers, mRvBgSub, mRvBgMain;
    /**
     * Row of CategoryAdapter that is drawn in mActivePinkColor; the others are white.
     */
    public int selectedCategoryIndex = 0;
    public SeekBar mSbSticker, mSbCroppedIv;
    /**
     * selectedStickerIndex holds the position of the ButtonAdapter entry tapped last.
     * StickerAdapter uses it to pick the sticker's key name from girlStickerNames or
     * boyStickerNames.
     */
    public int mDeactiveColor,
            mActiveColor, mActivePinkColor, selectedStickerIndex;
    public ImageView mIvbackground;
    public RecyclerView local_bg_recycler;
    /**
     * These two flags decide what showActivePanel opens. Beauty is tested first, so it wins when
     * both flags are true.
     */
    public boolean isBeautyMode;
    public boolean isBgMode;
    /**
     * The sticker that the alpha seekbar, flip, erase, paint and delete act on. It becomes null
     * only when the delete button empties mFlStickers.
     */
    public StickerView currentSticker;
    public LinearLayout buttonbar2;
    public RecyclerView mRvButtons;
    public ButtonAdapter buttonAdapter;
    public ImageView helpinstruction;
    /**
     * 31 swatches: index 0 is a drawable and the other 30 are color resources. ColorAdapter shows
     * one circle per entry in this order.
     */
    public final int[] colorResIds = {
            R.drawable.btn_noeffect,
            R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6,
            R.color.c7, R.color.c8, R.color.c9, R.color.c10, R.color.c11, R.color.c12,
            R.color.c13, R.color.c14, R.color.c15, R.color.c16, R.color.c17, R.color.c18,
            R.color.c19, R.color.c20, R.color.c21, R.color.c22, R.color.c23, R.color.c24,
            R.color.c25, R.color.c26, R.color.c27, R.color.c28, R.color.c29, R.color.c30
    };
    public RecyclerView mRvColor;
    private ArrayList<Bitmap> save = new ArrayList<Bitmap>();
    public LinearLayout hairBtn, beardsBtn, mustacheBtn, suitBtn, hairStylesBar;
    public LinearLayout ll_ixdarex;
    public ImageView help;
    public ProgressDialog progressDialog;
    public AdView adView;
    public InternetChecker internetChecker;
    public String wallpaperJsonUrl, moreAppsJsonUrl, bgJsonUrl;
    /**
     * Filled once in the onPreDraw callback from mRvBgSub's measured width, then read by
     * BackgroundAdapter to size each wallpaper cell.
     */
    public double landscapeHeight, landscapeWidth, portraitHeight;

    /**
     * This is the same list object that CategoryAdapter holds. The clear and add calls in bgsClick
     * therefore show up after notifyDataSetChanged without building a new adapter.
     */
    public ArrayList<AppInfo> categories;
    /**
     * Shared with BackgroundAdapter; loadWallpapers empties it and then refills it from the
     * network.
     */
    public ArrayList<ConfigEntry> wallpapers;


    /**
     * Every BitmapAdapter built here wraps this same list. The panel methods clear and refill it,
     * and loadCapImages appends downloaded bitmaps, which the current adapter picks up on notify.
     */
    public ArrayList<Bitmap> thumbnails = new ArrayList<>();


    /**
     * True from the moment a sticker is sent to EraseCropActivity. It is reset to false before
     * free-crop hand-offs and in onDestroy.
     */
    public static boolean isEraseMode;

    /**
     * refCode that loadWallpapers queries. It is parsed from the id string of a background
     * category.
     */
    public int categoryId;
    public double squareWidth, squareHeight;
    public double portraitWidth;


    /**
     * Parallel to boyStickerNames, five entries each: ButtonAdapter shows icon i above label i.
     */
    public final int[] boyStickerIcons = {
            R.drawable.btn_sunglass,
            R.drawable.watch,
            R.drawable.btn_tattoo,
            R.drawable.btn_eyes,
            R.drawable.girlfacepainticon
    };
    public final int[] girlStickerIcons = {
            R.drawable.btn_sunglass,
            R.drawable.girlaccessoriesicon,
            R.drawable.btn_tattoo,
            R.drawable.btn_eyes,
            R.drawable.girlfacepainticon
    };
    /**
     * These names are also the key values stored on each StickerView by addSticker. Picking a
     * second sticker under the same name replaces the first, except for "Eyes" and "Tattoo".
     */
    public final String[] boyStickerNames = {"SunGlass", "Watch", "Tattoo", "Eyes", "FacePaint"};
    public final String[] girlStickerNames = {"SunGlass", "Clip Ons", "Tattoo", "Eyes", "FacePaint"};





    /**
     * Walks the view tree depth-first and applies typeface to every TextView found, including
     * subclasses such as buttons. Views that are neither a ViewGroup nor a TextView are skipped.
     * Each level has its own try block, so an exception inside a child's call is caught there and
     * its siblings are still processed.
     */
    public void setfontforchilds(View v) {

        try // Get all the Child of ViewGroup
        {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setfontforchilds(child);
                    // recursively call the function
                }
            }

            // Apply Font into Childs
            else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);


        try {
            ButterKnife.bind(this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // screenWidth is in pixels. ButtonViewHolder uses it for button widths and
            // BitmapAdapter uses it for suit thumbnail size.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            // One ad dialog is shared by both save paths. It is not cancelable, so it ends through
            // its own dismissal, and that runs whichever dismiss listener was set just before
            // show.
            adDialog = new AdDialog(this, getString(R.string.admob_full_id));
            adDialog.setCancelable(false);

            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            setfontforchilds(rootview);

            // Placeholder views, so the first selectTab call has a previous selection to reset
            // without null checks.
            selectedIcon = new ImageView(this);
            selectedText = new TextView(this);

            internetChecker = new InternetChecker(this);
            bitmapRecycler = findViewById(R.id.recycler);
            bitmapRecycler.setAdapter(bitmapAdapter);
            bitmapRecycler.setLayoutManager(new GridLayoutManager(this, 2));


            hairBtn = findViewById(R.id.hairbtn);
            beardsBtn = findViewById(R.id.beardsbtn);
            mustacheBtn = findViewById(R.id.mustacheebtn);
            suitBtn = findViewById(R.id.suitbtn);
            hairStylesBar = findViewById(R.id.hairstylesbar);
            spikyBtn = findViewById(R.id.spikybtn);
            designerBtn = findViewById(R.id.designerbtn);
            partyBtn = findViewById(R.id.partybtn);
            curlsBtn = findViewById(R.id.curlsbtn);
            hairStyle5Btn = findViewById(R.id.hairstyle5btn);

            spikyImg = findViewById(R.id.spikyimg);
            designerImg = findViewById(R.id.designerimg);
            partyImg = findViewById(R.id.partyimg);
            curlsImg = findViewById(R.id.curlsimg);
            hairStyle5Img = findViewById(R.id.hairstyle5img);

            spikyText = findViewById(R.id.spikytext);
            designerText = findViewById(R.id.designertext);
            partyText = findViewById(R.id.partytext);
            curlsText = findViewById(R.id.curlstext);
            hairStyle5Text = findViewById(R.id.hairstyle5text);


            beardsImg = findViewById(R.id.beardsimg);
            beardsText = findViewById(R.id.beardstext);

            stickerBar = findViewById(R.id.ll_stickerbar);
            eraseBtn = findViewById(R.id.ll_serase);
            flipBtn = findViewById(R.id.ll_sflip);
            paintBtn = findViewById(R.id.ll_spaint);
            deleteStickerBtn = findViewById(R.id.ll_sdelete);
            // The sticker's bitmap travels through the static StickerPaintActivity.paintedBitmap.
            // The painted result comes back to onActivityResult under request 1111 and replaces
            // the current sticker's bitmap.
            paintBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentSticker != null) {
                        Intent intent = new Intent(EditActivity.this, StickerPaintActivity.class);
                        StickerPaintActivity.paintedBitmap = currentSticker.getBitmap();
                        startActivityForResult(intent, 1111);
                    }
                }
            });


            // Same flow as eraseClick, except that the panels are not hidden first. It needs a
            // current sticker and at least one child in mFlStickers, and the result returns under
            // request 4.
            eraseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentSticker != null && mFlStickers.getChildCount() > 0) {
                        EraseCropActivity.initialBitmap = currentSticker.getBitmap();
                        isEraseMode = true;
                        EditActivity.isFreeCropMode = false;
                        Intent intent = new Intent(EditActivity.this, EraseCropActivity.class);
                        startActivityForResult(intent, 4);
                    } else {
                        Toast.makeText(EditActivity.this, "please add styles...", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // After removal, the top-most remaining sticker (the last child) becomes current: its
            // border is shown and its alpha is loaded into the seekbar. For example, deleting one
            // of three stickers makes child 1 of the remaining two current. With none left, the
            // sticker bar and seekbar are hidden.
            deleteStickerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFlStickers.removeView(currentSticker);
                    if (mFlStickers.getChildCount() > 0) {
                        currentSticker = (StickerView) mFlStickers.getChildAt(mFlStickers.getChildCount() - 1);
                        currentSticker.setBorderVisibility(true);
                        expandView(mLlStkSeekbar);
                        showView(stickerBar);
                        collapseView(mLlCroppedIvSeekbar);
                        mSbSticker.setProgress(currentSticker.getBitmapAlpha());
                    } else {
                        currentSticker = null;
                        hideView(stickerBar);
                        collapseView(mLlStkSeekbar);
                    }
                }
            });

            flipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentSticker != null) {
                        currentSticker.flip();
                    }
                }
            });

            categories = new ArrayList<>();
            wallpapers = new ArrayList<>();

            // The server background panel is shown until the first layout pass; the onPreDraw
            // callback below hides it again.
            if (mLlBgServer != null) mLlBgServer.setVisibility(View.VISIBLE);

            // Measured width is known only after layout, so the sizes are computed in the first
            // pre-draw, and the listener removes itself so this runs once. For a width of 1080,
            // every cell is 540 wide: square 540×540, portrait height 540*850/612 = 750, landscape
            // height 540*612/850 = 388.8.
            mRvBgSub.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {

                            mRvBgSub.getViewTreeObserver().removeOnPreDrawListener(this);

                            // The division is done on ints before widening to double, so a
                            // measured width of 1081 gives 540, not 540.5.
                            squareWidth = mRvBgSub.getMeasuredWidth() / 2;
                            squareHeight = mRvBgSub.getMeasuredWidth() / 2;

                            portraitWidth = mRvBgSub.getMeasuredWidth() / 2;
                            portraitHeight = (portraitWidth * 850) / 612;

                            landscapeWidth = mRvBgSub.getMeasuredWidth() / 2;
                            landscapeHeight = (landscapeWidth * 612) / 850;

                            if (mLlBgServer != null) mLlBgServer.setVisibility(View.GONE);

                            // BackgroundAdapter is created only here, after the cell sizes above
                            // exist, because it reads them while binding. It wraps the shared
                            // wallpapers list.
                            backgroundAdapter = new BackgroundAdapter(wallpapers);
                            mRvBgSub.setAdapter(backgroundAdapter);
                            mRvBgSub.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            return true;
                        }
                    });


            // The swatch strip scrolls horizontally. The sticker grid gets two columns, and its
            // adapter is set later by each ButtonAdapter tab.
            colorAdapter = new ColorAdapter();
            mRvColor.setAdapter(colorAdapter);
            mRvColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mRvStickers.setLayoutManager(new GridLayoutManager(this, 2));

            categoryAdapter = new CategoryAdapter(categories);
            mRvBgMain.setAdapter(categoryAdapter);
            mRvBgMain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            progressDialog = new ProgressDialog(this);
            // Tapping the help overlay dismisses it.
            helpinstruction.setOnClickListener(v -> helpinstruction.setVisibility(View.GONE));

            // Both tab arrays must be filled before any click handler, selectTab or tab-recoloring
            // method indexes them.
            bindBottomTabs();
            bindHairTabs();
            // Without a photo there is nothing to edit, so the activity closes after the toast.
            if (cropBitmap != null) {
                setupCropView();
            } else {
                Toast.makeText(this, "Unknown Error Please Try Again", Toast.LENGTH_SHORT).show();
                finish();
            }

            // Seekbar progress is passed straight to the current sticker as its alpha. addSticker
            // sets that alpha to 255 and then copies it back into this seekbar.
            mSbSticker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (currentSticker != null) {
                        currentSticker.setBitmapAlpha(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Set before the listener is attached, so this call changes no image by itself.
            // setupCropView reads the progress on later rebuilds: 235 is above 20, so the photo
            // gets alpha 235.
            mSbCroppedIv.setProgress(235);
            mSbCroppedIv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Only child 0 is touched, because setupCropView clears mFlCropIv and adds
                    // exactly one ImageView.
                    if (mFlCropIv.getChildCount() > 0) {
                        ImageView ivCropped = (ImageView) mFlCropIv.getChildAt(0);
                        ivCropped.setImageAlpha(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The flags are set before showHairPanel fills the list, so BitmapAdapter sends taps
            // to addSticker with the key "Hair".
            hairBtn.setOnClickListener(view -> {


                hideAllPanels();
                selectTab(hairIcons[1], hairTexts[1]);
                // Cleared so that showHairPanel's additions do not pile onto the thumbnails of the
                // previous panel.
                thumbnails.clear();
                try {
                    hairStylesBar.setVisibility(View.VISIBLE);
                    buttonbar2.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (hairStylesBar != null) {
                    hairStylesBar.setVisibility(View.VISIBLE);
                }
                isBeardMode = false;
                isMustacheMode = false;
                isSuitMode = false;
                isHairMode = true;
                showHairPanel();

            });
            // Only under sSelectedMode 0 does this tab fill the grid and set isBeardMode. In other
            // modes it just hides the panels, highlights the tab and clears the thumbnails.
            beardsBtn.setOnClickListener(view -> {


                hideAllPanels();
                selectTab(hairIcons[2], hairTexts[2]);

                thumbnails.clear();

                if (FirstActivity.sSelectedMode == 0) {
                    hairStylesBar.setVisibility(View.GONE);
                    curlsBtn.setVisibility(View.GONE);
                    spikyBtn.setVisibility(View.GONE);
                    designerBtn.setVisibility(View.GONE);
                    partyBtn.setVisibility(View.GONE);
                    hairStyle5Btn.setVisibility(View.GONE);

                    thumbnails.clear();
                    // Category 0 lists the funny drawables; every other category lists jewellery.
                    if (MainActivity.selectedCategory == 0) {
                        for (int i : funnyIds) {
                            thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
                        }

                        bitmapAdapter = new BitmapAdapter(thumbnails);
                        bitmapRecycler.setAdapter(bitmapAdapter);
                        bitmapAdapter.bitmaps = thumbnails;
                        bitmapAdapter.notifyDataSetChanged();
                    } else {
                        for (int i : jewelleryIds) {
                            thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
                        }
                        bitmapAdapter = new BitmapAdapter(thumbnails);
                        bitmapRecycler.setAdapter(bitmapAdapter);
                        bitmapAdapter.bitmaps = thumbnails;
                        bitmapAdapter.notifyDataSetChanged();
                    }

                    try {
                        // Makes the thumbnail grid fill the space above buttonbar2.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                        bitmapRecycler.setLayoutParams(params);

                        bitmapRecycler.setVisibility(View.VISIBLE);
                        mIbHide.setVisibility(View.VISIBLE);
                        findViewById(R.id.save).setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // With isBeardMode set, taps add stickers keyed "Beard". In category 0,
                    // addSticker scales these to 600×650.
                    isBeardMode = true;
                    isHairMode = false;
                    isSuitMode = false;
                    isMustacheMode = false;
                }
            });
            // Crowns for the mustache tab, again only under sSelectedMode 0. Here selectTab runs
            // before hideAllPanels; the order does not matter because hideAllPanels touches no tab
            // views.
            mustacheBtn.setOnClickListener(view -> {


                selectTab(hairIcons[3], hairTexts[3]);
                hideAllPanels();
                thumbnails.clear();
                if (FirstActivity.sSelectedMode == 0) {
                    hairStylesBar.setVisibility(View.GONE);
                    curlsBtn.setVisibility(View.GONE);
                    spikyBtn.setVisibility(View.GONE);
                    designerBtn.setVisibility(View.GONE);
                    partyBtn.setVisibility(View.GONE);
                    hairStyle5Btn.setVisibility(View.GONE);

                    for (int i : crownIds) {
                        thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
                    }
                    bitmapAdapter = new BitmapAdapter(thumbnails);
                    bitmapRecycler.setAdapter(bitmapAdapter);
                    bitmapAdapter.bitmaps = thumbnails;
                    bitmapAdapter.notifyDataSetChanged();

                    try {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                        bitmapRecycler.setLayoutParams(params);

                        bitmapRecycler.setVisibility(View.VISIBLE);
                        mIbHide.setVisibility(View.VISIBLE);
                        findViewById(R.id.save).setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    isHairMode = false;
                    isBeardMode = false;
                    isMustacheMode = true;
                    isSuitMode = false;
                }
            });
            // isSuitMode is set before showSuitPanel, so BitmapAdapter binds suit thumbnails as
            // screenWidth/2 squares and taps add stickers keyed "Suits".
            suitBtn.setOnClickListener(view -> {

                selectTab(hairIcons[0], hairTexts[0]);
                hideAllPanels();
                thumbnails.clear();
                try {
                    hairStylesBar.setVisibility(View.VISIBLE);
                    buttonbar2.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (hairStylesBar != null) {
                    hairStylesBar.setVisibility(View.VISIBLE);
                }
                isHairMode = false;
                isBeardMode = false;
                isMustacheMode = false;
                isSuitMode = true;
                showSuitPanel();

            });
            // Online, the ad is shown and the next step is left to
            // EditToBackgroundDismissListener. Offline, this path hides the sticker borders,
            // snapshots the editor and opens BGActivity directly.
            findViewById(R.id.save).setOnClickListener(view -> {

                adDialog.setOnDismissListener(new EditToBackgroundDismissListener(this));

                if (internetChecker.isConnected()) {
                    adDialog.show();
                } else {
                    isEditMode = true;
                    hideAllPanels();
                    // Borders are turned off first so that they do not appear in the snapshot.
                    if (mFlStickers.getChildCount() > 0) {
                        for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                            ((StickerView) mFlStickers.getChildAt(i)).setBorderVisibility(false);
                        }
                    }
                    // With no background image set, subContainer is captured instead of the whole
                    // editor container.
                    Bitmap bitmap = mIvbackground.getDrawable() == null
                            ? internetChecker.getBitmapFromView(subContainer)
                            : internetChecker.getBitmapFromView(mRlContainerEdit);
                    if (bitmap != null) {
                        MainActivity.fromStartButton = false;
                        isEraseMode = false;
                        EditActivity.isFreeCropMode = true;
                        BGActivity.pickedBitmap = bitmap;
                        startActivity(new Intent(EditActivity.this, BGActivity.class));

                    } else {
                        Toast.makeText(EditActivity.this, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                    // The activity finishes even when the snapshot failed, right after the toast.
                    finish();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupCropView() {
        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(cropBitmap.getWidth(), cropBitmap.getHeight());
        llparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlContainerEdit.setLayoutParams(llparams);

        // The frame is cleared first so that the seekbar listener's child 0 is always this image.
        mFlCropIv.removeAllViews();
        ImageView mIvCropped = new ImageView(EditActivity.this);
        mIvCropped.setImageBitmap(cropBitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mIvCropped.setLayoutParams(params);
        mFlCropIv.addView(mIvCropped, params);
        mIvCropped.setOnTouchListener(new PhotoTouchListener(this::onCropImageSelected));
        // Progress of 20 or less gives full opacity instead: a progress of 235 gives alpha 235,
        // while 10 gives 255.
        mIvCropped.setImageAlpha(mSbCroppedIv.getProgress() > 20 ? mSbCroppedIv.getProgress() : 255);
    }

    /**
     * Fills the bottom tab arrays in the index order the click methods assume; a view id missing
     * from the layout leaves a null slot.
     */
    public final void bindBottomTabs() {
        bottomIcons[0] = findViewById(R.id.image_styles);
        bottomIcons[1] = findViewById(R.id.image_beauty);
        bottomIcons[2] = findViewById(R.id.image_bgs);
        bottomIcons[3] = findViewById(R.id.image_next);
        bottomIcons[4] = findViewById(R.id.image_ixdarex);

        bottomTexts[0] = findViewById(R.id.text_styles);
        bottomTexts[1] = findViewById(R.id.text_beauty);
        bottomTexts[2] = findViewById(R.id.text_bgs);
        bottomTexts[3] = findViewById(R.id.text_next);
        bottomTexts[4] = findViewById(R.id.text_ixdarex);

    }

    /**
     * The suit icon starts in the deactivated color. Under sSelectedMode 0, all four icons are
     * swapped for their alternate drawables.
     */
    public final void bindHairTabs() {
        hairIcons[0] = findViewById(R.id.suitimage);
        hairIcons[0].setColorFilter(mDeactiveColor);

        hairIcons[1] = findViewById(R.id.hairimg);
        hairIcons[2] = findViewById(R.id.beardsimg);
        hairIcons[3] = findViewById(R.id.mustacheeimg);
        if (FirstActivity.sSelectedMode == 0) {
            hairIcons[0].setImageResource(R.drawable.girlsuiticon);
            hairIcons[1].setImageResource(R.drawable.girlhairicon);
            hairIcons[2].setImageResource(R.drawable.girljewelleryicon);
            hairIcons[3].setImageResource(R.drawable.girlcrownicon);
        }

        hairTexts[0] = findViewById(R.id.suittext);
        hairTexts[1] = findViewById(R.id.hairtext);
        hairTexts[2] = findViewById(R.id.beardstext);
        hairTexts[3] = findViewById(R.id.mustacheetext);

    }

    /**
     * Resets the previous selection (no background, scale 0.8, black), then highlights the new
     * pair and animates it to 0.9 over 250 ms. The new pair is stored for the next call, so
     * tapping the same tab twice resets it and then highlights it again.
     */
    public final void selectTab(ImageView icon, TextView text) {
        selectedIcon.setBackgroundResource(0);
        selectedIcon.setScaleX(0.8f);
        selectedIcon.setScaleY(0.8f);

        selectedText.setScaleX(0.8f);
        selectedText.setScaleY(0.8f);
        selectedIcon.setColorFilter(getResources().getColor(R.color.black));
        selectedText.setTextColor(getResources().getColor(R.color.black));

        icon.setBackgroundResource(R.drawable.focused_bg);
        icon.setColorFilter(getResources().getColor(R.color.white));
        text.setTextColor(getResources().getColor(R.color.colorPrimary));

        icon.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        text.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        selectedIcon = icon;
        selectedText = text;
    }

    public void seekStkCloseClick() {
        collapseView(mLlStkSeekbar);
    }

    public void seekIvCloseClick() {
        collapseView(mLlCroppedIvSeekbar);
    }

    /**
     * Clears the beauty and background modes so that showActivePanel opens the sticker button
     * strip. A new ButtonAdapter is built only under sSelectedMode 0: the girl set for category 0
     * and the boy set otherwise. In other modes buttonAdapter keeps its previous value.
     */
    public void stylesClick() {
        isBeautyMode = false;
        isBgMode = false;

        bottomIcons[1].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[1].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[0].setColorFilter(getResources().getColor(R.color.blue));
        bottomTexts[0].setTextColor(getResources().getColor(R.color.blue));
        bottomIcons[4].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[4].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[2].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[2].setTextColor(getResources().getColor(R.color.black));


        hideAllPanels();
        if (FirstActivity.sSelectedMode == 0) {
            if (MainActivity.selectedCategory == 0) {
                buttonAdapter = new ButtonAdapter(girlStickerIcons, girlStickerNames);
            } else {
                buttonAdapter = new ButtonAdapter(boyStickerIcons, boyStickerNames);
            }
        }

        // Hides the category tab bar while the sticker buttons are shown.
        buttonbar2.setVisibility(View.GONE);

        mRvButtons.setAdapter(buttonAdapter);
        mRvButtons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showActivePanel();
    }

    @SuppressLint("SetTextI18n")
    public void showSuitPanel() {

        spikyImg.setImageResource(R.drawable.btn_hairstyle);
        designerImg.setImageResource(R.drawable.btn_hairstyle);
        partyImg.setImageResource(R.drawable.btn_hairstyle);
        curlsImg.setImageResource(R.drawable.btn_hairstyle);
        hairStyle5Img.setImageResource(R.drawable.more);

        spikyText.setText("Suit1");
        designerText.setText("Suit2");
        partyText.setText("Suit3");
        curlsText.setText("Suit4");
        hairStyle5Text.setText("More");

        curlsBtn.setVisibility(View.GONE);
        partyBtn.setVisibility(View.GONE);
        designerBtn.setVisibility(View.GONE);
        spikyBtn.setVisibility(View.GONE);
        hairStyle5Btn.setVisibility(View.GONE);
        if (MainActivity.selectedCategory == 0) {
            hairStyle5Btn.setVisibility(View.GONE);

            // Each resource is decoded at full size; BitmapAdapter scales only a copy when
            // binding.
            for (int i : babyResultIds) {
                thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
            }
            bitmapAdapter = new BitmapAdapter(thumbnails);
            bitmapRecycler.setAdapter(bitmapAdapter);
            bitmapAdapter.bitmaps = thumbnails;
            bitmapAdapter.notifyDataSetChanged();
            try {
                bitmapRecycler.setVisibility(View.VISIBLE);
                mIbHide.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (MainActivity.selectedCategory == 1) {
            for (int i : toddlerResultIds) {
                thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
            }
            bitmapAdapter = new BitmapAdapter(thumbnails);
            bitmapRecycler.setAdapter(bitmapAdapter);
            bitmapAdapter.bitmaps = thumbnails;
            bitmapAdapter.notifyDataSetChanged();
            try {
                bitmapRecycler.setVisibility(View.VISIBLE);
                mIbHide.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (MainActivity.selectedCategory == 2) {
            for (int i : girlResultIds) {
                thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
            }
            bitmapAdapter = new BitmapAdapter(thumbnails);
            bitmapRecycler.setAdapter(bitmapAdapter);
            bitmapAdapter.bitmaps = thumbnails;
            bitmapAdapter.notifyDataSetChanged();
            try {
                bitmapRecycler.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.GONE);
                mIbHide.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Each category passes its own refCode; category 0 has no remote suit list.
        InternetChecker checker = new InternetChecker(this);
        if (checker.isConnected()) {
            if (MainActivity.selectedCategory == 1) {
                fetchRemoteConfig(1669);
            } else if (MainActivity.selectedCategory == 2) {
                fetchRemoteConfig(1668);
            }


        } else if (MainActivity.selectedCategory != 0) {
            Toast.makeText(this, "Turn On Internet for More Suits", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    public void showHairPanel() {
        if (MainActivity.selectedCategory == 0) {
            if (FirstActivity.sSelectedMode == 0) {
                curlsBtn.setVisibility(View.GONE);
                partyBtn.setVisibility(View.GONE);
                designerBtn.setVisibility(View.GONE);
                spikyBtn.setVisibility(View.GONE);
                hairStyle5Btn.setVisibility(View.GONE);

                for (int i : babyHairIds) {
                    thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
                }
                bitmapAdapter = new BitmapAdapter(thumbnails);
                bitmapRecycler.setAdapter(bitmapAdapter);
                bitmapAdapter.bitmaps = thumbnails;
                bitmapAdapter.notifyDataSetChanged();
                try {
                    bitmapRecycler.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else if (MainActivity.selectedCategory == 1) {

            if (FirstActivity.sSelectedMode == 0) {
                curlsBtn.setVisibility(View.GONE);
                partyBtn.setVisibility(View.GONE);
                designerBtn.setVisibility(View.GONE);
                spikyBtn.setVisibility(View.GONE);
                hairStyle5Btn.setVisibility(View.GONE);

                for (int i : toddlerHairIds) {
                    thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
                }
                bitmapAdapter = new BitmapAdapter(thumbnails);
                bitmapRecycler.setAdapter(bitmapAdapter);
                bitmapAdapter.bitmaps = thumbnails;
                bitmapAdapter.notifyDataSetChanged();
                try {
                    bitmapRecycler.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else if (MainActivity.selectedCategory == 2) {

            if (FirstActivity.sSelectedMode == 0) {
                curlsBtn.setVisibility(View.GONE);
                partyBtn.setVisibility(View.GONE);
                designerBtn.setVisibility(View.GONE);
                spikyBtn.setVisibility(View.GONE);
                hairStyle5Btn.setVisibility(View.GONE);

                for (int i : girlHairIds) {
                    thumbnails.add(BitmapFactory.decodeResource(getResources(), i));
                }
                bitmapAdapter = new BitmapAdapter(thumbnails);
                bitmapRecycler.setAdapter(bitmapAdapter);
                bitmapAdapter.bitmaps = thumbnails;
                bitmapAdapter.notifyDataSetChanged();
                try {
                    bitmapRecycler.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.GONE);
                    mIbHide.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        InternetChecker checker = new InternetChecker(this);
        if (checker.isConnected()) {
            if (MainActivity.selectedCategory == 1) {
                fetchRemoteConfig(1671);
            } else if (MainActivity.selectedCategory == 2) {
                fetchRemoteConfig(1670);
            }


        } else if (MainActivity.selectedCategory != 0) {
            Toast.makeText(this, "Turn On Internet for More Hairs", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Hides only a VISIBLE view and ignores null. An INVISIBLE view is left as it is. hideView
     * below behaves identically.
     */
    public final void collapseView(View v) {

        if (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public final void hideView(View v) {
        if (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only a GONE view, so an INVISIBLE view stays invisible. showView below behaves
     * identically.
     */
    public final void expandView(View v) {
        if (v != null) {
            if (v.getVisibility() == View.GONE) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showView(View v) {
        if (v != null) {
            if (v.getVisibility() == View.GONE) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Beauty mode hands the photo to BeautyActivity through a static field and waits for request
     * 101. Background mode opens the server panel. Otherwise the sticker button strip is shown and
     * refreshed, which needs buttonAdapter to have been set.
     */
    public final void showActivePanel() {
        if (isBeautyMode) {
            BeautyActivity.photoBitmap = cropBitmap;
            startActivityForResult(new Intent(EditActivity.this, BeautyActivity.class), 101);
        } else if (isBgMode) {

            expandView(mLlBgServer);


        } else {


            expandView(mRvButtons);
            buttonAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Collapses every editing panel and brings back the save button. A NullPointerException
     * partway through is printed, and the panels after that point stay as they were.
     */
    public final void hideAllPanels() {
        try {
            collapseView(mRvButtons);
            collapseView(mLlStkSeekbar);
            collapseView(mLlCroppedIvSeekbar);
            collapseView(mRvColor);
            collapseView(mRvStickers);
            collapseView(mLlBgServer);
            collapseView(bitmapRecycler);

            findViewById(R.id.save).setVisibility(View.VISIBLE);
            mIbHide.setVisibility(View.GONE);
            helpinstruction.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onCropImageSelected() {
        hideAllPanels();
        expandView(mLlCroppedIvSeekbar);
    }

    @Override
    public void onBgSelected(int position) {
        mIvbackground.setImageBitmap(null);
        mIvbackground.setImageResource(kidsBgIds[position]);
        if (local_bg_recycler != null) {
            local_bg_recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current sticker's bitmap to EraseCropActivity through a static field; request 4
     * brings the erased bitmap back into the same sticker.
     */
    public void eraseClick() {


        hideAllPanels();
        if (currentSticker != null && mFlStickers.getChildCount() > 0) {
            EraseCropActivity.initialBitmap = currentSticker.getBitmap();
            isEraseMode = true;
            EditActivity.isFreeCropMode = false;


            Intent intent = new Intent(EditActivity.this, EraseCropActivity.class);

            startActivityForResult(intent, 4);
        } else {
            Toast.makeText(this, "please add styles...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isBgMode is not cleared here, but showActivePanel tests beauty first, so BeautyActivity
     * opens anyway.
     */
    public void beautyClick() {

        bottomIcons[1].setColorFilter(getResources().getColor(R.color.blue));
        bottomTexts[1].setTextColor(getResources().getColor(R.color.blue));
        bottomIcons[0].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[0].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[4].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[4].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[2].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[2].setTextColor(getResources().getColor(R.color.black));

        isBeautyMode = true;
        showActivePanel();
    }

    /**
     * Closes the thumbnail and sticker grids and the fifth style button, and restores the save
     * button.
     */
    public void hideClick() {

        try {
            collapseView(hairStyle5Btn);
            collapseView(mRvStickers);
            collapseView(bitmapRecycler);

            findViewById(R.id.save).setVisibility(View.VISIBLE);
            mIbHide.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Online, the panel opens at once while two chained fetches run. The AppXML row with refCode
     * 1195 gives the category JSON, and the first category's id then drives loadWallpapers.
     * Offline, bundled backgrounds are listed instead.
     */
    public void bgsClick() {
        bottomIcons[1].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[1].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[0].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[0].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[4].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[4].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[2].setColorFilter(getResources().getColor(R.color.blue));
        bottomTexts[2].setTextColor(getResources().getColor(R.color.blue));


        hideAllPanels();

        if (internetChecker.isConnected()) {

            try {
                local_bg_recycler.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                ParseQuery<ParseObject> query2 = new ParseQuery<>("AppXML");
                query2.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
                Integer refcode = 1195;
                query2.whereEqualTo("refCode", refcode);
                // Runs when Parse answers; if the query fails, e is set and nothing further
                // happens.
                query2.getFirstInBackground((GetCallback<ParseObject>) (result, e) -> {
                    if (e == null) {
                        try {
                            bgJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                            if (internetChecker.isConnected()) {
                                // In Volley, method 0 is GET.
                                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0,
                                        bgJsonUrl, null, response -> {
                                    try {
                                        Log.i("jsonmainbg", "start");
                                        // Expects a "categories" array whose objects may carry
                                        // "name" and "id". Each parsed AppInfo is appended after
                                        // the list is cleared.
                                        JSONArray jsonArray = response.getJSONArray("categories");
                                        categories.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AppInfo info = new AppInfo();
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            if (jsonObject.has("name")) {
                                                info.name = jsonObject.getString("name");
                                            }
                                            if (jsonObject.has("id")) {
                                                info.id = jsonObject.getString("id");
                                            }
                                            Log.i("jsonmainbg", "adding");
                                            categories.add(info);
                                        }
                                        categoryAdapter.notifyDataSetChanged();

                                        // The first category is selected automatically. An empty
                                        // array makes get(0) throw IndexOutOfBoundsException, and
                                        // a missing id makes parseInt(null) throw
                                        // NumberFormatException. Both are caught below, so no
                                        // wallpapers load.
                                        categoryId = Integer.parseInt(categories.get(0).id);
                                        loadWallpapers();
                                    } catch (JSONException | RuntimeException e1) {
                                        e1.printStackTrace();
                                        Log.i("jsonmainbg", "exception" + e1.getMessage());
                                    }
                                }, error -> {
                                    error.printStackTrace();
                                    Log.i("jsonmainbg", "vollery error" + error.getMessage());

                                });
                                MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                            }

                        } catch (IllegalStateException iEx) {
                            iEx.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The mode is set and the panel opened without waiting for the queries above.
            isBgMode = true;
            isBeautyMode = false;
            showActivePanel();

        } else {
            // Offline, the bundled backgrounds are listed instead, and a pick goes to
            // onBgSelected.
            local_bg_recycler.setLayoutManager(new GridLayoutManager(this, 2));
            local_bg_recycler.setAdapter(new BgLocalAdapter(getLayoutInflater(), this));
            if (local_bg_recycler != null)
                local_bg_recycler.setVisibility(View.VISIBLE);


            Toast.makeText(EditActivity.this, "Please Enable Internet For More BackGround", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The swatch strip needs a sticker to act on. Each opening resets the tick to entry 0.
     */
    public void colorClick() {

        hideAllPanels();
        if (currentSticker != null) {
            selectedColorIndex = 0;
            colorAdapter.notifyDataSetChanged();
            expandView(mRvColor);
        } else {
            Toast.makeText(this, "Please Add styles First", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Highlights tab 4 and reconfigures the category tab bar. In category 0, the beards button
     * becomes "Costume" and the mustache button is hidden. In categories 1 and 2 with
     * sSelectedMode other than 1, tabs 2 and 3 are relabelled.
     */
    public void ixdarexClick() {


        bottomIcons[4].setColorFilter(getResources().getColor(R.color.blue));
        bottomTexts[4].setTextColor(getResources().getColor(R.color.blue));
        bottomIcons[0].setColorFilter(getResources().getColor(R.color.black));
        bottomIcons[1].setColorFilter(getResources().getColor(R.color.black));
        bottomIcons[2].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[0].setTextColor(getResources().getColor(R.color.black));
        bottomTexts[1].setTextColor(getResources().getColor(R.color.black));
        bottomTexts[2].setTextColor(getResources().getColor(R.color.black));
        if (MainActivity.selectedCategory == 0) {
            hideAllPanels();
            try {
                buttonbar2.setVisibility(View.VISIBLE);
                beardsBtn.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            beardsImg.setImageResource(R.drawable.costume);
            beardsText.setText("Costume");
            if (mustacheBtn != null) {
                mustacheBtn.setVisibility(View.GONE);
            }

        } else if (MainActivity.selectedCategory == 1) {
            hideAllPanels();
            if (FirstActivity.sSelectedMode == 1) {


                if (buttonbar2 != null) {
                    buttonbar2.setVisibility(View.VISIBLE);
                }

            } else {
                if (buttonbar2 != null) {
                    buttonbar2.setVisibility(View.VISIBLE);
                }
                hairTexts[2].setText("Jewellery");
                hairTexts[3].setText("Crowns");
            }
        } else if (MainActivity.selectedCategory == 2) {
            int mode = FirstActivity.sSelectedMode;
            hideAllPanels();
            if (mode == 1) {


                if (buttonbar2 != null) {
                    buttonbar2.setVisibility(View.VISIBLE);
                }
            } else {
                if (buttonbar2 != null) {
                    buttonbar2.setVisibility(View.VISIBLE);
                }
                hairTexts[2].setText("Jewellery");
                hairTexts[3].setText("Crowns");
            }
        } else {
            // Any other category returns before mRvButtons is hidden.
            return;
        }
        try {
            mRvButtons.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        if (mLlBgServer.getVisibility() == View.VISIBLE) {
            collapseView(mLlBgServer);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("Exit");
            builder.setMessage("Do you really want to exit?");
            builder.setCancelable(false);
            DialogInterface.OnClickListener positiveListener = (dialog, which) -> finish();
            builder.setPositiveButton("Yes", positiveListener);
            DialogInterface.OnClickListener negativeListener = (dialog, which) -> dialog.cancel();
            builder.setNegativeButton("No", negativeListener);
            builder.create().show();


        }
    }

    /**
     * Highlights the background tab, hides the sticker borders and snapshots mRlContainerEdit into
     * FreeCropActivity.originalBitmap. Online, the ad's dismiss listener continues the flow;
     * offline, FreeCropActivity starts directly and this activity finishes.
     */
    public void saveClick() {
        EditActivity.isEditMode = false;
        bottomIcons[1].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[1].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[0].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[0].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[4].setColorFilter(getResources().getColor(R.color.black));
        bottomTexts[4].setTextColor(getResources().getColor(R.color.black));
        bottomIcons[2].setColorFilter(getResources().getColor(R.color.blue));
        bottomTexts[2].setTextColor(getResources().getColor(R.color.blue));
        hideAllPanels();
        if (mFlStickers.getChildCount() > 0) {
            for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                ((StickerView) mFlStickers.getChildAt(i)).setBorderVisibility(false);
            }
        }
        // This path always captures mRlContainerEdit; it has no fallback to subContainer.
        Bitmap bitmap = internetChecker.getBitmapFromView(mRlContainerEdit);
        if (bitmap != null) {
            MainActivity.fromStartButton = false;
            isEraseMode = false;
            isFreeCropMode = true;
            FreeCropActivity.originalBitmap = bitmap;
            adDialog.setOnDismissListener(new EditToFreeCropDismissListener(this));
            if (internetChecker.isConnected()) {
                adDialog.show();
            } else {
                startActivity(new Intent(this, FreeCropActivity.class));
                finish();
            }
        } else {
            Toast.makeText(this, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Looks up the AppXML row whose refCode matches, then GETs its jsonFile and passes the JSON to
     * loadCapImages. Request errors are ignored.
     */
    public void fetchRemoteConfig(int refCode) {
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            Integer refcode = refCode;
            query.whereEqualTo("refCode", refcode);
            query.getFirstInBackground((GetCallback<ParseObject>) (result, e) -> {
                if (e == null) {
                    try {
                        System.out.println("Jsonnn preview moreapps from server");
                        moreAppsJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, moreAppsJsonUrl, null, this::loadCapImages, error -> {
                        });
                        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is cleared and notified first, so stale wallpapers disappear at once. The AppXML
     * row for categoryId is then fetched, and its "wallpapers" array is appended with a single
     * notify at the end.
     */
    public final void loadWallpapers() {
        wallpapers.clear();
        backgroundAdapter.notifyDataSetChanged();
        try {
            ParseQuery<ParseObject> query3 = new ParseQuery<>("AppXML");
            query3.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            Integer refcode = categoryId;
            query3.whereEqualTo("refCode", refcode);
            query3.getFirstInBackground((GetCallback<ParseObject>) (result, e) -> {
                if (e == null) {
                    try {
                        wallpaperJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                        if (internetChecker.isConnected()) {
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0,
                                    wallpaperJsonUrl, null, response -> {
                                try {
                                    // The base URL has one host name replaced by another. Each
                                    // entry's image name is then appended as plain text, so the
                                    // base must end with any separator it needs.
                                    String imageBaseUrl = response.getString("imageurl")
                                            .replace("old-cdn.example", "cdn.example");

                                    JSONArray jsonArray = response.getJSONArray("wallpapers");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ConfigEntry wallpaper = new ConfigEntry();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject.has("image")) {
                                            // Entries without "image" keep a null imageUrl. "type"
                                            // is stored as a string and parsed only when
                                            // BackgroundAdapter binds the row.
                                            wallpaper.imageUrl = imageBaseUrl + jsonObject.getString("image");
                                        }
                                        if (jsonObject.has("type")) {
                                            wallpaper.type = jsonObject.getString("type");
                                        }
                                        wallpapers.add(wallpaper);
                                    }
                                    backgroundAdapter.notifyDataSetChanged();

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }, error -> {
                                error.printStackTrace();
                            });
                            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                        }

                    } catch (IllegalStateException iEx) {
                        iEx.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "imageUrl" base and the "Caps" array. For each entry it records a blank XmlMarker
     * and starts a Picasso download whose bitmap is appended to thumbnails.
     */
    public final void loadCapImages(JSONObject response) {

        try {
            String imageBaseUrl = response.getString("imageUrl")
                    .replace("old-cdn.example", "cdn.example");
            JSONArray jsonArray = response.getJSONArray("Caps");
            capItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                XmlMarker item = new XmlMarker();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // These values are read and discarded, but a missing key still throws
                // JSONException and ends the loop. Entries handled before it remain.
                jsonObject.getString("name");
                jsonObject.getString("changeTag");
                String imageName = jsonObject.getString("image");
                String url = imageBaseUrl + imageName;
                capItems.add(item);
                Log.e("image path", imageBaseUrl + imageName);
                // Bitmaps are appended in the order downloads finish, not in JSON order; failed
                // downloads add nothing.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        thumbnails.add(bitmap);
                        bitmapAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable drawable) {

                    }
                };
                // Picasso holds targets weakly, so each one is kept here until the activity goes.
                capTargets.add(target);
                Picasso.get().load(imageBaseUrl + imageName).into(target);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The beauty result replaces the base photo, and setupCropView
        // rebuilds the image view from it.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            cropBitmap = BeautyActivity.photoBitmap;
            setupCropView();
        }
        try {
            // An erase result replaces the current sticker's bitmap, as long as a sticker is still
            // current.
            if (requestCode == 4) {
                if (resultCode == RESULT_OK && currentSticker != null) {
                    currentSticker.setBitmap(EraseCropActivity.resultBitmap);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            // A paint result does the same with StickerPaintActivity.paintedBitmap.
            if (resultCode == RESULT_OK && requestCode == 1111 && currentSticker != null) {
                currentSticker.setBitmap(StickerPaintActivity.paintedBitmap);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        isEraseMode = false;
        if (mRvButtons != null) {
            mRvButtons.setAdapter(null);
            mRvButtons = null;
        }
        if (mRvStickers != null) {
            mRvStickers.setAdapter(null);
            mRvStickers = null;
        }
        if (mRvColor != null) {
            mRvColor.setAdapter(null);
            mRvColor = null;
        }
        if (mRvBgMain != null) {
            mRvBgMain.setAdapter(null);
            mRvBgMain = null;
        }
        if (mRvBgSub != null) {
            mRvBgSub.setAdapter(null);
            mRvBgSub = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Bundled hair for category 2 under sSelectedMode 0; toddlerHairIds and babyHairIds below
     * serve categories 1 and 0.
     */
    public int[] girlHairIds = {R.drawable.girlhair1_result, R.drawable.girlhair2_result,
            R.drawable.girlhair3_result, R.drawable.girlhair4_result, R.drawable.girlhair5_result, R.drawable.girlhair6_result,
            R.drawable.girlhair7_result, R.drawable.girlhair8_result, R.drawable.girlhair9_result,
            R.drawable.girlhair10_result, R.drawable.girlhair11_result};

    public int[] toddlerHairIds = {R.drawable.girlhairtoddler01_result,
            R.drawable.girlhairtoddler02_result, R.drawable.girlhairtoddler03_result, R.drawable.girlhairtoddler04_result,
            R.drawable.girlhairtoddler05_result, R.drawable.girlhairtoddler06_result, R.drawable.girlhairtoddler07_result,
            R.drawable.girlhairtoddler08_result, R.drawable.girlhairtoddler09_result, R.drawable.girlhairtoddler10_result,
            R.drawable.girlhairtoddler11_result};

    /**
     * Listed by the mustache tab under sSelectedMode 0.
     */
    public int[] crownIds = {R.drawable.girlcrown01_result, R.drawable.girlcrown02_result,
            R.drawable.girlcrown03_result, R.drawable.girlcrown04_result, R.drawable.girlcrown05_result,
            R.drawable.girlcrown06_result, R.drawable.girlcrown07_result, R.drawable.girlcrown08_result,
            R.drawable.girlcrown09_result, R.drawable.girlcrown10_result, R.drawable.girlcrown11_result,
            R.drawable.girlcrown12_result, R.drawable.girlcrown13_result, R.drawable.girlcrown14_result,
            R.drawable.girlcrown15_result};

    public int[] babyHairIds = {R.drawable.girlhairbaby01_result, R.drawable.girlhairbaby02_result,
            R.drawable.girlhairbaby03_result, R.drawable.girlhairbaby05_result,
            R.drawable.girlhairbaby06_result};

    /**
     * Listed by the beard tab under sSelectedMode 0 for any category except 0.
     */
    public int[] jewelleryIds = {R.drawable.girljewellery01_result, R.drawable.girljewellery02_result,
            R.drawable.girljewellery03_result, R.drawable.girljewellery04_result, R.drawable.girljewellery05_result,
            R.drawable.girljewelry06_result, R.drawable.girljewelry07_result, R.drawable.girljewelry08_result,
            R.drawable.girljewelry09_result, R.drawable.girljewelry10_result, R.drawable.girljewelry12_result,
            R.drawable.girljewelry13_result, R.drawable.girljewelry14_result, R.drawable.girljewelry15_result,
            R.drawable.girljewelry16_result, R.drawable.girljewelry17_result};

    /**
     * Sticker set for button position 1 in category 0; watchIds serves the same position in other
     * categories.
     */
    public int[] accessoryIds = {
            R.drawable.girlacce01, R.drawable.girlacce02, R.drawable.girlacce03, R.drawable.girlacce04, R.drawable.girlacce05,
            R.drawable.girlacce06, R.drawable.girlacce07, R.drawable.girlacce08, R.drawable.girlacce09, R.drawable.girlacce10,
            R.drawable.girlacce11, R.drawable.girlacce12, R.drawable.girlacce13, R.drawable.girlacce14};

    /**
     * Sticker set for button position 3, labelled "Eyes".
     */
    public int[] lensIds = {R.drawable.gilrlens01, R.drawable.gilrlens02,
            R.drawable.gilrlens03, R.drawable.gilrlens04, R.drawable.gilrlens05,
            R.drawable.gilrlens06, R.drawable.gilrlens07, R.drawable.gilrlens08,
            R.drawable.gilrlens09, R.drawable.gilrlens10, R.drawable.gilrlens11,
            R.drawable.gilrlens12};

    /**
     * Sticker set for button position 2, labelled "Tattoo".
     */
    public int[] tattooIds = {R.drawable.girltatoo01, R.drawable.girltatoo02,
            R.drawable.girltatoo03, R.drawable.girltatoo04, R.drawable.girltatoo05,
            R.drawable.girltatoo06, R.drawable.girltatoo07, R.drawable.girltatoo08,
            R.drawable.girltatoo09, R.drawable.girltatoo10};

    /**
     * Sticker set for button position 0.
     */
    public int[] sunglassIds = {
            R.drawable.girlsunglass01, R.drawable.girlsunglass02, R.drawable.girlsunglass03, R.drawable.girlsunglass04, R.drawable.girlsunglass05,
            R.drawable.girlsunglass06, R.drawable.girlsunglass07, R.drawable.girlsunglass08, R.drawable.girlsunglass09, R.drawable.girlsunglass10};

    /**
     * Sticker set for button position 4.
     */
    public int[] facePaintIds = {
            R.drawable.girlfacepaint01, R.drawable.girlfacepaint02, R.drawable.girlfacepaint03, R.drawable.girlfacepaint04, R.drawable.girlfacepaint05,
            R.drawable.girlfacepaint06, R.drawable.girlfacepaint07, R.drawable.girlfacepaint08,
            R.drawable.girlfacepaint09, R.drawable.girlfacepaint10, R.drawable.girlfacepaint11,
            R.drawable.girlfacepaint12, R.drawable.girlfacepaint13, R.drawable.girlfacepaint14,
            R.drawable.girlfacepaint15, R.drawable.girlfacepaint16
    };

    public int[] watchIds = {R.drawable.girlwatch02, R.drawable.girlwatch03,
            R.drawable.girlwatch04, R.drawable.girlwatch05, R.drawable.girlwatch06,
            R.drawable.girlwatch07, R.drawable.girlwatch08, R.drawable.girlwatch09,
            R.drawable.girlwatch10, R.drawable.girlwatch11, R.drawable.girlwatch12};

    /**
     * Indexed by the position given to onBgSelected.
     */
    public int[] kidsBgIds = {R.drawable.kdbg1, R.drawable.kdbg2,
            R.drawable.kdbg3, R.drawable.kdbg4, R.drawable.kdbg5,
            R.drawable.kdbg6};


    /**
     * Receives one blank XmlMarker per remote entry and is cleared at the start of each
     * loadCapImages call.
     */
    public ArrayList<XmlMarker> capItems = new ArrayList<>();
    /**
     * Grows by one target per remote image; nothing in this class clears it.
     */
    public ArrayList<Target> capTargets = new ArrayList<>();

    /**
     * At most one of these is true after a category tab click. BitmapAdapter checks them in order
     * to pick the key for addSticker.
     */
    public boolean isHairMode = false, isSuitMode = false, isBeardMode = false, isMustacheMode = false;


    public int[] babyResultIds = {R.drawable.girlbaby01_result, R.drawable.girlbaby02_result,
            R.drawable.girlbaby03_result, R.drawable.girlbaby04_result, R.drawable.girlbaby05_result,
            R.drawable.girlbaby06_result, R.drawable.girlbaby07_result, R.drawable.girlbaby08_result,
            R.drawable.girlbaby09_result, R.drawable.girlbaby10_result, R.drawable.girlbaby11_result,
            R.drawable.girlbaby12_result, R.drawable.girlbaby13_result};

    public int[] toddlerResultIds = {R.drawable.girltodler01_result, R.drawable.girltodler02_result,
            R.drawable.girltodler03_result, R.drawable.girltodler04_result, R.drawable.girltodler05_result,
            R.drawable.girltodler06_result, R.drawable.girltodler07_result, R.drawable.girltodler08_result,
            R.drawable.girltodler09_result};

    public int[] girlResultIds = {R.drawable.girl01_result, R.drawable.girl02_result,
            R.drawable.girl03_result, R.drawable.girl04_result, R.drawable.girl05_result,
            R.drawable.girl06_result, R.drawable.girl07_result, R.drawable.girl08_result,
            R.drawable.girl09_result, R.drawable.girl10_result};

    public int[] funnyIds = {R.drawable.girlfunny01, R.drawable.girlfunny02,
            R.drawable.girlfunny03, R.drawable.girlfunny04, R.drawable.girlfunny05,
            R.drawable.girlfunny06, R.drawable.girlfunny07, R.drawable.girlfunny08,
            R.drawable.girlfunny09, R.drawable.girlfunny10, R.drawable.girlfunny11,
            R.drawable.girlfunny12};


    /**
     * Places a sticker in mFlStickers and makes it current. It resets the highlighted tab, scales
     * the bitmap, and looks for an existing sticker with the same key, ignoring case. It then
     * hides all borders and either reuses the match or adds a new StickerView on top.
     */
    public static void addSticker(EditActivity activity, Bitmap childBmp, String value) {

        ImageView selectedIcon = activity.selectedIcon;
        TextView selectedText = activity.selectedText;
        selectedIcon.setBackgroundResource(0);

        selectedIcon.setScaleX(0.8f);
        selectedIcon.setScaleY(0.8f);

        selectedText.setScaleX(0.8f);
        selectedText.setScaleY(0.8f);


        selectedIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        selectedText.setTextColor(activity.getResources().getColor(R.color.black));


        Bitmap newBmp = null;
        Log.e("value", value);
        // && binds tighter than ||, so "Suits" always scales to 600×650, while "Beard" does so
        // only in category 0. A "Beard" in category 1 therefore falls through to 300×300, and
        // "Tattoo" is 350×350.
        if ((value.equals("Suits")) || (value.equals("Beard")) && (MainActivity.selectedCategory == 0)) {
            newBmp = Bitmap.createScaledBitmap(childBmp, 600, 650, false);
        } else if (value.equals("Tattoo")) {
            newBmp = Bitmap.createScaledBitmap(childBmp, 350, 350, false);
        } else {
            newBmp = Bitmap.createScaledBitmap(childBmp, 300, 300, false);
        }

        activity.findViewById(R.id.save).setVisibility(View.VISIBLE);
        activity.mIbHide.setVisibility(View.GONE);
        boolean filterAvailable = false;
        int filterAvailableIndex = 0;
        FrameLayout frameLayout = activity.mFlStickers;
        // The loop stops at the first child whose key matches, so that child's index is the one
        // reused.
        if (frameLayout.getChildCount() > 0) {
            int childCount = frameLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (((StickerView) frameLayout.getChildAt(i)).getKeyValue().equalsIgnoreCase(value)) {
                    filterAvailable = true;
                    filterAvailableIndex = i;
                    break;
                }
            }
        }
        // A sticker of the same kind is replaced, except eyes and tattoos which may be added several times
        boolean multiple = (value.equals("Eyes") || value.equals("Tattoo")) ? false : filterAvailable;

        // Clears every border, so only the sticker about to become current shows one.
        int j = 0;
        while (true) {
            if (j >= frameLayout.getChildCount()) {
                break;
            } else {
                ((StickerView) frameLayout.getChildAt(j)).setBorderVisibility(false);
                j++;
            }
        }

        // Reusing a sticker swaps its bitmap, brings it to the front and resets its alpha to 255
        // before syncing the seekbar.
        if (multiple) {
            try {
                StickerView stickerView = (StickerView) frameLayout.getChildAt(filterAvailableIndex);
                stickerView.setBitmap(newBmp);
                stickerView.setBorderVisibility(true);
                frameLayout.bringChildToFront(stickerView);
                activity.currentSticker = stickerView;
                stickerView.setBitmapAlpha(255);
                activity.expandView(activity.mLlStkSeekbar);
                activity.showView(activity.stickerBar);
                activity.collapseView(activity.mLlCroppedIvSeekbar);
                activity.mSbSticker.setProgress(activity.currentSticker.getBitmapAlpha());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else {
            try {
                try {
                    // A new sticker is keyed with value, so later picks of the same kind can find
                    // and replace it.
                    StickerView stickerView2 = new StickerView(activity);
                    stickerView2.setBitmap(newBmp);
                    stickerView2.setBitmapAlpha(255);
                    stickerView2.setListener(new StickerEventListener(activity));
                    stickerView2.setKeyValue(value);
                    stickerView2.setBorderVisibility(true);
                    frameLayout.addView(stickerView2);
                    frameLayout.bringChildToFront(stickerView2);
                    activity.currentSticker = stickerView2;
                    activity.expandView(activity.mLlStkSeekbar);
                    activity.showView(activity.stickerBar);
                    activity.collapseView(activity.mLlCroppedIvSeekbar);
                    activity.mSbSticker.setProgress(activity.currentSticker.getBitmapAlpha());
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

    }


    /**
     * Lists background categories by name. Tapping a row loads that category's wallpapers, and the
     * highlight follows selectedCategoryIndex.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {

        public ArrayList categoryItems;

        public CategoryAdapter(ArrayList items) {
            categoryItems = items;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_bg_main, parent, false);
            return new CategoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            try {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // The name is read from the activity's categories list, which is the same list as
                // categoryItems.
                categoryViewHolder.titleText.setText(
                        categories.get(categoryViewHolder.getAdapterPosition()).getName());

                // Online, the category's id becomes categoryId and loadWallpapers runs behind a
                // spinner. The highlight moves even when offline.
                categoryViewHolder.titleText.setOnClickListener(v -> {
                    int position1 = categoryViewHolder.getAdapterPosition();
                    if (internetChecker.isConnected()) {
                        categoryId = Integer.parseInt(categories.get(position1).id);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setTitle("Loading Backgrounds..");
                        progressDialog.show();
                        loadWallpapers();
                    } else {
                        Toast.makeText(EditActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                    }

                    selectedCategoryIndex = position1;
                    notifyDataSetChanged();
                });

                if (selectedCategoryIndex == position) {
                    categoryViewHolder.titleText.setTextColor(mActivePinkColor);
                } else {
                    categoryViewHolder.titleText.setTextColor(getResources().getColor(R.color.white));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return categoryItems.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                titleText = itemView.findViewById(R.id.bg_main_text);

            }
        }
    }

    /**
     * Shows wallpapers in the staggered grid, sized by their type string and loaded with Picasso.
     * A tap loads the full image through ImageLoadCallback and closes the panel.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {

        public EditActivity activity = EditActivity.this;
        public ImageLoadCallback wallpaperTarget;
        public ArrayList backgrounds;

        public BackgroundAdapter(ArrayList items) {
            backgrounds = items;
        }

        @Override
        public int getItemCount() {
            return backgrounds.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_bg, parent, false);
            return new BackgroundViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {

                BackgroundViewHolder vh = (BackgroundViewHolder) holder;
                // Type "1" is square, "2" portrait and "3" landscape, using the sizes from
                // onPreDraw. Other numbers keep the layout's own size. A non-numeric type throws
                // NumberFormatException, which the catch below absorbs, so that row gets no image.
                if (wallpapers.get(vh.getAdapterPosition()).type != null) {
                    vh.typeImage.setVisibility(View.VISIBLE);
                    int item = Integer.parseInt(wallpapers.get(vh.getAdapterPosition()).type);
                    switch (item) {
                        case 1:
                            Log.i("imagetype", "square" + squareHeight);
                            vh.typeImage.setImageResource(R.drawable.thumb_square);
                            vh.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) squareWidth, (int) squareHeight));
                            break;
                        case 2:
                            Log.i("imagetype", "portrait" + portraitHeight);
                            vh.typeImage.setImageResource(R.drawable.thumb_potrait);
                            vh.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) portraitWidth, (int) portraitHeight));
                            break;
                        case 3:
                            Log.i("imagetype", "landscape" + landscapeHeight);
                            vh.typeImage.setImageResource(R.drawable.thumb_landscape);
                            vh.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) landscapeWidth, (int) landscapeHeight));
                            break;
                    }
                } else {
                    vh.typeImage.setVisibility(View.GONE);
                }

                RequestCreator request = Picasso.get().load(wallpapers.get(vh.getAdapterPosition()).imageUrl);
                request.placeholder(R.drawable.image_loading_portrait);
                request.into(vh.bgImage, new ProgressDismissListener(this, vh));

                // A negative adapter position means the row was removed while the tap was in
                // flight.
                vh.bgImage.setOnClickListener(v -> {
                    if (vh.getAdapterPosition() >= 0) {
                        // Kept in a field: Picasso holds the target only weakly.
                        wallpaperTarget = new ImageLoadCallback(this);
                        Picasso.get().load(wallpapers.get(vh.getAdapterPosition()).imageUrl)
                                .into(wallpaperTarget);
                        collapseView(mLlBgServer);
                    }

                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {

            public ImageView bgImage, typeImage;
            public RelativeLayout itemLayout;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                bgImage = itemView.findViewById(R.id.iv_bg_item);
                typeImage = itemView.findViewById(R.id.iv_image_type);
                itemLayout = itemView.findViewById(R.id.rl_item_bg);
            }
        }
    }

    /**
     * Shows thumbnails for the current category tab and adds the tapped one as a sticker. The
     * bitmaps list is the activity's shared thumbnails list.
     */
    public class BitmapAdapter extends RecyclerView.Adapter {

        public ArrayList<Bitmap> bitmaps;

        public BitmapAdapter(ArrayList<Bitmap> items) {
            bitmaps = items;
        }

        @Override
        public int getItemCount() {
            try {
                return bitmaps.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.itemshape, parent, false);
            return new BitmapViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            BitmapViewHolder vh = (BitmapViewHolder) holder;
            // Suit thumbnails are set at full resolution in a square of half the screen width (540
            // for a 1080-pixel screen). Other kinds get a fresh 250×250 copy on every bind.
            if (isSuitMode) {
                vh.imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2));

                vh.imageView.setImageBitmap(bitmaps.get(vh.getAdapterPosition()));
            } else {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmaps.get(vh.getAdapterPosition()), 250, 250, false);
                vh.imageView.setImageBitmap(scaledBitmap);
            }
            // The unscaled bitmap from the list is passed on, not the thumbnail copy. When no mode
            // flag is set, the tap only closes the grid.
            vh.imageView.setOnClickListener(v -> {
                if (isHairMode) {
                    addSticker(EditActivity.this, bitmaps.get(vh.getAdapterPosition()), "Hair");
                } else if (isBeardMode) {
                    addSticker(EditActivity.this, bitmaps.get(vh.getAdapterPosition()), "Beard");
                } else if (isMustacheMode) {
                    addSticker(EditActivity.this, bitmaps.get(vh.getAdapterPosition()), "Mustache");
                } else if (isSuitMode) {
                    addSticker(EditActivity.this, bitmaps.get(vh.getAdapterPosition()), "Suits");
                }
                collapseView(bitmapRecycler);
            });
        }

        public class BitmapViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public BitmapViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.shapeview);

            }
        }
    }

    /**
     * One circle per colorResIds entry; a tap moves the tick to that entry.
     */
    public class ColorAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return colorResIds.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_color, parent, false);
            return new ColorViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            try {

                ColorViewHolder vh = (ColorViewHolder) holder;


                vh.colorView.setImageResource(colorResIds[position]);

                vh.colorView.setOnClickListener(v -> {
                    if (vh.getAdapterPosition() >= 0) {
                        int count = mFlStickers.getChildCount();
                        selectedColorIndex = vh.getAdapterPosition();
                        notifyDataSetChanged();
                    }

                });
                // Rows that are not selected were already given their own resource above, so a
                // recycled holder loses the tick on rebind.
                if (selectedColorIndex == position) {
                    Picasso.get().load(R.drawable.tickhighlight2).into(vh.colorView, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public class ColorViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView colorView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorView = itemView.findViewById(R.id.civ_color);
            }
        }
    }

    /**
     * Horizontal strip of sticker kinds: icon and label arrays share indexes. A tap opens the
     * matching sticker grid and marks the button as selected.
     */
    public class ButtonAdapter extends RecyclerView.Adapter {

        public int[] iconIds;
        public String[] labels;
        public int selectedIndex = -1;

        public ButtonAdapter(int[] iconIds, String[] labels) {
            this.iconIds = iconIds;
            this.labels = labels;
        }

        @Override
        public int getItemCount() {
            // Category 0 outside sSelectedMode 0 drops the last entry: five buttons become four,
            // and "FacePaint" is not shown.
            if (MainActivity.selectedCategory == 0 && FirstActivity.sSelectedMode != 0) {
                return iconIds.length - 1;
            }
            return iconIds.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_button, parent, false);
            return new ButtonViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;

            Picasso.get().load(iconIds[buttonViewHolder.getAdapterPosition()]).into(buttonViewHolder.iconView, null);
            buttonViewHolder.labelView.setText(labels[buttonViewHolder.getAdapterPosition()]);

            buttonViewHolder.iconView.setOnClickListener(v -> {

                if (buttonViewHolder.getAdapterPosition() >= 0) {
                    // Under sSelectedMode 0, position 0 is sunglasses, 1 accessories or watches, 2
                    // tattoos, 3 lenses and 4 face paint. In other modes mRvStickers keeps
                    // whatever adapter it had.
                    if ((FirstActivity.sSelectedMode == 0) && (buttonViewHolder.getAdapterPosition() == 2)) {
                        mRvStickers.setAdapter(new StickerAdapter(tattooIds));
                    } else if ((FirstActivity.sSelectedMode == 0) && (buttonViewHolder.getAdapterPosition() == 3)) {
                        mRvStickers.setAdapter(new StickerAdapter(lensIds));
                    } else if ((FirstActivity.sSelectedMode == 0) && (buttonViewHolder.getAdapterPosition() == 1)) {

                        if (MainActivity.selectedCategory == 0) {
                            mRvStickers.setAdapter(new StickerAdapter(accessoryIds));
                        } else {
                            mRvStickers.setAdapter(new StickerAdapter(watchIds));
                        }
                    } else if ((FirstActivity.sSelectedMode == 0) && (buttonViewHolder.getAdapterPosition() == 0)) {
                        mRvStickers.setAdapter(new StickerAdapter(sunglassIds));
                    } else if ((FirstActivity.sSelectedMode == 0) && (buttonViewHolder.getAdapterPosition() == 4)) {
                        mRvStickers.setAdapter(new StickerAdapter(facePaintIds));
                    }


                    findViewById(R.id.save).setVisibility(View.GONE);
                    expandView(mRvStickers);
                    // Stored so that StickerAdapter can name the chosen sticker after this tab.
                    selectedStickerIndex = buttonViewHolder.getAdapterPosition();
                    if (mIbHide != null)
                        mIbHide.setVisibility(View.VISIBLE);
                    selectedIndex = buttonViewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }

            });
            // The selected button gets a white icon on the focused background and the active label
            // color; all others use the deactivated color.
            buttonViewHolder.iconView.setColorFilter(selectedIndex == buttonViewHolder.getAdapterPosition()
                    ? getResources().getColor(R.color.white) : mDeactiveColor);
            buttonViewHolder.iconView.setBackgroundResource(selectedIndex == buttonViewHolder.getAdapterPosition()
                    ? R.drawable.focused_bg : R.color.white);
            buttonViewHolder.labelView.setTextColor(selectedIndex == buttonViewHolder.getAdapterPosition()
                    ? mActiveColor : mDeactiveColor);
        }

        public class ButtonViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView labelView;
            public LinearLayout buttonLayout;

            public ButtonViewHolder(View itemView) {
                super(itemView);
                buttonLayout = (LinearLayout) itemView.findViewById(R.id.ll_button);
                iconView = (ImageView) itemView.findViewById(R.id.iv_button);
                labelView = (TextView) itemView.findViewById(R.id.tv_button);
                // Each button is a fifth of the screen width less 10 pixels: 1080 gives 206.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((screenWidth / 5) - 10, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Grid of stickers for one tab. A tap decodes the full resource and passes it to addSticker
     * under the tab's name.
     */
    public class StickerAdapter extends RecyclerView.Adapter {

        public int[] resIds;

        public StickerAdapter(int[] resIds) {
            this.resIds = resIds;
        }

        @Override
        public int getItemCount() {
            return resIds.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_substicker, parent, false);
            return new StickerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StickerViewHolder vh = (StickerViewHolder) holder;
            Picasso.get().load(resIds[vh.getAdapterPosition()]).into(vh.itemImage, null);
            vh.itemImage.setOnClickListener(v -> {
                if (vh.getAdapterPosition() >= 0) {
                    // The resource is decoded at full size here; addSticker scales it to the size
                    // for its key.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resIds[vh.getAdapterPosition()]);
                    addSticker(EditActivity.this, bitmap,
                            MainActivity.selectedCategory == 0
                                    ? girlStickerNames[selectedStickerIndex]
                                    : boyStickerNames[selectedStickerIndex]);
                    if (mIbHide != null)
                        mIbHide.setVisibility(View.GONE);
                    collapseView(mRvStickers);
                }
            });
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {

            public ImageView itemImage;

            public StickerViewHolder(View itemView) {
                super(itemView);
                itemImage = itemView.findViewById(R.id.item_simg);
            }
        }
    }

}
