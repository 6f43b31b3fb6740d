/*
 * Binds the TV home layout, rooted in a FrameLayout, to typed fields for a tile row and four text
 * views. inflate builds the view tree and passes its root to bind, which looks up the five
 * children in a fixed order and stops at the first one missing; only a complete set of views
 * reaches the private constructor.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class ActivityHomeTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tilesRow;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvFocusedHint;

  @NonNull
  public final TextView tvFocusedLabel;

  @NonNull
  public final TextView tvMonth;

  private ActivityHomeTvBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView tilesRow,
      @NonNull TextView tvExpiry, @NonNull TextView tvFocusedHint, @NonNull TextView tvFocusedLabel,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.tilesRow = tilesRow;
    this.tvExpiry = tvExpiry;
    this.tvFocusedHint = tvFocusedHint;
    this.tvFocusedLabel = tvFocusedLabel;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since it gets false; attaching happens below by hand, and with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTvBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.tilesRow;
      // Children are matched by id under rootView; the assignment's implicit cast throws if a view
      // with this id is not a RecyclerView.
      RecyclerView tilesRow = ViewBindings.findChildViewById(rootView, id);
      if (tilesRow == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvFocusedHint;
      TextView tvFocusedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusedHint == null) {
        break missingId;
      }

      id = R.id.tvFocusedLabel;
      TextView tvFocusedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusedLabel == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is not looked up by id; this cast fails with ClassCastException when bind is
      // handed a root that is not a FrameLayout.
      return new ActivityHomeTvBinding((FrameLayout) rootView, tilesRow, tvExpiry, tvFocusedHint,
          tvFocusedLabel, tvMonth);
    }
    // getResourceName turns the last id tried into a package:type/entry name; with no tvMonth in
    // the layout, the four earlier lookups succeed and the message ends in id/tvMonth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
