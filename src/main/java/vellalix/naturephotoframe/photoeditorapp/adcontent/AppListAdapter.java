/*
 * RecyclerView adapter for a list of AppItem. Each row inflates item_app, shows the item's name,
 * and loads its icon URL into the image with Glide. A tap on a row opens the item's link through
 * an ACTION_VIEW intent started from the stored context. The list passed to the constructor is
 * kept as is, not copied.
 */
package vellalix.naturephotoframe.photoeditorapp.adcontent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import vellalix.naturephotoframe.photoeditorapp.R;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Context context;
    ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        // A new click listener capturing this item is set on each bind, so a recycled row always
        // opens the link of the item it currently shows.
        final AppItem app = this.apps.get(position);
        holder.name.setText(app.name);
        Glide.with(this.context).load(app.iconUrl).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppListAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app, viewGroup, false));
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imgAppIcon);
            this.name = (TextView) view.findViewById(R.id.txtAppName);
        }
    }
}
