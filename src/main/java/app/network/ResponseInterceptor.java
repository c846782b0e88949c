/*
 * Adds client headers to every request, then inspects each response body for app-wide error codes
 * without consuming it. The body is buffered, gunzipped into a separate buffer when
 * Content-Encoding is gzip, read from a clone, and handed to checkResponse, which parses it as
 * ApiResponse and either posts a RequestFailEvent or starts the app update flow. Exceptions during
 * inspection are printed and ignored, so the original response still goes back to the caller.
 */
package app.network;

import app.base.BaseApplication;
import app.json.GsonUtils;
import app.user.session.UserSession;

import com.quadedex.respository.eventbus.AppEvent;
import com.quadedex.respository.eventbus.RequestFailEvent;
import com.quadedex.respository.model.AppUpdateInfoBean;
import com.quadedex.respository.model.base.ApiResponse;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public final class ResponseInterceptor implements Interceptor {
    // Reacts to error codes that need app-wide handling
    public final void checkResponse(String body) {
        try {
            ApiResponse apiResponse = GsonUtils.INSTANCE.fromJson(body, ApiResponse.class);
            if (apiResponse != null) {
                // Codes 4010 and 40250 are broadcast as a RequestFailEvent carrying the code,
                // 40240 is handled in the inner branch, and any other code is ignored here.
                if (!Intrinsics.areEqual(apiResponse.getError_code(), "4010") && !Intrinsics.areEqual(apiResponse.getError_code(), "40250")) {
                    if (Intrinsics.areEqual(apiResponse.getError_code(), "40240")) {
                        // data arrives as a generic parsed structure, so it is written back to
                        // JSON and parsed again as AppUpdateInfoBean.
                        String json = GsonUtils.INSTANCE.toJson(apiResponse.getData());
                        BaseApplication.getAppContext().handleAppUpdate(GsonUtils.INSTANCE.fromJson(json, AppUpdateInfoBean.class));
                    }
                } else {
                    AppEvent.INSTANCE.getBus().post(new RequestFailEvent(apiResponse.getError_code()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Charset charset;
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is sent twice.
        builder.addHeader("User-Agent", "Android");
        builder.addHeader("version", String.valueOf(132));
        // The token is read for every request, so a changed session token takes effect on the next
        // call.
        builder.addHeader("token", UserSession.INSTANCE.getToken());
        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                long contentLength = responseBody.contentLength();
                MediaType contentType = responseBody.contentType();
                if (contentType == null || (charset = contentType.charset(StandardCharsets.UTF_8)) == null) {
                    charset = StandardCharsets.UTF_8;
                }
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer;
                // reading only clones of that buffer leaves the body intact for the caller.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                if (StringsKt.equals("gzip", response.headers().get("Content-Encoding"), true)) {
                    // The gzip source reads a clone so the compressed bytes stay in the body
                    // buffer, and the decompressed bytes go to a new Buffer used only for
                    // inspection.
                    GzipSource gzipSource = new GzipSource(buffer.clone());
                    try {
                        buffer = new Buffer();
                        buffer.writeAll(gzipSource);
                    } catch (Throwable t) {
                        // closeFinally closes the stream and attaches any close failure to t as a
                        // suppressed exception before t is rethrown.
                        CloseableKt.closeFinally(gzipSource, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(gzipSource, null);
                }
                // contentLength is -1 when the length is unknown, which still passes this test;
                // only a declared empty body is skipped.
                if (contentLength != 0) {
                    String readString = buffer.clone().readString(charset);
                    checkResponse(readString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
