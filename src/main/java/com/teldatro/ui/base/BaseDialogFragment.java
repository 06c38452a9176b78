/*
 * DialogFragment base that inflates getLayoutId into the dialog window, clears the window
 * background to transparent, sizes it to match the parent, then binds ButterKnife and calls
 * initView. It exposes a per-instance HTTP task key, and in onDestroy it hands that key to
 * HttpTaskHandler.removeTask and unbinds ButterKnife.
 */
package com.teldatro.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.HttpTaskHandler;

public abstract class BaseDialogFragment
        extends
            DialogFragment
        implements
            HttpCycleContext
{

    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    private Unbinder unbinder;

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The inflated view is cached and reused when onCreateView runs again for the same
            // fragment.
            if (view == null) {
                // Passing the content view as parent supplies layout params while attachToRoot
                // stays false.
                view = inflater.inflate(getLayoutId(), window.findViewById(android.R.id.content), false);
            }
            // A view can have only one parent, so the cached view is detached from its old parent
            // before it is returned again.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
            // Transparent background and full-window size let the layout itself define what the
            // dialog looks like and where it sits.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key as getHttpTaskKey, so only this fragment's HTTP tasks are removed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();


}
