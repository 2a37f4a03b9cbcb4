// Stand-in for the MoPub ad SDK (an ad service).
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {
  void onAdLoaded(int position);

  void onAdRemoved(int position);
}
