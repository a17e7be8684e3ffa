/*
 * Builds the fragment_home view tree, whose root is a DrawerLayout, and exposes thirteen typed
 * final fields plus the root. inflate creates the tree and passes its root to bind. bind looks up
 * twelve children by ID in a fixed order and takes the drawer itself from the root by cast. It
 * then either returns a fully filled binding or throws naming the first absent ID. All fields are
 * set once, in the private constructor, from the views bind found.
 */
package com.solleno.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.solleno.notepad.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final CheckBox btnSelectAll;

  @NonNull
  public final RelativeLayout checklay;

  @NonNull
  public final RelativeLayout customToolbar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fabAddNote;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView notesRecyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final TextView tvAppName;

  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView btnMenu, @NonNull ImageView btnSearch, @NonNull CheckBox btnSelectAll,
      @NonNull RelativeLayout checklay, @NonNull RelativeLayout customToolbar,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fabAddNote,
      @NonNull NavigationView navView, @NonNull RecyclerView notesRecyclerView,
      @NonNull SearchView searchView, @NonNull TextView selectedCountText,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMenu = btnMenu;
    this.btnSearch = btnSearch;
    this.btnSelectAll = btnSelectAll;
    this.checklay = checklay;
    this.customToolbar = customToolbar;
    // drawerLayout and rootView end up as the same object, because bind passes the root for both.
    this.drawerLayout = drawerLayout;
    this.fabAddNote = fabAddNote;
    this.navView = navView;
    this.notesRecyclerView = notesRecyclerView;
    this.searchView = searchView;
    this.selectedCountText = selectedCountText;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root is neither given parent layout params nor added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only shapes the layout params. The attach
    // step below depends on the caller's flag.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      CheckBox btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.checklay;
      RelativeLayout checklay = ViewBindings.findChildViewById(rootView, id);
      if (checklay == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      RelativeLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      // The drawer is the root itself, taken by cast rather than lookup. A root that is not a
      // DrawerLayout passes the six lookups above and then fails here with ClassCastException, not
      // the missing-ID error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab_add_note;
      FloatingActionButton fabAddNote = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNote == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.notes_recycler_view;
      RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_count_text;
      TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. Every lookup and both casts must succeed
      // before a binding exists.
      return new FragmentHomeBinding((DrawerLayout) rootView, btnDelete, btnMenu, btnSearch,
          btnSelectAll, checklay, customToolbar, drawerLayout, fabAddNote, navView,
          notesRecyclerView, searchView, selectedCountText, tvAppName);
    }
    // If search_view is the only missing ID, the nine lookups before it succeed. The break then
    // leaves id at R.id.search_view, and the message ends in id/search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
