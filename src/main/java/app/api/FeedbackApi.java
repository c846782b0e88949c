/*
 * Retrofit calls that fetch the feedback type list and submit a feedback entry. Both wrap their
 * payload in BaseRequestBody and hand the ApiResponse back as LiveData.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.FeedBackItemData;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.FeedBackOptionsBody;
import com.quadedex.respository.requestbody.SubmitFeedBackBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {
    @POST("service-order-evaluation/suggestionType/querySuggestionTypeAll")
    LiveData<ApiResponse<List<FeedBackItemData>>> fetchFeedbackTypes(@Body BaseRequestBody<FeedBackOptionsBody> body);

    /**
     * The reply payload is typed as Object, so callers can rely only on the ApiResponse wrapper
     * and get no typed result.
     */
    @POST("service-order-evaluation/suggestion/save")
    LiveData<ApiResponse<Object>> submitFeedback(@Body BaseRequestBody<SubmitFeedBackBody> body);


}
