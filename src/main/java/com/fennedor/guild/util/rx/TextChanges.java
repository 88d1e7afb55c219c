package com.fennedor.guild.util.rx;

import android.widget.TextView;

import b.e_2;

import com.fennedor.guild.util.CommonUtils;

public class TextChanges {

    static final class TextChangeOnSubscribe implements e_2.a_2<CharSequence> {
        final TextView textView;
        TextChangeOnSubscribe(TextView textView){
            this.textView=textView;
        }
        @Override
        public void a(b.k<? super CharSequence> subscriber) {
            // The watcher must be added on the main thread, checked here before touching the view.
            CommonUtils.isMainThread(true);
            TextChangeWatcher watcher=new TextChangeWatcher(this,subscriber);
            textView.addTextChangedListener(watcher);
            // Registers the cleanup that removes the watcher once the subscriber unsubscribes.
            subscriber.a(new TextWatcherUnsubscriber(this,watcher));
        }
    }
    public static e_2<CharSequence> observeText(TextView textView){
        return e_2.a(new TextChangeOnSubscribe(textView));
    }
}
