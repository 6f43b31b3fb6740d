/*
 * Binds the login screen, rooted in a ConstraintLayout, to typed fields for two buttons, three
 * text inputs, a card, a progress bar and an error text. inflate creates the view tree and hands
 * its root to bind. bind resolves the eight children one after another and calls the private
 * constructor only after every lookup succeeds, so a binding never holds a null view.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLink;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etServerUrl;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout loginCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvError;

  /**
   * Only bind calls this, after checking each argument, so no field is null once a binding exists.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLink,
      @NonNull Button btnLogin, @NonNull EditText etPassword, @NonNull EditText etServerUrl,
      @NonNull EditText etUsername, @NonNull LinearLayout loginCard,
      @NonNull ProgressBar progressBar, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnLink = btnLink;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etServerUrl = etServerUrl;
    this.etUsername = etUsername;
    this.loginCard = loginCard;
    this.progressBar = progressBar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and attaching nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // The inflater never attaches, since it got false; this step does, and with attachToParent
    // true a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnLink;
      // Each lookup searches below rootView for the id; a match whose class differs from the
      // declared type throws ClassCastException at the implicit cast.
      Button btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etServerUrl;
      EditText etServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (etServerUrl == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      // Worked case: if loginCard is absent, the five lookups before it succeed, id is left as
      // R.id.loginCard, and the break skips the rest, so progressBar and tvError are never looked
      // up.
      id = R.id.loginCard;
      LinearLayout loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here, after all eight
      // children were found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLink, btnLogin, etPassword,
          etServerUrl, etUsername, loginCard, progressBar, tvError);
    }
    // Only the first missing view is named, checked from btnLink to tvError. The name reads like
    // "com.zennerel.app:id/tvError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
