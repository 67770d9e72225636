/*
 * Home screen: it initialises the mobile ads SDK and an interstitial, requests storage and camera
 * permissions if any is missing, and fills a four-column grid of other apps. fetchMoreAppsJson
 * reads a change tag from a Parse object and, depending on JsonCache, loads the saved JSON or
 * downloads the file with Volley and caches it; loadMoreApps then fills moreApps and refreshes
 * MoreAppsAdapter. The three start buttons go through startClick, which records the chosen
 * category and start flag in static fields (FreeCropActivity reads fromStartButton), opens
 * PreviewActivity and finishes. ButterKnife.bind fills the view and animation fields through
 * MainActivity_ViewBinding before they are used.
 */
package com.telrania.ixdarex;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.prettify.R;
import com.squareup.picasso.Picasso;

import e.d.a.ads.AdDialog;
import e.d.a.settings.SettingsPrefs;
import app.ixdarex.ui.util.InternetChecker;
import app.ixdarex.ui.util.JsonCache;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	/**
	 * These are boxed Booleans that start false, and startClick sets all three to false before
	 * choosing one.
	 */
	public static Boolean fromStartButton = false;
	/**
	 * startClick resets this to false and never sets it true.
	 */
	public static Boolean launchedFromStart = false;
	/**
	 * Set by startClick: 0 for the baby button, 1 for the toddler button, 2 for the boy button.
	 */
	public static int selectedCategory=0;

	public static Boolean launchedFromPreview = false;
	/**
	 * jsonChangeTag is the version string compared against the cache; jsonFileUrl is where a fresh
	 * copy is downloaded from.
	 */
	public String   jsonChangeTag,jsonFileUrl;


	public RecyclerView rvMoreApps;
	public TextView mTxtMoreApps;
	public NestedScrollView mRootView;
	/**
	 * Backing list for MoreAppsAdapter; loadMoreApps appends to it and nothing here clears it.
	 */
	public ArrayList<SettingsPrefs> moreApps;
	public InternetChecker networkChecker;
	public Animation mAnimScale, mAnimSlideRight;
	public AdDialog fullscreenAd;
	public MoreAppsAdapter moreAppsAdapter;
	public JsonCache memoryCache;
	/**
	 * All three are checked in onCreate; if any is missing, the whole set is requested with
	 * request code 1.
	 */
	public String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};



	@Override
	public void onBackPressed() {


		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_CustomDialog);



		builder.setTitle("Exit");

		builder.setIcon(R.mipmap.ic_launcher);


		builder.setMessage("Do you really want to exit?");
		builder.setCancelable(false);

		builder.setPositiveButton(
				"Yes",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();

			}
		});

		builder.create();
		builder.show();

	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		try {
			// Must run before rvMoreApps, mRootView or mAnimScale are used below, because binding
			// is what assigns them.
			ButterKnife.bind(this);
			String admobAppId = MainActivity.this.getResources().getString(R.string.admob_app_id);
			MobileAds.initialize(MainActivity.this, admobAppId);
			memoryCache = new JsonCache();

			int result;
			String[] permissions = this.permissions;
			fullscreenAd = new AdDialog(MainActivity.this, getString(R.string.admob_full_id));
			fullscreenAd.setCancelable(false);
			// Below Android 6 runtime permissions do not apply, so the result counts as granted
			// (1); otherwise the first permission not granted sets it to 0 and ends the loop.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
				result=1;
			}  else{
				result=1;
				for (String perms : permissions) {
					if (ContextCompat.checkSelfPermission(this, perms) != PackageManager.PERMISSION_GRANTED) {
						result=0;
						break;
					}
				}
			}
			if (result==0){

				ActivityCompat.requestPermissions(this, permissions, 1);
			}

			networkChecker = new InternetChecker(this);
			Dialog dialog = new Dialog(this);
			ArrayList<String> arrayList = new ArrayList<>();
			moreApps = new ArrayList<>();
			moreAppsAdapter = new MoreAppsAdapter();
			// Four icons per row.
			rvMoreApps.setLayoutManager(new GridLayoutManager(MainActivity.this, 4));
			rvMoreApps.setAdapter(moreAppsAdapter);
			setupButtonAnimations();
			fetchMoreAppsJson();
			networkChecker.attachView(mRootView);
			if(!networkChecker.isConnected()){
				Toast.makeText(MainActivity.this,"Please Enable Internet",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {

			Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Asks Parse for the first AppXML row with refCode 1528, fetching only the file and tag
	 * columns. The second callback argument is the Parse error, so null means success. With no
	 * match or an error, nothing happens and the grid stays empty.
	 */
	public void fetchMoreAppsJson() {
		try {

			ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
			query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
			query.whereEqualTo("refCode", 1528);

			query.getFirstInBackground((GetCallback<ParseObject>) (b, dattaObj) -> {
				if (dattaObj == null) {
					try {
						// A missing tag becomes the string "null" through String.valueOf, which is
						// then compared against the cache.
						jsonChangeTag =String.valueOf(b.get("jsonChangeTag"));
						System.out.println("jsonnnchangetag moreapps "+jsonChangeTag);
						if (memoryCache.isUpToDate("moreapps",jsonChangeTag, this)) {

							System.out.println("Jsonnn moreapps from memory");
							loadMoreApps(memoryCache.load("moreapps", this));
						}

						else {

							System.out.println("Jsonnn moreapps from server");

							jsonFileUrl = ((ParseFile) b.get("jsonFile")).getUrl();

							JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
									(Request.Method.GET, jsonFileUrl, null, new Response.Listener<JSONObject>() {
										@Override
										public void onResponse(JSONObject response) {

											// Saved under the new tag before display, so a later
											// launch with the same tag reads from the cache and
											// skips the download.
											memoryCache.save("moreapps",
													jsonChangeTag, response, MainActivity.this);
											loadMoreApps(response);

										}
									}, new Response.ErrorListener() {
										// Download errors are ignored, which leaves the grid
										// empty.
										@Override
										public void onErrorResponse(VolleyError error) {

										}
									});
							// Queued on the application's shared Volley queue; Volley delivers
							// onResponse on the main thread, so the adapter can be updated there.
							MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
						}

						} catch(Exception e)

						{

							e.printStackTrace();

						}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Expects iconUrl, appUrl and a promoAds array of objects with name, icon and appId. Example:
	 * icon base "B/" with icon "x.png" gives "B/x.png", and the app URL is appUrl followed by
	 * appId. Entries whose appId is this app's own package are skipped. A missing key throws;
	 * entries already added stay, but notifyDataSetChanged is skipped.
	 */
	public final void loadMoreApps(JSONObject mInfo) {
		try {
		String baseUrl = mInfo.getString("iconUrl");
		String appBaseUrl = mInfo.getString("appUrl");
		// Rewrites one host substring in the icon base only; the app link base is left as
		// received.
		baseUrl = baseUrl.replace("old-assets.example", "new-assets.example");
		JSONArray jsonArray = mInfo.getJSONArray("promoAds");
		int i;
		for (i = 0; i < jsonArray.length(); i++) {
			SettingsPrefs moreAppInfo = new SettingsPrefs( );
			JSONObject moreAppJson = jsonArray.getJSONObject(i);
			String moreAppTitle = moreAppJson.getString("name");
			String moreAppIcon = moreAppJson.getString("icon");
			String appId = moreAppJson.getString("appId");
			if (!appId.equals("com.telrania.ixdarex")) {
				moreAppInfo.appName = moreAppTitle;
				moreAppInfo.iconUrl = baseUrl + moreAppIcon;
				moreAppInfo.appUrl = appBaseUrl + appId;
				moreApps.add(moreAppInfo);
			}
		}
		moreAppsAdapter.notifyDataSetChanged();

		} catch (JSONException e) {
		e.printStackTrace();

		}

	}

	@Override
	public void onResume() {
		System.out.println("adzzz dialogad mainactivity resumed");
		super.onResume();

	}

	/**
	 * When FirstActivity.sSelectedMode is 0, the three start buttons get alternative images. The
	 * same mAnimScale instance, loaded by the binding, is attached to all three buttons.
	 */
	public final void setupButtonAnimations() {
		if (FirstActivity.sSelectedMode == 0) {
			((ImageView) findViewById(R.id.btn_toddler_start)).setImageResource(R.drawable.newgirltoddler);
			((ImageView) findViewById(R.id.btn_boy_start)).setImageResource(R.drawable.newgirl);
			((ImageView) findViewById(R.id.btn_baby_start)).setImageResource(R.drawable.newgirlbaby);

		}
		findViewById(R.id.btn_baby_start).setAnimation(this.mAnimScale);
		findViewById(R.id.btn_toddler_start).setAnimation(this.mAnimScale);
		findViewById(R.id.btn_boy_start).setAnimation(this.mAnimScale);
	}



	@Override
	public void onStart() {
		super.onStart();
		// Posted so it runs after layout; 33 is View.FOCUS_UP, so the page scrolls to the top.
		this.mRootView.post(new Runnable() {
			public void run() {
				mRootView.fullScroll(33);
			}
		});
	}

	@Override
	public void onRestart() {
		// onStart also runs after onRestart, so a restart posts the scroll twice.
		super.onRestart();
		this.mRootView.post(new Runnable() {
			public void run() {
				mRootView.fullScroll(33);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Raw adapter type, so onBindViewHolder casts each holder back to AppViewHolder.
	 */
	public class MoreAppsAdapter extends RecyclerView.Adapter {

		public class AppViewHolder extends RecyclerView.ViewHolder {
			public ImageView icon;
			public TextView title;

			public AppViewHolder(View v) {
				super(v);
				this.icon = (ImageView) v.findViewById(R.id.appicon);

				this.title = (TextView) v.findViewById(R.id.apptext);

			}
		}

		public MoreAppsAdapter() {
		}




		@Override
		public int getItemCount() {
			return moreApps.size();
		}



		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			// Inflated against the parent for layout params but not attached, since RecyclerView
			// attaches the row itself.
			View v = MainActivity.this.getLayoutInflater().inflate(R.layout.app_row_layout, viewGroup, false);

			return new AppViewHolder(v);

		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			AppViewHolder holder = (AppViewHolder) viewHolder;
			Picasso.get().load(moreApps.get(holder.getAdapterPosition()).iconUrl).into(holder.icon, null);

			holder.title.setText(moreApps.get(holder.getAdapterPosition()).appName);

			// Opens the stored link with ACTION_VIEW; if no app can handle it, the exception is
			// only printed.
			holder.itemView.setOnClickListener(v -> {
				try {
					String appUrl = moreApps.get(holder.getAdapterPosition()).appUrl;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
					MainActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			});
		}
	}

	/**
	 * Resets all three flags, then sets fromStartButton and selectedCategory from the button id.
	 * Example: toddler gives true and 1. Any other id leaves fromStartButton false and
	 * selectedCategory unchanged, yet PreviewActivity still opens.
	 */
	public void startClick(View view) {



		launchedFromPreview=false;
		launchedFromStart=false;
		fromStartButton=false;
		int id = view.getId();
		if (id != R.id.btn_baby_start) {
			if (id != R.id.btn_boy_start) {
				if (id == R.id.btn_toddler_start) {

					fromStartButton=true;
					selectedCategory=1;

				}
			} else {

				fromStartButton=true;
				selectedCategory=2;

			}
		} else {

			fromStartButton=true;
			selectedCategory=0;

		}



		startActivity(new Intent(MainActivity.this, PreviewActivity.class));
		finish();

	}


}
