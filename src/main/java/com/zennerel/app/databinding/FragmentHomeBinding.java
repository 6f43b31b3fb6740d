/*
 * Binds the home screen layout, whose root is a SwipeRefreshLayout wrapping a hero banner, an
 * announcement text, six RecyclerViews and their label and see-all texts. inflate builds the tree
 * and calls bind, which fetches each child by id in a fixed order and aborts at the first one
 * absent, so every field of a returned binding is non-null. The refresh container is the root
 * itself, so rootView and swipeRefresh refer to the same object and getRoot returns it.
 */
package com.zennerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerel.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout heroBanner;

  /**
   * This field is typed only as View, so any view class in the layout satisfies the lookup, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View heroOverlay;

  @NonNull
  public final ImageView ivHeroBg;

  @NonNull
  public final RecyclerView rvContinueWatching;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final RecyclerView rvFeaturedSeries;

  @NonNull
  public final RecyclerView rvMainCategories;

  @NonNull
  public final RecyclerView rvPopularLive;

  @NonNull
  public final RecyclerView rvRecentMovies;

  /**
   * This LinearLayout is bound apart from rvFavorites and tvSeeAllFav. Its type must match the
   * layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout sectionFavorites;

  /**
   * This is the same object as rootView. bind fills it from the root cast rather than a lookup, so
   * changes through either field affect one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvContinueWatching;

  @NonNull
  public final TextView tvHeroDescription;

  @NonNull
  public final TextView tvHeroSubtitle;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final TextView tvSeeAllFav;

  @NonNull
  public final TextView tvSeeAllLive;

  @NonNull
  public final TextView tvSeeAllMovies;

  @NonNull
  public final TextView tvSeeAllSeries;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * was found. The parameter order must match the call at the end of bind: many parameters share
   * the type RecyclerView or TextView, so a swap would compile silently.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout heroBanner, @NonNull View heroOverlay, @NonNull ImageView ivHeroBg,
      @NonNull RecyclerView rvContinueWatching, @NonNull RecyclerView rvFavorites,
      @NonNull RecyclerView rvFeaturedSeries, @NonNull RecyclerView rvMainCategories,
      @NonNull RecyclerView rvPopularLive, @NonNull RecyclerView rvRecentMovies,
      @NonNull LinearLayout sectionFavorites, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvContinueWatching,
      @NonNull TextView tvHeroDescription, @NonNull TextView tvHeroSubtitle,
      @NonNull TextView tvHeroTitle, @NonNull TextView tvSeeAllFav, @NonNull TextView tvSeeAllLive,
      @NonNull TextView tvSeeAllMovies, @NonNull TextView tvSeeAllSeries) {
    this.rootView = rootView;
    this.heroBanner = heroBanner;
    this.heroOverlay = heroOverlay;
    this.ivHeroBg = ivHeroBg;
    this.rvContinueWatching = rvContinueWatching;
    this.rvFavorites = rvFavorites;
    this.rvFeaturedSeries = rvFeaturedSeries;
    this.rvMainCategories = rvMainCategories;
    this.rvPopularLive = rvPopularLive;
    this.rvRecentMovies = rvRecentMovies;
    this.sectionFavorites = sectionFavorites;
    this.swipeRefresh = swipeRefresh;
    this.tvAnnouncement = tvAnnouncement;
    this.tvContinueWatching = tvContinueWatching;
    this.tvHeroDescription = tvHeroDescription;
    this.tvHeroSubtitle = tvHeroSubtitle;
    this.tvHeroTitle = tvHeroTitle;
    this.tvSeeAllFav = tvSeeAllFav;
    this.tvSeeAllLive = tvSeeAllLive;
    this.tvSeeAllMovies = tvSeeAllMovies;
    this.tvSeeAllSeries = tvSeeAllSeries;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are dropped, and the
    // SwipeRefreshLayout gets default params from whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done by hand, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so with both heroBanner and
      // tvHeroTitle absent, only heroBanner is reported.
      id = R.id.heroBanner;
      FrameLayout heroBanner = ViewBindings.findChildViewById(rootView, id);
      if (heroBanner == null) {
        break missingId;
      }

      id = R.id.heroOverlay;
      View heroOverlay = ViewBindings.findChildViewById(rootView, id);
      if (heroOverlay == null) {
        break missingId;
      }

      id = R.id.ivHeroBg;
      ImageView ivHeroBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroBg == null) {
        break missingId;
      }

      id = R.id.rvContinueWatching;
      RecyclerView rvContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (rvContinueWatching == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.rvFeaturedSeries;
      RecyclerView rvFeaturedSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedSeries == null) {
        break missingId;
      }

      id = R.id.rvMainCategories;
      RecyclerView rvMainCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvMainCategories == null) {
        break missingId;
      }

      id = R.id.rvPopularLive;
      RecyclerView rvPopularLive = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularLive == null) {
        break missingId;
      }

      id = R.id.rvRecentMovies;
      RecyclerView rvRecentMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentMovies == null) {
        break missingId;
      }

      id = R.id.sectionFavorites;
      LinearLayout sectionFavorites = ViewBindings.findChildViewById(rootView, id);
      if (sectionFavorites == null) {
        break missingId;
      }

      // There is no lookup here because the root is the refresh container, so this step cannot
      // fail. id keeps the value from sectionFavorites, which is harmless since nothing breaks out
      // before the next assignment.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvAnnouncement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvContinueWatching;
      TextView tvContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWatching == null) {
        break missingId;
      }

      id = R.id.tvHeroDescription;
      TextView tvHeroDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroDescription == null) {
        break missingId;
      }

      id = R.id.tvHeroSubtitle;
      TextView tvHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeAllFav;
      TextView tvSeeAllFav = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllFav == null) {
        break missingId;
      }

      id = R.id.tvSeeAllLive;
      TextView tvSeeAllLive = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllLive == null) {
        break missingId;
      }

      id = R.id.tvSeeAllMovies;
      TextView tvSeeAllMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllMovies == null) {
        break missingId;
      }

      id = R.id.tvSeeAllSeries;
      TextView tvSeeAllSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllSeries == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. Both casts throw ClassCastException if the
      // layout root is not a SwipeRefreshLayout, and the first one already fails at the
      // swipeRefresh step.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, heroBanner, heroOverlay,
          ivHeroBg, rvContinueWatching, rvFavorites, rvFeaturedSeries, rvMainCategories,
          rvPopularLive, rvRecentMovies, sectionFavorites, swipeRefresh, tvAnnouncement,
          tvContinueWatching, tvHeroDescription, tvHeroSubtitle, tvHeroTitle, tvSeeAllFav,
          tvSeeAllLive, tvSeeAllMovies, tvSeeAllSeries);
    }
    // For example, a layout missing tvSeeAllSeries reaches here with id equal to
    // R.id.tvSeeAllSeries, and the message ends with that entry's name in the form
    // package:id/tvSeeAllSeries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
