/*
 * Draws a vertical number wheel and turns touches into movement of one float, mPosition, measured
 * in items. Dragging moves it directly. A fling, a tap or a finger lift starts a ValueAnimator
 * toward a whole position, and only an animation that ends without being cancelled commits the
 * item through select, which sets mSelected and calls the listener. setCurrentItem selects at once
 * and also calls the listener, while setRange only clamps. In cyclic mode, positions run past the
 * ends and wrap maps them back into 0..count-1 for drawing and selection.
 */
package ydk.ui.pickview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A wheel of the numbers min..max: a column of values that scrolls, flings and snaps so that one
 * value sits between the two divider lines at the centre. Settling on a value (by touch or by
 * setCurrentItem) tells the OnItemSelectedListener its index.
 */
public class WheelView extends View {

    /**
     * FILL draws the divider lines across the full width; WRAP draws them only around the text of
     * mMax.
     */
    public enum DividerType {
        FILL, WRAP
    }

    /**
     * index counts from 0 at min, so the value is min + index.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to scale text sizes and spacings given in dp.
     */
    private final float mDensity;
    private final GestureDetector mGestureDetector;
    private OnItemSelectedListener mListener;
    private ValueAnimator mAnimator;
    /**
     * Set when this gesture flings, so that lifting the finger does not start a second snap over
     * the fling's animation.
     */
    private boolean mFlung;

    private int mMin;
    private int mMax;
    /**
     * The committed index into min..max, changed only by select and by the clamp in setRange.
     */
    private int mSelected;
    /** Scroll position in items: the item at the centre line, fractional while moving. */
    private float mPosition;
    private boolean mCyclic;
    private String mLabel;
    private boolean mCenterLabel = true;
    private int mGravity = Gravity.CENTER;
    private int mTextXOffset;
    /**
     * Row height is the text size times this multiplier.
     */
    private float mLineSpacingMultiplier = 1.6f;
    /**
     * Kept odd by setItemsVisibleCount.
     */
    private int mVisibleCount = 7;
    private DividerType mDividerType = DividerType.FILL;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // The size is in dp and setTextSize scales it by mDensity, so mDensity must be set before
        // this call.
        setTextSize(18);
        setTextColorOut(0xFFA8A8A8);
        setTextColorCenter(0xFF2A2A2A);
        setDividerColor(0xFFD5D5D5);
        // Divider lines are one dp thick.
        mPaintDivider.setStrokeWidth(mDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed for the detector to report the scroll, fling
                // and tap that follow it.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the finger's last move reversed, so dragging up raises the position
                // toward later values; scrollTo clamps unless the wheel is cyclic.
                scrollTo(mPosition + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mFlung = true;
                // Travels a quarter second at fling speed. At density 2 a row is 36 × 1.6 = 57.6
                // px, so an upward fling of -2304 px/s moves 576 / 57.6 = 10 items ahead, rounded
                // to a whole item.
                smoothScrollTo(Math.round(mPosition - velocityY * 0.25f / itemHeight()));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a value above or below the centre brings it to the centre.
                smoothScrollTo(Math.round(mPosition + (e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Shows min..max; the selected index is kept (within the new count) and nobody is told.
     */
    public void setRange(int min, int max) {
        // Keeps the old index where it still fits: index 8 with a new range of 5 items becomes 4,
        // and mPosition jumps there with no animation.
        mMin = min;
        mMax = max;
        mSelected = Math.max(0, Math.min(mSelected, count() - 1));
        mPosition = mSelected;
        // The measured width depends on mMax, so layout is redone.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        // Cancelling marks the running animation, so its end does not select its own target over
        // this one.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Clamped, so an out-of-range index picks the first or last item; the listener is told
        // whenever one is set, even if the index is unchanged.
        select(Math.max(0, Math.min(index, count() - 1)));
    }

    /**
     * The selected number.
     */
    public int getValue() {
        // Does not follow a drag in progress; it changes only when an item is committed.
        return mMin + mSelected;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    /**
     * True: the label shows only beside the centre value; false: beside every value.
     */
    public void isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        invalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setTextSize(float size) {
        mPaintOuter.setTextSize(size * mDensity);
        mPaintCenter.setTextSize(size * mDensity);
        requestLayout();
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mPaintDivider.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    /**
     * Rows shown; an even count is made odd so that the selected row sits in the middle.
     */
    public void setItemsVisibleCount(int count) {
        // For example, 6 becomes 7, which leaves three rows on each side of the centre.
        mVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    private int count() {
        // At least 1, so a range with max below min still offers one item, mMin, and wrap never
        // divides by zero.
        return Math.max(1, mMax - mMin + 1);
    }

    private float itemHeight() {
        // Row height in px: 18 dp text at density 2 with the default 1.6 gives 57.6.
        return mPaintCenter.getTextSize() * mLineSpacingMultiplier;
    }

    private void scrollTo(float position) {
        // A non-cyclic position stays between the first and last item; a cyclic one may go
        // negative or past the end and is wrapped when drawn.
        mPosition = mCyclic ? position : Math.max(0, Math.min(position, count() - 1));
        invalidate();
    }

    private void smoothScrollTo(int position) {
        // A non-cyclic target is clamped; a cyclic one may stay outside 0..count-1 and is wrapped
        // only on select.
        final int target = mCyclic ? position : Math.max(0, Math.min(position, count() - 1));
        if (mAnimator != null) {
            // Only one animation runs at a time; cancelling the old one first means it commits
            // nothing.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPosition, target);
        // 150 ms plus 40 ms per item, capped at 600: 5 items take 350 ms, and 12 or more take 600.
        mAnimator.setDuration(Math.min(600, 150 + (long) (Math.abs(target - mPosition) * 40)));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> scrollTo((Float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a cancelled
            // scroll from selecting.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    // A cyclic target outside the range is mapped to its item; mPosition then
                    // jumps by whole turns, which draws the same rows.
                    select(wrap(target));
                }
            }
        });
        mAnimator.start();
    }

    private int wrap(int position) {
        // Adding count before the second modulo keeps negative positions in range: -1 with 12
        // items gives 11.
        return ((position % count()) + count()) % count();
    }

    private void select(int index) {
        // mPosition snaps to the whole index, settling any fractional scroll.
        mSelected = index;
        mPosition = index;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A new touch stops any scroll in flight, so that scroll commits nothing, and keeps a
        // scrolling parent from taking over the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mFlung = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        mGestureDetector.onTouchEvent(event);
        // A plain drag ends here by snapping to the nearest item. A tap or a fling has already
        // started an animation during the detector call, and this check leaves that animation
        // running.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlung
                && (mAnimator == null || !mAnimator.isRunning())) {
            smoothScrollTo(Math.round(mPosition));
        }
        // Always consumes the event, so the wheel receives the whole gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the text of mMax plus the label, with 16 dp added.
        String widest = mMax + (mLabel == null ? "" : mLabel);
        int width = (int) (mPaintCenter.measureText(widest) + 16 * mDensity) + getPaddingLeft() + getPaddingRight();
        // The height shows mVisibleCount rows; resolveSize lets an exact or smaller parent spec
        // limit it.
        int height = (int) (itemHeight() * mVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // One extra row on each side covers rows that are partly shown while scrolling: 7 visible
        // rows give half 4, and the loop draws indexes first..first+9.
        int half = mVisibleCount / 2 + 1;
        int first = (int) Math.floor(mPosition) - half;
        for (int i = first; i <= first + 2 * half + 1; i++) {
            // Rows outside the range are left blank unless the wheel is cyclic, in which case wrap
            // repeats the values.
            if (!mCyclic && (i < 0 || i >= count())) {
                continue;
            }
            // Each row is offset from the centre by its distance from mPosition in items, so a
            // fractional position draws rows between slots.
            float y = centerY + (i - mPosition) * itemHeight;
            String text = String.valueOf(mMin + wrap(i));
            if (!mCenterLabel && mLabel != null) {
                text += mLabel;
            }
            // The row within half a row of the centre, which is the row between the dividers, uses
            // the centre colour.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mPaintCenter : mPaintOuter;
            canvas.drawText(text, textX(paint, text), baseline(paint, y), paint);
        }
        float left = 0;
        float right = getWidth();
        if (mDividerType == DividerType.WRAP) {
            // WRAP spans the width of mMax's text plus 6 dp on each side, centred and shifted by
            // the text offset.
            float halfWidth = mPaintCenter.measureText(String.valueOf(mMax)) / 2 + 6 * mDensity;
            left = getWidth() / 2f - halfWidth + mTextXOffset;
            right = getWidth() / 2f + halfWidth + mTextXOffset;
        }
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, mPaintDivider);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, mPaintDivider);
        if (mCenterLabel && mLabel != null) {
            // The label follows the value nearest the centre and sits 2 dp after it.
            String value = String.valueOf(mMin + wrap(Math.round(mPosition)));
            float x = textX(mPaintCenter, value) + mPaintCenter.measureText(value) + 2 * mDensity;
            canvas.drawText(mLabel, x, baseline(mPaintCenter, centerY), mPaintCenter);
        }
    }

    private float textX(Paint paint, String text) {
        float width = paint.measureText(text);
        // Only horizontal gravity counts. START and END, once masked, equal LEFT and RIGHT, and
        // anything else centres the text.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                return getPaddingLeft() + mTextXOffset;
            case Gravity.RIGHT:
                return getWidth() - getPaddingRight() - width + mTextXOffset;
            default:
                return (getWidth() - width) / 2 + mTextXOffset;
        }
    }

    private static float baseline(Paint paint, float centerY) {
        // ascent is negative, so this places the text's visual middle on centerY.
        return centerY - (paint.descent() + paint.ascent()) / 2;
    }
}
