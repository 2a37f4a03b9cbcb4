// Stand-in for the MoPub ad SDK (an ad service): writes to the Android log.
package com.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {
  public enum LogLevel { NONE }

  public static void i(String message) {
    Log.i("MoPub", message);
  }
}
