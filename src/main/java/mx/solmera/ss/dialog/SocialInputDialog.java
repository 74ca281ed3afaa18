/*
 * Asks the user for whichever of email, birthday and gender a social-login profile lacks, then
 * returns the completed profile through a listener. newInstance stores the profile as JSON in the
 * arguments, together with three flags and the social type. In the DialogFragment lifecycle,
 * onCreateDialog runs before onCreateView, so getBundleData has set the flags before the view
 * hides the inputs for data already present. Picker and radio listeners keep the selection fields
 * current, and validate turns them into an email and a dd/MM/yyyy birthday. The OK handler writes
 * only the missing values onto the profile, and onDismiss reports failure unless OK already
 * reported success.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.databinding.DialogSocialinputBinding;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.utils.UIUtils;
import mx.solmera.ss.utils.WebUtils;

import org.joda.time.DateTime;

import timber.log.Timber;

public class SocialInputDialog extends DialogFragment {
	/**
	 * Called with success true from the OK handler after validation passes, and with false from
	 * onDismiss whenever the dialog closes without that.
	 */
	public interface SocialInputListener {
		void onSocialInputResponse(final Profile profile, boolean success);
	}
	
	/**
	 * Argument keys; a true flag means the profile already has that value, so its input is hidden
	 * and skipped by validate.
	 */
	public static final String BCS_hasBirthday = "hasBirthday";
	public static final String BCS_hasEmail = "hasEmail";
	public static final String BCS_hasGender = "hasGender";
	
	private DialogSocialinputBinding binding;
	
	private final ArrayList<Integer> years = new ArrayList<Integer>();
	private final List<Integer> months = Arrays.asList(1,2,3,4,5,6,7,8,9,10,11,12);
	private final ArrayList<Integer> days = new ArrayList<Integer>();
	
	private SocialInputListener socialInputListener = null;
	
	/**
	 * Bounds of the year picker, set in onCreateDialog to current year minus 91 through current
	 * year minus 1, which gives 91 selectable years.
	 */
	private int max_year = 0, min_year = 0;
	/**
	 * Month and day start at 1 and year at 0; setBirthdayView replaces the year with max_year, and
	 * setDays rereads the day.
	 */
	private int yearSelected = 0, monthSelected = 1, daySelected = 1;
	/**
	 * Gender defaults to "male", so validate passes even if no radio button is tapped.
	 */
	private String genderSelected = "male", birthdaySelected = null, emailSelected = null;
	private Profile profile = null;
	private boolean hasEmail = false, hasBirthday = false, hasGender = false;
	private String socialType = "Option_FACEBOOK";
	
	/**
	 * Set to true before the success callback so that the later onDismiss does not report a second
	 * time.
	 */
	private boolean success = false;
	
	public void setListener(SocialInputListener listener) {
		socialInputListener = listener;
	}
	
	/**
	 * The profile travels as a JSON string in the arguments so that getBundleData can rebuild it
	 * when the fragment is recreated.
	 */
	public static SocialInputDialog newInstance(Profile profile, boolean hasEmail, boolean hasBirthday, boolean hasGender, final String socialType) {
		final SocialInputDialog dialog = new SocialInputDialog();
		final String jsonProfile = WebUtils.getJson(profile, Profile.class);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(BCS_hasEmail, hasEmail);
		bundle.putBoolean(BCS_hasBirthday, hasBirthday);
		bundle.putBoolean(BCS_hasGender, hasGender);
		bundle.putString("RESULT_SOCIAL_TYPE", socialType);
		bundle.putString("RESULT_JSON", jsonProfile);
		
		dialog.setArguments(bundle);
		return dialog;
	}
	
	/**
	 * Missing boolean keys read as false; if parsing the JSON throws IOException, the exception is
	 * printed and profile stays null.
	 */
	private void getBundleData() {
		Timber.i("DEBUG getArguments-->  " + getArguments());
		if (getArguments() != null) {
			String jsonProfile = getArguments().getString("RESULT_JSON"); 
			hasEmail = getArguments().getBoolean(BCS_hasEmail);
			hasBirthday = getArguments().getBoolean(BCS_hasBirthday);
			hasGender = getArguments().getBoolean(BCS_hasGender);
			socialType = getArguments().getString("RESULT_SOCIAL_TYPE");
			
			// Get profile
			if (jsonProfile != null) {
				try {
					profile = (Profile) WebUtils.getDataGparsed(jsonProfile, Profile.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds a Joda DateTime at noon on the 14th of the given month and returns that month's last
	 * day: February of a leap year gives 29, April gives 30. The month must be 1 to 12 or Joda
	 * rejects it.
	 */
	private int getMaxMonthValue(int year, int month) {
		Timber.i("DEBUG getMaxMonthValue month: "+month+" , year: "+year);
		int maxDay = new DateTime(year,month,14,12,0,0,0).dayOfMonth().getMaximumValue();
		return maxDay;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Theme-based dialog with no title and a transparent window background, so only the
		// inflated layout is drawn.
		Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Timber.i("DEBUG onCancel!!!!!!!!!");
			}
		});
		
		// Copies the current window attributes, then stretches the width to the screen and lets
		// the height follow the content.
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
	    wl.copyFrom(dialog.getWindow().getAttributes());
	    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
	    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    
		dialog.getWindow().setAttributes(wl);
		
		Calendar c = Calendar.getInstance();
		
		int actual_year = Calendar.getInstance().get(Calendar.YEAR);
		max_year = actual_year-1;
		min_year = actual_year-91;
		
		// Runs here so the flags are loaded before onCreateView reads them.
		getBundleData();
		
		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Timber.d("DEBUG onDismiss ....");
		// Fires for cancel, for a tap outside and for the OK path's dismiss; the success flag
		// suppresses the duplicate after a successful OK.
		if(socialInputListener != null && !success) {
			socialInputListener.onSocialInputResponse(profile, success);
		}
		super.onDismiss(dialog);
	}
	
	/**
	 * OK validates first and, on failure, shows a toast and leaves the dialog open. On success it
	 * fills only the fields whose flag is false and reports, then dismisses even when no listener
	 * is set. Cancel just dismisses, and onDismiss reports false.
	 */
	private final View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnOk:
				Timber.i("DEBUG onClick OK...  profile: " + profile);
				
				if(validate()) {					
					if(socialInputListener != null) {
						success = true;
						Timber.i("DEBUG onClick OK.. validated.. se supone que vamos a \"poner\" los valores ingresados por el usuario");
						if(!hasEmail) {
							Timber.d("DEBUG_input agregando EMAIL..." + emailSelected);							
							profile.setEmail(emailSelected);
						}
						if(!hasBirthday) {
							Timber.d("DEBUG_input agregando BIRTHDAY..." + birthdaySelected);							
							profile.setBirthDate(birthdaySelected);
						}
						if(!hasGender) {
							Timber.d("DEBUG_input agregando GENDER..." + genderSelected);							
							profile.setGender(genderSelected);
							
						}
						socialInputListener.onSocialInputResponse(profile, success); // Enviamos el profile con lo que arme
					}
					dismiss();
				} else {
					Toast.makeText(getActivity(), "Necesitamos los datos. ", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btnCancel:
				Timber.i("DEBUG onClick CANCEL...  profile: "+profile);
				
				dismiss();
				break;
			}
		}
	};
	
	/**
	 * Maps each radio button id to the gender string later written to the profile.
	 */
	private final View.OnClickListener rdListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rdMale:
				Timber.i("DEBUG click RD - MALE!!!");
				genderSelected = "male";
				break;

			case R.id.rdFemale:
				Timber.i("DEBUG click RD - FEMALE!!!");
				genderSelected = "female";
				break;
			}
		}
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates through data binding with this fragment as presenter; the birthday pickers are
		// configured only when the birthday is being asked for.
		binding = DataBindingUtil.inflate(inflater, R.layout.dialog_socialinput, container, false);
        binding.setPresenter(this);
        
        if(hasEmail) {
        	binding.emailContainer.setVisibility(View.GONE);
        } 
        if(hasBirthday) {
        	binding.birthdayContainer.setVisibility(View.GONE);
        } else {
        	setBirthdayView();
        }
        if(hasGender) {
        	binding.genderContainer.setVisibility(View.GONE);
        }
        
        binding.btnOk.setOnClickListener(btnListener);
        binding.btnCancel.setOnClickListener(btnListener);
        binding.rdMale.setOnClickListener(rdListener);
        binding.rdFemale.setOnClickListener(rdListener);
		
		return binding.getRoot();
	}
	
	/**
	 * The email step alone decides whether response becomes true (it is true outright when email
	 * is already known). The birthday and gender steps can only lower it to false.
	 */
	private boolean validate() {
		boolean response = false;
		
		// Validar el email necesario
		if(!hasEmail) {
			Timber.d("DEBUG_validate no teniamos EMAIL...");
			String emailTmp = binding.etEmail.getText().toString();
			Timber.i("DEBUG email: " + emailTmp);
			if(emailTmp == null || emailTmp.isEmpty() || (!UIUtils.isEmailValid(emailTmp))) {
				response = false;
			} else{
				emailSelected = emailTmp;
				response = true;
			}
		} else { // Si ya tenemos el EMAIL el response va automaticamente en TRUE
			response = true;
		}
		
		if(!hasBirthday) {
			Timber.d("DEBUG_validate no teniamos BIRTHDAY...");
			Timber.d("DEBUG_validate BIRTHDAY... --> " + daySelected + "/" + monthSelected + "/" + yearSelected);
			if(daySelected == 0 || monthSelected == 0 || yearSelected == 0) {
				
				response = false;
			} else {
				// Este seria el formato necesario.. 10/02/1960
				DecimalFormat df = new DecimalFormat("00");

				birthdaySelected = df.format(daySelected) + "/" + df.format(monthSelected) + "/" + yearSelected;
				Timber.i("DEBUG_validate BIRTHDAY... se supone que ya tenemos una fecha: "+birthdaySelected);
			}
		} 
		
		if(!hasGender) {
			Timber.d("DEBUG_validate no teniamos GENDER... --> " + genderSelected);
			
			if(genderSelected == null) {
				response = false;
			}
		}
		
		return response;
	}
	
	/**
	 * The year and month listeners call setDays so the day range follows the chosen month and
	 * year. setValue does not fire onValueChange, so yearSelected is assigned directly after the
	 * initial setValue.
	 */
	private void setBirthdayView() {		
		binding.npYear.setMinValue(min_year);
		binding.npYear.setMaxValue(max_year);
		
		try {
			binding.npYear.setWrapSelectorWheel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		binding.npMonth.setMinValue(1);
		binding.npMonth.setMaxValue(12);
		
		try {
			binding.npMonth.setWrapSelectorWheel(true);
			binding.npDay.setWrapSelectorWheel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		binding.npYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				yearSelected = newVal;
				setDays();
			}
		});
		
		binding.npMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				monthSelected = newVal;
				setDays();
			}
		});
		
		binding.npDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				daySelected = newVal;
			}
		});
		
		binding.npYear.setValue(max_year);
		yearSelected = max_year;
		
		setDays();
	}
	
	/**
	 * Resets the day picker to 1 through the month's length. NumberPicker pulls its current value
	 * into the new range, so day 31 becomes 30 after a switch to April, and daySelected is then
	 * reread from the picker.
	 */
	private void setDays() {
		int max_day = getMaxMonthValue(yearSelected,monthSelected);
		int min_day = 1;
		Timber.i("DEBUG_CAL max_day: "+max_day+" , min_day: "+min_day);
		binding.npDay.setMinValue(min_day);
		binding.npDay.setMaxValue(max_day);
		daySelected = binding.npDay.getValue();
	}
}
