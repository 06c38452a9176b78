/*
 * Login screen that offers phone and WeChat sign-in. initViews makes the bar immersive, sets the
 * layout and wires the click handlers in addEvents. The phone button posts a notification and then
 * moves to PhoneLoginActivity. The WeChat area puts a fresh random value in the public static
 * uuid, checks that the WeChat client is installed, sends a SendAuth request and closes this
 * screen. The teldatro, QQ and Weibo views are bound but get no handlers here.
 */
package com.teldatro.saleonline.module.login;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.ui.base.ToolbarActivity;
import com.teldatro.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

public class LoginActivity extends ToolbarActivity {

    @BindView(R.id.ll_wechat)
    LinearLayout wechatLl;
    @BindView(R.id.btn_phone)
    Button phoneBtn;
    @BindView(R.id.rl_teldatro)
    RelativeLayout teldatroRl;
    @BindView(R.id.rl_qq)
    RelativeLayout qqRl;
    @BindView(R.id.rl_weibo)
    RelativeLayout weiBoRl;

    //此唯一标识用于判断微信
    public static String uuid;

    //创建IWXAPI接口实例对象
    private IWXAPI iwxapi;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        immersive(0, false);

        setContentView(R.layout.activity_login);

        addEvents();


    }

    private void addEvents() {
        // Posts a local notification and opens the phone login.
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                        .setContentTitle("标题")
                        .setContentText("内容")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ico_address)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ico_back_black));
                // Notification id 1 is fixed, so each tap replaces the earlier notification from
                // this screen rather than adding another one.
                notificationManager.notify(1,builder.build());
                readyGo(PhoneLoginActivity.class);
            }
        });

        wechatLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //UUID Universal Unique Identifier(通用唯一识别码）
                uuid = UUID.randomUUID().toString();
                //实例化
                iwxapi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
                //判断是否安装了微信客户端
                if (!iwxapi.isWXAppInstalled()) {
                    CommonUtils.showToast(LoginActivity.this, "未安装微信客户端，请先下载");
                    // Returning here means no auth request is built or sent and the login screen
                    // stays open.
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // scope snsapi_userinfo asks for profile access, and WeChat sends state back with
                // the response so the receiver can match it to this request.
                req.state = "wechat_sdk_demo_test";
                //发起请求微信授权
                iwxapi.sendReq(req);
                // The activity closes right after sending, so it is no longer on the back stack
                // when the WeChat response arrives.
                finish();
            }
        });
    }
}
