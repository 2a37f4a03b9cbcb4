// Stand-in for the MoPub ad SDK (an ad service): with no ad server nothing reads the ad unit or
// the log level, so they are not kept.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class SdkConfiguration {
  public static final class Builder {
    public Builder(String adUnitId) {}

    public Builder withLogLevel(MoPubLog.LogLevel logLevel) { return this; }

    public SdkConfiguration build() { return new SdkConfiguration(); }
  }
}
