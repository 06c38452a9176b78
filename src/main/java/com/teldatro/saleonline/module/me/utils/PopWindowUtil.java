/*
 * Shows a single-choice list of SpinnearBean items in a PopupWindow dropped below an anchor view,
 * and closes it on request. showPopupWindows first dismisses any popup still showing, then
 * inflates the list layout and sizes the window from the anchor and a measured sample row. It
 * keeps the window in the static popupWindow field that closePopupWindows also uses. Selections
 * arrive through the adapter's listener, and every dismissal reports -1 through that same
 * listener.
 */
package com.teldatro.saleonline.module.me.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.MySpinnerPopListArrayAdapter;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;

import java.util.ArrayList;

public class PopWindowUtil {


    /**
     * A single static slot, so only one popup at a time is tracked.
     */
    private static PopupWindow popupWindow;



    /********************************************************************************
     * PopupWindow
     *******************************************************************************/
    public static void showPopupWindows(Context context, View view,
                                        ArrayList<SpinnearBean> list,
                                        final MySpinnerPopListArrayAdapter.OnMyItemClickListener onMyItemClickListener, int selectedPosition) {


        // Closing the previous popup here fires its dismiss listener, so the earlier caller's
        // listener gets -1 before the new popup appears.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        View viewContent = LayoutInflater.from(context).inflate(R.layout.spinnerview_pop_list_layout, null);
        viewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);


        // A sample row is inflated and measured to learn one row's height for the long-list case.
        View viewItem = LayoutInflater.from(context).inflate(R.layout.spinnerview_pop_list_item, null);
        viewItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        ListView mListView = viewContent.findViewById(R.id.list);

        MySpinnerPopListArrayAdapter mArrayAdapter = new MySpinnerPopListArrayAdapter(context, R.layout.spinnerview_pop_list_item,list,selectedPosition);
        mListView.setAdapter(mArrayAdapter);
        mArrayAdapter.setOnMyItemClickListener(onMyItemClickListener);
        // Row selectedPosition starts at the top of the list with zero offset.
        mListView.setSelectionFromTop(selectedPosition, 0);

        // With up to 8 items, the width is twice the anchor's measured width and the height wraps
        // the content. Above 8 items, the width equals the anchor's width and the height is capped
        // at 8 rows, e.g. a 40 px row gives 320 px, and the list scrolls.
        if(list.size() <= 8) {
            popupWindow = new PopupWindow(viewContent, view.getMeasuredWidth() * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            popupWindow = new PopupWindow(viewContent, view.getMeasuredWidth(), viewItem.getMeasuredHeight() * 8);
        }
        popupWindow.setTouchable(true);
        // A focusable popup takes back presses, so it can be dismissed without a selection.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(onMyItemClickListener != null){
                    onMyItemClickListener.OnMyItemClick(-1);
                }

            }
        });
        // Together with the background drawable set below, this lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);


        // A fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Opens 20 px below the anchor's bottom edge with no horizontal shift.
        popupWindow.showAsDropDown(view,0,20);


    }



    /**
     * A no-op when nothing is showing; otherwise the dismiss listener reports -1 and the field is
     * cleared.
     */
    public static void closePopupWindows() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }



}
