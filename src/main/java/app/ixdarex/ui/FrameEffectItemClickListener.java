package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telrania.ixdarex.FrameseffectActivity;

import e.b.a.b_2;
import e.b.a.s.j.c_2;
import e.b.a.s.k.d_2;
import e.j.a.u;

/**
 * Applies the tapped item of the selected effect category; the first true flag among borders,
 * bokeh, lighting and templates decides.
 */
public class FrameEffectItemClickListener implements View.OnClickListener {
    public final FrameseffectActivity.LocalItemAdapter effectAdapter;
    public final FrameseffectActivity.LocalItemAdapter.LocalViewHolder holder;

    public FrameEffectItemClickListener(FrameseffectActivity.LocalItemAdapter effectAdapter,
                                        FrameseffectActivity.LocalItemAdapter.LocalViewHolder holder) {
        this.effectAdapter = effectAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (effectAdapter.activity.bordersSelected) {
            // Borders go into frameImage, stretched to the source bitmap's exact width and height
            // without keeping the drawable's aspect ratio.
            b_2.b(v.getContext())
                    .a(effectAdapter.activity.borderFiles.get(holder.c()))
                    .a(new c_2() {
                        @Override
                        public void a(Object resource, d_2 transition) {
                            Drawable drawable = (Drawable) resource;
                            // A false filter flag scales without bilinear filtering.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    effectAdapter.drawableToBitmap(drawable),
                                    FrameseffectActivity.sourceBitmap.getWidth(),
                                    FrameseffectActivity.sourceBitmap.getHeight(),
                                    false);
                            effectAdapter.activity.frameImage.setImageBitmap(scaledBitmap);
                        }

                        // A failed load leaves the frame unchanged, though the panel below is
                        // hidden regardless.
                        @Override
                        public void c(Drawable errorDrawable) {
                        }
                    });
        } else if (effectAdapter.activity.bokehSelected) {
            // Bokeh and lighting draw into topImage instead of frameImage, and the blend button
            // appears at once, before the image has loaded.
            b_2.b(v.getContext())
                    .a(effectAdapter.activity.bokehFiles.get(holder.c()))
                    .a(new c_2() {
                        @Override
                        public void a(Object resource, d_2 transition) {
                            Drawable drawable = (Drawable) resource;
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    effectAdapter.drawableToBitmap(drawable),
                                    FrameseffectActivity.sourceBitmap.getWidth(),
                                    FrameseffectActivity.sourceBitmap.getHeight(),
                                    false);
                            effectAdapter.activity.topImage.setImageBitmap(scaledBitmap);
                        }

                        @Override
                        public void c(Drawable errorDrawable) {
                        }
                    });
            effectAdapter.activity.blendButton.setVisibility(View.VISIBLE);
        } else if (effectAdapter.activity.lightingSelected) {
            b_2.b(v.getContext())
                    .a(effectAdapter.activity.lightingFiles.get(holder.c()))
                    .a(new c_2() {
                        @Override
                        public void a(Object resource, d_2 transition) {
                            Drawable drawable = (Drawable) resource;
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    effectAdapter.drawableToBitmap(drawable),
                                    FrameseffectActivity.sourceBitmap.getWidth(),
                                    FrameseffectActivity.sourceBitmap.getHeight(),
                                    false);
                            effectAdapter.activity.topImage.setImageBitmap(scaledBitmap);
                        }

                        @Override
                        public void c(Drawable errorDrawable) {
                        }
                    });
            effectAdapter.activity.blendButton.setVisibility(View.VISIBLE);
        } else if (effectAdapter.activity.templatesSelected) {
            // Templates load straight into frameImage without being scaled to the source bitmap
            // size.
            u.a()
                    .a(effectAdapter.activity.templateForegroundFiles.get(holder.c()))
                    .a(effectAdapter.activity.frameImage, null);
        }
        // Runs for every branch, even when no category flag is set, leaving only the save button
        // visible.
        effectAdapter.activity.mainRecycler.setVisibility(View.GONE);
        effectAdapter.activity.hideButton.setVisibility(View.GONE);
        effectAdapter.activity.deleteButton.setVisibility(View.GONE);
        effectAdapter.activity.saveButton.setVisibility(View.VISIBLE);
    }
}
