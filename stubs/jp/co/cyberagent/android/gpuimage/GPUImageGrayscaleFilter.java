// Stand-in for GPUImage's grayscale filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    public int rgb(int r, int g, int b) {
        int l = clamp(0.2125 * r + 0.7154 * g + 0.0721 * b);
        return pack(l, l, l);
    }
}
