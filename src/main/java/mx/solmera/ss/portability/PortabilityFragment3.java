/*
 * Step screen where the user enters the number to keep and its NIP. On continue, datosValidos
 * checks the input locally, then EndpointCatalog.vaidateIsNumberWeex queries a remote service on
 * an IO thread and delivers the reply on the main thread. An error code of 0 in the reply raises a
 * dialog offering chat instead of advancing. Any other code, or a network error, runs
 * continueNextStep, which writes the number and NIP into the host activity's PortabilityData and
 * shows page 2. The subscription is kept in disposable so onDestroyView can cancel a pending call
 * and hide the progress indicator.
 */
package mx.solmera.ss.portability;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PortabilityActivity;
import mx.solmera.ss.adapters.PortabilityAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.databinding.FragmentPortabilityThreeBinding;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.ResponseGetDnIsWeexSim;
import mx.solmera.ss.ui.CustomAlertDialog;

public class PortabilityFragment3 extends Fragment {
    private static final String ARG_SECTION_NUMBER = "step_three";
    private FragmentPortabilityThreeBinding binding;
    private PortabilityAdapter portabilityAdapter;
    /**
     * Assigned in onSubscribe to the most recent request, so onDestroyView can dispose it if it is
     * still running.
     */
    private Disposable disposable;

    public static PortabilityFragment3 newInstance(int step) {
        PortabilityFragment3 fragment = new PortabilityFragment3();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, step);
        fragment.setArguments(args);
        return fragment;
    }

    public PortabilityAdapter getPortabilityAdapter() {
        return portabilityAdapter;
    }

    public void setPortabilityAdapter(PortabilityAdapter portabilityAdapter) {
        this.portabilityAdapter = portabilityAdapter;
    }

    /**
     * Any exception, such as a ClassCastException for a different host or a NullPointerException
     * when detached, is caught and printed, so openChat never throws.
     */
    public void openChat() {
        try {
            ((PortabilityActivity) getActivity()).openChat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portability_three, container, false);
        binding.setPresenter(this);
        // Validation runs first, so no request is sent for input that datosValidos rejects; by
        // then that method has already shown a toast giving the reason.
        binding.btnPortabilityBtnContinuar2.setOnClickListener(view -> {
            if (datosValidos()) {
                try {
                    // The number is sent as typed, without the trim that the length checks apply.
                    EndpointCatalog.vaidateIsNumberWeex(binding.portabilityStep3NumeroCompaniaAnteriorTxt.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResponseGetDnIsWeexSim>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Progress is shown at subscription and hidden in onComplete,
                                    // onError or onDestroyView, which keeps the indicator tied to
                                    // the life of the request.
                                    disposable = d;
                                    ((PortabilityActivity) getActivity()).showProgress();
                                }

                                @Override
                                public void onNext(ResponseGetDnIsWeexSim responseGetDnIsWeexSim) {
                                    // A null reply goes into neither branch and the screen stays
                                    // put; onComplete still hides the progress indicator.
                                    if (responseGetDnIsWeexSim != null) {
                                        try {
                                            // Code 0 opens the chat prompt and keeps the user on
                                            // this step, while any other code advances.
                                            // Exceptions, for example from a null getError(), are
                                            // caught and printed and also leave the user here.
                                            if (responseGetDnIsWeexSim.getError().getCode() == 0) {
                                                /**Muestra alerta**/
                                                showAlertSimSwap();
                                            } else {
                                                continueNextStep();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed request does not block the flow: progress is hidden
                                    // and the user advances as if the number had passed the check.
                                    e.printStackTrace();
                                    ((PortabilityActivity) getActivity()).hideProgress();
                                    continueNextStep();
                                }

                                @Override
                                public void onComplete() {
                                    ((PortabilityActivity) getActivity()).hideProgress();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Only a still-active subscription needs cleanup. Disposing stops callbacks from reaching
        // a view that is gone, and progress is hidden here because onComplete or onError will no
        // longer run. getActivity can already be null at this point, hence the guard.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if (getActivity() != null) {
                ((PortabilityActivity) getActivity()).hideProgress();
            }
        }
        super.onDestroyView();
    }

    private void continueNextStep() {
        // Writes into the activity's shared PortabilityData from getData, where later steps find
        // the number and NIP; both values are stored untrimmed.
        PortabilityData portabilityData = ((PortabilityActivity) getActivity()).getData();
        portabilityData.setNumber(binding.portabilityStep3NumeroCompaniaAnteriorTxt.getText().toString());
        portabilityData.setNIP(binding.portabilityStep3NIPTxt.getText().toString());
        binding.portabilityStep3NumeroCompaniaAnteriorTxt.clearFocus();
        binding.portabilityStep3NIPTxt.clearFocus();
        // Focus is cleared on both fields before the soft keyboard is hidden, so the keyboard does
        // not stay open over the next page.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ((PortabilityActivity) getActivity()).muestraPagina(2);
    }

    private void showAlertSimSwap() {
        // Confirm-style dialog: cancel only dismisses, while OK opens chat through the activity
        // and then dismisses.
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setMensaje(getString(R.string.must_sim_swap));
        dialog.setIsConfirm(true);
        dialog.setTextButtonOk(getString(R.string.get_in_touch));
        dialog.setTextButtonCancel(getString(R.string.cancel));
        dialog.setOnClickListenerCancel(view -> dialog.dismiss());
        dialog.setOnClickListener(view -> {
            ((PortabilityActivity) getActivity()).openChat();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Returns true only when every check passes. Each failure shows one toast, and the chain stops
     * at the first one. The order is: empty number, empty NIP, number shorter than 10 characters
     * after trim, number equal to the session's default number, NIP shorter than 4 characters,
     * then pattern checks for a NIP of exactly 4. A longer NIP skips the patterns and is accepted.
     */
    private boolean datosValidos() {
        boolean isValid = false;
        String dnWeex = "";
        try {
            // Looks up the session's default number in the local database. Any failure, including
            // a missing row, is caught and leaves dnWeex empty; the own-number check then cannot
            // match, because by that point the entered number has at least 10 characters.
            MsisdnDao msisdnDao = new MsisdnDao(getActivity().getApplicationContext());
            Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao()
                    .queryForId(SessionBean.getInstance().getIdMsisdnDefault());
            dnWeex = msisdn.getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(getClass().getName(), dnWeex);
        if (binding.portabilityStep3NumeroCompaniaAnteriorTxt.isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_numero_a_conservar_requerido), Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep3NIPTxt.isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_nip_requerido), Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep3NumeroCompaniaAnteriorTxt.getText().toString().trim().length() < 10) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_numero_a_conservar_digitos), Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep3NumeroCompaniaAnteriorTxt.getText().toString().trim().equals(dnWeex)) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_numero_a_conservar_numero_weex), Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep3NIPTxt.getText().toString().trim().length() < 4) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_nip_digitos), Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep3NIPTxt.getText().toString().trim().length() == 4) {
            //Validacion de NIP
            String nip = binding.portabilityStep3NIPTxt.getText().toString();
            //2222
            boolean p1 = nip.matches("(\\w)\\1+");
            // matches() requires the whole string to fit, so (\w)\1+ rejects a NIP made of one
            // repeated character, such as 2222 or aaaa, but not 2223.
            if (p1) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_nip_invalid), Toast.LENGTH_SHORT).show();
            } else {
                //1234
                boolean p2 = nip.matches("(0123|1234|2345|3456|4567|5678|0000|1111|2222|3333|4444|5555|6666|7777|8888|9999)");
                // Whole-string match against a fixed list: 1234 and 5678 are rejected, while 4321
                // and 1357 pass because descending and non-consecutive runs are not listed.
                // Repeated digits were already caught by p1, so only the ascending entries can
                // trigger here.
                if (p2) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.validation_nip_invalid), Toast.LENGTH_SHORT).show();
                } else {
                    isValid = true;
                }
            }
        } else {
            // Reached only for a NIP longer than 4 characters, which is accepted without the
            // pattern checks.
            isValid = true;
        }
        return isValid;
    }
}
