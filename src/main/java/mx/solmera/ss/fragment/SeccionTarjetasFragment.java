/*
 * Shows the saved cards held in the static list RechargeFragment.tarjetaList in a vertical
 * RecyclerView, and lets the user add a card through NuevaTarjetaDialog or delete one after a
 * confirmation dialog. The fragment depends on its parent being a RechargeFragment: the add
 * dialog's callbacks call into the parent, and the delete request reports its result to the parent
 * rather than to this fragment. onResume re-reads the shared static list to refresh the adapter
 * and to show or hide the empty label. When the view is created, the add-card dialog can also open
 * on its own if the launching intent or a session flag asks for it.
 */
package mx.solmera.ss.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.TarjetasRecyclerAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dialog.NuevaTarjetaDialog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

public class SeccionTarjetasFragment extends Fragment {


    /**
     * Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "sr1";
    private TextView empty;
    private Button btn_agregar_tc;
    /**
     * Kept as a field so onResume can hand it the current shared list; it is null until
     * onCreateView runs, which onResume checks before using it.
     */
    private TarjetasRecyclerAdapter adapter;

    public SeccionTarjetasFragment() {
    }

    /**
     * The section number goes into the arguments Bundle, which the framework keeps when it
     * re-creates the fragment.
     */
    public static SeccionTarjetasFragment newInstance(int sectionNumber) {
        SeccionTarjetasFragment fragment = new SeccionTarjetasFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tarjetas, container, false);
        // lista de tarjetas
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // measuring itself again.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        btn_agregar_tc = (Button) rootView.findViewById(R.id.btn_agregar_tc);

        empty = (TextView) rootView.findViewById(R.id.empty2);
        // The empty label opens the same add-card dialog as the button, so the empty state itself
        // works as an add action.
        empty.setOnClickListener(view -> {
            NuevaTarjetaDialog dialog = new NuevaTarjetaDialog();
            dialog.show(getChildFragmentManager(), "s");
            dialog.setListenerDialog(new NuevaTarjetaDialog.ListenerDialog() {
                @Override
                public void closedialog(boolean action) {
                    // With action true the parent's onResume is called directly to reload the
                    // cards; with false nothing is refreshed.
                    if (action)
                        getParentFragment().onResume();
                }

                @Override
                public void openchat(boolean action) {
                    ((RechargeFragment) getParentFragment()).openChat("No puede agregar tarjeta");

                }
            });
        });

        btn_agregar_tc.setOnClickListener(view -> {
            NuevaTarjetaDialog dialog = new NuevaTarjetaDialog();
            dialog.show(getChildFragmentManager(), "s");
            dialog.setListenerDialog(new NuevaTarjetaDialog.ListenerDialog() {
                @Override
                public void closedialog(boolean action) {
                    if (action)
                        getParentFragment().onResume();
                }

                @Override
                public void openchat(boolean action) {
                    ((RechargeFragment) getParentFragment()).openChat("No puede agregar tarjeta");

                }
            });
        });


        // The adapter is built on the shared static list, and the positions it passes to the item
        // click index into that same list.
        adapter = new TarjetasRecyclerAdapter(getActivity().getApplicationContext(), RechargeFragment.tarjetaList);

        adapter.setOnItemClickListener(new TarjetasRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int posicionFinal) {
                // With a null shared list a tap on an item opens no confirmation dialog.
                if (RechargeFragment.tarjetaList != null) {
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                    customAlertDialog.setMensaje("¿Seguro que deseas eliminar esta tarjeta?");
                    customAlertDialog.setTitulo("Confirmación");
                    customAlertDialog.setIsConfirm(true);
                    customAlertDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The card is read from the list when the user confirms, not when
                                // the item was tapped; the dialog is dismissed only if delTarjeta
                                // returns without throwing.
                                delTarjeta(RechargeFragment.tarjetaList.get(posicionFinal));
                                customAlertDialog.dismiss();
                            } catch (Exception e) {
                            }

                        }
                    });

                    customAlertDialog.setOnClickListenerCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }

            }
        });

        mRecyclerView.setAdapter(adapter);

        // Both checks run after the button's listener is set, because they open the dialog through
        // callOnClick on that button.
        agregarTarjetaPush();
        agregarTarjetaDeeplink();
        return rootView;
    }


    /**
     * VALIDA SI SE NECESITA AGREGAR UNA TARJETA DESDE UNA NOTIFICACIÓN PUSH
     */
    private void agregarTarjetaPush() {
        // getIntExtra returns the default 0 when the extra is missing, so the dialog opens only
        // for intents carrying ID_PANTALLA equal to 106.
        int idPantallaDest = getActivity().getIntent().getIntExtra("ID_PANTALLA", 0);
        if (idPantallaDest == 106) {
            btn_agregar_tc.callOnClick();
        }

    }

    /**
     * VALIDA SI SE NECESITA AGREGAR UNA TARJETA DESDE UN DEEPLINK
     */
    private void agregarTarjetaDeeplink() {
        Timber.d("DEBUG recargaAutomaticaDeeplink: " + SessionBean.reload_showaddcard);
        if (SessionBean.reload_showaddcard) {
            btn_agregar_tc.callOnClick();
            // Clearing the flag after opening makes the dialog open once per setting of the flag,
            // not on every later view creation.
            SessionBean.reload_showaddcard = false;
        }
    }

    /**
     * Builds the request parameters and posts them to AdminCardServlet on the thread pool
     * executor; the reply goes to the parent RechargeFragment under CONEXION_DEL_TC, which must
     * then refresh the shared list.
     */
    public void delTarjeta(Tarjeta tarjeta) {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("ex", "delete");
        params.put("uid", SessionBean.getInstance().getUid());
        UIUtils.addSubscriber(params);
        params.put("idCard", tarjeta.getId());
        params.put("src", "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);

        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/AdminCardServlet", params, getActivity(), (RechargeFragment) getParentFragment());
        conexionAsincrona.setRequestCode(RechargeFragment.CONEXION_DEL_TC);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.changeList(RechargeFragment.tarjetaList);
            adapter.notifyDataSetChanged();


            // The label is visible when the list is null or empty: with size 0 it shows, with size
            // 2 it is hidden.
            if (RechargeFragment.tarjetaList != null) {
                if (RechargeFragment.tarjetaList.size() >= 1) {
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        }

    }

}
