/*
 * Builds a RecyclerView list of photo effects and turns the selected row into a GPUImageFilter
 * that is passed to a FilterSelectListener. Row 0 is a pass-through filter that copies each
 * texture pixel unchanged, and every other row uses the result of w.a for curveTypes[position -
 * 1]. Tapping a row stores its index in selectedPosition and calls notifyDataSetChanged. The
 * filter is then rebuilt and reported while the selected row is being bound, not inside the click
 * handler.
 */
package e.d.a.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdarex.ui.filter.CurveType;

import b.u.w;

import com.telrania.prettify.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * EffectAdapter for the RecyclerView.
 */
public class EffectAdapter extends RecyclerView.Adapter {

  /**
   * Defaults to 1, so the first bind of row 1 reports the filter built from curveTypes[0],
   * ACV_AIMEI, before any tap.
   */
  public int selectedPosition = 1;
  public Context context;
  public FilterSelectListener listener;
  /**
   * Starts as the pass-through filter and is replaced each time the selected row is bound.
   */
  public GPUImageFilter currentFilter;
  /**
   * Index 0 is None. effectNames must stay the same length, since getItemCount() counts rows from
   * effectIcons.
   */
  public int[] effectIcons = {
    R.drawable.none_white, R.drawable.effect1, R.drawable.effect2, R.drawable.effect3,
    R.drawable.effect4, R.drawable.effect5, R.drawable.effect6, R.drawable.effect7,
    R.drawable.effect8, R.drawable.effect9, R.drawable.effect10, R.drawable.effect11,
    R.drawable.effect12, R.drawable.effect13, R.drawable.effect14, R.drawable.effect15,
    R.drawable.effect16, R.drawable.effect17, R.drawable.effect18, R.drawable.effect19,
    R.drawable.effect20, R.drawable.effect21, R.drawable.effect22, R.drawable.effect23,
    R.drawable.effect24
  };

  /**
   * Offset by one from the rows: row n uses curveTypes[n - 1], so it holds 24 entries against 25
   * icons, and row 0 never reads it.
   */
  public CurveType[] curveTypes = {
    CurveType.ACV_AIMEI, CurveType.ACV_DANHUANG, CurveType.ACV_DANLAN, CurveType.ACV_FUGU,
    CurveType.ACV_GAOLENG, CurveType.ACV_HUAIJIU, CurveType.ACV_JIAOPIAN, CurveType.ACV_KEAI,
    CurveType.ACV_LOMO, CurveType.ACV_MORENJIAQIANG, CurveType.ACV_NUANXIN, CurveType.ACV_QINGXIN,
    CurveType.ACV_RIXI, CurveType.ACV_WENNUAN, CurveType.ACV_CURVES01, CurveType.ACV_CURVES02,
    CurveType.ACV_CURVES03, CurveType.ACV_AQUA, CurveType.ACV_ARROW, CurveType.ACV_BERRY,
    CurveType.ACV_GREEN, CurveType.ACV_MIXED, CurveType.ACV_YELLOW, CurveType.ACV_ZEEBRA
  };

  /**
   * Display labels indexed by row, including None at index 0, whose label is hidden at bind time.
   */
  public String[] effectNames = {
          "None", "Aimei", "Danhuang", "Danlan", "Fugu", "Gaoleng", "Huijiu", "Jiaopian", "Keai", "Lomo", "Moren", "NuanXin",
          "Qingxin", "Rixi", "Wennuan", "Curves1", "Curves2", "Curves3", "Aqua", "Arrow", "Berry", "Green", "Mixed",
          "Yellow", "Zebra"
  };

  public EffectAdapter(Context context, FilterSelectListener listener) {
    this.context = context;
    // The vertex stage forwards position and texture coordinate, and the fragment stage samples
    // the input texture unchanged, giving a no-effect filter.
    currentFilter = new GPUImageFilter(
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}",
            "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}"
    );
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_effect, parent, false);
    return new EffectViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    EffectViewHolder holder = (EffectViewHolder) viewHolder;
    // Both branches reset visibility and tint because recycled holders keep the previous row's
    // state; the selection branch below may override the tint afterwards.
    if (holder.getAdapterPosition() == 0) {
      holder.label.setVisibility(View.GONE);
      holder.icon.setColorFilter(context.getResources().getColor(R.color.black));
    } else {
      holder.label.setVisibility(View.VISIBLE);
      holder.icon.setColorFilter(null);
    }

    holder.label.setText(effectNames[position]);
    holder.icon.setImageResource(effectIcons[position]);

    // A negative holder.getAdapterPosition() is skipped, so this never stores a negative selectedPosition.
    holder.icon.setOnClickListener(v -> {
      if (holder.getAdapterPosition() >= 0) {
        selectedPosition = holder.getAdapterPosition();
        // Rebinding every row clears the old highlight and makes the newly selected row rebuild
        // and report its filter.
        notifyDataSetChanged();
      }
    });

    // Only the selected row builds a filter; with selectedPosition 3, row 3 calls w.a with
    // curveTypes[2], ACV_DANLAN, and the listener receives that result.
    if (selectedPosition == position) {
      if (position == 0) {
        currentFilter = new GPUImageFilter(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}"
        );
        // Row 0 shows selection through its icon tint, since its label is hidden.
        holder.icon.setColorFilter(context.getResources().getColor(R.color.c2));
      } else {
        currentFilter = w.a(context, curveTypes[position - 1]);
        holder.label.setTextColor(context.getResources().getColor(R.color.c2));
      }
      // Runs on every bind of the selected row, so scrolling it back into view reports a newly
      // built filter again.
      listener.onFilterSelected(currentFilter);
    } else {
      // Resets the label color for recycled holders, and row 0 gets its black tint back when it is
      // not selected.
      holder.label.setTextColor(context.getResources().getColor(R.color.white));
      if (position == 0) {
        holder.icon.setColorFilter(context.getResources().getColor(R.color.black));
      }
    }
  }

  @Override
  public int getItemCount() {
    // Row count comes from effectIcons, so effectNames must have at least as many entries and
    // curveTypes one fewer.
    return effectIcons.length;
  }

  /**
   * Holds the icon and label views looked up once per inflated row.
   */
  public class EffectViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public EffectViewHolder(View view) {
      super(view);
      icon = view.findViewById(R.id.itemeffect);
      label = view.findViewById(R.id.teffect);
    }
  }
}
