// Stand-in for the MoPub ad SDK (an ad service): holds what its builder is given.
package com.mopub.nativeads;

public final class ViewBinder {
  public final int layoutId;
  public final int titleId;
  public final int textId;
  public final int mainImageId;
  public final int iconImageId;
  public final int callToActionId;
  public final int privacyInformationIconImageId;
  public final int sponsoredTextId;

  private ViewBinder(Builder builder) {
    layoutId = builder.layoutId;
    titleId = builder.titleId;
    textId = builder.textId;
    mainImageId = builder.mainImageId;
    iconImageId = builder.iconImageId;
    callToActionId = builder.callToActionId;
    privacyInformationIconImageId = builder.privacyInformationIconImageId;
    sponsoredTextId = builder.sponsoredTextId;
  }

  public static final class Builder {
    private final int layoutId;
    private int titleId;
    private int textId;
    private int mainImageId;
    private int iconImageId;
    private int callToActionId;
    private int privacyInformationIconImageId;
    private int sponsoredTextId;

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

    public Builder mainImageId(int id) {
      mainImageId = id;
      return this;
    }

    public Builder iconImageId(int id) {
      iconImageId = id;
      return this;
    }

    public Builder callToActionId(int id) {
      callToActionId = id;
      return this;
    }

    public Builder privacyInformationIconImageId(int id) {
      privacyInformationIconImageId = id;
      return this;
    }

    public Builder sponsoredTextId(int id) {
      sponsoredTextId = id;
      return this;
    }

    public ViewBinder build() {
      return new ViewBinder(this);
    }
  }
}
