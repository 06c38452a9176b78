/*
 * A dialog fragment whose layout has a text row and a picture row; the constructor's isImage flag
 * chooses which one initView shows. ButterKnife routes clicks to onViewClicked, which hands
 * results to the SendBackListener: the trimmed text on send, or a camera or album request after
 * closing. On destroy the listener receives whatever text is still in the input, so a caller can
 * keep it as a draft and pass it back as content the next time.
 */
package com.teldatro.saleonline.widget;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldatro.saleonline.R;
import com.teldatro.ui.base.BaseDialogFragment;
import com.teldatro.utils.CommonUtils;

/**
 * The comment box at the bottom of the live room: a text input with a send button, or, for a
 * picture, the camera and album buttons. A tap outside the box closes it.
 */
public class ChatDailog extends BaseDialogFragment {

    @BindView(R.id.dialog_chat_input_et)
    EditText mInputEt;
    @BindView(R.id.dialog_chat_text_ll)
    LinearLayout mTextLl;
    @BindView(R.id.dialog_chat_image_ll)
    LinearLayout mImageLl;

    /**
     * Constructor arguments are held until initView, which can use them only after the views are
     * bound.
     */
    private String mContent;
    private String mHint;
    private boolean isImage;
    private SendBackListener mListener;

    /**
     * isImage true: the picture buttons; false: the text input, holding content, with the hint.
     */
    public ChatDailog(String content, String hint, boolean isImage, SendBackListener listener) {
        this.mContent = content;
        this.mHint = hint;
        this.isImage = isImage;
        this.mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat;
    }

    @Override
    protected void initView() {
        // Exactly one of the two rows is visible.
        mTextLl.setVisibility(isImage ? View.GONE : View.VISIBLE);
        mImageLl.setVisibility(isImage ? View.VISIBLE : View.GONE);
        // Hint and text are set in both modes, so the input still carries the draft while the
        // picture row shows.
        mInputEt.setHint(mHint);
        mInputEt.setText(mContent);
        if (!isImage) {
            mInputEt.requestFocus();
            // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard together with the
            // dialog in text mode.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * dialog_chat_root also comes here and falls into default, which dismisses; that is the
     * tap-outside close.
     */
    @OnClick({R.id.dialog_chat_root, R.id.dialog_chat_send_tv, R.id.dialog_chat_camera_tv, R.id.dialog_chat_album_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_chat_send_tv:
                // Trimmed, so input made only of spaces counts as empty: a toast shows and the
                // dialog stays open.
                String content = mInputEt.getText().toString().trim();
                if (content.isEmpty()) {
                    CommonUtils.showToast(getContext(), "输入内容为空");
                    return;
                }
                // The input is cleared before sendBack, so the dialog stays open for another
                // message and a later onDestroy reports no leftover text.
                mInputEt.setText("");
                mListener.sendBack(content);
                break;
            case R.id.dialog_chat_camera_tv:
                // Camera and album first close the dialog, then notify the listener.
                dismiss();
                mListener.onCameraClick();
                break;
            case R.id.dialog_chat_album_tv:
                dismiss();
                mListener.onAlbumClick();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * The listener gets the text not sent.
     */
    @Override
    public void onDestroy() {
        // Called before super.onDestroy with the text typed but not sent, which is empty right
        // after a send; mListener is called here and on clicks without a null check, so it must be
        // given.
        mListener.onDestroy(mInputEt.getText().toString());
        super.onDestroy();
    }

    /**
     * Callbacks: sendBack gets non-empty trimmed text, onCameraClick and onAlbumClick follow a
     * dismiss, and onDestroy gets the remaining text.
     */
    public interface SendBackListener {
        void sendBack(String content);

        void onCameraClick();

        void onAlbumClick();

        void onDestroy(String content);
    }
}
