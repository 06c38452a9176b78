/*
 * Looks up each view field of AllGoodsActivity by its id, stores it on the activity and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches the given view.
 */
package com.teldatro.saleonline.module.goods.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.DragShopCartLayout;

public class AllGoodsActivity_ViewBinding implements Unbinder {
    private AllGoodsActivity target;

    public AllGoodsActivity_ViewBinding(AllGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllGoodsActivity_ViewBinding(AllGoodsActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from the source view or holds a view
        // of another class.
        target.mBar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mBar'", AppBarLayout.class);
        target.mMenuRv = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'mMenuRv'", RecyclerView.class);
        target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mGoodsRv'", RecyclerView.class);
        target.shopCartRl = Utils.findRequiredViewAsType(source, R.id.rl_drag_btn, "field 'shopCartRl'", DragShopCartLayout.class);
        target.shopCartImg = Utils.findRequiredViewAsType(source, R.id.img_shop_cart, "field 'shopCartImg'", ImageView.class);
        target.searchLl = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'searchLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AllGoodsActivity target = this.target;
        // A second unbind throws, since target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBar = null;
        target.mMenuRv = null;
        target.mGoodsRv = null;
        target.shopCartRl = null;
        target.shopCartImg = null;
        target.searchLl = null;
    }
}
