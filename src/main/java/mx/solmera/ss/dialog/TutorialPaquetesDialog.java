/*
 * Shows a paged tutorial for one section in a bottom-anchored dialog, with a ViewPager, a circle
 * page indicator and a close button. The section comes from setSeccion, is saved in
 * onSaveInstanceState, and is restored in onCreateView only when the field is null after
 * recreation. onStart sizes the window.
 */
package mx.solmera.ss.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import mx.cyvitra.CirclePageIndicator;
import mx.solmera.ss.R;
import mx.solmera.ss.adapters.TutorialPagerAdapter;
import mx.solmera.ss.utils.ResolutionUtils;

public class TutorialPaquetesDialog extends DialogFragment {
	private ViewPager mViewPager;
	private TutorialPagerAdapter tutorialPagerAdapter;
	private String seccion;
	private static final String KEY_SECCION = "seccion";
	
	/**
	 * Call this before the view is created. The value is kept in this field, saved with the
	 * instance state, and read in onCreateView.
	 */
	public void setSeccion(String seccion){
		this.seccion=seccion;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tuto_paquetes_dialog, container);
		// A value given through setSeccion takes precedence over the saved one.
		if (savedInstanceState != null && this.seccion == null) {
			this.seccion = savedInstanceState.getString(KEY_SECCION);
		}
		tutorialPagerAdapter = new TutorialPagerAdapter(getChildFragmentManager(), getActivity().getApplicationContext(), this.seccion);
		mViewPager = (ViewPager) view.findViewById(R.id.paginador);
		mViewPager.setAdapter(tutorialPagerAdapter);
		CirclePageIndicator titleIndicator = (CirclePageIndicator)view.findViewById(R.id.titles);
		titleIndicator.setViewPager(mViewPager);
		view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Works here because DialogFragment sets the dialog's content view only after onCreateView
		// returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_SECCION, seccion);
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog returns null when the fragment is shown without a dialog, so sizing is
		// skipped.
		if (getDialog() == null) {
			return;
		}
		getDialog().getWindow().setLayout(ResolutionUtils.getWidthScreen(95), ResolutionUtils.getHeightScreen(90));
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
	}
}
