/*
 * Binds the two TextViews of PhoneLoginActivity by id, from the window decor view or a given root,
 * and sets them to null in unbind. unbind clears its target first, so a second call throws instead
 * of touching the fields again.
 */
package com.teldatro.saleonline.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    target.getPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_get_phone, "field 'getPhoneTv'", TextView.class);
    target.phNumTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'phNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getPhoneTv = null;
    target.phNumTv = null;
  }
}
