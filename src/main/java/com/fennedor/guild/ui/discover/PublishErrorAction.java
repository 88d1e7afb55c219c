/*
 * Rx error callback for publishing: it casts the emitted value to Throwable and passes it to
 * onPublishError; any other type throws ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

final class PublishErrorAction implements Action1 {
    private final ActivityPublish publish;

    private PublishErrorAction(ActivityPublish publish){

        this.publish = publish;
    }

    public static Action1 create(ActivityPublish publish) {
        return new PublishErrorAction(publish);
    }

    @Override
    public void call(Object value) {

        publish.onPublishError((Throwable) value);
    }
}
