/*
 * Builds the fragment_edit view tree, rooted at a ScrollView, and exposes ten child views as typed
 * final fields. The inflate overloads create the tree and hand its root to bind. bind looks up
 * each child by ID in a fixed order and stops at the first one it cannot find. It then either
 * builds the binding through the private constructor with every field set, or throws naming that
 * ID. Callers therefore never see a partly filled binding. Each field keeps the view found at bind
 * time.
 */
package com.solleno.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleno.notepad.R;

public final class FragmentEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnEditNote;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnSaveNote;

  @NonNull
  public final RelativeLayout customToolbar;

  @NonNull
  public final TextView fragName;

  @NonNull
  public final EditText noteContent;

  @NonNull
  public final TextView noteContentView;

  @NonNull
  public final EditText noteTitle;

  @NonNull
  public final TextView noteTitleView;

  private FragmentEditBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull TextView btnEditNote, @NonNull ImageView btnMore, @NonNull TextView btnSaveNote,
      @NonNull RelativeLayout customToolbar, @NonNull TextView fragName,
      @NonNull EditText noteContent, @NonNull TextView noteContentView, @NonNull EditText noteTitle,
      @NonNull TextView noteTitleView) {
    this.rootView = rootView;
    this.back = back;
    this.btnEditNote = btnEditNote;
    this.btnMore = btnMore;
    this.btnSaveNote = btnSaveNote;
    this.customToolbar = customToolbar;
    this.fragName = fragName;
    this.noteContent = noteContent;
    this.noteContentView = noteContentView;
    this.noteTitle = noteTitle;
    this.noteTitleView = noteTitleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root therefore gets no layout params from a parent, and
    // adding it to the hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only shapes the layout params. The caller's
    // flag alone decides whether the root is added.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after a break it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If both back and note_title are
      // absent, only back is reported.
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

      id = R.id.custom_toolbar;
      RelativeLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.frag_name;
      TextView fragName = ViewBindings.findChildViewById(rootView, id);
      if (fragName == null) {
        break missingId;
      }

      id = R.id.note_content;
      EditText noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.note_content_view;
      TextView noteContentView = ViewBindings.findChildViewById(rootView, id);
      if (noteContentView == null) {
        break missingId;
      }

      id = R.id.note_title;
      EditText noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.note_title_view;
      TextView noteTitleView = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleView == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found. A missing child is therefore
      // reported even when the root is not a ScrollView.
      return new FragmentEditBinding((ScrollView) rootView, back, btnEditNote, btnMore, btnSaveNote,
          customToolbar, fragName, noteContent, noteContentView, noteTitle, noteTitleView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // note_content gives a message ending in id/note_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
