/*
 * Runs the photo-composing screen, where the static pickedBitmap sits over a background image and
 * the user adds image stickers, overlays and text stickers on a StickerView before saving.
 * onCreate wires every view and listener, then starts two Parse lookups for sticker and overlay
 * indexes, whose JSON is cached by change tag and parsed into category grids. Tapping a category
 * fetches its item list through Volley, and tapping an item downloads its image with Picasso into
 * a callback object. Backgrounds come from WallpaperBg_Activity through onActivityResult, or from
 * the local grid through onBgSelected. Save captures the container and moves on to
 * FiltersActivity, after the full-screen ad when online.
 */
package com.telrania.ixdarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.prettify.R;

import app.ixdarex.ui.BgFirstImageCallback;
import app.ixdarex.ui.BgLocalAdapter;
import app.ixdarex.ui.BgLocalSelectListener;
import app.ixdarex.ui.BgOverlayDismissListener;
import app.ixdarex.ui.BgSecondImageCallback;
import app.ixdarex.ui.BgStickerDismissListener;
import e.d.a.ads.AdDialog;
import e.d.a.settings.PathHolder;
import e.d.a.settings.ShareSettings;
import e.d.a.settings.ThemeConfig;
import e.d.a.settings.TokenHolder;
import app.ixdarex.ui.sticker.DeleteAction;
import app.ixdarex.ui.sticker.FlipHorizontalAction;
import app.ixdarex.ui.sticker.FlipVerticalAction;
import app.ixdarex.ui.sticker.FontAdapter;
import app.ixdarex.ui.sticker.FontManager;
import app.ixdarex.ui.sticker.ResizeAction;
import app.ixdarex.ui.sticker.Sticker;
import app.ixdarex.ui.sticker.StickerIcon;
import app.ixdarex.ui.sticker.StickerView;
import app.ixdarex.ui.sticker.TextSticker;
import app.ixdarex.ui.util.BackgroundPanelListener;
import app.ixdarex.ui.util.ImageTouchListener;
import app.ixdarex.ui.util.InternetChecker;
import app.ixdarex.ui.util.JsonCache;
import app.ixdarex.ui.widget.ImageSticker;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.Utils;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.builder.PositiveButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BgLocalSelectListener through onBgSelected, which the offline background grid built
 * in showBackgroundPicker reports to, and BackgroundPanelListener through showBackgroundAlpha.
 * Nearly all state lives in public fields that onCreate assigns, and the inner adapters and the
 * callback objects built from them work on those fields directly. Any method that runs before
 * onCreate has set a field sees it null.
 */
public class BGActivity extends Activity implements BgLocalSelectListener ,BackgroundPanelListener{
    public StickerView stickerView;
    public TextSticker textSticker;
    public AdDialog fullScreenAd;
    /**
     * Items of the sticker category that is open. A category tap replaces it with an empty list
     * before loadStickers appends the fetched items, and showStickers then binds it to
     * stickerGrid.
     */
    public ArrayList<PathHolder> stickers;
    public AdView bannerAd,adView;
    public LinearLayout backgroundButton,overlayButton,stickerButton,textButton;
    public ImageView backgroundImage,overlayImage,stickerImage,textImage,mainImage,croppedImage;
    public TextView backgroundLabel,overlayLabel,stickerLabel,textLabel;
    public ImageView selectedIcon;
    public TextView selectedLabel;
    public Animation slideUpAnim,slideUpAnim2,slideDownAnim;
    /**
     * Static, so both outlive this instance and any class can read or set them. pickedBitmap is
     * the image being composed and must be set before this screen starts, or onCreate finishes at
     * once. resultBitmap becomes the background when WallpaperBg_Activity returns RESULT_OK for
     * request 1001.
     */
    public static Bitmap pickedBitmap,resultBitmap;

    /**
     * Display size in pixels, read once in onCreate from the default display.
     */
    public int screenWidth,screenHeight;
    public RelativeLayout rootView,container;
    /**
     * Rebuilt each time the sticker layer is positioned: sized to pickedBitmap and centred in edit
     * mode, otherwise MATCH_PARENT and centred after a background is chosen.
     */
    public RelativeLayout.LayoutParams stickerLayoutParams;
    public Typeface typeface;
    /**
     * alphaSeekBar fades croppedImage, stickerAlphaSeekBar fades editingView, and the opacity,
     * shadow and size bars change the paint of stickerView's current sticker when it is a
     * TextSticker.
     */
    public SeekBar alphaSeekBar,stickerAlphaSeekBar,opacitySeekBar,shadowSeekBar,textSizeSeekBar;
    public LinearLayout alphaLayout,stickerAlphaLayout,shadowLayout,opacityLayout,sizeLayout;
    public FontManager fontManager;
    public String pendingText;
    public Button saveButton,shadowButton,textOpacityButton,textSizeButton,addTextButton,italicButton,underlineButton,boldButton,textFontButton,textColorButton;
    public ImageButton hideTextButton;
    public HorizontalScrollView textButtonsScroll;

    /**
     * Used with the keys stickers and overlays; isUpToDate, load and save each take the key, a
     * change tag and this activity.
     */
    public JsonCache jsonCache;
    public String stickerText;

    public GridView stickerGrid,stickerCategoryGrid,overlayGridView,overlayCategoryGrid;
    public ArrayList<ThemeConfig> stickerCategories;
    public ArrayList<ShareSettings> overlayCategories;
    /**
     * Parsed from the tapped category's refCode and passed to loadStickers or loadOverlays as the
     * Parse refCode filter.
     */
    public int  stickerCategoryId,overlayCategoryId;
    public String stickerPackageId,overlayPackageId;
    public ArrayList<TokenHolder> overlays;

    /**
     * Image sticker views in the order they were added. onTop moves one to the end and onDelete
     * removes it. Text stickers go through stickerView.addSticker and are not kept here.
     */
    public ArrayList<View> views;

    public Button shadowOkButton,sizeOkButton,opacityOkButton;
    public ImageButton hideGridButton;
    /**
     * Set by addSticker and never reset. The save button clears the selected sticker's edit state
     * only when it is true, and at that point selectedView is non-null because addSticker sets
     * both.
     */
    public boolean hasStickers=false;
    public String TAG = "EditImage ",stickerJsonUrl,overlayJsonUrl;
    public String stickerChangeTag,overlayChangeTag;
    public LinearLayout mLlBannerAdContainer;
    /**
     * editingView is the sticker that stickerAlphaSeekBar changes, and selectedView is the one
     * drawn in edit state. After addSticker or onEdit both point to the same sticker.
     */
    public ImageSticker editingView,selectedView;
    /**
     * Record which online grid was opened last, and hideGridButton uses them to choose the grid to
     * animate. Every assignment in this class is a literal true or false, so they are never null.
     */
    public Boolean stickerMode=false,overlayMode=false;

    /**
     * Drawable resources for the offline background grid. onBgSelected indexes this array directly
     * with the chosen position, so only positions 0 to 5 are valid and any other throws
     * ArrayIndexOutOfBoundsException.
     */
    public int backgroundIds[]=new int[]{
            R.drawable.kdbg1,
            R.drawable.kdbg2,
            R.drawable.kdbg3,
            R.drawable.kdbg4,
            R.drawable.kdbg5,
            R.drawable.kdbg6
    };
    /**
     * Offline background grid, filled in showBackgroundPicker. Its visibility is also the first
     * thing onBackPressed checks.
     */
    public RecyclerView localBgRecycler;
    // Picasso holds Targets weakly, so the last sticker and overlay loads are kept here.
    public BgSecondImageCallback stickerTarget;
    public BgFirstImageCallback overlayTarget;

    /**
     * Adds bitmap as a new ImageSticker child of stickerView, makes it both the selected and the
     * editing sticker, and swaps the background alpha bar for the sticker alpha bar. onCreate
     * passes this method to ImageTouchListener as its callback. The listener set below keeps views
     * in step with stickerView: delete removes the sticker from both, top moves it to the end of
     * views, and edit moves the selection to the touched sticker.
     */
    public void addSticker(final Bitmap bitmap) {
        hasStickers=true;
        ImageSticker ss=new ImageSticker(BGActivity.this);
        ImageSticker sticker=ss;
        sticker.setImageBitmap(bitmap);
        sticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDelete() {
                Log.e("delete","Ondelete");
                // Uses the sticker captured from the enclosing call, so each listener removes only
                // the sticker it was created for.
                views.remove(sticker);
                stickerView.removeView(sticker);
            }

            @Override
            public void onTop(ImageSticker sticker) {
                Log.e("Top","OnTop");
                // When the sticker is already last in views nothing changes; otherwise it is taken
                // out and appended. Only the views list is reordered here.
                int position = views.indexOf(sticker);
                if (position == views.size() - 1) {
                    return;
                }
                ImageSticker stickers = (ImageSticker) views.remove(position);
                views.add(views.size(), stickers);
            }
            @Override
            public void onEdit(ImageSticker sticker) {
                Log.e("edit","OnEdit");
                // The previous selection leaves edit state first. The branch below depends on
                // stickerView's child count: with no image sticker children the background alpha
                // bar returns (outside edit mode); otherwise the sticker alpha bar shows this
                // sticker's alpha in tenths, e.g. alpha 0.7 becomes progress 7.
                selectedView.setInEdit(false);
               selectedView=sticker;
               editingView=sticker;
               if(stickerView.getChildCount()<=0){
                   stickerAlphaLayout.setVisibility(View.GONE);
                   if(!EditActivity.isEditMode){
                       alphaLayout.setVisibility(View.VISIBLE);
                   }

               }else{
                   alphaLayout.setVisibility(View.GONE);
                   stickerAlphaLayout.setVisibility(View.VISIBLE);
                   stickerAlphaSeekBar.setProgress((int)(sticker.getAlpha()*10));
                   selectedView.setInEdit(true);
               }



            }

        });
        // MATCH_PARENT makes each ImageSticker view span the whole sticker layer.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.END_OF);
        stickerView.addView(sticker, params);
        // A new sticker always becomes the editing one, so the sticker alpha bar replaces the
        // background alpha bar here.
        editingView=sticker;
        stickerAlphaLayout.setVisibility(View.VISIBLE);
        alphaLayout.setVisibility(View.GONE);
        stickerAlphaSeekBar.setProgress(100);
        views.add(sticker);
        // The previous selection leaves edit state before the new sticker enters it, so the two
        // are not shown in edit state together.
        if (selectedView != null) {
            selectedView.setInEdit(false);
        }
        selectedView = sticker;
        selectedView.setInEdit(true);
    }


    /**
     * Fetches the overlay list of one category in two steps. A Parse query for the first AppXML
     * row whose refCode equals refCode gives the JSON file URL, and a Volley request for that URL
     * gives the list. Items are appended to overlays, which the caller must set to a list
     * beforehand, and showOverlays then binds them. When offline no request is made and the grid
     * stays as it was; errors are only printed or logged.
     */
    public void loadOverlays(int refCode){
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            // Only the file and change-tag columns come back; refCode is used only as the filter.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));


            // filter the query on refCode
            query.whereEqualTo("refCode", refCode);
            // On a ParseException the callback does nothing, so the overlay grid is left
            // untouched.
            query.getFirstInBackground((GetCallback<ParseObject>) (result, parseException) -> {
                if (parseException == null) {
                    try {
                        System.out.println("XML FILE:" + result.get("jsonFile"));
                        System.out.println("changeTag:" + result.get("jsonChangeTag"));
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                        return;
                    }

                    try {
                        overlayJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } try {
                        System.out.println("PARSEOBJECTURLLL"+overlayJsonUrl);
                        if (isOnline()) {
                            // Method 0 is Volley's GET. The response listener below runs once the
                            // request queue delivers the reply.
                            JsonObjectRequest jsonObjectReq = new JsonObjectRequest(0,
                                    overlayJsonUrl, null,
                                    response -> {
                                        Log.d(TAG, response.toString());

                                        try {
                                            // The reply must hold a string imageUrl and an
                                            // overlays array. If either is missing, a
                                            // JSONException stops parsing before any item is added
                                            // or shown.
                                            String iconUrl = response.getString("imageUrl");
                                            String applicationUrl = response.getString("overlays");
                                            System.out.println("ICONURLLLL" + iconUrl);
                                            System.out.println("APPURLLLL" + applicationUrl);

                                            JSONArray applicationArray = response.getJSONArray("overlays");

                                            // Each overlay entry's URL is the response's imageUrl
                                            // followed by its "image" value. Entries without
                                            // "image" are still added with no image URL. The "name",
                                            // "changeTag" and "productId" values are read but not
                                            // stored.
                                            for (int i = 0; i < applicationArray.length(); i++) {
                                                TokenHolder item = new TokenHolder();
                                                JSONObject application = applicationArray.getJSONObject(i);

                                                if (application.has("name")) {
                                                    String image = application.getString("name");
                                                }
                                                if (application.has("changeTag")) {
                                                    String packageName = application.getString("changeTag");
                                                }
                                                if (application.has("image")) {
                                                    item.imageUrl = iconUrl + application.getString("image");
                                                }

                                                if (application.has("productId")) {
                                                    String productId = application.getString("productId");
                                                }


                                                // Items are appended, not replaced, so running this
                                                // method twice on the same list shows each item
                                                // twice.
                                                overlays.add(item);

                                                System.out.println("LISTTTTAPPSETTING" + overlays);

                                            }

                                            // showOverlays rebuilds the grid adapter from the
                                            // whole list, and posting it keeps that change on the
                                            // UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showOverlays(overlays);
                                                }
                                            });


                                        } catch (JSONException jsonException) {
                                            jsonException.printStackTrace();

                                        }
                                    }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));

                            MyApplication.getInstance().addToRequestQueue(jsonObjectReq);
                        }
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sticker counterpart of loadOverlays. Parse gives the JSON file URL for refCode, Volley
     * fetches it, and each entry of its stickers array becomes a PathHolder appended to stickers,
     * which showStickers then binds to stickerGrid. When offline, nothing is requested.
     */
    public void loadStickers(int refCode){
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));


            // filter the query on refCode
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((GetCallback<ParseObject>) (result, parseException) -> {
                if (parseException == null) {
                    try {
                        System.out.println("XML FILE:" + result.get("jsonFile"));
                        System.out.println("changeTag:" + result.get("jsonChangeTag"));
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                        return;
                    }

                    try {
                        stickerJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } try {
                        System.out.println("PARSEOBJECTURLLL"+stickerJsonUrl);
                        if (isOnline()) {
                            JsonObjectRequest jsonObjectReq = new JsonObjectRequest(0,
                                    stickerJsonUrl, null,
                                    response -> {
                                        Log.d(TAG, response.toString());

                                        try {
                                            String iconUrl = response.getString("imageUrl");
                                            String applicationUrl = response.getString("stickers");
                                            System.out.println("ICONURLLLL" + iconUrl);
                                            System.out.println("APPURLLLL" + applicationUrl);

                                            // Entries are mapped just as in loadOverlays, into
                                            // PathHolder. For example, base B/ with image s1.png
                                            // gives B/s1.png.
                                            JSONArray applicationArray = response.getJSONArray("stickers");

                                            for (int i = 0; i < applicationArray.length(); i++) {
                                                PathHolder item = new PathHolder();
                                                JSONObject application = applicationArray.getJSONObject(i);

                                                if (application.has("name")) {
                                                    String image = application.getString("name");
                                                }
                                                if (application.has("changeTag")) {
                                                    String packageName = application.getString("changeTag");
                                                }
                                                if (application.has("image")) {
                                                    item.imageUrl = iconUrl + application.getString("image");
                                                }

                                                if (application.has("productId")) {
                                                    String productId = application.getString("productId");
                                                }


                                                // Appended to the list the category tap just reset,
                                                // so only this category's items are present.
                                                stickers.add(item);

                                                System.out.println("LISTTTTAPPSETTING" + stickers);

                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showStickers(stickers);
                                                }
                                            });


                                        } catch (JSONException jsonException) {
                                            jsonException.printStackTrace();

                                        }
                                    }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));

                            MyApplication.getInstance().addToRequestQueue(jsonObjectReq);
                        }
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called on the UI thread by loadStickers. It stores the list in stickers and puts a new
     * StickerAdapter over it on stickerGrid, so each call rebuilds the grid from the full list.
     */
    public void showStickers(ArrayList<PathHolder> stickerscategories){
        StickerAdapter adapter;
        stickers=stickerscategories;
        adapter=new StickerAdapter(this,R.layout.sub_banner_row_layout,stickers);
        adapter.items=stickers;
        adapter.notifyDataSetChanged();

        stickerGrid.setAdapter(adapter);
    }

    /**
     * Turns the sticker index JSON, from either the cache or the server, into ThemeConfig items
     * for the category grid. The base imageUrl goes through the replace call before it is prefixed
     * to each image. A missing imageUrl or categories key throws JSONException, which is printed,
     * and nothing is shown.
     */
    public final void parseStickerCategories(JSONObject response){
        try {
            String iconUrl=response.getString("imageUrl").replace("old-cdn.example", "cdn.example");

            JSONArray appArray=response.getJSONArray("categories");

            // Field mapping for each category: "name" goes to name, "image" (prefixed) to
            // imageUrl, "packageId" to packageId, and "id" to refCode. Missing keys leave the
            // field unset, but the item is still added. Entries are appended to stickerCategories
            // and never cleared here.
            for (int i=0;i<appArray.length();i++){
                ThemeConfig item =new ThemeConfig();
                JSONObject app=appArray.getJSONObject(i);



                if(app.has("name")){
                    item.name = app.getString("name");
                }
                if(app.has("version")){
                    String versionCode = app.getString("version");
                }
                if(app.has("image")){
                    item.imageUrl = iconUrl+app.getString("image");
                }
                if(app.has("packageId")){
                    item.packageId = app.getString("packageId");
                }
                if(app.has("id")){
                    item.refCode = app.getString("id");
                }




                stickerCategories.add(item);


            }

            // This method is called both from the Parse callback and from the Volley listener, so
            // the grid update is posted to the UI thread. With no categories the grid is not
            // touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(stickerCategories.size()!=0)
                        showStickerCategories(stickerCategories);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Same pattern as showStickers, for stickerCategoryGrid with a StickerCategoryAdapter.
     */
    public void showStickerCategories(ArrayList<ThemeConfig> stickerscategories){
        StickerCategoryAdapter adapter;
        stickerCategories=stickerscategories;
        adapter=new StickerCategoryAdapter(this,R.layout.category_sticker_layout,stickerCategories);
        adapter.categories=stickerCategories;
        adapter.notifyDataSetChanged();

        stickerCategoryGrid.setAdapter(adapter);
    }
    /**
     * Loads the overlay category index. A Parse query for the AppXML row with refCode 270 gives
     * its jsonChangeTag and jsonFile. When jsonCache.isUpToDate returns true for key overlays and
     * that tag, the stored JSON is parsed; otherwise the file is downloaded, saved with the tag
     * and then parsed. The download error listener is empty, so a failed request leaves the
     * overlay category grid empty.
     */
    public void loadOverlayJson(){
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));


            // filter the query on refCode
            query.whereEqualTo("refCode", 270);
            query.getFirstInBackground((GetCallback<ParseObject>) (result, parseException) -> {
                if (parseException == null) {
                    try {
                        // String.valueOf turns a missing tag into the text null rather than
                        // throwing, so the cache check still runs.
                        overlayChangeTag = String.valueOf(result.get("jsonChangeTag"));

                        System.out.println("jsonnnchangetag overlay " + overlayChangeTag);
                        String key = "overlays";
                        boolean isCached = jsonCache.isUpToDate(key, overlayChangeTag, BGActivity.this);

                        if (isCached) {
                            System.out.println("Jsonnn overlay from memory");

                            JSONObject response = jsonCache.load(key, BGActivity.this);
                            parseOverlayCategories(response);
                        } else {


                            System.out.println("Jsonnn overlay from server");
                            overlayJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(0,
                                    overlayJsonUrl, null,
                                    response -> {

                                        // The reply is saved before parsing, so a later launch
                                        // with the same change tag reads it from the cache even if
                                        // parsing this reply fails.
                                        jsonCache.save(key, overlayChangeTag, response, BGActivity.this);
                                        parseOverlayCategories(response);
                                    }, error -> {
                                    });
                            MyApplication.getInstance().addToRequestQueue(jsonObjReq);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overlay counterpart of parseStickerCategories. It applies the same imageUrl rewrite and
     * field mapping into ShareSettings, appends to overlayCategories, and shows the grid only when
     * the list is non-empty.
     */
    public final void parseOverlayCategories(JSONObject response){
        try {
            String iconUrl=response.getString("imageUrl").replace("old-cdn.example", "cdn.example");

            JSONArray appArray=response.getJSONArray("categories");

            for (int i=0;i<appArray.length();i++){
                ShareSettings item =new ShareSettings();
                JSONObject app=appArray.getJSONObject(i);



                if(app.has("name")){
                    item.name = app.getString("name");
                }
                if(app.has("version")){
                    String versionCode = app.getString("version");
                }
                if(app.has("packageId")){
                    item.packageId = app.getString("packageId");
                }

                if(app.has("id")){
                    item.refCode = app.getString("id");
                }
                if(app.has("image")){
                    item.imageUrl = iconUrl+app.getString("image");
                }


                overlayCategories.add(item);

                System.out.println("LISTTTTAPPSETTING" + overlayCategories);

            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(overlayCategories.size()!=0)
                        showOverlayCategories(overlayCategories);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Same pattern as showStickerCategories, for overlayCategoryGrid with an
     * OverlayCategoryAdapter.
     */
    public void showOverlayCategories(ArrayList<ShareSettings> stickerscategories){
        OverlayCategoryAdapter adapter;
        overlayCategories=stickerscategories;
        adapter=new OverlayCategoryAdapter(this,R.layout.category_overlay_layout,overlayCategories);
        adapter.categories=overlayCategories;
        adapter.notifyDataSetChanged();

        overlayCategoryGrid.setAdapter(adapter);
    }
    /**
     * Sticker counterpart of loadOverlayJson. It reads the AppXML row with refCode 201 and caches
     * under the key stickers with stickerChangeTag.
     */
    public void loadStickerJson(){
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));


            // filter the query on refCode
            query.whereEqualTo("refCode", 201);
            query.getFirstInBackground((GetCallback<ParseObject>) (result, parseException) -> {
                if (parseException == null) {
                    try {
                        stickerChangeTag = String.valueOf(result.get("jsonChangeTag"));

                        System.out.println("jsonnnchangetag sticker " + stickerChangeTag);
                        String key = "stickers";
                        boolean isCached = jsonCache.isUpToDate(key, stickerChangeTag, BGActivity.this);

                        if (isCached) {
                            System.out.println("Jsonnn sticker from memory");
                            JSONObject response = jsonCache.load(key, BGActivity.this);
                            parseStickerCategories(response);
                        } else {


                            System.out.println("Jsonnn sticker from server");
                            // The jsonFile cast runs only on the download path; on a cache hit the
                            // file URL is never read.
                            stickerJsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(0,
                                    stickerJsonUrl, null,
                                    response -> {

                                        jsonCache.save(key, stickerChangeTag, response, BGActivity.this);
                                        parseStickerCategories(response);
                                    }, error -> {
                                    });
                            MyApplication.getInstance().addToRequestQueue(jsonObjReq);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Grid adapter for the stickers of one category. Each cell shows the item's image with a
     * spinner placeholder, and a tap downloads that image again into a BgSecondImageCallback built
     * with this adapter. items is the list handed to the ArrayAdapter, and it is read again at
     * click time.
     */
    public class StickerAdapter extends ArrayAdapter<PathHolder>{
        public Context context;
        public int layoutId;
        public ArrayList<PathHolder> items;
        /**
         * Gives anything holding this adapter a reference to the outer activity.
         */
        public BGActivity activity = BGActivity.this;
        public StickerAdapter(Context context, int resource, ArrayList<PathHolder> items) {
            super(context, resource, items);
            this.context=context;
            this.layoutId=resource;
            this.items=items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            StickerViewHolder holder=null;

            // A new row is inflated and tagged only when convertView is null. A recycled row
            // reuses the holder from its tag, so the holder type must match the row layout.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent , false);
                holder = new StickerViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.sticker_image);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (StickerViewHolder)row.getTag();
            }
            PathHolder item = items.get(position);
            // Picasso cancels an earlier request aimed at the same ImageView, so a recycled row
            // does not end up showing the previous item's image.
            RequestCreator imageRequest = Picasso.get().load(item.imageUrl);
            imageRequest.placeholder(R.drawable.progspin);
            imageRequest.into(holder.image,null);

            // A new listener is set at every bind, so a click uses this row's current position and
            // not the one from when the row was first inflated.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestCreator imageRequest2 = Picasso.get().load(items.get(position).imageUrl);
                    // Each tap replaces stickerTarget with a new callback bound to this adapter.
                    stickerTarget = new BgSecondImageCallback(StickerAdapter.this);
                    imageRequest2.into(stickerTarget);
                }
            });
            return row;
        }

        public  class StickerViewHolder{
            public ImageView image;
        }
    }
    /**
     * Grid adapter for sticker categories. A tap switches from the category grid to the item grid
     * and loads that category through loadStickers.
     */
    public class StickerCategoryAdapter extends ArrayAdapter<ThemeConfig>{
        public Context context;
        public int layoutId;
        public ArrayList<ThemeConfig> categories;
        public StickerCategoryAdapter(Context context, int resource, ArrayList<ThemeConfig> categories) {
            super(context, resource, categories);
            this.context=context;
            this.layoutId=resource;
            this.categories=categories;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            StickerCategoryViewHolder holder=null;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent , false);
                holder = new StickerCategoryViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.sticker_image);
                holder.label = (TextView) row.findViewById(R.id.sticker_image_text);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (StickerCategoryViewHolder)row.getTag();
            }
            ThemeConfig category = categories.get(position);
            RequestCreator imageRequest = Picasso.get().load(category.imageUrl);
            imageRequest.placeholder(R.drawable.progspin);
            imageRequest.into(holder.image, null);
            holder.label.setText(category.name);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String refCode = category.refCode;
                    System.out.println("REFFFFFCODEEEE"+refCode);
                    // The category "id" from the JSON, stored in refCode, must be an integer
                    // string. A missing or non-numeric id makes parseInt throw inside the click
                    // handler.
                    stickerCategoryId = Integer.parseInt(refCode);
                    stickerPackageId=category.packageId;
                    stickerCategoryGrid.setVisibility(View.GONE);
                    stickerGrid.setVisibility(View.VISIBLE);
                    // Reset before loadStickers so the new category's items are not appended after
                    // the previous ones. stickerGrid keeps its old adapter until showStickers
                    // runs.
                    stickers=new ArrayList<>();
                    loadStickers(stickerCategoryId);
                }
            });
            return row;
        }

        public  class StickerCategoryViewHolder{
            public ImageView image;
            public TextView label;
        }
    }
    /**
     * Stores the list and puts a new OverlayAdapter over it on overlayGridView. loadOverlays calls
     * this on the UI thread.
     */
    public void showOverlays(ArrayList<TokenHolder> appsettings){
        overlays=appsettings;
        OverlayAdapter overlayAdapter=new OverlayAdapter(this,R.layout.sub_overlay_row_layout,overlays);
        overlayAdapter.items=overlays;
        overlayAdapter.notifyDataSetChanged();
        overlayGridView.setAdapter(overlayAdapter);
    }
    /**
     * Overlay counterpart of StickerAdapter. A tap loads the item's image into a
     * BgFirstImageCallback held in overlayTarget.
     */
    public class OverlayAdapter extends ArrayAdapter<TokenHolder>{
        public Context context;
        public int layoutId;
        public ArrayList<TokenHolder> items;
        public BGActivity activity = BGActivity.this;
        public OverlayAdapter(Context context, int resource, ArrayList<TokenHolder> items) {
            super(context, resource, items);
            this.context=context;
            this.layoutId=resource;
            this.items=items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            BGActivity.OverlayAdapter.OverlayViewHolder holder=null;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent , false);
                holder = new BGActivity.OverlayAdapter.OverlayViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.overlay_image);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (BGActivity.OverlayAdapter.OverlayViewHolder)row.getTag();
            }
            TokenHolder item = items.get(position);
            RequestCreator imageRequest = Picasso.get().load(item.imageUrl);
            imageRequest.placeholder(R.drawable.progspin);
            imageRequest.into(holder.image, null);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestCreator imageRequest2 = Picasso.get().load(items.get(position).imageUrl);
                    overlayTarget = new BgFirstImageCallback(BGActivity.OverlayAdapter.this);
                    imageRequest2.into(overlayTarget);



                }
            });
            return row;
        }

        public  class OverlayViewHolder{
            public ImageView image;
        }
    }
    /**
     * Android creates activities through this no-argument constructor, and all setup waits for
     * onCreate.
     */
    public BGActivity(){
    }





   /**
    * BackgroundPanelListener callback that brings back the background alpha bar and hides the
    * sticker one. It does not check edit mode.
    */
   @Override
    public void showBackgroundAlpha() {
        alphaLayout.setVisibility(View.VISIBLE);
        stickerAlphaLayout.setVisibility(View.GONE);

    }

    /**
     * BgLocalSelectListener callback from the local grid set up in showBackgroundPicker. It shows
     * backgroundIds[token] on mainImage, re-lays the sticker layer at full size and centred, and
     * closes the grid.
     */
    @Override
    public void onBgSelected(int token) {
         mainImage.setImageBitmap(null);
           mainImage.setImageResource(backgroundIds[token]);
        // MATCH_PARENT and centred, which replaces the bitmap-sized params used in edit mode.
        stickerLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(stickerLayoutParams);
        // addView throws if stickerView already has a parent, which it has from onCreate. The
        // catch keeps the existing sticker layer and its stickers in place instead of aborting the
        // selection.
        try{container.addView(stickerView);}catch (Exception e){Log.e("Error",e.getMessage());}

        localBgRecycler.setVisibility(View.GONE);
    }



    /**
     * Builds the whole screen inside one try, where any exception shows a toast and finishes.
     * Views are looked up only after setContentView, and stickerView is created before its icons
     * and listeners are set. pickedBitmap is checked before the edit-mode branch, so a missing
     * bitmap closes the screen before any background picker starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg);
        ButterKnife.bind(this);

        try{
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;


            // One ad dialog is shared by the overlay, sticker and save buttons. Each sets its own
            // dismiss listener just before showing it, so the button tapped last decides what
            // dismissal does.
            fullScreenAd = new AdDialog(this, getString(R.string.admob_full_id));
            fullScreenAd.setCancelable(false);
            LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);



            // Views that are not in the layout, so the first selectCategory call has a previous
            // icon and label to reset.
            selectedIcon = new ImageView(this);
            selectedLabel = new TextView(this);
            jsonCache = new JsonCache();
            rootView = (RelativeLayout)findViewById(R.id.rootview);
            container=(RelativeLayout)findViewById(R.id.container);

            mainImage = (ImageView)findViewById(R.id.mainimage);
            croppedImage = (ImageView)findViewById(R.id.croppedimage);
            alphaLayout = (LinearLayout)findViewById(R.id.alphalayout);
            alphaSeekBar = (SeekBar)findViewById(R.id.alphaseekbar);
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            backgroundButton = (LinearLayout)findViewById(R.id.backgroundbtn);
            overlayButton = (LinearLayout)findViewById(R.id.overlaybtn);
            stickerButton = (LinearLayout)findViewById(R.id.stickerbtn);
            textButton = (LinearLayout)findViewById(R.id.textbtn);
            saveButton = (Button)findViewById(R.id.saveimg);
            backgroundImage = (ImageView)findViewById(R.id.backgroundimg);
            overlayImage = (ImageView)findViewById(R.id.overlayimg);
            stickerImage = (ImageView)findViewById(R.id.stickerimg);
            textImage = (ImageView)findViewById(R.id.textimg);

            bannerAd = new AdView(BGActivity.this);
            bannerAd.setAdSize(AdSize.BANNER);

                bannerAd.setAdUnitId(getString(R.string.admob_banner_id));

            // The NullPointerException is caught here so that a missing banner container does not
            // reach the outer catch, which would close the screen.
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
                mLlBannerAdContainer.addView(bannerAd);
            } catch (NullPointerException npe) {

                npe.printStackTrace();
            }
            backgroundLabel = (TextView)findViewById(R.id.backgroundtext);
            overlayLabel = (TextView)findViewById(R.id.overlaytext);
            stickerLabel = (TextView)findViewById(R.id.stickertext);
            textLabel = (TextView)findViewById(R.id.texttext);

            stickerCategories=new ArrayList<>();
            new ArrayList<>();
            stickerGrid=(GridView)findViewById(R.id.stickerGridView);
            stickerCategoryGrid=(GridView)findViewById(R.id.stickerGridViewCategory);
            hideGridButton=(ImageButton)findViewById(R.id.hide_view);

            overlayCategories=new ArrayList<>();
            new ArrayList<>();
            overlayGridView=(GridView)findViewById(R.id.overlayGridView);
            new ArrayList<>();
            overlayCategoryGrid=(GridView)findViewById(R.id.overlayGridViewCategory);
            views=new ArrayList<>();

            hideTextButton=(ImageButton)findViewById(R.id.hidetextlayout);
            slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
            slideUpAnim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up2);
            slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_down);

            stickerView =new StickerView(BGActivity.this);
            stickerAlphaLayout = (LinearLayout)findViewById(R.id.alphalayoutsticker);
            stickerAlphaSeekBar = (SeekBar)findViewById(R.id.alphaseekbarsticker);
            textButtonsScroll=(HorizontalScrollView)findViewById(R.id.textbuttonsscroll);

            opacitySeekBar=(SeekBar)findViewById(R.id.opacitybar);
            shadowSeekBar=(SeekBar)findViewById(R.id.shadowbar);
            textSizeSeekBar=(SeekBar)findViewById(R.id.sizebar);

            italicButton=(Button)findViewById(R.id.italicbutton);
            underlineButton=(Button)findViewById(R.id.underlinebutton);
            boldButton=(Button)findViewById(R.id.boldbutton);
            textOpacityButton=(Button)findViewById(R.id.textopacity);
            shadowButton=(Button)findViewById(R.id.textshadow);
            textColorButton=(Button)findViewById(R.id.textcolorbutton);
            textFontButton=(Button)findViewById(R.id.textfont);
            textSizeButton=(Button)findViewById(R.id.textsize);
            addTextButton=(Button) findViewById(R.id.addbutton);
            shadowLayout=(LinearLayout)findViewById(R.id.shadowlayout);
            shadowOkButton=(Button) findViewById(R.id.shadowok);
            opacityLayout=(LinearLayout)findViewById(R.id.opacitylayout);
            opacityOkButton=(Button)findViewById(R.id.opacityok);
            sizeLayout=(LinearLayout)findViewById(R.id.sizelayout);
            sizeOkButton=(Button)findViewById(R.id.sizeok);


            fontManager=new FontManager(getResources());


            // Each StickerIcon pairs a drawable with the action it runs; all four are handed to
            // stickerView together.
            StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_delete),1);
            deleteIcon.action=(new DeleteAction());
            StickerIcon resizeIcon = new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_resize),3);
            resizeIcon.action=(new ResizeAction());
            StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_flip),0);
            flipIcon.action=(new FlipHorizontalAction());
            StickerIcon flipVertical=new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_flip_vertical),2);
            flipVertical.action=(new FlipVerticalAction());
            stickerView.setIcons(Arrays.asList(deleteIcon,resizeIcon,flipIcon,flipVertical));
            // Unlocked while composing; the save button locks it before the capture.
            stickerView.setLocked(false);
            stickerView.setConstrained(true);


                 // Starts with default text, black paint and centred alignment, but is not added
                 // to stickerView here. The font dialog only checks that this field is non-null.
                 textSticker = new TextSticker(this);
                textSticker.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.sticker_transparent_background));
                textSticker.text = "Hello, world!";
                textSticker.paint.setColor(Color.BLACK);
                textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                textSticker.refresh();



            new ProgressDialog(this);

            // The bar and croppedImage both start at alpha 235 of 255.
            alphaSeekBar.setProgress(235);
            croppedImage.setImageAlpha(235);

            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Values of 20 and below are ignored, so this bar cannot fade the photo
                        // below alpha 21. For example, progress 100 sets alpha 100.
                        if (progress > 20) {

                            Log.e("main image alpha", progress + "");
                            croppedImage.setImageAlpha(progress);

                        }


                }
            });
            stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean changeProgress) {
                    // Progress counts tenths of alpha, so progress 7 sets 0.7, and values of 5 and
                    // below are ignored. editingView is set by addSticker or onEdit.
                    if(i>5){
                        editingView.setAlpha(i/10f);
                        Log.e("Alpha",""+i/10f);
                        Log.e("progress",""+i);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // StickerView calls onTextEntered with the dialog's EditText. The text goes to
            // stickerView's current sticker, which must be a TextSticker, and is then re-measured
            // with refresh and redrawn.
            stickerView.setTextInputListener(new StickerView.TextInputListener() {
                @Override
                public void onStickerSelected(Sticker sticker) {
                }

                @Override
                public void onTextEntered(EditText editText, DialogInterface dialog, int which) {

                    textSticker = new TextSticker(getApplicationContext());
                    stickerText=editText.getText().toString();
                    ((TextSticker) stickerView.getCurrentSticker()).text = stickerText+"";
                    ((TextSticker) stickerView.getCurrentSticker()).refresh();

                    stickerView.invalidate();

                    float topStickerHeight = textSticker.getHeight();

                    System.out.println("height of sticker " + topStickerHeight);
                }
            });

                // Both index loads start here and finish later. Their grids fill whenever the
                // replies arrive, whether or not the user has opened them.
                loadStickerJson();
                loadOverlayJson();
                new ImageView(BGActivity.this);
                new RelativeLayout(BGActivity.this);

                int distance = (screenHeight - 80 - screenWidth) / 2;

                croppedImage.setImageBitmap(pickedBitmap);
                // ImageTouchListener gets addSticker as its callback, so each bitmap it passes
                // back becomes an image sticker.
                croppedImage.setOnTouchListener(new ImageTouchListener(this::addSticker));


                // A null pickedBitmap means there is nothing to edit, so the screen closes
                // immediately. In edit mode stickerView is sized to the bitmap and centred now.
                // Otherwise it fills the container, so stickers added before a background is
                // chosen show.
                if(pickedBitmap!=null){

                    if(EditActivity.isEditMode){
                        Log.e("coming","Edit Top");
                        stickerLayoutParams=new RelativeLayout.LayoutParams(pickedBitmap.getWidth(),pickedBitmap.getHeight());
                        stickerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        stickerView.setLayoutParams(stickerLayoutParams);
                        container.addView(stickerView);
                    }else{
                        container.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                    }
                }else
                {
                    finish();
                    return;
                }



            // Sets the asset typeface loaded above on every TextView under rootView. Rows added
            // later by the grid adapters are not covered.
            setfontforchilds(rootView);

            localBgRecycler = findViewById(R.id.local_bg_recycler);

            // Edit mode drops the background tools: no background button, alpha bar or background
            // image, no sticker touch listener on the photo, and the photo at full alpha 255.
            // Otherwise the touch listener stays and the background picker opens at once.
            if(EditActivity.isEditMode){
                backgroundButton.setVisibility(View.GONE);
                croppedImage.setOnTouchListener(null);
                alphaLayout.setVisibility(View.GONE);
                mainImage.setVisibility(View.GONE);
                localBgRecycler.setVisibility(View.GONE);
                croppedImage.setImageAlpha(255);

            }else{
                croppedImage.setOnTouchListener(new ImageTouchListener(this::addSticker));
                alphaLayout.setVisibility(View.VISIBLE);
                backgroundButton.setVisibility(View.VISIBLE);
                mainImage.setVisibility(View.VISIBLE);
                showBackgroundPicker();
                croppedImage.setImageAlpha(235);
            }


            // Hides the alpha bar and reopens the picker, either as a new WallpaperBg_Activity
            // when online or as the local grid when offline.
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(alphaLayout.getVisibility() == View.VISIBLE) 	{
                        alphaLayout.setVisibility(View.GONE);
                    }
                    showBackgroundPicker();
                }
            });


            // Panels are hidden, the selected sticker leaves edit state and the layer is locked,
            // all before the container is captured, so the capture reflects those states.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(alphaLayout.getVisibility() == View.VISIBLE) 	{
                        alphaLayout.setVisibility(View.GONE);
                    }

                    hideAllPanels();
                    if(hasStickers){
                        // selectedView is non-null whenever hasStickers is true, because
                        // addSticker sets both.
                        selectedView.setInEdit(false);
                    }
                    stickerView.setLocked(true);

                    // The drawing cache is enabled only for this capture and is destroyed after
                    // map has been made from it and passed to FiltersActivity.cropToContent.
                    container.setDrawingCacheEnabled(true);
                    Bitmap map = Bitmap.createBitmap(container.getDrawingCache());
                    FiltersActivity.cropToContent(map);
                    container.destroyDrawingCache();

                    openFilters();
                }
            });

            // Tapping the canvas closes the three text sub-panels and, when it is visible, slides
            // the text tool strip down.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    opacityLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    shadowLayout.setVisibility(View.GONE);
                    if(textButtonsScroll.getVisibility() == View.VISIBLE) {
                        textButtonsScroll.setVisibility(View.GONE);
                    textButtonsScroll.startAnimation(slideDownAnim);
                    }

                }
            });

            // Hides the text tool strip without touching the sub-panels.
            hideTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textButtonsScroll.setVisibility(View.GONE);
                    textButtonsScroll.startAnimation(slideDownAnim);
                }
            });
            // Hides every panel, then plays the slide-down on the category grid of whichever mode
            // was opened last.
            hideGridButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    hideAllPanels();
                    if(stickerMode){
                        stickerCategoryGrid.startAnimation(slideDownAnim);
                    }
                    if (overlayMode){
                        overlayCategoryGrid.startAnimation(slideDownAnim);
                    }
                }
            });
            // Each tap adds a separate text sticker through stickerView.addSticker. The text tools
            // below act on stickerView's current sticker and show a toast when it is not a
            // TextSticker.
            addTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextSticker textSticker = new TextSticker(BGActivity.this);
                    textSticker.text = "Hello, world!";
                    textSticker.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.sticker_transparent_background));
                    textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    textSticker.refresh();

                    stickerView.addSticker(textSticker);
                    Toast.makeText(BGActivity.this,"Double tap text to edit text",Toast.LENGTH_LONG).show();
                }
            });
            // A skew of -0.25 slants the text to the right. Italic, underline and bold are only
            // ever switched on here, never off.
            italicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        ((TextSticker) stickerView.getCurrentSticker()).paint.setTextSkewX(-0.25f);
                        stickerView.invalidate();
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }


                }
            });
            underlineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        ((TextSticker) stickerView.getCurrentSticker()).paint.setUnderlineText(true);
                        stickerView.invalidate();
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            boldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        ((TextSticker) stickerView.getCurrentSticker()).paint.setFakeBoldText(true);
                        stickerView.invalidate();
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Lists fontManager.fonts and loads the chosen name plus .ttf from the assets, so
            // entry Abc loads Abc.ttf. refresh then re-measures the sticker for the new face.
            textFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){

                        final List<String> fonts = fontManager.fonts;
                        FontAdapter fontAdapter = new FontAdapter(BGActivity.this, fonts, fontManager);

                        AlertDialog.Builder fontDialog = new AlertDialog.Builder(BGActivity.this);
                        fontDialog.setTitle("SELECT FONT");
                        fontDialog.setAdapter(fontAdapter, (dialog, which) -> {
                            // This null check is on the textSticker field, not on the current
                            // sticker.
                            if (textSticker != null) {
                                final String fontName = fonts.get(which) + ".ttf";
                                Typeface typeface = Typeface.createFromAsset(getAssets(),fontName);
                                ((TextSticker) stickerView.getCurrentSticker()).paint.setTypeface(typeface);
                                ((TextSticker) stickerView.getCurrentSticker()).refresh();
                                stickerView.invalidate();
                            }
                        });
                        fontDialog.show();
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Opening the shadow, opacity or size panel hides the other two and the hide-text
            // button, so only one of them slides up at a time.
            shadowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        shadowLayout.setVisibility(View.VISIBLE);
                        shadowLayout.startAnimation(slideUpAnim2);
                        opacityLayout.setVisibility(View.GONE);
                        sizeLayout.setVisibility(View.GONE);
                        hideTextButton.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Closes only the shadow panel; the shadow already applied stays on the sticker.
            shadowOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shadowLayout.setVisibility(View.GONE);
                    shadowLayout.startAnimation(slideDownAnim);
                }
            });
            textOpacityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker) {
                        opacityLayout.setVisibility(View.VISIBLE);
                        opacityLayout.startAnimation(slideUpAnim2);
                        sizeLayout.setVisibility(View.GONE);
                        shadowLayout.setVisibility(View.GONE);
                        hideTextButton.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            opacityOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    opacityLayout.setVisibility(View.GONE);
                    opacityLayout.startAnimation(slideDownAnim);
                }
            });
            textSizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        sizeLayout.setVisibility(View.VISIBLE);
                        sizeLayout.startAnimation(slideUpAnim2);
                        shadowLayout.setVisibility(View.GONE);
                        opacityLayout.setVisibility(View.GONE);
                        hideTextButton.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            sizeOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sizeLayout.setVisibility(View.GONE);
                    sizeLayout.startAnimation(slideDownAnim);
                }
            });
            // Builds the colour picker dialog step by step: title, white start colour, a circle
            // wheel at density 8, OK and cancel buttons, then each lightness slider, alpha slider,
            // hex field and preview that the builder's flags enable. OK applies the picked colour
            // to the current text sticker.
            textColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        // build the color picker dialog
                        ColorPickerDialogBuilder colorPicker = new ColorPickerDialogBuilder(BGActivity.this);
                        colorPicker.builder.setTitle("select color");
                        colorPicker.initialColor[0] = Color.WHITE;
                        ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE);
                        colorPicker.colorPickerView.setRenderer(renderer);
                        colorPicker.colorPickerView.setDensity(8);
                        // Checks the current sticker again, since it may have changed while the
                        // dialog was open.
                        ColorPickerClickListener colorListener = (dialog, color, allColors) -> {

                            if(stickerView.getCurrentSticker() instanceof TextSticker){
                                ((TextSticker) stickerView.getCurrentSticker()).paint.setColor(color);
                                stickerView.invalidate();
                            }

                        };
                        PositiveButtonListener okListener = new PositiveButtonListener(colorPicker, colorListener);
                        colorPicker.builder.setPositiveButton("ok", okListener);
                        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {};
                        AlertDialog.Builder dialogBuilder = colorPicker.builder;
                        dialogBuilder.setNegativeButton("cancel", cancelListener);
                        Context pickerContext = dialogBuilder.getContext();
                        ColorPickerView pickerView = colorPicker.colorPickerView;
                        Integer[] initialColors = colorPicker.initialColor;
                        pickerView.setInitialColors(initialColors, colorPicker.getStartOffset(initialColors).intValue());
                        if (colorPicker.isLightnessSliderEnabled) {
                            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    ColorPickerDialogBuilder.getDimensionAsPx(pickerContext, R.dimen.default_slider_height));
                            colorPicker.lightnessSlider = new LightnessSlider(pickerContext);
                            colorPicker.lightnessSlider.setLayoutParams(sliderParams);
                            colorPicker.pickerContainer.addView(colorPicker.lightnessSlider);
                            colorPicker.colorPickerView.setLightnessSlider(colorPicker.lightnessSlider);
                            colorPicker.lightnessSlider.setColor(colorPicker.getStartColor(colorPicker.initialColor));
                        }
                        if (colorPicker.isAlphaSliderEnabled) {
                            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    ColorPickerDialogBuilder.getDimensionAsPx(pickerContext, R.dimen.default_slider_height));
                            colorPicker.alphaSlider = new AlphaSlider(pickerContext);
                            colorPicker.alphaSlider.setLayoutParams(sliderParams);
                            colorPicker.pickerContainer.addView(colorPicker.alphaSlider);
                            colorPicker.colorPickerView.setAlphaSlider(colorPicker.alphaSlider);
                            colorPicker.alphaSlider.setColor(colorPicker.getStartColor(colorPicker.initialColor));
                        }
                        if (colorPicker.isColorEditEnabled) {
                            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            colorPicker.colorEdit = (EditText) View.inflate(pickerContext, R.layout.picker_edit, null);
                            // These filters are replaced a few lines down by AllCaps together with
                            // the length limit.
                            colorPicker.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                            colorPicker.colorEdit.setSingleLine();
                            colorPicker.colorEdit.setVisibility(View.GONE);
                            // Hex field length is 9 characters (#AARRGGBB) when the alpha slider
                            // is on, otherwise 7 (#RRGGBB).
                            int maxLength = colorPicker.isAlphaSliderEnabled ? 9 : 7;
                            colorPicker.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
                            colorPicker.pickerContainer.addView(colorPicker.colorEdit, editParams);
                            colorPicker.colorEdit.setText(Utils.getHexString(colorPicker.getStartColor(colorPicker.initialColor), colorPicker.isAlphaSliderEnabled));
                            colorPicker.colorPickerView.setColorEdit(colorPicker.colorEdit);
                        }
                        if (colorPicker.isPreviewEnabled) {
                            colorPicker.colorPreview = (LinearLayout) View.inflate(pickerContext, R.layout.color_preview, null);
                            colorPicker.colorPreview.setVisibility(View.GONE);
                            colorPicker.pickerContainer.addView(colorPicker.colorPreview);
                            if (colorPicker.initialColor.length != 0) {
                                int index = 0;
                                while (true) {
                                    Integer[] colors = colorPicker.initialColor;
                                    // Adds one preview swatch per entry and stops at the end of
                                    // the array, at the limit in pickerCount, or at the first null entry.
                                    if (index >= colors.length || index >= colorPicker.pickerCount || colors[index] == null) {
                                        break;
                                    }
                                    LinearLayout colorSelector = (LinearLayout) View.inflate(pickerContext, R.layout.color_selector,
                                            null);
                                    ((ImageView) colorSelector.findViewById(R.id.image_preview))
                                            .setImageDrawable(new ColorDrawable(colorPicker.initialColor[index].intValue()));
                                    colorPicker.colorPreview.addView(colorSelector);
                                    index++;
                                }
                            } else {
                                ((ImageView) View.inflate(pickerContext, R.layout.color_selector, null))
                                        .setImageDrawable(new ColorDrawable(Color.WHITE));
                            }
                            colorPicker.colorPreview.setVisibility(View.VISIBLE);
                            colorPicker.colorPickerView.setColorPreview(colorPicker.colorPreview, colorPicker.getStartOffset(colorPicker.initialColor));
                        }
                        colorPicker.builder.create().show();
                    }else{
                        Toast.makeText(BGActivity.this,"please add text sticker",Toast.LENGTH_SHORT).show();

                    }

                }
            });

            // Paint alpha is progress divided by 1.2, truncated: the starting 255 gives 212, and
            // 120 gives 100.
            opacitySeekBar.setProgress(255);
            opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        ((TextSticker) stickerView.getCurrentSticker()).paint.setAlpha((int)(i/1.2));
                        stickerView.invalidate();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Shadow radius is progress divided by 8 with integer division, so 20 gives 2
                    // and 0 to 7 give 0, with no offset and in black.
                    if(stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).paint.setShadowLayer((int) (i / 8), 0, 0, Color.BLACK);
                        stickerView.invalidate();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Text size in pixels is progress plus 64, so progress 0 still gives 64 and 36
                    // gives 100.
                    if(stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).paint.setTextSize((float) i+64);
                        stickerView.invalidate();
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // When online, the ad is shown and the panel work is left to the
            // BgOverlayDismissListener set just before. When offline, the overlay tab is selected
            // at once and a second online check decides between the category grid and a toast.
            overlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(alphaLayout.getVisibility() == View.VISIBLE) 	{
                        alphaLayout.setVisibility(View.GONE);
                    }

                   fullScreenAd.setOnDismissListener(new BgOverlayDismissListener(BGActivity.this));
                    if(isOnline()){
                        fullScreenAd.show();

                    }else{
                        hideAllPanels();
                        selectCategory(overlayImage, overlayLabel);
                        stickerMode = false;
                        overlayMode=true;


                        if (isOnline()) {
                            overlayCategoryGrid.startAnimation(slideUpAnim);
                            overlayCategoryGrid.setVisibility(View.VISIBLE);
                            overlayGridView.setVisibility(View.GONE);
                            hideGridButton.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(BGActivity.this,"please enable internet for overlays",Toast.LENGTH_SHORT).show();

                        }


                    }

                }
            });

            // Sticker counterpart of the overlay button, using BgStickerDismissListener and the
            // sticker grids.
            stickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(alphaLayout.getVisibility() == View.VISIBLE) 	{
                        alphaLayout.setVisibility(View.GONE);
                    }

                    fullScreenAd.setOnDismissListener(new BgStickerDismissListener(BGActivity.this));
                    if(isOnline()){
                        fullScreenAd.show();
                    }else{
                        hideAllPanels();
                        selectCategory(stickerImage, stickerLabel);
                        overlayMode=false;
                        stickerMode = true;
                        if (isOnline()) {
                            stickerGrid.setVisibility(View.GONE);
                            stickerCategoryGrid.startAnimation(slideUpAnim);
                            stickerCategoryGrid.setVisibility(View.VISIBLE);
                            hideGridButton.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(BGActivity.this,"please enable internet for stickers",Toast.LENGTH_SHORT).show();

                        }

                    }

                }
            });

            // Selects the text tab and slides up the text tool strip; no sticker is added until
            // addTextButton is tapped.
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    selectCategory(textImage, textLabel);
                    textButtonsScroll.setVisibility(View.VISIBLE);
                    textButtonsScroll.startAnimation(slideUpAnim2);
                }
            });
    }
    catch (Exception e){
        // Any exception during setup ends here: a toast is shown and the screen closes.
        Toast.makeText(this,"Something Went Wrong,Try Again!!!",Toast.LENGTH_SHORT).show();
        finish();
    }

    }

    /**
     * Moves the bottom-bar highlight. The previous icon and label go back at once to scale 0.8 and
     * black, and the new ones get the focused background, white or primary colour, and animate to
     * 0.9 over 250 ms. Selecting the tab that is already selected resets it and highlights it
     * again.
     */
    public final void selectCategory(ImageView icon, TextView label) {
        selectedIcon.setBackgroundResource(0);
        selectedIcon.setScaleX(0.8f);
        selectedIcon.setScaleY(0.8f);
        selectedLabel.setScaleX(0.8f);
        selectedLabel.setScaleY(0.8f);
        selectedIcon.setColorFilter(getResources().getColor(R.color.black));
        selectedLabel.setTextColor(getResources().getColor(R.color.black));
        icon.setBackgroundResource(R.drawable.focused_bg);
        icon.setColorFilter(getResources().getColor(R.color.white));
        label.setTextColor(getResources().getColor(R.color.colorPrimary));
        icon.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        label.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        selectedIcon = icon;
        selectedLabel = label;
    }

    /**
     * When online, starts WallpaperBg_Activity for request 1001, whose RESULT_OK is handled in
     * onActivityResult. When offline, shows the built-in backgrounds in a two-column grid with
     * this activity as listener, plus a toast.
     */
    public void showBackgroundPicker() {
        hideAllPanels();
        selectCategory(backgroundImage, backgroundLabel);
        overlayMode=false;
        stickerMode = false;
        InternetChecker internetChecker = new InternetChecker(this);

        if(internetChecker.isConnected()){
            Intent intent = new Intent(this,WallpaperBg_Activity.class);
            startActivityForResult(intent,1001);
        }
        else {
            localBgRecycler.setVisibility(View.VISIBLE);
            localBgRecycler.setLayoutManager(new GridLayoutManager(this,2));
            localBgRecycler.setAdapter(new BgLocalAdapter(getLayoutInflater(), this));
            localBgRecycler.setVisibility(View.VISIBLE);

            Toast.makeText(BGActivity.this,"Please Enable Internet For More BackGround",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides every slide-up panel and grid plus the two hide buttons. The alpha bars are left
     * alone, so callers hide alphaLayout themselves.
     */
    public void hideAllPanels() {
        textButtonsScroll.setVisibility(View.GONE);
        stickerGrid.setVisibility(View.GONE);
        stickerCategoryGrid.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        stickerCategoryGrid.setVisibility(View.GONE);
        stickerGrid.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        hideGridButton.setVisibility(View.GONE);
        hideTextButton.setVisibility(View.GONE);
        overlayGridView.setVisibility(View.GONE);
        overlayCategoryGrid.setVisibility(View.GONE);
        localBgRecycler.setVisibility(View.GONE);


    }
    /**
     * True only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
    public void openFilters(){
        // Online, FiltersActivity starts only after the full-screen ad is dismissed. Offline, it
        // starts at once. Both paths finish this screen, so the snapshot passed through
        // FiltersActivity.cropToContent is the only carry-over.
        fullScreenAd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Intent i = new Intent(BGActivity.this, FiltersActivity.class);
                startActivity(i);
                finish();
            }
        });

            // The dismiss listener above replaces any one set by the overlay or sticker buttons,
            // so after save, closing the ad leads to FiltersActivity.
            if(isOnline()){
                fullScreenAd.show();
            }else{
                startActivity(new Intent(BGActivity.this, FiltersActivity.class) );
                finish();
            }

    }

    /**
     * Handles only RESULT_OK for request 1001: resultBitmap becomes the background and the sticker
     * layer is re-laid as MATCH_PARENT and centred, as in onBgSelected. Any other result, a cancel
     * included, changes nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == 1001)	{
            Log.e("coming","OnActivity");
             mainImage.setImageBitmap(resultBitmap);
            stickerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            stickerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            stickerView.setLayoutParams(stickerLayoutParams);
            try {
                // Same rule as in onBgSelected: stickerView is already attached, so addView hits the
                // already-has-a-parent exception. That exception is logged and ignored.
                container.addView(stickerView);
            }
            catch (Exception e){
                Log.e("Error",e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        // Destroys the banner, then recycles the static pickedBitmap and sets it to null, so a
        // later instance started without a new bitmap finishes in onCreate.
        super.onDestroy();

        if(bannerAd!=null) {
            bannerAd.destroy();
        }



        if(pickedBitmap != null) {
            pickedBitmap.recycle();
            pickedBitmap = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Walks the view tree depth first. ViewGroups are checked first, so the typeface goes only to
     * leaf TextViews and their subclasses such as Button and EditText. Each call has its own try,
     * so an exception in one view is printed and the walk goes on with its siblings.
     */
    public void setfontforchilds(View v){
        try{
            if (v instanceof ViewGroup){
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++){
                    View child = ((ViewGroup) v).getChildAt(i);
                    setfontforchilds(child);
                }}
            else if (v instanceof TextView ){
                ((TextView)v).setTypeface(typeface);
            }
        }catch(Exception e){
            e.printStackTrace();}
    }



    @Override
    public void onBackPressed() {
        // Back first closes the local background grid if it is open. Otherwise it asks for
        // confirmation: Yes finishes the screen and No only closes the dialog, which back and
        // outside taps cannot dismiss.
        if (localBgRecycler.getVisibility() == View.VISIBLE) {
            localBgRecycler.setVisibility(View.GONE);
        } else {
         AlertDialog.Builder t = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
        t.setIcon(R.mipmap.ic_launcher);
        t.setTitle("Exit");
        t.setMessage("Do you really want to exit?");
        t.setCancelable(false);
        DialogInterface.OnClickListener pl = (dialog, which) -> finish();
        t.setPositiveButton("Yes", pl);
        DialogInterface.OnClickListener nl = (dialog, which) -> dialog.cancel();
        t.setNegativeButton("No", nl);
        t.create().show();
    }
    }

    /**
     * Overlay counterpart of StickerCategoryAdapter. A tap parses the category id, switches to the
     * overlay item grid, resets overlays and calls loadOverlays.
     */
    public class OverlayCategoryAdapter extends ArrayAdapter<ShareSettings>{
        public Context context;
        public int layoutId;
        public ArrayList<ShareSettings> categories;
        public OverlayCategoryAdapter(Context context, int resource, ArrayList<ShareSettings> categories) {
            super(context, resource, categories);
            this.context=context;
            this.layoutId=resource;
            this.categories=categories;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            OverlayCategoryViewHolder holder=null;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent , false);
                holder = new OverlayCategoryViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.overlay_image);
                holder.label = (TextView) row.findViewById(R.id.overlay_image_text);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (OverlayCategoryViewHolder)row.getTag();
            }
            ShareSettings category = categories.get(position);
            RequestCreator imageRequest = Picasso.get().load(category.imageUrl);
            imageRequest.placeholder(R.drawable.progspin);
            imageRequest.into(holder.image, null);
            holder.label.setText(category.name);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String refCode = category.refCode;
                    System.out.println("REFFFFFCODEEEE"+refCode);
                    // Same rule as for sticker categories: the id must be an integer string, or
                    // parseInt throws inside the click.
                    overlayCategoryId = Integer.parseInt(refCode);
                    overlayPackageId=category.packageId;

                    overlayCategoryGrid.setVisibility(View.GONE);
                    overlayGridView.setVisibility(View.VISIBLE);
                    overlays=new ArrayList<>();
                    loadOverlays(overlayCategoryId);
                }
            });
            return row;
        }

        public  class OverlayCategoryViewHolder{
            public ImageView image;
            public TextView label;
        }
    }

}
