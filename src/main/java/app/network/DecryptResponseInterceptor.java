/*
 * Unwraps encrypted responses: when the body is a JSON object whose encryptContent field is
 * non-empty, the body is replaced by the decrypted text with the same content type.
 */
package app.network;

import android.text.TextUtils;

import app.user.session.CryptoUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DecryptResponseInterceptor implements Interceptor {
    // Replaces an encrypted response body with its decrypted content
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Bodies with no content type are returned untouched.
        if (response.body() != null && response.body().contentType() != null) {
            MediaType contentType = response.body().contentType();
            // string() consumes the body, so a new body must be built even when nothing is
            // decrypted; the else branch rebuilds it from the same text.
            String content = response.body().string();
            String encrypted = null;
            try {
                encrypted = (String) new JSONObject(content).opt("encryptContent");
            } catch (JSONException e) {
                // Bodies that are not JSON objects end up here with encrypted still null, so their
                // text passes through unchanged.
                e.printStackTrace();
            }
            ResponseBody body = !TextUtils.isEmpty(encrypted) ? ResponseBody.create(contentType, CryptoUtils.decrypt(encrypted)) : ResponseBody.create(contentType, content);
            Response.Builder builder = response.newBuilder();
            builder.body(body);
            response = builder.build();
        }
        return response;
    }
}
