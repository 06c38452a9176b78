/*
 * Shows a list of strings in a bottom sheet with no title and an optional cancel button. Tapping a
 * row reports its position to the registered listener and then closes the sheet. The inner adapter
 * reads the caller's list directly, and a type flag set by showAlarm switches every row to a
 * left-aligned style with a phone icon. setContentView can swap in another view and hide the list,
 * and showAtLocation or showAlarm makes the list visible again before showing.
 */
package com.teldatro.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldatro.adapter.BaseListViewAdapter;
import com.teldatro.lib_common.R;
import com.teldatro.utils.ViewHolderUtils;

import java.util.List;

/**
 * 无标题的底部列表Dialog
 *
 */

public class ListNoTitleDialog {

    private ListView listView;

    private View dialogView;

    private BottomSheetDialog dialog;

    private SimpleListDialogAdapter adapter;

    /**
     * Kept by reference and read by the adapter on every count and bind, so it must not be null,
     * and later edits to it appear when the list next redraws.
     */
    private List<String> list;

    private OnListDialogItemListener listener;

    private LinearLayout mLayout;

    private Activity activity;

    private boolean showCancel = true;

    private TextView mCancelBtn;

    /**
     * Builds all views immediately, so the cancel button's visibility is fixed here and cannot
     * change after construction.
     */
    public ListNoTitleDialog(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
        showCancel = true;
        initView();
    }

    public ListNoTitleDialog(Activity activity, List<String> list, boolean showCancel) {
        this.activity = activity;
        this.list = list;
        this.showCancel = showCancel;
        initView();
    }

    private void initView() {
        dialog = new BottomSheetDialog(activity);
        // Inflated with no parent because the bottom sheet becomes its container through
        // setContentView at the end of initView.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_list_notitle_dialog, null);
        mCancelBtn = dialogView.findViewById(R.id.list_notitle_dialog_cancel);
        mLayout = dialogView.findViewById(R.id.bottom_dialog_layout);
        listView = dialogView.findViewById(R.id.list_notitle_dialog_list_item);
        adapter = new SimpleListDialogAdapter(activity);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; the sheet closes after every tap whether or not one is
                // set, and the callback runs while the sheet is still showing.
                if (null != listener) {
                    listener.onItemClick(position);
                }
                dialog.dismiss();
            }
        });

        if (showCancel) {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }

        dialog.setContentView(dialogView);
    }

    /**
     * 当有重新刷新的时候,设置新的view
     */
    public void setContentView(View view) {
        try {
            if (view != null) {
                // Old children are removed first so repeated refreshes replace the content instead
                // of stacking it; a null view leaves the layout as it was, but the list is still
                // hidden.
                mLayout.removeAllViews();
                mLayout.addView(view);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void showAlarm()
    {
        if (listView != null)
        {
            listView.setVisibility(View.VISIBLE);
            // Type 1 makes getView add the phone icon, and notifyDataSetChanged rebinds rows
            // already on screen; no method here sets the type back to 0.
            adapter.setType(1);
            adapter.notifyDataSetChanged();
        }

        if (dialog != null)
        {
            dialog.show();
        }
    }

    /**
     * Only undoes the hiding done by setContentView; the row style stays whatever the last
     * showAlarm left.
     */
    public void showAtLocation() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    public void setListDialogItemListener(OnListDialogItemListener listener) {
        this.listener = listener;
    }

    public interface OnListDialogItemListener {
        void onItemClick(int position);
    }

    public class SimpleListDialogAdapter extends BaseListViewAdapter<String> {

        private int type;

        public SimpleListDialogAdapter(Activity activity) {
            super(activity);
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a row view when the list passes one in, so each branch below must reset what
            // the other changes; the else branch clears the right-hand icon a recycled type-1 row
            // may still carry.
            convertView = convertView == null
                    ? LayoutInflater.from(activity).inflate(R.layout.list_item_text_layout, parent, false)
                    : convertView;
            TextView textView = ViewHolderUtils.get(convertView, R.id.list_item_text);
            textView.setText(list.get(position));
            if (type == 1) {
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gj_icon_phone, 0); // 警用情况电话图标
                textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.dp05));
                textView.setPadding(
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp10),
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp05),
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp10),
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp05));
            } else {
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }

}
