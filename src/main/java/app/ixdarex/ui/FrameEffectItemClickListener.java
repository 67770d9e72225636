/*
 * Click handler for an effect thumbnail. Depending on which category flag is set on the activity,
 * it loads the chosen file and lays it over the photo. Borders, bokeh and lighting are loaded with
 * Glide, converted by the adapter's drawableToBitmap, stretched to the size of
 * FrameseffectActivity.sourceBitmap and shown in frameImage or topImage. Templates go through
 * Picasso straight into frameImage. In every case the list and the hide and delete buttons are
 * then hidden and the save button is shown.
 */
package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telrania.ixdarex.FrameseffectActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;

public class FrameEffectItemClickListener implements View.OnClickListener {
    /**
     * The adapter supplies both the activity whose flags, file lists and views are used and the
     * drawableToBitmap conversion.
     */
    public final FrameseffectActivity.LocalItemAdapter effectAdapter;
    public final FrameseffectActivity.LocalItemAdapter.LocalViewHolder holder;

    public FrameEffectItemClickListener(FrameseffectActivity.LocalItemAdapter effectAdapter,
                                        FrameseffectActivity.LocalItemAdapter.LocalViewHolder holder) {
        this.effectAdapter = effectAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flags are tested in order: borders, bokeh, lighting, templates. If several are true,
        // only the first applies. If none is true, nothing loads but the button changes at the end
        // still run.
        if (effectAdapter.activity.bordersSelected) {
            // The file list is indexed by the holder's adapter position, read when the tap
            // happens.
            Glide.with(v.getContext())
                    .load(effectAdapter.activity.borderFiles.get(holder.getAdapterPosition()))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Drawable drawable = (Drawable) resource;
                            // Scaling to sourceBitmap's width and height gives the overlay the
                            // photo's pixel size, stretching it if the aspect ratios differ. The
                            // false argument skips bilinear filtering.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    effectAdapter.drawableToBitmap(drawable),
                                    FrameseffectActivity.sourceBitmap.getWidth(),
                                    FrameseffectActivity.sourceBitmap.getHeight(),
                                    false);
                            effectAdapter.activity.frameImage.setImageBitmap(scaledBitmap);
                        }

                        // Empty, so frameImage keeps its bitmap even after Glide clears this
                        // request.
                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {
                        }
                    });
        } else if (effectAdapter.activity.bokehSelected) {
            // Same conversion as for borders, but the result is shown in topImage.
            Glide.with(v.getContext())
                    .load(effectAdapter.activity.bokehFiles.get(holder.getAdapterPosition()))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Drawable drawable = (Drawable) resource;
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    effectAdapter.drawableToBitmap(drawable),
                                    FrameseffectActivity.sourceBitmap.getWidth(),
                                    FrameseffectActivity.sourceBitmap.getHeight(),
                                    false);
                            // Bokeh goes to topImage, not frameImage, so a border chosen earlier
                            // stays in place.
                            effectAdapter.activity.topImage.setImageBitmap(scaledBitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {
                        }
                    });
            // This runs as soon as the load is queued, not when the image arrives.
            effectAdapter.activity.blendButton.setVisibility(View.VISIBLE);
        } else if (effectAdapter.activity.lightingSelected) {
            // Lighting is handled like bokeh: the same target view and the same blend button.
            Glide.with(v.getContext())
                    .load(effectAdapter.activity.lightingFiles.get(holder.getAdapterPosition()))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Drawable drawable = (Drawable) resource;
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    effectAdapter.drawableToBitmap(drawable),
                                    FrameseffectActivity.sourceBitmap.getWidth(),
                                    FrameseffectActivity.sourceBitmap.getHeight(),
                                    false);
                            effectAdapter.activity.topImage.setImageBitmap(scaledBitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {
                        }
                    });
            effectAdapter.activity.blendButton.setVisibility(View.VISIBLE);
        } else if (effectAdapter.activity.templatesSelected) {
            // Templates skip the scaling step. Picasso loads the file straight into frameImage
            // with no callback, so nothing is resized to sourceBitmap here.
            Picasso.get()
                    .load(effectAdapter.activity.templateForegroundFiles.get(holder.getAdapterPosition()))
                    .into(effectAdapter.activity.frameImage, null);
        }
        // These view changes run after any branch, leaving only the save button among these
        // controls visible.
        effectAdapter.activity.mainRecycler.setVisibility(View.GONE);
        effectAdapter.activity.hideButton.setVisibility(View.GONE);
        effectAdapter.activity.deleteButton.setVisibility(View.GONE);
        effectAdapter.activity.saveButton.setVisibility(View.VISIBLE);
    }
}
