/*
 * Retrofit call adapter that turns a Call of ApiResponse into an ApiResponseLiveData. responseType
 * is the ApiResponse<Foo> type the factory extracted, and Retrofit uses it to choose the converter
 * for the body.
 */
package app.network;

import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.network.ApiResponseLiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class LiveDataCallAdapter implements CallAdapter<ApiResponse<?>, Object> {
    public final Type responseType;

    public LiveDataCallAdapter(Type type) {
        this.responseType = type;
    }

    @Override
    public Object adapt(Call<ApiResponse<?>> call) {
        return new ApiResponseLiveData(call);
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }
}
