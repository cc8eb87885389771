// Stand-in for GPUImage's hue filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageHueFilter extends GPUImageFilter {
    private final float degrees;

    public GPUImageHueFilter(float degrees) {
        this.degrees = degrees;
    }

    @Override
    public int rgb(int r, int g, int b) {
        float[] hsv = new float[3];
        // Rotates HSV hue; real GPUImage rotates hue in YIQ.
        Color.RGBToHSV(r, g, b, hsv);
        float hue = (hsv[0] + degrees) % 360f;
        hsv[0] = hue < 0 ? hue + 360f : hue;
        return Color.HSVToColor(hsv) & 0x00FFFFFF;
    }
}
