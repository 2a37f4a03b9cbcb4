// Stand-in for the MoPub ad SDK (an ad service): with no ad server no ad is rendered, so the view
// ids its builder is given are not kept.
package com.mopub.nativeads;

public final class ViewBinder {
  public static final class Builder {
    public Builder(int layoutId) {}

    public Builder titleId(int id) { return this; }

    public Builder textId(int id) { return this; }

    public Builder mainImageId(int id) { return this; }

    public Builder iconImageId(int id) { return this; }

    public Builder callToActionId(int id) { return this; }

    public Builder privacyInformationIconImageId(int id) { return this; }

    public Builder sponsoredTextId(int id) { return this; }

    public ViewBinder build() { return new ViewBinder(); }
  }
}
