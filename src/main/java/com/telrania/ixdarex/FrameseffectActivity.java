package com.telrania.ixdarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.prettify.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import app.ixdarex.ui.FrameEffectItemClickListener;
import app.ixdarex.ui.FrameEffectsClickListener;

/**
 * Effects over the photo: borders and templates go into frameImage on top, bokeh and lighting into
 * topImage, which blends over the photo beneath it. Each category's images are downloaded from its
 * feed once per screen (RemoteItemAdapter, LoadTask) and then picked from the device
 * (LocalItemAdapter).
 */
public class FrameseffectActivity extends Activity {

	// Per category, in the order borders, bokeh, lighting, templates: the feed's refCode and the
	// folder under getFilesDir() that its images are saved in.
	public int[] refCodes = {1701, 1702, 1703, 1704};
	public String[] folders = {"borders", "bokeh", "lighting", "templates"};

	// The blend button steps through these modes for topImage over the photo, starting at SCREEN.
	public PorterDuff.Mode[] blendModes = {PorterDuff.Mode.SCREEN, PorterDuff.Mode.LIGHTEN,
			PorterDuff.Mode.OVERLAY, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SRC_OVER};
	public int blendIndex = 0;
	public Paint blendPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public static Bitmap sourceBitmap;

	public boolean bordersSelected, bokehSelected, lightingSelected, templatesSelected;

	public ArrayList<File> borderFiles = new ArrayList<>();
	public ArrayList<File> bokehFiles = new ArrayList<>();
	public ArrayList<File> lightingFiles = new ArrayList<>();
	public ArrayList<File> templateForegroundFiles = new ArrayList<>();

	public ImageView photoImage, topImage, frameImage;
	public RecyclerView mainRecycler;
	public Button blendButton, hideButton, deleteButton, saveButton;
	public ProgressDialog progressDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_frameseffect);

		// Any exception during setup shows a toast and closes the screen.
		try {
			initViews();

			photoImage.setImageBitmap(sourceBitmap);
			applyBlendMode();

			mainRecycler.setLayoutManager(new LinearLayoutManager(FrameseffectActivity.this
					, LinearLayoutManager.HORIZONTAL, false));

			findViewById(R.id.btn_borders).setOnClickListener(v -> selectCategory(0));
			findViewById(R.id.btn_bokeh).setOnClickListener(v -> selectCategory(1));
			findViewById(R.id.btn_lighting).setOnClickListener(v -> selectCategory(2));
			findViewById(R.id.btn_templates).setOnClickListener(v -> selectCategory(3));

			blendButton.setOnClickListener(v -> {
				blendIndex = (blendIndex + 1) % blendModes.length;
				applyBlendMode();
			});
			hideButton.setOnClickListener(v -> hideList());
			deleteButton.setOnClickListener(v -> deleteEffect());
			saveButton.setOnClickListener(v -> save());
		} catch (Exception e) {

			Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}


	public final void initViews() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Keeps three quarters of the screen height, as FrameActivity does.
		int screenHeight = metrics.heightPixels - metrics.heightPixels / 4;

		// The container takes the photo's proportions, so the layers, stretched over it like the
		// photo, line up on screen as they do in the saved bitmap.
		float scale = Math.min((float) screenWidth / sourceBitmap.getWidth(),
				(float) screenHeight / sourceBitmap.getHeight());
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
				Math.round(sourceBitmap.getWidth() * scale), Math.round(sourceBitmap.getHeight() * scale));
		rparams.addRule(RelativeLayout.CENTER_IN_PARENT);

		findViewById(R.id.container_frameseffect).setLayoutParams(rparams);

		photoImage = (ImageView) findViewById(R.id.iv_photo_frameseffect);
		topImage = (ImageView) findViewById(R.id.iv_top_frameseffect);
		frameImage = (ImageView) findViewById(R.id.iv_frame_frameseffect);
		mainRecycler = (RecyclerView) findViewById(R.id.rv_frameseffect);

		blendButton = (Button) findViewById(R.id.btn_blend);
		hideButton = (Button) findViewById(R.id.btn_hide);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	/**
	 * Selects one category (0 borders, 1 bokeh, 2 lighting, 3 templates) and opens its list: the
	 * download item while its images are not on the device yet, its images afterwards.
	 */
	public void selectCategory(int category) {
		bordersSelected = category == 0;
		bokehSelected = category == 1;
		lightingSelected = category == 2;
		templatesSelected = category == 3;

		if (filesOf(category).isEmpty()) {
			mainRecycler.setAdapter(new RemoteItemAdapter());
		} else {
			mainRecycler.setAdapter(new LocalItemAdapter());
		}
		mainRecycler.setVisibility(View.VISIBLE);
		hideButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.GONE);
	}

	/** The selected category's number, -1 when none is selected. */
	public int selectedCategory() {
		if (bordersSelected) {
			return 0;
		} else if (bokehSelected) {
			return 1;
		} else if (lightingSelected) {
			return 2;
		} else if (templatesSelected) {
			return 3;
		}
		return -1;
	}

	public ArrayList<File> filesOf(int category) {
		switch (category) {
			case 0:
				return borderFiles;
			case 1:
				return bokehFiles;
			case 2:
				return lightingFiles;
			default:
				return templateForegroundFiles;
		}
	}

	/**
	 * topImage is drawn through its own layer, which the view composites onto the photo beneath
	 * with blendPaint's mode; save() draws it with the same paint.
	 */
	public void applyBlendMode() {
		blendPaint.setXfermode(new PorterDuffXfermode(blendModes[blendIndex]));
		topImage.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
	}

	public void hideList() {
		mainRecycler.setVisibility(View.GONE);
		hideButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.VISIBLE);
	}

	/** Removes the layer that the selected category applies. */
	public void deleteEffect() {
		if (bordersSelected || templatesSelected) {
			frameImage.setImageDrawable(null);
		} else if (bokehSelected || lightingSelected) {
			topImage.setImageDrawable(null);
			blendButton.setVisibility(View.GONE);
		}
	}

	public void save() {
		FinalActivity.sharedBitmap = renderLayers();
		startActivity(new Intent(FrameseffectActivity.this, FinalActivity.class));
		FrameseffectActivity.this.finish();
	}

	/**
	 * Draws the photo at its own size, then topImage with the blend mode, then frameImage, each
	 * layer stretched over the whole photo as the views show them.
	 */
	public Bitmap renderLayers() {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect bounds = new Rect(0, 0, width, height);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		canvas.drawBitmap(sourceBitmap, null, bounds, paint);
		if (topImage.getDrawable() != null) {
			canvas.drawBitmap(((BitmapDrawable) topImage.getDrawable()).getBitmap(), null, bounds, blendPaint);
		}
		if (frameImage.getDrawable() != null) {
			canvas.drawBitmap(((BitmapDrawable) frameImage.getDrawable()).getBitmap(), null, bounds, paint);
		}
		return result;
	}


	/** The selected category's images on the device; a tap applies one. */
	public class LocalItemAdapter extends RecyclerView.Adapter<LocalItemAdapter.LocalViewHolder> {
		public FrameseffectActivity activity = FrameseffectActivity.this;
		public ArrayList<File> files = filesOf(selectedCategory());

		public class LocalViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbImage;

			public LocalViewHolder(View itemView) {
				super(itemView);
				thumbImage = (ImageView) itemView.findViewById(R.id.iv_item_frameseffect);
			}
		}

		@Override
		public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = getLayoutInflater().inflate(R.layout.item_frameseffect, parent, false);
			LocalViewHolder holder = new LocalViewHolder(view);
			view.setOnClickListener(new FrameEffectItemClickListener(this, holder));
			return holder;
		}

		@Override
		public void onBindViewHolder(LocalViewHolder holder, int position) {
			Glide.with(activity).load(files.get(position)).into(holder.thumbImage);
		}

		@Override
		public int getItemCount() {
			return files.size();
		}

		/** The drawable's bitmap; a drawable of another kind is drawn once at its own size. */
		public Bitmap drawableToBitmap(Drawable drawable) {
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
					Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}
	}

	/** A single download item, shown while the selected category's images are not on the device. */
	public class RemoteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public FrameseffectActivity activity = FrameseffectActivity.this;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = getLayoutInflater().inflate(R.layout.item_frameseffect, parent, false);
			view.setOnClickListener(new FrameEffectsClickListener(this));
			return new RecyclerView.ViewHolder(view) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			holder.itemView.findViewById(R.id.iv_item_frameseffect).setVisibility(View.GONE);
			TextView text = (TextView) holder.itemView.findViewById(R.id.tv_item_frameseffect);
			text.setText("Download");
			text.setVisibility(View.VISIBLE);
		}

		@Override
		public int getItemCount() {
			return 1;
		}
	}

	/**
	 * Downloads the selected category's images: the AppXML row of its refCode gives the feed
	 * {"imageUrl": base, "images": [name, ...]}, and each base + name is saved under
	 * getFilesDir()/effects/folder/name. Then it fills the category's list and shows its images.
	 */
	public class LoadTask extends AsyncTask<Void, Void, ArrayList<File>> {
		public final int category = selectedCategory();

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(FrameseffectActivity.this);
			progressDialog.setMessage("Downloading..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<File> doInBackground(Void... params) {
			try {
				ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
				query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
				query.whereEqualTo("refCode", refCodes[category]);
				// Already off the UI thread, so the blocking form of getFirstInBackground.
				ParseObject result = query.getFirst();
				String jsonUrl = ((ParseFile) result.get("jsonFile")).getUrl();

				JSONObject response = new JSONObject(new String(download(jsonUrl), "UTF-8"));
				String imageUrl = response.getString("imageUrl");
				JSONArray images = response.getJSONArray("images");

				File dir = new File(getFilesDir(), "effects/" + folders[category]);
				dir.mkdirs();
				ArrayList<File> files = new ArrayList<>();
				for (int i = 0; i < images.length(); i++) {
					File file = new File(dir, images.getString(i));
					FileOutputStream out = new FileOutputStream(file);
					out.write(download(imageUrl + images.getString(i)));
					out.close();
					files.add(file);
				}
				return files;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<File> files) {
			progressDialog.dismiss();
			if (files == null || files.isEmpty()) {
				Toast.makeText(FrameseffectActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
				return;
			}
			filesOf(category).clear();
			filesOf(category).addAll(files);
			mainRecycler.setAdapter(new LocalItemAdapter());
		}

		public byte[] download(String url) throws IOException {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				connection.disconnect();
			}
		}
	}
}
