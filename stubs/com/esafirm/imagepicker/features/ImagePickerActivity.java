// Stand-in for the image picker's screen (ImagePickerActivity of com.esafirm.imagepicker). Not
// served by any registry. It shows the images of the device's Pictures folder (and of the folders
// in it, when the config asks) in a grid, newest first, and returns the tapped one as the only
// Image of the "selectedImages" list, with RESULT_OK. Back returns RESULT_CANCELED.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import b.u.w;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {
  private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

  private final List<File> images = new ArrayList<>();
  private int cellSize;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImagePickerConfig config = getIntent().getParcelableExtra(ImagePickerConfig.class.getSimpleName());
    boolean subfolders = config != null && config.subfolders;
    // In this stub, images are found by listing files by extension in the public Pictures folder,
    // and in the folders inside it when subfolders is set. The esafirm library instead finds
    // images by querying the device's media store.
    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    collect(pictures, subfolders);
    images.sort((first, second) -> Long.compare(second.lastModified(), first.lastModified()));
    if (w.c) {
      Log.d("ImagePicker", images.size() + " images in " + pictures);
    }

    if (images.isEmpty()) {
      TextView empty = new TextView(this);
      empty.setGravity(Gravity.CENTER);
      empty.setText("No images in " + pictures);
      setContentView(empty);
      return;
    }
    int columns = 3;
    cellSize = getResources().getDisplayMetrics().widthPixels / columns;
    GridView grid = new GridView(this);
    grid.setNumColumns(columns);
    grid.setAdapter(new ImageAdapter());
    grid.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));
    setContentView(grid);
  }

  private void collect(File folder, boolean subfolders) {
    File[] files = folder == null ? null : folder.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        if (subfolders) {
          collect(file, true);
        }
      } else if (isImage(file)) {
        images.add(file);
      }
    }
  }

  private static boolean isImage(File file) {
    String name = file.getName().toLowerCase(Locale.ROOT);
    for (String extension : IMAGE_EXTENSIONS) {
      if (name.endsWith(extension)) {
        return true;
      }
    }
    return false;
  }

  private void pick(File image) {
    if (w.c) {
      Log.d("ImagePicker", "picked " + image);
    }
    ArrayList<Image> selected = new ArrayList<>();
    selected.add(new Image(image.getAbsolutePath()));
    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", selected));
    finish();
  }

  /** A thumbnail no larger than about the cell, or null when the file does not decode. */
  private Bitmap thumbnail(File image) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(image.getPath(), options);
    int sample = 1;
    while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
      sample *= 2;
    }
    options = new BitmapFactory.Options();
    options.inSampleSize = sample;
    return BitmapFactory.decodeFile(image.getPath(), options);
  }

  private class ImageAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return images.size();
    }

    @Override
    public Object getItem(int position) {
      return images.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ImageView cell = (ImageView) convertView;
      if (cell == null) {
        cell = new ImageView(ImagePickerActivity.this);
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.setPadding(2, 2, 2, 2);
      }
      cell.setImageBitmap(thumbnail(images.get(position)));
      return cell;
    }
  }
}
