package com.teldatro.saleonline.bean;

/**
 * The answer to adding or cancelling a collection; the feed changes its heart and count itself
 * and reads nothing from it.
 */
public class CollectionBean {
}
