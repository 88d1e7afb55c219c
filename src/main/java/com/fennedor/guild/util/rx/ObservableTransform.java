package com.fennedor.guild.util.rx;

import b.e_2;

/**
 * Stateless singleton, so one instance serves every generic type returned by transformer().
 */
final class ObservableTransform implements e_2.c_2 {
    private static final ObservableTransform INSTANCE=new ObservableTransform();
    private ObservableTransform(){}
    public static e_2.c_2 getInstance(){
        return INSTANCE;
    }
    @Override
    public Object a(Object upstream) {
        return RxHelper.applyDefaultSchedulers(((e_2) upstream));
    }
}
