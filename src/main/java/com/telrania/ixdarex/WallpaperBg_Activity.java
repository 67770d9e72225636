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

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.b.k.k;

import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.prettify.R;

import app.ixdarex.ui.WallpaperDismissListener;
import app.ixdarex.ui.WallpaperImageCallback;
import app.ixdarex.ui.WallpaperLoadCallback;
import e.d.a.ads.AdDialog;
import app.ixdarex.ui.network.InternetChecker;
import e.d.a.settings.AppInfo;
import e.d.a.settings.ConfigEntry;

import e.a.b.v.h_2;
import e.i.j4;
import e.i.v4;
import e.i.x5;
import e.j.a.u;
import e.j.a.y;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperBg_Activity extends Activity {
    public ProgressDialog progressDialog;
    public ArrayList<AppInfo> categories;
    public ArrayList<ConfigEntry> wallpapers;
    public int categoryId, selectedColor;
    public String categoriesUrl, wallpapersUrl;
    public CategoryAdapter categoryAdapter;
    public WallpaperAdapter wallpaperAdapter;
    public int selectedPosition = 0;
    public int baseWidth;
    public double squareWidth, squareHeight, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight;
    public LinearLayout serverLayout;
    public RecyclerView wallpaperRecycler;

    public AdDialog adDialog;

    @Override
    public void onBackPressed() {
        k.a_2 builder = new k.a_2(this, R.style.AppTheme_CustomDialog);
        AlertController.b_2 params = builder.a;
        params.f = "Exit";
        params.c = R.mipmap.ic_launcher;
        params.h = "Do you really want to exit?";
        params.r = false;
        params.i = "Yes";
        // "Yes" finishes the activity. "No" only closes the dialog.
        params.k = (dialog, which) -> finish();
        params.l = "No";
        params.n = (dialog, which) -> dialog.cancel();
        builder.c();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_bg);

        try {
            serverLayout = (LinearLayout) findViewById(R.id.ll_bg_server);
            RecyclerView categoryRecycler = (RecyclerView) findViewById(R.id.rv_tvbg_main);
            wallpaperRecycler = (RecyclerView) findViewById(R.id.rv_bgimages_sub);
            adDialog = new AdDialog(this,getString(R.string.admob_full_id));
            // The ad dialog is made non-cancelable.
            adDialog.setCancelable(false);
            categories = new ArrayList<>();
            wallpapers = new ArrayList<>();
            progressDialog = new ProgressDialog(WallpaperBg_Activity.this);
            selectedColor = getResources().getColor(R.color.blue);
            categoryAdapter = new CategoryAdapter(categories);
            categoryRecycler.setAdapter(categoryAdapter);
            categoryRecycler.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
            serverLayout.setVisibility(View.VISIBLE);

            wallpaperRecycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes this setup run once, on the first draw
                    // only; otherwise every frame would replace the adapter and layout manager.
                    wallpaperRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The grid sizes come from the measured width, which is only known once layout
                    // has run. Integer division happens before the widening to double, so a width
                    // of 1081 gives 540, not 540.5.
                    baseWidth = wallpaperRecycler.getMeasuredWidth() / 2;
                    squareWidth = squareHeight = wallpaperRecycler.getMeasuredWidth() / 2;
                    portraitWidth = wallpaperRecycler.getMeasuredWidth() / 2;
                    // Portrait cells keep an 850:612 height-to-width ratio. For example, 540 * 850
                    // / 612 ≈ 750.0, cast to 750 when bound.
                    portraitHeight = portraitWidth * 850 / 612;
                    landscapeWidth = wallpaperRecycler.getMeasuredWidth() / 2;
                    // Landscape is the inverse ratio. For example, 540 * 612 / 850 = 388.8,
                    // truncated to 388 by the int cast in onBindViewHolder.
                    landscapeHeight = landscapeWidth * 612 / 850;
                    serverLayout.setVisibility(View.VISIBLE);
                    // The wallpaper adapter is only created here, so wallpapers parsed before the
                    // first draw reach the grid through the shared list.
                    wallpaperAdapter = new WallpaperAdapter(wallpapers);
                    wallpaperRecycler.setAdapter(wallpaperAdapter);
                    wallpaperRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    return true;
                }
            });
            this.loadCategories();
        } catch (Exception e) {
            Toast.makeText(WallpaperBg_Activity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void loadCategories() {
        try {
            x5<v4> query = new x5<>("AppXML");
            query.a(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Restrict the query to the given refCode
            query.a(false);
            // The category list always uses this fixed refCode. Wallpaper queries use the selected
            // category's id instead.
            query.a.b.put("refCode", 1195);
            query.a((r, e) -> {
                // Only a callback with no error goes on to fetch the JSON file. On error nothing
                // is loaded and nothing is shown to the user.
                if (e == null) {
                    try {
                        categoriesUrl = ((j4) r.d("jsonFile")).a.c;
                        // With no connection the request is never queued, so the list simply stays
                        // empty.
                        if (new InternetChecker(this).isConnected()) {
                            h_2 jsonRequest = new h_2(0, categoriesUrl, null,
                                    response -> {
                                        try {
                                            Log.i("jsonmainbg", "start");
                                            JSONArray tempArray = response.getJSONArray("categories");
                                            for (int i = 0; i < tempArray.length(); i++) {
                                                AppInfo entry = new AppInfo();
                                                JSONObject obj = tempArray.getJSONObject(i);
                                                // A category missing "name" or "id" throws inside
                                                // this block. Only that entry is skipped, and the
                                                // loop goes on with the rest.
                                                try {
                                                    String name = obj.getString("name");
                                                    String id = obj.getString("id");
                                                    // "Kids" is inserted at the front and every other
                                                    // category is appended. This makes Kids the initial
                                                    // selection and the first wallpaper set loaded, when
                                                    // present.
                                                    if (!(name.equals("Kids"))) {
                                                        entry.name = name;
                                                        entry.value = id;
                                                        categories.add(entry);
                                                    } else {
                                                        entry.name = name;
                                                        entry.value = id;
                                                        categories.add(0, entry);
                                                    }

                                                } catch (NullPointerException e1) {
                                                    e1.printStackTrace();
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                            categoryAdapter.notifyDataSetChanged();
                                            // The first category's id must be a numeric string. It
                                            // becomes the refCode for the wallpaper query.
                                            categoryId = Integer.parseInt(categories.get(0).value);
                                            loadWallpapers();
                                        } catch (JSONException jsonException) {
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
     * The adapter for the category list. The entry at selectedPosition is drawn with
     * selectedColor.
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
                // This reads the activity's categories list, which is the same list passed in as
                // items in onCreate.
                categoryViewHolder.titleText.setText((categories.get(categoryViewHolder.c())).getName());
                categoryViewHolder.titleText.setOnClickListener(v -> {
                    // A negative value here means the holder no longer maps to a row, so the click
                    // is ignored.
                    if (categoryViewHolder.c() >= 0) {
                        // The interstitial is requested before the selection moves. The selected
                        // index is handed on to the dismiss listener.
                        showInterstitialFor(WallpaperBg_Activity.this, categoryViewHolder.c());
                        selectedPosition = categoryViewHolder.c();
                        // A full rebind is needed so the old highlight is cleared as well as the
                        // new one being drawn.
                        notifyDataSetChanged();
                    }
                });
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


    public void loadWallpapers() {
        // Clearing first means switching categories replaces the grid contents instead of
        // appending to them.
        wallpapers.clear();
        try {
            x5<v4> query = new x5<>("AppXML");
            query.a(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Restrict the query to the selected category's refCode
            query.a(false);
            query.a.b.put("refCode", categoryId);
            query.a((r, e) -> {
                if (e == null) {
                    try {
                        wallpapersUrl = ((j4) r.d("jsonFile")).a.c;
                        if (new InternetChecker(this).isConnected()) {
                            h_2 jsonRequest = new h_2(0, wallpapersUrl, null,
                                    response -> {
                                        try {
                                            String s = response.getString("imageurl");
                                            // The base image URL has its host rewritten before
                                            // each image name is appended to it.
                                            s=s.replace("old-host.example", "new-host.example");
                                            JSONArray tempArray = response.getJSONArray("wallpapers");
                                            for (int i = 0; i < tempArray.length(); i++) {
                                                ConfigEntry entry = new ConfigEntry();
                                                JSONObject obj = tempArray.getJSONObject(i);
                                                // An entry without "image" keeps a null key, and one
                                                // without "type" keeps a null value. Both are still
                                                // added, so positions match the JSON array.
                                                if (obj.has("image")) {
                                                    entry.key = s.concat(obj.getString("image"));
                                                }
                                                if (obj.has("type")) {
                                                    entry.value = obj.getString("type");
                                                }
                                                wallpapers.add(entry);
                                            }
                                            wallpaperAdapter.notifyDataSetChanged();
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
     * The adapter for the staggered two-column grid of wallpaper thumbnails, sized by their type.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter {
        public ArrayList items;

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
                int type;
                // The type string must parse as an int. Values 1, 2 and 3 pick square, portrait
                // and landscape sizing. Any other number leaves the container's layout params and
                // icon unchanged, and a non-numeric value throws into the outer catch.
                if (wallpapers.get(wallpaperViewHolder.c()).value != null) {
                    type = Integer.parseInt((wallpapers.get(wallpaperViewHolder.c())).value);
                    switch (type) {
                        case 1:
                            wallpaperViewHolder.typeImage.setImageResource(R.drawable.thumb_square);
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
                    // With no type, the indicator is hidden and the container keeps the size it
                    // was inflated with.
                    wallpaperViewHolder.typeImage.setVisibility(View.GONE);
                }

                y request = u.a().a(wallpapers.get(wallpaperViewHolder.c()).key);
                // The spinner drawable is shown while the thumbnail loads.
                request.a(R.drawable.progspin);
                request.a(wallpaperViewHolder.thumbImage, new WallpaperLoadCallback(this, wallpaperViewHolder));
                wallpaperViewHolder.thumbImage.setOnClickListener(v -> {
                    // The tap re-requests the same key with a separate callback. It checks for a
                    // negative position first so a stale holder cannot index the list.
                    if (wallpaperViewHolder.c() >= 0) {
                        try {
                            y request1 = u.a().a(wallpapers.get(wallpaperViewHolder.c()).key);
                            request1.a(new WallpaperImageCallback(this));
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

    public static void showInterstitialFor(WallpaperBg_Activity context, final int index) {
        context.showInterstitialThen(index);
    }

    public final void showInterstitialThen(final int index) {

        // The ad is only shown when connected; otherwise a toast is shown. The caller updates the
        // selection in both cases.
        if (new InternetChecker(WallpaperBg_Activity.this).isConnected()) {
            // The listener is replaced on each show, so only the most recent index is delivered on
            // dismissal.
            adDialog.setOnDismissListener(new WallpaperDismissListener(this, index));
            adDialog.show();
        }else {
            Toast.makeText(WallpaperBg_Activity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }

    }
}
