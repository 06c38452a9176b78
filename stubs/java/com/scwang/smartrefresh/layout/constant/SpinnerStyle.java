// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served in a form this code
// can use): how a footer moves; Translate: it moves in with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
