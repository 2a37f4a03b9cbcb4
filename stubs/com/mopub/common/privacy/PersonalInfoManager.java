// Stand-in for the MoPub ad SDK (an ad service): without an ad server there is no consent dialog
// to show, and loading one fails.
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public final class PersonalInfoManager {
  public boolean shouldShowConsentDialog() {
    return false;
  }

  public void loadConsentDialog(ConsentDialogListener listener) {
    listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_CONNECTION);
  }

  public boolean showConsentDialog() {
    return false;
  }
}
