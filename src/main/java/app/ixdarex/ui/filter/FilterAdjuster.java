package app.ixdarex.ui.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Sets how strongly an adjustable filter applies, from 0 to 100, before the image is rendered again.
 */
public class FilterAdjuster {

    public interface Listener {
        void adjust(int percentage);
    }

    public final GPUImageFilter filter;
    public int percentage;
    public Listener listener = percentage -> FilterAdjuster.this.percentage = percentage;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void adjust(int percentage) {
        if (listener != null) {
            listener.adjust(percentage);
        }
    }
}
