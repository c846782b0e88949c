/*
 * Asks the server for update info and decides whether to pass it to the application's update
 * handler. checkUpdate subscribes through RxSchedulerUtils, so onNext runs on the main thread. It
 * drops the response when data is missing or the server version code is not above the installed
 * one. For type 3 it also limits how often the update is shown, using the last-shown time kept in
 * ConfigStore. If the top activity is the splash screen, it first moves on to the main or login
 * screen, then hands the data over after one second.
 */
package app.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quadedex.respository.model.AppUpdateInfoBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.braleno.taxipassenger.ui.activity.login.LoginActivity;
import com.braleno.taxipassenger.ui.activity.main.MainActivity;

import app.http.ApiClient;
import app.base2.PassengerApp;
import app.storage.ConfigStore;
import app.ui.loading.ActivityTracker;
import app.user.session.UserSession;
import app.util.AppInfoUtil;
import app.util.DateUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AppUpdateChecker {

    public Context context;


    public AppUpdateChecker(Context context) {
        this.context = context;
    }


    /**
     * toast shows a "latest version" message only when no newer version exists and a context was
     * given. forceUpdate skips only the type-3 interval check. A failed request reaches onError,
     * which does nothing, so no callback or message follows.
     */
    public void checkUpdate(boolean toast, boolean forceUpdate){
        Log.e("jsc","-questUpdate:");
        HashMap<String, Object> request = new HashMap<>();
        RxSchedulerUtils.applySchedulers(ApiClient.getInstance().checkAppUpdate(request))
                .subscribe(new Observer<ApiResponse<AppUpdateInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<AppUpdateInfoBean> apiInfoBeanApiResponse) {
                        if (apiInfoBeanApiResponse != null){
                            AppUpdateInfoBean appUpdateInfoBean = apiInfoBeanApiResponse.getData();
                            Log.e("jsc","-handleData:" + new Gson().toJson(appUpdateInfoBean));
                            if (appUpdateInfoBean == null) {
                                return;
                            }
                            long versionCode = appUpdateInfoBean.getVersion_code();
                            // The installed version code is read through the current top activity,
                            // not through the stored context.
                            long oldVersionCode = AppInfoUtil.instance.getVersionCode(ActivityTracker.getTopActivity());
                            // Equal codes count as up to date: a server code of 12 against an
                            // installed 12 stops here.
                            if(versionCode <= oldVersionCode){
                                Log.e("jsc","-版本号小了！！！！！！");
                                if(toast && context != null){
                                    Toast.makeText(context,"当前版本是最新的",Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }

                            //判断时间
                            if(appUpdateInfoBean.getType() == 3){
                                // A type-3 update is shown at most once per interval: intervalHour
                                // when positive, otherwise 24. Example: interval 0 and a last
                                // showing 30 hours ago gives 30 > 24, so it shows; a result of
                                // exactly 24 is not above 24 and returns.
                                int hour = 24;
                                if(appUpdateInfoBean.getIntervalHour() > 0){
                                    hour = appUpdateInfoBean.getIntervalHour();
                                }

                                String lastUpdateTime = ConfigStore.factory.getInstance().getUpdateTime();
                                boolean needShowAgain = DateUtils.instance.hoursSince(lastUpdateTime) > hour;
                                if( needShowAgain || forceUpdate){
                                    // The time is saved before the handoff, so any later check
                                    // inside the interval returns early whatever the user does
                                    // with this prompt.
                                    ConfigStore.factory.getInstance().setUpdateTime(DateUtils.instance.formatNow());
                                    Log.e("jsc","弹出:");
                                }else{
                                    Log.e("jsc","不弹出:");
                                    return;
                                }

                            }

                            // On the splash screen the app moves on at once, choosing the main or
                            // login screen by session state. It then finishes the splash screen so
                            // the splash is not left on the back stack.
                            Activity activity = ActivityTracker.getTopActivity();
                            String simpleName = "SplashActivity";
                            if(simpleName.equals(activity.getClass().getSimpleName())){
                                //跳到主界面或登录界面
                                if(UserSession.instance.isLoggedIn()){
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                }else{
                                    activity.startActivity(new Intent(activity, LoginActivity.class));
                                }
                                activity.finish();
                            }
                            // The handoff waits one second after the navigation above.
                            // Observable.timer emits on RxJava's computation scheduler, so
                            // handleAppUpdate is called from that scheduler, not from the main
                            // thread.
                            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>(){
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    PassengerApp.Companion.getInstance().handleAppUpdate(apiInfoBeanApiResponse.getData());
                                }
                            });


                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
