/*
 * Holder for a view that shows one data item of type T: each constructor inflates
 * provideLayoutResourceID and binds ButterKnife fields of getThisChildObject to the root view.
 * setData stores the item in itemBean and then calls initialize, so a subclass fills its views
 * there from itemBean. It also serves as the click listener for views passed to
 * setSomeOnClickListeners.
 */
package com.teldatro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldatro.utils.CommonUtils;

public abstract class BaseCustomViewWithSetData<T> implements View.OnClickListener
{
	private LayoutInflater	inflater;
	private View			rootView;
	public T				itemBean;
	public Activity			mActivity;
	public Context			mContext;

	public View getRoot()
	{
		return this.rootView;
	}

	public BaseCustomViewWithSetData(Activity activity)
	{
		// Only this constructor sets mActivity, and mContext holds the application context.
		this.mActivity = activity;
		this.mContext = this.mActivity.getApplicationContext();

		// Inflation uses the Activity, so the layout takes its theme.
		this.inflater = LayoutInflater.from(this.mActivity);
		// Abstract methods are called here, before subclass fields are initialized, so their
		// overrides must not depend on those fields.
		this.rootView = this.inflater.inflate(provideLayoutResourceID(), null);
		ButterKnife.bind(getThisChildObject(), getRoot());
	}

	public BaseCustomViewWithSetData(Context context)
	{
		this.mContext = context;

		this.inflater = LayoutInflater.from(this.mContext);
		this.rootView = this.inflater.inflate(provideLayoutResourceID(), null);
		ButterKnife.bind(getThisChildObject(), getRoot());
	}

	public BaseCustomViewWithSetData(Context context ,ViewGroup viewGroup)
	{
		this.mContext = context;

		this.inflater = LayoutInflater.from(this.mContext);
		this.rootView = this.inflater.inflate(provideLayoutResourceID(),viewGroup,false);
		ButterKnife.bind(getThisChildObject(), getRoot());
	}

	protected abstract void initialize();

	protected abstract Object getThisChildObject();

	public abstract void onDestory();

	protected abstract void dealClickAction(View view);

	/**
	 * initialize is not called by any constructor; it runs on each setData, after itemBean is
	 * updated, and so runs again for every new item.
	 */
	public void setData(T itemBean)
	{
		this.itemBean = itemBean;
		initialize();
	}

	protected abstract int provideLayoutResourceID();

	public void setSomeOnClickListeners(View... views)
	{
		CommonUtils.setSomeOnClickListeners(this, views);
	}
}
