// Stand-in for MoPub's Facebook Audience Network renderer (an ad service): with no ad server no ad
// is rendered, so the view ids its binder's builder is given are not kept.
package com.mopub.nativeads;

public final class FacebookAdRenderer implements MoPubAdRenderer {
  public FacebookAdRenderer(FacebookViewBinder viewBinder) {}

  public static final class FacebookViewBinder {
    public static final class Builder {
      public Builder(int layoutId) {}

      public Builder titleId(int id) { return this; }

      public Builder textId(int id) { return this; }

      public Builder mediaViewId(int id) { return this; }

      public Builder adIconViewId(int id) { return this; }

      public Builder callToActionId(int id) { return this; }

      public Builder adChoicesRelativeLayoutId(int id) { return this; }

      public FacebookViewBinder build() { return new FacebookViewBinder(); }
    }
  }
}
