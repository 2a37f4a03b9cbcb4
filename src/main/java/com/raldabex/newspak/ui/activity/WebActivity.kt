/*
 * startThis puts the url in the EXTRA_URL extra, and onCreate reads it back and loads it into the
 * WebView of a WebLayout made for this activity.
 */
package com.raldabex.newspak.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.raldabex.newspak.ui.view.WebLayout
import com.raldabex.newspak.utils.Constants

/**
 * Shows an article in the app's own web view; links open inside it too.
 */
class WebActivity : AppCompatActivity() {

    companion object {

        fun startThis(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(Constants.EXTRA_URL, url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webLayout = WebLayout(this)
        setContentView(webLayout.layout)
        webLayout.webView.webViewClient = WebViewClient()
        // Without the extra nothing is loaded and the page stays blank.
        intent.getStringExtra(Constants.EXTRA_URL)?.let { webLayout.webView.loadUrl(it) }
    }
}
