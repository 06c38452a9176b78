/*
 * Sets up process-wide services once, when Android creates the application object. onCreate first
 * stores the instance in a static field and hands it to AppDataAttach. It then configures the HTTP
 * manager, registers with the WeChat SDK, and initialises the router, the local database, Fresco
 * and the OSS helper. Last, it records the screen size and installs the text and default header
 * and footer for SmartRefreshLayout. The static fields mBaseApplication and mWxApi are shared with
 * the rest of the process, and getWidth and getHeight return the values captured during onCreate.
 */
package com.teldatro.saleonline;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.oblaria.okhttplib.okhttp.OkHttpConfiguration;
import com.oblaria.okhttplib.okhttp.OkHttpManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.teldatro.api.AppDataAttach;
import com.teldatro.lib_oss.OssCreateManager;
import com.teldatro.saleonline.module.greendao.utils.GreenDaoUtil;
import com.teldatro.utils.glide.GalleryUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /**
     * Set only in onCreate, so any read before the application has been created sees null.
     */
    private static BaseApplication mBaseApplication;

    /**
     * 微信实例
     */
    private static IWXAPI mWxApi;
    //微信AppID
    public static final String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * Returns the object stored at the start of onCreate, and null if called before that.
     */
    public static BaseApplication getInstance() {
        return mBaseApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any other setup so that code called later in onCreate can already reach
        // the application through getInstance; setSmartRefreshStyle below takes its context from
        // this field.
        mBaseApplication = this;
        AppDataAttach.attachContext(this);

        initHttp();
        initWXSDK();
        initARouter();
        initGreendao();
        // Downsampling lets Fresco's pipeline decode an image at a reduced size whenever a resize
        // is requested, instead of decoding it full size and scaling afterwards.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
        OssCreateManager.getInstance().setApkName("saleonline");

        GalleryUtils.setGalleryTheme(this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The pixel size of the default display is read once, here. This code does not refresh
        // width and height later, for example after a rotation.
        windowManager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;// 获取屏幕分辨率宽度
        height = dm.heightPixels;
        setSmartRefreshStyle(mBaseApplication.getApplicationContext());
    }

    private void initARouter() {
        ARouter.init(this);
    }

    /**
     * Package-private and left at 0 until onCreate fills them in.
     */
    int width;
    int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 注册到微信
     */
    private void initWXSDK() {
        // The third argument turns on the SDK's signature check. registerApp registers WX_APPID
        // with the WeChat client.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        mWxApi.registerApp(WX_APPID);
        // The receiver registers the app id again each time the refresh broadcast arrives. It is
        // registered on the application, so it stays active for as long as the process runs.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mWxApi.registerApp(WX_APPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 初始化OkHttp
     */
    private void initHttp() {
        // Debug mode is on and connection failures are not retried. The configuration is built and
        // passed to init before the base URLs are set on the manager.
        OkHttpConfiguration.Builder builder = new OkHttpConfiguration.Builder();
        builder.setDebug(true);
        builder.setRetryOnConnectionFailure(false);
        OkHttpManager.getInstance().init(builder.build());
        OkHttpManager.getInstance().setUrlHead("https://www.shop.example/");
        OkHttpManager.getInstance().setPlatformUrl("https://api.platform.example/m.api");
        OkHttpManager.getInstance().setReturnSocketException(false);
    }

    /***
     * 初始化数据库
     */
    public void initGreendao() {
        // Uses the application context, so the database is not tied to the lifetime of any
        // activity.
        GreenDaoUtil.initDataBase(getApplicationContext());
    }

    /**
     * Overwrites the static text constants of ClassicsHeader and ClassicsFooter with localised
     * strings, then installs the default creators used by SmartRefreshLayout. Because both are
     * static, they apply to every refresh layout created later in the process, which is why this
     * runs in onCreate, before any screen is built.
     */
    private void setSmartRefreshStyle(Context context) {

        ClassicsHeader.REFRESH_HEADER_PULLDOWN = context.getString(R.string.header_pull_down);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(R.string.header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(R.string.header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(R.string.header_finished);
        ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(R.string.header_failed);
        ClassicsHeader.REFRESH_HEADER_LASTTIME = context.getString(R.string.header_last_time);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = context.getString(R.string.footer_pull_up);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(R.string.footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(R.string.footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.footer_failed);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = context.getString(R.string.footer_all_loaded);

        // Allows vector drawables to be loaded from resources through AppCompat on older
        // platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Every layout that has no header of its own gets a MaterialHeader with the bezier wave,
        // and its primary colours are set to transparent and black.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((headerContext, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.black);
            return new MaterialHeader(headerContext).setShowBezierWave(true);
        });
        // Default footer: a ClassicsFooter in Translate style, which moves together with the
        // content as it is pulled up.
        SmartRefreshLayout.setDefaultRefreshFooterCreater((footerContext, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.black);
            return new ClassicsFooter(footerContext).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

}
