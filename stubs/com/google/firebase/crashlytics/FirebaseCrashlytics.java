// Stand-in for Firebase Crashlytics, which needs the maker's project configuration: it writes each
// recorded exception to the log under the tag "FirebaseCrashlytics" instead of sending it.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    Log.e("FirebaseCrashlytics", "recorded exception", throwable);
  }
}
