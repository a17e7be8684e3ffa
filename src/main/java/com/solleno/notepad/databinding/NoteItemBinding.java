/*
 * Builds the note_item view tree, rooted at a CardView, and exposes the card and four child views
 * as typed final fields. inflate creates the tree and passes its root to bind. bind takes the card
 * from the root by cast, looks up the children by ID in a fixed order, and returns a full binding
 * or throws naming the first absent ID.
 */
package com.solleno.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleno.notepad.R;

public final class NoteItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView noteCard;

  @NonNull
  public final TextView noteItemContent;

  @NonNull
  public final TextView noteItemTitle;

  @NonNull
  public final TextView noteTimestamp;

  @NonNull
  public final LinearLayout timestampContainer;

  private NoteItemBinding(@NonNull CardView rootView, @NonNull CardView noteCard,
      @NonNull TextView noteItemContent, @NonNull TextView noteItemTitle,
      @NonNull TextView noteTimestamp, @NonNull LinearLayout timestampContainer) {
    this.rootView = rootView;
    // noteCard and rootView hold the same object, because bind passes the root for both.
    this.noteCard = noteCard;
    this.noteItemContent = noteItemContent;
    this.noteItemTitle = noteItemTitle;
    this.noteTimestamp = noteTimestamp;
    this.timestampContainer = timestampContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so parent only shapes the layout params. A true
    // attachToParent with a null parent throws below.
    View root = inflater.inflate(R.layout.note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteItemBinding bind(@NonNull View rootView) {
    // The cast comes before any ID check, so a root that is not a CardView fails with
    // ClassCastException before any child is looked up.
    CardView noteCard = (CardView) rootView;

    // Kept outside the labelled block so that, after a break, it still names the failed lookup.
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

      id = R.id.timestamp_container;
      LinearLayout timestampContainer = ViewBindings.findChildViewById(rootView, id);
      if (timestampContainer == null) {
        break missingId;
      }

      return new NoteItemBinding((CardView) rootView, noteCard, noteItemContent, noteItemTitle,
          noteTimestamp, timestampContainer);
    }
    // If timestamp_container is the only absent view, the three earlier lookups pass, id stays at
    // R.id.timestamp_container, and the message ends in id/timestamp_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
