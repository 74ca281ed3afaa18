/*
 * Shows the recharge_weex_dialog layout as an untitled dialog centred on screen. This fragment is
 * bound as presenter, so the layout can reach closeDialog.
 */
package mx.solmera.ss.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import mx.solmera.ss.R;
import mx.solmera.ss.databinding.RechargeWeexDialogBinding;
import mx.solmera.ss.utils.ResolutionUtils;

public class RechargeWeexDialog extends DialogFragment {

    private RechargeWeexDialogBinding rechargeWeexDialogBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rechargeWeexDialogBinding = DataBindingUtil.inflate(inflater, R.layout.recharge_weex_dialog, container, false);
        rechargeWeexDialogBinding.setPresenter(this);

        // Requested while the view is still being built, before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        return rechargeWeexDialogBinding.getRoot();
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null)
            return;

        // The size is recomputed through ResolutionUtils every time the dialog starts, and the
        // null check above skips this when the fragment has no Dialog.
        int width = ResolutionUtils.getWidthScreen(95);
        int height = ResolutionUtils.getHeightScreen(80);
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

}
