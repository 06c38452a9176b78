/*
 * Binds LoginActivity's five view fields by id and clears them again. The one-argument constructor
 * searches the activity's window decor view, and the two-argument one searches any given root.
 * Each lookup fails if the id is missing or the view has another type, and the error names the
 * field. unbind may run once: it drops its target first and throws on a second call.
 */
package com.teldatro.saleonline.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.wechatLl = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'wechatLl'", LinearLayout.class);
    target.phoneBtn = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'phoneBtn'", Button.class);
    target.teldatroRl = Utils.findRequiredViewAsType(source, R.id.rl_teldatro, "field 'teldatroRl'", RelativeLayout.class);
    target.qqRl = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'qqRl'", RelativeLayout.class);
    target.weiBoRl = Utils.findRequiredViewAsType(source, R.id.rl_weibo, "field 'weiBoRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatLl = null;
    target.phoneBtn = null;
    target.teldatroRl = null;
    target.qqRl = null;
    target.weiBoRl = null;
  }
}
