/*
 * Builds and caches the Retrofit instance behind ApiClient. Builder collects a base URL and a
 * logging flag, build() copies them into a factory, and getRetrofit() creates the OkHttp client
 * and Retrofit object on its first call and returns that same object afterwards. Requests pass
 * through a header interceptor, then the two encryption interceptors, then optional body logging;
 * responses are converted by Gson and exposed as RxJava 2 types.
 */
package app.http;

import app.network.DecryptResponseInterceptor;
import app.network.EncryptRequestInterceptor;
import app.network.EncryptLogger;
import app.user.session.UserSession;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public String baseUrl;
    public boolean loggingEnabled;

    public Retrofit retrofit = null;

    public RetrofitFactory(final Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.loggingEnabled = builder.loggingEnabled;
    }

    public Retrofit getRetrofit() {
        // Lazy build; baseUrl and loggingEnabled are read only here, so changing those fields
        // after the first call has no effect on the cached instance.
        if (retrofit == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            addHeaderInterceptor(okHttpBuilder);
            okHttpBuilder.addInterceptor(new EncryptRequestInterceptor());
            okHttpBuilder.addInterceptor(new DecryptResponseInterceptor());
            // OkHttp runs application interceptors in the order added, so the logger, added last,
            // sees the request after the header and encryption interceptors have run, and sees the
            // response before they handle it.
            addLoggingInterceptor(okHttpBuilder);
            okHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(40L, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(40L, TimeUnit.SECONDS);
            // Connections time out after 15 seconds and reads or writes after 40; OkHttp retries a
            // failed connection.
            okHttpBuilder.retryOnConnectionFailure(true);
            OkHttpClient okHttpClient = okHttpBuilder.build();
            // 配置retrofit
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public void addLoggingInterceptor(final OkHttpClient.Builder builder) {
        if (loggingEnabled) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new EncryptLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
    }

    public void addHeaderInterceptor(final OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.header("Content-Type", "application/json");
                requestBuilder.header("Accept", "application/json");
                requestBuilder.removeHeader("User-Agent");
                requestBuilder.header("User-Agent", "Android");
                // The token is read from UserSession on every request, so a new token applies to
                // the next call without rebuilding the client.
                requestBuilder.header("token", UserSession.INSTANCE.getToken());
                // Keeps the original method and body; only the headers differ.
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
    }

    /**
     * Builder class for creating a {@link RetrofitFactory}.
     */
    public static class Builder {
        public String baseUrl;
        public boolean loggingEnabled;

        public Builder setBaseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setLoggingEnabled(final boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public RetrofitFactory build() {
            return new RetrofitFactory(this);
        }
    }
}
