// Stand-in for the MoPub ad SDK (an ad service): holds its view binder.
package com.mopub.nativeads;

public final class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
  public final ViewBinder viewBinder;

  public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    this.viewBinder = viewBinder;
  }
}
