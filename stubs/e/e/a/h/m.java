// Stand-in for the image picker's configuration (ImagePickerConfig). Not served by any registry.
// It travels to ImagePickerActivity in the intent extra named m.class.getSimpleName().
package e.e.a.h;

import android.os.Parcel;
import android.os.Parcelable;

public class m implements Parcelable {
  /** The return mode; null when none is set. */
  public u c;
  /** The mode: 1 for a single image. */
  public int j = 1;
  /** Whether the picker logs what it does. */
  public boolean r;
  /** Whether the picker also lists the images in the folders inside the Pictures folder. */
  public boolean subfolders;

  public m() {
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
  public void a(int mode) {
    j = mode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(c == null ? -1 : c.ordinal());
    out.writeInt(j);
    out.writeInt(r ? 1 : 0);
    out.writeInt(subfolders ? 1 : 0);
  }

  public static final Creator<m> CREATOR = new Creator<m>() {
    @Override
    public m createFromParcel(Parcel in) {
      m config = new m();
      int returnMode = in.readInt();
      config.c = returnMode < 0 ? null : u.values()[returnMode];
      config.j = in.readInt();
      config.r = in.readInt() == 1;
      config.subfolders = in.readInt() == 1;
      return config;
    }

    @Override
    public m[] newArray(int size) {
      return new m[size];
    }
  };
}
