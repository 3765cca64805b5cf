/*
 * Draws one dot per page, centred in its width, and moves the selected dot with the pager's
 * events. Page positions are reduced modulo the dot count, so a pager with more positions than
 * dots still maps onto them. The scroll offset moves the selected dot between the current dot and
 * the next one, wrapping from the last dot to the first. setCircleCount must be called first: with
 * a count of 0, nothing is drawn and the events are ignored.
 */
package com.valdaren.module_ui.widget.magic_indicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.valdaren.module_ui.widget.magic_indicator.abs.IPagerNavigator;

/**
 * A row of filled dots, centred, one per page: the dots in the normal colour and the current page's
 * dot in the selected colour. With follow-touch on, the selected dot slides along while the pager
 * is dragged; otherwise it jumps on page selection.
 */
public class FilledCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius and spacing are converted from 3 dp and 8 dp to pixels once, in the constructor.
     */
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int selectedColor = 0xFFFFFFFF;
    private int normalColor = 0x88FFFFFF;
    private boolean followTouch = true;
    private int currentIndex;
    private float offset;

    public FilledCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // Resets the selection so that an index from a larger previous count is never drawn.
        currentIndex = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 the radius is 6 px and the spacing 16 px, so four dots need
        // 4*12 + 3*16 = 96 px plus padding, and 12 px of height. resolveSize then applies the
        // parent's constraints.
        int width = (int) (circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(float index) {
        float rowWidth = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        // Centres the row in the actual width. For example, at width 200 and a row of 96 px, dot 0
        // is at 52 + 6 = 58 and dot 1 is 28 px further right, at 86.
        return (getWidth() - rowWidth) / 2 + radius + index * (radius * 2 + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) return;
        float y = getHeight() / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < circleCount; i++) canvas.drawCircle(centerX(i), y, radius, paint);
        paint.setColor(selectedColor);
        float from = centerX(currentIndex);
        // The modulo makes the target after the last dot the first dot. With four dots and index
        // 3, the selected dot slides from the right end back to the left end as offset grows.
        float to = centerX((currentIndex + 1) % circleCount);
        canvas.drawCircle(from + (to - from) * offset, y, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With follow-touch off, scrolling is ignored and the dot moves only when onPageSelected
        // is called.
        if (!followTouch || circleCount <= 0) return;
        // For example, position 5 with four dots selects dot 1, and offset 0.5 puts the dot
        // halfway to dot 2.
        currentIndex = position % circleCount;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) return;
        currentIndex = position % circleCount;
        // Resets the offset so the dot sits exactly on the selected page's position.
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
