/*
 * Inspects each HTTP response passing through OkHttp, logging failures, turning any non-200 status
 * into ErrorOnServerException and a socket timeout into NoConnectivityException. For successful
 * responses it reads a copy of the body, and when the JSON carries an error object with code -176
 * it logs in again synchronously through EndpointCatalog.loginUserSync, stores the returned
 * session code via saveNewToken and repeats the original request once with that code as a Bearer
 * Authorization header. That retried response is returned as is, without the status check.
 */
package mx.solmera.ss.networking;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.pojo.CustomError;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.utils.UIUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Interceptor to track general and specific errors
 */
public class ErrorResponseInterceptor implements Interceptor {

    private final Context context;

    public ErrorResponseInterceptor(Context context) {
        // Keeps the application context rather than the context passed in, so an Activity handed
        // to the constructor is not held.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        // Verificar conectividad
        if (!isConnected()) {
            throw new NoConnectivityException();
        }

        try {
            // Obtener la respuesta
            Response response = chain.proceed(chain.request());

            // A non-success status is only logged here; it still reaches the status check below
            // and throws.
            if (!response.isSuccessful()) {
                // Verificar Errores
                Timber.tag("network").e("HTTP Error: %d - %s", response.code(), response.message());
            } else {
                // Obtener el cuerpo de la respuesta
                String responseBody = response.peekBody(Long.MAX_VALUE).string();

                // The body was obtained with peekBody, which copies it without consuming the
                // original, so the caller can still read the response body afterwards.
                Timber.tag("network").d("Response body: %s", responseBody);

                // Verificar Errores
                if (responseBody.contains("error")) {
                    // The substring test is a quick filter; only a body that parses as a JSON
                    // object with a top-level error key goes further, and one that does not parse
                    // lands in the JSONException branch and falls through to the status check.
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject.has("error")) {
                            // getString returns a nested error object as its JSON text, which Gson
                            // then parses into CustomError.
                            CustomError error = new Gson().fromJson(jsonObject.getString("error"), CustomError.class);
                            Timber.tag("network").e("Custom API Error: %s", error);

                            // Si el código de error es -176, intenta volver a iniciar la sesión
                            if (error.getCode() == -176) {
                                // A failed or unsuccessful reconnect leaves token null, so the
                                // original response continues to the status check unchanged.
                                String token = null;
                                try {
                                    retrofit2.Response<UsuarioDTO> reconnectResponse = reconectarSession();
                                    if (reconnectResponse.isSuccessful()) {
                                        token = saveNewToken(reconnectResponse.body());
                                    }
                                } catch (Exception ex) {
                                    Timber.tag("network").e("Error al intentar reconectar session: %s", ex.getMessage());
                                }
                                if (!TextUtils.isEmpty(token)) {
                                    // Crear una nueva solicitud con el nuevo token
                                    Request newRequest = request.newBuilder()
                                            .header("Authorization", "Bearer " + token)
                                            .build();
                                    // The first response is closed before retrying so its
                                    // connection is released; chain.proceed sends the new request
                                    // to the later interceptors only, so the retry skips both the
                                    // -176 handling and the status check.
                                    response.close();
                                    // Repetir la solicitud original con el nuevo token
                                    return chain.proceed(newRequest);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Timber.tag("network").e("JSON parsing error: %s", e.getMessage());
                    }
                }
            }

            // Verificar que la respuesta sea 200
            if (response.code() != 200) {
                // Any status other than exactly 200 throws, so a 201 or 204 is handled the same
                // way as a server error.
                Timber.tag("ErrorInterceptor").e("No response 200");
                throw new ErrorOnServerException();
            }

            return response;
        } catch (SocketTimeoutException exception) {
            Timber.tag("ErrorInterceptor").e(exception);
            // A timeout is reported as NoConnectivityException, so callers handle it like lost
            // connectivity instead of as a server error.
            throw new NoConnectivityException();
        }
    }

    /**
     * Realiza un reinicio de sesion usando los datos recolectados de la base de datos local para enviar nuevamente la peticion de login
     */
    public retrofit2.Response<UsuarioDTO> reconectarSession() throws Exception {
        Timber.i("%s Reconnect Session token Invalid :::::::::: ","DEBUG_TEST");
        UsuarioDao usuarioDao = new UsuarioDao(SessionBean.getContext());
        // The stored user is found by SessionBean's user id; its uid feeds the new login together
        // with the device subscriber id and the session's uccid and social source.
        Usuario usuario = usuarioDao.getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
        // Email, logo and oAuth are sent empty, and execute blocks the interceptor's thread until
        // the login reply arrives.
        return EndpointCatalog.loginUserSync(
                usuario.getUid(),
                UIUtils.getSubscriberId(),
                SessionBean.getInstance().getUccid(),
                "",
                "",
                "",
                "Android",
                SessionBean.getInstance().getSocialSrc())
                .execute();
    }

    /**
     * Procesa la respuesta de login y guarda el nuevo sessionCode en la Base de Datos Local
     * @param usuarioDTO informacion regresada por el W/S de login
     */
    public synchronized String saveNewToken(UsuarioDTO usuarioDTO) {
        Timber.d("DEBUG_LIFECYCLE REQUEST_LOGIN...");
        // Synchronized on this interceptor, so concurrent reconnects write their session codes one
        // at a time.
        try {
            Timber.i("%s onConexionCompleted --> REQUEST_LOGIN","DEBUG_TEST");
            Usuario usuario;
            Timber.e("DEBUG REQUEST_LOGIN Code: %s", usuarioDTO.getError().getCode());
            // Only error code 0 counts as success; the new session code is copied onto the stored
            // Usuario row, written back with insertOrUpdate, and the stored value is returned.
            if (usuarioDTO.getError().getCode() == 0) {
                usuario = usuarioDTO.getObj();
                try {
                    UsuarioDao usuarioDao = new UsuarioDao(SessionBean.getContext());
                    Usuario usuarioDB = usuarioDao.getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
                    usuarioDB.setSessionCode(usuario.getSessionCode());
                    usuarioDao.insertOrUpdate(usuarioDB);
                    String sessionCode = usuarioDB.getSessionCode();
                    Timber.d("Token actualizado: %s", !TextUtils.isEmpty(sessionCode));
                    return sessionCode;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            // Any other code, or an exception in the lookup or save, yields null, which makes
            // intercept keep the original response.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * La conectividad no se verifica; siempre regresa true
     */
    private boolean isConnected() {
        return true;
    }
}
