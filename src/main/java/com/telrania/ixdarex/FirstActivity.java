/*
 * Drives a launcher screen that requests storage and camera permissions, fetches two JSON app
 * lists through Parse and Volley (each cached under a change tag), and shows them in three places:
 * a grid of app tiles, a rotating promo icon and a grid inside the exit dialog. Parse callbacks
 * choose between the cached copy and a fresh download. The parse methods append to mExitApps and
 * mPromoApps, which the adapters and the promo rotator read. A Handler posts mPromoRotator every
 * five seconds, and pause and resume stop and restart it. The start buttons set static flags on
 * MainActivity, then show an ad dialog or open PreviewActivity.
 */
package com.telrania.ixdarex;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.prettify.R;

import app.ixdarex.ui.FirstToPreviewDismissListener;
import e.d.a.ads.AdDialog;
import e.d.a.settings.SettingsPrefs;
import e.d.a.settings.XmlSettings;
import app.ixdarex.ui.util.InternetChecker;
import app.ixdarex.ui.util.JsonCache;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity {

    /**
     * Checked in onCreate; if any one is missing, all three are requested together with request
     * code 1.
     */
    public String[] mStoragePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public NestedScrollView mRootView;
    public InternetChecker mNetworkChecker;
    public TextView mTxtMoreApps;
    public ImageView mPromoBtn1;
    public Animation mAnimScale;
    public Animation mAnimSlideRight;
    public AdDialog mAdDialog;
    /**
     * Static, so the value outlives this instance; startClick resets it to 0 on each start-button
     * press.
     */
    public static int sSelectedMode=0;

    public Dialog mExitDialog;

    public Handler mHandler;
    public RecyclerView rvMoreApps;
    public MoreAppsAdapter mMoreAppsAdapter;
    public ExitAdapter mExitAdapter;

    /**
     * Entries from the "promoAds" array, minus this app's own package; both MoreAppsAdapter and
     * ExitAdapter read this list, so the two grids show the same apps.
     */
    public ArrayList<SettingsPrefs> mExitApps;
    /**
     * Entries from the "promoAds2" array; mPromoRotator cycles through their icons and the promo
     * button opens the current one.
     */
    public ArrayList<XmlSettings> mPromoApps;

    /**
     * Index of the promo entry currently shown and opened on tap; it starts at 0 and only
     * mPromoRotator moves it.
     */
    public int mPromoIndex = 0;
    public int mPrevPromoIndex;
    /**
     * Set to mPromoApps.size() after each parsed promo entry and used by the rotator as the point
     * where the index wraps to 0.
     */
    public int mPromoCount;

    /**
     * Both loaders write here, so it holds the URL of whichever JSON file was requested last.
     */
    public String mJsonUrl;
    /**
     * Change tags read from the Parse rows; each is compared with the cached tag to decide whether
     * the cached JSON can be reused, and is stored along with a fresh download.
     */
    public String mMoreAppsChangeTag;
    public String mPlayStoreChangeTag;

    public JsonCache mJsonCache;

    /**
     * Builds one entry per element of "promoAds" by joining the base URLs with each item's icon
     * path and appId, e.g. an appUrl base followed by appId "a.b". Entries are appended to
     * whatever the list already holds. A JSONException stops parsing at the failing item, keeps
     * the entries added before it and skips the adapter notification.
     */
    public final void parseExitApps(JSONObject jsonObject) {
        try {
            String iconBaseUrl = jsonObject.getString("iconUrl");
            String appBaseUrl = jsonObject.getString("appUrl");
            // Rewrites one host name in the icon base URL before it is joined with item paths; the
            // app base URL is used as read.
            iconBaseUrl = iconBaseUrl.replace("legacy-host.example", "current-host.example");

            JSONArray promoAdsArray = jsonObject.getJSONArray("promoAds");
            for (int i = 0; i < promoAdsArray.length(); i++) {
                SettingsPrefs settingsPrefs = new SettingsPrefs();
                JSONObject jObj = promoAdsArray.getJSONObject(i);
                String appName = jObj.getString("name");
                String iconUrl = jObj.getString("icon");
                String appId = jObj.getString("appId");
                // The running app is left out, so it does not advertise itself.
                if (!appId.equals(getPackageName())) {
                    settingsPrefs.appName = appName;
                    settingsPrefs.iconUrl = iconBaseUrl + iconUrl;
                    settingsPrefs.appUrl = appBaseUrl + appId;
                    mExitApps.add(settingsPrefs);
                }
            }
            // Notify the adapter that its data changed
            mMoreAppsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as parseExitApps, but for "promoAds2". It has no self-filter and it keeps
     * appId so the promo button can try to launch the installed app. No adapter is notified,
     * because the rotator reads the list on its next tick.
     */
    public final void parsePromoApps(JSONObject jsonObject) {
        try {
            String iconBaseUrl = jsonObject.getString("iconUrl");
            String appBaseUrl = jsonObject.getString("appUrl");
            iconBaseUrl = iconBaseUrl.replace("legacy-host.example", "current-host.example");

            JSONArray promoAdsArray = jsonObject.getJSONArray("promoAds2");
            for (int i = 0; i < promoAdsArray.length(); i++) {
                XmlSettings settingsPrefs = new XmlSettings();
                JSONObject jObj = promoAdsArray.getJSONObject(i);
                // The name is read only so that an item without it throws and ends parsing; its
                // value is not kept.
                jObj.getString("name");
                String iconUrl = jObj.getString("icon");
                String appId = jObj.getString("appId");
                settingsPrefs.iconUrl = iconBaseUrl + iconUrl;
                settingsPrefs.appUrl = appBaseUrl + appId;
                settingsPrefs.appId = appId;
                mPromoApps.add(settingsPrefs);
                // Updated after every item, so if parsing fails part-way the count still equals
                // the entries added.
                mPromoCount = mPromoApps.size();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The app-grid dialog appears only when online with at least one exit entry; otherwise a
        // plain yes/no confirmation is built.
        if (mNetworkChecker.isConnected() && mExitApps.size() > 0) {

            // The content view is set again on each back press, so the views and listeners found
            // below are fresh each time.
            mExitDialog.setContentView(R.layout.custom_exit);
            // Not cancelable, so the dialog closes only through its OK or Cancel button.
            mExitDialog.setCancelable(false);
            RecyclerView recyclerView_dialog = (RecyclerView) mExitDialog.findViewById(R.id.rv_exit);
            Button ok = (Button) mExitDialog.findViewById(R.id.bt_ok);
            ok.setOnClickListener((View.OnClickListener) v -> {
                mExitDialog.dismiss();
                finish();
            });

            Button cancel = (Button) mExitDialog.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener((View.OnClickListener) v -> mExitDialog.dismiss());
            // A new adapter per press that reads mExitApps directly, so the dialog shows the list
            // as it stands now.
            mExitAdapter = new ExitAdapter();
            recyclerView_dialog.setAdapter(mExitAdapter);
            recyclerView_dialog.setLayoutManager(new GridLayoutManager(FirstActivity.this, 3));
            // Notify the adapter that its data changed
            mExitAdapter.notifyDataSetChanged();
            mExitDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppTheme_CustomDialog);
            builder.setTitle("Exit");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Do you really want to exit?");
            builder.setCancelable(false);
            DialogInterface.OnClickListener listener;
            // Yes finishes the activity; No only cancels the dialog.
            listener = (DialogInterface dialog, int which) -> finish();
            builder.setPositiveButton("Yes", listener);
            listener = (DialogInterface dialog, int which) -> dialog.cancel();
            builder.setNegativeButton("No", listener);
            builder.create();
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // Any exception during setup shows a toast and finishes the activity instead of leaving a
        // partly set-up screen.
        try {
            // Fills the view and animation fields through FirstActivity_ViewBinding; every later
            // step in this block uses them, so binding must come first.
            ButterKnife.bind(this);

            String admobId = getResources().getString(R.string.admob_app_id);

            // Starts the Mobile Ads SDK with the app id from resources before the ad dialog is
            // created.
            MobileAds.initialize(this, admobId);

            mJsonCache = new JsonCache();

            // Request the permissions only if one of them is not granted yet
            String[] permissions = mStoragePermissions;
            boolean allGranted = true;
            // Below API 23 there are no runtime grants, so allGranted stays true and no request is
            // made.
            if (Build.VERSION.SDK_INT >= 23 && permissions != null) {
                for (String permission : permissions) {
                    // 0 is PackageManager.PERMISSION_GRANTED; the first permission not granted
                    // ends the scan.
                    if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                        allGranted = false;
                        break;
                    }
                }
            }
            if (!allGranted) {
                ActivityCompat.requestPermissions(this, mStoragePermissions, 1);
            }
            mAdDialog = new AdDialog(this, getString(R.string.admob_full_id));
            mAdDialog.setCancelable(false);
            mNetworkChecker = new InternetChecker(this);
            mExitDialog = new Dialog(this);
            // The lists must exist before loadMoreApps and loadPlayStoreItems run, because their
            // callbacks append to them.
            mPromoApps = new ArrayList<>();
            mExitApps = new ArrayList<>();
            mMoreAppsAdapter = new MoreAppsAdapter();
            rvMoreApps.setLayoutManager(new GridLayoutManager(this, 4));
            rvMoreApps.setAdapter(mMoreAppsAdapter);
            animateButtons();
            loadMoreApps();
            loadPlayStoreItems();
            mHandler = new Handler();
            // First rotation tick comes five seconds after creation; onResume, which follows,
            // removes and re-posts it, so one tick stays pending.
            mHandler.postDelayed(mPromoRotator, 5000);
            mNetworkChecker.attachView(mRootView);
            if (!mNetworkChecker.isConnected()) {
                Toast.makeText(FirstActivity.this, "Please Enable Internet for More Apps", Toast.LENGTH_SHORT).show();
            }

            // Opens the current promo entry: the installed app if the package manager has a launch
            // intent for its appId, otherwise its store URL. Failures such as no handler for the
            // URL are caught and only logged.
            mPromoBtn1.setOnClickListener(view -> {
                Intent intent;
                try {
                    // Offline, or before any promo entry is loaded, a toast is shown instead.
                    if (mNetworkChecker.isConnected() && mPromoApps.size() > 0) {
                        intent = getPackageManager().getLaunchIntentForPackage(mPromoApps.get(mPromoIndex).appId);
                        if (intent == null) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPromoApps.get(mPromoIndex).appUrl));
                        }
                        startActivity(intent);
                    } else {
                        Toast.makeText(FirstActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Shared click handler for the five start buttons. It clears the three MainActivity flags and
     * the mode, then sets a category or flag by button id; for example, the toddler button gives
     * selectedCategory 1 with fromStartButton true. An unmatched id leaves every flag cleared and
     * selectedCategory unchanged.
     */
    public void startClick(View view) {

        MainActivity.launchedFromPreview = false;
        MainActivity.launchedFromStart = false;
        MainActivity.fromStartButton = false;
        sSelectedMode = 0;

        switch (view.getId()) {

            case R.id.btn_baby_start:
                MainActivity.fromStartButton = true;
                MainActivity.selectedCategory = 0;
                break;
            case R.id.btn_boy_start:
                MainActivity.selectedCategory = 2;
                MainActivity.fromStartButton = true;
                break;

            case R.id.btn_edit_main:
                MainActivity.launchedFromStart = true;
                break;
            case R.id.btn_effect_main:
                MainActivity.launchedFromPreview = true;
                break;
            case R.id.btn_toddler_start:
                MainActivity.selectedCategory = 1;
                MainActivity.fromStartButton = true;
                break;
        }


        // What follows the ad's dismissal is left to FirstToPreviewDismissListener; offline, the
        // ad is skipped and PreviewActivity starts directly.
        mAdDialog.setOnDismissListener(new FirstToPreviewDismissListener(this));
        if (mNetworkChecker.isConnected()) {
            mAdDialog.show();
        } else {
            startActivity(new Intent(this, PreviewActivity.class));
        }
    }

    /**
     * Looks up the first AppXML row with the given refCode, reading only its JSON file and change
     * tag. If the cache reports the tag as current, the cached JSON is parsed. Otherwise the file
     * is fetched by URL with Volley, saved with the new tag and then parsed. A Parse error skips
     * everything, and a failed Volley request does nothing.
     */
    public void loadMoreApps() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList(new String[]{"jsonFile", "jsonChangeTag"}));
            Integer refCode = 1664;
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((GetCallback<ParseObject>) (response, error) -> {
                if (error == null) {
                    try {
                        mMoreAppsChangeTag = String.valueOf(response.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag moreapps " + mMoreAppsChangeTag);

                        // The "moreapps" cache key keeps this list apart from "playstoreitems".
                        if (mJsonCache.isUpToDate("moreapps", mMoreAppsChangeTag, this)) {
                            System.out.println("Jsonnn moreapps from memory");

                            JSONObject jObj = mJsonCache.load("moreapps", this);

                            parseExitApps(jObj);
                        } else {
                            System.out.println("Jsonnn moreapps from server");

                            Object jsonResponse = response.get("jsonFile");
                            ParseFile jsonResponse1 = (ParseFile) jsonResponse;
                            mJsonUrl = jsonResponse1.getUrl();

                            // Method 0 is GET
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(0, mJsonUrl, null,
                                    response1 -> {
                                        // Saved before parsing, so a later launch with the same
                                        // tag reads from the cache.
                                        mJsonCache.save("moreapps", mMoreAppsChangeTag, response1, this);
                                        // Parsing json object response
                                        // response will be a json object
                                        parseExitApps(response1);
                                    }, error1 -> {
                            });

                            // Adding request to request queue
                            MyApplication.getInstance().addToRequestQueue(jsonObjReq);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadMoreApps with a different refCode and cache key, feeding parsePromoApps, so
     * results reach the promo button rather than the grids.
     */
    public void loadPlayStoreItems() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList(new String[]{"jsonFile", "jsonChangeTag"}));
            Integer refCode = 1215;
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((GetCallback<ParseObject>) (response, error) -> {
                if (error == null) {
                    try {
                        mPlayStoreChangeTag = String.valueOf(response.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag " + mPlayStoreChangeTag);

                        if (mJsonCache.isUpToDate("playstoreitems", mPlayStoreChangeTag, this)) {
                            System.out.println("Jsonnn from memory");
                            JSONObject jObj = mJsonCache.load("playstoreitems", this);
                            parsePromoApps(jObj);
                        } else {
                            System.out.println("Jsonnn from server");

                            Object jsonResponse = response.get("jsonFile");
                            ParseFile jsonResponse1 = (ParseFile) jsonResponse;
                            // Overwrites the URL left by loadMoreApps; whichever callback runs
                            // last keeps its value here.
                            mJsonUrl = jsonResponse1.getUrl();

                            // Method 0 is GET
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest(0, mJsonUrl, null,
                                    response1 -> {
                                        mJsonCache.save("playstoreitems", mPlayStoreChangeTag, response1, this);
                                        // Parsing json object response
                                        // response will be a json object
                                        parsePromoApps(response1);
                                    }, error1 -> {
                            });

                            // Adding request to request queue
                            MyApplication.getInstance().addToRequestQueue(jsonObjReq);
                        }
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
    public void onDestroy() {
        super.onDestroy();
        // mHandler is null when setup threw before it was created; removing the callback stops the
        // rotator from touching views after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(mPromoRotator);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Rotation stops while the screen is paused; onResume posts it again.
            if (mHandler != null) {
                mHandler.removeCallbacks(mPromoRotator);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Posted so the scroll runs after layout, putting the page back at the top when the user
        // returns.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mRootView.fullScroll(NestedScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onResume() {
        System.out.println("adzzz dialogad mainactivity resumed");
        super.onResume();
        if (mHandler != null) {
            // The rotation that onPause removed starts again; a pending one is replaced, not doubled.
            mHandler.removeCallbacks(mPromoRotator);
            mHandler.postDelayed(mPromoRotator, 5000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Same scroll-to-top as onRestart, but on every start including the first.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mRootView.fullScroll(NestedScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Moves mPromoIndex forward by one, wrapping to 0 when it reaches mPromoCount, loads that
     * entry's icon into the promo button and posts itself again in five seconds; with 3 entries
     * the index goes 1, 2, 0, 1. While the list is empty it does not re-post, so rotation waits
     * until onResume posts it again.
     */
    public Runnable mPromoRotator = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("calling", "Runnable thread");
                if (mPromoApps.size() > 0) {
                    mPrevPromoIndex = mPromoIndex;
                    mPromoIndex++;
                    if (mPromoIndex == mPromoCount) {
                        mPromoIndex = 0;
                    }
                    // Picasso loads the icon asynchronously; the null callback means success and
                    // failure are not handled here.
                    Picasso.get().load(mPromoApps.get(mPromoIndex).iconUrl).into(mPromoBtn1, null);
                    mHandler.postDelayed(mPromoRotator, 5000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Attaches the bound animations to the five start buttons, the promo button and the more-apps
     * label, so it needs the fields filled by ButterKnife.bind first.
     */
    public final void animateButtons() {
        findViewById(R.id.btn_toddler_start).setAnimation(mAnimScale);
        findViewById(R.id.btn_boy_start).setAnimation(mAnimScale);
        findViewById(R.id.btn_baby_start).setAnimation(mAnimScale);
        findViewById(R.id.btn_edit_main).setAnimation(mAnimScale);
        findViewById(R.id.btn_effect_main).setAnimation(mAnimScale);
        mPromoBtn1.setAnimation(mAnimScale);
        mTxtMoreApps.setAnimation(mAnimSlideRight);
    }

    /**
     * Grid adapter for the exit dialog, reading mExitApps live; onBackPressed creates a new one
     * for each dialog.
     */
    public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ExitViewHolder> {

        @Override
        public ExitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_exit, parent, false);
            return new ExitViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ExitViewHolder holder, int position) {
            if (mExitApps.size() > 0) {
                holder.label.setText(mExitApps.get(position).appName);
                Picasso.get().load(mExitApps.get(position).iconUrl).into(holder.icon, null);

                holder.container.setOnClickListener(view -> {
                    try {
                        // The position is read at click time, so the tap opens the entry the
                        // holder shows now; a URL with no handler is caught and reported with a
                        // toast.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mExitApps.get(holder.getAdapterPosition()).appUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FirstActivity.this, "App not available on playStore", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mExitApps.size();
        }

        public class ExitViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;
            public LinearLayout container;

            public ExitViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.iv_exit);
                label = (TextView) itemView.findViewById(R.id.tv_exit);
                container = (LinearLayout) itemView.findViewById(R.id.ll_exit);
            }
        }
    }

    /**
     * Four-column grid on the main screen over the same mExitApps list; parseExitApps notifies it
     * after appending.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

        @Override
        public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.app_row_layout, parent, false);
            return new MoreAppsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
            // No empty check is needed because this runs only when getItemCount() is positive.
            Picasso.get().load(mExitApps.get(holder.getAdapterPosition()).iconUrl).into(holder.icon, null);
            holder.label.setText(mExitApps.get(holder.getAdapterPosition()).appName);

            holder.itemView.setOnClickListener(view -> {
                Intent intent;
                try {
                    String appUrl = mExitApps.get(holder.getAdapterPosition()).appUrl;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mExitApps.size();
        }

        public class MoreAppsViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;

            public MoreAppsViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.appicon);
                label = (TextView) itemView.findViewById(R.id.apptext);
            }
        }
    }

}
