/*
 * Fifth tutorial page, built like the others: newInstance keeps the section number in the
 * arguments under "p5", and onCreateView returns only the inflated layout, leaving it unattached
 * to the container.
 */
package mx.solmera.ss.tutorial.conoce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;

public class Page5 extends Fragment {
    private static final String ARG_SECTION_NUMBER = "p5";

    public static Page5 newInstance(int sectionNumber) {
        Page5 page5 = new Page5();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        page5.setArguments(args);
        return page5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_conoce_5, container, false);
    }
}
