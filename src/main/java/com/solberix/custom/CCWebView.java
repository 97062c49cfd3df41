/*
 * A WebView subclass that only adds the two layout-inflation constructors; having no Context-only
 * constructor, it is built from XML layouts.
 */
package com.solberix.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The SDK's WebView, inflated from layouts.
 */
public class CCWebView extends WebView {

    public CCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
