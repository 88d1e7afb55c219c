package com.fennedor.guild.ui.discover;

import b.c.e;

/**
 * Builds image paths from the captured list and each value; the list is held by reference.
 */
final class PublishListMapper implements e {
    private final java.util.List list;

    private PublishListMapper(java.util.List list){

        this.list = list;
    }

    public static e create(java.util.List list) {
        return new PublishListMapper(list);
    }

    @Override
    public Object a(Object value) {

        return ActivityPublish.buildImagePaths(list, value);
    }
}
