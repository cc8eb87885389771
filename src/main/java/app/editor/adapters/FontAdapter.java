/*
 * Fills a list of font names where each label is drawn in the typeface it names. Views are reused
 * through a holder stored in the view's tag. Entry 0 uses the system default, and every other
 * entry loads an asset font whose path comes from AppState.fontPaths at the same index.
 */
package app.editor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;

public class FontAdapter extends BaseAdapter {
    Context context = null;
    ArrayList<String> fonts;
    private LayoutInflater inflater;
    Typeface typeface;

    /**
     * Caches the label lookup so a reused row avoids another findViewById.
     */
    static class FontViewHolder {
        protected TextView label;

        FontViewHolder() {
        }
    }

    @SuppressLint({"WrongConstant"})
    public FontAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.fonts = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.fonts.size();
    }

    public String getItem(int i) {
        return (String) this.fonts.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * A view handed back by the list already carries its holder in its tag, so only a new view
     * needs inflating and tagging.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.font_item, null);
            FontViewHolder fontViewHolder = new FontViewHolder();
            fontViewHolder.label = (TextView) view.findViewById(R.id.textlang);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlLang);
            view.setTag(fontViewHolder);
        }
        FontViewHolder fontViewHolder2 = (FontViewHolder) view.getTag();
        try {
            // fonts and AppState.fontPaths must line up by index. A new Typeface is loaded from
            // assets each time a row other than 0 is bound.
            if (i == 0) {
                fontViewHolder2.label.setTypeface(Typeface.DEFAULT);
            } else {
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), AppState.fontPaths[i]);
                fontViewHolder2.label.setTypeface(this.typeface);
            }
        } catch (Exception unused) {
        }
        fontViewHolder2.label.setText((CharSequence) this.fonts.get(i));
        return view;
    }
}
