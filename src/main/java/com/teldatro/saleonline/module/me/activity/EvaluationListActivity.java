/*
 * Lists the goods of one order so that each item can open its evaluation. initViews reads a
 * serialized OrderListBean.RecordsBean from the intent extras, shows its order number and user
 * address, and builds a vertical list from its goods list. When an item reports its evaluation
 * action, EvaluationContentActivity is started with the order id and that goods id. Unlike the
 * other screens here, it extends ToolbarActivity and has no presenter.
 */
package com.teldatro.saleonline.module.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.EvaluationItemAdapter;
import com.teldatro.saleonline.module.me.bean.OrderListBean;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.ui.base.ToolbarActivity;

public class EvaluationListActivity extends ToolbarActivity {
    @BindView(R.id.view_top)
    TitleView viewTop;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.item_recycle)
    RecyclerView itemRecycle;


    private OrderListBean.RecordsBean recordsBean;
    private EvaluationItemAdapter evaluationItemAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected void initViews() {
        immersive(0,true);
        setHeightAndPadding(this,viewTop);
        // The launching intent must carry the record under RECORDSBEAN, because the following
        // lines read from it at once.
        recordsBean = (OrderListBean.RecordsBean) getIntent().getExtras().getSerializable("RECORDSBEAN");
        orderNum.setText("订单号:"+recordsBean.getOrderSn());
        orderAddress.setText(recordsBean.getUserAddress());
        // addAdapter has to come after recordsBean is set, because it reads the goods list and the
        // order id from it.
        addAdapter();
        viewTop.setMyItemBack(new TitleView.TitleViewCallBack() {
            @Override
            public void LeftIconClicker() {
                finish();
            }

            @Override
            public void RightIconClicker() {

            }
        });

    }

    public void addAdapter(){
        // The callback gets only the goods id, and the order id is read from recordsBean when the
        // click happens.
        evaluationItemAdapter = new EvaluationItemAdapter(this, recordsBean.getGoodsList(), new EvaluationItemAdapter.EvaluationItemListener() {
            @Override
            public void evaluation(int goodId) {
                Bundle bundle = new Bundle();
                // These keys are the ones EvaluationContentActivity.getIntentData reads, so the
                // names must stay in step.
                bundle.putInt("ORDERID", recordsBean.getId());
                bundle.putInt("GOODSID",goodId );
                readyGo(EvaluationContentActivity.class,bundle);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemRecycle.setLayoutManager(layoutManager);
        // The layout manager is set before the adapter, so the list knows how to lay out items
        // when data arrives.
        itemRecycle.setAdapter(evaluationItemAdapter);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluation_list;
    }


}
