/*
 * Drives the recharge screen, a two-page pager with tab labels recoloured to mark the current
 * page. On every resume it clears the shared static card list and asynchronously requests cards
 * from "ServiceLayer/AdminCardServlet". onConexionCompleted receives that result by request code,
 * stores it in tarjetaList and reloads the pager adapter. The same callback handles card-deletion
 * and recharge responses: it shows the server message in a dialog, and on code 0 it re-fetches the
 * cards or goes home. The starting page comes from SessionBean.reloadTabSelected, which is reset
 * afterwards, or from an intent extra, and an argument flag can open a dialog on creation.
 */
package mx.solmera.ss.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.RechargeAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dialog.RechargeWeexDialog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.ui.ZoomOutPageTransformer;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

public class RechargeFragment extends Fragment implements OnConexionComplete {

    /**
     * Request codes matched by onConexionCompleted; they must stay distinct from each other and
     * from CONEXION_LISTA_TC (1), or responses would reach the wrong branch.
     */
    public static final int CONEXION_DEL_TC = 19;
    public static final int CONEXION_RECARGA = 29;

    /**
     * Argument keys written by newInstance; the boolean under ARG_SECTION_NUMBER_D decides in
     * onCreateView whether the dialog opens.
     */
    private static final String ARG_SECTION_NUMBER = "recarga";
    private static final String ARG_SECTION_NUMBER_D = "recarga_dialog";
    /**
     * Etiqueta saldo view
     */
    private EtiquetaSaldo etiquetaSaldo;
    /**
     * Pestanas en pantalla recarga
     */
    private TextView txt_recargas, txt_tarjetas;
    private ViewPager viewPager;
    private RechargeAdapter myAdapter;
    private static final String TAG_RECHARGE_WEEX_DIALOG = "tag_recharge_weex_dialog";

    /**
     * Current pager index, written in onPageSelected and read by cambiarSeccion.
     */
    private int seccion = 0;

    private final int CONEXION_LISTA_TC = 1;
    /**
     * Static, so every instance shares the same list; it is cleared on each resume and replaced on
     * each list response, with a null result turned into an empty list.
     */
    public static List<Tarjeta> tarjetaList = new ArrayList<Tarjeta>();

    public RechargeFragment() {
    }

    public static RechargeFragment newInstance(int sectionNumber, boolean useDialogDefaultValue) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putBoolean(ARG_SECTION_NUMBER_D, useDialogDefaultValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge,
                container, false);
        ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
        // The back button opens the navigation drawer menu instead of leaving the screen.
        btnBack.setOnClickListener(view -> ((MainActivity) getActivity()).getmNavigationDrawerFragment().openMenu());
        etiquetaSaldo = (EtiquetaSaldo) rootView.findViewById(R.id.contentSaldo);
        txt_recargas = (TextView) rootView.findViewById(R.id.tab_recarga);
        txt_tarjetas = (TextView) rootView.findViewById(R.id.tab_tarjetas);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Records the page, recolours the tabs and reloads the adapter so the newly shown
                // page reflects current data.
                seccion = position;
                cambiarSeccion();
                if (myAdapter != null)
                    myAdapter.reloadData();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        txt_tarjetas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab clicks only move the pager; recolouring happens in onPageSelected.
                viewPager.setCurrentItem(1);

            }
        });
        txt_recargas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);

            }
        });
        myAdapter = new RechargeAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(myAdapter);

        // The session's tab choice applies once, because checkDefaultTab resets it to 0 right
        // after; intentActions runs next and can still switch to page 1.
        viewPager.setCurrentItem(SessionBean.reloadTabSelected);
        checkDefaultTab();
        intentActions();
        if (getArguments() != null && getArguments().getBoolean(ARG_SECTION_NUMBER_D, false)) {
            showRechargeWeexDialog();
        }
        return rootView;
    }

    private void checkDefaultTab() {
        Timber.d("DEBUG checkDefaultTab must to check dashboardTabSelected: " + SessionBean.reloadTabSelected);
        // Resets the stored tab, so later screens start on page 0 unless a caller sets it again.
        if (SessionBean.reloadTabSelected != 0) {
            SessionBean.reloadTabSelected = 0;
        }
    }

    private void intentActions() {
        // A missing extra reads as 0 and leaves the page unchanged; only 107 moves the pager to
        // page 1.
        int screen = getActivity().getIntent().getIntExtra("ID_PANTALLA", 0);
        if (screen == 107) {
            viewPager.setCurrentItem(1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared list before the new request so adapter reloads in the meantime show no
        // old cards; any exception is ignored.
        try {
            if (tarjetaList != null) {
                tarjetaList.clear();
            }
        } catch (Exception e) {
        }
        // Request parameters: the operation "consult", the user id, subscriber fields added by
        // UIUtils, the source "Android", the social source and the app version code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ex", "consult");
        map.put("uid", SessionBean.getInstance().getUid());
        UIUtils.addSubscriber(map);
        map.put("src", "Android");
        map.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(map);
        // The result returns to onConexionCompleted with CONEXION_LISTA_TC; the class passed
        // matches the type that branch casts the result to.
        ConexionAsincrona conn = new ConexionAsincrona("ServiceLayer/AdminCardServlet", map, getActivity(), this);
        conn.setRequestCode(CONEXION_LISTA_TC);
        // The thread-pool executor runs this task alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        conn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Class[]{SliderFragment.AdminCardServlet.class});
    }

    public void openChat(String mensaje) {
        ((MainActivity) getActivity()).openChat(mensaje);
    }

    public void cambiarSeccion() {
        // Page 0 colours the recharges tab green and the cards tab white; any other page does the
        // reverse.
        if (seccion == 0) {
            txt_tarjetas.setTextColor(getResources().getColor(R.color.white));
            txt_recargas.setTextColor(getResources().getColor(R.color.green));
        } else {
            txt_tarjetas.setTextColor(getResources().getColor(R.color.green));
            txt_recargas.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object object)
            throws NullPointerException {

        switch (requestCode) {
            case CONEXION_LISTA_TC:

                Timber.i("DEBUG_CARD CONEXION_LISTA_TC , requestCode: " + requestCode + " , object: " + object);
                try {
                    // A failed cast lands in the catch below; a null result leaves the list as
                    // onResume cleared it.
                    SliderFragment.AdminCardServlet res = (SliderFragment.AdminCardServlet) object;
                    if (res != null) {
                        tarjetaList = res.getObj();
                        Timber.i("DEBUG_CARD CONEXION_LISTA_TC , tarjetaList: " + tarjetaList + " size: " + (tarjetaList != null ? tarjetaList.size() : 0));
                        if (tarjetaList == null) {
                            tarjetaList = new ArrayList<Tarjeta>();
                        }
                        // Reloads the adapter so the pager's pages rebuild from the new static
                        // list.
                        myAdapter.reloadData();

                    }

                } catch (Exception e) {
                    // After any failure in this branch, the list is still left non-null.
                    if (tarjetaList == null) {
                        tarjetaList = new ArrayList<Tarjeta>();
                    }
                }


                break;

            case CONEXION_DEL_TC:

                Timber.i("DEBUG_CARD CONEXION_DEL_TC , requestCode: " + requestCode + " , object: " + object);
                try {
                    // Shows the server message for a delete; dismissing with code 0 re-fetches the
                    // card list through onResume, and any other code only closes the dialog.
                    Parameter res = (Parameter) object;
                    if (res != null) {
                        final CustomAlertDialog d = new CustomAlertDialog(getActivity());
                        d.setMensaje(res.getError().getMessage());
                        d.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (res.getError().getCode() == 0) {
                                    d.dismiss();
                                    onResume();
                                } else {
                                    d.dismiss();
                                }
                            }
                        });
                        d.show();

                    }

                } catch (Exception e) {
                }

                break;

            case CONEXION_RECARGA:

                Timber.i("DEBUG_CARD CONEXION_RECARGA , requestCode: " + requestCode + " , object: " + object);
                try {
                    final Parameter res = (Parameter) object;
                    if (res != null) {
                        final CustomAlertDialog d = new CustomAlertDialog(getActivity());
                        d.setMensaje(res.getError().getMessage());
                        d.setOnClickListener((View v) -> {
                            // With code 0, a successful recharge sets the session flag to force a
                            // dashboard load, then sends the user home through the drawer.
                            if (res.getError().getCode() == 0) {
                                d.dismiss();
                                SessionBean.getInstance().setForceLoadDasboard(true);
                                ((MainActivity) getActivity()).getmNavigationDrawerFragment().goToHome();
                            } else {
                                d.dismiss();
                            }
                        });
                        d.show();
                    }

                } catch (Exception e) {
                }
                break;
        }
    }

    private void showRechargeWeexDialog() {
        // Removes any dialog already showing under the same tag, so at most one is attached to the
        // child fragment manager when the new one is shown.
        androidx.fragment.app.Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(TAG_RECHARGE_WEEX_DIALOG);
        if (dialogFragment != null) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            ft.remove(dialogFragment);
            ft.addToBackStack(null);
            ft.commit();
        }
        RechargeWeexDialog rechargeTypeFragmentDialog = new RechargeWeexDialog();
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        rechargeTypeFragmentDialog.show(ft, TAG_RECHARGE_WEEX_DIALOG);
    }
}
