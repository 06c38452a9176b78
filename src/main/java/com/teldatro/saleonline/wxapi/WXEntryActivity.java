/*
 * Receives the result of a WeChat authorization request and turns it into an app login. initViews
 * shows a loading state and hands the launching intent to the WeChat API, which calls back onReq
 * or onResp on this activity. onResp shows content, then either returns to LoginActivity on denial
 * or cancel, or passes the auth code to getUserInfo. getUserInfo sends the code through LoginApi
 * and, depending on the reply, caches the user and opens HomeActivity or goes back to
 * LoginActivity with a toast.
 */
package com.teldatro.saleonline.wxapi;

import android.content.Intent;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.api.login.LoginApi;
import com.teldatro.saleonline.api.login.LoginParamSet;
import com.teldatro.saleonline.bean.BaseIsErrorData;
import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.saleonline.module.login.LoginActivity;
import com.teldatro.ui.base.ToolbarActivity;
import com.teldatro.utils.CommonUtils;
import com.teldatro.utils.GsonUtils;
import com.teldatro.utils.StringUtils;
import com.teldatro.widget.StateView;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends ToolbarActivity implements IWXAPIEventHandler {

    private String Tag = WXEntryActivity.class.getSimpleName();

    /**
     * Bound by WXEntryActivity_ViewBinding; it stays in its loading state from initViews until
     * onResp arrives.
     */
    @BindView(R.id.entry_state)
    StateView stateView;

    @Override
    protected void initViews() {
        immersive(0, true);
        stateView.showLoading();
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        // handleIntent dispatches the intent's WeChat payload to onReq or onResp of the handler
        // passed as the second argument, here this activity.
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.i(Tag, "onRep");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i(Tag, "onResp");
        // Content is shown before the switch, so every error code, including those that fall to
        // default, clears the loading view; only the denied and cancelled cases call finish
        // directly here.
        stateView.showContent();
        Intent intent = new Intent(this, LoginActivity.class);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //jujue
                CommonUtils.showToast(this, getResources().getString(R.string.login_wx_error));
                startActivity(intent);
                finish();
                KLog.i(Tag, "jujue");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //quxiao
                CommonUtils.showToast(this, getResources().getString(R.string.login_wx_cancel));
                startActivity(intent);
                finish();
                KLog.i(Tag, "quxiao");
                break;
            case BaseResp.ErrCode.ERR_OK:
                KLog.i(Tag, "成功");
                // The cast assumes the response came from a SendAuth request; any other response
                // type arriving with ERR_OK would throw ClassCastException here.
                SendAuth.Resp sendAuth = (SendAuth.Resp) baseResp;
                KLog.i(Tag, sendAuth.state);
                // A state equal to LoginActivity.uuid only logs code and country; a null state or
                // any other value sends the code on to getUserInfo.
                if (sendAuth.state != null && sendAuth.state.equals(LoginActivity.uuid)) {
                    KLog.i(Tag, sendAuth.code);
                    KLog.i(Tag, sendAuth.country);
                } else {
                    getUserInfo(sendAuth.code);
                }
                break;
            // Other error codes leave the activity open on its content view with no navigation.
            default:
                break;
        }
    }

    private void getUserInfo(String code) {
        // A blank or null code does nothing, so the activity stays on screen without navigating.
        if (!StringUtils.isBlank(code)) {
            LoginApi.getInstance().weixinLogin(LoginParamSet.wxLogin(this, code), new OnResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        // The reply is parsed as BaseIsErrorData wrapping a User; a parse failure,
                        // or a null result making the isIsError call throw, drops into the catch
                        // below.
                        BaseIsErrorData<User> baseIsErrorData = GsonUtils.fromJson(response, new TypeToken<BaseIsErrorData<User>>() {
                        }.getType());
                        // Only a reply whose error flag is false caches the user through
                        // LoginUtils before moving to HomeActivity.
                        if (!baseIsErrorData.isIsError()) {
                            LoginUtils.saveUserCache(baseIsErrorData.getData());
                            readyGoThenKill(HomeActivity.class);
                        } else {
                            readyGoThenKill(LoginActivity.class);
                            CommonUtils.showToast(WXEntryActivity.this, baseIsErrorData.getMessage());
                        }
                    } catch (Exception e) {
                        KLog.i(Tag, e.toString());
                        readyGoThenKill(LoginActivity.class);
                        CommonUtils.showToast(WXEntryActivity.this, "登录失败，请重试");
                    }
                }

                @Override
                protected void onSuccessError(String errorCode, String errorMessage) {
                    super.onSuccessError(errorCode, errorMessage);
                    // The server-error and transport-failure callbacks both clear any cached user
                    // before returning to LoginActivity, whereas a flagged error inside onSuccess
                    // leaves the cache untouched.
                    LoginUtils.clearUserCache();
                    readyGoThenKill(LoginActivity.class);
                    CommonUtils.showToast(WXEntryActivity.this, errorMessage);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    super.onFailure(errorCode, errorMessage);
                    LoginUtils.clearUserCache();
                    readyGoThenKill(LoginActivity.class);
                    CommonUtils.showToast(WXEntryActivity.this, errorMessage);
                }
            });
        }
    }
}
