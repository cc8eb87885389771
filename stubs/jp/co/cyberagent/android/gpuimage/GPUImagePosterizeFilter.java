// Stand-in for GPUImage's posterize filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
    private final int levels;

    public GPUImagePosterizeFilter() {
        levels = 10;
    }

    @Override
    public int rgb(int r, int g, int b) {
        return pack(level(r), level(g), level(b));
    }

    private int level(int c) {
        // Real GPUImage divides by levels, giving eleven output values.
        int steps = levels - 1;
        return clamp(Math.round(c * steps / 255.0) * 255.0 / steps);
    }
}
