// Stand-in for AgentWeb's IWebLayout (the library is not served by the registries): only the
// members that WebLayout implements.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
  ViewGroup getLayout();

  WebView getWebView();
}
