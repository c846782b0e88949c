/*
 * Collects the lines HttpLoggingInterceptor emits for an exchange and writes them as one debug log
 * entry. JSON lines carrying an encryptContent field are shown with that field decrypted, and JSON
 * lines are pretty-printed before being appended to the shared logBuilder.
 */
package app.network;

import android.text.TextUtils;

import app.user.session.CryptoUtils;
import app.user.session.JsonUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptLogger implements HttpLoggingInterceptor.Logger {

    public StringBuilder logBuilder = new StringBuilder();

    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String trim = text.trim();
        return (trim.startsWith("{") && trim.endsWith("}")) || (trim.startsWith("[") && trim.endsWith("]"));
    }

    @Override
    public void log(String message) {
        // The start of a POST line clears the buffer, and the END HTTP line after the response
        // triggers the flush to DebugLog.
        if (message.startsWith("--> POST")) {
            this.logBuilder.setLength(0);
        }
        if (isJson(message)) {
            String encrypted = null;
            try {
                encrypted = (String) new JSONObject(message).opt("encryptContent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(encrypted)) {
                HashMap hashMap = new HashMap();
                hashMap.put("encryptContent", CryptoUtils.decrypt(encrypted));
                // Gson writes the decrypted text as a JSON string value, so
                // {"encryptContent":"..."} keeps its shape with readable content.
                message = new Gson().toJson(hashMap);
            }
        }
        // Unlike isJson this test does not trim, so only lines that already start and end with
        // brackets are pretty-printed.
        if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
            message = JsonUtils.prettyPrint(JsonUtils.normalize(message));
        }
        this.logBuilder.append(message + "\n");
        if (message.startsWith("<-- END HTTP")) {
            DebugLog.logDebug(this.logBuilder.toString());
        }
    }
}
