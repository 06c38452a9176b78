/*
 * The constructor looks up eight views by id in a source view and stores them in the activity's
 * fields. unbind clears them again and can run only once. In between, the activity reaches its
 * views through those fields.
 */
package quavador.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.lib_common.R;
import com.teldatro.widget.HackyViewPager;

/**
 * Binds the viewer's frame: pager, back, counter, indicator dots and the right-side bar.
 */
public class ImageDetailViewActivity_ViewBinding implements Unbinder {
  private ImageDetailViewActivity target;

  @UiThread
  public ImageDetailViewActivity_ViewBinding(ImageDetailViewActivity target) {
    // Uses the window's decor view as the source, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailViewActivity_ViewBinding(ImageDetailViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'mCounter'", TextView.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.id_ll_indicator, "field 'mIndicatorLayout'", LinearLayout.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'editIv'", ImageView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.rightContainerLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_container, "field 'rightContainerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailViewActivity target = this.target;
    // A second unbind fails here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the views.
    target.mRootView = null;
    target.mPager = null;
    target.mBack = null;
    target.mCounter = null;
    target.mIndicatorLayout = null;
    target.editIv = null;
    target.shareIv = null;
    target.rightContainerLayout = null;
  }
}
