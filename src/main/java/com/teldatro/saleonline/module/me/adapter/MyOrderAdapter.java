/*
 * Shows the user's orders as cards. Each card has order number, address, total price, a status
 * label, and action buttons chosen by order status and type, plus a nested vertical goods list
 * built by OrderItemAdapter. Clicks on the card, on its nested list and on the delete, evaluate
 * and see-evaluation buttons go to the MyOrderListener with the record id or the position captured
 * at bind time. The records list is shared by reference with the caller. remove() posts the
 * deletion to a Handler, so the list change and its notifications run together in a later message
 * on that Handler's thread.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Reassigned on every bind, so it only refers to the nested adapter of the most recently bound
     * card.
     */
    private OrderItemAdapter orderItemAdapter;
    /**
     * Also replaced on every bind, because each card's RecyclerView needs its own LayoutManager;
     * one manager cannot be attached to two RecyclerViews.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The empty list is replaced by the constructor argument, so the caller's list is the one read
     * on bind and mutated by remove().
     */
    List<OrderListBean.RecordsBean> list = new ArrayList<>();
    private MyOrderListener myOrderListener;

    public MyOrderAdapter(Context context, List<OrderListBean.RecordsBean> list, MyOrderListener myOrderListener) {
        this.context = context;
        this.list = list;
        this.myOrderListener = myOrderListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Labels are joined to raw bean values; the price is whatever getTotalPrice returns,
        // appended to a yen sign without formatting.
        holder.mOrderNum.setText("订单号:" + list.get(position).getOrderSn());
        holder.mOrderAddress.setText(list.get(position).getUserAddress());
        holder.mTotalPrice.setText("¥" + list.get(position).getTotalPrice());
        // Holders are recycled, so every status branch sets the visibility of all seven action
        // views. A status matching no branch, such as 4, changes none of them. Only 7 and 8 grey
        // the status text; the others keep this colour.
        holder.mTvOrderDeal.setTextColor(context.getResources().getColor(R.color.order_status));
        // Status 1 shows the pay button with a fixed label and reuses the see-evaluation view as a
        // cancel-order button. A click on it still calls evaluation(position), the same call the
        // see-evaluation button makes.
        if (list.get(position).getOrderStatus() == 1) {
            holder.mTvOrderDeal.setVisibility(View.GONE);
            holder.mTvOrderPay.setVisibility(View.VISIBLE);
            holder.mTvOrderDelivery.setVisibility(View.GONE);
            holder.mTvOrderPay.setText("去支付(4h)");
            holder.mTvDelete.setVisibility(View.GONE);
            holder.mTvEvaluation.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setVisibility(View.VISIBLE);
            holder.mTvAgainPay.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setText("撤销订单");
        } else if (list.get(position).getOrderStatus() == 2) {
            holder.mTvOrderDeal.setVisibility(View.VISIBLE);
            holder.mTvOrderPay.setVisibility(View.GONE);
            holder.mTvOrderDelivery.setVisibility(View.GONE);
            holder.mTvOrderDeal.setText("订单处理中");
            holder.mTvDelete.setVisibility(View.GONE);
            holder.mTvEvaluation.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setVisibility(View.GONE);
            holder.mTvAgainPay.setVisibility(View.GONE);
        } else if (list.get(position).getOrderStatus() == 3) {
            holder.mTvOrderDeal.setVisibility(View.VISIBLE);
            holder.mTvOrderPay.setVisibility(View.GONE);
            holder.mTvOrderDelivery.setVisibility(View.GONE);
            // Order types 0 and 1 pick different waiting texts; any other type leaves whatever
            // text the recycled view last held.
            if (list.get(position).getOrderType() == 0) {
                holder.mTvOrderDeal.setText("待商家发货");
            } else if (list.get(position).getOrderType() == 1) {
                holder.mTvOrderDeal.setText("待商家打包");
            }
            holder.mTvDelete.setVisibility(View.GONE);
            holder.mTvEvaluation.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setVisibility(View.GONE);
            holder.mTvAgainPay.setVisibility(View.GONE);
        } else if (list.get(position).getOrderStatus() == 5) {
            holder.mTvOrderDeal.setVisibility(View.GONE);
            holder.mTvOrderPay.setVisibility(View.GONE);
            holder.mTvOrderDelivery.setVisibility(View.VISIBLE);
            if (list.get(position).getOrderType() == 0) {
                holder.mTvOrderDelivery.setText("确认收货(72h)");
            } else if (list.get(position).getOrderType() == 1) {
                holder.mTvOrderDelivery.setText("待自取(72h)");
            }
            holder.mTvDelete.setVisibility(View.GONE);
            holder.mTvEvaluation.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setVisibility(View.GONE);
            holder.mTvAgainPay.setVisibility(View.GONE);
        } else if (list.get(position).getOrderStatus() == 6) {
            holder.mTvOrderDeal.setVisibility(View.VISIBLE);
            holder.mTvOrderPay.setVisibility(View.GONE);
            holder.mTvOrderDelivery.setVisibility(View.GONE);
            holder.mTvOrderDeal.setText("已送达");
            if (list.get(position).getIsEvaluation() == 0) {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                holder.mTvEvaluation.setVisibility(View.VISIBLE);
                holder.mTvSeeEvaluation.setVisibility(View.GONE);
                holder.mTvAgainPay.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                holder.mTvEvaluation.setVisibility(View.GONE);
                holder.mTvSeeEvaluation.setVisibility(View.VISIBLE);
                holder.mTvAgainPay.setVisibility(View.VISIBLE);
                holder.mTvSeeEvaluation.setText("查看评价");
            }
        } else if (list.get(position).getOrderStatus() == 7) {
            holder.mTvOrderDeal.setVisibility(View.VISIBLE);
            holder.mTvOrderPay.setVisibility(View.GONE);
            holder.mTvOrderDelivery.setVisibility(View.GONE);
            holder.mTvOrderDeal.setTextColor(context.getResources().getColor(R.color.color_4D000000));
            if (list.get(position).getOrderType() == 0) {
                holder.mTvOrderDeal.setText("订单失效");
            } else if (list.get(position).getOrderType() == 1) {
                holder.mTvOrderDeal.setText("订单关闭");
            }
            holder.mTvDelete.setVisibility(View.VISIBLE);
            holder.mTvEvaluation.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setVisibility(View.GONE);
            holder.mTvAgainPay.setVisibility(View.VISIBLE);
        } else if (list.get(position).getOrderStatus() == 8) {
            holder.mTvOrderDeal.setVisibility(View.VISIBLE);
            holder.mTvOrderPay.setVisibility(View.GONE);
            holder.mTvOrderDelivery.setVisibility(View.GONE);
            holder.mTvOrderDeal.setTextColor(context.getResources().getColor(R.color.color_4D000000));
            holder.mTvOrderDeal.setText("交易关闭");
            holder.mTvDelete.setVisibility(View.VISIBLE);
            holder.mTvEvaluation.setVisibility(View.GONE);
            holder.mTvSeeEvaluation.setVisibility(View.GONE);
            holder.mTvAgainPay.setVisibility(View.VISIBLE);
        }
        // A new nested adapter and layout manager are built on every bind, so each time a card is
        // rebound, for example during scrolling, its goods list is rebuilt from getGoodsList.
        orderItemAdapter = new OrderItemAdapter(context, list.get(position).getGoodsList());
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.mItemRecycle.setLayoutManager(layoutManager);
        holder.mItemRecycle.setAdapter(orderItemAdapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card click reports the record's id rather than its position.
                myOrderListener.toJump(list.get(position).getId());
            }
        });
        // Forward touches on the nested list to the item so a tap opens the order
        holder.mItemRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The card has a click listener and is therefore clickable, so its onTouchEvent
                // returns true; returning that skips the nested RecyclerView's own touch handling,
                // and taps on the goods list open the order.
                return holder.itemView.onTouchEvent(motionEvent);
            }
        });

        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the listener both the record id and the bind-time position, the index that
                // remove() expects.
                myOrderListener.deleteOrder(list.get(position).getId(), position);
            }
        });
        holder.mTvEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evaluate and see-evaluation buttons send the same call with only the
                // position. The listener can tell them apart only by reading that record's status
                // and isEvaluation.
                myOrderListener.evaluation(position);
            }
        });
        holder.mTvSeeEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOrderListener.evaluation(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's child views once per inflated row so binds skip findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView mCardviewItem;
        private TextView mOrderNum;
        private TextView mOrderAddress;
        private RecyclerView mItemRecycle;
        private TextView mTotalPrice;
        private LinearLayout mLinearNodelivery;
        private ImageView mImgCode;
        private ImageView mImgPhone;
        private LinearLayout mLinearDelivery;
        private TextView mTvDelete;
        private TextView mTvEvaluation;
        private TextView mTvSeeEvaluation;
        private TextView mTvAgainPay;
        private TextView mTvOrderDeal;
        private TextView mTvOrderPay;
        private TextView mTvOrderDelivery;

        public ViewHolder(View view) {
            super(view);
            mCardviewItem = view.findViewById(R.id.cardview_item);
            mOrderNum = view.findViewById(R.id.order_num);
            mOrderAddress = view.findViewById(R.id.order_address);
            mItemRecycle = view.findViewById(R.id.item_recycle);
            mTotalPrice = view.findViewById(R.id.totalPrice);
            mLinearNodelivery = view.findViewById(R.id.linear_nodelivery);
            mImgCode = view.findViewById(R.id.img_code);
            mImgPhone = view.findViewById(R.id.img_phone);
            mLinearDelivery = view.findViewById(R.id.linear_delivery);
            mTvDelete = view.findViewById(R.id.tv_delete);
            mTvEvaluation = view.findViewById(R.id.tv_evaluation);
            mTvSeeEvaluation = view.findViewById(R.id.tv_see_evaluation);
            mTvAgainPay = view.findViewById(R.id.tv_again_pay);
            mTvOrderDeal = view.findViewById(R.id.tv_order_deal);
            mTvOrderPay = view.findViewById(R.id.tv_order_pay);
            mTvOrderDelivery = view.findViewById(R.id.tv_order_delivery);
        }
    }

    /**
     * Callbacks from card and button clicks: ids identify records, and positions index the list
     * held by this adapter.
     */
    public interface MyOrderListener {
        void toJump(int id);

        void deleteOrder(int id, int position);

        void evaluation(int position);


    }

    /**
     * new Handler() with no argument binds to the calling thread's Looper, and calling this from a
     * thread without one throws. The removal runs in a later message, so index must still be valid
     * then. For example, with 5 orders, remove(2) drops the third record, animates its removal,
     * and marks index 2 onward as changed. Those cards are then rebound, and their click handlers
     * capture their new positions.
     */
    public void remove(final int index) {
        Handler handler = new Handler();
        handler.post(() -> {
            this.list.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, this.list.size());
        });

    }
}
