/*
 * Shows a paged order list in a pull-to-refresh RecyclerView, and lets each row open its details,
 * open its evaluation list or ask to delete it. initViews sends the first page request, then sets
 * up the refresh header, the adapter over the shared orderList, and the refresh and load-more
 * listeners. The presenter answers through showOrderList, deleteOrder and the two orderList error
 * callbacks. pageNumber and isRefresh describe the request in flight, so each callback can tell
 * whether to show the empty view, append rows, or take the page number back.
 */
package com.teldatro.saleonline.module.me.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.MyOrderAdapter;
import com.teldatro.saleonline.module.me.bean.OrderListBean;
import com.teldatro.saleonline.module.me.presenter.MyOrderPresenter;
import com.teldatro.saleonline.module.me.view.MyOrderView;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.ui.base.BaseMvpActivity;
import com.teldatro.utils.ListUtils;
import com.teldatro.widget.StateView;
import com.teldatro.widget.dialog.BottomDeleteDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseMvpActivity<MyOrderView, MyOrderPresenter> implements MyOrderView {
    @BindView(R.id.view_top)
    TitleView viewTop;
    @BindView(R.id.reclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateview1)
    StateView stateView;
    private BottomDeleteDialog bottomDeleteDialog;

    private MyOrderAdapter myOrderAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * True while the first page is loading, at start or on a pull-to-refresh. showOrderList uses
     * it to tell an empty first page from an empty load-more page.
     */
    private boolean isRefresh = true;

    /**
     * Page index sent with each request, starting at 1. Load-more raises it and a failed load-more
     * lowers it again, so after pages 1 to 3 have loaded it reads 3.
     */
    private int pageNumber = 1;
    /**
     * Sent unchanged with every request as the page size.
     */
    private int pageSize = 8;

    /**
     * The adapter is built over this list in addAdapter, so the rows come from here. It is emptied
     * on refresh, and each successful page is appended to it before notifyDataSetChanged.
     */
    List<OrderListBean.RecordsBean> orderList = new ArrayList<>();
    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_order;
    }


    @Override
    protected void getIntentData(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        immersive(0x000000, true);
        // The first page goes out with pageNumber 1 and isRefresh still true from its initializer,
        // so an empty answer shows the empty view.
        getPresenter().getOrderList(this,pageNumber,pageSize);
        setHeightAndPadding(this, viewTop);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                // Cleared before the request because showOrderList always appends. Without this, a
                // refresh would duplicate the rows.
                orderList.clear();
                // Tells the adapter the list is now empty, so the RecyclerView stops drawing rows
                // that no longer exist while the new first page loads.
                myOrderAdapter.notifyDataSetChanged();
                getPresenter().getOrderList(MyOrderActivity.this,pageNumber,pageSize);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request, and taken back if the request fails;
                // its records are appended to the existing rows.
                pageNumber += 1;
                getPresenter().getOrderList(MyOrderActivity.this,pageNumber,pageSize);
            }
        });
    }

    public void addAdapter() {
        myOrderAdapter = new MyOrderAdapter(this, orderList, new MyOrderAdapter.MyOrderListener() {
            @Override
            public void toJump(int orderId) {
                Bundle bundle = new Bundle();
                // OrderDetailsActivity reads this key in getIntentData to choose which order to
                // fetch.
                bundle.putInt("orderId",orderId);
                readyGo(OrderDetailsActivity.class,bundle);
            }

            @Override
            public void deleteOrder(int id,int position) {
                // A new dialog is built for each delete tap. The confirm click uses the id and
                // position captured from that tap.
                bottomDeleteDialog = new BottomDeleteDialog(MyOrderActivity.this, new BottomDeleteDialog.OnDialogClickListener() {
                    @Override
                    public void onDeleteClick() {
                        // On success the presenter calls deleteOrder(position), which removes the
                        // row at the position captured when the delete was tapped.
                        getPresenter().deleteOrder(MyOrderActivity.this,id,position);
                        bottomDeleteDialog.dismissDialog();
                    }
                });
                bottomDeleteDialog.setTitle("您确定删除该订单吗");
                bottomDeleteDialog.setConfirmText("删除订单");
                bottomDeleteDialog.setCancelText("取消");
                bottomDeleteDialog.showDialog();
            }

            @Override
            public void evaluation(int position) {
                Bundle bundle = new Bundle();
                // The position indexes orderList, the same list the adapter shows, so it picks the
                // tapped record. putSerializable compiles here, so RecordsBean is Serializable.
                bundle.putSerializable("RECORDSBEAN", orderList.get(position));
                readyGo(EvaluationListActivity.class,bundle);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myOrderAdapter);
    }

    @Override
    public void showOrderList(OrderListBean data) {
        stateView.showContent();
        // Both the refresh and load-more states are finished whichever one started the request, so
        // neither the header nor the footer is left spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // The content view is shown first and is then swapped for the empty view only when the
        // first page is empty. An empty load-more page takes the else branch, appends nothing and
        // keeps the rows already shown.
        if (ListUtils.isEmpty(data.getRecords()) && isRefresh) {
            stateView.showEmpty();
        } else {
            orderList.addAll(data.getRecords());
            myOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteOrder(int position) {
        // Removes the single row at the position the delete dialog captured, not the whole list.
        myOrderAdapter.remove(position);
    }

    @Override
    public void onSuccessError(String errorMsg) {

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void orderListSuccessError(String errorMsg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Only a load-more moved the page forward, so only then is it moved back. For example, a
        // failed request for page 3 returns it to 2, and the next load-more asks for 3 again. A
        // refresh stays on page 1.
        if (!isRefresh) {
            pageNumber -= 1;
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void orderListFailure(String errorMsg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Handled the same way as orderListSuccessError: finish both spinners, undo a load-more's
        // page step, and show the message in a toast.
        if (!isRefresh) {
            pageNumber -= 1;
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }
}
