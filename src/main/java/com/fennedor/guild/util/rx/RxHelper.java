package com.fennedor.guild.util.rx;

import b.e_2;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.error.ApiException;
import com.fennedor.guild.util.error.AvatarUploadException;

import java.util.concurrent.TimeUnit;

/**
 * Shared scheduling helpers; NULL_VALUE is a placeholder emission for streams that only trigger
 * work.
 */
public class RxHelper {
    private static final Object NULL_VALUE = new Object();

    public static e_2<Object> nothingOnMainThread(){
        return e_2.a(NULL_VALUE).a(b.a.b.a_2.a());
    }

    public static e_2<Object> nothingInBackground(){
        return e_2.a(NULL_VALUE).b(b.g.a_2.b());
    }
    // Runs the action directly when on the main thread, otherwise schedules it there
    public static void runActionAsync(Action action) {
        // Called on the main thread, the action runs synchronously before this method returns.
        if(CommonUtils.isMainThread()){
            action.run();
        }else {
            // Errors thrown by the action are swallowed by the ignoring error consumer.
            e_2.a(NULL_VALUE).b(b.a.b.a_2.a()).b(RunActionMapperAlt.create(action)).a(IgnoreValueConsumer.getInstance(), IgnoreErrorConsumer.getInstance());
        }
    }

    public static void runAction(Action action){
        // The action runs on the background scheduler and its errors are discarded.
        nothingInBackground()
                .b(RunActionMapper.create(action))
                .a(IgnoreObjectConsumer.getInstance(), IgnoreThrowableConsumer.getInstance());
    }
    public static <T> e_2.c_2<T,T> transformer(){
        return (e_2.c_2<T, T>) ObservableTransform.getInstance();
    }
    /**
     * Returns null for any throwable that is neither an avatar-upload nor an API exception.
     */
    public static ApiResult toErrorMessage(Throwable throwable) {
        if(throwable instanceof AvatarUploadException)
            return ApiResult.error("上传头像失败");
        if (throwable instanceof ApiException)
            return ApiResult.error(throwable.getMessage());
        return null;
    }

    public static void unsubscribeIfActive(b.l subscription) {
        if(subscription!=null && !subscription.c())
            subscription.b();
    }

    static void consumeValue(Object value){

    }
    static void consumeError(Throwable throwable){

    }
    /**
     * Returns null because the result is ignored by the caller's consumer.
     */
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


    public static e_2<Long> timer(int interval){
        // The interval is in milliseconds and the tick is delivered on the main thread.
        return e_2.b(interval, TimeUnit.MILLISECONDS, b.a.b.a_2.a());
    }


    public static <T> e_2<T> just(T value){
        return e_2.a(value).b(b.g.a_2.b());
    }
    static e_2 applyDefaultSchedulers(e_2 source){
        // Work is subscribed on the background scheduler and results are observed on the main
        // thread.
        return source.b(b.g.a_2.b()).a(b.a.b.a_2.a());
    }
}
