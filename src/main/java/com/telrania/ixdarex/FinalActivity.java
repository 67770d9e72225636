/*
 * Shows the finished image held in the static sharedBitmap and offers ways to save and share it.
 * onCreate stamps a watermark onto the image, writes it as a JPEG through saveImage, applies a
 * font to the layout, and starts filling a four-column grid of promoted apps fetched through Parse
 * and Volley. The saved file in savedImageFile is the state the click handlers share. They turn it
 * into a content URI (FileProvider on API 24 and up, a file: URI below) and send it with
 * ACTION_SEND. fbClick also posts sharedBitmap itself through the Facebook Graph API before
 * starting its intent. ButterKnife.bind must run before any bound view field is used.
 */
package com.telrania.ixdarex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.telrania.ixdarex.utils.MyApplication;
import com.telrania.prettify.R;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.Mutable;
import com.facebook.internal.Utility;
import com.facebook.share.LinkPostedCallback;
import com.facebook.share.OpenGraphActionParameterCollection;
import com.facebook.share.OpenGraphActionPostedCallback;
import com.facebook.share.OpenGraphActionStagedListener;
import com.facebook.share.PhotoUploadCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.internal.ShareContentValidation;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.internal.VideoUploader;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;

import e.d.a.ads.AdCallback;
import e.d.a.ads.AdHost;
import app.ixdarex.ui.ads.FirstRunDialog;
import app.ixdarex.ui.util.InternetChecker;
import app.ixdarex.ui.util.JsonCache;
import e.d.a.settings.SettingsPrefs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to AdHost in onCreate as its listener; onAdLoaded is an empty callback here.
 */
public class FinalActivity extends Activity implements AdCallback, AdHost.AdHostListener {

    /**
     * Read in onCreate as the image to show and save, then replaced there with the watermarked
     * copy, which fbClick uploads. Because it is static, it outlives this activity instance.
     */
    public static Bitmap sharedBitmap;

    /**
     * These view fields and mAnimShake are filled by FinalActivity_ViewBinding during
     * ButterKnife.bind.
     */
    public NestedScrollView mRootView;
    public LinearLayout mPlayStoreLl;
    public LinearLayout mNativeAdContainer;
    public Animation mAnimShake;
    public RecyclerView rvMoreApps;

    /**
     * Built in onCreate around mNativeAdContainer; onDestroy releases its nativeAd if one was
     * loaded.
     */
    public AdHost nativeAdHelper;

    /**
     * This is set only inside saveImage, and only when the target directory exists or could be
     * created. Until then it stays null, and a failed write sets it back to null.
     */
    public File savedImageFile;
    /**
     * Backing list for MoreAppsAdapter. It starts empty, is appended to only by parsePromoAds, and
     * is read by adapter position.
     */
    public ArrayList<SettingsPrefs> moreApps;
    public MoreAppsAdapter moreAppsAdapter;
    /**
     * Holds the promo JSON under the key "moreapps" together with the change tag it was saved
     * with, so loadMoreApps can skip the download.
     */
    public JsonCache jsonCache;
    public InternetChecker networkChecker;
    /**
     * jsonChangeTag comes from the Parse row and decides cache freshness; jsonUrl is the URL of
     * the row's JSON file.
     */
    public String jsonChangeTag, jsonUrl;
    /**
     * Sent as EXTRA_SUBJECT by fbClick and instaClick, and as "sms_body" by shareClick.
     */
    public String shareSubject = "Faceover";

    /**
     * Per-activity preferences; the entry under key is 0 until the first-run dialog has been
     * shown, then 1.
     */
    public SharedPreferences prefs;
    private final static String key = "key";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView sits outside both try blocks, so a layout failure is not caught here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // This outer catch covers only the binding and StrictMode steps: it shows a toast and
        // closes the screen. Failures later in onCreate land in the inner catch, which only logs
        // and leaves the screen open with the remaining steps skipped.
        try {
            // Runs FinalActivity_ViewBinding, which sets the view fields and click listeners used
            // below.
            ButterKnife.bind(this);

            // Lifts all StrictMode thread checks for the main thread, on which saveImage writes
            // the JPEG later in onCreate.
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                jsonCache = new JsonCache();
                networkChecker = new InternetChecker(this);
                // Only a hint; loading continues and loadMoreApps still runs.
                if (!networkChecker.isConnected()) {
                    Toast.makeText(this, "Please Enable Internet For More Apps", Toast.LENGTH_SHORT).show();
                }

                prefs = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();

                // The dialog is shown only once, then the flag is stored
                if (prefs.getInt(key, 0) == 0) {
                    Dialog dialog = new FirstRunDialog(FinalActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();

                    // apply writes asynchronously; the flag is set as soon as the dialog is shown,
                    // not when it is dismissed.
                    edit.putInt(key, 1);
                    edit.apply();
                }

                nativeAdHelper = new AdHost(this, mNativeAdContainer, getString(R.string.admob_sticker_native_id), this);
                // Attaches the shake animation, loaded by the binding, to the Play Store row.
                mPlayStoreLl.setAnimation(mAnimShake);

                Bitmap bitmap = sharedBitmap;

                // Stamp the watermark logo onto the bottom-right corner of the image
                try {
                    // Worked example: for a 1080x1920 image the logo is squeezed to 250x70 and
                    // drawn at (830, 1850), so its right and bottom edges meet the image's edges.
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // Drawing goes onto a new mutable bitmap of the same size and config, so the
                    // source bitmap is never drawn on.
                    Bitmap newBitmap = Bitmap.createBitmap(w, h, bitmap.getConfig());
                    Canvas cv = new Canvas(newBitmap);
                    cv.drawBitmap(bitmap, 0, 0, null);

                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                    // Fixed 250x70 size regardless of the image size or the logo's own aspect
                    // ratio.
                    logo = Bitmap.createScaledBitmap(logo, 250, 70, false);

                    cv.drawBitmap(logo, w - 250, h - 70, null);
                    bitmap = newBitmap;

                } catch (Exception e) {

                    // If any step throws, bitmap is still the original, so the image is saved and
                    // shared without the logo.
                    e.printStackTrace();
                }
                sharedBitmap = bitmap;
                // Each onCreate call writes a new file, because saveImage picks a random name
                // every time.
                saveImage(sharedBitmap);
                applyTypefaceRecursively(mRootView);

                moreApps = new ArrayList<>();
                moreAppsAdapter = new MoreAppsAdapter();
                // Four app icons per row.
                rvMoreApps.setLayoutManager(new GridLayoutManager(this, 4));
                rvMoreApps.setAdapter(moreAppsAdapter);
                // Returns at once; the grid fills later, when parsePromoAds runs from the query or
                // download callback.
                loadMoreApps();


                // The save already happened in onCreate; this button only reports whether it
                // succeeded.
                findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(FinalActivity.this, savedImageFile != null ? "Image Saved to Gallery" : "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // The ad is released before super.onDestroy runs.
        if (nativeAdHelper.nativeAd != null) {
            nativeAdHelper.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Yes finishes it, No closes only the dialog, and
        // setCancelable(false) stops back or an outside touch from dismissing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", (dialog, which) -> finish());
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());

        builder.create();
        builder.show();
    }


    /**
     * Each call writes a new JPEG with a random UUID name under "Prettify" at the external storage
     * root, so files are never overwritten. If the directory cannot be created, nothing is written
     * and savedImageFile keeps its previous value. If the write fails, savedImageFile is null.
     */
    public final void saveImage(Bitmap finalBitmap) {

        // A random UUID name, so each call makes a new file.
        String fileName = String.valueOf(UUID.randomUUID());
        // A folder at the root of shared external storage, not in app-private storage.
        String fullPath = Environment.getExternalStorageDirectory().toString() + "/Prettify/";

        File dir = new File(fullPath);
        boolean doSave = true;
        if (!dir.exists()) {
            // mkdirs returning false turns doSave off, and the method returns without touching
            // savedImageFile.
            doSave = dir.mkdirs();
        }

        if (doSave) {
            try {
                // Assigned before the write so the catch below can clear it if anything fails.
                savedImageFile = new File(fullPath, fileName + ".jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(savedImageFile);
                BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
                // Quality 100 is the highest JPEG setting.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();


                // Asks the media scanner to index the new file so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(this,
                        new String[]{savedImageFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved, so there is no file to report or share.
                savedImageFile = null;
            }
        }
    }

    /**
     * Depth-first walk: each ViewGroup recurses into its children and each TextView leaf gets the
     * font. Other views are left alone. The typeface is loaded from assets again on every call,
     * including each recursive one.
     */
    public final void applyTypefaceRecursively(View root) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");

        try {
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                for (int i = 0; i < viewGroup.getChildCount(); ++i)
                    applyTypefaceRecursively(viewGroup.getChildAt(i));
            } else if (root instanceof TextView)
                ((TextView) root).setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound to the ll_playStore row by the binding. It opens the store page with ACTION_VIEW only
     * when connected, otherwise it shows a toast.
     */
    public void playStoreClick() {
        if (networkChecker.isConnected()) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            startActivity(viewIntent);
        } else {
            Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing happens unless the device is connected and the Facebook app is installed. A missing
     * app gives no message; a missing saved file gives a toast.
     */
    public void fbClick() {
        if (savedImageFile == null) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (networkChecker.isConnected()) {
            // getPackageInfo throws NameNotFoundException when the package is not installed; that
            // is the only way this flag stays false.
            boolean facebookAppFound = false;
            try {
                PackageManager packageManager = getPackageManager();
                try {
                    packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
                    facebookAppFound = true;
                } catch (PackageManager.NameNotFoundException e) {
                    facebookAppFound = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (facebookAppFound) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.facebook.katana");
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                Uri uri;
                // From API 24, apps receive a FileProvider content URI whose authority is the
                // package name plus ".provider". Below that, a plain file: URI is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedImageFile);
                } else {
                    uri = Uri.parse("file:" + savedImageFile);
                }


                share.putExtra(Intent.EXTRA_STREAM, uri);
                // If no activity in the target package accepts the intent, nothing happens at all:
                // neither the Graph upload nor the intent.
                if (share.resolveActivity(getPackageManager()) != null)
                {
                    // The Graph upload uses the in-memory watermarked bitmap, while the intent
                    // carries the saved JPEG file.
                    Bitmap image = FinalActivity.sharedBitmap;

                    SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                    photoBuilder.bitmap = image;
                    photoBuilder.caption = "share photo to facebook";
                    SharePhoto photo = photoBuilder.build();

                    SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
                    // The single photo is copied through a second builder into the builder's own
                    // photos list, so the content holds exactly one photo.
                    List<SharePhoto> photos = contentBuilder.photos;
                    SharePhoto.Builder photoCopyBuilder = new SharePhoto.Builder();
                    photoCopyBuilder.readFrom(photo);
                    photos.add(photoCopyBuilder.build());
                    SharePhotoContent content = new SharePhotoContent(contentBuilder, null);

                    // The photo is also posted through the Graph API before the share intent is started
                    ShareApi shareApi = new ShareApi(content);
                    // canShare turns false when there is no content or no active access token. A
                    // token without publish_actions only logs a warning, and the upload is still
                    // attempted.
                    boolean canShare = true;
                    if (shareApi.shareContent != null) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        if (AccessToken.isCurrentAccessTokenActive()) {
                            Set<String> permissions = accessToken.permissions;
                            if ((permissions == null || !permissions.contains("publish_actions")) ) {
                                Log.w("ShareApi", "The publish_actions permissions are missing, the share will fail unless this app was authorized to publish in another installation.");
                            }
                        } else {
                            canShare = false;
                        }
                    } else {
                        canShare = false;
                    }
                    // Every break out of this labeled block, and every path through it, ends at
                    // startActivity below, so the share intent launches whether or not the Graph
                    // share fails.
                    graphShare:
                    {
                        if (!canShare) {
                            ShareInternalUtility.logShareResult("error", "Insufficient permissions for sharing content via Api.");
                        } else {
                            ShareContent shareContent = shareApi.shareContent;
                            try {
                                // A validation failure goes to the share callback and skips all
                                // Graph requests.
                                ShareContentValidation.validateForApiShare(shareContent);
                            } catch (FacebookException ex) {
                                ShareInternalUtility.invokeCallbackWithException(ex);
                                break graphShare;
                            }
                            // Dispatch on the content type. The content built above is a SharePhotoContent, so the
                            // photo branch is the one this method sets up.
                            if (shareContent instanceof ShareLinkContent) {
                                ShareLinkContent linkContent = (ShareLinkContent) shareApi.shareContent;
                                LinkPostedCallback callback = new LinkPostedCallback(shareApi);
                                Bundle feedParams = new Bundle();
                                shareApi.addCommonParameters(feedParams, linkContent);
                                feedParams.putString("message", shareApi.message);
                                Uri linkUri = linkContent.contentUrl;
                                feedParams.putString("link", linkUri == null ? null : linkUri.toString());
                                Uri pictureUri = linkContent.imageUrl;
                                feedParams.putString("picture", pictureUri == null ? null : pictureUri.toString());
                                feedParams.putString("name", linkContent.contentTitle);
                                feedParams.putString("description", linkContent.contentDescription);
                                feedParams.putString("ref", linkContent.ref);
                                new GraphRequest(AccessToken.getCurrentAccessToken(), shareApi.getGraphPath("feed"), feedParams, HttpMethod.POST, callback).executeAsync();
                            } else if (shareContent instanceof SharePhotoContent) {
                                SharePhotoContent photoContent = (SharePhotoContent) shareApi.shareContent;
                                // Counter of pending uploads, handed to PhotoUploadCallback. It
                                // starts at 0 and is raised once all requests are built.
                                Mutable result = new Mutable(0);
                                AccessToken token = AccessToken.getCurrentAccessToken();
                                ArrayList requests = new ArrayList();
                                ArrayList imageAttachments = new ArrayList();
                                ArrayList uris = new ArrayList();
                                PhotoUploadCallback batchCallback =
                                        new PhotoUploadCallback(shareApi, imageAttachments, uris, result);
                                try {
                                    Iterator photoIterator = photoContent.photos.iterator();
                                    while (photoIterator.hasNext()) {
                                        SharePhoto sharePhoto = (SharePhoto) photoIterator.next();
                                        Bundle photoParams;
                                        try {
                                            // A JSON failure for any photo abandons the whole
                                            // Graph share, including requests already built.
                                            photoParams = shareApi.getSharePhotoCommonParameters(sharePhoto, photoContent);
                                        } catch (JSONException ex) {
                                            ShareInternalUtility.invokeCallbackWithException(ex);
                                            break graphShare;
                                        }
                                        Bitmap photoBitmap = sharePhoto.bitmap;
                                        Uri photoUri = sharePhoto.imageUrl;
                                        String caption = sharePhoto.caption;
                                        // A photo without its own caption falls back to
                                        // shareApi.message.
                                        if (caption == null) {
                                            caption = shareApi.message;
                                        }
                                        GraphRequest request;
                                        // A bitmap takes precedence over an image URL. A photo
                                        // with neither is skipped, so it adds no request and does
                                        // not count.
                                        if (photoBitmap != null) {
                                            request = GraphRequest.newUploadPhotoRequest(token, shareApi.getGraphPath("photos"), photoBitmap, caption, photoParams, batchCallback);
                                        } else {
                                            if (photoUri == null) {
                                                continue;
                                            }
                                            request = GraphRequest.newUploadPhotoRequest(token, shareApi.getGraphPath("photos"), photoUri, caption, photoParams, batchCallback);
                                        }
                                        requests.add(request);
                                    }
                                    // Count the pending photo uploads
                                    result.value = ((Integer) result.value).intValue() + requests.size();

                                    // All requests are built and counted before any executes, so
                                    // no callback can see a count that is still growing.
                                    Iterator requestIterator = requests.iterator();
                                    while (requestIterator.hasNext()) {
                                        GraphRequest graphRequest = (GraphRequest) requestIterator.next();
                                        graphRequest.executeAsync();
                                    }
                                } catch (FileNotFoundException ex) {
                                    ShareInternalUtility.invokeCallbackWithException(ex);
                                }
                            } else if (shareContent instanceof ShareVideoContent) {
                                ShareVideoContent videoContent = (ShareVideoContent) shareApi.shareContent;
                                try {
                                    // The upload is posted to the graph node held by shareApi.
                                    VideoUploader.uploadAsync(videoContent, shareApi.graphNode);
                                } catch (FileNotFoundException ex) {
                                    ShareInternalUtility.invokeCallbackWithException(ex);
                                }
                            } else if (shareContent instanceof ShareOpenGraphContent) {
                                ShareOpenGraphContent openGraphContent = (ShareOpenGraphContent) shareApi.shareContent;
                                OpenGraphActionPostedCallback graphCallback = new OpenGraphActionPostedCallback(shareApi);
                                ShareOpenGraphAction action = openGraphContent.action;
                                // The action's bundle is cloned so that adding the common
                                // parameters and the message leaves the action unchanged.
                                Bundle parameters = (Bundle) action.bundle.clone();
                                shareApi.addCommonParameters(parameters, openGraphContent);

                                // The message is added only when it is not null or empty.
                                if (!Utility.isNullOrEmpty(shareApi.message)) {
                                    parameters.putString("message", shareApi.message);
                                }

                                OpenGraphActionStagedListener requestCallback = new OpenGraphActionStagedListener(shareApi, parameters, action, graphCallback);
                                // Collection values are staged first; the action is posted from
                                // requestCallback once staging finishes.
                                shareApi.stageCollectionValues(new OpenGraphActionParameterCollection(shareApi, parameters), requestCallback);
                            }
                        }
                    }
                    // The Graph requests run asynchronously, so this intent usually starts before
                    // they finish.
                    startActivity(share);
                }
            }
        } else Toast.makeText(this, "Please enable Internet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires connectivity, then the package check, then builds the same image intent as fbClick
     * but without any Graph upload. If the app is missing, nothing is shown.
     */
    public void instaClick() {
        if (networkChecker.isConnected()) {
            try {
                boolean instagramAppFound = false;
                try {
                    PackageManager packageManager = getPackageManager();
                    try {
                        packageManager.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
                        instagramAppFound = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        instagramAppFound = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (instagramAppFound) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.instagram.android");

                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Same URI choice as in fbClick: FileProvider from API 24, a file: URI
                        // below.
                        uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedImageFile);
                    } else {
                        uri = Uri.parse("file:" + savedImageFile);
                    }

                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else Toast.makeText(this, "Please enable Internet", Toast.LENGTH_SHORT).show();

    }

    /**
     * No connectivity or package check. The system chooser lets the user pick any target that
     * accepts the intent. Without a saved file only a toast is shown.
     */
    public void shareClick() {
        if (savedImageFile == null) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The subject field here carries the app name string, while shareSubject goes into
        // "sms_body" for messaging targets.
        shareIntent.putExtra("sms_body", shareSubject);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - " + getString(R.string.app_name));

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedImageFile);
        } else {
            uri = Uri.parse("file:" + savedImageFile);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapping the intent in a chooser shows the picker every time instead of using a
        // remembered default.
        startActivity(Intent.createChooser(shareIntent, "Share image by..."));
    }


    /**
     * Expects iconUrl and appUrl strings plus a promoAds array whose entries have name, icon and
     * appId. Each entry's icon is appended to iconUrl and its appId to appUrl; for example, appUrl
     * "P" and appId "q.r" give "Pq.r". Any missing key throws JSONException and ends the loop:
     * entries already added stay in moreApps, but notifyDataSetChanged is skipped.
     */
    public final void parsePromoAds(JSONObject response){
        try {
            String iconUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            // Swaps one host substring in the icon base before any icon URL is built.
            iconUrl = iconUrl.replace("legacy-host.example", "current-host.example");
            JSONArray featured = response.getJSONArray("promoAds");

            for (int i = 0; i < featured.length(); i++) {
                SettingsPrefs msettingsPrefs = new SettingsPrefs();

                JSONObject apps = featured.getJSONObject(i);
                String appName = apps.getString("name");
                String appIcon = apps.getString("icon");
                String appId = apps.getString("appId");
                // This app itself is left out of the list
                if (!appId.equals(getPackageName())) {
                    msettingsPrefs.appName = appName;
                    msettingsPrefs.iconUrl = iconUrl + appIcon;
                    msettingsPrefs.appUrl = appUrl + appId;
                    moreApps.add(msettingsPrefs);
                }
            }
            // One refresh after the whole array has been read.
            moreAppsAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the first row of the "AppXML" Parse class with refCode 1665, asking only for the
     * JSON file and its change tag. If jsonCache already holds that tag, the cached JSON is
     * parsed. Otherwise the file is downloaded with Volley, cached under the new tag, and then
     * parsed. A Parse error or a download error leaves the grid empty without a message.
     */
    public void loadMoreApps() {
        final String appXML = "AppXML";
        String jsonFile = "jsonFile";
        String cacheKey = "moreapps";

        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(appXML);
            List<String> selectKeyList = new ArrayList<>();
            selectKeyList.add(jsonFile);
            selectKeyList.add("jsonChangeTag");
            query.selectKeys(selectKeyList);
            query.whereEqualTo("refCode", 1665);
            // The cached list is used while its change tag is current, else it is fetched again
            query.getFirstInBackground((ParseObject object, ParseException e) -> {
                if (e == null) {
                    try {
                        // String.valueOf turns a missing tag into the text "null", which is then
                        // compared and cached like any other tag.
                        jsonChangeTag = String.valueOf(object.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag moreapps " + jsonChangeTag);
                        if (jsonCache.isUpToDate(cacheKey, jsonChangeTag, FinalActivity.this)) {
                            System.out.println("Jsonnn moreapps from memory");
                            JSONObject response = jsonCache.load(cacheKey, FinalActivity.this);
                            parsePromoAds(response);

                        } else {
                            System.out.println("Jsonnn moreapps from server");
                            ParseFile jsonResponse = (ParseFile) object.get(jsonFile);
                            jsonUrl = jsonResponse.getUrl();
                            // Method 0 is Volley's GET; the request has no body.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, jsonUrl, null,
                                    response -> {
                                        // Saved before parsing, so the next run can use the cached
                                        // copy even if parsing fails now.
                                        jsonCache.save(cacheKey, jsonChangeTag, response, FinalActivity.this);
                                        parsePromoAds(response);
                                    }, error -> {
                            });
                            // Queued on the app-wide Volley queue held by MyApplication.
                            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);


                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Inner class reading the outer moreApps list directly, so new items show only after
     * parsePromoAds calls notifyDataSetChanged.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

        @Override
        public MoreAppsAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.app_row_layout, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreAppsAdapter.AppViewHolder holder, int position) {
            // Picasso loads the icon asynchronously into the row's ImageView; the null argument
            // means no load callback.
            String url = moreApps.get(holder.getAdapterPosition()).iconUrl;
            Picasso.get().load(url).into(holder.appIcon, null);
            String appName = moreApps.get(holder.getAdapterPosition()).appName;
            holder.appName.setText(appName);
            // The position is read again at click time, so the click opens the app now shown in
            // that row.
            holder.itemView.setOnClickListener(view -> {
                String appUrl = moreApps.get(holder.getAdapterPosition()).appUrl;
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                startActivity(viewIntent);
            });
        }

        @Override
        public int getItemCount() {
            return moreApps.size();
        }

        /**
         * Holds the icon and label views looked up by id in app_row_layout.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView appIcon;
            public TextView appName;

            public AppViewHolder(View itemView) {
                super(itemView);
                appIcon = itemView.findViewById(R.id.appicon);
                appName = itemView.findViewById(R.id.apptext);
            }

        }
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted to run after layout, so fullScroll works on a measured view. Each start returns
        // the scroll to the top.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mRootView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAdLoaded() {

    }

}
