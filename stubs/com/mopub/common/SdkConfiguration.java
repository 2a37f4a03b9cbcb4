// Stand-in for the MoPub ad SDK (an ad service): holds what its builder is given.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class SdkConfiguration {
  public final String adUnitId;
  public final MoPubLog.LogLevel logLevel;

  private SdkConfiguration(String adUnitId, MoPubLog.LogLevel logLevel) {
    this.adUnitId = adUnitId;
    this.logLevel = logLevel;
  }

  public static final class Builder {
    private final String adUnitId;
    private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;

    public Builder(String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    public SdkConfiguration build() {
      return new SdkConfiguration(adUnitId, logLevel);
    }
  }
}
