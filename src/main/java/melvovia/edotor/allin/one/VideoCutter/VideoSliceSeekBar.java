/*
 * Keeps two thumb positions and a playback marker in progress units, and maps them onto a track
 * between the padded edges, inset by the thumb radius, through progressToX and xToProgress. A
 * touch-down grabs the nearer thumb, moves drive it through the clamping setters, and up releases
 * it. Every setter call reports both values to the listener. videoPlayingProgress shows the marker
 * and blocks dragging until setSliceBlocked(false) is called.
 */
package melvovia.edotor.allin.one.VideoCutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range slider over [0, maxValue] with a left and a right thumb, plus a marker for the playing
 * position. Progress values are in the same unit as maxValue (milliseconds in EditVideoActivity).
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private static final int SELECT_NONE = 0;
    static final int SELECT_LEFT = 1;
    private static final int SELECT_RIGHT = 2;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;
    private float touchRadius;

    /**
     * Width fallback in pixels, used before layout while getWidth() is still 0.
     */
    private int screenSize;
    private int maxValue = 100;
    /**
     * Every setter keeps 0 <= leftProgress <= rightProgress <= maxValue.
     */
    private int leftProgress = 0;
    private int rightProgress = 100;
    private int markerProgress = 0;
    private boolean markerVisible = false;
    private boolean sliceBlocked = false;
    private int selectedThumb = SELECT_NONE;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context) {
        super(context);
        init();
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        touchRadius = 24 * density;
        barPaint.setColor(Color.GRAY);
        barPaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        markerPaint.setColor(Color.RED);
    }

    public void setScreenSize(int widthPixels) {
        screenSize = widthPixels;
    }

    public void setMaxValue(int maxValue) {
        // Negative values become 0, and the thumbs are pulled in so the order still holds. For
        // example, max 50 with right 100 and left 80 gives right 50 and left 50. The listener is
        // not told of these changes.
        this.maxValue = Math.max(0, maxValue);
        rightProgress = Math.min(rightProgress, this.maxValue);
        leftProgress = Math.min(leftProgress, rightProgress);
        invalidate();
    }

    public void setLeftProgress(int progress) {
        // Clamped to [0, rightProgress], so the left thumb can meet the right one but never pass
        // it. The listener fires even when the value did not change.
        leftProgress = Math.max(0, Math.min(progress, rightProgress));
        notifyChanged();
    }

    public void setRightProgress(int progress) {
        // Clamped to [leftProgress, maxValue], so setting the right thumb before raising the max
        // clips it to the old max.
        rightProgress = Math.max(leftProgress, Math.min(progress, maxValue));
        notifyChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setSliceBlocked(boolean blocked) {
        // Blocking also drops the thumb being dragged, so a move in progress stops at once.
        sliceBlocked = blocked;
        if (blocked) {
            selectedThumb = SELECT_NONE;
        }
    }

    /**
     * Hides the marker only; dragging stays blocked until setSliceBlocked(false) is called.
     */
    public void removeVideoStatusThumb() {
        markerVisible = false;
        invalidate();
    }

    public void videoPlayingProgress(int position) {
        // Clamped to [0, maxValue]. Every call blocks dragging again, so a caller must unblock
        // only after playback updates stop.
        markerProgress = Math.max(0, Math.min(position, maxValue));
        markerVisible = true;
        setSliceBlocked(true);
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        int width = getWidth() > 0 ? getWidth() : screenSize;
        // Never below 1 pixel, so xToProgress never divides by zero on a tiny or unmeasured view.
        return Math.max(1f, width - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float progressToX(int progress) {
        // Example: max 10000, progress 2500, track 400 px and start 30 px give x = 30 + 0.25 * 400
        // = 130.
        return trackStart() + (maxValue == 0 ? 0f : (float) progress / maxValue * trackLength());
    }

    private int xToProgress(float x) {
        // Inverse of progressToX. Touches past either end clamp to 0 or maxValue, and the result
        // is rounded to the nearest unit.
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackLength()));
        return Math.round(fraction * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(progressToX(0), cy, progressToX(maxValue), cy, barPaint);
        canvas.drawCircle(progressToX(leftProgress), cy, thumbRadius, thumbPaint);
        canvas.drawCircle(progressToX(rightProgress), cy, thumbRadius, thumbPaint);
        if (markerVisible) {
            float mx = progressToX(markerProgress);
            canvas.drawRect(mx - thumbRadius / 5, cy - thumbRadius * 1.5f, mx + thumbRadius / 5, cy + thumbRadius * 1.5f, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (sliceBlocked) {
                    return false;
                }
                float leftX = progressToX(leftProgress);
                float dl = Math.abs(x - leftX);
                float dr = Math.abs(x - progressToX(rightProgress));
                // When the thumbs overlap, a touch right of them takes the right thumb.
                boolean left = dl < dr || (dl == dr && x < leftX);
                float nearest = left ? dl : dr;
                // A down farther than touchRadius from both thumbs selects nothing and returns
                // false, so the view gets no further events from that gesture.
                selectedThumb = nearest <= touchRadius ? (left ? SELECT_LEFT : SELECT_RIGHT) : SELECT_NONE;
                return selectedThumb != SELECT_NONE;
            case MotionEvent.ACTION_MOVE:
                if (sliceBlocked || selectedThumb == SELECT_NONE) {
                    return false;
                }
                // Dragging past the other thumb pins this one to it through the setters' clamps.
                if (selectedThumb == SELECT_LEFT) {
                    setLeftProgress(xToProgress(x));
                } else {
                    setRightProgress(xToProgress(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel always clear the selection and return true, even when nothing was
                // dragged.
                selectedThumb = SELECT_NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
