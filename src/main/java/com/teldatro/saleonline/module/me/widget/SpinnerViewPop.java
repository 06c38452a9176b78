package com.teldatro.saleonline.module.me.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.teldatro.saleonline.module.me.adapter.MySpinnerPopListArrayAdapter;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;
import com.teldatro.saleonline.module.me.listener.OnSpinnerClickListener;
import com.teldatro.saleonline.module.me.listener.OnSpinnerItemClickListener;
import com.teldatro.saleonline.module.me.utils.DialogUtil;
import com.teldatro.saleonline.module.me.utils.PopWindowUtil;

import java.util.ArrayList;

/**
 * 下拉选择框: shows the chosen entry's name. A tap goes to the OnSpinnerClickListener when there
 * is one, else opens the list itself (PopupListDialog): a drop-down under it when the popup is
 * handed (setHandedPopup(true)), else a list dialog. Choosing an entry shows it and reports its
 * index; closing the list without a choice reports nothing.
 */
public class SpinnerViewPop extends AppCompatTextView {

    private ArrayList<SpinnearBean> mList = new ArrayList<>();
    private int mSelectedIndex;
    private boolean mHandedPopup;
    private OnSpinnerClickListener mOnSpinnerClickListener;
    private OnSpinnerItemClickListener mOnSpinnerItemClickListener;

    public SpinnerViewPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSpinnerClickListener != null) {
                    mOnSpinnerClickListener.OnFinished();
                } else {
                    PopupListDialog();
                }
            }
        });
    }

    public void setHandedPopup(boolean handedPopup) {
        mHandedPopup = handedPopup;
    }

    public void setData(ArrayList<SpinnearBean> list) {
        mList = list;
    }

    public void setSelectedIndexAndText(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelectedState(i == index);
        }
        setText(mList.get(index).getParaName() + " ▾");
    }

    public void setOnSpinnerClickListener(OnSpinnerClickListener listener) {
        mOnSpinnerClickListener = listener;
    }

    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener listener) {
        mOnSpinnerItemClickListener = listener;
    }

    /**
     * 1: on the coloured bar, white text; 2: on a light background, dark text.
     */
    public void setSpinnerColor(int type) {
        setTextColor(type == 1 ? Color.WHITE : Color.parseColor("#FF333333"));
    }

    public void PopupListDialog() {
        MySpinnerPopListArrayAdapter.OnMyItemClickListener listener = new MySpinnerPopListArrayAdapter.OnMyItemClickListener() {
            @Override
            public void OnMyItemClick(int position) {
                // -1: the list was closed without a choice.
                if (position < 0) {
                    return;
                }
                setSelectedIndexAndText(position);
                PopWindowUtil.closePopupWindows();
                DialogUtil.closeDialog();
                if (mOnSpinnerItemClickListener != null) {
                    mOnSpinnerItemClickListener.OnFinished(position);
                }
            }
        };
        if (mHandedPopup) {
            PopWindowUtil.showPopupWindows(getContext(), this, mList, listener, mSelectedIndex);
        } else {
            DialogUtil.showListDialog(getContext(), mList, listener, mSelectedIndex);
        }
    }
}
