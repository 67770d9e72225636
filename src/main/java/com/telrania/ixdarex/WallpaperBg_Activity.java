/*
 * Shows a vertical list of wallpaper categories beside a two-column staggered grid of wallpaper
 * thumbnails, both filled from JSON files located through Parse queries and fetched with Volley.
 * loadCategories looks up the category file, fills the shared categories list, picks the first
 * entry's id as categoryId and calls loadWallpapers, which refills the shared wallpapers list for
 * that id. The wallpaper adapter is only built once the grid has been measured, because thumbnail
 * sizes are derived from its width. Tapping a category shows an interstitial dialog with a dismiss
 * listener holding the tapped index, while tapping a thumbnail loads the full image into a kept
 * callback.
 */
package com.telrania.ixdarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.prettify.R;

import app.ixdarex.ui.WallpaperDismissListener;
import app.ixdarex.ui.WallpaperImageCallback;
import app.ixdarex.ui.WallpaperLoadCallback;
import e.d.a.ads.AdDialog;
import app.ixdarex.ui.util.InternetChecker;
import e.d.a.settings.AppInfo;
import e.d.a.settings.ConfigEntry;

import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperBg_Activity extends Activity {
    /**
     * Created in onCreate for this activity.
     */
    public ProgressDialog progressDialog;
    /**
     * Shared by reference with CategoryAdapter; "Kids" entries are placed at the front, everything
     * else in file order.
     */
    public ArrayList<AppInfo> categories;
    /**
     * Shared by reference with WallpaperAdapter, so refilling it and notifying the adapter is
     * enough to refresh the grid.
     */
    public ArrayList<ConfigEntry> wallpapers;
    /**
     * categoryId is the refCode used by loadWallpapers; selectedColor is the highlight for the
     * selected category row.
     */
    public int categoryId, selectedColor;
    public String categoriesUrl, wallpapersUrl;
    public CategoryAdapter categoryAdapter;
    public WallpaperAdapter wallpaperAdapter;
    /**
     * Index of the highlighted category row; starts at 0 to match the category loaded first.
     */
    public int selectedPosition = 0;
    public int baseWidth;
    /**
     * Thumbnail container sizes in pixels, all zero until the grid's first pre-draw pass sets
     * them.
     */
    public double squareWidth, squareHeight, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight;
    public LinearLayout serverLayout;
    public RecyclerView wallpaperRecycler;

    /**
     * Reused for every category tap; only its dismiss listener is replaced each time.
     */
    public AdDialog adDialog;
    // Picasso holds Targets weakly, so the last tapped wallpaper's load is kept here.
    public WallpaperImageCallback wallpaperTarget;

    /**
     * Asks for confirmation before leaving; the dialog can't be dismissed by back or an outside
     * touch, so only Yes finishes the activity and No just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", (dialog, which) -> finish());
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_bg);

        // Any failure while wiring the views or starting the load shows a toast and closes the
        // activity.
        try {
            serverLayout = (LinearLayout) findViewById(R.id.ll_bg_server);
            RecyclerView categoryRecycler = (RecyclerView) findViewById(R.id.rv_tvbg_main);
            wallpaperRecycler = (RecyclerView) findViewById(R.id.rv_bgimages_sub);
            adDialog = new AdDialog(this,getString(R.string.admob_full_id));
            adDialog.setCancelable(false);
            categories = new ArrayList<>();
            wallpapers = new ArrayList<>();
            progressDialog = new ProgressDialog(WallpaperBg_Activity.this);
            selectedColor = getResources().getColor(R.color.blue);
            categoryAdapter = new CategoryAdapter(categories);
            categoryRecycler.setAdapter(categoryAdapter);
            categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            serverLayout.setVisibility(View.VISIBLE);

            // The grid has no width yet during onCreate, so sizing and the adapter wait for the
            // first pre-draw pass.
            wallpaperRecycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the sizes and adapter are set up a single time, not on
                    // every frame.
                    wallpaperRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The division is integer division before widening to double, so an odd width
                    // drops half a pixel: 1081 gives 540.
                    baseWidth = wallpaperRecycler.getMeasuredWidth() / 2;
                    squareWidth = squareHeight = wallpaperRecycler.getMeasuredWidth() / 2;
                    portraitWidth = wallpaperRecycler.getMeasuredWidth() / 2;
                    // Portrait keeps an 850:612 height-to-width ratio: a 1080 px grid gives width
                    // 540 and height 540 * 850 / 612 = 750.
                    portraitHeight = portraitWidth * 850 / 612;
                    landscapeWidth = wallpaperRecycler.getMeasuredWidth() / 2;
                    // Landscape inverts that ratio: width 540 gives 540 * 612 / 850 = 388.8, which
                    // the bind later casts to 388.
                    landscapeHeight = landscapeWidth * 612 / 850;
                    serverLayout.setVisibility(View.VISIBLE);
                    // Built over the same wallpapers list, so entries a download added before this
                    // point still appear.
                    wallpaperAdapter = new WallpaperAdapter(wallpapers);
                    wallpaperRecycler.setAdapter(wallpaperAdapter);
                    wallpaperRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
            // Started after both lists and the category adapter exist, since the callbacks write
            // to them.
            this.loadCategories();
        } catch (Exception e) {
            Toast.makeText(WallpaperBg_Activity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Two asynchronous hops: the Parse lookup yields a file URL, then a Volley GET fetches the
     * JSON it points to. When the query fails, or the device reports no connection, nothing is
     * loaded and no message is shown.
     */
    public void loadCategories() {
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            // Only the file reference and change tag are fetched from the matching row.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Restrict the query to the given refCode
            // The category list always uses this fixed refCode. Wallpaper queries use the selected
            // category's id instead.
            query.whereEqualTo("refCode", 1195);
            // Uses the first matching row; e is non-null when the query fails or no row matches,
            // and then the callback does nothing.
            query.getFirstInBackground((r, e) -> {
                if (e == null) {
                    try {
                        categoriesUrl = ((ParseFile) r.get("jsonFile")).getUrl();
                        if (new InternetChecker(this).isConnected()) {
                            // Method code 0 is Volley's GET.
                            JsonObjectRequest jsonRequest = new JsonObjectRequest(0, categoriesUrl, null,
                                    response -> {
                                        try {
                                            Log.i("jsonmainbg", "start");
                                            JSONArray tempArray = response.getJSONArray("categories");
                                            // A category missing "name" or "id" throws inside the
                                            // inner try and is skipped, so the loop carries on
                                            // with the rest.
                                            for (int i = 0; i < tempArray.length(); i++) {
                                                AppInfo entry = new AppInfo();
                                                JSONObject obj = tempArray.getJSONObject(i);
                                                try {
                                                    String name = obj.getString("name");
                                                    String id = obj.getString("id");
                                                    // Each "Kids" entry is inserted at index 0, so with
                                                    // two of them the later one ends up first.
                                                    if (!(name.equals("Kids"))) {
                                                        entry.name = name;
                                                        entry.id = id;
                                                        categories.add(entry);
                                                    } else {
                                                        entry.name = name;
                                                        entry.id = id;
                                                        categories.add(0, entry);
                                                    }

                                                } catch (NullPointerException e1) {
                                                    e1.printStackTrace();
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                            categoryAdapter.notifyDataSetChanged();
                                            // The first row is the default selection; an empty
                                            // list throws IndexOutOfBoundsException here, which
                                            // the RuntimeException catch logs, and no wallpapers
                                            // load.
                                            categoryId = Integer.parseInt(categories.get(0).id);
                                            loadWallpapers();
                                        } catch (JSONException | RuntimeException jsonException) {
                                            jsonException.printStackTrace();
                                            Log.i("jsonmainbg", "exception" + jsonException.getMessage());
                                        }
                                    }, error -> {
                                error.printStackTrace();
                                Log.i("jsonmainbg", "vollery error" + error.getMessage());
                            });
                            MyApplication.getInstance().addToRequestQueue(jsonRequest);
                        }

                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds category names to rows; every row's click handler can change selectedPosition and
     * redraws the whole list so the highlight moves.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public ArrayList<AppInfo> items;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.bg_main_text);
            }
        }

        public CategoryAdapter(ArrayList<AppInfo> items) {
            this.items = items;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_bg_main, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            try {
                // Reads the activity's categories field, which is the same list this adapter holds
                // as items.
                categoryViewHolder.titleText.setText((categories.get(categoryViewHolder.getAdapterPosition())).getName());
                categoryViewHolder.titleText.setOnClickListener(v -> {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed
                    // or rebound, so such taps are ignored.
                    if (categoryViewHolder.getAdapterPosition() >= 0) {
                        // The ad is requested with the tapped index before the highlight moves;
                        // the dismiss listener receives that index.
                        showInterstitialFor(WallpaperBg_Activity.this, categoryViewHolder.getAdapterPosition());
                        selectedPosition = categoryViewHolder.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
                // Both branches set a colour, so a recycled row never keeps a stale highlight.
                if (selectedPosition == position) {
                    categoryViewHolder.titleText.setBackgroundColor(selectedColor);
                } else {
                    categoryViewHolder.titleText.setBackgroundColor(getResources().getColor(R.color.lightblack));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    /**
     * Same two-hop lookup as loadCategories, but keyed on the current categoryId instead of the
     * fixed refCode. The list is emptied first so the new category's entries replace the old ones
     * rather than appending.
     */
    public void loadWallpapers() {
        wallpapers.clear();
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Restrict the query to the selected category's refCode
            query.whereEqualTo("refCode", categoryId);
            query.getFirstInBackground((r, e) -> {
                if (e == null) {
                    try {
                        wallpapersUrl = ((ParseFile) r.get("jsonFile")).getUrl();
                        if (new InternetChecker(this).isConnected()) {
                            JsonObjectRequest jsonRequest = new JsonObjectRequest(0, wallpapersUrl, null,
                                    response -> {
                                        try {
                                            // Each entry's URL is this base plus its "image"
                                            // value; a missing "imageurl" throws JSONException and
                                            // nothing is added.
                                            String imageBaseUrl = response.getString("imageurl");
                                            // Rewrites the host text inside the base URL before it
                                            // is joined to each file name.
                                            imageBaseUrl=imageBaseUrl.replace("old-host.example", "new-host.example");
                                            JSONArray tempArray = response.getJSONArray("wallpapers");
                                            for (int i = 0; i < tempArray.length(); i++) {
                                                ConfigEntry entry = new ConfigEntry();
                                                JSONObject obj = tempArray.getJSONObject(i);
                                                // Entries lacking "image" or "type" are still added,
                                                // leaving those fields unset; an unset type hides
                                                // the type icon at bind time.
                                                if (obj.has("image")) {
                                                    entry.imageUrl = imageBaseUrl.concat(obj.getString("image"));
                                                }
                                                if (obj.has("type")) {
                                                    entry.type = obj.getString("type");
                                                }
                                                wallpapers.add(entry);
                                            }
                                            // Null until the grid's pre-draw pass; in that case
                                            // the adapter created there picks up the filled list.
                                            if (wallpaperAdapter != null) wallpaperAdapter.notifyDataSetChanged();
                                        } catch (JSONException jsonException) {
                                            jsonException.printStackTrace();
                                        }
                                    }, Throwable::printStackTrace);
                            MyApplication.getInstance().addToRequestQueue(jsonRequest);
                        }
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds each wallpaper to a sized thumbnail cell and a click that fetches the full image.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter {
        public ArrayList items;
        /**
         * Outer activity reference, handed to the image callbacks.
         */
        public WallpaperBg_Activity activity = WallpaperBg_Activity.this;

        public class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage, typeImage;
            public RelativeLayout thumbContainer;

            public WallpaperViewHolder(View itemView) {
                super(itemView);
                thumbImage = (ImageView) itemView.findViewById(R.id.iv_bg_item);
                typeImage = (ImageView) itemView.findViewById(R.id.iv_image_type);
                thumbContainer = (RelativeLayout) itemView.findViewById(R.id.rl_item_bg);
            }
        }

        public WallpaperAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_bg, parent, false);
            return new WallpaperViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
            try {
                // type selects shape: 1 square, 2 portrait, 3 landscape. Other numbers leave the
                // icon image and container size as the recycled view had them, and a non-numeric
                // type throws into the outer catch, skipping the image load.
                int type;
                if (wallpapers.get(wallpaperViewHolder.getAdapterPosition()).type != null) {
                    wallpaperViewHolder.typeImage.setVisibility(View.VISIBLE);
                    type = Integer.parseInt((wallpapers.get(wallpaperViewHolder.getAdapterPosition())).type);
                    switch (type) {
                        case 1:
                            wallpaperViewHolder.typeImage.setImageResource(R.drawable.thumb_square);
                            // Sizes come from the pre-draw measurement; the (int) casts truncate,
                            // e.g. 388.8 becomes 388.
                            wallpaperViewHolder.thumbContainer.setLayoutParams(new RelativeLayout.LayoutParams((int) squareWidth, (int) squareHeight));
                            break;
                        case 2:
                            wallpaperViewHolder.typeImage.setImageResource(R.drawable.thumb_potrait);
                            wallpaperViewHolder.thumbContainer.setLayoutParams(new RelativeLayout.LayoutParams((int) portraitWidth, (int) portraitHeight));
                            break;
                        case 3:
                            wallpaperViewHolder.typeImage.setImageResource(R.drawable.thumb_landscape);
                            wallpaperViewHolder.thumbContainer.setLayoutParams(new RelativeLayout.LayoutParams((int) landscapeWidth, (int) landscapeHeight));
                            break;
                    }
                } else {
                    wallpaperViewHolder.typeImage.setVisibility(View.GONE);
                }

                // Loads via the entry's imageUrl with a spinner placeholder; WallpaperLoadCallback
                // gets this adapter and holder.
                RequestCreator request = Picasso.get().load(wallpapers.get(wallpaperViewHolder.getAdapterPosition()).imageUrl);
                request.placeholder(R.drawable.progspin);
                request.into(wallpaperViewHolder.thumbImage, new WallpaperLoadCallback(this, wallpaperViewHolder));
                // Re-reads the position on click because the holder may now show a different item
                // than when it was bound.
                wallpaperViewHolder.thumbImage.setOnClickListener(v -> {
                    if (wallpaperViewHolder.getAdapterPosition() >= 0) {
                        try {
                            RequestCreator request1 = Picasso.get().load(wallpapers.get(wallpaperViewHolder.getAdapterPosition()).imageUrl);
                            // Each tap replaces the kept target, so only the most recent
                            // full-image load is held in the field.
                            wallpaperTarget = new WallpaperImageCallback(this);
                            request1.into(wallpaperTarget);
                        } catch (IndexOutOfBoundsException indexOUt) {
                            indexOUt.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Static entry used by the category click handler; it just delegates to the instance method on
     * the given activity.
     */
    public static void showInterstitialFor(WallpaperBg_Activity context, final int index) {
        context.showInterstitialThen(index);
    }

    /**
     * Shows the ad only when a connection is reported; offline, a toast is shown and no dismiss
     * listener is set, so whatever the listener would do for this index doesn't happen.
     */
    public final void showInterstitialThen(final int index) {

        if (new InternetChecker(WallpaperBg_Activity.this).isConnected()) {
            // Set before show so the dismissal of this showing carries the newly tapped index,
            // replacing any earlier listener.
            adDialog.setOnDismissListener(new WallpaperDismissListener(this, index));
            adDialog.show();
        }else {
            Toast.makeText(WallpaperBg_Activity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }

    }
}
