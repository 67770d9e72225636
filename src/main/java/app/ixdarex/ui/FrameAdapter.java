/*
 * RecyclerView adapter that lists nine frame drawables and marks one selected index with a tick.
 * Tapping a row stores its adapter position in selectedIndex and redraws all rows. During that
 * redraw, the row whose position matches selectedIndex reports itself through FrameSelectListener
 * and has its image replaced by the tick drawable. Selection is therefore reported from
 * onBindViewHolder, not from the click.
 */
package app.ixdarex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

public class FrameAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public FrameSelectListener listener;
    /**
     * Starts at 1, so the second entry is ticked and reported on the first bind, before any tap.
     */
    public int selectedIndex = 1;

    // Array of drawable resource IDs for frames.
    public int[] frameIds = {
            R.drawable.noneframe,
            R.drawable.kdpf01,
            R.drawable.kdpf02,
            R.drawable.kdpf03,
            R.drawable.kdpf04,
            R.drawable.kdpf05,
            R.drawable.kdpf06,
            R.drawable.kdpf07,
            R.drawable.kdpf08
    };

    public FrameAdapter(LayoutInflater inflater, FrameSelectListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_frames, parent, false);
        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FrameViewHolder holder = (FrameViewHolder) viewHolder;
        holder.image.setImageResource(frameIds[position]);
        holder.image.setOnClickListener(view -> {
            // getAdapterPosition returns NO_POSITION (-1) while the holder is not bound to a
            // current position; such taps are ignored.
            if (holder.getAdapterPosition() >= 0) {
                selectedIndex = holder.getAdapterPosition();
                // Notify adapter to update UI
                notifyDataSetChanged();
            }
        });
        // This runs on every bind of the selected row, including rebinds while scrolling, so the
        // listener can receive the same position more than once.
        if (selectedIndex == position) {
            listener.onFrameSelected(holder.getAdapterPosition());
            // This replaces the frame image set above, so the selected row shows the tick instead
            // of its frame.
            holder.image.setImageResource(R.drawable.tickframe);
        }
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FrameViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.civ_effects);
        }
    }
}
