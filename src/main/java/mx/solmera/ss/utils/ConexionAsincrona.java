/*
 * Runs one HTTP GET against the server URL from SessionBean and deserialises the JSON reply with
 * Gson into the class passed to execute. The result goes to OnConexionComplete along with the
 * caller's requestCode. Tasks built with an Activity share one static spinner dialog and a static
 * counter of running requests. onPreExecute increments the counter and shows the dialog.
 * onPostExecute decrements it and hides the dialog only when it reaches zero, so overlapping
 * requests keep one spinner up until the last one finishes. Network failures show an error dialog
 * on the Activity whose button finishes it. setRequestCode must be called before execute to take
 * effect in the callback.
 */
package mx.solmera.ss.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Objects;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.SpinnerDialog;

import timber.log.Timber;

public class ConexionAsincrona extends AsyncTask<Class<?>, Integer, Object> {

    /**
     * Static, so it counts spinner-owning requests across every instance; only the Activity
     * constructor path changes it.
     */
    private static int numConexiones = 0;
    private int requestCode = 0;
    /**
     * Shared by all instances and created lazily by the first Activity constructor that finds it
     * null. It is nulled after dismissal, so the next spinner request builds a fresh one bound to
     * its own Activity.
     */
    private static SpinnerDialog progressDialog;
    private final OnConexionComplete onConexionComplete;
    private final String servicio;
    private final HashMap<String, String> parametros;
    private Object miClase;
    private boolean showDialg;
    private Activity activity;
    private String sourceTag = "";

    /**
     * False only for the constructor without an Activity. That keeps such requests out of
     * numConexiones, so they never hold the spinner open.
     */
    boolean necesitaSpinner = true;

    /**
     * Spinner variant: it counts toward numConexiones and shows the shared dialog. The Activity is
     * also used for the error dialogs in doInBackground.
     */
    public ConexionAsincrona(String servicio, HashMap<String, String> parametros, Activity activity, OnConexionComplete onConexionComplete) {
        this.servicio = servicio;
        this.parametros = parametros;
        this.showDialg = true;
        this.onConexionComplete = onConexionComplete;
        this.activity = activity;
        if (progressDialog == null) {
            progressDialog = new SpinnerDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
    }

    /**
     * Silent variant: no dialog, no counter change, and activity stays null. The runOnUiThread
     * calls in the error paths then throw inside their own try blocks, so no alert appears.
     */
    public ConexionAsincrona(String servicio, HashMap<String, String> parametros, OnConexionComplete onConexionComplete) {
        this.showDialg = false;
        this.servicio = servicio;
        this.parametros = parametros;
        this.onConexionComplete = onConexionComplete;
        necesitaSpinner = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (necesitaSpinner) {
            numConexiones++;
        }
        // The dialog is shown through runOnUiThread, and the isShowing check stops a second
        // request from calling show again on the dialog that is already up.
        if (showDialg) {
            try {
                activity.runOnUiThread(() -> {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * sourceTag is used only in the completion log line, to tell callers apart.
     */
    public void setRequestCode(int requestCode, String sourceTag) {
        this.requestCode = requestCode;
        this.sourceTag = sourceTag;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        synchronized (this) {
            // Example: requests A and B start, so the count is 2. A finishes and the count is 1,
            // so the dialog stays. B finishes and the count is 0, so the dialog is dismissed and
            // nulled.
            if (necesitaSpinner) {
                numConexiones--;
            }
            if (showDialg) {
                try {
                    activity.runOnUiThread(() -> {
                        if (progressDialog != null && numConexiones == 0 && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    });
                } catch (Exception e) {
                }
            }

            // miClase can be a parsed object, null after a network failure, or the Class object
            // itself when Gson parsing failed. The callback must check its type before casting.
            if (onConexionComplete != null) {
                Timber.tag("network").e("DEBUG_CONEXION onConexionComplete,  requestCode: " + this.requestCode + " , miClase: " + this.miClase + " , sourceTag: " + this.sourceTag);
                onConexionComplete.onConexionCompleted(this.requestCode, this.miClase);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Class<?>... classes) {

        HttpURLConnection conn = null;
        InputStream in = null;
        // Reset so a failed run returns null rather than an earlier result.
        miClase = null;
        InputStreamReader inputStreamReader = null;

        try {
            Timber.tag("network").i("DEBUG_AMB getURLServidor -> " + SessionBean.getURLServidor());
            StringBuffer paramString;
            // Example: servicio "/Perfil" with {uid=1, page=2} gives
            // "<server>/Perfil?page=2&version=5". A service ending in "/Catalog" with {page=2}
            // gives "<server>/x/Catalog?page=2&". HashMap order decides the order of the
            // parameters.
            paramString = new StringBuffer(SessionBean.getURLServidor());
            paramString.append(servicio);

            // Catalog services and requests flagged with "ignoreHeader" pass every parameter through;
            // all others drop the session parameters and get "version=5" appended.
            boolean parseServiceUrl = false;
            if (servicio.endsWith("/Catalog") || parametros.containsKey("ignoreHeader"))
                parseServiceUrl = true;

            // The ignoreHeader key only selects the mode; it is never written into the URL.
            if (parametros != null) {
                if (!parametros.isEmpty()) {
                    paramString.append("?");
                    for (String key : parametros.keySet()) {
                        if (!key.equalsIgnoreCase("ignoreHeader")) {
                            if (!parseServiceUrl) {
                                if (!Objects.equals(key, "version")
                                        && !Objects.equals(key, "uid")
                                        && !Objects.equals(key, "subscriberId")
                                        && !Objects.equals(key, "msisdn")) {
                                    String value = parametros.get(key);
                                    paramString.append(key.concat("=").concat(value));
                                    paramString.append("&");
                                }
                            } else {
                                String value = parametros.get(key);
                                paramString.append(key.concat("=").concat(value));
                                paramString.append("&");
                            }
                        }
                    }

                    if (!parseServiceUrl) {
                        paramString.append("version=5");
                    }

                } else if (!parseServiceUrl) {
                    // An empty map still gets the version parameter unless the request is catalog
                    // or ignoreHeader, which then gets no query string at all.
                    paramString.append("?version=5");
                }
            }

            URL url = new URL(paramString.toString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            try {

                // Reads the session token from the stored user row for the current id. If the row
                // or token is missing, the exception is logged and the request goes out without
                // Authorization.
                Usuario usuario = new UsuarioDao(SessionBean.getContext()).getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
                String token = usuario.getSessionCode();

                if (!TextUtils.isEmpty(token)) {
                    conn.setRequestProperty("Authorization", "Bearer " + token);
                }

            } catch (Exception e) {
                Timber.tag("network").e(e);
            } finally {
                // Placed in finally so the JSON content type is set whether or not the token
                // lookup succeeded.
                conn.setRequestProperty("Content-Type", "application/json");
            }

            in = conn.getInputStream();

            inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, which leaves JSON content unchanged apart from
            // line breaks.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            String response = sb.toString();
            try {
                // Only the first class passed to execute is used as the target type.
                miClase = new Gson().fromJson(response, classes[0]);
            } catch (Exception e) {
                // A parse failure stores the Class object itself, so the caller still gets a
                // non-null value.
                miClase = classes[0];
                e.printStackTrace();
            }
        } catch (EOFException e) {
            // An EOFException shows the R.string.oops / R.string.no_hay_servicios alert; tapping
            // it dismisses the alert and finishes the Activity.
            try {
                activity.runOnUiThread(() -> {
                    try {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                        customAlertDialog.setTitulo(activity.getResources().getString(R.string.oops));
                        customAlertDialog.setMensaje(activity.getResources().getString(R.string.no_hay_servicios));
                        customAlertDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customAlertDialog.dismiss();
                                activity.finish();
                            }
                        });
                        customAlertDialog.show();
                    } catch (Exception activityExc) {
                    }
                });
            } catch (Exception activityEx) {
            }
            e.printStackTrace();
        } catch (UnknownHostException e) {
            try {
                // If ConnectionUtils reports the network as available, the host lookup failure is
                // shown as the service alert. Otherwise the sin_conexion / internet_requerido
                // alert is shown. Both alerts finish the Activity when tapped.
                if (ConnectionUtils.NetworkAvaliable()) {
                    activity.runOnUiThread(() -> {
                        try {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                            customAlertDialog.setTitulo(activity.getResources().getString(R.string.oops));
                            customAlertDialog.setMensaje(activity.getResources().getString(R.string.no_hay_servicios));
                            customAlertDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customAlertDialog.dismiss();
                                    activity.finish();
                                }
                            });
                            customAlertDialog.show();
                        } catch (Exception activityExc) {
                        }
                    });
                } else {
                    activity.runOnUiThread(() -> {
                        try {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                            customAlertDialog.setTitulo(activity.getResources().getString(R.string.sin_conexion));
                            customAlertDialog.setMensaje(activity.getResources().getString(R.string.internet_requerido));
                            customAlertDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customAlertDialog.dismiss();
                                    activity.finish();
                                }
                            });
                            customAlertDialog.show();
                        } catch (Exception activityExc) {
                        }
                    });
                }
            } catch (Exception activityEx) {
            }
            e.printStackTrace();
        } catch (final Exception e) {
            try {
                // Other failures show the service alert only when the network is available.
                // Offline, they are just printed and null is returned.
                if (ConnectionUtils.NetworkAvaliable()) {
                    activity.runOnUiThread(() -> {
                        try {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                            customAlertDialog.setTitulo(activity.getResources().getString(R.string.oops));
                            customAlertDialog.setMensaje(activity.getResources().getString(R.string.no_hay_servicios));
                            customAlertDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customAlertDialog.dismiss();
                                    activity.finish();
                                }
                            });
                            customAlertDialog.show();
                        } catch (Exception activityExc) {
                        }
                    });
                }
            } catch (Exception activityEx) {
            }
            e.printStackTrace();
        } finally {
            // Close failures are ignored, so cleanup cannot replace the result; disconnect
            // releases the connection.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return miClase;
    }

    /**
     * Does a single read of up to len chars as UTF-8 and builds the String from the whole buffer,
     * so its length is always len.
     */
    public String readIt(InputStream stream, int len) throws Exception {
        Reader reader = null;
        reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        char[] buffer = new char[len];
        reader.read(buffer);
        return new String(buffer);
    }

    /**
     * Takes effect only if set before execute, since onPreExecute and onPostExecute read the flag.
     */
    public void setShowDialg(boolean showDialg) {
        this.showDialg = showDialg;
    }

}
