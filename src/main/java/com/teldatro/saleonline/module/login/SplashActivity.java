/*
 * Startup router: if LoginUtils has a cached user, it waits one second and then goes to
 * HomeActivity; otherwise it goes to LoginActivity at once. The handler is created only on the
 * delayed path. onDestroy cancels its pending runnable, so leaving early does not launch the home
 * screen later.
 */
package com.teldatro.saleonline.module.login;

import android.os.Handler;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.ui.base.ToolbarActivity;

public class SplashActivity extends ToolbarActivity {

    /**
     * user实体类，用于判断用户是否登录
     */
    private User user;

    private Handler mHandler;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

        immersive(0, false);

        user = LoginUtils.getUserCache();

        if(user!=null){
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readyGoThenKill(HomeActivity.class);
                }
            },1000);
        }else{
            readyGoThenKill(LoginActivity.class);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
