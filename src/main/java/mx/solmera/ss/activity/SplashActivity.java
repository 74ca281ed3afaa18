/*
 * Decides at startup where the app goes: with no stored user id it shows the splash layout for up
 * to two seconds and opens HomeActivity, otherwise it renews the session. Renewal chains two
 * asynchronous requests: a GetProfile call whose reply is saved into the local user and number
 * tables, then a GetBalance call for the default number whose reply updates the stored balance.
 * Both replies return through onConexionCompleted, told apart by request code. Each handled reply
 * ends by opening MainActivity and finishing, except a successful profile reply, which sends the
 * balance request instead. SessionBean is the shared state throughout, holding the user id, uid,
 * default number id and current activity.
 */
package mx.solmera.ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

/**
 * Activity que se mostrara cuando la aplicacion sea levantada
 */
public class SplashActivity extends Activity implements OnConexionComplete {

	// Control del hilo del splash
	protected boolean _active = true;
	/**
	 * Maximum splash wait in milliseconds; the thread counts it in 100 ms sleeps, so 2000 means at
	 * most 20 sleeps.
	 */
	protected int _splashTime = 2000;
	/**
	 * Request codes handed to ConexionAsincrona and matched in onConexionCompleted to tell the
	 * profile reply from the balance reply.
	 */
	private final int CONEXION_LOGIN = 1;
	private final int CONEXION_SALDO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// A user id of 0 means there is no stored session, so nothing is reconnected and the
		// splash only waits.
		if (SessionBean.getInstance().getIdUser() == 0) {
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					try {
						int waited = 0;
						while (_active && (waited < _splashTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (Exception e) {
						// Si se interrumpe la espera se continua al home
					} finally {
						// Placed in finally so HomeActivity opens even when the sleep is
						// interrupted; note this runs on the background thread, not the UI thread.
						startActivity(new Intent(SplashActivity.this,
								HomeActivity.class));
						// Cerramos la activity de Splash
						finish();

					}

				}
			};
			splashTread.start();
		} else {
			// Aqui ponemos la logica de conectarnos
			try {
				// Any exception while building or launching the request, such as a
				// NullPointerException from the user lookup, falls through to MainActivity.
				reconectarSession();
			} catch (Exception e) {
				e.printStackTrace();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}
	}

	/**
	 * Reconexion de la session
	 * 
	 * @throws Exception
	 */
	public void reconectarSession() throws Exception {
		System.out.println("Reconnect Session :::::::::: ");

		UsuarioDao usuarioDao = new UsuarioDao(this);

		HashMap<String, String> data = new HashMap<String, String>();
		// The uid comes from the locally stored user row for the session id; if that lookup throws
		// SQLException the request is still sent, just without a uid.
		data.put("ex", "GetProfile");
		try {
			data.put("uid", usuarioDao.getUsuarioRuntimeExceptionDao()
					.queryForId(SessionBean.getInstance().getIdUser()).getUid());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		UIUtils.addSubscriber(data);
		UIUtils.addIccid(data);
		data.put("email", "");
		data.put("lat", "");
		data.put("lon", "");
		data.put("src", "Android");
		data.put("slsrc", SessionBean.getInstance().getSocialSrc());
		UIUtils.addAppVersionCode(data);
		ConexionAsincrona conexionAsincrona = new ConexionAsincrona(
				"ServiceLayer/User", data, this);
		conexionAsincrona.setRequestCode(CONEXION_LOGIN,
				"reconectarSession :: splash_activity");
		// From API 11 plain execute runs AsyncTasks one at a time, so the thread pool lets this
		// request run alongside others; the class argument matches the cast done in
		// onConexionCompleted.
		if (Build.VERSION.SDK_INT >= 11)
			conexionAsincrona.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, UsuarioDTO.class);
		else
			conexionAsincrona.execute(UsuarioDTO.class);
	}

	/**
	 * Respuesta de la conexion completada
	 */
	@Override
	public void onConexionCompleted(int requestCode, Object data)
			throws NullPointerException {

		// Data is cast to the type sent with the matching request; a wrong type or null data
		// throws inside the try and also ends in MainActivity.
		switch (requestCode) {
		case CONEXION_LOGIN: {

			try {
				UsuarioDTO usuarioJson = (UsuarioDTO) data;
				// Code 0 is the only success handled: the user and numbers are stored, then the
				// balance is requested.
				switch (usuarioJson.getError().getCode()) {
				case 0:
					final Usuario usuario = usuarioJson.getObj();
					UsuarioDao usuarioDao = new UsuarioDao(
							getApplicationContext());
					MsisdnDao MsisdnDao = new MsisdnDao(getApplicationContext());

					// Se declara la lista de los numeros que van a ser insertados
					List<Msisdn> listaMsisdn = new ArrayList<Msisdn>();
					// Se pone en falso ese atributo para no considerarlo en el
					// insert
					usuario.setIsDnAssociate(false);
					String ic = null;
					Msisdn m = null;
					// Se itera la lista de los numeros para recuperar el iccid y
					// darselo insert
					for (Collection<String> msisdnuid : usuario.getMsisdnUid()) {
						try {
							Object[] msisdnObject = msisdnuid.toArray();
							ic = String.valueOf(msisdnObject[2]);
							if ("1".equals(ic)) {

								m = new Msisdn();
								m.setterValues(String.valueOf(msisdnObject[0]),
										String.valueOf(msisdnObject[1]),
										String.valueOf(msisdnObject[2]));
								listaMsisdn.add(m);
								usuario.setIsDnAssociate(true);
							}
						} catch (Exception e) {
						}

					}

					// The user row is written first because its id scopes the number rows; this
					// user's old numbers are deleted before the new list goes in, and a failed
					// delete is ignored.
					long idUsuario = usuarioDao.insertOrUpdate(usuario);
					try {
						MsisdnDao.deleteFromUser(idUsuario);
					} catch (Exception e) {
					}
					long idMsisdn = 0;

					// Each insert overwrites the default number id, so the last number inserted
					// becomes the default; with an empty list the default keeps its earlier
					// SessionBean value.
					for (Msisdn msisdn : listaMsisdn) {
						try {
							idMsisdn = MsisdnDao.insertOrUpdate(msisdn, idUsuario);
							SessionBean.getInstance().setIdMsisdnDefault(idMsisdn);
						} catch (Exception e) {
						}
					}

					// These are set only after the database writes, and the GetBalance request
					// below reads the uid back from the session.
					SessionBean.getInstance().setIdUser(idUsuario);
					SessionBean.getInstance().setUid(usuario.getUid());
					
					try{
				        AppsFlyerLib.getInstance().setCustomerUserId(usuario.getUid());
				      } catch (Exception localException) {
				        localException.printStackTrace();
				      }

					HashMap<String, String> dataConexion = new HashMap<String, String>();
					dataConexion.put("ex", "GetBalance");
					dataConexion.put("uid", SessionBean.getInstance().getUid());
					// Identifier of the default number stored above; if this lookup throws, the
					// outer catch opens MainActivity with no balance update.
					dataConexion.put("subscriberId", "" + MsisdnDao
							.getMsisdnRuntimeExceptionDao()
							.queryForId(SessionBean.getInstance().getIdMsisdnDefault())
							.getIdentified());
					dataConexion.put("email", "");
					dataConexion.put("lat", "");
					dataConexion.put("lon", "");
					dataConexion.put("src", "Android");
					dataConexion.put("slsrc", SessionBean.getInstance()
							.getSocialSrc());
					UIUtils.addAppVersionCode(dataConexion);
					ConexionAsincrona conexionAsincrona = new ConexionAsincrona(
							"ServiceLayer/Transaction", dataConexion, this);
					conexionAsincrona.setRequestCode(CONEXION_SALDO);
					if (Build.VERSION.SDK_INT >= 11)
						conexionAsincrona
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										EtiquetaSaldo.SaldoPojo.class);
					else
						conexionAsincrona.execute(EtiquetaSaldo.SaldoPojo.class);

					break;
				default:
					// Any other code (-176: the stored session expired) goes on as a failure does;
					// MainActivity's silent re-login renews the session.
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
			} catch (Exception ex) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		}

		case CONEXION_SALDO: {
			try {
				UsuarioDao usuarioDao = new UsuarioDao(this);
				EtiquetaSaldo.SaldoPojo saldoJson = (EtiquetaSaldo.SaldoPojo) data;
				// Balance and on/off data flag from the reply go to the session user's row; a
				// failed update still opens MainActivity.
				usuarioDao.actualizaSaldo(SessionBean.getInstance()
						.getIdUser(), saldoJson.getObj().getBalance(),
						saldoJson.getObj().getOnOffdata());

				startActivity(new Intent(this, MainActivity.class));
				finish();

			} catch (Exception e) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity in SessionBean while in the foreground; clearReferences undoes
		// it on destroy.
		SessionBean.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearReferences();
	}

	private void clearReferences() {
		Activity currActivity = SessionBean.getInstance().getCurrentActivity();
		// Clears only while the registered activity is still this one, so an activity that
		// registered itself afterwards keeps its entry.
		if (currActivity != null && currActivity.equals(this))
			SessionBean.getInstance().setCurrentActivity(null);
	}

}
