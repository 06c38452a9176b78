/*
 * Fragment base for MVP screens: onCreate makes and attaches the presenter, and onCreateView
 * inflates the layout, binds it with ButterKnife and calls initialize. fetchData is lazy:
 * prepareFetchData runs from onActivityCreated and setUserVisibleHint and calls it only when the
 * view is ready and the fragment is user-visible, the first time or whenever forceFetchData
 * returns true. onDestroyView unbinds and clears view readiness; onDestroy detaches the presenter
 * and drops HTTP tasks under this fragment's key.
 */
package com.teldatro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.HttpTaskHandler;
import com.teldatro.ui.base.mvp.presenter.MvpPresenter;
import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * MVP fragment: inflates its layout, binds it and calls initialize; fetchData runs once the
 * fragment is both created and visible to the user, and again each time forceFetchData is true.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends
            Fragment
        implements
            HttpCycleContext,
            MvpView {

    /**
     * Built from this instance's hashCode; getHttpTaskKey hands it out and onDestroy removes every
     * task filed under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Set in onAttach; the cast requires the host context to be an Activity.
     */
    protected Activity mActivity;

    private P mPresenter;
    private Unbinder unbinder;
    /**
     * isViewInitiated is true from onActivityCreated to onDestroyView; isDataInitiated is never
     * reset, so after a view is rebuilt fetchData runs again only when forceFetchData returns
     * true.
     */
    private boolean isViewInitiated;
    private boolean isDataInitiated;

    protected abstract int provideLayoutResourceID();

    protected abstract void initialize();

    protected abstract void fetchData();

    protected abstract boolean forceFetchData();

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // createPresenter may return null, in which case no presenter is attached or detached.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(provideLayoutResourceID(), container, false);
        // Binding comes before initialize, so @BindView fields are set when it runs.
        unbinder = ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before prepareFetchData so the check below can pass.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; isViewInitiated is then false and nothing
        // runs, and onActivityCreated tries again.
        prepareFetchData();
    }

    private void prepareFetchData() {
        // Fragment's visible hint defaults to true, so a fragment whose hint is never changed
        // fetches in onActivityCreated; one whose hint is toggled fetches when first shown, and on
        // later showings only if forceFetchData returns true.
        if (getUserVisibleHint() && isViewInitiated && (!isDataInitiated || forceFetchData())) {
            fetchData();
            isDataInitiated = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a visibility change with no view cannot trigger fetchData.
        isViewInitiated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Pending tasks under this key are dropped after the presenter is detached.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
