/*
 * Binds the promo dialog layout, a FrameLayout holding a close button and a WebView. inflate
 * creates the tree and delegates to bind, which resolves both children by id in order and throws
 * if either is missing, so a returned binding always has both references set.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class DialogPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClosePromo;

  @NonNull
  public final WebView webViewPromo;

  private DialogPromoBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClosePromo,
      @NonNull WebView webViewPromo) {
    this.rootView = rootView;
    this.btnClosePromo = btnClosePromo;
    this.webViewPromo = webViewPromo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The addView below attaches only when asked, and
    // in that case it requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnClosePromo;
      ImageButton btnClosePromo = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePromo == null) {
        break missingId;
      }

      id = R.id.webViewPromo;
      WebView webViewPromo = ViewBindings.findChildViewById(rootView, id);
      if (webViewPromo == null) {
        break missingId;
      }

      return new DialogPromoBinding((FrameLayout) rootView, btnClosePromo, webViewPromo);
    }
    // id still holds the id of the lookup that failed, such as webViewPromo when the button is
    // present but the WebView is not, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
