/*
 * Holds route path strings; the one shown names the image detail view screen.
 */
package com.teldatro.common;

public final class RouterMap {

    public static class ImageWatch {
        public static final String ACTIVITY_IMAGE_VIEW_DETAIL = "/quavador/activity/ImageDetailViewActivity";
    }

}
