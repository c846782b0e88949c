/*
 * Supplies LiveDataCallAdapter for service methods declared as LiveData<ApiResponse<Foo>>.
 * Non-LiveData return types get null so Retrofit moves on to its next factory, while LiveData with
 * a missing or wrong type argument fails with IllegalStateException.
 */
package app.network;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.base.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    public static final Type parameterUpperBound(int index, ParameterizedType type) {
        return CallAdapter.Factory.getParameterUpperBound(index, type);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (!Intrinsics.areEqual(rawType(returnType), LiveData.class)) {
            return null;
        }
        if (returnType instanceof ParameterizedType) {
            // For LiveData<? extends ApiResponse<User>> the upper bound is ApiResponse<User>, the
            // same as for LiveData<ApiResponse<User>>.
            Type responseType = parameterUpperBound(0, (ParameterizedType) returnType);
            if (Intrinsics.areEqual(rawType(responseType), ApiResponse.class)) {
                if (responseType instanceof ParameterizedType) {
                    return new LiveDataCallAdapter(responseType);
                }
                // A raw ApiResponse carries no body type to convert into, so it is rejected.
                throw new IllegalStateException("ApiResponse return type must be parameterized as ApiResponse<Foo> or ApiResponse<? extends Foo>");
            }
            // LiveData<User> lands here, because only ApiResponse payloads are adapted.
            throw new IllegalStateException("Only support ApiResponse.");
        }
        throw new IllegalStateException("LiveData return type must be parameterized as LiveData<Foo> or LiveData<? extends Foo>");
    }

    public static final Class rawType(Type type) {
        return CallAdapter.Factory.getRawType(type);
    }
}
