package app.network

import app.concurrent.ThreadPools
import app.config.AppConfig
import app.json.GsonUtils
import app.storage.ConfigStore
import k.k_2
import k.o
import k.y
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object RetrofitClient {

    /**
     * Must stay above retrofit: property initializers run top to bottom, and createRetrofit reads
     * okHttpClient, which would still be null if the two were swapped.
     */
    val okHttpClient: k.y = createClient()

    /**
     * Read only when retrofit is built, so later changes to AppConfig.baseUrl do not reach the
     * existing instance.
     */
    val baseUrl: String get() = AppConfig.baseUrl

    val retrofit: Retrofit = createRetrofit()

    /**
     * Runs after both properties above have been initialized.
     */
    init {
        ConfigStore.getFactory()
    }

    /**
     * Uses the platform default trust store (null KeyStore); returns null if setup throws or no
     * X509 manager is present.
     */
    private fun defaultTrustManager(): X509TrustManager? {
        return try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null on any failure, and then createClient sets neither a socket factory nor a
     * hostname verifier.
     */
    private fun createSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory? {
        try {
            val sc: SSLContext = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return sc.getSocketFactory()
        } catch (e: Exception) {
            return null
        }
    }

    private fun createClient(): y {
        val dispatcher: o = o(ThreadPools.getInstance().getNetworkExecutor())
        dispatcher.a(100)
        dispatcher.b(64)

        val httpLoggingInterceptor: k.j0.a = k.j0.a(HttpLogger())
        httpLoggingInterceptor.a(k.j0.a.a_2.NONE)

        val builder: y.b = y.b()
        builder.a(10, TimeUnit.SECONDS)
        builder.b(30, TimeUnit.SECONDS)
        builder.c(10, TimeUnit.SECONDS)
        builder.a(k_2(10, 5, TimeUnit.MINUTES))
        builder.a(ResponseInterceptor())
        builder.a(LoggingInterceptor())
        builder.a(HeaderInterceptor())
        builder.a(httpLoggingInterceptor)
        builder.a(dispatcher)

        // The socket factory, trust manager and verifier are applied together, and only when both
        // SSL objects were built.
        val trustManager: X509TrustManager? = defaultTrustManager()
        val sslSocketFactory: SSLSocketFactory? =
            if (trustManager != null) createSslSocketFactory(trustManager) else null
        if (sslSocketFactory != null && trustManager != null) {
            builder.a(sslSocketFactory, trustManager)
            builder.a(DefaultHostnameVerifier)
        }

        return builder.a()
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(this.baseUrl)
            .client(this.okHttpClient)
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build()
    }

    /**
     * Delegates every check to the HttpsURLConnection default verifier.
     */
    object DefaultHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

}
