/*
 * Shared Transformer behind RxHelper.transformer that makes any Observable subscribe on the io
 * scheduler and deliver its results on the Android main thread.
 */
package com.fennedor.guild.util.rx;

import rx.Observable;

final class ObservableTransform implements Observable.Transformer {
    private static final ObservableTransform INSTANCE=new ObservableTransform();
    private ObservableTransform(){}
    public static Observable.Transformer getInstance(){
        return INSTANCE;
    }
    @Override
    public Object call(Object upstream) {
        return RxHelper.applyDefaultSchedulers(((Observable) upstream));
    }
}
