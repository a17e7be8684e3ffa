/*
 * Shows one note either read-only or editable by switching between two paired sets of widgets, the
 * EditTexts for editing and the TextViews for viewing, and hands saved text to the HomeFragment
 * that MainActivity returns. The "note" and "position" arguments are read in onCreate, before
 * onCreateView uses them to choose view mode (existing note) or create mode (none). Save, edit and
 * menu clicks drive the mode methods. Both save paths build a fresh Note from the edit fields and
 * either update it at notePosition or append it. A back-press callback stores unsaved edits, and
 * isNoteSaved keeps that from storing a note twice.
 */
package com.solleno.notepad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class EditFragment extends Fragment {
    private EditText noteTitle;
    private EditText noteContent;
    private TextView noteTitleView;
    private TextView noteContentView;
    private TextView btnSaveNote;
    private TextView btnEditNote;
    private TextView frag_name;
    private ImageView back, btnMore;

    /**
     * Only used to fill the fields when the view is built; every save builds a new Note from the
     * edit fields instead of changing this one.
     */
    private HomeFragment.Note existingNote;
    /**
     * -1 marks a new note, so saves call addNote and deleteNote does nothing; any other value is
     * the index passed to updateNote and moveNoteToTrash.
     */
    private int notePosition = -1;
    /**
     * True in create and edit mode; the back handler saves silently only while it is true.
     */
    private boolean isEditMode = false;
    /**
     * Checked first by both save methods, so a note is stored at most once per fragment instance.
     */
    private boolean isNoteSaved = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            try {
                // If the stored object is not a Note, the cast throws before the position is read,
                // so both fields keep their defaults and the fragment opens in create mode.
                existingNote = (HomeFragment.Note) getArguments().getSerializable("note");
                notePosition = getArguments().getInt("position", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEditMode && !isNoteSaved) {
                    saveNoteSilently();
                }

                // Disabling first makes the following onBackPressed skip this callback and run the
                // activity's normal back handling; left enabled, the call would come straight back
                // here.
                setEnabled(false);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        };

        if (getActivity() != null) {
            getActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, container, false);

        noteTitle = view.findViewById(R.id.note_title);
        noteContent = view.findViewById(R.id.note_content);
        noteTitleView = view.findViewById(R.id.note_title_view);
        noteContentView = view.findViewById(R.id.note_content_view);
        btnSaveNote = view.findViewById(R.id.btn_save_note);
        btnEditNote = view.findViewById(R.id.btn_edit_note);
        back = view.findViewById(R.id.back);
        btnMore = view.findViewById(R.id.btn_more);
        frag_name = view.findViewById(R.id.frag_name);

        // If the layout lacks any of these views, the view is returned with no listeners and no
        // mode set, so later mode changes only touch the views that were found.
        if (noteTitle == null || noteContent == null || noteTitleView == null ||
                noteContentView == null || btnSaveNote == null || btnEditNote == null ||
                back == null || btnMore == null || frag_name == null) {
            return view;
        }

        back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        btnSaveNote.setOnClickListener(v -> saveNote());
        btnEditNote.setOnClickListener(v -> enableEditMode());
        btnMore.setOnClickListener(v -> showPopupMenu());

        // An existing note starts in view mode with its text in both widget sets, so switching to
        // edit mode shows the same text ready to change.
        if (existingNote != null) {
            // Set content in both edit fields and view fields
            noteTitle.setText(existingNote.getTitle());
            noteContent.setText(existingNote.getContent());
            noteTitleView.setText(existingNote.getTitle());
            noteContentView.setText(existingNote.getContent());

            setViewMode();
        } else {
            createNote();
            btnMore.setVisibility(View.GONE);
        }

        return view;
    }

    private void showPopupMenu() {
        if (getContext() == null || btnMore == null) return;

        PopupMenu popupMenu = new PopupMenu(getContext(), btnMore, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.menu_edit_note, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();

            // Returning true marks the item as handled; unknown items return false.
            if (itemId == R.id.menu_edit) {
                enableEditMode();
                return true;
            } else if (itemId == R.id.menu_delete) {
                showDeleteConfirmationDialog();
                return true;
            }
            return false;
        });

        popupMenu.show();
    }

    private void showDeleteConfirmationDialog() {
        if (getContext() == null) return;

        new AlertDialog.Builder(getContext())
                .setTitle("Delete Note")
                .setMessage("Are you sure you want to move this note to trash?")
                .setPositiveButton("Move to Trash", (dialog, which) -> deleteNote())
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void deleteNote() {
        // Deletion needs a stored position; a note being created has none, and the menu is hidden
        // in create mode anyway.
        if (notePosition != -1 && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            HomeFragment homeFragment = mainActivity.getHomeFragment();
            if (homeFragment != null) {
                homeFragment.moveNoteToTrash(notePosition);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Note moved to trash", Toast.LENGTH_SHORT).show();
                }
                if (getActivity() != null) {
                    // The popup is only reachable in view mode, where isEditMode is false, so this
                    // back press leaves without the silent save.
                    getActivity().onBackPressed();
                }
            }
        }
    }
    private void setViewMode() {
        isEditMode = false;

        if (noteTitleView != null) noteTitleView.setVisibility(View.VISIBLE);
        if (noteContentView != null) noteContentView.setVisibility(View.VISIBLE);
        if (noteTitle != null) noteTitle.setVisibility(View.GONE);
        if (noteContent != null) noteContent.setVisibility(View.GONE);

        if (btnMore != null) btnMore.setVisibility(View.VISIBLE);

        if (btnEditNote != null) btnEditNote.setVisibility(View.GONE);
        if (btnSaveNote != null) btnSaveNote.setVisibility(View.GONE);

        // Only non-empty content is expanded to show every line with no ellipsis.
        if (noteContentView != null && !TextUtils.isEmpty(noteContentView.getText())) {
            noteContentView.setMaxLines(Integer.MAX_VALUE);
            noteContentView.setEllipsize(null);
        }

        if (frag_name != null) {
            frag_name.setText("View Mode");
        }
    }

    private void createNote() {
        isEditMode = true;

        if (noteTitle != null) noteTitle.setVisibility(View.VISIBLE);
        if (noteContent != null) noteContent.setVisibility(View.VISIBLE);
        if (noteTitleView != null) noteTitleView.setVisibility(View.GONE);
        if (noteContentView != null) noteContentView.setVisibility(View.GONE);

        if (btnSaveNote != null) btnSaveNote.setVisibility(View.VISIBLE);
        if (btnMore != null) btnMore.setVisibility(View.GONE);
        if (btnEditNote != null) btnEditNote.setVisibility(View.GONE);

        if (frag_name != null) {
            frag_name.setText("Create Note");
        }

        // Focus goes to the title only when it is empty, which is always the case for a new note.
        if (noteTitle != null && TextUtils.isEmpty(noteTitle.getText())) {
            noteTitle.requestFocus();
        }
    }

    /**
     * Same widget switch as createNote; only the header text differs.
     */
    private void setEditMode() {
        isEditMode = true;

        if (noteTitle != null) noteTitle.setVisibility(View.VISIBLE);
        if (noteContent != null) noteContent.setVisibility(View.VISIBLE);
        if (noteTitleView != null) noteTitleView.setVisibility(View.GONE);
        if (noteContentView != null) noteContentView.setVisibility(View.GONE);

        if (btnSaveNote != null) btnSaveNote.setVisibility(View.VISIBLE);
        if (btnMore != null) btnMore.setVisibility(View.GONE);
        if (btnEditNote != null) btnEditNote.setVisibility(View.GONE);

        if (frag_name != null) {
            frag_name.setText("Edit Note");
        }

        if (noteTitle != null && TextUtils.isEmpty(noteTitle.getText())) {
            noteTitle.requestFocus();
        }
    }

    private void enableEditMode() {
        setEditMode();
    }

    private void saveNote() {
        // Stops a repeated tap from adding a second copy after the first save.
        if (isNoteSaved) return;

        if (noteTitle == null || noteContent == null) return;

        String title = noteTitle.getText().toString();
        String content = noteContent.getText().toString();

        // One non-empty field is enough: title "" and content "x" still creates a note.
        if (!title.isEmpty() || !content.isEmpty()) {
            HomeFragment.Note newNote = new HomeFragment.Note(title, content);

            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                HomeFragment homeFragment = mainActivity.getHomeFragment();

                if (homeFragment != null) {
                    if (notePosition != -1) {
                        homeFragment.updateNote(notePosition, newNote);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Note updated", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        homeFragment.addNote(newNote);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Note saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // Set before onBackPressed: the back callback then sees the note as saved, skips
            // saveNoteSilently, disables itself and lets the activity pop the fragment. The flag
            // is set even when no HomeFragment was found.
            isNoteSaved = true;
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }

        } else {
            // With both fields empty nothing is stored and the fragment stays open in edit mode.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Please enter a title or content", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called only from the back handler; unlike saveNote it does not navigate and does not warn
     * about empty input.
     */
    private void saveNoteSilently() {
        if (isNoteSaved) return;

        if (noteTitle == null || noteContent == null) return;

        String title = noteTitle.getText().toString();
        String content = noteContent.getText().toString();

        // Leaving with both fields empty discards the note with no message.
        if (title.isEmpty() && content.isEmpty()) {
            return;
        }

        HomeFragment.Note newNote = new HomeFragment.Note(title, content);

        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            HomeFragment homeFragment = mainActivity.getHomeFragment();

            if (homeFragment != null) {
                if (notePosition != -1) {
                    homeFragment.updateNote(notePosition, newNote);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Note updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    homeFragment.addNote(newNote);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Note saved", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Set whether or not a HomeFragment received the note, so no later save in this fragment
        // runs.
        isNoteSaved = true;
    }

}
