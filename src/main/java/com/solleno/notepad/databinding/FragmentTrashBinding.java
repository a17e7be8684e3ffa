/*
 * Builds the fragment_trash view tree, rooted at a RelativeLayout, and exposes eleven typed final
 * fields. inflate creates the tree and passes its root to bind. bind looks up ten children by ID
 * in a fixed order and takes rootLayout from the root by cast. It then either returns a binding
 * with every field set or throws naming the first absent ID. Several IDs, such as back, btn_more
 * and custom_toolbar, repeat names also looked up by the edit-screen binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleno.notepad.R;

public final class FragmentTrashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnEditNote;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnSaveNote;

  @NonNull
  public final CheckBox btnSelectAll;

  @NonNull
  public final RelativeLayout checklay;

  @NonNull
  public final RelativeLayout customToolbar;

  @NonNull
  public final TextView emptyTrashView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final RecyclerView trashRecyclerView;

  private FragmentTrashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnEditNote, @NonNull ImageView btnMore, @NonNull TextView btnSaveNote,
      @NonNull CheckBox btnSelectAll, @NonNull RelativeLayout checklay,
      @NonNull RelativeLayout customToolbar, @NonNull TextView emptyTrashView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView selectedCountText,
      @NonNull RecyclerView trashRecyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.btnEditNote = btnEditNote;
    this.btnMore = btnMore;
    this.btnSaveNote = btnSaveNote;
    this.btnSelectAll = btnSelectAll;
    this.checklay = checklay;
    this.customToolbar = customToolbar;
    this.emptyTrashView = emptyTrashView;
    // rootLayout and rootView are the same object, because bind passes the root for both.
    this.rootLayout = rootLayout;
    this.selectedCountText = selectedCountText;
    this.trashRecyclerView = trashRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The flag below controls
    // whether the root is added.
    View root = inflater.inflate(R.layout.fragment_trash, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashBinding bind(@NonNull View rootView) {
    // Declared before the block so that, after a break, id still holds the ID whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_edit_note;
      TextView btnEditNote = ViewBindings.findChildViewById(rootView, id);
      if (btnEditNote == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_save_note;
      TextView btnSaveNote = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNote == null) {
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

      id = R.id.empty_trash_view;
      TextView emptyTrashView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTrashView == null) {
        break missingId;
      }

      // rootLayout is the root itself, taken by cast. A root that is not a RelativeLayout passes
      // the eight lookups above and then fails here with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.selected_count_text;
      TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.trash_recycler_view;
      RecyclerView trashRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trashRecyclerView == null) {
        break missingId;
      }

      // The root is cast again for rootView. A binding exists only once every lookup and cast has
      // succeeded.
      return new FragmentTrashBinding((RelativeLayout) rootView, back, btnEditNote, btnMore,
          btnSaveNote, btnSelectAll, checklay, customToolbar, emptyTrashView, rootLayout,
          selectedCountText, trashRecyclerView);
    }
    // If only trash_recycler_view is absent, all nine earlier lookups pass. id is left at
    // R.id.trash_recycler_view, and the message ends in id/trash_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
