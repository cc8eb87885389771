/*
 * A TextView that shrinks its text to fit its box. maxTextSize is the upper bound and is taken
 * from the size set in XML or through setTextSize. fitText binary-searches between that bound and
 * MIN_TEXT_SIZE pixels for the largest size whose laid-out text fits. It applies the result
 * through the superclass, so the bound is kept. Results are cached per text string, and refit
 * clears the cache whenever something other than the text changes the layout, such as size,
 * typeface, spacing or view dimensions.
 */
package vellalix.naturephotoframe.photoeditorapp.textsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.HashMap;

public class AutoResizeTextView extends TextView {
    private static final int MIN_TEXT_SIZE = 8;
    /**
     * Maps text to its fitted pixel size. An entry is only valid for the current bounds, font and
     * spacing.
     */
    private final HashMap<String, Integer> sizeCache = new HashMap<>();
    private final TextPaint testPaint = new TextPaint();
    private boolean enableSizeCache = true;
    /**
     * Stays false while TextView's constructor runs. That constructor can call overridden methods
     * such as onTextChanged before this class's field initializers have run, when sizeCache is
     * still null.
     */
    private boolean initialized;
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxTextSize = getTextSize();
        this.initialized = true;
    }

    @Override
    public void setTextSize(float size) {
        // A size with no unit is read as sp, the same as in TextView itself.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Keeps the requested size, converted to pixels, as the new upper bound. For example, 20
        // sp at a scaled density of 2 gives 40 px.
        this.maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize);
        refit();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        refit();
    }

    public void setEnableSizeCache(boolean enable) {
        this.enableSizeCache = enable;
        this.sizeCache.clear();
    }

    public void refreshSize() {
        fitText();
    }

    public void applyTint(int r, int g, int b) {
        int color = getCurrentTextColor();
        // Adds each offset to the current channel, caps the sum at 255 and keeps alpha. For
        // example, red 200 plus 100 gives 255.
        setTextColor(Color.argb(Color.alpha(color), Math.min(255, Color.red(color) + r),
                Math.min(255, Color.green(color) + g), Math.min(255, Color.blue(color) + b)));
    }

    public void applyShadow(float radius, int dx, int dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void clearShadow() {
        // A radius of 0 removes the shadow layer.
        setShadowLayer(0.0f, 0.0f, 0.0f, 0);
    }

    public void applySpacing(float multiplier, int extra) {
        // setLineSpacing takes the added amount first and the multiplier second.
        setLineSpacing(extra, multiplier);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The cache is not cleared here. It is keyed by text, so a new string simply misses.
        fitText();
    }

    private void refit() {
        if (this.initialized) {
            this.sizeCache.clear();
            fitText();
        }
    }

    private void fitText() {
        if (!this.initialized) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout the box has no size. The refit in onSizeChanged fits the text once a size
        // arrives.
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = getText().toString();
        int size = this.enableSizeCache && this.sizeCache.containsKey(text) ? this.sizeCache.get(text) : -1;
        if (size < 0) {
            // largest size in [MIN_TEXT_SIZE, maxTextSize] whose layout fits the box
            int low = MIN_TEXT_SIZE;
            // The bound never goes below MIN_TEXT_SIZE, so a bound under 8 px still yields 8.
            int high = Math.max(low, (int) this.maxTextSize);
            while (low < high) {
                // Rounds up so that low = mid always makes progress. With low 8 and high 40, mid
                // is (8+40+1)>>>1 = 24; the next mid is 32 if 24 fits, or 16 if it does not.
                int mid = (low + high + 1) >>> 1;
                if (fits(text, mid, width, height)) {
                    low = mid;
                } else {
                    high = mid - 1;
                }
            }
            // If even MIN_TEXT_SIZE does not fit, low stays at 8 and that size is used anyway.
            size = low;
            if (this.enableSizeCache) {
                this.sizeCache.put(text, size);
            }
        }
        // Calls the superclass method because this class's override would reset maxTextSize and
        // call refit again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fits(String text, int size, int width, int height) {
        // Works on a copy of the view's paint, so trying sizes never changes what is drawn.
        this.testPaint.set(getPaint());
        this.testPaint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), this.testPaint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        if (layout.getHeight() > height) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            // a line ending inside a word means the word itself is too wide
            int end = layout.getLineEnd(i);
            // For example, "hello" split after "hel" leaves 'l' before and 'l' after the break, so
            // this size is rejected.
            if (end > 0 && end < text.length() && Character.isLetterOrDigit(text.charAt(end - 1))
                    && Character.isLetterOrDigit(text.charAt(end))) {
                return false;
            }
        }
        return true;
    }
}
