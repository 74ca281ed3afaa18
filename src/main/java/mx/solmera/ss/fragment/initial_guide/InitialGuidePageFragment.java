/*
 * Shows one guide page: a title and detail text from string resources, a static background image
 * and an optional frame animation. onCreate reads four resource ids from the arguments.
 * onCreateView sets the texts and the image, and loads the AnimationDrawable when an animation id
 * is given. startAnimation, called by the parent pager fragment, swaps the image for the animation
 * and plays it once from the first frame.
 */
package mx.solmera.ss.fragment.initial_guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ResizableImageView;

public class InitialGuidePageFragment extends Fragment
{
    private int mTitle;
    private int mDetail;
    private int mStaticImageResource;
    private int mAnimationResource;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Its background shows either the static image or the animation.
     */
    private ResizableImageView ivAnim;

    public static final String ARG_TITLE = "title";
    public static final String ARG_DETAIL = "detail";
    public static final String ARG_ANIMATION_RESOURCE = "animation_resource";
    public static final String ARG_STATIC_IMAGE_RESOURCE = "static_image_resource";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mTitle = args.getInt(ARG_TITLE);
        mDetail = args.getInt(ARG_DETAIL);
        mAnimationResource = args.getInt(ARG_ANIMATION_RESOURCE);
        // Any key missing from the arguments reads as 0.
        mStaticImageResource = args.getInt(ARG_STATIC_IMAGE_RESOURCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_initial_guide_page, container, false);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);

        TextView tvDetail = (TextView) rootView.findViewById(R.id.tvDetail);
        tvDetail.setText(mDetail);

        ivAnim = (ResizableImageView) rootView.findViewById(R.id.ivAnim);
        ivAnim.setBackground( ContextCompat.getDrawable(getActivity(), mStaticImageResource ) );
        try {
            // For 0, mAnimationDrawable stays null and startAnimation falls back to the static
            // image.
            if (mAnimationResource != 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getActivity(), mAnimationResource);
                    }
                });
            }
        }
        catch (Exception | OutOfMemoryError e) {
            // Exceptions and out-of-memory errors from loading are printed and a garbage
            // collection is requested; the page keeps its static image.
            e.printStackTrace();
            try {
                System.gc();
            } catch (Exception ex) {}
        }

        // Centers the image at its own size, replacing the layout params from the XML.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        ivAnim.setLayoutParams(params);

        return rootView;
    }

    public void startAnimation()
    {
        if(mAnimationDrawable != null)
        {
            // The animation is installed as background only once; later calls reuse it.
            if(ivAnim.getBackground() == null || !(ivAnim.getBackground() instanceof AnimationDrawable))
            {
                ivAnim.setBackground(mAnimationDrawable);
            }

            ivAnim.clearAnimation();

            ivAnim.invalidateDrawable(mAnimationDrawable);

            // Stopping and selecting frame 0 makes the animation restart from the beginning, even
            // if it is still playing or has finished.
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);

            // One-shot mode plays the frames once and holds the last one.
            mAnimationDrawable.setOneShot(true);
            mAnimationDrawable.start();
        }
        else
        {
            // Without an animation the static image is set again.
            if(mStaticImageResource > 0)
            {
                ivAnim.setBackground( ContextCompat.getDrawable(getActivity(), mStaticImageResource ) );
            }
        }
    }
}
