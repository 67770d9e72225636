/*
 * Shows font names in the platform's one-line list row; getView lets the base class build or reuse
 * the row, then sets its typeface from FontManager, which loads each asset once.
 */
package app.ixdarex.ui.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** A list of font names, each shown in its own font. */
public class FontAdapter extends ArrayAdapter<String> {

    public FontManager fontManager;

    public FontAdapter(Context context, List<String> fonts, FontManager fontManager) {
        super(context, android.R.layout.simple_list_item_1, fonts);
        this.fontManager = fontManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Rows are reused, so the typeface is set on every call, replacing one left from another
        // position.
        view.setTypeface(fontManager.getTypeface(getItem(position)));
        return view;
    }
}
