// Stand-in for the image picker's configuration (ImagePickerConfig). Not served by any registry.
// It travels to ImagePickerActivity in the intent extra named ImagePickerConfig.class.getSimpleName().
package com.esafirm.imagepicker.features;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePickerConfig implements Parcelable {
  /** The return mode; null when none is set. */
  public ReturnMode returnMode;
  /** The mode: 1 for a single image. */
  public int mode = 1;
  /** Whether the picker logs what it does. */
  public boolean r;
  /** Whether the picker also lists the images in the folders inside the Pictures folder. */
  public boolean subfolders;

  public ImagePickerConfig() {
  }

  /** Sets whether the picker logs what it does. */
  public void b(boolean log) {
    r = log;
  }

  /** Sets whether the picker also lists the images in sub-folders. */
  public void a(boolean subfolders) {
    this.subfolders = subfolders;
  }

  /** Sets the mode: 1 for a single image. */
  public void setMode(int mode) {
    this.mode = mode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(returnMode == null ? -1 : returnMode.ordinal());
    out.writeInt(mode);
    out.writeInt(r ? 1 : 0);
    out.writeInt(subfolders ? 1 : 0);
  }

  public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
    @Override
    public ImagePickerConfig createFromParcel(Parcel in) {
      ImagePickerConfig config = new ImagePickerConfig();
      int returnMode = in.readInt();
      config.returnMode = returnMode < 0 ? null : ReturnMode.values()[returnMode];
      config.mode = in.readInt();
      config.r = in.readInt() == 1;
      config.subfolders = in.readInt() == 1;
      return config;
    }

    @Override
    public ImagePickerConfig[] newArray(int size) {
      return new ImagePickerConfig[size];
    }
  };
}
