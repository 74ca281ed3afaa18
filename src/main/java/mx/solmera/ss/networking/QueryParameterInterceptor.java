/*
 * Rewrites each outgoing OkHttp request based on the user row stored for the session's user id. A
 * Skip-Interceptor header of "true" is only stripped. With no user row, every path not ending in
 * /Catalog gets version=5. With a user whose session code is non-empty, such paths also lose uid,
 * subscriberId and msisdn and get a Bearer Authorization header. Any exception in the body,
 * including one thrown while proceeding down the chain, is logged and replaced by
 * NoConnectivityException.
 */
package mx.solmera.ss.networking;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Adds QueryParams for the WS consumption
 */
public class QueryParameterInterceptor implements Interceptor {
    private Context context;

    public QueryParameterInterceptor(Context c) {
        context = c;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request original = chain.request();


        HttpUrl originalHttpUrl = original.url();
        try {


            if ("true".equalsIgnoreCase(original.header("Skip-Interceptor"))) {
                Timber.d("remove queryparam");
                Request request = original.newBuilder()
                        .removeHeader("Skip-Interceptor")
                        .build();

                return chain.proceed(request);
            } else {
                // This is the encoded path, so "/api/Catalog" matches below but "/api/Catalog/"
                // does not, and requests to the latter are rewritten.
                String route = originalHttpUrl.encodedPath();

                boolean app_v_route = route.endsWith("/Catalog");

                Usuario user = (Usuario) new UsuarioDao(context).getUsuarioRuntimeExceptionDao()
                        .queryForId(SessionBean.getInstance().getIdUser());
                if (user == null) {
                    if (!app_v_route) {
                        HttpUrl.Builder builder = originalHttpUrl.newBuilder();
                        Set<String> parameter = new HashSet<>(originalHttpUrl.queryParameterNames());
                        if (parameter.contains("version")) {
                            builder.removeAllQueryParameters("version");
                        }
                        // Removing before adding leaves exactly one version at the end of the
                        // query, e.g. "?version=3&a=1" becomes "?a=1&version=5".
                        builder.addQueryParameter("version", "5");


                        Request request = original.newBuilder()
                                .url(builder.build())
                                .build();

                        return chain.proceed(request);
                    } else {
                        return chain.proceed(original);
                    }

                } else {
                    String token = user.getSessionCode();
                    // TextUtils.isEmpty is true for both null and "", so a user without a session
                    // code falls through, like a /Catalog path, and the original request is sent
                    // unchanged.
                    if (!app_v_route && !TextUtils.isEmpty(token)) {

                        HttpUrl.Builder builder = originalHttpUrl.newBuilder();
                        Set<String> parameter = new HashSet<>(originalHttpUrl.queryParameterNames());
                        if (parameter.contains("version")) {
                            builder.removeAllQueryParameters("version");
                        }
                        // uid, subscriberId and msisdn are only removed, never re-added, so values
                        // a caller put in the URL do not reach the server on this path.
                        if (parameter.contains("uid")) {
                            builder.removeAllQueryParameters("uid");
                        }
                        if (parameter.contains("subscriberId")) {
                            builder.removeAllQueryParameters("subscriberId");
                        }
                        if (parameter.contains("msisdn")) {
                            builder.removeAllQueryParameters("msisdn");
                        }

                        builder.addQueryParameter("version", "5");


                        HttpUrl newUrl = builder.build();


                        Timber.d("Token loaded");
                        Request request = original.newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .method(original.method(), original.body())
                                .url(newUrl)
                                .build();

                        return chain.proceed(request);
                    }
                    return chain.proceed(original);
                }
            }
        } catch (Exception e) {
            Timber.tag("QueryInterceptor").e(e);
            // The cause is only logged; callers see the no-internet message even when the real
            // failure was not about connectivity.
            throw new NoConnectivityException();

        }
    }
}
