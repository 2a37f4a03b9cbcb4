package com.raldabex.newspak.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.just.agentweb.IWebLayout;
import com.raldabex.newspak.R;

public class WebLayout implements IWebLayout {
  private final SwipeRefreshLayout mTwinklingRefreshLayout;
  private WebView mWebView;

  public WebLayout(Activity activity) {
    mTwinklingRefreshLayout =
        (SwipeRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);

    // Turns off the swipe-to-refresh gesture.
    mTwinklingRefreshLayout.setEnabled(false);

    mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
  }

  @Override
  public ViewGroup getLayout() {
    return this.mTwinklingRefreshLayout;
  }

  @Override
  public WebView getWebView() {
    return mWebView;
  }
}
