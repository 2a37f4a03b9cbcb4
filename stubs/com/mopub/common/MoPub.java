// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): initialisation reports finished on the
// main thread, and with no ad server there is no consent to collect.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
  private static final PersonalInfoManager PERSONAL_INFO_MANAGER = new PersonalInfoManager();

  public static void initializeSdk(Context context, SdkConfiguration configuration,
      SdkInitializationListener listener) {
    new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
  }

  public static PersonalInfoManager getPersonalInformationManager() {
    return PERSONAL_INFO_MANAGER;
  }

  public static boolean canCollectPersonalInformation() {
    return true;
  }
}
