/*
 * observeText builds an Observable that, for each subscriber, checks it is on the main thread,
 * adds a TextChangeWatcher to the TextView, and registers a TextWatcherUnsubscriber. Ending the
 * subscription therefore removes that watcher from the view again.
 */
package com.fennedor.guild.util.rx;

import android.widget.TextView;

import rx.Observable;

import com.fennedor.guild.util.CommonUtils;

public class TextChanges {

    static final class TextChangeOnSubscribe implements Observable.OnSubscribe<CharSequence> {
        final TextView textView;
        TextChangeOnSubscribe(TextView textView){
            this.textView=textView;
        }
        @Override
        public void call(rx.Subscriber<? super CharSequence> subscriber) {
            CommonUtils.isMainThread(true);
            TextChangeWatcher watcher=new TextChangeWatcher(this,subscriber);
            textView.addTextChangedListener(watcher);
            // Without this, the watcher would stay on the view after unsubscribe and keep the
            // subscriber reachable from it.
            subscriber.add(new TextWatcherUnsubscriber(this,watcher));
        }
    }
    public static Observable<CharSequence> observeText(TextView textView){
        return Observable.create(new TextChangeOnSubscribe(textView));
    }
}
