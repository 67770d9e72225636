/*
 * Paints hair-colour strokes over the bitmap left in the static paintedBitmap, then stores the
 * painted result back there. A horizontal list of colour swatches picks the brush colour. A bar of
 * five tabs undoes, redoes, switches between single and multi colour mode, or finishes, and the
 * tab tapped last is highlighted. The drawing itself is done by KtStickerPaintView, which this
 * screen only configures and captures. On done it captures the view into paintedBitmap, returns
 * RESULT_OK and finishes, so the caller reads the result from that field.
 */
package com.telrania.ixdarex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.ixdarex.view.CircleImageView;
import com.telrania.ixdarex.view.KtStickerPaintView;
import com.telrania.prettify.R;

public class StickerPaintActivity extends Activity {

    /**
     * Static hand-off in both directions: it is loaded into the paint view if set when the screen
     * opens, and replaced with the captured drawing on done.
     */
    public static Bitmap paintedBitmap;
    public ImageView undoImage;
    public ImageView redoImage;
    public ImageView singleModeImage;
    public ImageView multiModeImage;
    public ImageView doneImage;
    public TextView undoText;
    public TextView redoText;
    public TextView singleModeText;
    public TextView multiModeText;
    public TextView doneText;
    public RecyclerView hairColorList;
    public KtStickerPaintView paintView;
    /**
     * Colour for the active tab and the highlighted swatch name; unselectedColor is used for all
     * the others. Both are read in onCreate.
     */
    public int selectedColor;
    public int unselectedColor;
    /**
     * Swatch colours shown in the list. Index i pairs with brushColorIds[i] and with the i-th
     * entry of the hair_color_names array.
     */
    public final int[] thumbnailColorIds = {
            R.color.colorBrownThumbnail,
            R.color.colorCoffeeThumbnail,
            R.color.colorMochaThumbnail,
            R.color.colorPeanutThumbnail,
            R.color.colorCarobThumbnail,
            R.color.colorHickoryThumbnail,
            R.color.colorWoodThumbnail,
            R.color.colorPecanThumbnail,
            R.color.colorWalnutThumbnail,
            R.color.colorCaramelThumbnail,
            R.color.colorGingerBreadThumbnail,
            R.color.colorSyrupThumbnail,
            R.color.colorChocolateThumbnail,
            R.color.colorTortillaThumbnail,
            R.color.colorUmberThumbnail,
            R.color.colorTawnyThumbnail,
            R.color.colorBrunetteThumbnail,
            R.color.colorCinnamonThumbnail,
            R.color.colorPennyThumbnail,
            R.color.colorCedarThumbnail};
    /**
     * The colours actually painted, applied when the swatch at the same index is tapped.
     */
    public final int[] brushColorIds = {
            R.color.colorBrown,
            R.color.colorCoffee,
            R.color.colorMocha,
            R.color.colorPeanut,
            R.color.colorCarob,
            R.color.colorHickory,
            R.color.colorWood,
            R.color.colorPecan,
            R.color.colorWalnut,
            R.color.colorCaramel,
            R.color.colorGingerBread,
            R.color.colorSyrup,
            R.color.colorChocolate,
            R.color.colorTortilla,
            R.color.colorUmber,
            R.color.colorTawny,
            R.color.colorBrunette,
            R.color.colorCinnamon,
            R.color.colorPenny,
            R.color.colorCedar };

    /**Changes the icons and labels of all the tabs to match the unselected color and the selected
     * tab icon and label to match active color.
     * @param id The id of the selected tab.*/
    public final void highlightTab(int id) {
        undoImage.setColorFilter(unselectedColor);
        redoImage.setColorFilter(unselectedColor);
        singleModeImage.setColorFilter(unselectedColor);
        multiModeImage.setColorFilter(unselectedColor);
        doneImage.setColorFilter(unselectedColor);
        undoText.setTextColor(unselectedColor);
        redoText.setTextColor(unselectedColor);
        singleModeText.setTextColor(unselectedColor);
        multiModeText.setTextColor(unselectedColor);
        doneText.setTextColor(unselectedColor);
        // An id not listed here leaves every tab in the unselected colour.
        switch (id) {
            case R.id.ll_undo:
                undoImage.setColorFilter(selectedColor);
                undoText.setTextColor(selectedColor);
                break;
            case R.id.ll_redo:
                redoImage.setColorFilter(selectedColor);
                redoText.setTextColor(selectedColor);
                break;
            case R.id.ll_single_mode:
                singleModeImage.setColorFilter(selectedColor);
                singleModeText.setTextColor(selectedColor);
                break;
            case R.id.ll_multi_mode:
                multiModeImage.setColorFilter(selectedColor);
                multiModeText.setTextColor(selectedColor);
                break;
            case R.id.ll_done:
                doneImage.setColorFilter(selectedColor);
                doneText.setTextColor(selectedColor);
                break;
            default:
                break;
        }
    }

    /**This adapter feeds the RecyclerView with the hair color thumbnails and their names.
     * Clicking an item sets the brush color, and the name of the selected item is
     * highlighted.*/

    public class HairColorAdapter extends RecyclerView.Adapter {

        /**
         * Read from the activity's resources when the adapter is built, so the adapter must be
         * created once the activity exists. Its length sets the item count.
         */
        public final String[] hairColorNames = getResources().getStringArray(R.array.hair_color_names);
        /**
         * Index of the swatch whose name is highlighted; it starts at the first one.
         */
        public int selectedIndex = 0;

        public class ColorViewHolder extends RecyclerView.ViewHolder {

            public final LinearLayout container;
            public final CircleImageView colorCircle;
            public final TextView nameText;

            public ColorViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.ll);
                colorCircle = (CircleImageView) itemView.findViewById(R.id.civ_hair_color);
                nameText = (TextView) itemView.findViewById(R.id.text_name);
            }
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int index) {
            return new ColorViewHolder((getLayoutInflater().inflate(R.layout.item_rv_hair_colors, parent, false)));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;
            try {
                // Tints the circle with the thumbnail colour in SCREEN mode. If the names array
                // has more entries than the colour arrays, the out-of-range index is caught and
                // logged, and that item keeps whatever its recycled view showed.
                viewHolder.colorCircle.setColorFilter(ContextCompat.getColor(StickerPaintActivity.this, thumbnailColorIds[position]), PorterDuff.Mode.SCREEN);
                viewHolder.nameText.setText(hairColorNames[position]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.container.setOnClickListener(view -> {
                try {
                    // Uses the holder's current adapter position instead of the bound position,
                    // because the holder may have moved. A holder with no position gives -1, which
                    // throws and is caught.
                    paintView.setBrushColor(ContextCompat.getColor(StickerPaintActivity.this, brushColorIds[viewHolder.getAdapterPosition()]));
                    selectedIndex = viewHolder.getAdapterPosition();
                    // Rebinds every item so the previously highlighted name loses its highlight.
                    notifyDataSetChanged();
                }catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Set on every bind because holders are recycled and would otherwise keep an old
            // colour.
            viewHolder.nameText.setTextColor(selectedIndex == position ? selectedColor : unselectedColor);
        }

        @Override
        public int getItemCount() {
            return hairColorNames.length;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_paint);
        try{
            selectedColor = ContextCompat.getColor(this, R.color.colorPrimary);
            unselectedColor = ContextCompat.getColor(this, R.color.black);

            undoImage = (ImageView) findViewById(R.id.image_undo);
            redoImage = (ImageView) findViewById(R.id.image_redo);
            singleModeImage = (ImageView) findViewById(R.id.image_single_mode);
            multiModeImage = (ImageView) findViewById(R.id.image_multi_mode);
            doneImage = (ImageView) findViewById(R.id.image_done);
            undoText = (TextView) findViewById(R.id.text_undo);
            redoText = (TextView) findViewById(R.id.text_redo);
            singleModeText = (TextView) findViewById(R.id.text_single_mode);
            multiModeText = (TextView) findViewById(R.id.text_multi_mode);
            doneText = (TextView) findViewById(R.id.text_done);
            // Single mode is shown as the active tab from the start.
            highlightTab(R.id.ll_single_mode);
            hairColorList = (RecyclerView) findViewById(R.id.rv_hair_colors);
            // The swatches scroll horizontally.
            hairColorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            hairColorList.setAdapter(new HairColorAdapter());
            paintView = findViewById(R.id.sticker_paint_view);
            if (paintedBitmap != null) {
                paintView.setBitmap(paintedBitmap);
            }
        }catch (Exception e){
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**On destruction of the Activity the adapter is set to null to remove the
     * reference to the view.*/
    @Override
    public void onDestroy() {
        hairColorList.setAdapter(null);
        super.onDestroy();
    }


    /**
     * Handles taps on the five tab layouts by id. The tab is highlighted before its action runs,
     * and an unknown id does nothing.
     */
    public void onStickerPaintActivityClick(View view) {
        switch (view.getId()) {
            case R.id.ll_undo:
                highlightTab(R.id.ll_undo);
                paintView.undo();
                break;
            case R.id.ll_redo:
                highlightTab(R.id.ll_redo);
                paintView.redo();
                break;
            case R.id.ll_single_mode:
                highlightTab(R.id.ll_single_mode);
                paintView.setMultiColorMode(false);
                break;
            case R.id.ll_multi_mode:
                highlightTab(R.id.ll_multi_mode);
                paintView.setMultiColorMode(true);
                break;
            case R.id.ll_done:
                highlightTab(R.id.ll_done);
                // The brush is hidden before capture so it does not appear in the result. The
                // drawing cache is enabled only long enough to build paintedBitmap from it.
                paintView.setBrushVisibility(false);
                paintView.setDrawingCacheEnabled(true);
                paintedBitmap = Bitmap.createBitmap(paintView.getDrawingCache());
                paintView.setDrawingCacheEnabled(false);
                // RESULT_OK tells the caller the new image is in paintedBitmap.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
