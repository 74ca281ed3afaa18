/*
 * Shows a fixed dashboard screen by inflating the square dashboard layout without attaching it to
 * the container; the fragment holds no state or listeners.
 */
package mx.solmera.ss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;

public class DashboardFragmentSquare extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_square_dashboard, container, false);


        return view;
    }
}
