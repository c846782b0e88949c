/*
 * Wraps each non-multipart request body as {"encryptContent": encrypted body} in an
 * application/json body before passing the request on. Multipart uploads skip the wrapping and go
 * out as they are.
 */
package app.network;

import android.util.Log;

import app.user.session.CryptoUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class EncryptRequestInterceptor implements Interceptor {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    public static String bodyToString(RequestBody body) {
        // A request without a body (a GET) is wrapped as an empty text.
        if (body == null) return "";
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If writeTo fails part way, whatever bytes reached the buffer are returned.
        return buffer.readUtf8();
    }

    // Sends the request body in encrypted form; multipart bodies pass unchanged
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof MultipartBody) {
            Log.e("jsc_RequestLogger", "-MultipartBody:");
            return chain.proceed(request);
        }
        request.header("format");
        String body = bodyToString(request.body());
        Map map = new HashMap();
        // encrypt receives the raw body text, which is the empty string for bodyless requests.
        map.put("encryptContent", CryptoUtils.encrypt(body));
        String json = new Gson().toJson(map);
        Request.Builder builder = request.newBuilder();
        // post() sets the rebuilt request's method to POST, so the wrapped body is sent with POST
        // whatever the original method was.
        builder.post(RequestBody.create(MEDIA_TYPE_JSON, json));
        return chain.proceed(builder.build());
    }
}
