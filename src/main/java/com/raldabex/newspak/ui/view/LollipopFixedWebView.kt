/*
 * A WebView whose three constructors all pass their context through getFixedContext before
 * reaching the superclass, so creation from code or from inflated XML, with or without a style
 * attribute, gets the same substituted context.
 */
package com.raldabex.newspak.ui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    constructor(context: Context) : super(
        getFixedContext(
            context
        )
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        getFixedContext(
            context
        ), attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        getFixedContext(context), attrs, defStyleAttr
    )

    companion object {
        // On API 21 and 22 the WebView gets a context built from a default configuration.
        private fun getFixedContext(context: Context): Context {
            // Equality checks limit the swap to exactly these two API levels; every other level
            // receives the caller's context.
            return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            ) {
                context.createConfigurationContext(Configuration())
            } else context
        }
    }
}
