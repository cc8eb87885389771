/*
 * Shows a text overlay on a photo that the user can drag, resize, rotate, delete and double-tap to
 * edit. The constructor inflates the layout, then attaches touch listeners to the text and to the
 * zoom and rotate buttons, and a click listener to the close button. Each listener saves a
 * snapshot of the sticker's geometry on ACTION_DOWN into shared fields and changes the margins,
 * size or rotation on ACTION_MOVE. The locked flag stops the gesture and close handlers from
 * acting. The tint, shadow and spacing fields are only pushed to the text view when applyStyle
 * runs.
 */
package vellalix.naturephotoframe.photoeditorapp.textsticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;

public class TextSticker extends RelativeLayout {
    public AutoResizeTextView textView;
    int initialWidth;
    int shadowColor;
    Context context;
    /**
     * This is shared scratch state with a different meaning in each listener. For dragging it is
     * the raw touch minus the left margin, for zoom it is the raw X at touch-down, and for rotate
     * it is the X offset of the touch from the sticker's centre.
     */
    int touchOffsetX;
    int textColor;
    float scale;
    int lineSpacingMode;
    RelativeLayout container;
    RelativeLayout parentLayout;
    int shadowDx;
    int shadowDy;
    private int tintRed;
    int pivotY;
    Button outlineButton;
    public LayoutInflater inflater;
    private int tintGreen;
    private int tintBlue;

    EffectEditorActivity activity;
    Button rotateButton;
    Button zoomButton;

    int touchOffsetY;
    /**
     * While true, the three touch listeners return true, so they consume events without moving
     * anything, and the close click does nothing.
     */
    boolean locked;

    int initialHeight;
    float startLeftMargin;
    float startTopMargin;
    Button closeButton;
    float startRotation;
    int pivotX;
    TextCloseListener closeListener;




    /**
     * Returning false leaves the editor action to the text view's default handling.
     */
    class EditorActionListener implements TextView.OnEditorActionListener {
        EditorActionListener() {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
            return false;
        }
    }


    class MoveTouchListener implements View.OnTouchListener {
        final GestureDetector gestureDetector;

        @Override

        public boolean onTouch(View view, MotionEvent event) {
            // Returning locked, which is true here, consumes the touch.
            if (locked) {
                return locked;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // While the text has focus it is being edited, so the touch goes to the text view
            // instead of dragging the sticker.
            if (textView.isFocused()) {
                return false;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                container.performClick();
                closeButton.setVisibility(VISIBLE);
                rotateButton.setVisibility(VISIBLE);
                zoomButton.setVisibility(VISIBLE);
                outlineButton.setVisibility(VISIBLE);
                // This keeps the grip point: later moves set the margin to the raw position minus
                // this offset, so the sticker does not jump under the finger.
                touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
            } else if (action == MotionEvent.ACTION_MOVE) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                parentLayout = (RelativeLayout) getParent();
                // Keep at least a third of the sticker inside the parent while dragging
                if (rawX - touchOffsetX > (-((container.getWidth() * 2) / 3)) && rawX - touchOffsetX < parentLayout.getWidth() - (container.getWidth() / 3)) {
                    layoutParams.leftMargin = rawX - touchOffsetX;
                }
                if (rawY - touchOffsetY > (-((container.getHeight() * 2) / 3)) && rawY - touchOffsetY < parentLayout.getHeight() - (container.getHeight() / 3)) {
                    layoutParams.topMargin = rawY - touchOffsetY;
                }
                // Large negative right and bottom margins let the sticker extend past the parent's
                // edge without being squeezed by the layout.
                layoutParams.rightMargin = -1000;
                layoutParams.bottomMargin = -1000;
                container.setLayoutParams(layoutParams);
            }
            container.invalidate();
            // Every event also goes to the gesture detector, so a double tap is recognised while
            // dragging.
            return gestureDetector.onTouchEvent(event);
        }

        class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            DoubleTapListener() {
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                activity.showTextDialog();
                return false;
            }
        }

        MoveTouchListener() {
            gestureDetector = new GestureDetector(context, new DoubleTapListener());
        }
    }

    /**
     * Resizes the sticker about its centre: the margins shift by the same amount that each side
     * grows.
     */
    class ZoomTouchListener implements View.OnTouchListener {
        @Override

        public boolean onTouch(View view, MotionEvent event) {
            if (locked) {
                return locked;
            }
            int action = event.getAction();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // For example, with rotation 0 and a drag of dx 30, dy 40: the distance is 50
                    // at about 53.13 degrees, so growX is 30 and growY is 40. The width grows by
                    // 60, the height by 80, and the margins drop by 30 and 40.
                    double atan2 = Math.atan2(y - touchOffsetY, x - touchOffsetX);
                    float degrees = (float) Math.toDegrees(atan2);
                    if (degrees < 0.0f) {
                        degrees += 360.0f;
                    }
                    int dx = x - touchOffsetX;
                    int dy = y - touchOffsetY;
                    // Project the drag onto the sticker's rotated axes
                    int growX = (int) ((Math.sqrt((dx * dx) + (dy * dy))) * Math.cos(Math.toRadians(degrees - container.getRotation())));
                    int growY = (int) ((Math.sqrt((dx * dx) + (dy * dy))) * Math.sin(Math.toRadians(degrees - container.getRotation())));
                    int newWidth = initialWidth + (growX * 2);
                    int newHeight = initialHeight + (growY * 2);
                    // Each axis must stay above 150 pixels. Below that, the axis keeps its
                    // previous size and margin.
                    if (newWidth > 150) {
                        layoutParams.width = newWidth;
                        layoutParams.leftMargin = (int) (startLeftMargin - growX);
                    }
                    if (newHeight > 150) {
                        layoutParams.height = newHeight;
                        layoutParams.topMargin = (int) (startTopMargin - growY);
                    }
                    container.setLayoutParams(layoutParams);
                    container.invalidate();
                }
            } else {
                // These values come from the start of the gesture, so each move is measured from
                // the touch-down, not from the previous move.
                touchOffsetX = x;
                touchOffsetY = y;
                initialWidth = container.getWidth();
                initialHeight = container.getHeight();
                startLeftMargin = layoutParams.leftMargin;
                startTopMargin = layoutParams.topMargin;
            }
            container.invalidate();
            // The text view refreshes its size after every event, including events that changed
            // nothing.
            textView.refreshSize();
            textView.invalidate();
            invalidate();
            return true;
        }
    }

    class RotateTouchListener implements View.OnTouchListener {
        RotateTouchListener() {
        }

        @Override



        public boolean onTouch(View view, MotionEvent event) {
            if (locked) {
                return locked;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // The touch is converted to parent coordinates so that it is in the same space as the
            // margins used for the pivot.
            parentLayout = (RelativeLayout) getParent();
            int[] location = new int[2];
            parentLayout.getLocationOnScreen(location);
            int x = ((int) event.getRawX()) - location[0];
            int y = ((int) event.getRawY()) - location[1];
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Angle between the initial touch and the current touch around the sticker's centre
                    double degrees = Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX));
                    double degrees2 = Math.toDegrees(Math.atan2(pivotY - y, x - pivotX));
                    int i = (int) (degrees - degrees2);
                    if (i < 0) {
                        i += 360;
                    }
                    container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // The sum wraps by 360 so a stored rotation plus i does not keep growing.
                    container.setRotation((startRotation + i) % 360.0f);
                }
            } else {
                startRotation = container.getRotation();
                // Margins plus half the view's size give the centre in parent coordinates, which
                // rotation about the default pivot does not move.
                pivotX = layoutParams.leftMargin + (getWidth() / 2);
                pivotY = layoutParams.topMargin + (getHeight() / 2);
                touchOffsetX = x - pivotX;
                touchOffsetY = pivotY - y;
            }
            container.invalidate();
            textView.invalidate();
            textView.refreshSize();
            return true;
        }
    }


    @SuppressLint("WrongConstant")
    public TextSticker(Context context) {
        super(context);
        // The context must be an EffectEditorActivity, or this cast throws. placeRandomly and the
        // double tap use this activity.
        this.activity = (EffectEditorActivity) context;
        this.locked = false;
        this.scale = 1.0f;
        this.textColor = Color.parseColor("#ffffff");
        this.shadowColor = 0;
        this.lineSpacingMode = 0;
        // This shadow offset only takes effect when applyStyle runs with a nonzero shadowColor.
        this.shadowDx = 5;
        this.shadowDy = 5;
        this.tintRed = 0;
        this.tintGreen = 0;
        this.tintBlue = 0;
        this.context = context;
        this.container = this;
        this.touchOffsetX = 0;
        this.touchOffsetY = 0;
        this.pivotX = 0;
        this.pivotY = 0;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = layoutInflater;
        layoutInflater.inflate(R.layout.gps_textart, this, true);
        // The 400 by 400 starting size is the size placeRandomly subtracts from the frame.
        this.container.setLayoutParams(new RelativeLayout.LayoutParams(400, 400));
        this.textView = (AutoResizeTextView) findViewById(R.id.textviewart);
        this.textView.setText("Double Tap To Edit");
        this.textView.setTextColor(this.textColor);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setEnableSizeCache(true);
        this.textView.setTextSize(400.0f);
        this.closeButton = (Button) findViewById(R.id.close);
        this.rotateButton = (Button) findViewById(R.id.rotate);
        this.zoomButton = (Button) findViewById(R.id.zoom);
        this.outlineButton = (Button) findViewById(R.id.outring);
        this.textView.setOnEditorActionListener(new EditorActionListener());
        this.textView.setOnTouchListener(new MoveTouchListener());
        this.zoomButton.setOnTouchListener(new ZoomTouchListener());
        this.rotateButton.setOnTouchListener(new RotateTouchListener());
        this.closeButton.setOnClickListener(new CloseClickListener());
    }

    @SuppressLint("WrongConstant")
    public void hideControls() {
        this.closeButton.setVisibility(GONE);
        this.rotateButton.setVisibility(GONE);
        this.zoomButton.setVisibility(GONE);
        this.outlineButton.setVisibility(GONE);
        this.textView.setFocusable(false);
        this.textView.setFocusableInTouchMode(false);
        this.textView.setClickable(false);
        this.textView.setSelected(false);
        this.textView.setCursorVisible(false);
    }

    /**
     * Picks margins so a 400-pixel sticker fits inside mainFrame. For a frame 1000 high, topMargin
     * falls in 0 to 599. A frame under 400 gives a negative range and so a negative margin.
     */
    public void placeRandomly() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        double random = Math.random();
        double height = this.activity.mainFrame.getHeight() - 400;
        layoutParams.topMargin = (int) (random * height);
        double random2 = Math.random();
        double width = this.activity.mainFrame.getWidth() - 400;
        layoutParams.leftMargin = (int) (random2 * width);
        this.container.setLayoutParams(layoutParams);
    }

    
    /**
     * A shadowColor of 0 means no shadow, and any other value gets a radius of 10. The final
     * performLongClick fires any long-click listener set on this sticker.
     */
    public void applyStyle() {
        this.textView.applyTint(this.tintRed, this.tintGreen, this.tintBlue);
        int i = this.shadowColor;
        if (i != 0) {
            this.textView.applyShadow(10.0f, this.shadowDx, this.shadowDy, i);
        } else {
            this.textView.clearShadow();
        }
        this.textView.applySpacing(this.scale, this.lineSpacingMode);
        this.container.invalidate();
        this.textView.invalidate();
        this.textView.refreshSize();
        invalidate();
        this.container.performLongClick();
    }

    public String getText() {
        // Returns null only when there is no text view.
        AutoResizeTextView autoResizeTextView = this.textView;
        if (autoResizeTextView != null) {
            return autoResizeTextView.getText().toString();
        }
        return null;
    }

    /**
     * The tint is reset to zero before applyStyle, and the color is set afterwards, so the text
     * ends up in the stored textColor.
     */
    public void setColorText(int i) {
        this.textColor = i;
        this.tintRed = 0;
        this.tintGreen = 0;
        this.tintBlue = 0;
        applyStyle();
        this.textView.setTextColor(this.textColor);
    }


    class CloseClickListener implements View.OnClickListener {
        CloseClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The listener is told before removal, while the sticker is still attached to its
            // parent.
            if (!locked) {
                if (closeListener != null) {
                    closeListener.close();
                }
                parentLayout = (RelativeLayout) getParent();
                parentLayout.performClick();
                parentLayout.removeView(container);
            }
        }
    }

    /**
     * Passing null turns off close notification.
     */
    public void setOnCloseListner(TextCloseListener textCloseListener) {
        this.closeListener = textCloseListener;
    }

    public void setText(String str) {
        AutoResizeTextView autoResizeTextView = this.textView;
        if (autoResizeTextView != null) {
            autoResizeTextView.setText(str);
        }
    }

    /**
     * Unlike setColorText, this changes neither the stored textColor nor the tint.
     */
    public void setTextColor(int i) {
        AutoResizeTextView autoResizeTextView = this.textView;
        if (autoResizeTextView != null) {
            autoResizeTextView.setTextColor(i);
        }
    }

    public void setTypeface(Typeface typeface) {
        this.textView.setTypeface(typeface);
    }

    /**
     * This is called on each close click while the sticker is unlocked, just before the sticker is
     * removed from its parent.
     */
    public interface TextCloseListener {
        void close();
    }
}
