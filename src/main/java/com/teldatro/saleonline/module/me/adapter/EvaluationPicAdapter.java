/*
 * Supplies one rounded-corner image view per evaluation attachment to an AdapterView, loading each
 * attachment URL with Glide. getView reuses a convertView when one is given, keeping its ImageView
 * in a holder stored as the view's tag, and otherwise inflates a new row. The attachment list is
 * kept by reference, so count and images follow whatever that list holds when the view asks again.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.oblaria.toolsfinal.DeviceUtils;

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.EvContentBean;
import com.teldatro.saleonline.module.me.utils.CornerTransform;

import java.util.List;

public class EvaluationPicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<EvContentBean.EvaluationAttachesBean> evaluationAttachesBeanList;

    public EvaluationPicAdapter(Context context, List<EvContentBean.EvaluationAttachesBean> evaluationAttachesBeanList) {
        this.context = context;
        this.evaluationAttachesBeanList = evaluationAttachesBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return evaluationAttachesBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return evaluationAttachesBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids do not tell attachments apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The first call for a slot inflates the row and caches its ImageView in the tag; later
        // calls with a recycled view fetch that holder back and only reload the image.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_evaluation_pic, null);
            viewHolder = new ViewHolder();
            viewHolder.img = view.findViewById(R.id.img);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        EvContentBean.EvaluationAttachesBean evaluationAttachesBean = evaluationAttachesBeanList.get(i);
        // A null entry skips the load, leaving the image view as it was, which on a recycled view
        // is the previous attachment's picture.
        if (evaluationAttachesBean != null) {
            // dip2px converts the 10 dp radius to pixels for the current screen.
            CornerTransform transformation = new CornerTransform(context, DeviceUtils.dip2px(context, 10.0F));
            //不单独设置某个边的圆角，以此来实现全部圆角。
            transformation.setExceptCorner(false, false, false, false);
            // skipMemoryCache keeps these images out of Glide's memory cache; the same img_test
            // drawable is shown while loading and when loading fails.
            Glide.with(context).load(evaluationAttachesBean.getUrl())
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.img_test).error(R.mipmap.img_test).transform(transformation).into(viewHolder.img);

        }
        return view;
    }

    class ViewHolder {
        ImageView img;

    }
}
