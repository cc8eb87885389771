// Stand-in for GPUImage's plain filter (colours unchanged), computed on the CPU; the other filters extend it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    /**
     * Real filters are GL shaders; this per-pixel method has no library counterpart.
     */
    public int rgb(int r, int g, int b) {
        return pack(r, g, b);
    }

    static int pack(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    static int clamp(double v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : (int) Math.round(v);
    }
}
