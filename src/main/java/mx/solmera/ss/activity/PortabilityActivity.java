/*
 * Runs a four-step number-portability flow. A ViewPager backed by PortabilityAdapter shows the
 * steps, and four checkboxes with step labels mirror how far the user has got. On creation the
 * activity refreshes the balance view and fires two requests. The first checks whether a
 * portability process already exists: if so it shows that process's status on the final layout,
 * otherwise it opens the introductory PortabilityDialog. The second fills in the folio text. A
 * single SpinnerDialog covers the existence check. Form values live in a static PortabilityData,
 * which mostrarPasoFinal displays and saves to the session as JSON.
 */
package mx.solmera.ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.PortabilityAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.databinding.FragmentPortabilityBinding;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.ExistencePortabilityPojo;
import mx.solmera.ss.pojo.GetFolioPortabilityPojo;
import mx.solmera.ss.pojo.GoChat;
import mx.solmera.ss.portability.PortabilityData;
import mx.solmera.ss.portability.PortabilityDetail;
import mx.solmera.ss.portability.PortabilityDialog;
import mx.solmera.ss.ui.DialogPortabilityError;
import mx.solmera.ss.ui.SpinnerDialog;
import mx.solmera.ss.utils.RxPermissions;

public class PortabilityActivity extends FragmentActivity {


    private PortabilityAdapter portabilityAdapter;
    private final SimpleDateFormat format = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));
    /**
     * Static, so one PortabilityData is shared by every instance of this activity. A setData call
     * replaces it for all of them, and it outlives any single activity.
     */
    private static PortabilityData data = new PortabilityData();

    /**
     * Owned by this instance. It is built with this activity's context on the first showProgress
     * call, and it is reset to null only in hideProgress after a dismiss.
     */
    private SpinnerDialog progressDialog = null;
    /**
     * Assigned in onCreate, and every view access goes through it, so no method that touches views
     * may run before onCreate.
     */
    private FragmentPortabilityBinding binding;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Inflates the layout through data binding and passes this activity to the layout's
        // presenter variable.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_portability);
        binding.setPresenter(this);
        // rxPermissions is declared at the end of the class without an initializer expression
        // beyond null; field initializers run at construction, before onCreate, so this assignment
        // is not overwritten.
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);

        // Each step checkbox maps to its zero-based page (step 1 to page 0, step 4 to page 3)
        // through muestraPagina. muestraPagina tells the adapter which page to show instead of
        // moving the ViewPager directly.
        binding.checkboxPortabilitySt1.setOnClickListener((v) ->{
            muestraPagina(0);
        });
        binding.checkboxPortabilitySt2.setOnClickListener((v) ->{
            muestraPagina(1);
        });
        binding.checkboxPortabilitySt3.setOnClickListener((v) ->{
            muestraPagina(2);
        });
        binding.checkboxPortabilitySt4.setOnClickListener((v) ->{
            muestraPagina(3);
        });

        portabilityAdapter = new PortabilityAdapter(getSupportFragmentManager());
        binding.portabilityFrameMain.setAdapter(portabilityAdapter);

        // The adapter reports a page index back here to move the pager. Moving it fires
        // onPageSelected below, which updates the step indicators.
        portabilityAdapter.setListenerChangePage(position -> binding.portabilityFrameMain.setCurrentItem(position));

        binding.portabilityFrameMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For selected position p, the adapter gets p+1 available pages. Steps 1..p are
                // checked, step p+1 is enabled but unchecked, and later steps are disabled with
                // their labels visible. For example, position 2 gives 3 pages: steps 1 and 2
                // checked, step 3 enabled and unchecked, step 4 disabled with its label shown.
                // Step 1's checkbox stays enabled in every case.
                switch (position)
                {
                    case 0:
                        portabilityAdapter.setPaginas(1);
                        binding.checkboxPortabilitySt1.setEnabled(true);
                        binding.lblPortabilityStep1.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt1.setChecked(false);

                        binding.checkboxPortabilitySt2.setEnabled(false);
                        binding.lblPortabilityStep2.setVisibility(View.VISIBLE);
                        binding.checkboxPortabilitySt2.setChecked(false);

                        binding.checkboxPortabilitySt3.setEnabled(false);
                        binding.lblPortabilityStep3.setVisibility(View.VISIBLE);
                        binding.checkboxPortabilitySt3.setChecked(false);

                        binding.checkboxPortabilitySt4.setEnabled(false);
                        binding.lblPortabilityStep4.setVisibility(View.VISIBLE);
                        binding.checkboxPortabilitySt4.setChecked(false);
                        break;
                    case 1:
                        portabilityAdapter.setPaginas(2);
                        binding.checkboxPortabilitySt1.setEnabled(true);
                        binding.lblPortabilityStep1.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt1.setChecked(true);

                        binding.checkboxPortabilitySt2.setEnabled(true);
                        binding.lblPortabilityStep2.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt2.setChecked(false);

                        binding.checkboxPortabilitySt3.setEnabled(false);
                        binding.lblPortabilityStep3.setVisibility(View.VISIBLE);
                        binding.checkboxPortabilitySt3.setChecked(false);

                        binding.checkboxPortabilitySt4.setEnabled(false);
                        binding.lblPortabilityStep4.setVisibility(View.VISIBLE);
                        binding.checkboxPortabilitySt4.setChecked(false);
                        break;
                    case 2:
                        portabilityAdapter.setPaginas(3);
                        binding.checkboxPortabilitySt1.setEnabled(true);
                        binding.lblPortabilityStep1.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt1.setChecked(true);

                        binding.checkboxPortabilitySt2.setEnabled(true);
                        binding.lblPortabilityStep2.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt2.setChecked(true);

                        binding.checkboxPortabilitySt3.setEnabled(true);
                        binding.lblPortabilityStep3.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt3.setChecked(false);

                        binding.checkboxPortabilitySt4.setEnabled(false);
                        binding.lblPortabilityStep4.setVisibility(View.VISIBLE);
                        binding.checkboxPortabilitySt4.setChecked(false);
                        break;
                    case 3:
                        portabilityAdapter.setPaginas(4);
                        binding.checkboxPortabilitySt1.setEnabled(true);
                        binding.lblPortabilityStep1.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt1.setChecked(true);

                        binding.checkboxPortabilitySt2.setEnabled(true);
                        binding.lblPortabilityStep2.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt2.setChecked(true);

                        binding.checkboxPortabilitySt3.setEnabled(true);
                        binding.lblPortabilityStep3.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt3.setChecked(true);

                        binding.checkboxPortabilitySt4.setEnabled(true);
                        binding.lblPortabilityStep4.setVisibility(View.GONE);
                        binding.checkboxPortabilitySt4.setChecked(false);
                        break;
                }
                // notifyDataSetChanged must follow setPaginas so the ViewPager re-reads the new
                // page count. Only after that does reloadData refresh the adapter's content.
                portabilityAdapter.notifyDataSetChanged();
                portabilityAdapter.reloadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The balance refresh has its own try, so a failure there does not stop the two
        // portability requests.
        try {
            binding.contentSaldo.actualizarSaldo(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both requests share one try, so a synchronous exception from the existence check
            // skips the folio request.
            requestValidateExistencePortability();
            requestFolioPortability();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the session's current activity on every resume.
        // clearReferences undoes this on destroy, but only if this instance is still the
        // registered one.
        SessionBean.getInstance().setCurrentActivity(this);
    }

    /**
     * Re-runs both requests and discards any synchronous exception. Each call shows the spinner
     * again through the existence check's onSubscribe.
     */
    public void refreshPortability(){
        try {
            requestValidateExistencePortability();
            requestFolioPortability();
        } catch (Exception e) {}
    }

    /**
     * Builds the non-cancelable, indeterminate spinner lazily on first use. It shows it only while
     * the activity is not finishing and the dialog is not already visible, so repeated calls do
     * not stack dialogs.
     */
    public void showProgress(){
        if (progressDialog == null) {
            progressDialog = new SpinnerDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        try{
            if(!isFinishing() && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a visible dialog, then drops the reference so the next showProgress builds a
     * fresh one. If showProgress never ran, the null reference makes the check throw; the catch
     * absorbs it and the call has no effect.
     */
    public void hideProgress(){
        try{
            if(!isFinishing() && progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns the zero-based page into a page count before asking the adapter to show it. For
     * example, pagina 2 sets 3 pages and view 2. Nothing happens while the pager has no adapter.
     */
    public void muestraPagina(int pagina)
    {
        if(binding.portabilityFrameMain.getAdapter() != null)
        {
            PortabilityAdapter adapter = (PortabilityAdapter) binding.portabilityFrameMain.getAdapter();
            adapter.setPaginas(pagina+1);
            adapter.setView(pagina);
        }
    }

    /**
     * Back moves the pager one page left and finishes only from page 0. super.onBackPressed is not
     * called, so while portabilityAdapter is null, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if(portabilityAdapter != null)
        {
            if(binding.portabilityFrameMain.getCurrentItem() == 0){
                finish();
            }else{
                binding.portabilityFrameMain.setCurrentItem(binding.portabilityFrameMain.getCurrentItem() - 1);
            }
        }
    }

    public void closeActivity(){
        finish();
    }

    public PortabilityData getData() {
        return data;
    }

    public void setData(PortabilityData data) {
        PortabilityActivity.data = data;
    }

    /**
     * Copies the shared data into the final-step views, swaps the main layout for the final one,
     * and saves the data as JSON under the session uid. These steps run in order inside one try,
     * so if any setText throws, the layouts are not switched and nothing is saved.
     */
    public void mostrarPasoFinal(){
        try {
            binding.portabilityFinalStepNombre.setText(data.getName());
            binding.portabilityFinalStepCurp.setText(data.getCURP());
            binding.portabilityFinalStepNumero.setText(data.getNumber());
            binding.portabilityFinalStepNip.setText(data.getNIP());
            binding.portabilityFinalStepFecha.setText(data.getDateString());

            binding.layoutPortability.setVisibility(View.GONE);
            binding.layoutPortabilityFinal.setVisibility(View.VISIBLE);

            Gson gson = new Gson();
            SessionBean.getInstance().setRegistroPortabilidadCorrecto(SessionBean.getInstance().getUid(), gson.toJson(data));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Set current activity null if this is being shown
     * on view
     */
    private void clearReferences(){
        SessionBean.getInstance();
        // getCurrentActivity is read statically from SessionBean.
        Activity currActivity = SessionBean.getCurrentActivity();
        // Compares against this so that a different activity registered later is not cleared by
        // this one's destruction.
        if (currActivity != null && currActivity.equals(this))
            SessionBean.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onDestroy() {
        // Clears the session reference before the superclass teardown.
        clearReferences();
        super.onDestroy();
    }

    /**
     * Builds a non-cancelable PortabilityDialog. Start in the introduction case dismisses the
     * dialog, if it is still added, and leaves the user in this flow. Start in any other case
     * finishes the activity with RESULT_CANCELED and an extra "mensaje" set to true for the
     * caller. The chat button routes to openChat.
     */
    private synchronized void muestraDialog() {
        final PortabilityDialog portabilityDialog = new PortabilityDialog(this);
        portabilityDialog.setCancelable(false);

        portabilityDialog.setOnClickButton(new PortabilityDialog.OnClickButton() {
            @Override
            public void clickStart(boolean isIntroduction) {
                try {
                    if(isIntroduction){
                        //directly to proccess
                        if(portabilityDialog.isAdded()){
                            portabilityDialog.dismiss();
                        }
                    }else {
                        setResult(RESULT_CANCELED, new Intent().putExtra("mensaje",true));
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenChat() {
                try {
                    openChat();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Shown as a fragment through the support fragment manager under a fixed tag.
        portabilityDialog.show(getSupportFragmentManager(), "PortabilityDialog");
    }

    /**
     * to validate if the proccess can be started or not
     * @throws Exception
     */
    private void requestValidateExistencePortability() throws Exception {
        // The spinner is shown in onSubscribe and hidden in onComplete or onError.
        EndpointCatalog.validatePortabilityProccess()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExistencePortabilityPojo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                    }

                    @Override
                    public void onNext(ExistencePortabilityPojo existencePortabilityPojo) {
                        try {
                            // A null response or null obj shows nothing. An existing process shows
                            // its status screen; otherwise the introductory dialog opens so a new
                            // process can start.
                            if (existencePortabilityPojo != null && existencePortabilityPojo.getObj() != null) {
                                if (existencePortabilityPojo.getObj().isExistencePortability()) {
                                    showAlertExistencePortability(existencePortabilityPojo);
                                } else {
                                    muestraDialog();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The spinner is also hidden on error, so a failed check does not leave
                        // the non-cancelable spinner on screen.
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Fetches the folio with no spinner and drops errors silently. The folio text changes only on
     * a response whose error code is 0.
     */
    private void requestFolioPortability() throws Exception {
        EndpointCatalog.getFolioPortability()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFolioPortabilityPojo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetFolioPortabilityPojo getFolioPortabilityPojo) {
                        try {
                            // A null getError() makes getCode() throw; the outer catch absorbs it
                            // and the folio text is left unchanged.
                            if (getFolioPortabilityPojo != null && getFolioPortabilityPojo.getError().getCode() == 0) {
                                try {
                                    // String concatenation turns the obj into text; a null obj is
                                    // shown as the text "null".
                                    binding.portabilityTextFolio.setText(getFolioPortabilityPojo.getObj() + "");
                                }catch (Exception e){}
                            }
                        }catch (Exception e){
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the final layout from the server's record of the existing process, not from the local
     * PortabilityData. statusOperation then picks the disclaimer: 3 or more shows the state-3 text
     * plus an error dialog whose callback opens chat; 2 and 1 get their own texts; 0 or below
     * leaves the disclaimer unchanged.
     */
    private void showAlertExistencePortability(ExistencePortabilityPojo existencePortabilityPojo) {
        binding.layoutPortability.setVisibility(View.GONE);
        binding.layoutPortabilityFinal.setVisibility(View.VISIBLE);

        if (existencePortabilityPojo != null) {
            try {
                binding.textEstatusPortabilidad.setText(existencePortabilityPojo.getObj().getMessage());
                binding.portabilityFinalStepNombre.setText(existencePortabilityPojo.getObj().getName());
                binding.portabilityFinalStepCurp.setText(existencePortabilityPojo.getObj().getCurp());
                binding.portabilityFinalStepNumero.setText(existencePortabilityPojo.getObj().getNumbePreviousCompany());
                binding.portabilityFinalStepNip.setText(existencePortabilityPojo.getObj().getNip());
                // The date has its own try, so a failure here still lets the status handling below
                // run.
                try {
                    binding.portabilityFinalStepFecha.setText(existencePortabilityPojo.getObj().getCompleteChangeDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // status 3 or higher also shows the error dialog
                if (existencePortabilityPojo.getObj().getStatusOperation() >= 3) {
                    binding.disclamerStatus.setText(getString(R.string.portability_state_3));
                    DialogPortabilityError portabilityError = new DialogPortabilityError(this);
                    portabilityError.setMessage(existencePortabilityPojo.getObj().getMessage());
                    portabilityError.setCallbackDialogError(() ->{openChat();});
                    portabilityError.show();
                }else if(existencePortabilityPojo.getObj().getStatusOperation() == 2){
                    binding.disclamerStatus.setText(getString(R.string.portability_state_2));
                }else if(existencePortabilityPojo.getObj().getStatusOperation() == 1){
                    binding.disclamerStatus.setText(getString(R.string.portability_state_1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a GoChat event on the session's rxBus; opening the chat is left to whatever observes
     * that bus.
     */
    public void openChat() {
        GoChat goChat = new GoChat();
        goChat.setMsj("VAMOS Por el chat!!!!");
        SessionBean.rxBus.setGoForChat(goChat);
    }


    /**
     * Response shape holding a list of PortabilityDetail plus an error object. It is an inner,
     * non-static class, so each instance needs an enclosing PortabilityActivity.
     */
    public class PortabilityAux{
        private List<PortabilityDetail> obj;
        private mx.solmera.ss.pojo.Error error;

        public List<PortabilityDetail> getObj() {
            return obj;
        }

        public void setObj(List<PortabilityDetail> obj) {
            this.obj = obj;
        }

        public mx.solmera.ss.pojo.Error getError() {
            return error;
        }

        public void setError(mx.solmera.ss.pojo.Error error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return "PortabilityAux{" +
                    "obj=" + obj +
                    ", error=" + error +
                    '}';
        }
    }

    /**
     * Created in onCreate with logging enabled.
     */
    private RxPermissions rxPermissions = null;
}
