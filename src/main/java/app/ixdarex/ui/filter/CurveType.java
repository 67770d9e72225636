package app.ixdarex.ui.filter;

/**
 * The filters that FiltersActivity offers: the four adjustable ones and the tone curves of the
 * effects list.
 */
public enum CurveType {
    BRIGHTNESS, CONTRAST, SATURATION, VIGNETTE,
    ACV_AIMEI, ACV_DANHUANG, ACV_DANLAN, ACV_FUGU, ACV_GAOLENG, ACV_HUAIJIU, ACV_JIAOPIAN, ACV_KEAI,
    ACV_LOMO, ACV_MORENJIAQIANG, ACV_NUANXIN, ACV_QINGXIN, ACV_RIXI, ACV_WENNUAN, ACV_CURVES01,
    ACV_CURVES02, ACV_CURVES03, ACV_AQUA, ACV_ARROW, ACV_BERRY, ACV_GREEN, ACV_MIXED, ACV_YELLOW,
    ACV_ZEEBRA
}
