/*
 * Reads the share settings cached as JSON in shared preferences, decides which share targets to
 * show, and sends links, images or videos to other apps. Most share methods first pass the target
 * through checkThirdAppInstalled, then build Umeng media and call ShareAction.share(), which
 * reports the outcome through a listener that shows a success, failure or cancel toast. Each read
 * of the settings parses a fresh ShareKeyModel, so the show-map methods can switch flags off
 * without changing the cache; only saveShareKeyModel writes it back. The video methods skip Umeng
 * and start the target app's own activity with a file Uri.
 */
package com.teldatro.lib_share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import com.alibaba.fastjson.JSONObject;
import com.teldatro.api.AppDataAttach;
import com.teldatro.common.Constants;
import com.teldatro.utils.CommonUtils;
import com.teldatro.utils.ReportErrorUtils;
import com.teldatro.utils.SharedPreferencesUtils;
import com.teldatro.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

public class ShareUtils {
	/**
	 * Codes passed to getShowMap and shareImage(Activity, Bitmap, int...) to hide single entries;
	 * any other int is ignored.
	 */
	public static final int NOT_SHARE_WORKCIRCLE=1;
	public static final int NOT_SHARE_PROBLEM=2;
	/**
	 * Falls back to a new, default ShareKeyModel when nothing is cached, the cached string is
	 * blank, or reading or parsing throws, so callers get a model object in all three cases.
	 */
	public static ShareKeyModel getShareKeyModel(){
		try {
			String model=(String) SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME).getParam(AppDataAttach.getApplicationContext(), ShareConstants.CACHE_SHARE_TYPE,"");
			if(!StringUtils.isBlank(model)){
				return JSONObject.parseObject(model, ShareKeyModel.class);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ShareKeyModel();
	}

	/**
	 * A null model is ignored and leaves the cache as it is; otherwise the old entry is removed
	 * and replaced by the model serialized as JSON.
	 */
	public static void saveShareKeyModel(ShareKeyModel mModel){
		try {
			if (mModel != null) {
				SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME).removeParam(AppDataAttach.getApplicationContext(),
						ShareConstants.CACHE_SHARE_TYPE);
				SharedPreferencesUtils.getInstance(Constants.PREFS.PREFERENCE_NAME).setParam(AppDataAttach.getApplicationContext(),
						ShareConstants.CACHE_SHARE_TYPE, JSONObject.toJSONString(mModel));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缓存的配置中是否开启了任一分享平台
	 */
	public static boolean hasShareKey() {
		// Only these four platform flags count; the other flags read elsewhere in this class, such
		// as IM, PROBLEM or WORKCIRCLE, do not make this true.
		ShareKeyModel mModel=getShareKeyModel();
		if(mModel.isSINA() || mModel.isDING() || mModel.isWECHAT() || mModel.isQQ()){
			return true;
		}
		return false;


	}
	/**
	 * Uses the link from the cached settings when it is not blank, otherwise a fixed download
	 * page.
	 */
	private static String getShareLink(){
		ShareKeyModel mModel=getShareKeyModel();
		if(!StringUtils.isBlank(mModel.getLink())){
			return mModel.getLink();
		}
		return "http://203.0.113.10:8796/mobile/download.html";

	}

	/**
	 * Shares the app's own link with the launcher icon as thumbnail, and title and description
	 * built from string resources; nothing happens beyond a toast when the target app is missing.
	 */
	public static void shareAction(final Activity activity, SHARE_MEDIA shareMedia) {
		if (checkThirdAppInstalled(activity, shareMedia)) {

			UMImage image = new UMImage(activity.getApplicationContext(), R.drawable.ic_launcher);//资源文件
			UMWeb web = new UMWeb(getShareLink());
			// Each template gets the app name as its only format argument.
			web.setDescription(
				String.format(activity.getString(R.string.share_social_content), activity.getString(R.string.app_name)));
			web.setThumb(image);
			web.setTitle(
				String.format(activity.getString(R.string.share_social_title), activity.getString(R.string.app_name)));
			// The listener holds the activity and uses it for each toast, so the activity is kept
			// reachable until the share reports back.
			new ShareAction(activity).setPlatform(shareMedia).withMedia(web).setCallback(new UMShareListener()
			{
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_success));
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_cancel));
				}
			}).share();
		}
	}

	/**
	 * Same as the resource-id overload below with the launcher icon as thumbnail.
	 */
	public static void shareAction(final Activity activity,
		SHARE_MEDIA shareMedia, String title , String desp,String url ) {
		shareAction(activity,shareMedia,R.drawable.ic_launcher,title,desp,url);
	}

	/**
	 * Callers choose the thumbnail by drawable resource id; the URL, title and description go to
	 * the web card unchanged.
	 */
	public static void shareAction(final Activity activity,
								   SHARE_MEDIA shareMedia, int resId, String title , String desp, String url ) {
		if (checkThirdAppInstalled(activity, shareMedia)) {

			UMImage image = new UMImage(activity.getApplicationContext(), resId);//资源文件
			UMWeb web = new UMWeb(url);
			web.setTitle(title);
			web.setThumb(image);
			web.setDescription(desp);
			// Text and subject are set besides the web card, so targets that only take plain text
			// still get the description and title.
			new ShareAction(activity).setPlatform(shareMedia)
				.withText(desp)
				.withSubject(title)
				.withMedia(web)
				.setCallback(new UMShareListener()
			{
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_success));
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_cancel));
				}
			}).share();

		}
	}
	/**
	 * Shares the image at imageUrl as the media itself rather than as a link card, and uses a
	 * second image built from the same URL as its thumbnail.
	 */
	public static void shareActionImageUrl(final Activity activity,
										   SHARE_MEDIA shareMedia, String title , String desp, String imageUrl ) {
		if (checkThirdAppInstalled(activity, shareMedia)) {

			UMImage image = new UMImage(activity.getApplicationContext(), imageUrl);
			image.setThumb(new UMImage(activity.getApplicationContext(), imageUrl));
			new ShareAction(activity).setPlatform(shareMedia)
				.withText(desp)
				.withSubject(title)
				.withMedia(image)
				.setCallback(new UMShareListener()
			{
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_success));
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_cancel));
				}
			}).share();

		}
	}


	/**
	 * Like the other link shares, but the web card gets no thumbnail at all.
	 */
	public static void shareActionUrl(final Activity activity,
										   SHARE_MEDIA shareMedia, String title , String desp, String url ) {
		if (checkThirdAppInstalled(activity, shareMedia)) {

			UMWeb web = new UMWeb(url);
			web.setTitle(title);
			web.setDescription(desp);
			new ShareAction(activity).setPlatform(shareMedia)
				.withText(desp)
				.withSubject(title)
				.withMedia(web)
				.setCallback(new UMShareListener()
			{
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_success));
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_cancel));
				}
			}).share();

		}
	}

	/**
	 * A blank imgUrl falls back to the launcher icon, so the web card always has a thumbnail; for
	 * example an empty string gives R.drawable.ic_launcher, while a non-blank URL is loaded as the
	 * thumbnail.
	 */
	public static void shareAction(final Activity activity,
										SHARE_MEDIA shareMedia, String imgUrl, String title , String desp, String url ) {
		if (checkThirdAppInstalled(activity, shareMedia)) {

			UMImage image = StringUtils.isBlank(imgUrl)? new UMImage(activity.getApplicationContext(), R.drawable.ic_launcher) :new UMImage(activity.getApplicationContext(), imgUrl);
			UMWeb web = new UMWeb(url);
			web.setTitle(title);
			web.setThumb(image);
			web.setDescription(desp);
			new ShareAction(activity).setPlatform(shareMedia)
				.withText(desp)
				.withSubject(title)
				.withMedia(web)
				.setCallback(new UMShareListener()
			{
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_success));
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_cancel));
				}
			}).share();

		}
	}
	/**
	 * Shares a bitmap as an image with no text, using the same bitmap as its own thumbnail.
	 */
	public static void shareImage(Activity activity, SHARE_MEDIA shareMedia, Bitmap bitmap) {
		if (checkThirdAppInstalled(activity, shareMedia)) {
			UMImage image = new UMImage(activity.getApplicationContext(), bitmap);
			image.setThumb(new UMImage(activity.getApplicationContext(), bitmap));


			new ShareAction(activity).setPlatform(shareMedia)
			.withMedia(image)
			.setCallback(new UMShareListener()
			{
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_success));
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_cancel));
				}
			}).share();

		}
	}

	/**
	 * The install check here scans the package list through isAppAvailable instead of asking
	 * Umeng, so this path works without the Umeng setup.
	 */
	public static void sendVideoToWECHAT(Activity activity, String videoFilePath){
		if(!isAppAvailable(activity, "com.tencent.mm")){
			CommonUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
			return;
		}
		try{
			Intent intent = new Intent();
			// An explicit component targets one activity of that package; if it is not there,
			// startActivity throws and the catch below reports it.
			intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
			intent.setAction(Intent.ACTION_SEND);
			// setFlags replaces every flag, so it must come before addFlags or the Uri grant flags
			// would be lost.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setType("video/mp4");
			// 放开 VmPolicy，允许传递 file:// Uri
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// A policy built with no detect calls turns off all VM checks for the whole
				// process, not just this call, and it stays that way afterwards.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			}
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoFilePath)));
			activity.startActivity(intent);
		}catch (Exception e){
			// Any failure is printed, sent through ReportErrorUtils, and shown as the generic
			// share failure toast; nothing is thrown to the caller.
			e.printStackTrace();
			ReportErrorUtils.postCatchedException(e);
			CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
		}
	}
	/**
	 * Same steps as sendVideoToWECHAT, with the other package, its JumpActivity component and its
	 * own not-installed toast.
	 */
	public static void sendVideoToQQ(Activity activity, String videoFilePath){
		if(!isAppAvailable(activity, "com.tencent.mobileqq")){
			CommonUtils.showToast(activity, activity.getString(R.string.share_no_qq));
			return;
		}
		try{
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
			intent.setAction(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setType("video/mp4");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			}
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoFilePath)));
			activity.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
			ReportErrorUtils.postCatchedException(e);
			CommonUtils.showToast(activity, activity.getString(R.string.share_failed));
		}
	}
	/**
	 * Linear search of the installed packages (flags 0) for an exact name match; a null list
	 * counts as not installed.
	 */
	public static boolean isAppAvailable(Context context, String packageName) {
		final PackageManager pckMan = context.getPackageManager();
		List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
		if (packageInfo != null){
			for (int i = 0; i < packageInfo.size(); i++){
				String packName = packageInfo.get(i).packageName;
				if(packName.equals(packageName)){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 获取需要分享的形式
	 * @param isShoppingGuide 为 true 时隐藏问题、工作圈和 IM
	 */
	public static ShareKeyModel getTotalShowMap(boolean isShoppingGuide) {
		// SINA is always switched off here; with isShoppingGuide true, PROBLEM, WORKCIRCLE and IM
		// are switched off as well, and all other flags keep their cached values.
		ShareKeyModel showMap = getShareKeyModel();
		showMap.setSINA(false);
		if (isShoppingGuide) {
			showMap.setPROBLEM(false);
			showMap.setWORKCIRCLE(false);
			showMap.setIM(false);
		}
		return showMap;
	}

	/**
	 * With no arguments, only SINA and IM are hidden; for example getShowMap(NOT_SHARE_PROBLEM)
	 * hides SINA, IM and PROBLEM while WORKCIRCLE keeps its cached value.
	 */
	public static ShareKeyModel getShowMap(int... notShareType) {
		ShareKeyModel showMap = getShareKeyModel();
		showMap.setSINA(false);  //不统计微博
		showMap.setIM(false); //  本地过滤 IM
		// Duplicate codes have no further effect, since each one only sets a flag to false.
		for (int type : notShareType) {
			if (type == NOT_SHARE_WORKCIRCLE) {
				showMap.setWORKCIRCLE(false);
			}
			if (type == NOT_SHARE_PROBLEM) {
				showMap.setPROBLEM(false);
			}
		}
		return showMap;
	}
	/**
	 * Opens the share bar with getShowMap's flags and handles the item the user taps.
	 */
	public static void shareImage(final Activity activity, final Bitmap bitmap , int... notShareType) {
		ShareModeBar.showShareMode(activity, getShowMap(notShareType),
			new ShareModeBar.OnShareModeBarClickListener() {
				@Override
				public void onItemClick(String id) {
					SHARE_MEDIA shareMedia = null;
					// Only the WECHAT and WECHAT_FRIEND ids map to a platform; other ids leave
					// shareMedia null and the tap does nothing here.
					switch (id) {
						case ShareConstants.ShareTypeName.WECHAT:
							shareMedia = SHARE_MEDIA.WEIXIN;
							break;
						case ShareConstants.ShareTypeName.WECHAT_FRIEND:
							shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
							break;
					}
					if (shareMedia != null) {
						// Without a bitmap the tap falls back to sharing the app's default link
						// card.
						if (bitmap != null) {
							ShareUtils.shareImage(activity,
								shareMedia,
								bitmap);
						}else {
							ShareUtils.shareAction(activity,
								shareMedia
							);
						}
					}
				}

				@Override
				public void onCancelClick() {

				}
			}, null);
	}


	/**
	 * 判断分享的第三方支持情况
	 */
	private static boolean checkThirdAppInstalled(Activity activity, SHARE_MEDIA shareMedia) {
		// Only WEIXIN, WEIXIN_CIRCLE, QQ and DINGTALK are checked, and WEIXIN_CIRCLE is checked by
		// asking about WEIXIN; every other platform goes on to sharing with no check and no toast.
		switch (shareMedia) {
			case WEIXIN:
			case WEIXIN_CIRCLE:
				if (!UMShareAPI.get(activity).isInstall(activity,
					SHARE_MEDIA.WEIXIN)) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
					return false;
				}
				break;
			case QQ:
				if (!UMShareAPI.get(activity).isInstall(activity,
					SHARE_MEDIA.QQ)) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_no_qq));
					return false;
				}
				break;
			case DINGTALK:
				if (!UMShareAPI.get(activity).isInstall(activity,
					SHARE_MEDIA.DINGTALK)) {
					CommonUtils.showToast(activity, activity.getString(R.string.share_no_dingtalk));
					return false;
				}
				break;
		}
		return true;
	}

}
