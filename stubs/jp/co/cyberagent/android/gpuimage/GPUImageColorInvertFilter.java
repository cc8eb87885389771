// Stand-in for GPUImage's colour invert filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
    @Override
    public int rgb(int r, int g, int b) {
        return pack(255 - r, 255 - g, 255 - b);
    }
}
