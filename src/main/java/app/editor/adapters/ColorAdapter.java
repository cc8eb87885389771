/*
 * Supplies list cells that each show one color as a tinted circle, with an arrow marker over the
 * cell whose index matches AppState.selectedColorIndex. getView builds a new RelativeLayout on
 * every call and stacks a swatch view and a marker view of equal size at its top-left corner. The
 * selection is read from shared static state when a cell is built, so the marker only moves once
 * the list asks for its views again.
 */
package app.editor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

public class ColorAdapter extends BaseAdapter {
    Context context = null;
    int[] colors;
    /**
     * iconSize is the pixel width and height of both image views in a cell. mode decides whether a
     * marker image is set, and only 0 and 1 set one.
     */
    int iconSize, mode;

    public ColorAdapter(Context context, int[] colors, int i) {
        this.context = context;
        this.colors = colors;
        this.mode = i;
        this.iconSize = BitmapHolder.dpToPx(context, 30.0f);
    }

    public int getCount() {
        return this.colors.length;
    }

    public Object getItem(int i) {
        return Integer.valueOf(this.colors[i]);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    @SuppressLint({"NewApi", "ResourceType"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        relativeLayout.setPadding(10, 10, 10, 10);
        ImageView imageView = new ImageView(this.context);
        ImageView imageView2 = new ImageView(this.context);
        // mutate() gives this cell its own drawable state, so setColor does not tint other
        // drawables loaded from the same resource. The cast works only if circle_shape is a shape
        // drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) this.context.getResources().getDrawable(R.drawable.circle_shape).mutate();
        gradientDrawable.setColor(((Integer) getItem(i)).intValue());
        if (Build.VERSION.SDK_INT >= 16) {
            imageView.setBackground(gradientDrawable);
        } else {
            imageView.setBackgroundDrawable(gradientDrawable);
        }
        // Both modes use the same rule: the arrow shows only when i equals selectedColorIndex and
        // i is not 0. For example, a selected index of 3 marks cell 3, while a selected index of 0
        // marks no cell. For any other mode the marker view gets no image.
        if (this.mode == 0 || this.mode == 1) {
            if (this.mode == 0) {
                if (AppState.selectedColorIndex != i || i == 0) {
                    imageView2.setImageResource(android.R.color.transparent);
                } else {
                    imageView2.setImageResource(R.drawable.select_font_arrow);
                }
            } else if (this.mode == 1) {
                if (AppState.selectedColorIndex != i || i == 0) {
                    imageView2.setImageResource(android.R.color.transparent);
                } else {
                    imageView2.setImageResource(R.drawable.select_font_arrow);
                }
            }
        }
        // One params object sizes both views, so the marker sits exactly over the swatch.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
        imageView.setLayoutParams(layoutParams);
        imageView2.setScaleType(ImageView.ScaleType.CENTER);
        imageView2.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        relativeLayout.addView(imageView2);
        return relativeLayout;
    }
}
