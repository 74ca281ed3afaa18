/*
 * Sizes taken from the display metrics: fractions of the screen for dialogs, plus a blinking alpha
 * animation. It also gives a ListView a fixed height equal to its rows, so the list can sit inside
 * a scroll container.
 */
package mx.solmera.ss.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.ListView;

import mx.solmera.ss.application.SessionBean;

/**
 * Screen-size helpers for sizing dialogs and views. The percent variants read the application
 * context, so they need SessionBean.onCreate to have run.
 */
public class ResolutionUtils {

    /**
     * Width in pixels of the given percent of the screen width, e.g. 95 on a 1080 px screen gives
     * 1026.
     */
    public static int getWidthScreen(int percent) {
        DisplayMetrics metrics = SessionBean.getContext().getResources().getDisplayMetrics();
        // Multiplies before dividing so small percents are not lost, and the result is truncated.
        return metrics.widthPixels * percent / 100;
    }

    /**
     * Height in pixels of the given percent of the screen height.
     */
    public static int getHeightScreen(int percent) {
        DisplayMetrics metrics = SessionBean.getContext().getResources().getDisplayMetrics();
        // For example, 50 on a 2340 px tall screen gives 1170.
        return metrics.heightPixels * percent / 100;
    }

    /**
     * Full screen width in pixels.
     */
    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Fades a view out and in every half second until the animation is cleared.
     */
    public static Animation getAnimationBlink() {
        Animation animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setDuration(500);
        // REVERSE with INFINITE repeats fades from 1 to 0.2 and back, one full cycle per second.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Makes a list inside a scrolling layout as tall as all its rows, so it does not scroll on its
     * own. Does nothing while the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the list is laid out its width is 0. Rows are then measured with no width limit,
        // so text that would wrap is measured on one line.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh, with no convertView, only to be measured, and is then
            // dropped.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers. For example, three rows of 100 px with 2 px dividers give
        // 304, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
