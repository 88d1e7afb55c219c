/*
 * Rx mapping function that pairs a fixed list with each incoming value and returns what the static
 * ActivityPublish.buildImagePaths makes of the two.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Func1;

final class PublishListMapper implements Func1 {
    private final java.util.List list;

    private PublishListMapper(java.util.List list){

        this.list = list;
    }

    public static Func1 create(java.util.List list) {
        return new PublishListMapper(list);
    }

    @Override
    public Object call(Object value) {

        return ActivityPublish.buildImagePaths(list, value);
    }
}
