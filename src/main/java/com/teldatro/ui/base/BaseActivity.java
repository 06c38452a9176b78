/*
 * Base Activity that wires common plumbing around a subclass's screen: EventBus registration, a
 * main-thread Handler that forwards to handlerMessage, ButterKnife binding on setContentView, and
 * a per-instance HTTP task key. onCreate registers and builds the handler, then runs initToolBar
 * and initViews in that order, and onDestroy undoes the registration and cancels any countdown. It
 * also holds optional SmartRefreshLayout helpers that do nothing until a subclass assigns
 * mSmartRefreshLayout. It runs one verification-code countdown at a time, guarded by isRun. It
 * gates code behind runtime permissions through a single pending PermissionCallback that
 * onRequestPermissionsResult resolves.
 */
package com.teldatro.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.teldatro.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

abstract class BaseActivity
		extends
			AppCompatActivity
		implements
			HttpCycleContext
{

	private static final String	TAG				= BaseActivity.class.getSimpleName();

	/**
	 * Shared by both countdown flavors, so only one countdown runs at a time; a start call while
	 * it is true is ignored.
	 */
	private boolean				isRun			= false;

	protected Context			mContext;

	/**
	 * Null until onCreate runs; afterwards every message posted to it is handled on the main
	 * thread by handlerMessage.
	 */
	public Handler				mHandler		= null;

	private CountDownTimer		timer;

	protected long				startTime;

	/**
	 * Built from this instance's hashCode, so each activity instance reports its own key through
	 * getHttpTaskKey.
	 */
	protected final String		HTTP_TASK_KEY	= "HttpTaskKey_" + hashCode();

	/**
	 * Never assigned in this class; a subclass must set it, and until then loadFinish,
	 * refreshFinish, setRefresh and enableRefresh return without doing anything.
	 */
	public SmartRefreshLayout	mSmartRefreshLayout;
	//刷新加载延时
	protected int				REFRESH_DELAY	= 400;

	/**
	 * 处理异步消息
	 * 
	 * @param msg
	 */
	protected abstract void handlerMessage(Message msg);

	/**
	 * 初始化控件
	 */
	protected abstract void initViews();

	@Override
	public String getHttpTaskKey() {
		return HTTP_TASK_KEY;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("-------tt", getApplication().toString());
		// The isRegistered check keeps a repeated onCreate from registering twice, since EventBus
		// rejects registering the same subscriber again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Bound to the main looper, so handlerMessage always runs on the UI thread, even when
		// messages are sent from background threads.
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handlerMessage(msg);
			}
		};
		super.onCreate(savedInstanceState);
		mContext = this;
		// initToolBar runs before initViews, so views set up in initViews can rely on a toolbar an
		// override has already configured.
		initToolBar();
		initViews();
	}

	/**
	 * Binding here means ButterKnife fields are populated only after a layout is set through this
	 * int overload, and any code that reads them must run after that call.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		//绑定ButterKnife
		ButterKnife.bind(this);
	}

	public Context getBaseApplicationContext() {
		return getApplicationContext();
	}

	/**
	 * 初始化ToolBar,如果需要,则重写它
	 */
	protected void initToolBar() {

	};

	public void loadFinish() {
		if (null != mSmartRefreshLayout) mSmartRefreshLayout.finishLoadmore();
	}

	public void refreshFinish() {
		if (null != mSmartRefreshLayout) {
			mSmartRefreshLayout.finishLoadmore();
			mSmartRefreshLayout.finishRefresh();
		}
	}

	/**
	 * With refresh true, a refresh starts automatically after delayed milliseconds; with false,
	 * both load-more and refresh are ended after that delay.
	 */
	public void setRefresh(boolean refresh, int delayed) {
		if (null == mSmartRefreshLayout) return;
		if (refresh) {
			mSmartRefreshLayout.autoRefresh(delayed);
		} else {
			mSmartRefreshLayout.finishLoadmore(delayed);
			mSmartRefreshLayout.finishRefresh(delayed);
		}
	}

	/**
	 * 沉浸式状态栏,第一个参数为状态栏背景颜色,第二个为状态栏字体是否黑色
	 * 
	 * @param color
	 * @param flag
	 */
	public void immersive(int color, boolean flag) {
		// Below KitKat nothing changes; KitKat and KitKat-watch only get a translucent status bar,
		// and color and flag are applied from Lollipop on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			// These layout flags let the content draw under the status bar, so callers usually pad
			// the top with setHeightAndPadding.
			int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			// With flag false, SYSTEM_UI_FLAG_VISIBLE is zero, so ui keeps only the two layout
			// flags and the status bar icons stay light.
			ui |= flag ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE;
			window.getDecorView().setSystemUiVisibility(ui);
		} else {
			// On KitKat a status bar color can't be set, so only the translucent flag is applied
			// and the color argument is ignored.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's status_bar_height dimension; if the lookup returns 0, the method
		// returns 0 and callers add no extra space.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	public void setHeightAndPadding(Context context, final View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The view's height must already be a fixed pixel size; for example, a 56 px toolbar with
		// a 24 px status bar becomes 80 px tall with 24 px more top padding, which keeps its
		// content below the bar. The view must already have layout params.
		layoutParams.height += getStatusBarHeight(context);
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
				view.getPaddingRight(), view.getPaddingBottom());
	}

	public void releaseRefreshStatus() {
		// Unlike the other refresh helpers, this one expects mSmartRefreshLayout to be assigned,
		// and it ends only the pull-down refresh.
		mSmartRefreshLayout.finishRefresh();
	}

	/**
	 * Starts a refresh at once, or ends load-more and refresh after a fixed 200 ms.
	 */
	public void setRefresh(boolean refresh) {
		if (null == mSmartRefreshLayout) return;

		if (refresh) {
			mSmartRefreshLayout.autoRefresh(0);
		} else {
			mSmartRefreshLayout.finishLoadmore(200);
			mSmartRefreshLayout.finishRefresh(200);
		}
	}

	public void requestDataRefresh() {};

	public void loadMoreData() {

	}

	/**
	 * 关闭刷新上拉,和下拉
	 * 
	 * @param isRefresh
	 * @param isLoadMore
	 */
	public void enableRefresh(boolean isRefresh, boolean isLoadMore) {
		if (null != mSmartRefreshLayout) {
			mSmartRefreshLayout.setEnableRefresh(isRefresh);
			mSmartRefreshLayout.setEnableLoadmore(isLoadMore);
		}
	}

	/**
	 * 初始化刷新控件
	 */
	public void initRefresh() {
		// Starts an automatic refresh after REFRESH_DELAY, 400 ms unless a subclass changes it.
		setRefresh(true, REFRESH_DELAY);
	}

	/*----------------------------------------------------------------------------------------------------------*/
	// 页面跳转辅助方法
	protected void readyGo(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	protected void readyGo(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	protected void readyGoThenKill(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		// finish runs after startActivity, so this activity leaves the back stack and the new one
		// replaces it.
		finish();
	}

	protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	protected void readyGoForResult(Class<?> clazz, int requestCode) {
		Intent intent = new Intent(this, clazz);
		// requestCode comes back in onActivityResult, where the caller must tell this result apart
		// from others.
		startActivityForResult(intent, requestCode);
	}

	protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the onCreate registration and stops a running countdown, so no tick can touch
		// this activity's button after it is destroyed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Subscribe
	public void onEvent(String str) {

	}

	/**
	 * 开始倒数计时
	 */
	public void startCountdown(final Button sendVerCodeButton, final int stringId) {
		// Counts down 60 seconds in 1-second ticks and disables the button while it runs; a call
		// made during a countdown is ignored.
		if (!isRun) {
			isRun = true;
			timer = new CountDownTimer(60000, 1000) {
				public void onTick(long millisUntilFinished) {
					// For example, 45300 ms left shows 45 followed by the R.string.second text.
					sendVerCodeButton.setText(
							(millisUntilFinished / 1000) + getString(R.string.second));
					sendVerCodeButton.setEnabled(false);
				}

				public void onFinish() {
					sendVerCodeButton.setEnabled(true);
					sendVerCodeButton.setText(getResources().getString(stringId));
					// Only a normal finish or closeCountdown clears isRun, so a new countdown can
					// start after either of them.
					isRun = false;
				}
			};
			timer.start();
		}
	}

	/**
	 * isRun stays true until closeCustomCountdown or closeCountdown runs, because the passed
	 * timer's own finish never clears it.
	 */
	public void startCustomCountdown(CountDownTimer countDownTimer) {
		if (!isRun) {
			isRun = true;
			timer = countDownTimer;
			timer.start();
		}
	}

	/**
	 * 判断倒数计时是否正在进行
	 */
	public boolean isCountdownRunning() {
		return isRun;
	}

	/**
	 * 关闭倒数计时
	 */
	public void closeCountdown(Button sendVerCodeButton, int stringId) {
		// isRun is cleared even when no timer exists; the button is restored only when a timer was
		// still held.
		isRun = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
			sendVerCodeButton.setEnabled(true);
			sendVerCodeButton.setText(getResources().getString(stringId));
		}
	}

	public void closeCustomCountdown() {
		isRun = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/*-----------------------------------------------------------------------------------------------*/

	private int						permissionRequestCode	= 88;

	/**
	 * Holds one pending callback, so a second request made before the first result arrives
	 * replaces the first callback.
	 */
	private PermissionCallback		permissionRunnable;

	/**
	 * If the permissions are already granted, or the device runs below Android M, hasPermission
	 * runs at once. Otherwise the callback waits for onRequestPermissionsResult, which calls
	 * hasPermission or noPermission.
	 */
	public void performCodeWithPermission(String permissionDescription, PermissionCallback callbackRunnable,
			String... permissions) {
		// An empty permission list returns before the callback is stored, so neither callback
		// method runs.
		if (permissions.length == 0) {
			return;
		}
		permissionRunnable = callbackRunnable;
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !checkPermissionGranted(permissions)) {
			requestPermission(permissionDescription, permissionRequestCode, permissions);
		} else if (permissionRunnable != null) {
			permissionRunnable.hasPermission();
			permissionRunnable = null;
		}
	}

	/**
	 * hasPermission runs when every requested permission is granted; noPermission runs when any is
	 * denied or the result array is empty.
	 */
	public interface PermissionCallback {
		void hasPermission();

		void noPermission();
	}

	private boolean checkPermissionGranted(final String[] permissions) {
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private void requestPermission(String permissionDescription, final int permissionRequestCode,
			final String[] permissions) {
		// The dialog has only an allow button; if it is dismissed, no request is made and the
		// stored callback stays pending.
		if (shouldShowRequestPermissionRationale(permissions)) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.prompt))
					.setMessage(permissionDescription)
					.setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(BaseActivity.this, permissions, permissionRequestCode);
						}
					})
					.show();
		} else {
			ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
		}
	}

	/**
	 * Returns true as soon as any permission needs a rationale, and false for an empty array.
	 */
	private boolean shouldShowRequestPermissionRationale(final String[] permissions) {
		boolean result = false;
		for (String permission : permissions) {
			result = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			if (result) {
				break;
			}
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes go to the superclass, so fragments and other requests
		// still get theirs.
		if (requestCode == permissionRequestCode) {
			if (verifyPermissions(grantResults)) {
				if (permissionRunnable != null) {
					permissionRunnable.hasPermission();
					permissionRunnable = null;
				}
			} else {
				if (permissionRunnable != null) {
					permissionRunnable.noPermission();
					permissionRunnable = null;
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Check that all given permissions have been granted by verifying that each entry in the given array is of the
	 * value
	 * {@link PackageManager#PERMISSION_GRANTED}.
	 *
	 * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
	 */
	public boolean verifyPermissions(int[] grantResults) {
		// At least one result must be checked.
		if (grantResults.length < 1) {
			return false;
		}
		// Verify that each required permission has been granted,
		// otherwise return false.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

}
