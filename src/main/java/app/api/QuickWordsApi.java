/*
 * A single Retrofit call that fetches passenger message templates as a QuickWordsBean. Because of
 * the leading slash, the path resolves from the host root rather than below the base URL.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.QuickWordsBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.NomalRequestData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QuickWordsApi {
    @POST("/im-server/message/passenger/template")
    LiveData<ApiResponse<QuickWordsBean>> fetchQuickWords(@Body BaseRequestBody<NomalRequestData> body);
}
