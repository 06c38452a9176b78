/*
 * Binds a list of goods to rows that show a picture loaded with Glide, the goods name, and an
 * evaluation action whose colour and label depend on getIsEvaluation. The shared datas list is
 * read on every bind and again inside each click handler, so changes to it show only after the
 * caller notifies the adapter. A click on the action either starts EvaluationActivity with no
 * extras or passes the goods id to the listener given at construction.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.activity.EvaluationActivity;
import com.teldatro.saleonline.module.me.bean.GoodsListBean;

import java.util.List;

public class EvaluationItemAdapter extends RecyclerView.Adapter<EvaluationItemAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and every bind read its current size and
     * entries, so it must not be null but may be empty.
     */
    private List<GoodsListBean> datas;
    /**
     * Receives the goodsId of a clicked row only when that row's isEvaluation is non-zero.
     */
    private EvaluationItemListener evaluationItemListener;


    public EvaluationItemAdapter(Context context, List<GoodsListBean> datas, EvaluationItemListener evaluationItemListener) {
        this.context = context;
        this.datas = datas;
        this.evaluationItemListener = evaluationItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row's root gets RecyclerView layout
        // params while the RecyclerView itself attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Stores the bind-time position on the row view; nothing in this adapter reads it back.
        holder.itemView.setTag(position);
        Glide.with(context).load(datas.get(position).getPicUrl()).into(holder.mPicUrl);
        holder.mGoodsName.setText(datas.get(position).getGoodsName());
        // Zero means not yet evaluated and gets the order_status colour and the first label; any
        // other value, such as 1, gets the translucent colour and the second label. Both branches
        // set colour and text so a recycled holder never keeps the previous row's look.
        if (datas.get(position).getIsEvaluation() == 0) {
            holder.mEvaluation.setTextColor(context.getResources().getColor(R.color.order_status));
            holder.mEvaluation.setText("去评价");
        } else {
            holder.mEvaluation.setTextColor(context.getResources().getColor(R.color.color_4D000000));
            holder.mEvaluation.setText("查看评价");
        }
        // Only the last item hides its divider; recycled holders must show it again
        if (position==datas.size()-1){
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The listener keeps the bind-time position and reads datas again at click time.
        // Unevaluated goods open the write-evaluation screen; only evaluated goods reach the
        // listener.
        holder.mEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas.get(position).getIsEvaluation() == 0) {
                    context.startActivity(new Intent(context, EvaluationActivity.class));
                } else {
                    evaluationItemListener.evaluation(datas.get(position).getGoodsId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the four child views once per inflated row so later binds skip findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPicUrl;
        private TextView mGoodsName;
        private TextView mEvaluation;
        private View line;

        public ViewHolder(View view) {
            super(view);
            mPicUrl = view.findViewById(R.id.picUrl);
            mGoodsName = view.findViewById(R.id.goodsName);
            mEvaluation = view.findViewById(R.id.evaluation);
            line = view.findViewById(R.id.line);

        }
    }

    /**
     * Callback for rows whose goods are already evaluated; the argument is the goodsId of the
     * clicked row's bean.
     */
    public interface EvaluationItemListener {
        void evaluation(int goodsId);
    }


}
