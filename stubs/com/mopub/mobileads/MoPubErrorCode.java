// Stand-in for the MoPub ad SDK (an ad service).
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_CONNECTION }
