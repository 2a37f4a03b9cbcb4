/*
 * Supplies IWebLayout with a container and its WebView by inflating fragment_twk_web once in the
 * constructor, with pull-to-refresh turned off.
 */
package com.raldabex.newspak.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.just.agentweb.IWebLayout;
import com.raldabex.newspak.R;

public class WebLayout implements IWebLayout {
  private final SwipeRefreshLayout mSwipeRefreshLayout;
  private WebView mWebView;

  public WebLayout(Activity activity) {
    mSwipeRefreshLayout =
        (SwipeRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);

    // Disabling stops the swipe gesture from triggering a refresh over the web content.
    mSwipeRefreshLayout.setEnabled(false);

    mWebView = mSwipeRefreshLayout.findViewById(R.id.webView);
  }

  @Override
  public ViewGroup getLayout() {
    return this.mSwipeRefreshLayout;
  }

  @Override
  public WebView getWebView() {
    return mWebView;
  }
}
