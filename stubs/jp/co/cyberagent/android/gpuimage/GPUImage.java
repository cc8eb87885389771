// Stand-in for GPUImage's GPUImage: the host has no GPU, so each filter is computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] px = new int[width * height];
        bitmap.getPixels(px, 0, width, 0, 0, width, height);
        // Filters see only one pixel each, unlike real GPUImage shaders, which can sample
        // neighbours for blurs.
        for (int n = 0; n < px.length; n++) {
            int c = px[n];
            int rgb = filter.rgb((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
            px[n] = (c & 0xFF000000) | (rgb & 0x00FFFFFF);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, width, 0, 0, width, height);
        return out;
    }
}
