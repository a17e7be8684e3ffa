/*
 * Builds the trash_note_item view tree, rooted at a CardView, and exposes its three text views as
 * typed final fields. inflate creates the tree and hands its root to bind. bind finds each text
 * view by ID in order, then returns a full binding or throws naming the first absent ID.
 */
package com.solleno.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleno.notepad.R;

public final class TrashNoteItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView noteItemContent;

  @NonNull
  public final TextView noteItemTitle;

  @NonNull
  public final TextView noteTimestamp;

  private TrashNoteItemBinding(@NonNull CardView rootView, @NonNull TextView noteItemContent,
      @NonNull TextView noteItemTitle, @NonNull TextView noteTimestamp) {
    this.rootView = rootView;
    this.noteItemContent = noteItemContent;
    this.noteItemTitle = noteItemTitle;
    this.noteTimestamp = noteTimestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrashNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrashNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Attaching with a null
    // parent throws NullPointerException below.
    View root = inflater.inflate(R.layout.trash_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashNoteItemBinding bind(@NonNull View rootView) {
    // id survives the break, so the error below names the lookup that failed.
    int id;
    missingId: {
      id = R.id.note_item_content;
      TextView noteItemContent = ViewBindings.findChildViewById(rootView, id);
      if (noteItemContent == null) {
        break missingId;
      }

      id = R.id.note_item_title;
      TextView noteItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteItemTitle == null) {
        break missingId;
      }

      id = R.id.note_timestamp;
      TextView noteTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (noteTimestamp == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A missing text view is reported
      // even when the root is not a CardView.
      return new TrashNoteItemBinding((CardView) rootView, noteItemContent, noteItemTitle,
          noteTimestamp);
    }
    // If note_title is absent, the break leaves id at R.id.note_title, and the message ends in
    // id/note_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
