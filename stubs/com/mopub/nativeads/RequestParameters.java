// Stand-in for the MoPub ad SDK (an ad service): with no ad server no ad is requested, so the
// assets its builder is given are not kept.
package com.mopub.nativeads;

import java.util.EnumSet;

public final class RequestParameters {
  public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT, SPONSORED }

  public static final class Builder {
    public Builder desiredAssets(EnumSet<NativeAdAsset> assets) { return this; }

    public RequestParameters build() { return new RequestParameters(); }
  }
}
