package com.teldatro.saleonline.constant;

/**
 * The servers the app talks to. Runs and tests point them elsewhere with the Java system
 * properties saleonline.server and saleonline.support.
 */
public class Constant {

    /** The shop server: users, videos, comments, goods, orders. Its calls carry the user's ticket, so over TLS. */
    public static String shopServer() {
        return System.getProperty("saleonline.server", "https://203.0.113.10:8796");
    }

    /** The support server (OSS settings and credentials); ends with '/'. */
    public static String supportServer() {
        return System.getProperty("saleonline.support", "http://203.0.113.10:80/shopweb-support/");
    }
}
