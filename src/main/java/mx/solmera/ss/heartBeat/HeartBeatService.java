/*
 * Uploads stored heartbeat rows to the server. A background thread, started once per instance by
 * onStartCommand, checks the network and reads every row from HeartBeatDao. It POSTs each row's
 * data as a form field to the HeartBeat endpoint under the session's server URL. A row is deleted
 * once its request finishes without throwing, whatever the status code; a row whose request throws
 * stays for the next run. Each row uses its own connection, and the thread stops the service at
 * the end.
 */
package mx.solmera.ss.heartBeat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.HeartBeat;
import mx.solmera.ss.dao.impl.HeartBeatDao;
import mx.solmera.ss.utils.ConnectionUtils;

import org.json.JSONObject;

public class HeartBeatService extends Service {

    public static final int CODE_SUCCESS_SERVICE_HEART_BEAT = 0;

    /**
     * The default that the error-code lookup returns when the response's error object has no code.
     */
    public static final int CODE_FAIL_SERVICE_HEART_BEAT = 1;
    private Thread backgroundThread;
    private Context context;
    private boolean isRunning;
    /**
     * Set only from the extras of the intent passed to onBind.
     */
    private boolean registrar = false;

    @Override
    public void onCreate() {
        this.context = this;
        this.isRunning = false;
        this.backgroundThread = new Thread(myTask);
    }

    private final Runnable myTask = new Runnable() {
        public void run() {
            SessionBean instance = SessionBean.getInstance();
            Context context     = instance.getApplicationContext();

            // Without network, no row is sent or deleted, and the service stops at once.
            if(ConnectionUtils.NetworkAvaliable()) {

                HeartBeatDao heartBeatDao = new HeartBeatDao(context);
                List<HeartBeat> heartBeats = heartBeatDao.getHeartBeatList();

                Log.d("HearBeat", "Length registers -> " + heartBeats.size());

                try {

                    // The inner catch keeps one failing row from stopping the loop, and that row
                    // is left in storage.
                    for (HeartBeat heart : heartBeats) {


                        try {


                            // The request body is the single form field data=<row data>.
                            String data = "data=" + heart.getData();

                            String urlString = SessionBean.getURLServidor() + "PaymentBrokerWeb/HeartBeat";
                            URL url = new URL(urlString);

                            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setRequestMethod("POST");
                            urlConnection.setDoInput(true);
                            urlConnection.setDoOutput(true);


                            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
                            OutputStream outputStream = urlConnection.getOutputStream();
                            outputStream.write(bytes);

                            urlConnection.connect();

                            // getResponseCode sends the request and waits for the answer; the body
                            // is read only on 200.
                            int statusCode = urlConnection.getResponseCode();
                            if (statusCode == HttpURLConnection.HTTP_OK) {

                                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                StringBuilder respuesta = new StringBuilder();
                                String linea;
                                while ((linea = reader.readLine()) != null) {
                                    respuesta.append(linea);
                                }


                                // It starts as an empty object, so a body that can't be parsed
                                // makes optJSONObject return null.
                                JSONObject jsonResponse = new JSONObject("{}");
                                try{
                                    jsonResponse = new JSONObject(respuesta.toString());
                                }catch(Exception ex){

                                }

                                JSONObject jsonError = jsonResponse.optJSONObject("error");
                                if (jsonError != null)
                                {
                                    jsonError.optInt("code", CODE_FAIL_SERVICE_HEART_BEAT);
                                }


                            }

                            // The row is deleted for any status, including non-200 ones; only an
                            // exception earlier in this block keeps it.
                            heartBeatDao.deleteRegister(heart);

                        }catch (Exception ex){


                        }
                    }

                }catch (Exception ex){

                    // Catches errors outside the per-row handling, for example while iterating the
                    // list.
                    Log.d("HearBeat", "Error general" );

                }
            }
            // Reached with or without network, so each start ends the service.
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        this.isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!this.isRunning) {
            this.isRunning = true;
            this.backgroundThread.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {



       // Reads the registrar flag from the binding intent, false when absent, and logs it;
       // returning null still refuses the binding.
       registrar = intent.getExtras().getBoolean("registrar", false);


        Log.d("HearBeat", "Registrar  Oncreate -> " + registrar );


        return null;
    }
}
