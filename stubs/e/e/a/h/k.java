// Stand-in for the image picker's entry point (ImagePicker) and its builder a_2. Not served by any
// registry. The builder holds the configuration a and the activity b that starts the picker.
package e.e.a.h;

import android.app.Activity;

public final class k {
  private k() {
  }

  public static final class a_2 {
    public final m a = new m();
    public final Activity b;

    public a_2(Activity activity) {
      b = activity;
    }
  }
}
