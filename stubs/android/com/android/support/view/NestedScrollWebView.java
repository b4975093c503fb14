// Stand-in for the in-house com.android.support library's NestedScrollWebView: a plain WebView that layouts can
// inflate.
package com.android.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView {

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
