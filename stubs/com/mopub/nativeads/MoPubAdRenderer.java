// Stand-in for the MoPub ad SDK (an ad service): what MoPubRecyclerAdapter registers.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
