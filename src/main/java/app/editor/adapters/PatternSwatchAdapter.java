/*
 * Shows pattern swatches in a RecyclerView, each background taken from a resource ID in colors.
 * Tapping one writes its position to the static BitmapHolder.patternPosition, then calls
 * applyPattern on the hosting EditorActivity. The activity is not passed the index as an argument.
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

public class PatternSwatchAdapter extends RecyclerView.Adapter<PatternSwatchAdapter.PatternViewHolder> {

    Context context;
    /**
     * The entries are drawable or color resource IDs, since each one is passed to
     * setBackgroundResource.
     */
    int[] colors;

    public PatternSwatchAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, final int position) {
        holder.swatch.setBackgroundResource(colors[position]);
        // position is fixed when the view is bound. The context must be an EditorActivity, or the
        // cast in the click handler throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapHolder.patternPosition = position;
               ((EditorActivity) PatternSwatchAdapter.this.context).applyPattern();
            }
        });
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // bg_layout is inflated against the parent for its layout params without attaching it,
        // since RecyclerView adds item views itself.
        return new PatternViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bg_layout,viewGroup,false));
    }

    public static class PatternViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public PatternViewHolder(View view) {
            super(view);
            swatch = (ImageView) view.findViewById(R.id.imgbg);
        }
    }
}
