// Stand-in for the image picker's picked image (Image). Not served by any registry. It is handed
// back in the "selectedImages" list of the picker's result.
package com.esafirm.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
  /** The image file's path. */
  public final String path;

  public Image(String path) {
    this.path = path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(path);
  }

  public static final Creator<Image> CREATOR = new Creator<Image>() {
    @Override
    public Image createFromParcel(Parcel in) {
      return new Image(in.readString());
    }

    @Override
    public Image[] newArray(int size) {
      return new Image[size];
    }
  };
}
