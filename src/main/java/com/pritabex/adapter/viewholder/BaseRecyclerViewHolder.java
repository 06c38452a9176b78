/*
 * View holder that looks up each child view by id once and caches it, and offers chainable setters
 * for text, images and visibility that do nothing for ids the item view lacks.
 */
package com.pritabex.adapter.viewholder;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "BaseRecyclerViewHolder";

    /**
     * RecyclerView holder (item) view
     */
    private View mView;
    /**
     * Cache of child views keyed by view id; only successful lookups are stored.
     */
    private SparseArray<View> mSparseArray = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView, int mPosition) {
        super(itemView);
        mView = itemView;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, for example setText on an ImageView id.
     */
    public <T extends View> T getView(int id) {
        View view = mSparseArray.get(id);
        if (view != null) {
            return (T) view;
        } else {
            return findView(id);
        }
    }

    /**
     * A miss returns null and is not cached, so each later call for that id searches the view tree
     * again.
     */
    private <T extends View> T findView(int id) {
        if (mView != null) {
            View view = mView.findViewById(id);
            if (view != null) {
                mSparseArray.put(id, view);
                return (T) view;
            }
            Log.e(TAG, "findView: this view is not found");
        }
        Log.e(TAG, "findView: mView is null");
        return null;
    }

    public View getConVerView() {
        return mView;
    }

    public BaseRecyclerViewHolder setText(int viewID, CharSequence content) {
        TextView textView = getView(viewID);
        if (textView != null) {
            textView.setText(content);
        }
        return this;
    }

    public BaseRecyclerViewHolder setText(int viewID, int strID) {
        TextView textView = getView(viewID);
        if (textView != null) {
            textView.setText(strID);
        }
        return this;
    }

    public BaseRecyclerViewHolder setImage(int viewID, int imageID) {
        ImageView view = getView(viewID);
        if (view != null) {
            view.setImageResource(imageID);
        }
        return this;
    }

    /**
     * false maps to GONE, not INVISIBLE, so the hidden view gives up its layout space.
     */
    public BaseRecyclerViewHolder setVisibility(int viewID, boolean isVisibility) {
        View view = getView(viewID);
        if (view != null) {
            int visibility = isVisibility ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
        }
        return this;
    }

}
