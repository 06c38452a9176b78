package com.teldatro.saleonline.adapter;

/**
 * 推荐页声明的列表适配器类型；页面未创建也未调用它。
 */
public class RectclerViewAdapter {
}
