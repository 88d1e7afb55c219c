/*
 * Rx success callback for publishing that casts each emitted value to ApiResult and hands it to
 * onPublishResult; a value of another type throws ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class PublishResultAction implements Action1 {
    private final ActivityPublish publish;

    private PublishResultAction(ActivityPublish publish){

        this.publish = publish;
    }

    public static Action1 create(ActivityPublish publish) {
        return new PublishResultAction(publish);
    }

    @Override
    public void call(Object value) {

        publish.onPublishResult((ApiResult) value);
    }
}
