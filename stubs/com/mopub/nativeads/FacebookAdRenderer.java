// Stand-in for MoPub's Facebook Audience Network renderer (an ad service): holds its view binder.
package com.mopub.nativeads;

public final class FacebookAdRenderer implements MoPubAdRenderer {
  public final FacebookViewBinder viewBinder;

  public FacebookAdRenderer(FacebookViewBinder viewBinder) {
    this.viewBinder = viewBinder;
  }

  public static final class FacebookViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int mediaViewId;
    public final int adIconViewId;
    public final int callToActionId;
    public final int adChoicesRelativeLayoutId;

    private FacebookViewBinder(Builder builder) {
      layoutId = builder.layoutId;
      titleId = builder.titleId;
      textId = builder.textId;
      mediaViewId = builder.mediaViewId;
      adIconViewId = builder.adIconViewId;
      callToActionId = builder.callToActionId;
      adChoicesRelativeLayoutId = builder.adChoicesRelativeLayoutId;
    }

    public static final class Builder {
      private final int layoutId;
      private int titleId;
      private int textId;
      private int mediaViewId;
      private int adIconViewId;
      private int callToActionId;
      private int adChoicesRelativeLayoutId;

      public Builder(int layoutId) {
        this.layoutId = layoutId;
      }

      public Builder titleId(int id) {
        titleId = id;
        return this;
      }

      public Builder textId(int id) {
        textId = id;
        return this;
      }

      public Builder mediaViewId(int id) {
        mediaViewId = id;
        return this;
      }

      public Builder adIconViewId(int id) {
        adIconViewId = id;
        return this;
      }

      public Builder callToActionId(int id) {
        callToActionId = id;
        return this;
      }

      public Builder adChoicesRelativeLayoutId(int id) {
        adChoicesRelativeLayoutId = id;
        return this;
      }

      public FacebookViewBinder build() {
        return new FacebookViewBinder(this);
      }
    }
  }
}
