/*
 * Declares an empty model type with no fields or methods.
 */
package com.teldatro.saleonline.module.goods.model;

public class GoodsMenuBean {
}
