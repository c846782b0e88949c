package app.init;

import com.quadedex.respository.model.base.ApiResponse;

import g.a.Observable;
import g.a.a0.Consumer;
import g.a.f0.Schedulers;
import g.a.x.b.AndroidSchedulers;
import g.a.y.Disposable;

public class RxSchedulerUtils {

    /**
     * 统一切换线程
     */
    public static <T> Observable<ApiResponse<T>> applySchedulers(final Observable<ApiResponse<T>> upstream) {
        // Subscription work runs on Schedulers.b(), results arrive on the main thread, and
        // doOnSubscribe does nothing.
        return upstream.subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())  //指定主线程
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                });
    }
}
