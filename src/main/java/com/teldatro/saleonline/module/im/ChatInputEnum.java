/*
 * Lists the chat input panel's options, each pairing a numeric type with an icon resource and a
 * label string resource.
 */
package com.teldatro.saleonline.module.im;

import com.teldatro.saleonline.R;

public enum ChatInputEnum {

    CHAT_PHOTO(0,R.mipmap.im_icon_photo,R.string.chat_input_photo),
    CHAT_SHOT(1,R.mipmap.im_icon_shoot,R.string.chat_input_short),
    CHAT_ORDER(2,R.mipmap.im_icon_order,R.string.chat_input_order);

    public int type;
    public int drawable;
    /**
     * A string resource id, not the enum's built-in name().
     */
    public int name;

    ChatInputEnum(int type, int drawable, int name) {
        this.type = type;
        this.drawable = drawable;
        this.name = name;
    }

}
