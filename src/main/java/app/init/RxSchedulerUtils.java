package app.init;

import com.quadedex.respository.model.base.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulerUtils {

    /**
     * 统一切换线程
     */
    public static <T> Observable<ApiResponse<T>> applySchedulers(final Observable<ApiResponse<T>> upstream) {
        // Subscription work runs on Schedulers.io(), results arrive on the main thread, and
        // doOnSubscribe does nothing.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  //指定主线程
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                });
    }
}
