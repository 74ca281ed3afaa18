/*
 * Shows the sign-in choices in a full-width dialog and turns each tap into one listener call.
 * newInstance puts the forced type and the clue in the arguments, and onCreateView reads them to
 * pre-fill the e-mail and hide a social row. The layout's binding is given this dialog as
 * presenter, so it can reach the public action methods. Every action dismisses the dialog before
 * calling the listener, and actions that need typed input keep it open with a field error when
 * that input is missing.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import mx.solmera.ss.R;
import mx.solmera.ss.databinding.DialogSocialoptionBinding;

import timber.log.Timber;

/**
 * Sign-in options: e-mail and password, forgotten password, new account, Facebook or Google. Each
 * choice closes the dialog and is handed to the listener (HomeActivity or RequireSIMActivity).
 * A forced type (the SIM is already linked to a Google or Facebook account) leaves only that
 * social option; the clue pre-fills the e-mail.
 */
public class SocialOptionsDialog extends DialogFragment {

    public enum TypeLogin {
        GOOGLE, FACEBOOK
    }

    public interface SocialOptionListener {
        void onSocialSelected(String socialType);

        void onFilledUserPwd(String user, String pwd);

        void onSelectForgotPwd(String user);

        void onSelectCreateUserPwd();
    }

    /**
     * Keys into the arguments Bundle, which survives recreation of the fragment, unlike the
     * listener field.
     */
    private static final String ARG_TYPE_LOGIN = "TYPE_LOGIN";
    private static final String ARG_CLUE = "CLUE";

    private DialogSocialoptionBinding binding;
    /**
     * Set only through setListener and never kept in the arguments, so every action checks it for
     * null.
     */
    private SocialOptionListener listener;

    public static SocialOptionsDialog newInstance(TypeLogin typeLogin, String clue) {
        SocialOptionsDialog dialog = new SocialOptionsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TYPE_LOGIN, typeLogin);
        bundle.putString(ARG_CLUE, clue);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(SocialOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent background means only the layout's own drawing shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The window attributes are copied, changed and set back so that the dialog spans the
        // screen width and is only as tall as its content.
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.copyFrom(dialog.getWindow().getAttributes());
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wl);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_socialoption, container, false);
        binding.setPresenter(this);

        // Without arguments, as with the plain constructor, both values stay null: no e-mail is
        // pre-filled and both social options stay visible.
        TypeLogin typeLogin = null;
        String clue = null;
        if (getArguments() != null) {
            typeLogin = (TypeLogin) getArguments().getSerializable(ARG_TYPE_LOGIN);
            clue = getArguments().getString(ARG_CLUE);
        }
        Timber.i("DEBUG SocialOptionsDialog typeLogin: %s", typeLogin);

        // The clue is also passed to the binding as a variable, besides filling etEmail when it is
        // not empty.
        binding.setClue(clue);
        if (!TextUtils.isEmpty(clue)) {
            binding.etEmail.setText(clue);
        }

        // The binding has no click callback for Google, so it is wired here.
        binding.tvGoogle.setOnClickListener(v -> selectSocial("Option_GOOGLE"));

        // A forced type hides the other social network.
        if (typeLogin == TypeLogin.GOOGLE) {
            ((View) binding.btnFacebook.getParent()).setVisibility(View.GONE);
        } else if (typeLogin == TypeLogin.FACEBOOK) {
            ((View) binding.tvGoogle.getParent()).setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    public void onClickFacebook() {
        selectSocial("Option_FACEBOOK");
    }

    /**
     * Dismisses first, then hands the option string ("Option_GOOGLE" or "Option_FACEBOOK") to the
     * listener.
     */
    private void selectSocial(String socialType) {
        dismiss();
        if (listener != null) {
            listener.onSocialSelected(socialType);
        }
    }

    /**
     * Both fields are required; a missing one is flagged on its field and the dialog stays open.
     */
    public void loginBtn() {
        // The e-mail is trimmed but the password is not, so a password made only of spaces counts
        // as filled; etPhone is the password field here.
        String email = binding.etEmail.getText() == null ? "" : binding.etEmail.getText().toString().trim();
        String pwd = binding.etPhone.getText() == null ? "" : binding.etPhone.getText().toString();
        // Both checks run before returning, so both missing fields are flagged at once.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            if (TextUtils.isEmpty(pwd)) {
                binding.etPhone.setError("Campo requerido");
            }
            if (TextUtils.isEmpty(email)) {
                binding.etEmail.setError("Email requerido");
            }
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onFilledUserPwd(email, pwd);
        }
    }

    /**
     * The reset code is sent to the e-mail typed in the dialog, so that field is required.
     */
    public void forgotPwd() {
        String email = binding.etEmail.getText() == null ? "" : binding.etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            binding.etEmail.setError("Email requerido");
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onSelectForgotPwd(email);
        }
    }

    /**
     * Needs no input, so it always closes the dialog and notifies the listener.
     */
    public void createAccount() {
        dismiss();
        if (listener != null) {
            listener.onSelectCreateUserPwd();
        }
    }
}
