/*
 * Shows a message screen whose InfoDialog title and text come from two server parameters, fetched
 * on every start with ConexionAsincrona. Both responses return through onConexionCompleted, which
 * tells them apart by request code. While resumed, the activity registers itself as the session's
 * current activity.
 */
package mx.solmera.ss.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.InfoDialog;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

public class SOSDeclinedActivity extends Activity implements OnConexionComplete {

	private InfoDialog info;
	private final int CONEXI = 1;
	private final int CONEXI2 = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sos_declined);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Looked up in onStart, before the requests are sent, because the completion callbacks
		// write into it.
		info = (InfoDialog) findViewById(R.id.infoDialog);
		
		HashMap<String, String> parametros = new HashMap<>();
		parametros.put("ex", "GetParameterId");
		parametros.put("id", "messageNotSOSTitle");
		parametros.put("src", "Android");

		UIUtils.addAppVersionCode(parametros);

		// The activity is passed twice: once as the context and once as the OnConexionComplete
		// listener.
		ConexionAsincrona conexion = new ConexionAsincrona("ServiceLayer/Parameter", parametros, this, this);
		conexion.setRequestCode(CONEXI);
	    // THREAD_POOL_EXECUTOR lets the two requests run in parallel instead of queuing on
	    // AsyncTask's serial default.
	    conexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
		
		HashMap<String, String> parametros2 = new HashMap<>();
		parametros2.put("ex", "GetParameterId");
		parametros2.put("id", "messageNotSOSMessage");
		parametros2.put("src", "Android");

		UIUtils.addAppVersionCode(parametros2);

		ConexionAsincrona conexion2 = new ConexionAsincrona("ServiceLayer/Parameter", parametros2, this, this);
		conexion2.setRequestCode(CONEXI2);
	    conexion2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		SessionBean.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The session reference is cleared after the superclass teardown.
		super.onDestroy();
		//now remove yourself from the reference
		clearReferences();
	}
	
	public void cerrar(View v){
		finish();
	}

	@Override
	public void onConexionCompleted(int requestCode, Object result) throws NullPointerException {
		// A failed cast or a missing obj is swallowed, leaving that part of the dialog at its
		// layout default; an unknown request code is ignored.
		Parameter parameter;
	    switch (requestCode){
	    case CONEXI:
	    	try{
	    		parameter = (Parameter) result;
	    		info.setTitulo(parameter.getObj().getParameter());
	    	}catch(Exception e){}
	    	break;
	    case CONEXI2:
	    	try{
	    		parameter = (Parameter) result;
	    		info.setTexto(parameter.getObj().getParameter());
	    	}catch(Exception e){}
	    	break;
	    }		
	}
	
	/**
	 * Set current activity null if this is being shown
	 * on view
	 */
	private void clearReferences(){
		SessionBean.getInstance();
		// Compares against this so that another activity registered in the meantime keeps its
		// reference.
		Activity currActivity = SessionBean.getCurrentActivity();
		if (currActivity != null && currActivity.equals(this))
			SessionBean.getInstance().setCurrentActivity(null);
	}
	
}
