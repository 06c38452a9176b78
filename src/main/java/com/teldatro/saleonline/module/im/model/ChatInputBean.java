/*
 * Declares an empty model class with no fields or methods.
 */
package com.teldatro.saleonline.module.im.model;

public class ChatInputBean {
}
