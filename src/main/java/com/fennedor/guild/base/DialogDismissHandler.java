/*
 * DialogInterface whose cancel and dismiss both end the presenter's login subscription through
 * RxHelper. It reads the field at call time, so it ends whatever subscription is current.
 */
package com.fennedor.guild.base;

import android.content.DialogInterface;

import com.fennedor.guild.util.rx.RxHelper;

class DialogDismissHandler implements DialogInterface {
    /*
     *  dialog被关闭或取消时，取消正在进行的subscription
     */

    final ThirdPartyLoginActivity presenter;

    DialogDismissHandler(ThirdPartyLoginActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void cancel() {
        RxHelper.unsubscribeIfActive(presenter.loginSubscription);
    }

    @Override
    public void dismiss() {
        RxHelper.unsubscribeIfActive(presenter.loginSubscription);
    }
}
