// Stand-in for the colour picker dialog's OK button listener. Not served by any registry. It hands
// the picker view's selected colour to the colour listener.
package e.g.a.j;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
  public final c_2 builder;
  public final a_2 listener;

  public b_2(c_2 builder, a_2 listener) {
    this.builder = builder;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.a(dialog, builder.c.getSelectedColor(), builder.c.getAllColors());
  }
}
