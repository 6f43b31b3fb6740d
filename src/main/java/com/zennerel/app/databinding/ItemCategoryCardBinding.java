/*
 * Binds a category card item, a CardView root with an icon image and two text views. inflate
 * builds the card, and bind resolves the three children by id and throws on the first one missing,
 * so callers can set the icon and texts without null checks.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class ItemCategoryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCatIcon;

  @NonNull
  public final TextView tvCatCount;

  @NonNull
  public final TextView tvCatName;

  private ItemCategoryCardBinding(@NonNull CardView rootView, @NonNull ImageView ivCatIcon,
      @NonNull TextView tvCatCount, @NonNull TextView tvCatName) {
    this.rootView = rootView;
    this.ivCatIcon = ivCatIcon;
    this.tvCatCount = tvCatCount;
    this.tvCatName = tvCatName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the card root's layout_ attributes from XML are dropped. The
    // three-argument form, given a parent and false, keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivCatIcon;
      ImageView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.tvCatCount;
      TextView tvCatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatCount == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatName == null) {
        break missingId;
      }

      // The cast requires the item layout root to be a CardView; otherwise bind throws
      // ClassCastException after all three lookups have succeeded.
      return new ItemCategoryCardBinding((CardView) rootView, ivCatIcon, tvCatCount, tvCatName);
    }
    // A card missing tvCatCount stops at that lookup, so the message names tvCatCount even if
    // tvCatName is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
