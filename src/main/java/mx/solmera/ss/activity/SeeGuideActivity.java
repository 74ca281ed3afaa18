/*
 * Hosts the initial guide fragment in the frame container and uses the fragment's scroll callback
 * to fade the overlay view as the user swipes between guide pages.
 */
package mx.solmera.ss.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.initial_guide.InitialGuideFragment;

public class SeeGuideActivity extends FragmentActivity implements InitialGuideFragment.InitialGuideCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_see_guide);

        InitialGuideFragment initialGuideFragment = InitialGuideFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, initialGuideFragment).commit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, boolean transitionToGuideMsg) {

        // Only two swipes change the overlay. From page 0 its alpha follows the offset, so 0.25
        // gives 0.25. From page 2 during the guide-message transition the value is inverted, so
        // 0.25 gives 0.75 and the overlay fades out as the swipe completes.
        if((!transitionToGuideMsg && position == 0) || (transitionToGuideMsg && position == 2))
            findViewById(R.id.viewAlpha).setAlpha(transitionToGuideMsg ? Math.abs(positionOffset - 1f) : positionOffset);
    }
}
