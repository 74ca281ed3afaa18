/*
 * Builds the page's view in code: a full-size frame that holds only the logo image, centred at its
 * natural size.
 */
package mx.solmera.ss.fragment.initial_guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;

/**
 * Logo page of the first-run guide. It has no background of its own, so the host's background
 * shows through while the host fades its overlay as the user scrolls away from this page (see
 * HomeActivity.onPageScrolled).
 */
public class InitialGuidePageLogoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame fills the whole page, so Gravity.CENTER places the logo in the centre of the
        // page rather than of a small wrapped box.
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView logo = new ImageView(getActivity());
        logo.setImageResource(R.drawable.logo_weex_trans);
        // WRAP_CONTENT keeps the drawable at its own size, so it is not stretched to fill the
        // page.
        rootView.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return rootView;
    }
}
