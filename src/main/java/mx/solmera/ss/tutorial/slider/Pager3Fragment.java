/*
 * Inflates the tutorial_conoce_3 layout as it is, with no binding, listeners or state. Editing
 * that layout therefore changes this page and any other page that reuses it.
 */
package mx.solmera.ss.tutorial.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;

/**
 * Page 3 of the slider tutorial shown by TutorialPaquetesDialog. It shares the layout of page 3 of
 * the "Conoce" tutorial.
 */
public class Pager3Fragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "slider_p3";

    /**
     * Puts the section number in the arguments Bundle, which the framework restores when it
     * recreates the fragment through the default constructor.
     */
    public static Pager3Fragment newInstance(int sectionNumber) {
        Pager3Fragment fragment = new Pager3Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_conoce_3, container, false);
    }
}
