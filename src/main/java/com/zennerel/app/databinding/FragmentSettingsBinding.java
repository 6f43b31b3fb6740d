/*
 * Binds the settings screen, a ScrollView holding a logout button and three text views. inflate
 * creates the tree and passes it to bind, which resolves the four children by id in a fixed order
 * and throws on the first one absent. On success every public field is non-null and getRoot
 * returns the ScrollView.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvExpDate;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvUsername;

  /**
   * The constructor is private, so bind is the only route to an instance. The three TextView
   * parameters share a type, so their order must match the call in bind.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnLogout,
      @NonNull TextView tvExpDate, @NonNull TextView tvServer, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.tvExpDate = tvExpDate;
    this.tvServer = tvServer;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets its layout params apply to the ScrollView.
    // attachToParent set to true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.tvExpDate;
      TextView tvExpDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpDate == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. If btnLogout is missing, the earlier
      // break leaves id on R.id.btnLogout and this cast is never reached.
      return new FragmentSettingsBinding((ScrollView) rootView, btnLogout, tvExpDate, tvServer,
          tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
