/*
 * Shows the tutorial pages in a ViewPager with a circle indicator and closes itself when the user
 * keeps dragging on page 4. The three listener callbacks share pagina, estado and termino:
 * onPageSelected records the page, onPageScrollStateChanged records the drag state and arms
 * termino, and onPageScrolled finishes the activity once termino is armed. While resumed, the
 * activity registers itself in SessionBean as the current activity and clears that entry on
 * destroy.
 */
package mx.solmera.ss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import mx.cyvitra.CirclePageIndicator;
import mx.solmera.ss.R;
import mx.solmera.ss.adapters.TutorialConoceAdapter;
import mx.solmera.ss.application.SessionBean;

public class TutorialConoceActivity extends FragmentActivity  {
    int pagina = 0;
    int estado = 0;
    int positionOffsetPixelsLast = 0;
    boolean termino = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_conoce_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reset on every start, because the adapter and the listener are rebuilt here.
        termino = false;

        final ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPager.setAdapter(new TutorialConoceAdapter(this.getSupportFragmentManager()));

        final CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.titles);
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener (){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                boolean finalMove = false;
                if (positionOffset == 0  &&  positionOffsetPixels == 0){
                    finalMove = true;
                }

                // Finishes only when termino is armed, the user is dragging on page 4 and the
                // pager reports no movement at all, with both offset and pixels at 0.
                if(position == 4 && estado == 1 && finalMove && termino) {
                    finish();
                }

                positionOffsetPixelsLast = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                pagina = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                estado = state;
                // termino becomes true once a drag (state 1, SCROLL_STATE_DRAGGING) starts while
                // page 4 is selected, and becomes false again for any other state or page.
                termino = pagina == 4 && estado == 1;
            }
        });
    }

    public void closeActivity(View view){
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionBean.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    private void clearReferences(){
        Activity currActivity = SessionBean.getInstance().getCurrentActivity();
        // Clears the reference only if it still points at this activity, so a newer activity's
        // registration is kept.
        if (currActivity != null && currActivity.equals(this))
            SessionBean.getInstance().setCurrentActivity(null);
    }
}
