/*
 * Builds an onboarding pager with three text-and-image pages and one logo page, placed first or
 * last, and ties a page indicator to it. onCreate reads the logo position that newInstance stored
 * in the arguments. onCreateView finds the pager and indicator, then configureViewPager fills the
 * adapter, marks page 0 as already animated and attaches the page listener. Scroll events go to
 * the host activity when it implements InitialGuideCallback, and a page's animation starts the
 * first time that page is selected. Setting up the pager also clears the session's first-time
 * flag.
 */
package mx.solmera.ss.fragment.initial_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import mx.cyvitra.CirclePageIndicator;
import mx.solmera.ss.R;
import mx.solmera.ss.adapters.InitialGuideAdapter;
import mx.solmera.ss.application.SessionBean;

public class InitialGuideFragment extends Fragment {

    private InitialGuideCallback mInitialGuideCallback;
    private ViewPager mViewPager;
    /**
     * One flag per page, true once that page has been animated since the last return to page 0; it
     * is sized from the adapter count.
     */
    private boolean[] mPagesAnimated;
    private boolean mLogoLastPosition;
    private CirclePageIndicator mCirclePageIndicator;

    /**
     * The flag is kept in the arguments so it survives fragment recreation, and onCreate reads it
     * back.
     */
    public static InitialGuideFragment newInstance(boolean logoLastPosition) {
        Bundle args = new Bundle();
        args.putBoolean("logoLastPosition", logoLastPosition);
        InitialGuideFragment fragment = new InitialGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment is created through newInstance, since getArguments() is null
        // for a bare constructor.
        mLogoLastPosition = getArguments().getBoolean("logoLastPosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.initial_guide_fragment, container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        mCirclePageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.titles);

        configureViewPager();

        return rootView;
    }

    /**
     * The host activity implements this to follow swipes; logoLastPosition tells it which end
     * holds the logo page.
     */
    public interface InitialGuideCallback {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, boolean logoLastPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the activity doesn't implement the callback, the failed cast is printed and the field
        // stays null, so scroll events are not forwarded.
        try
        {
            mInitialGuideCallback = (InitialGuideCallback) context;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void configureViewPager()
    {
        InitialGuideAdapter adapter = new InitialGuideAdapter(getChildFragmentManager(), getActivity());

        Bundle args = new Bundle();

        // Page order is logo, title_3, title_2, title_1, or the same three pages followed by the
        // logo; there are four pages either way.
        if (!mLogoLastPosition) {
            adapter.addTab(InitialGuidePageLogoFragment.class, args, null);
        }

        args.putInt(InitialGuidePageFragment.ARG_TITLE, R.string.initial_guide_title_3);
        args.putInt(InitialGuidePageFragment.ARG_DETAIL, R.string.initial_guide_detail_3);
        // An animation id of 0 means the page has only its static image.
        args.putInt(InitialGuidePageFragment.ARG_ANIMATION_RESOURCE, 0);
        args.putInt(InitialGuidePageFragment.ARG_STATIC_IMAGE_RESOURCE, R.drawable.img_phone);
        adapter.addTab(InitialGuidePageFragment.class, args, null);

        args = new Bundle();
        args.putInt(InitialGuidePageFragment.ARG_TITLE, R.string.initial_guide_title_2);
        args.putInt(InitialGuidePageFragment.ARG_DETAIL, R.string.initial_guide_detail_2);
        args.putInt(InitialGuidePageFragment.ARG_ANIMATION_RESOURCE, R.drawable.animation_initial_guide_slide_2);
        args.putInt(InitialGuidePageFragment.ARG_STATIC_IMAGE_RESOURCE, R.drawable.guia_slde_2_img_00076);
        adapter.addTab(InitialGuidePageFragment.class, args, null);

        args = new Bundle();
        args.putInt(InitialGuidePageFragment.ARG_TITLE, R.string.initial_guide_title_1);
        args.putInt(InitialGuidePageFragment.ARG_DETAIL, R.string.initial_guide_detail_1);
        args.putInt(InitialGuidePageFragment.ARG_ANIMATION_RESOURCE, 0);
        args.putInt(InitialGuidePageFragment.ARG_STATIC_IMAGE_RESOURCE, R.drawable.guia_apps_);
        adapter.addTab(InitialGuidePageFragment.class, args, null);

        if(mLogoLastPosition)
        {
            adapter.addTab(InitialGuidePageLogoFragment.class, new Bundle(), null);
        }

        mViewPager.setAdapter(adapter);
        // One page is kept alive on each side, so the fragment of a newly selected page usually
        // already exists and can be found by its tag.
        mViewPager.setOffscreenPageLimit(1);

        mPagesAnimated = new boolean[mViewPager.getAdapter().getCount()];
        // Page 0 is on screen at start, so it is marked as done and doesn't animate on its first
        // selection.
        mPagesAnimated[0] = true;

        SessionBean.getInstance().setPrimeraVez(false);

        mCirclePageIndicator.setViewPager(mViewPager);

        // Page events arrive through the indicator's listener once setViewPager has bound it to
        // the pager.
        mCirclePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(mInitialGuideCallback != null)
                {
                    mInitialGuideCallback.onPageScrolled(position, positionOffset, positionOffsetPixels, mLogoLastPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Example: with the logo first, reaching page 2 for the first time sets flag 2 and
                // starts its animation; later visits to page 2 do nothing until page 0 is shown
                // again.
                if(!mPagesAnimated[position])
                {
                    // Tag under which FragmentPagerAdapter stores its page fragments
                    Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + mViewPager.getCurrentItem());

                    mPagesAnimated[position] = true;

                    // The logo page isn't an InitialGuidePageFragment, so it is marked but never
                    // animated; a null result from the tag lookup also fails this check.
                    if (fragment instanceof InitialGuidePageFragment) {
                        InitialGuidePageFragment initialGuidePageFragment = (InitialGuidePageFragment) fragment;
                        initialGuidePageFragment.startAnimation();
                    }
                }
                else if(position == 0)
                {
                    // Page 0's flag is always true, so every return to page 0 resets the flags and
                    // each page animates again on its next visit.
                    mPagesAnimated = new boolean[mViewPager.getAdapter().getCount()];
                    mPagesAnimated[0] = true;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
