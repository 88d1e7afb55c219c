package com.fennedor.guild.ui.discover;

import b.c.b_2;

/**
 * Routes publish failures to the screen, casting the value to Throwable.
 */
final class PublishErrorAction implements b_2 {
    private final ActivityPublish publish;

    private PublishErrorAction(ActivityPublish publish){

        this.publish = publish;
    }

    public static b_2 create(ActivityPublish publish) {
        return new PublishErrorAction(publish);
    }

    @Override
    public void a(Object value) {

        publish.onPublishError((Throwable) value);
    }
}
