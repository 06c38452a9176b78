/*
 * Fills each view field of SearchInShopResultActivity from its id in a source view and nulls the
 * fields again on unbind, which may run at most once.
 */
package com.teldatro.saleonline.module.goods.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.DragShopCartLayout;

public class SearchInShopResultActivity_ViewBinding implements Unbinder {
    private SearchInShopResultActivity target;

    public SearchInShopResultActivity_ViewBinding(SearchInShopResultActivity target) {
        // Uses the window's decor view as the search root, so the content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchInShopResultActivity_ViewBinding(SearchInShopResultActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the source or holds a view of
        // another class, so the layout must provide all six.
        target.headLl = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'headLl'", LinearLayout.class);
        target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search_goods, "field 'searchEdt'", EditText.class);
        target.searchGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_search_goods, "field 'searchGoodsRv'", RecyclerView.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchTv'", TextView.class);
        target.shopCartImg = Utils.findRequiredViewAsType(source, R.id.img_shop_cart, "field 'shopCartImg'", ImageView.class);
        target.shopCartLayout = Utils.findRequiredViewAsType(source, R.id.rl_drag_btn, "field 'shopCartLayout'", DragShopCartLayout.class);
    }

    @Override
    public void unbind() {
        SearchInShopResultActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headLl = null;
        target.searchEdt = null;
        target.searchGoodsRv = null;
        target.searchTv = null;
        target.shopCartImg = null;
        target.shopCartLayout = null;
    }
}
