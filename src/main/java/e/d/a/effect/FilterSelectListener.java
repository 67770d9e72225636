package e.d.a.effect;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Receives the filter chosen in the effect list.
 */
public interface FilterSelectListener {
  /**
   * EffectAdapter calls this while binding the selected row, possibly several times per selection.
   */
  void onFilterSelected(GPUImageFilter filter);
}
