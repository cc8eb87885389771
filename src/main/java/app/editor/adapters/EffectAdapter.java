/*
 * Displays one bitmap thumbnail per filter in a RecyclerView of card_layout items. Tapping a card
 * calls applyFilter on the hosting EffectEditorActivity with the card's position. This makes the
 * thumbnail index the filter index the activity receives.
 */
package app.editor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    /**
     * Indexed in parallel with the filters EffectEditorActivity applies: bitmaps[k] is shown for
     * the filter chosen by position k.
     */
    Bitmap[] bitmaps;
    Context context;

    public EffectAdapter(Context context,Bitmap[] bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout,viewGroup,false));
    }


    @Override
    public void onBindViewHolder(EffectViewHolder holder, final int position) {
        holder.thumbnail.setImageBitmap(this.bitmaps[position]);
        // position is fixed at bind time. The context must be an EffectEditorActivity, or the cast
        // in the handler throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((EffectEditorActivity) EffectAdapter.this.context).applyFilter(position);
                Bundle param = new Bundle();
                param.putString("position",String.valueOf(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.length;
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public EffectViewHolder(View view) {
            super(view);
            CardView cardView = (CardView) view.findViewById(R.id.cv);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgwater);
        }
    }
}
