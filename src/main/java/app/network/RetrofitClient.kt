/*
 * Builds the one OkHttpClient and Retrofit the repositories create their services from. Properties
 * initialize in source order: first the client, then Retrofit, which reads AppConfig.baseUrl, and
 * last the init block that touches ConfigStore.factory. Calls come back through a LiveData call
 * adapter, and bodies are converted with the Gson instance from GsonUtils.
 */
package app.network

import app.concurrent.ThreadPools
import app.config.AppConfig
import app.json.GsonUtils
import app.storage.ConfigStore
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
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

    val okHttpClient: OkHttpClient = createClient()

    /**
     * This is a getter, so it follows AppConfig, but retrofit keeps the value read when it was
     * built; services already created do not move to a new URL.
     */
    val baseUrl: String get() = AppConfig.baseUrl

    val retrofit: Retrofit = createRetrofit()

    init {
        ConfigStore.factory
    }

    /**
     * Initialising with a null KeyStore loads the platform's default trust store. Any failure
     * gives null, and createClient then keeps OkHttp's own defaults.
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

    private fun createSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory? {
        try {
            val sc: SSLContext = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return sc.getSocketFactory()
        } catch (e: Exception) {
            return null
        }
    }

    private fun createClient(): OkHttpClient {
        // Calls run on the shared network executor, at most 100 at once and 64 per host.
        val dispatcher: Dispatcher = Dispatcher(ThreadPools.networkExecutor)
        dispatcher.setMaxRequests(100)
        dispatcher.setMaxRequestsPerHost(64)

        val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(EncryptLogger())
        // At level NONE the interceptor passes traffic through and logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
        // Application interceptors handle the request in the order added and the response in
        // reverse. The logging one, added last, sees the request after the other three and the
        // response before them.
        builder.addInterceptor(ResponseInterceptor())
        builder.addInterceptor(EncryptRequestInterceptor())
        builder.addInterceptor(DecryptResponseInterceptor())
        builder.addInterceptor(httpLoggingInterceptor)
        builder.dispatcher(dispatcher)

        val trustManager: X509TrustManager? = defaultTrustManager()
        val sslSocketFactory: SSLSocketFactory? =
            if (trustManager != null) createSslSocketFactory(trustManager) else null
        // The custom socket factory and hostname verifier are installed only when both the trust
        // manager and the factory were created.
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            builder.hostnameVerifier(DefaultHostnameVerifier)
        }

        return builder.build()
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(this.baseUrl)
            .client(this.okHttpClient)
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build()
    }

    object DefaultHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

}
