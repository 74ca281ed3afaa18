/*
 * Dialog fragment whose data-bound layout receives this fragment as its presenter, giving the
 * layout access to close, clickPortability, gotoChat and gotoCurp. Those methods forward to an
 * optional OnClickButton listener set by the host through setOnClickButton. When no listener is
 * set, close dismisses the dialog, gotoChat only dismisses, and clickPortability does nothing.
 */
package mx.solmera.ss.portability;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import mx.solmera.ss.R;
import mx.solmera.ss.databinding.PortabilityDialogBinding;

import timber.log.Timber;

public class PortabilityDialog extends DialogFragment {

    private final Context context;
    private OnClickButton onClickButton;
    private PortabilityDialogBinding binding;

    /**
     * The framework uses this no-argument form when it recreates the fragment, and the context
     * field is then null.
     */
    public PortabilityDialog() {
        super();
        this.context = null;
    }

    public PortabilityDialog(@NonNull Context context) {
        super();
        this.context = context;
    }

    public void setOnClickButton(OnClickButton onClickButton) {
        this.onClickButton = onClickButton;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window.requestFeature has to run before the window gets content, so it is called here,
        // before the view from onCreateView is attached. Cancelling by back press or by an outside
        // touch only writes a log line.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogPercent90);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.i("DEBUG onCancel!!!!!!!!!");
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.portability_dialog, container, false);
        binding.setPresenter(this);
        return binding.getRoot();
    }

    /**
     * With a listener set, close reports clickStart(true) and leaves dismissal to the listener.
     * Without one, the dialog dismisses itself.
     */
    public void close() {
        if (onClickButton != null)
            onClickButton.clickStart(true);
        else
            dismiss();
    }

    /**
     * Sends the same clickStart(true) signal as close, but does nothing when no listener is set.
     */
    public void clickPortability() {
        if (onClickButton != null)
            onClickButton.clickStart(true);
    }

    /**
     * Dismisses the dialog in both cases, after notifying the listener if one is present.
     */
    public void gotoChat() {
        if (onClickButton != null)
            onClickButton.onOpenChat();
        dismiss();
    }

    /**
     * Opens the government CURP lookup page through whichever app handles ACTION_VIEW for that
     * URI; this dialog stays open.
     */
    public void gotoCurp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gob.mx/curp/"));
        startActivity(intent);
    }

    public interface OnClickButton {
        void clickStart(boolean v);
        void onOpenChat();
    }
}
