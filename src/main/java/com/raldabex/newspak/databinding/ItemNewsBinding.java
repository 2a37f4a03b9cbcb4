/*
 * Binds the item_news layout's image view and text view to typed fields. Either inflate overload
 * inflates the layout and hands the root to bind. bind finds iv_ni and tv_ni by id and casts the
 * root itself, so the private root and the public rootView are one object. A missing child stops
 * bind with an exception naming its id.
 */
package com.raldabex.newspak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldabex.newspak.R;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageView ivNi;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvNi;

  private ItemNewsBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatImageView ivNi,
      @NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView tvNi) {
    this.root = root;
    this.ivNi = ivNi;
    this.rootView = rootView;
    this.tvNi = tvNi;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflated item root, not the parent, is what bind receives;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_ni;
      AppCompatImageView ivNi = ViewBindings.findChildViewById(rootView, id);
      if (ivNi == null) {
        break missingId;
      }

      // The cast happens before tv_ni is looked up, so a root that is not a LinearLayoutCompat
      // throws ClassCastException even if tv_ni would also be missing.
      LinearLayoutCompat rootView_ = (LinearLayoutCompat) rootView;

      id = R.id.tv_ni;
      AppCompatTextView tvNi = ViewBindings.findChildViewById(rootView, id);
      if (tvNi == null) {
        break missingId;
      }

      return new ItemNewsBinding((LinearLayoutCompat) rootView, ivNi, rootView_, tvNi);
    }
    // id still holds the id of the lookup that broke out, so the message names the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
