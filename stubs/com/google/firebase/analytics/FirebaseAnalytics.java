// Stand-in for Firebase Analytics, which needs the maker's project configuration: it writes each
// event to the log under the tag "FirebaseAnalytics" instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
  private static final String TAG = "FirebaseAnalytics";
  private static FirebaseAnalytics instance;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    StringBuilder text = new StringBuilder(name);
    for (String key : params.keySet()) {
      text.append(' ').append(key).append('=').append(params.get(key));
    }
    Log.i(TAG, text.toString());
  }

  public static class Param {
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String CONTENT_TYPE = "content_type";
  }

  public static class Event {
    public static final String SELECT_ITEM = "select_item";
  }
}
