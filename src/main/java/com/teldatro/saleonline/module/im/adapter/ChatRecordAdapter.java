/*
 * Binds chat records into a RecyclerView. Each record's content type picks a text or an image row
 * layout. Each layout holds both a "my" side and an "other" side, and binding shows one of them by
 * comparing the record's user id with the logged-in user's id from LoginUtils. Avatars and image
 * content load through GlideUtils, and a tap on an image passes its content string to the
 * OnImageViewListener given at construction. addList prepends records and reattaches the adapter
 * so the list redraws.
 */
package com.teldatro.saleonline.module.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.saleonline.module.im.model.ChatRecordBean;
import com.teldatro.ui.adapter.BaseRecyclerViewAdapter;
import com.teldatro.utils.glide.GlideUtils;

import java.util.List;

public class ChatRecordAdapter extends BaseRecyclerViewAdapter<ChatRecordBean> {
    /**
     * View type codes; they equal the record content types 0 and 1 that getItemViewType maps from.
     */
    private final int CHAT_TEXT = 0;
    private final int CHAT_IMG = 1;
    /**
     * Receives image taps; it must be non-null by the time an image row is clicked, since onClick
     * calls it directly.
     */
    private OnImageViewListener mListener ;
    public ChatRecordAdapter(Activity activity, OnImageViewListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Content type 0 gives a text row and 1 gives an image row; any other value falls through
        // to the base class's view type.
        if (mList.get(position).getContentType() == 0){
            return CHAT_TEXT;
        }

        if (mList.get(position).getContentType() == 1){
            return CHAT_IMG;
        }
       return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only CHAT_TEXT gets the text layout; every other view type, including whatever the base
        // class returns, is inflated as an image row.
        if (viewType == CHAT_TEXT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text, parent, false);
            return new ChatTextViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_img, parent, false);
            return new ChatImageViewViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatTextViewHolder){
            onBindTextHolder((ChatTextViewHolder) holder,position);
        }else {
            onBindImageHolder((ChatImageViewViewHolder) holder,position);
        }
    }


    /**
     * Holds both halves of an image row; the content views are ImageViews that GlideUtils fills
     * with the picture.
     */
    private class ChatImageViewViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemChatImgOtherHeadIv;
        private ImageView mItemChatImgOtherContentTv;
        private FrameLayout mItemChatImgOtherFl;
        private ImageView mItemChatImgMyHeadIv;
        private ImageView mItemChatImgMyContentTv;
        private FrameLayout mItemChatImgMyFl;

        public ChatImageViewViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemChatImgOtherHeadIv = itemView.findViewById(R.id.item_chat_img_other_head_iv);
            mItemChatImgOtherContentTv = itemView.findViewById(R.id.item_chat_img_other_content_tv);
            mItemChatImgOtherFl = itemView.findViewById(R.id.item_chat_img_other_fl);
            mItemChatImgMyHeadIv = itemView.findViewById(R.id.item_chat_img_my_head_iv);
            mItemChatImgMyContentTv = itemView.findViewById(R.id.item_chat_img_my_content_tv);
            mItemChatImgMyFl = itemView.findViewById(R.id.item_chat_img_my_fl);
        }
    }

    private class ChatTextViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemChatTextOtherHeadIv;
        private TextView mItemChatTextOtherContentTv;
        private FrameLayout mItemChatTextOtherFl;
        private ImageView mItemChatTextMyHeadIv;
        private TextView mItemChatTextMyContentTv;
        private FrameLayout mItemChatTextMyFl;

        public ChatTextViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemChatTextOtherHeadIv = itemView.findViewById(R.id.item_chat_text_other_head_iv);
            mItemChatTextOtherContentTv = itemView.findViewById(R.id.item_chat_text_other_content_tv);
            mItemChatTextOtherFl = itemView.findViewById(R.id.item_chat_text_other_fl);
            mItemChatTextMyHeadIv = itemView.findViewById(R.id.item_chat_text_my_head_iv);
            mItemChatTextMyContentTv = itemView.findViewById(R.id.item_chat_text_my_content_tv);
            mItemChatTextMyFl = itemView.findViewById(R.id.item_chat_text_my_fl);
        }
    }

    /**
     * The record's content is used as an image location: it is loaded into the content view and
     * also handed to the listener on tap.
     */
    private void onBindImageHolder(ChatImageViewViewHolder holder, int position) {
        ChatRecordBean bean = mList.get(position);
        // Both sides are hidden first because a recycled holder may still show the side set by its
        // previous record.
        holder.mItemChatImgMyFl.setVisibility(View.GONE);
        holder.mItemChatImgOtherFl.setVisibility(View.GONE);
        // A matching id puts the message on the "my" side; for example, with a cached user id of
        // 42 and bean.getUserId() of 42, only mItemChatImgMyFl becomes visible.
        if (LoginUtils.getUserCache().getUserId() == bean.getUserId()) {
            holder.mItemChatImgMyFl.setVisibility(View.VISIBLE);
            setHead(holder.mItemChatImgMyHeadIv, bean.getUserThumbnail());
            GlideUtils.create(mActivity,bean.getContent(),holder.mItemChatImgMyContentTv);
            // Each binding sets a new listener on the view, and the listener captures this bean so
            // the tap reports this record's content.
            holder.mItemChatImgMyContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageClick(bean.getContent());
                }
            });
        } else {
            holder.mItemChatImgOtherFl.setVisibility(View.VISIBLE);
            setHead(holder.mItemChatImgOtherHeadIv, bean.getUserThumbnail());
            GlideUtils.create(mActivity,bean.getContent(),holder.mItemChatImgOtherContentTv);
            holder.mItemChatImgOtherContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageClick(bean.getContent());
                }
            });
        }

    }

    private void onBindTextHolder(ChatTextViewHolder holder, int position) {
        ChatRecordBean bean = mList.get(position);

        // Text rows use the same hide-then-reveal order, so a recycled text row never shows both
        // sides.
        holder.mItemChatTextOtherFl.setVisibility(View.GONE);
        holder.mItemChatTextMyFl.setVisibility(View.GONE);
        if (bean.getUserId() == LoginUtils.getUserCache().getUserId()) {
            holder.mItemChatTextMyFl.setVisibility(View.VISIBLE);
            setHead(holder.mItemChatTextMyHeadIv, bean.getUserThumbnail());
            holder.mItemChatTextMyContentTv.setText(bean.getContent());
        } else {
            holder.mItemChatTextOtherFl.setVisibility(View.VISIBLE);
            setHead(holder.mItemChatTextOtherHeadIv, bean.getUserThumbnail());
            holder.mItemChatTextOtherContentTv.setText(bean.getContent());
        }
    }

    /**
     * The given list is inserted at index 0, keeping its own order above the existing records;
     * null or empty input leaves both the data and the view untouched.
     */
    public void addList(List<ChatRecordBean> list) {
        if (list == null || list.isEmpty()){
            return;
        }
        mList.addAll(0,list);
        // Setting the adapter again makes the RecyclerView drop its current rows and rebind from
        // the updated mList; with no attached view, only the data changes.
        RecyclerView itemRecyclerView = getRecyclerView();
        if (itemRecyclerView != null) {
            itemRecyclerView.setAdapter(this);
        }
    }
    /**
     * Loads a round avatar through GlideUtils.createRound, passing R.drawable.my_face and 20 as
     * the extra arguments; any exception is printed and swallowed so a bad avatar does not stop
     * the row from binding.
     */
    private void setHead(ImageView iv,String url){
        try {
            GlideUtils.createRound(mActivity, url, iv, R.drawable.my_face,20);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The host implements this to act on an image tap; url is the tapped record's content string.
     */
    public interface OnImageViewListener{
        void onImageClick(String url);
    }
}
