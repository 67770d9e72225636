package app.ixdarex.ui.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The note that FinalActivity shows on its first run. It is shown not cancelable, so it closes
 * through its own button.
 */
public class FirstRunDialog extends Dialog {

    public FirstRunDialog(Activity activity) {
        super(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText("Your photo is saved. Share it with your friends!");
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        Button okButton = new Button(activity);
        okButton.setText("OK");
        okButton.setOnClickListener(v -> dismiss());
        layout.addView(okButton);
        setContentView(layout);
    }
}
