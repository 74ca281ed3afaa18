/*
 * Draws one outlined circle per page of a bound ViewPager, plus a filled circle placed at
 * currentPage + pageOffset, so the fill can sit between two pages while the pager moves. The
 * pager's own page-change callbacks are the only source of that position: setViewPager registers
 * this view as a listener, and each callback updates the state, redraws, and passes the event on
 * to the optional outer listener. The page count is read from the adapter each time the view
 * measures or draws. setViewPager must come before setCurrentItem, because the latter drives the
 * pager directly.
 */
package mx.cyvitra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of circles, one per page of the bound ViewPager: outlined for the pages, filled for the
 * current one, the fill sliding along while the pager scrolls. Page events are forwarded to the
 * listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Circle radius in pixels, 3dp at the device density; all sizes and spacing below are
     * multiples of it.
     */
    private final float radius;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.STROKE);
        // Outline stroke is 1dp wide; onMeasure adds one pixel for it.
        pagePaint.setStrokeWidth(density);
        pagePaint.setColor(0xFFDDDDDD);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    private int getCount() {
        // Zero when no pager or adapter is bound, which makes onDraw draw nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager is a no-op, so the listener is never added twice; switching
        // pagers detaches from the old one first.
        if (viewPager == view) return;
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The new pager may have a different page count, which changes the measured width, so a
        // layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs a bound pager, since it moves the pager itself; the indicator jumps at once rather
        // than waiting for scroll callbacks.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left-hand page and positionOffset is the fraction from 0
        // to 1 toward the next page; storing both lets onDraw slide the fill.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Mid-swipe the scroll callbacks already track the position, so a selection only snaps
        // currentPage when no offset is pending.
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Circles are 2 radius wide with 1 radius between them, plus the stroke.
        int count = getCount();
        // Example: density 2 gives radius 6, so 4 pages need 4*12 + 3*6 + 1 = 67 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;
        float spacing = 3 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        // Centres the row in the padded width; left is the x of the first circle's centre, and
        // circles are 3 radii apart.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, pagePaint);
        }
        // Example: currentPage 1 with pageOffset 0.5 puts the fill 1.5 spacings from the first
        // centre, halfway between the second and third circles.
        canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, fillPaint);
    }
}
