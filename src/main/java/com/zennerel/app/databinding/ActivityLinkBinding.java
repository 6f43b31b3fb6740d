/*
 * Binds the linking screen, rooted in a ScrollView, to typed fields for a back button, a refresh
 * button, a code container with its progress bar and three text views. Either inflate path ends in
 * bind, which checks the seven children in declaration order and builds the binding only when all
 * exist; otherwise it throws, naming the first id not found.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class ActivityLinkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final ProgressBar progressCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvExpires;

  @NonNull
  public final TextView tvStatus;

  private ActivityLinkBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnRefresh, @NonNull LinearLayout codeContainer,
      @NonNull ProgressBar progressCode, @NonNull TextView tvCode, @NonNull TextView tvExpires,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.codeContainer = codeContainer;
    this.progressCode = progressCode;
    this.tvCode = tvCode;
    this.tvExpires = tvExpires;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only shapes layout params, and
    // addView below does the attaching, which needs parent non-null.
    View root = inflater.inflate(R.layout.activity_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      // The declared type sets the implicit cast: a view with id btnRefresh that is not a Button
      // throws ClassCastException here.
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.codeContainer;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.progressCode;
      ProgressBar progressCode = ViewBindings.findChildViewById(rootView, id);
      if (progressCode == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvExpires;
      TextView tvExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvExpires == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a root other than a ScrollView fails
      // only after all seven children were found.
      return new ActivityLinkBinding((ScrollView) rootView, btnBack, btnRefresh, codeContainer,
          progressCode, tvCode, tvExpires, tvStatus);
    }
    // Only the first missing view is reported, checked from btnBack to tvStatus. The name reads
    // like "com.zennerel.app:id/tvStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; it signals
    // that a required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
