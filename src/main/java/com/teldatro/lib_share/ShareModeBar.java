/*
 * Shows a bottom sheet with a four-column grid of share buttons and a cancel button. getShowKeys
 * turns the ShareKeyModel flags into an ordered list of keys, which ShareAdapter renders. Tapping
 * a channel or cancel dismisses the sheet before calling the listener. The dismiss listener runs
 * on every close, including a back press, which calls neither listener method.
 */
package com.teldatro.lib_share;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldatro.lib_share.ShareConstants.ShareTypeName;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet of share channels: one button per channel that showMap turns on, and cancel.
 */
public class ShareModeBar {

    private static final int COLUMNS = 4;

    /**
     * A tap on a channel closes the sheet and gives its key to the listener.
     */
    public static void showShareMode(Activity activity, ShareKeyModel showMap,
                                     final OnShareModeBarClickListener listener,
                                     DialogInterface.OnDismissListener dismissListener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.share_mode_bar, null);
        RecyclerView channels = view.findViewById(R.id.share_mode_bar_list);
        channels.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        ShareAdapter adapter = new ShareAdapter(activity, new ShareAdapter.IOnItemClickCallback() {
            @Override
            public void onItemClick(String data) {
                // The dismiss comes first, so the dismiss listener has run before onItemClick. A
                // null listener throws only at tap time.
                dialog.dismiss();
                listener.onItemClick(data);
            }
        });
        adapter.setList(getShowKeys(showMap));
        channels.setAdapter(adapter);
        view.findViewById(R.id.share_mode_bar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancelClick();
            }
        });
        // May be null, in which case closing the sheet reports nothing.
        dialog.setOnDismissListener(dismissListener);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Keys come in a fixed order that also sets the grid order. With the default model the list is
     * [WECHAT, WECHAT_FRIEND], one row of two. With all flags on it holds eight keys, two full
     * rows of four. With all flags off it is empty and only cancel shows.
     */
    private static List<String> getShowKeys(ShareKeyModel showMap) {
        List<String> keys = new ArrayList<>();
        if (showMap.isWECHAT()) {
            keys.add(ShareTypeName.WECHAT);
            keys.add(ShareTypeName.WECHAT_FRIEND);
        }
        if (showMap.isQQ()) {
            keys.add(ShareTypeName.QQ);
        }
        if (showMap.isSINA()) {
            keys.add(ShareTypeName.WEIBO);
        }
        if (showMap.isDING()) {
            keys.add(ShareTypeName.DINGTALK);
        }
        if (showMap.isWORKCIRCLE()) {
            keys.add(ShareTypeName.WORKCIRCLE);
        }
        if (showMap.isIM()) {
            keys.add(ShareTypeName.IM);
        }
        if (showMap.isPROBLEM()) {
            keys.add(ShareTypeName.PROBLEM);
        }
        return keys;
    }

    public interface OnShareModeBarClickListener {
        void onItemClick(String id);

        void onCancelClick();
    }
}
