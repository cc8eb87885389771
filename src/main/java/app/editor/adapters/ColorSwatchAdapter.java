/*
 * Shows a row of swatches in a RecyclerView, each painted from a drawable or color resource ID in
 * colors. Tapping a swatch stores its position in the static BitmapHolder.colorPosition, then
 * calls applyColor on the hosting EditorActivity. This is how the chosen index reaches the editor.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.activity.EditorActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorViewHolder> {

    Context context;
    /**
     * Holds resource IDs rather than ARGB values, since they are passed to setBackgroundResource.
     */
    int[] colors;

    public ColorSwatchAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        holder.swatch.setBackgroundResource(colors[position]);
        // The position is captured when the view is bound. The context must be an EditorActivity,
        // or the cast in the click handler throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapHolder.colorPosition = position;
                ((EditorActivity) ColorSwatchAdapter.this.context).applyColor();
            }
        });
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the inflated view gets its layout params, and attachToRoot is
        // false because RecyclerView attaches the view itself.
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bg_layout,viewGroup,false));
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public ColorViewHolder(View view) {
            super(view);
            swatch = (ImageView) view.findViewById(R.id.imgbg);
        }
    }
}
