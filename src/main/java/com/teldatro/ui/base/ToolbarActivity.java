/*
 * Builds a toolbar-topped screen on top of BaseActivity. initToolBar inflates the subclass layout,
 * finds the app bar, toolbar and title views, installs the toolbar as the support action bar, and
 * sets up a back arrow and a centered title according to overridable hooks. The up button, the
 * toolbar arrow and the hardware back key each pass through onNavigationClick, which decides
 * whether the screen hides the keyboard and finishes. Helpers slide the app bar in or out, and
 * onDestroy drops two queued handler messages.
 */
package com.teldatro.ui.base;

import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.teldatro.lib_common.R;
import com.teldatro.utils.CommonUtils;
import com.teldatro.widget.ExpandIconView;

public abstract class ToolbarActivity extends BaseActivity {

	/**
	 * Message codes that onDestroy removes from mHandler if still pending.
	 */
	public static final int MSG_GET_USERSIGN = 4112;
	public static final int MSG_INIT_APP = 4113;

	protected Toolbar			    mToolbar;
	protected AppBarLayout		    mAppBar;
	protected LinearLayout          mTitleLayout;
	protected AppCompatTextView     mTitle;
	protected ExpandIconView	    mExpandView;
	/**
	 * Tracks whether hideOrShowToolbar last left the app bar hidden; hideOrShowAppbar does not
	 * update it.
	 */
	protected boolean               mIsHidden = false;

	protected abstract int provideContentViewId();

	@Override
	protected void initToolBar() {
		super.initToolBar();

		// The layout must be set before the lookups below, and each lookup yields null if the
		// layout lacks that id.
		setContentView(provideContentViewId());

		mAppBar = findViewById(R.id.app_bar_layout);
		mToolbar = findViewById(R.id.toolbar);
		mTitleLayout = findViewById(R.id.toolbar_title_layout);
		mTitle = findViewById(R.id.toolbar_title);
		mExpandView = findViewById(R.id.toolbar_title_action);

		// Without both the toolbar and the app bar, no action-bar setup runs.
		if (mToolbar != null && mAppBar != null) {

			setHeightAndPadding(this, mToolbar);

			mToolbar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onToolbarClick();
				}
			});

			// Cleared before installing so the framework title starts empty; visible text goes to
			// mTitle through onTitleChanged.
			mToolbar.setTitle("");
			setSupportActionBar(mToolbar);

			ActionBar mActionBar = getSupportActionBar();

			//左键，默认显示返回键
			if (canBack() && mActionBar != null) {
				mToolbar.setNavigationIcon(R.drawable.back_selector);
				mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Returning false from onNavigationClick keeps the screen open, so a
						// subclass can intercept back.
						if (onNavigationClick()) {
							CommonUtils.hideInputMethod(getBaseApplicationContext(), view);
							ActivityCompat.finishAfterTransition(ToolbarActivity.this);
						}
					}
				});
			}

			//toolbar的中间内容
			if(titleMiddle() && mActionBar != null){
				// The centered mTitle replaces the action bar's built-in title.
				mActionBar.setDisplayShowTitleEnabled(false);
				if(mTitle != null){
					mTitle.setVisibility(View.VISIBLE);
				}
				if(mTitleLayout != null){
					mTitleLayout.setVisibility(View.VISIBLE);
					if(mExpandView != null){
						// The arrow starts in the MORE state; setExpandView flips it.
						mExpandView.setState(ExpandIconView.MORE, true);
						mExpandView.setVisibility(hasDropDown() ? View.VISIBLE : View.GONE);
					}
				}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// View.setElevation exists only from API 21.
				mAppBar.setElevation(10.6f);
			}
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if(mTitle != null){
			mTitle.setText(title);
		}
	}

	public void onToolbarClick() {
	}

	public boolean titleMiddle(){
		return true;
	}

	public boolean hasDropDown(){
		return false;
	}

	public boolean canBack() {
		return true;
	}

	public boolean onNavigationClick() {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();

		// The up item is consumed even when onNavigationClick vetoes finishing.
		if (itemId == android.R.id.home) {

			if (onNavigationClick()) {
				if(mToolbar != null){
					CommonUtils.hideInputMethod(this, mToolbar);
				}
				ActivityCompat.finishAfterTransition(this);
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default back handling never runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){


			if (onNavigationClick()) {
				if(mToolbar != null){
					CommonUtils.hideInputMethod(this, mToolbar);
				}
				ActivityCompat.finishAfterTransition(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void setExpandView(){
		// Requires the layout to contain the expand icon view.
		mExpandView.switchState();
	}

	protected void setAppBarAlpha(float alpha){
		// Requires the layout to contain the app bar.
		mAppBar.setAlpha(alpha);
	}

	protected void hideOrShowToolbar(){
		if(mAppBar != null){
			// Example: a visible bar gives false, so it slides up by its height, then the flag
			// becomes true and the bar is set to GONE.
			mIsHidden = (mAppBar.getVisibility() == View.GONE);
			//直接通过setVisibility会导致AppBarLayout的y轴瞬间移动.
			mAppBar.animate()
					.translationY(mIsHidden ? 0 : -mAppBar.getHeight())
					.setInterpolator(new DecelerateInterpolator(2.0f))
					.start();
			mIsHidden = !mIsHidden;
			mAppBar.setVisibility(mIsHidden? View.GONE:View.VISIBLE);
		}
	}

	protected void hideOrShowAppbar(boolean isHide){

		if(mAppBar != null){
			//直接通过setVisibility会导致AppBarLayout的y轴瞬间移动.
			mAppBar.animate()
					.translationY(isHide ? -mAppBar.getHeight() : 0)
					.setInterpolator(new DecelerateInterpolator(2.0f))
					.start();
			// Visibility changes as soon as the animation starts; mIsHidden is left as it was.
			mAppBar.setVisibility(isHide? View.GONE:View.VISIBLE);
		}
	}

	/**
	 * Ignores every message unless a subclass overrides it.
	 */
	@Override
	protected void handlerMessage(Message msg) {}

	@Override
	protected void onDestroy() {
		// Done before super.onDestroy so queued messages are not delivered to a destroyed screen.
		mHandler.removeMessages(MSG_GET_USERSIGN);
		mHandler.removeMessages(MSG_INIT_APP);
		super.onDestroy();
	}

}
