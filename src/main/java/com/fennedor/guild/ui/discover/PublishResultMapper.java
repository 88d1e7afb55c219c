package com.fennedor.guild.ui.discover;

import b.c.e;

/**
 * Turns a list into a diary; values that are not a List throw ClassCastException.
 */
final class PublishResultMapper implements e {
    private final ActivityPublish publish;

    private PublishResultMapper(ActivityPublish publish){

        this.publish = publish;
    }

    public static e create(ActivityPublish publish) {
        return new PublishResultMapper(publish);
    }

    @Override
    public Object a(Object value) {

        return publish.buildDiary((java.util.List) value);
    }
}
