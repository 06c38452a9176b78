/*
 * Marker view contract for private chat that adds no methods to MvpView.
 */
package com.teldatro.saleonline.module.chat.view;

import com.teldatro.ui.base.mvp.view.MvpView;

public interface IPrivateChatView extends MvpView {
}
