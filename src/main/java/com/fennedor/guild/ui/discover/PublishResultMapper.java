/*
 * Rx mapping function that casts each incoming value to a List and returns the screen's buildDiary
 * result for it; a value that is not a List throws ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Func1;

final class PublishResultMapper implements Func1 {
    private final ActivityPublish publish;

    private PublishResultMapper(ActivityPublish publish){

        this.publish = publish;
    }

    public static Func1 create(ActivityPublish publish) {
        return new PublishResultMapper(publish);
    }

    @Override
    public Object call(Object value) {

        return publish.buildDiary((java.util.List) value);
    }
}
