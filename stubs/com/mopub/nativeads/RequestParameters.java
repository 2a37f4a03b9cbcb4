// Stand-in for the MoPub ad SDK (an ad service): holds what its builder is given.
package com.mopub.nativeads;

import java.util.EnumSet;

public final class RequestParameters {
  public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT, SPONSORED }

  public final EnumSet<NativeAdAsset> desiredAssets;

  private RequestParameters(EnumSet<NativeAdAsset> desiredAssets) {
    this.desiredAssets = desiredAssets;
  }

  public static final class Builder {
    private EnumSet<NativeAdAsset> desiredAssets;

    public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
      desiredAssets = assets;
      return this;
    }

    public RequestParameters build() {
      return new RequestParameters(desiredAssets);
    }
  }
}
