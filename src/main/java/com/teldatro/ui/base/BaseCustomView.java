/*
 * Holder for a view built outside an Activity: each constructor inflates the layout from
 * provideLayoutResourceID, keeps it as the root, and binds ButterKnife fields of
 * getThisChildObject against it. It acts as the OnClickListener for views passed to
 * setSomeOnClickListeners, while onClick, initialize, dealClickAction and onDestory are left to
 * subclasses.
 */
package com.teldatro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldatro.utils.CommonUtils;

public abstract class BaseCustomView implements View.OnClickListener
{
	private LayoutInflater	inflater;
	private View			rootView;
	public Activity			mActivity;
	public Context			mContext;

	protected abstract void initialize();

	public abstract void onDestory();

	protected abstract Object getThisChildObject();

	protected abstract int provideLayoutResourceID();

	protected abstract void dealClickAction(View view);

	public View getRoot()
	{
		return this.rootView;
	}

	/**
	 * Only this constructor sets mActivity; the other two leave it null.
	 */
	public BaseCustomView(Activity activity)
	{
		this.mActivity = activity;
		this.mContext = this.mActivity.getApplicationContext();

		this.inflater = LayoutInflater.from(this.mActivity);
		// provideLayoutResourceID and getThisChildObject run from the superclass constructor,
		// before subclass field initializers, so they must not rely on subclass fields. Inflating
		// with a null root drops the layout's own layout_ attributes.
		this.rootView = this.inflater.inflate(provideLayoutResourceID(), null);
		ButterKnife.bind(getThisChildObject(), getRoot());
	}

	public BaseCustomView(Context context)
	{
		this.mContext = context;

		this.inflater = LayoutInflater.from(this.mContext);
		this.rootView = this.inflater.inflate(provideLayoutResourceID(), null);
		ButterKnife.bind(getThisChildObject(), getRoot());
	}

	public BaseCustomView(Context context ,ViewGroup viewGroup)
	{
		this.mContext = context;

		this.inflater = LayoutInflater.from(this.mContext);
		// The parent supplies layout params only, and attachToRoot is false, so the caller must
		// still add getRoot() to a parent.
		this.rootView = this.inflater.inflate(provideLayoutResourceID(),viewGroup,false);
		ButterKnife.bind(getThisChildObject(), getRoot());
	}

	public void setSomeOnClickListeners(View... views)
	{
		CommonUtils.setSomeOnClickListeners(this, views);
	}

}
