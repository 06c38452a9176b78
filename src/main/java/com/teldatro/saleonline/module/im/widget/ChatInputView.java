/*
 * Chat input bar with a text field, a send button and a more button that opens a three-column
 * panel of actions taken from ChatInputEnum. A soft-keyboard listener raises the bar by the
 * keyboard height and remembers that height, so the panel can open at the same size in place of
 * the keyboard. isInputShow, isMoreShow and keyboardHeight are shared between the keyboard
 * callbacks and the more-button toggle. Taps on actions and on send go to a ChatInputListener set
 * with setListener.
 */
package com.teldatro.saleonline.module.im.widget;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritabex.adapter.BaseDxRecyclerViewAdapter;
import com.pritabex.adapter.delegate.SingleItem;
import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.im.ChatInputEnum;
import com.teldatro.saleonline.module.im.utils.SoftKeyBoardListener;
import com.teldatro.ui.base.BaseCustomView;

import java.util.Arrays;

/**
 * @Description: 聊天模式的输入框架
 */
public class ChatInputView extends BaseCustomView {
    /**
     * 输入框
     */
    @BindView(R.id.view_chat_input_input_et)
    EditText mInputEt;
    /**
     * 输入框的整体容器
     */
    @BindView(R.id.view_chat_input_input_ll)
    LinearLayout mInputLl;
    /**
     * Grid of input actions shown inside mListFl.
     */
    @BindView(R.id.view_chat_input_list_rv)
    RecyclerView mListRv;
    /**
     * Panel container. Its layout height doubles as the panel state: 0 means closed.
     */
    @BindView(R.id.view_chat_input_list_fl)
    FrameLayout mListFl;
    /**
     * 更多按钮
     */
    @BindView(R.id.view_chat_input_more_iv)
    ImageView mMoreIv;
    /**
     * 输入列表
     */
    private BaseDxRecyclerViewAdapter<ChatInputEnum> mAdapter;
    /**
     * 是否显示键盘
     */
    private boolean isInputShow = false;
    /**
     * 是否显示列表
     */
    private boolean isMoreShow = false;
    /**
     * 键盘高度
     */
    private int keyboardHeight = 0;
    /**
     * 监听接口
     */
    private ChatInputListener mListener;

    public ChatInputView(Activity activity) {
        super(activity);

        // keyBoardShow stores the height, lifts the bar by it and closes the panel, since the
        // keyboard takes that space. keyBoardHide drops the margin but keeps the panel when the
        // more button opened it, because that button hides the keyboard and the hide event arrives
        // after the panel is set.
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isInputShow = true;
                keyboardHeight = height;
                setInputLayout(height);
                setMoreLayoutHeight(0);
            }

            @Override
            public void keyBoardHide(int height) {
                isInputShow = false;
                setInputLayout(0);
                if (!isMoreShow) {
                    setMoreLayoutHeight(0);
                }
            }
        });
        initialize();
    }

    @Override
    protected void initialize() {
        // Each cell shows the item's drawable and name. A tap dispatches on item.type: 0 to
        // onPhoto, 1 to onShort, 2 to onOrder. Any other type does nothing, and a tap is ignored
        // while no listener is set.
        mAdapter = new BaseDxRecyclerViewAdapter<>(mContext, R.layout.item_chat_input_item, new SingleItem<ChatInputEnum>() {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, final ChatInputEnum item, int position) {
                holder.setImage(R.id.item_chat_input_img_iv, item.drawable);
                holder.setText(R.id.item_chat_input_name_tv, item.name);
                holder.getConVerView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null) {
                            return;
                        }
                        switch (item.type) {
                            case 0:
                                mListener.onPhoto();
                                break;
                            case 1:
                                mListener.onShort();
                                break;
                            case 2:
                                mListener.onOrder();
                                break;
                        }
                    }
                });
            }
        });
        // Three columns, so the enum values fill rows of three.
        mListRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mListRv.setAdapter(mAdapter);
        // Every enum value is shown, in declaration order.
        mAdapter.updata(Arrays.asList(ChatInputEnum.values()));
        mMoreIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    @OnClick({R.id.view_chat_input_more_iv, R.id.view_chat_input_submit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_chat_input_more_iv:
                // A panel height of 0 means closed. Opening hides the keyboard and uses the last
                // keyboard height. If the keyboard has not been shown and no height has been
                // stored, the 500 fallback is used. Example: tapping more before ever typing opens
                // a 500-high panel, and after the keyboard reported 800 it opens at 800.
                LinearLayout.LayoutParams listParam = (LinearLayout.LayoutParams) mListFl.getLayoutParams();
                if (listParam.height == 0) {
                    isMoreShow = true;
                    hideKeyboard(view.getWindowToken());
                    if (!isInputShow && keyboardHeight == 0) {
                        keyboardHeight = 500;
                    }
                    // The margin is cleared at once rather than waiting for the keyboard-hide
                    // callback, so the bar sits right on top of the panel.
                    setInputLayout(0);
                    setMoreLayoutHeight(keyboardHeight);
                } else {
                    isMoreShow = false;
                    setMoreLayoutHeight(0);
                }
                break;
            case R.id.view_chat_input_submit_iv:
                // The trimmed text goes to the listener as is, even when empty. The field is not
                // cleared here.
                String txt = mInputEt.getText().toString().trim();
                if (mListener != null) {
                    mListener.onInput(txt);
                }
                break;
        }
    }

    /**
     * A bottom margin equal to the keyboard height keeps the bar above the keyboard. 0 drops it
     * back down.
     */
    private void setInputLayout(int height) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mInputLl.getLayoutParams();
        param.bottomMargin = height;
        mInputLl.setLayoutParams(param);
    }

    /**
     * Setting the height to 0 is how the panel is closed, and onViewClicked reads this same height
     * to decide whether to open or close it.
     */
    private void setMoreLayoutHeight(int height) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mListFl.getLayoutParams();
        param.height = height;
        mListFl.setLayoutParams(param);
    }

    public void setListener(ChatInputListener listener) {
        mListener = listener;
    }

    /**
     * Nothing happens when the button has no window token. HIDE_NOT_ALWAYS hides the keyboard
     * unless the user opened it explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestory() {

    }

    @Override
    protected int provideLayoutResourceID() {
        // Layout holding the views that ChatInputView_ViewBinding looks up by id.
        return R.layout.view_chat_input;
    }

    public interface ChatInputListener {
        /**
         * 点击了拍照按钮
         */
        void onPhoto();
        /**
         * 点击了发送短视频按钮
         */
        void onShort();
        /**
         * 点击了下单按钮
         */
        void onOrder();
        /**
         * 点击了发送按钮
         */
        void onInput(String msg);
    }
}
