// Stand-in for the MoPub ad SDK (an ad service): with no ad server no ad is rendered.
package com.mopub.nativeads;

public final class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
  public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {}
}
