/*
 * Shows overlay swatches in a RecyclerView, each background set from a resource ID in colors.
 * Tapping one stores its position in the static BitmapHolder.overlayPosition, then calls
 * applyOverlay on the hosting EffectEditorActivity. The activity is not passed the index as an
 * argument.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.BackgroundViewHolder> {

    Context context;
    /**
     * These values are resource IDs, as setBackgroundResource expects, not ARGB color ints.
     */
    int[] colors;

    public OverlayAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, final int position) {
        holder.swatch.setBackgroundResource(this.colors[position]);
        // The position is captured at bind time. The context must be an EffectEditorActivity, or
        // the cast throws ClassCastException when the item is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
                BitmapHolder.overlayPosition = position;
                ((EffectEditorActivity) OverlayAdapter.this.context).applyOverlay();
             }
        });
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the item view itself.
        return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bg_layout,viewGroup,false));
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public BackgroundViewHolder(View view) {
            super(view);
            this.swatch = view.findViewById(R.id.imgbg);
        }
    }
}
