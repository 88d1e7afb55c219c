/*
 * Thread-switching helpers built on RxJava 1 schedulers. runOnMainThread and runInBackground wrap
 * an action in a one-item Observable, run it inside a map step, and pass the results and errors to
 * shared consumers that ignore them. transformer, timer and just set up io or main-thread
 * scheduling for callers, and toErrorMessage turns known exceptions into ApiResult errors.
 */
package com.fennedor.guild.util.rx;

import rx.Observable;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.error.ApiException;
import com.fennedor.guild.util.error.AvatarUploadException;

import java.util.concurrent.TimeUnit;

public class RxHelper {
    /**
     * Sentinel item for the one-shot Observables; the mappers that receive it ignore their input.
     */
    private static final Object NULL_VALUE = new Object();

    public static Observable<Object> nothingOnMainThread(){
        return Observable.just(NULL_VALUE).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<Object> nothingInBackground(){
        return Observable.just(NULL_VALUE).subscribeOn(rx.schedulers.Schedulers.io());
    }
    // Runs the action directly when on the main thread, otherwise schedules it there
    public static void runOnMainThread(Action action) {
        if(CommonUtils.isMainThread()){
            action.run();
        }else {
            // Running the action inside map turns a throw into onError, which goes to the error
            // consumer. The call returns before the action has run.
            Observable.just(NULL_VALUE).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(RunActionMapperAlt.create(action)).subscribe(IgnoreValueConsumer.getInstance(), IgnoreErrorConsumer.getInstance());
        }
    }

    /**
     * The action always runs asynchronously on the io scheduler, even when called from a
     * background thread.
     */
    public static void runInBackground(Action action){
        nothingInBackground()
                .map(RunActionMapper.create(action))
                .subscribe(IgnoreObjectConsumer.getInstance(), IgnoreThrowableConsumer.getInstance());
    }
    public static <T> Observable.Transformer<T,T> transformer(){
        // The unchecked cast holds for any T, because the shared transformer only adds schedulers
        // and never changes items.
        return (Observable.Transformer<T, T>) ObservableTransform.getInstance();
    }
    /**
     * AvatarUploadException is checked first so it keeps its fixed message; any throwable matching
     * neither type yields null, which callers must handle.
     */
    public static ApiResult toErrorMessage(Throwable throwable) {
        if(throwable instanceof AvatarUploadException)
            return ApiResult.error("上传头像失败");
        if (throwable instanceof ApiException)
            return ApiResult.error(throwable.getMessage());
        return null;
    }

    public static void unsubscribeIfActive(rx.Subscription subscription) {
        if(subscription!=null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    static void consumeValue(Object value){

    }
    static void consumeError(Throwable throwable){

    }
    static Object invokeActionWith(Action action,Object value){
        action.run();
        return null;
    }
    static void discardValue(Object value){

    }
    static void discardError(Throwable throwable){

    }
    static Object invokeAction(Action action,Object value){
        action.run();
        return null;
    }


    /**
     * interval is in milliseconds; the Observable emits a single 0L after the delay, on the main
     * thread.
     */
    public static Observable<Long> timer(int interval){
        return Observable.timer(interval, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread());
    }


    public static <T> Observable<T> just(T value){
        // Emission and any operators after it run on the io scheduler unless the caller adds
        // observeOn.
        return Observable.just(value).subscribeOn(rx.schedulers.Schedulers.io());
    }
    static Observable applyDefaultSchedulers(Observable source){
        return source.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
