package com.fennedor.guild.ui.discover;

import b.c.b_2;

import com.fennedor.guild.api.ApiResult;

/**
 * Passes publish results to the screen; the value must be an ApiResult.
 */
final class PublishResultAction implements b_2 {
    private final ActivityPublish publish;

    private PublishResultAction(ActivityPublish publish){

        this.publish = publish;
    }

    public static b_2 create(ActivityPublish publish) {
        return new PublishResultAction(publish);
    }

    @Override
    public void a(Object value) {

        publish.onPublishResult((ApiResult) value);
    }
}
