/*
 * Lists the user's saved cards and charges a plan to the chosen one. Tapping a row checks it,
 * toggles the previous row off and records the position. The pay button refuses to proceed until a
 * row is chosen; pagar then builds the ChargePlan request from session data and the plan and
 * recurrent values set by the caller, and sends it asynchronously. onConexionCompleted shows the
 * server message in an alert and dismisses this dialog and the PagoDialog set through
 * setPagoDialog.
 */
package mx.solmera.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.TarjetasAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.NonScrollListView;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.ResolutionUtils;
import mx.solmera.ss.utils.UIUtils;

public class TarjetasDialog extends Dialog implements
		AdapterView.OnItemClickListener, OnConexionComplete {

	private ArrayList<Tarjeta> tarjetaList;
	private NonScrollListView listView;	
	/**
	 * Position in tarjetaList of the chosen card; -1 means none is chosen, and the pay button
	 * checks for it.
	 */
	private int idSeleccionado=-1;
	/**
	 * Static, so shared by every instance; quitaAnterior also requires oldSelection, which belongs
	 * to each instance.
	 */
	private static int anterior=-1;
	private View oldSelection;
	/**
	 * Request code that onConexionCompleted matches before handling a response.
	 */
	private final int CONEXION_COM = 2;
	private PagoDialog pagoDialog;
	private Button btnPagoTC;
	private Activity activity;
	private String plan;
	private String recurrent;
	
	public TarjetasDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Only this constructor sets the card list and activity that onCreate and pagar use.
	 */
	public TarjetasDialog(Context context, ArrayList<Tarjeta> tarjetas, Activity activity) {
		super(context);
		this.tarjetaList = tarjetas;
		this.activity = activity;
	}

	public TarjetasDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tarjetas_dialog);
		btnPagoTC = (Button)findViewById(R.id.btnPagoTC);
		btnPagoTC.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)  {
				if(idSeleccionado==-1) {
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.tarjeta_no_selec), Toast.LENGTH_SHORT).show();
				} else {
					try {
						pagar();
					}catch (Exception e) {
					}
				}
				
			}

		});
		listView = (NonScrollListView) findViewById(android.R.id.list);
		TarjetasAdapter ad = new TarjetasAdapter(getContext(), tarjetaList);
		listView.setAdapter(ad);
		listView.setOnItemClickListener(this);
		
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		

		// Sized through ResolutionUtils and anchored to the bottom of the screen.
		getWindow().setLayout(ResolutionUtils.getWidthScreen(95), ResolutionUtils.getHeightScreen(90));
		getWindow().setGravity(Gravity.BOTTOM);

	}
	
	/**
	 * Looks up the default subscriber by the session's id and sends the card at idSeleccionado.
	 * plan and recurrent must be set beforehand; null values go into the map as they are. The
	 * response is parsed as Parameter and delivered to onConexionCompleted with CONEXION_COM.
	 */
	public void pagar() throws Exception {

		Msisdn msisdnG = (Msisdn) new MsisdnDao(getContext()).getMsisdnRuntimeExceptionDao()
				.queryForId(SessionBean.getInstance().getIdMsisdnDefault());
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ex", "ChargePlan");
		map.put("uid", SessionBean.getInstance().getUid());
		map.put("subscriberId", msisdnG.getIdentified()+"");
		map.put("methodPayment", "1");
		map.put("card", tarjetaList.get(idSeleccionado).getId()); // Tarjeta del usuario
		map.put("save", "0");
		map.put("idPlan", plan);
		map.put("email", "");
		map.put("lat", "");
		map.put("lon", "");
		map.put("src", "Android");
		map.put("recurrent", recurrent);	
		map.put("channelContracted", "0");	
		map.put("slsrc", SessionBean.getInstance().getSocialSrc());	
		UIUtils.addAppVersionCode(map);
		ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Plan", map,
				activity, this);
		conexionAsincrona.setRequestCode(CONEXION_COM);
		conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
	}

	/**
	 * Tapping the same row twice leaves it checked: quitaAnterior toggles it off, then this method
	 * toggles it back on.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (view != null) {
			quitaAnterior(adapterView);
			CheckBox check = (CheckBox) view.findViewById(R.id.check);
			check.setChecked(!check.isChecked());
			TextView txtTarjeta = (TextView) view.findViewById(R.id.row_txtTarjeta);
			String pagotarjeta = txtTarjeta.getText().toString();
			btnPagoTC.setText("Pagar con tarjeta ".concat(pagotarjeta));
			anterior = position;
			oldSelection = view;
			idSeleccionado = position;
		}
	}
	
	/**
	 * Toggles rather than clears, which relies on the previous row still being checked.
	 */
	public void quitaAnterior(AdapterView<?> arg0) {
		if(anterior!=-1 && oldSelection != null) {
			CheckBox old = (CheckBox) oldSelection.findViewById(R.id.check);
			old.setChecked(!old.isChecked());
		}
	}

	public void setPagoDialog(PagoDialog pagoDialog) {
		this.pagoDialog = pagoDialog;
	}

	public ArrayList<Tarjeta> getTarjetaList() {
		return tarjetaList;
	}

	public void setTarjetaList(ArrayList<Tarjeta> tarjetaList) {
		this.tarjetaList = tarjetaList;
	}

	@Override
	public void onConexionCompleted(int requestCode, Object result) throws NullPointerException {
		// The alert shows the error message regardless of the code; if the result is null or of
		// another type, the alert is skipped, but finally still closes both dialogs.
		if (requestCode == CONEXION_COM) {
			try {
				Parameter resultParam = (Parameter)result;
				int codigo = resultParam.getError().getCode();
				CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext());
				customAlertDialog.setMensaje(resultParam.getError().getMessage());
				customAlertDialog.show();
			} catch (Exception e) {
			} finally {
				dismiss();
				if (pagoDialog != null) {
					pagoDialog.dismiss();
				}
			}
		}
		
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getRecurrent() {
		return recurrent;
	}

	public void setRecurrent(String recurrent) {
		this.recurrent = recurrent;
	}
	

}
