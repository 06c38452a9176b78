/*
 * Shows a list of share-target keys as buttons in a RecyclerView and hands a tapped key back
 * through IOnItemClickCallback. Each key goes through ShareEnum to an icon and a string resource;
 * the list and the activity come from the base adapter.
 */
package com.teldatro.lib_share;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.ui.base.BaseSimpleRecyclerViewAdapter;
import com.teldatro.utils.CommonUtils;
import com.teldatro.widget.DrawableText;

public class ShareAdapter extends BaseSimpleRecyclerViewAdapter<String, ShareAdapter.ShareViewHolder> {

    /**
     * May be null, in which case taps do nothing.
     */
    IOnItemClickCallback mCallback;

    public ShareAdapter(Activity context, IOnItemClickCallback callback) {
        super(context);
        this.mCallback = callback;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.share_item;
    }

    @Override
    protected ShareViewHolder createViewHolder(View view) {
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        final String data = mList.get(position);
        holder.mShareBtn.setDrawableResource(ShareEnum.getDrawable(data));
        holder.mShareBtn.setText(mActivity.getString(ShareEnum.getString(data)));
        // A new listener is set on every bind because recycled holders must capture the key of
        // their current position.
        holder.mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastRepeatClick(600) reports as repeats are dropped before the
                // callback.
                if(CommonUtils.isFastRepeatClick(600)){
                    return;
                }
                if (mCallback != null) {
                    mCallback.onItemClick(data);
                }
            }
        });
    }

    public interface IOnItemClickCallback {
        void onItemClick(String data);
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        DrawableText mShareBtn;

        public ShareViewHolder(View itemView) {
            super(itemView);
            // share_item must hold share_mode_bar_btn as a DrawableText, or this throws.
            mShareBtn = itemView.findViewById(R.id.share_mode_bar_btn);
        }
    }
}
