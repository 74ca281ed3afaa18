/*
 * Assembles the Retrofit machinery behind BaseService. The private constructor builds one
 * OkHttpClient with three interceptors, a disk cache and fixed timeouts, then takes its Gson from
 * SessionBean, and create() is the way in. The Retrofit instance is built lazily with the server
 * URL and Gson current at that moment, then cached, so Gson setters called afterwards only take
 * effect after buildBaseServiceReload.
 */
package mx.solmera.ss.networking;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import mx.solmera.ss.application.SessionBean;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class Builder {

    private final String TAG = "HTTP Builder";
    private final boolean enableStringConverter = false;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most that OkHttp's Cache keeps in the
     * HttpResponseCache directory.
     */
    private final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    /**
     * getOkHttpClient reads these in seconds, so connecting, reading and writing may each take up
     * to 15 seconds before failing.
     */
    private final int CONNECTION_TIMEOUT = 15;
    private final int READ_TIMEOUT = 15;
    private final int WRITE_TIMEOUT = 15;

    private Gson gson;
    private ApiConfig apiConfig;
    private Retrofit restAdapter;
    /**
     * Built once per Builder and shared by every Retrofit instance this builder creates, reloads
     * included.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Reads SessionBean.context, which must already be set because getOkHttpClient calls
     * getCacheDir on it.
     */
    private Builder() {
        okHttpClient = getOkHttpClient(SessionBean.context);
        setDefaultGson(true);
    }

    /**
     * NONE makes the logging interceptor print nothing; a higher level would send its lines to
     * Timber under the network tag.
     */
    private HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.NONE;
    }

    private OkHttpClient getOkHttpClient(Context context) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> Timber.tag("network").d(message)
        );

        loggingInterceptor.setLevel(getLogLevel());

        QueryParameterInterceptor queryParameterInterceptor = new QueryParameterInterceptor(context);
        ErrorResponseInterceptor errorResponseInterceptor = new ErrorResponseInterceptor(context);

        // OkHttp runs application interceptors on the request in the order added and on the
        // response in reverse, so logging sees the request last and the response first.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(queryParameterInterceptor)
                .addInterceptor(errorResponseInterceptor)
                .addInterceptor(loggingInterceptor);

        File cacheDir = context.getCacheDir();
        // Without a cache directory, the client is built with no HTTP cache.
        if (cacheDir != null) {
            File httpCacheDir = new File(cacheDir, "HttpResponseCache");
            builder.cache(new Cache(httpCacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }

        OkHttpClient client = builder
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        return client;
    }

    public static Builder create() {
        Builder builder = new Builder();

        // If ApiConfig's constructor throws a RuntimeException, it is only logged; apiConfig stays
        // null and the builder is still returned.
        try {
            builder.setDefaultApiConfig();
        } catch (RuntimeException e) {
            Timber.tag("network").e("Cannot find file.properties file, you should set up an endpoint programatically");
        }

        return builder;
    }

    public Builder setDefaultApiConfig() {
        return withApiConfig(new ApiConfig());
    }

    public Builder withApiConfig(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
        return this;
    }

    public Builder withRestAdapter(Retrofit restAdapter) {
        this.restAdapter = restAdapter;
        return this;
    }

    /**
     * @param isSessionGson true usa el Gson de SessionBean, false utiliza un Gson por defecto
     */
    public Builder setDefaultGson(boolean isSessionGson) {

        if (isSessionGson) {
            setGson();
        } else
            setGson(new Gson());

        return this;
    }

    public Builder setGson() {
        this.gson = SessionBean.getGson();
        return this;
    }

    public Builder setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    /**
     * Built once and then reused, so later services keep the base URL read at first use. Retrofit
     * requires that URL to end in "/". The converter uses this builder's gson field.
     */
    private void ensureRestAdapterExists() {
        if (restAdapter == null) {
            restAdapter = new Retrofit.Builder()
                    .baseUrl((SessionBean.getURLServidor()))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers
                            .io()))
                    .build();
        }
    }

    public BaseService buildBaseService() {
        ensureRestAdapterExists();
        return restAdapter.create(BaseService.class);
    }

    public BaseService buildBaseServiceReload(){
        // Clearing the cached instance makes ensureRestAdapterExists rebuild it with the current
        // server URL and gson; services built earlier keep using the old instance.
        restAdapter=null;
        ensureRestAdapterExists();
        return restAdapter.create(BaseService.class);
    }

}
