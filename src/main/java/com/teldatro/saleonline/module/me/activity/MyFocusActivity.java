/*
 * Shows a screen with a title bar and three rows, each with a label and a line view, bound by
 * MyFocusActivity_ViewBinding. The title bar's back icon closes the activity. Clicks on the three
 * rows reach onViewClicked through listeners that the binding class attaches.
 */
package com.teldatro.saleonline.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.presenter.MyFocusPresenter;
import com.teldatro.saleonline.module.me.view.MyFocusView;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.ui.base.BaseMvpActivity;

public class MyFocusActivity extends BaseMvpActivity<MyFocusView,MyFocusPresenter> implements MyFocusView {
    /**
     * The title bar id here is top_view, not the view_top used by the other screens, so the layout
     * activity_my_focus must use this id.
     */
    @BindView(R.id.top_view)
    TitleView titleView;
    @BindView(R.id.linear_goshop)
    LinearLayout linearGoShop;
    @BindView(R.id.linear_grass)
    LinearLayout linearGrass;
    @BindView(R.id.linear_fine)
    LinearLayout linearFine;
    @BindView(R.id.tv_goshop)
    TextView tvGoShop;
    @BindView(R.id.tv_grass)
    TextView tvGrass;
    @BindView(R.id.tv_fine)
    TextView tvFine;
    @BindView(R.id.line_goshop)
    View lineGoShop;
    @BindView(R.id.line_grass)
    View lineGrass;
    @BindView(R.id.line_fine)
    View lineFine;

    @Override
    public MyFocusPresenter createPresenter() {
        return new MyFocusPresenter();
    }

    @Override
    protected void getIntentData(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        immersive(0,true);
        setHeightAndPadding(this,titleView);

        titleView.setMyItemBack(new TitleView.TitleViewCallBack() {
            @Override
            public void LeftIconClicker() {
                finish();
            }

            @Override
            public void RightIconClicker() {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_focus;
    }

    /**
     * The binding class attaches a debouncing listener to each of these three rows and passes in
     * the clicked view, so view.getId() tells which row was tapped.
     */
    @OnClick({R.id.linear_goshop, R.id.linear_grass, R.id.linear_fine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }



    public void switchItem(int vid) {
        switch (vid) {
            default:
        }
    }
}
