/*
 * Shows every sticker from StickerImages.stickerIds in a grid and returns the chosen one to the
 * caller. The chosen position is written to the static EffectEditorActivity.stickerIndex before
 * the activity finishes with RESULT_OK. The result carries no data, so the caller must read that
 * field.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.StickerImages;

public class StickerLayout extends Activity {
    GridView stickerGrid;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_layout);
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerLayout.this.finish();
            }
        });
        // Row height of 90 dp converted to pixels: at density 2.0 that gives 180 px. The int cast
        // drops any fraction.
        final int itemSize = (int) (90.0f * getResources().getDisplayMetrics().density);
        this.stickerGrid = (GridView) findViewById(R.id.gvSticker);
        this.stickerGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return StickerImages.stickerIds.length;
            }

            @Override
            public Object getItem(int i) {
                return StickerImages.stickerIds[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Reuses a recycled cell when the grid offers one, so scrolling does not create a
                // view per sticker. The layout params and the image are set again every time,
                // because a reused cell still shows its old sticker.
                ImageView imageView = view instanceof ImageView ? (ImageView) view : new ImageView(StickerLayout.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(StickerImages.stickerIds[i]);
                return imageView;
            }
        });
        this.stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Position i indexes StickerImages.stickerIds, so whoever reads stickerIndex must
                // look it up in that same array.
                EffectEditorActivity.stickerIndex = i;
                StickerLayout.this.setResult(RESULT_OK);
                StickerLayout.this.finish();
            }
        });
    }
}
