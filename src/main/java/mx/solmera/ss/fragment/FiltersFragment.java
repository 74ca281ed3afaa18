/*
 * Shows the user's rating groups as a grid of checkboxes and lets the user toggle and save them.
 * Creating the view starts two asynchronous requests: one for the explanatory text of the info
 * dialog and one for the rating groups. onConexionCompleted tells their replies apart by request
 * code. Select-all, unselect-all and save do nothing until the rating-group reply has set
 * pojoAnalyticsPojo. Saving posts the edited object back and shows the returned message in a
 * dialog whose button returns to home.
 */
package mx.solmera.ss.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.RatingGroupChkAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.RatingGroup;
import mx.solmera.ss.dialog.TutorialPaquetesDialog;
import mx.solmera.ss.pojo.AnalyticsPojo;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.InfoDialog;
import mx.solmera.ss.ui.MyGridView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

public class FiltersFragment extends Fragment implements OnConexionComplete {
    /**
     * Request codes passed to each ConexionAsincrona and switched on in onConexionCompleted. Each
     * must stay distinct, or a reply would be cast to the wrong type.
     */
    private final int CONEXION_FILTER_MS = 1;
    private final int CONEXION_FILTER = 2;
    private final int CONEXION_FILTER_SEND = 3;
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "filters";

    private RatingGroupChkAdapter ratingGroupChkAdapter;
    private MyGridView myGrid;
    private InfoDialog infoDialog;
    /**
     * Rating-group reply. The adapter shows its list and checked edits its statuses in place, so
     * the object that enviarFiltros later serializes carries the user's choices.
     */
    private AnalyticsPojo pojoAnalyticsPojo;
    private Button btnSave;


    /**
     * Stores the section number under the "filters" key. The same key string is also passed to the
     * tutorial dialog as its section.
     */
    public static FiltersFragment newInstance(int sectionNumber) {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FiltersFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filters, container,
                false);
        myGrid = (MyGridView) rootView.findViewById(R.id.myGrid);
        infoDialog = (InfoDialog) rootView.findViewById(R.id.infoDialog);
        View selectAll = rootView.findViewById(R.id.select_all);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked(true);
            }
        });
        View unselectAll = rootView.findViewById(R.id.unselect_all);
        unselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked(false);
            }
        });

        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        // Exceptions from enviarFiltros are swallowed, so a failure leaves the click without any
        // visible effect.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    enviarFiltros();
                } catch (Exception e) {}
            }
        });

        View dialogView = rootView.findViewById(R.id.btn_tuto_filter);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TutorialPaquetesDialog dialog = new TutorialPaquetesDialog();
                dialog.setSeccion(ARG_SECTION_NUMBER);
                dialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        //GetParameterId
        HashMap<String, String> parametros = new HashMap<String, String>();
        // Asks for the "messageDataFilter" parameter, whose text is shown in infoDialog once the
        // reply arrives.
        parametros.put("ex", "GetParameterId");
        parametros.put("id", "messageDataFilter");
        parametros.put("src", "Android");
        UIUtils.addAppVersionCode(parametros);

        // Both requests run on the thread-pool executor, so they may complete in either order.
        // Each reply is handled on its own by its request code.
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Parameter",
                parametros, getActivity(), FiltersFragment.this);
        conexionAsincrona.setRequestCode(CONEXION_FILTER_MS);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);

        //GetRatingGroup
        HashMap<String, String> parametros2 = new HashMap<String, String>();
        parametros2.put("ex", "GetRatingGroup");
        parametros2.put("uid", SessionBean.getInstance().getUid());
        parametros2.put("email", "");
        parametros2.put("lat", "");
        parametros2.put("lon", "");
        parametros2.put("src", "Android");
        parametros2.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(parametros2);

        ConexionAsincrona conexionAsincrona1 = new ConexionAsincrona("ServiceLayer/RatingGroup",
                parametros2, getActivity(), FiltersFragment.this);
        conexionAsincrona1.setRequestCode(CONEXION_FILTER);
        conexionAsincrona1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AnalyticsPojo.class);


        ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getmNavigationDrawerFragment().openMenu();
            }
        });

        return rootView;
    }

    /**
     * Serializes only the fields marked with Gson's Expose annotation, URL-encodes the JSON as
     * UTF-8 and sends it as the object parameter. It sends nothing until the rating groups have
     * loaded.
     */
    public void enviarFiltros() throws Exception {
        if (pojoAnalyticsPojo != null) {
            //SaveRatingGroup
            HashMap<String, String> parametros = new HashMap<String, String>();
            parametros.put("ex", "SaveRatingGroup");
            parametros.put("uid", SessionBean.getInstance().getUid());
            parametros.put("object", URLEncoder.encode(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().
                    toJson(pojoAnalyticsPojo), "utf-8"));
            parametros.put("email", "");
            parametros.put("lat", "");
            parametros.put("lon", "");
            parametros.put("src", "Android");
            parametros.put("slsrc", SessionBean.getInstance().getSocialSrc());
            UIUtils.addAppVersionCode(parametros);

            ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/RatingGroup",
                    parametros, getActivity(), FiltersFragment.this);
            conexionAsincrona.setRequestCode(CONEXION_FILTER_SEND);
            conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PojoResponse.class);

        }
    }

    /**
     * Sets every rating group's status to 1 when status is true and to 0 otherwise, then refreshes
     * the grid. It relies on the adapter having been built by the same reply that set
     * pojoAnalyticsPojo.
     */
    public void checked(boolean status) {
        if (pojoAnalyticsPojo != null) {
            for (RatingGroup k : pojoAnalyticsPojo.getRatingGroupList()) {
                if (status)
                    k.setStatus(1);
                else
                    k.setStatus(0);
            }
            ratingGroupChkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object result) throws NullPointerException {
        switch (requestCode) {
            case CONEXION_FILTER_MS:
                Parameter p = (Parameter) result;
                if (p != null && p.getObj() != null) {
                    // The parameter text gets three trailing newlines before it is shown. A null
                    // reply or a missing obj leaves the dialog text unchanged.
                    infoDialog.setTexto(p.getObj().getParameter() + "\n\n\n");
                }

                break;
            case CONEXION_FILTER:
                // If the cast or the adapter setup throws, the save button is disabled. A null
                // reply leaves the grid empty and the button enabled, and save then does nothing.
                try {
                    pojoAnalyticsPojo = (AnalyticsPojo) result;
                    if (pojoAnalyticsPojo != null) {
                        ratingGroupChkAdapter = new RatingGroupChkAdapter(getActivity(), pojoAnalyticsPojo.getRatingGroupList());
                        ratingGroupChkAdapter.setActivity(getActivity());
                        myGrid.setAdapter(ratingGroupChkAdapter);
                        ratingGroupChkAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    btnSave.setEnabled(false);
                }
                break;
            case CONEXION_FILTER_SEND:
                // A null reply, or one without a serviceLayerError, throws inside this block and
                // the exception is swallowed, so no dialog appears and the screen stays open.
                try {
                    PojoResponse pojoResponse = (PojoResponse) result;
                    final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                    dialog.setMensaje(pojoResponse.getServiceLayerError().getMessage());
                    // Dismissing the dialog navigates home through MainActivity's drawer fragment,
                    // so this code assumes the fragment is hosted by MainActivity.
                    dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((MainActivity) getActivity()).getmNavigationDrawerFragment().goToHome();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {}
                break;
        }
    }

    /**
     * Reply shape for SaveRatingGroup. Only the service-layer error is read, and its message is
     * what the confirmation dialog shows.
     */
    public class PojoResponse{
        private mx.solmera.ss.pojo.Error serviceLayerError;

        public mx.solmera.ss.pojo.Error getServiceLayerError() {
            return serviceLayerError;
        }

        public void setServiceLayerError(mx.solmera.ss.pojo.Error serviceLayerError) {
            this.serviceLayerError = serviceLayerError;
        }
    }

}
