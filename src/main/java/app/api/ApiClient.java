package app.api;

import app.config.ApiUrls;
import app.util.PrefsHelper;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端，登录后每个请求都在头里带上 token
 */
public class ApiClient {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built client.
     */
    private static volatile ApiClient instance;
    private final ApiService service;

    private ApiClient() {
        // One client is built per instance, so the timeouts and the token interceptor apply to
        // every ApiService call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // The token is read on every request, not captured once, so a login or
                        // logout takes effect on the next call without rebuilding the client.
                        String token = PrefsHelper.getToken();
                        // With no stored token the header is left out, not sent empty.
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Retrofit requires the base URL to end in "/". The service methods pass absolute
        // addresses, which replace it.
        service = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /**
     * Returns the same object as getService.
     */
    public ApiService getApiService() {
        return service;
    }
}
