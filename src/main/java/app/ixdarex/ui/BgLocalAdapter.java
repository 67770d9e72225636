/*
 * RecyclerView adapter that shows a fixed list of six bundled background drawables, one row per
 * entry, each inflated from item_bg_local. Binding sets the row's image from backgroundIds at the
 * same position and attaches a BgLocalItemClickListener. That listener reports the tapped position
 * to the listener and then redraws every row. The item count is the array length, so positions 0
 * to 5 map straight to the six entries.
 */
package app.ixdarex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

public class BgLocalAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public BgLocalSelectListener listener;

    // Array of drawable background resource IDs
    public int[] backgroundIds = {
            R.drawable.kdbg1,
            R.drawable.kdbg2,
            R.drawable.kdbg3,
            R.drawable.kdbg4,
            R.drawable.kdbg5,
            R.drawable.kdbg6
    };

    /**
     * Both arguments are stored as given. The click listener reads listener through
     * adapter.listener on every tap.
     */
    public BgLocalAdapter(LayoutInflater inflater, BgLocalSelectListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_bg_local, parent, false);
        return new BgLocalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BgLocalViewHolder holder = (BgLocalViewHolder) viewHolder;
        // The position indexes backgroundIds directly, and it stays in range because getItemCount
        // returns the array length.
        BgLocalViewHolder.getImageView(holder).setImageResource(backgroundIds[position]);
        // A fresh listener is attached on each bind, replacing the one from the holder's previous
        // position. It reads the holder's adapter position when the tap happens rather than
        // capturing this position.
        BgLocalViewHolder.getImageView(holder).setOnClickListener(new BgLocalItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return backgroundIds.length;
    }

    public static class BgLocalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public BgLocalViewHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder and reused on every rebind.
            image = (ImageView) itemView.findViewById(R.id.iv_bglocal);
        }

        public static ImageView getImageView(BgLocalAdapter.BgLocalViewHolder holder) {
            return holder.image;
        }
    }
}
