/*
 * Builds the "me" tab. In initialize it starts a rounded, auto-playing image banner, sets the
 * message badge to 10 and shows the cached user's nickname and round avatar. All eight clickable
 * entries route through onViewClicked, which the view binding wires up. Focus and order open their
 * own activities, footprint does nothing, and the rest show a toast. fetchData is empty and
 * forceFetchData returns false, so this class never asks the presenter it creates for data.
 */
package com.teldatro.saleonline.module.me;

import android.content.Intent;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.BannerBean;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.saleonline.module.me.activity.MyFocusActivity;
import com.teldatro.saleonline.module.me.activity.MyOrderActivity;
import com.teldatro.saleonline.module.me.presenter.MyPresenter;
import com.teldatro.saleonline.module.me.view.MyView;
import com.teldatro.saleonline.module.me.widget.MyFragmentCombinationView;
import com.teldatro.saleonline.utils.GlideImageLoader;
import com.teldatro.ui.base.BaseMvpFragment;
import com.teldatro.utils.glide.GlideUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于我的
 */
public class MyFragment extends BaseMvpFragment<MyView, MyPresenter> implements MyView {

    @BindView(R.id.nickname)
    TextView nickName;

    @BindView(R.id.headimg)
    ImageView headImage;

     @BindView(R.id.linear_focus)
     LinearLayout linearFocus;

     @BindView(R.id.linear_order)
     LinearLayout linearOrder;

     @BindView(R.id.linear_footprint)
     LinearLayout linearFootprint;

     @BindView(R.id.linear_coupon)
     LinearLayout linearCoupon;

     @BindView(R.id.focus_num)
     TextView tvFocusNum;

     @BindView(R.id.order_num)
     TextView tvOrderNum;

     @BindView(R.id.footprint_num)
     TextView tvFootprintNum;

     @BindView(R.id.coupon_num)
     TextView tvCouponNum;

     @BindView(R.id.banner)
     Banner banner;


    /**
     * 我的信息
     */
    @BindView(R.id.my_message)
    MyFragmentCombinationView myMessage;

    /**
     * 我的文章
     */
    @BindView(R.id.my_article)
    MyFragmentCombinationView myArticle;

    /**
     * 我的任务
     */
    @BindView(R.id.my_task)
    MyFragmentCombinationView myTask;

    /**
     * 我的设置
     */
    @BindView(R.id.my_setting)
    MyFragmentCombinationView mySetting;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_home1;
    }

    @Override
    protected void initialize() {

        addBanner();

        // The count 10 is a fixed value and is not read from any data source here.
        myMessage.setMessageNum(10);

        // Expects a cached user: if getUserCache returns null, the getNickname call throws. The
        // cache is read twice, once for each field.
        nickName.setText(LoginUtils.getUserCache().getNickname());

        //获取到用户的头像，并利用Glide加载圆形
        GlideUtils.createRound(mActivity, LoginUtils.getUserCache().getHeadimgurl(), headImage, R.drawable.my_face);

    }

    /**
     * 封装可复用代码
     */
    public void addBanner() {
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());

        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 30 px on a rectangle the size of the view. Width and height
                // are read each time the outline is computed, so the rectangle follows size
                // changes.
                outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),30);
            }
        });
        // Without clipping, the outline would only shape the shadow and the images would keep
        // square corners.
        banner.setClipToOutline(true);

        List<BannerBean> datas = new ArrayList<>();
        datas.add(new BannerBean("https://img.zcool.cn/community/018fdb56e1428632f875520f7b67cb.jpg"));
        datas.add(new BannerBean("https://img.zcool.cn/community/01c8dc56e1428e6ac72531cbaa5f2c.jpg"));
        datas.add(new BannerBean("https://img.zcool.cn/community/0166c756e1427432f875520f7cc838.jpg"));
        // The images are three fixed remote URLs, and nothing in this class changes them later.
        banner.setImages(datas);
        banner.isAutoPlay(true);
        // Each slide stays 2500 ms before auto-play moves on.
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(7);
        banner.start();
    }

    /**
     * Left empty because the data on this screen comes from the user cache and from fixed values
     * set in initialize.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }


    /**
     * Dispatches on the clicked view's id. The ids listed here match the eight views the binding
     * class gives listeners to, and an id missing from the switch has no effect.
     */
    @OnClick({R.id.my_message, R.id.my_article, R.id.my_task, R.id.my_setting, R.id.linear_focus, R.id.linear_order, R.id.linear_footprint, R.id.linear_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_message:
                Toast.makeText(getActivity(), "点击了消息", Toast.LENGTH_LONG).show();
                break;
            case R.id.my_article:
                Toast.makeText(getActivity(), "点击了文章", Toast.LENGTH_LONG).show();
                break;
            case R.id.my_task:
                Toast.makeText(getActivity(), "点击了任务", Toast.LENGTH_LONG).show();
                break;
            case R.id.my_setting:
                Toast.makeText(getActivity(), "点击了设置", Toast.LENGTH_LONG).show();
                break;

            // Footprint has no screen; its click is received but does nothing.
            case R.id.linear_focus:
                // Focus and order start their screens from mActivity with plain intents that carry
                // no extras.
                startActivity(new Intent(mActivity, MyFocusActivity.class));
                break;
            case R.id.linear_order:
                startActivity(new Intent(mActivity, MyOrderActivity.class));
                break;
            case R.id.linear_footprint:
                break;

            case R.id.linear_coupon:
                Toast.makeText(getActivity(), "点击了优惠券", Toast.LENGTH_LONG).show();
                break;
        }
    }

}
