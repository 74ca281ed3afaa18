/*
 * Static helpers that apply a value to a view: visibility, text, click listener, spinner hint,
 * remote image, size, bottom margin and height animations. goneAnimation and collapse both get a
 * ValueAnimator from slideAnimator, which rewrites the view's layout height on every frame.
 * collapse sets GONE only after its animation ends. Every method except capitalize writes straight
 * to the view it is given and keeps no state between calls.
 */
package mx.solmera.ss.bindings;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

public class AttributeUtils {
    private static final String LOG_TAG = AttributeUtils.class.getSimpleName();

    public AttributeUtils() {
    }

    /**
     * True makes the view VISIBLE. False makes it INVISIBLE, so it keeps its space in the layout.
     */
    public static void visibleAdapter(View view, boolean visibility) {
        view.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The flag is inverted compared with visibleAdapter: true hides the view with GONE, which
     * frees its space, and false shows it.
     */
    public static void gone(View view, boolean visibility) {
        view.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty string leaves the text the view already has unchanged.
     */
    public static void textHtml(TextView view, String html) {
        if (!TextUtils.isEmpty(html)) {
            // Only text containing an angle bracket goes through Html.fromHtml. Plain text with
            // entities such as &amp; is shown literally.
            if (html.contains("<") || html.contains(">")) {
                view.setText(Html.fromHtml(html));
            } else {
                view.setText(html);
            }
        }
    }

    public static void onClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setClickable(true);
    }

    /**
     * Visibility is set first, then the view is measured at its natural size and its layout height
     * is animated from 0 up to that size. The measured value stays as a fixed pixel height after
     * the animation, replacing whatever the layout params held before.
     */
    public static void goneAnimation(View view, boolean visibility) {

        view.setVisibility(visibility ? View.GONE : View.VISIBLE);
        // A size of 0 with UNSPECIFIED lets the view report the full height it wants, whatever its
        // parent allows.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = view.getMeasuredHeight();

        slideAnimator(view, 0, end).start();

    }

    /**
     * A hint is installed only when the spinner has no adapter or an empty one, so a populated
     * list is never replaced. The one-item adapter is built with the context from SessionBean.
     */
    public static void spinnerHint(Spinner spinner, String hint) {
        if ((spinner.getAdapter() == null) || (spinner.getAdapter().getCount() == 0)) {
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(SessionBean.getContext(), android.R.layout.simple_spinner_item, new String[]{hint});
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    /**
     * Unlike textHtml, this always passes the text through Html.fromHtml, so entities are decoded
     * even when there are no tags.
     */
    public static void parseHtml(TextView textView, String htmltext) {
        textView.setText(Html.fromHtml(htmltext));
    }

    /**
     * Returns the animator unstarted so callers can add listeners first. Each frame writes the
     * animated int into the view's existing LayoutParams, so the view must already have them. For
     * example, ofInt(0, 120) steps the height from 0 to 120 pixels.
     */
    private static ValueAnimator slideAnimator(View v, int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

    /**
     * Animates from the current laid-out height down to 0. A view that has not been laid out yet
     * has height 0, so it simply goes GONE. The layout height is left at 0, so showing the view
     * again needs its height reset, for example through layout_height.
     */
    public static void collapse(final View v) {
        int finalHeight = v.getHeight();

        ValueAnimator mAnimator = slideAnimator(v, finalHeight, 0);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();


    }

    /**
     * A null or empty url skips loading and leaves the current image. On failure Picasso shows
     * R.mipmap.appicon. The two memory policies make Picasso neither read from nor write to its
     * memory cache, so every call fetches the image again.
     */
    public static void loadImageFromWeb(ImageView imageView, String url, Drawable errorResource, Drawable placeHolder){
        if (!TextUtils.isEmpty(url)){
            Picasso.get()
                    .load(url)
                    .error(R.mipmap.appicon)
                    .placeholder(placeHolder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView);
        }
    }

    /**
     * intValue truncates, so 48.9f becomes 48 pixels. The view must already have LayoutParams.
     */
    public static void layout_height(View view, Number height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height.intValue();
        view.setLayoutParams(params);
    }

    /**
     * Same truncation as layout_height, applied to the width.
     */
    public static void layout_width(View view, Number width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width.intValue();
        view.setLayoutParams(params);
    }

    /**
     * Only the first character is uppercased and the rest is kept as is. An empty string throws
     * StringIndexOutOfBoundsException and a null throws NullPointerException.
     */
    public static String capitalize(final String line) {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    /**
     * The cast needs the parent to supply MarginLayoutParams. The value is rounded, so 7.5f
     * becomes 8.
     */
    public static void setLayoutMarginBottom(View view, Float marginBottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = Math.round(marginBottom);
        view.setLayoutParams(layoutParams);
    }
}
