// Stand-in for GPUImage's contrast filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final double contrast;

    public GPUImageContrastFilter() {
        contrast = 1.2;
    }

    @Override
    public int rgb(int r, int g, int b) {
        return pack(adjust(r), adjust(g), adjust(b));
    }

    private int adjust(int c) {
        return clamp((c - 127.5) * contrast + 127.5);
    }
}
