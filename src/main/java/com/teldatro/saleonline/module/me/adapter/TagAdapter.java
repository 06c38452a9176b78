package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.LocalMedia;
import com.teldatro.saleonline.module.me.listener.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片的适配器 for FlowTagPicLayout: one picture slot per LocalMedia, none selected at first.
 */
public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<LocalMedia> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A slot has no parts that take clicks, so the listener is not kept.
     */
    public void setOnStatusClickListener(OnclickListener onclickListener) {
    }

    /**
     * Adds to the slots shown.
     */
    public void onlyAddAll(List<LocalMedia> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_tag_pic, parent, false);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

    /**
     * Clicks on the parts of a slot.
     */
    public interface OnclickListener {
        void onSetClickStatusListener(int position);

        void onSetClickListener(int position);

        void onDeleteClickListener(int position, int id);
    }
}
