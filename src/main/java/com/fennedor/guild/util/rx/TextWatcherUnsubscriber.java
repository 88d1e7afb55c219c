/*
 * Subscription that removes its watcher from the parent's TextView; MainThreadSubscription runs
 * onUnsubscribe on the main thread, posting there when needed.
 */
package com.fennedor.guild.util.rx;

import android.text.TextWatcher;

class TextWatcherUnsubscriber extends rx.android.MainThreadSubscription {
    final TextWatcher watcher;
    final TextChanges.TextChangeOnSubscribe parent;
    TextWatcherUnsubscriber(TextChanges.TextChangeOnSubscribe parent,TextWatcher watcher){
        this.parent=parent;
        this.watcher=watcher;
    }
    @Override
    protected void onUnsubscribe() {
        parent.textView.removeTextChangedListener(watcher);
    }
}
