package app.ixdarex.ui;

import android.view.View;

public class BgLocalItemClickListener implements View.OnClickListener {
    public final BgLocalAdapter.BgLocalViewHolder holder;
    public final BgLocalAdapter adapter;

    public BgLocalItemClickListener(BgLocalAdapter adapter, BgLocalAdapter.BgLocalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selection callback receives holder.getAdapterPosition() and returns before the call below runs.
        adapter.listener.onBgSelected(holder.getAdapterPosition());
        // Notify adapter to update UI
        adapter.notifyDataSetChanged();
    }
}
