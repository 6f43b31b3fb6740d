/*
 * Binds the home screen layout, whose root is a DrawerLayout, to typed fields. inflate turns the
 * layout resource into a view tree and hands its root to bind, which looks up each required child
 * by id and then calls the private constructor. Callers can also pass an already-inflated root
 * straight to bind. A missing child ends in an exception, never in a binding with null fields.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.zennerel.app.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the narrower DrawerLayout type.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageButton btnCloseSearch;

  @NonNull
  public final ImageButton btnLogout;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnSearch;

  /**
   * Holds the same object as rootView, since bind casts the root into this field instead of
   * searching for a child with that id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationView navDrawer;

  @NonNull
  public final LinearLayout searchBar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageButton btnCloseSearch,
      @NonNull ImageButton btnLogout, @NonNull ImageButton btnMenu, @NonNull ImageButton btnSearch,
      @NonNull DrawerLayout drawerLayout, @NonNull EditText etSearch,
      @NonNull FrameLayout fragmentContainer, @NonNull NavigationView navDrawer,
      @NonNull LinearLayout searchBar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnCloseSearch = btnCloseSearch;
    this.btnLogout = btnLogout;
    this.btnMenu = btnMenu;
    this.btnSearch = btnSearch;
    this.drawerLayout = drawerLayout;
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.navDrawer = navDrawer;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, which needs a non-null parent when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bottomNav;
      // findChildViewById is generic, so the assignment casts the found view to the declared type;
      // a view with this id but of another class throws ClassCastException here instead of
      // reaching the break.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnCloseSearch;
      ImageButton btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ImageButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // No lookup and no id change: the root itself is the drawer, so this cast throws
      // ClassCastException if bind is given a root of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navDrawer;
      NavigationView navDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navDrawer == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, bottomNav, btnCloseSearch, btnLogout,
          btnMenu, btnSearch, drawerLayout, etSearch, fragmentContainer, navDrawer, searchBar);
    }
    // The name has the form package:type/entry, for example "com.zennerel.app:id/searchBar". Only
    // the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking etSearch passes the five earlier lookups, breaks with id set
    // to R.id.etSearch and fails with a message ending in id/etSearch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
