package e.d.a.effect;

import g.a.a.a.a.b0;

/**
 * Receives the filter chosen in the effect list.
 */
public interface FilterSelectListener {
  /**
   * EffectAdapter calls this while binding the selected row, possibly several times per selection.
   */
  void onFilterSelected(b0 filter);
}
