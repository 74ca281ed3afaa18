/*
 * Adds a Bearer token to outgoing OkHttp requests: each call loads the current user's session code
 * from the local user table by the session's user id and sets it as the Authorization header. A
 * request whose Skip-Interceptor header equals "true", in any case, is instead sent on with that
 * marker removed and no Authorization added.
 */
package mx.solmera.ss.networking;

import android.content.Context;

import java.io.IOException;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Adds necessary headers for the WS consumption
 */
public class HeaderInterceptor implements Interceptor {

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        // Stays empty when the lookup fails, so the header is then sent as "Bearer " with no
        // token.
        String token = "";
        try {
            token = ((Usuario) new UsuarioDao(context).getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser())).getSessionCode();
            Timber.d("Token loaded");
        } catch (Exception ex) {
            Timber.e(ex);
        }
        Request original = chain.request();


        if ("true".equalsIgnoreCase(original.header("Skip-Interceptor"))) {
            Request request = original.newBuilder()
                    .removeHeader("Skip-Interceptor")
                    .build();

            return chain.proceed(request);
        } else {
            Request request = original.newBuilder()
                    .header("Authorization", "Bearer " + token)
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        }


    }
}
