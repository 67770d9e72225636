// Stand-in for the image picker's entry point (ImagePicker) and its builder for an activity. Not
// served by any registry. The builder holds the configuration and the activity that starts the
// picker.
package com.esafirm.imagepicker.features;

import android.app.Activity;

public final class ImagePicker {
  private ImagePicker() {
  }

  public static final class ImagePickerWithActivity {
    public final ImagePickerConfig config = new ImagePickerConfig();
    public final Activity activity;

    public ImagePickerWithActivity(Activity activity) {
      this.activity = activity;
    }
  }
}
