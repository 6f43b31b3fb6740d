/*
 * Binds the channel list screen: a LinearLayout root containing a category tab container, a
 * progress bar and a RecyclerView for channels. inflate builds the hierarchy and passes it to
 * bind, which resolves the three children by id in a fixed order and stops at the first one
 * absent. Callers keep the returned object and reach views through its final fields instead of
 * repeated id lookups.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class FragmentChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a LinearLayout or subclass, otherwise the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout categoryTabs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvChannels;

  private FragmentChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryTabs, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvChannels) {
    this.rootView = rootView;
    this.categoryTabs = categoryTabs;
    this.progressBar = progressBar;
    this.rvChannels = rvChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML have nothing to apply to and are
    // dropped, so the caller's container supplies layout params when the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.categoryTabs;
      LinearLayout categoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      return new FragmentChannelListBinding((LinearLayout) rootView, categoryTabs, progressBar,
          rvChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
