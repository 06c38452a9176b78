/*
 * Connects EvaluationContentActivity's eight view fields to views found by id, and sets them back
 * to null on unbind. Each lookup must find its id with the expected type, so the layout
 * activity_evaluation_content must hold all eight. After unbind the activity's view fields are
 * null, and any later use of them fails.
 */
package com.teldatro.saleonline.module.me.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.TitleView;

public class EvaluationContentActivity_ViewBinding implements Unbinder {
  private EvaluationContentActivity target;

  public EvaluationContentActivity_ViewBinding(EvaluationContentActivity target) {
    // The lookup starts from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationContentActivity_ViewBinding(EvaluationContentActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when its id is missing or has another view type, and
    // the quoted field name appears in the error.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", TitleView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    // order_address must be present in the layout, because binding requires every listed view.
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.picUrl = Utils.findRequiredViewAsType(source, R.id.picUrl, "field 'picUrl'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.recycleHeart = Utils.findRequiredViewAsType(source, R.id.recycle_heart, "field 'recycleHeart'", RecyclerView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    // The GridView is looked up last, but order does not matter, since each lookup is independent.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    EvaluationContentActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.orderNum = null;
    target.orderAddress = null;
    target.picUrl = null;
    target.goodsName = null;
    target.recycleHeart = null;
    target.commentContent = null;
    target.mGridView = null;
  }
}
