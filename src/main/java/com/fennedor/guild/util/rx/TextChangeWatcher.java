/*
 * Bridges Android's TextWatcher to an rx Subscriber for the TextChanges observable. Only the
 * during-change callback emits, so each edit produces one item.
 */
package com.fennedor.guild.util.rx;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Emits the view's text to the subscriber on every change, until it unsubscribes.
 */
class TextChangeWatcher implements TextWatcher {
    final rx.Subscriber<? super CharSequence> subscriber;

    TextChangeWatcher(TextChanges.TextChangeOnSubscribe parent, rx.Subscriber<? super CharSequence> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!subscriber.isUnsubscribed()) {
            // s holds the view's text after the edit.
            subscriber.onNext(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
