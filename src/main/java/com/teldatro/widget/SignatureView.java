/*
 * A BaseCustomView whose layout holds a board, a background image and a finish button. The
 * constructor looks these up in getRoot() and wires the button, so its clicks reach onClick and
 * then dealClickAction. PadView collects finger strokes. On finish, the whole board is drawn into
 * a new bitmap, which goes to the listener together with the dialog given at construction.
 */
package com.teldatro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldatro.dialog.SignatureDialog;
import com.teldatro.lib_common.R;
import com.teldatro.ui.base.BaseCustomView;

/**
 * A signature pad drawn over a background picture. Its finish button hands the picture with the
 * strokes on it, as one bitmap, to the OnFinishSignature listener.
 */
public class SignatureView extends BaseCustomView {

    private final SignatureDialog mDialog;
    private SignatureDialog.OnFinishSignature mListener;
    private View mBoard;
    private ImageView mBackground;

    public SignatureView(Activity activity, SignatureDialog dialog) {
        super(activity);
        mDialog = dialog;
        mBoard = getRoot().findViewById(R.id.signature_board);
        mBackground = getRoot().findViewById(R.id.signature_background);
        setSomeOnClickListeners(getRoot().findViewById(R.id.signature_finish));
    }

    public void setOnFinishSignatureListener(SignatureDialog.OnFinishSignature listener) {
        mListener = listener;
    }

    /**
     * The picture to sign, from a file.
     */
    public void setBackground(String imagePath) {
        // Glide loads the file asynchronously, so the background may appear only after this
        // returns.
        Glide.with(mActivity).load(imagePath).into(mBackground);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_signature_view;
    }

    @Override
    public void onClick(View view) {
        dealClickAction(view);
    }

    @Override
    protected void dealClickAction(View view) {
        // Without a listener, the finish click does nothing.
        if (view.getId() == R.id.signature_finish && mListener != null) {
            // The board must be laid out first, since a zero width or height makes createBitmap
            // throw. At ARGB_8888, a 1080 by 800 board takes about 3.5 MB.
            Bitmap bitmap = Bitmap.createBitmap(mBoard.getWidth(), mBoard.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing the board onto this canvas puts what the board shows into the bitmap.
            mBoard.draw(new Canvas(bitmap));
            mListener.onFinishSignatureListener(bitmap, mDialog);
        }
    }

    /**
     * The pad: keeps the finger's strokes and draws them.
     */
    public static class PadView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        public PadView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A down starts a new stroke. Every other action, up and cancel included, adds a line
            // to the current point, and the path keeps all strokes.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else {
                mPath.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture; without it, no moves would follow the down.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
