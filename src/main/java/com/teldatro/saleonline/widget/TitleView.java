/*
 * Title bar inflated from a layout with a left icon, a title, and a right slot that shows either
 * an icon or a text menu. XML attributes are read once at construction and applied through the
 * public setters. Taps on the left icon, right icon or menu are forwarded to a TitleViewCallBack
 * registered through setMyItemBack.
 */
package com.teldatro.saleonline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;

public class TitleView extends LinearLayout {
    @BindView(R.id.left_icon)
    ImageView leftIconImg;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.right_icon)
    ImageView rightIconImg;
    @BindView(R.id.right_menu)
    TextView rightMenuTv;

    private Context mContext;
    private TitleViewCallBack mBack;

    /**
     * Only the attribute-taking constructor inflates and binds the child views, and every setter
     * works on those bound fields.
     */
    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflation must come before ButterKnife.bind, which looks up the child ids in the
        // inflated layout. Binding must come before the setters below, which use those fields.
        LayoutInflater.from(mContext).inflate(R.layout.item_title_view, this);
        ButterKnife.bind(this);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // -1 marks an absent resource or color.
        setLeftIcon(ta.getResourceId(R.styleable.TitleView_tv_leftIcon, -1));
        setTitle(ta.getString(R.styleable.TitleView_tv_titleText));
        setRightIcon(ta.getResourceId(R.styleable.TitleView_tv_rightIcon, -1));
        setRightMenu(ta.getString(R.styleable.TitleView_tv_rightMenu));
        setRightMenuColor(ta.getColor(R.styleable.TitleView_tv_rightMenuColor, -1));
        ta.recycle();
    }

    /**
     * The right icon and the right menu share one callback. mBack must be set through
     * setMyItemBack before the first click reaches here.
     */
    @OnClick({R.id.left_icon, R.id.right_icon, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                mBack.LeftIconClicker();
                break;
            case R.id.right_icon:
            case R.id.right_menu:
                mBack.RightIconClicker();
                break;
            default:
                break;
        }
    }


    public void setLeftIcon(int resImg) {
        if (resImg != -1) {
            Glide.with(mContext).load(resImg).into(leftIconImg);
        }
    }

    public void setTitle(String text) {
        titleTv.setText(text);
    }

    /**
     * The right slot shows one of two views. A given icon hides the menu text, while an absent
     * icon (-1) hides the icon view and leaves the menu showing.
     */
    public void setRightIcon(int resImg) {
        if (resImg != -1) {
            Glide.with(mContext).load(resImg).into(rightIconImg);
            rightMenuTv.setVisibility(GONE);
        } else {
            rightIconImg.setVisibility(GONE);
        }
    }

    public void setRightMenu(String text) {
        rightMenuTv.setText(text);
    }

    public void setRightMenuColor(int color) {
        if (color != -1) {
            rightMenuTv.setTextColor(color);
        }
    }

    public void setMyItemBack(TitleViewCallBack mBack) {
        this.mBack = mBack;
    }

    public interface TitleViewCallBack {
        void LeftIconClicker();

        void RightIconClicker();
    }
}
