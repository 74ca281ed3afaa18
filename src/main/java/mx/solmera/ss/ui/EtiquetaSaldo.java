/*
 * Builds a horizontal balance label: a money icon, then a RelativeLayout where a bold balance text
 * and a loading-dots indicator sit on top of each other, and only one of them is shown at a time.
 * At construction it shows the balance already held in the session. A tap calls actualizarSaldo
 * with the session's current activity. That method requests the balance for the default line on
 * the io scheduler and hides the text behind the dots while the request runs. On a response it
 * writes the new balance into the local user record, reformats it through refreshUIBalance and
 * updateBalance, then posts a dashboard refresh on the session bus. onComplete or onError shows
 * the text again. The textView and loadingDots fields are the state shared by all these callbacks.
 */
package mx.solmera.ss.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.RefreshDashBoard;

import timber.log.Timber;

public class EtiquetaSaldo extends LinearLayout {


    private LoadingDots loadingDots;
    private RelativeLayout relativeContentBalanceLayout;
    private TextView textView;
    private final Context context;

    public EtiquetaSaldo(Context context) {
        super(context);
        this.context = context;

        if (!isInEditMode()) {
            init();
        }
    }

    public EtiquetaSaldo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (!isInEditMode()) {
            init();
        }
    }

    public void init() {
        String saldo = "";

        try {
            // Shows the raw session balance with only a "$" prefix, without the decimal formatting
            // that refreshUIBalance applies. If reading the session throws, saldo stays empty and
            // the label starts blank.
            saldo =  "$" +SessionBean.getInstance().getUserSession().getBalance();
        } catch (Exception e){
        }

        setOrientation(HORIZONTAL);
        // 16 is the value of Gravity.CENTER_VERTICAL, so the icon and the balance block are
        // centred vertically in the row.
        setVerticalGravity(16);

        RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );


        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        RelativeLayout.LayoutParams paramsRl2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        LayoutParams paramsRl3 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );


        // These margins are in pixels: 20 to the right of the text and 5 to the right of the icon.
        paramsRl2.setMargins(0, 0, 20, 0);
        paramsRl3.setMargins(0, 0, 5, 0);


        relativeContentBalanceLayout = new RelativeLayout(context);
        relativeContentBalanceLayout.setLayoutParams(paramsRl);
        relativeContentBalanceLayout.setMinimumWidth(100);

        ImageView imageMoney = new ImageView(context);
        imageMoney.setLayoutParams(paramsRl3);
        imageMoney.setAdjustViewBounds(true);
        imageMoney.setScaleX(0.8f);
        imageMoney.setScaleY(0.8f);

        imageMoney.setImageResource(R.drawable.ico_dinero);

        textView = new TextView(context);
        textView.setLayoutParams(paramsRl2);
        textView.setMinWidth(100);
        textView.setTextSize(16);
        textView.setText(saldo);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setVisibility(View.VISIBLE);
        textView.cambiaFuente();

        loadingDots = new LoadingDots(context, null);
        loadingDots.setLayoutParams(params);
        loadingDots.setGravity(Gravity.CENTER);
        loadingDots.setDotsColor(SessionBean.getContext().getResources().getColor(R.color.green));
        loadingDots.setDotsSize(16);

        addView(imageMoney);
        addView(relativeContentBalanceLayout);
        // Neither child gets a RelativeLayout rule, so both sit at the top-left corner and
        // overlap. The dots are added first, so the text is drawn above them. The visibility
        // toggles decide which one the user sees.
        relativeContentBalanceLayout.addView(loadingDots);
        relativeContentBalanceLayout.addView(textView);

        // The label starts in the idle state, with the dots hidden and the text visible.
        loadingDots.setVisibility(View.GONE);

        // A tap refreshes the balance only when the session has a current activity. Any exception
        // thrown while starting the request is printed and otherwise ignored.
        this.setOnClickListener(view -> {

            Activity activity = SessionBean.getInstance().getCurrentActivity();
            if (activity != null) {
                try {
                    actualizarSaldo(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    public void actualizarSaldo(final Activity activity) {

        if (activity == null) {
            Timber.e("DEBUG viene null!!!!!");
            return;
        }

        try {
            MsisdnDao msisdnDao = new MsisdnDao(activity.getApplication());
            // Looks up the default line in local storage. If that row is missing, msisdn is null,
            // and the call that follows throws; the outer catch prints that exception and no
            // request is made.
            Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
            // Only subscribeOn is applied, so the observer callbacks are not moved to the main
            // thread. For that reason every view change below goes through runOnUiThread, and the
            // database work in onNext does not run on the main thread.
            EndpointCatalog.getBalance(SessionBean.getInstance().getUid(), String.valueOf(msisdn.getIdentified()), "", "", "", "Android", SessionBean.getInstance().getSocialSrc())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<SaldoPojo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        // Enters the loading state. The text becomes INVISIBLE rather than GONE,
                        // so its RelativeLayout keeps its size while the dots show.
                        activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    textView.setVisibility(View.INVISIBLE);
                                    loadingDots.setVisibility(View.VISIBLE);
                            }
                        });
                        }

                        @Override
                        public void onNext(SaldoPojo saldoPojo) {
                            try {
                                UsuarioDao usuarioDao = new UsuarioDao(context);
                                // Saves the new balance and the onOffdata flag to the user record
                                // first, because refreshUIBalance reads the balance back from that
                                // record. If getObj() is null, this throws, the catch prints it,
                                // and the label keeps its old value.
                                usuarioDao.actualizaSaldo(SessionBean.getInstance().getIdUser(), saldoPojo.getObj().getBalance(), saldoPojo.getObj().getOnOffdata());

                                refreshUIBalance();

                                // Tells other listeners on the session bus that the balance
                                // changed. This step runs only after the local save has succeeded.
                                RefreshDashBoard refreshDash = new RefreshDashBoard(false);
                                SessionBean.rxBus.setRefreshDashBoard(refreshDash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();


                            try{
                                // On failure the previous balance text stays in place, and only
                                // the loading state is cleared.
                                activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           textView.setVisibility(View.VISIBLE);
                                           loadingDots.setVisibility(View.GONE);
                                       }
                                   });

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onComplete() {

                            // onNext leaves the dots visible, so the label returns to showing the
                            // text only when the stream completes.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    textView.setVisibility(View.VISIBLE);
                                    loadingDots.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the label text on the UI thread. When the session has an activity, it goes through
     * runOnUiThread. Otherwise it posts the update 100 ms later through a Handler on the calling
     * thread's Looper.
     */
    private void updateBalance(final String saldo) throws Exception{

        Activity activityInstace = SessionBean.getInstance().getCurrentActivity();

        if (activityInstace != null) {
            activityInstace.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(saldo);
                }
            });
        }else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setText(saldo);
                }
            }, 100);
        }
    }


    /**
     * Reads the user record again and formats its balance string with two decimals and comma
     * grouping. Because the separators are forced, the output is the same in every locale.
     * Example: "1234.5" becomes "$1,234.50". The pattern needs no integer digit, so "0.5" becomes
     * "$.50". A null or non-numeric balance is caught and leaves the text unchanged. A missing
     * user record throws past the inner try to the caller.
     */
    public void refreshUIBalance() throws Exception {

            UsuarioDao usuarioDao = new UsuarioDao(context);
            Usuario usuario = usuarioDao.getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
            Timber.d("DEBUG_SALDO user::Balance --> " + usuario.getBalance());
            try {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
                symbols.setDecimalSeparator('.');
                symbols.setGroupingSeparator(',');
                DecimalFormat decimalFormat = new DecimalFormat("#,###.00", symbols);
                updateBalance("$" + decimalFormat.format(Double.parseDouble(usuario.getBalance())));

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Response body of the balance endpoint, holding one obj with the balance fields.
     */
    public class SaldoPojo {
        private Pojo obj ;

        public Pojo getObj() {
            return obj;
        }

        public void setObj(Pojo obj) {
            this.obj = obj;
        }
    }

    /**
     * Balance payload: the balance as a string and the onOffdata integer that actualizarSaldo
     * stores in the user record.
     */
    public class Pojo {
        private String balance;
        private int onOffdata;
        public String getBalance() {
            return balance;
        }
        public void setBalance(String balance) {
            this.balance = balance;
        }
        public int getOnOffdata() {
            return onOffdata;
        }
        public void setOnOffdata(int onOffdata) {
            this.onOffdata = onOffdata;
        }

    }

}
