/*
 * Shows the notes held in the trash store, lets the user select some or all of them, and either
 * deletes them for good or moves them back to the notes store. Both stores are SharedPreferences
 * entries that hold a Gson JSON array of HomeFragment.Note. The trash array is loaded into
 * trashNotesList once the view is built, and each change is written back whole by saveTrashNotes
 * before refreshTrashNotes redraws the list. The inner TrashAdapter shares that same list instance
 * and reads the fragment's isSelectionMode and selectedPositions. A long press enters selection
 * mode, taps then toggle positions, and the overflow menu acts either on the selection or on the
 * whole trash, depending on the mode.
 */
package com.solleno.notepad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrashFragment extends Fragment {
    
    /**
     * These name two separate preference files: the trash lives in TrashPrefs, while restored
     * notes are inserted into the list stored under NOTES_KEY in NotepadPrefs.
     */
    private static final String TRASH_PREFS_NAME = "TrashPrefs";
    private static final String TRASH_NOTES_KEY = "trash_notes";
    private static final String PREFS_NAME = "NotepadPrefs";
    private static final String NOTES_KEY = "notes";

    private RecyclerView trashRecyclerView;
    private TextView emptyTrashView;
    private ImageView btn_more;
    private ImageView back;
    private CheckBox btnSelectAll;
    private TextView selectedCountText;
    private RelativeLayout checklay;

    /**
     * This is the one list the adapter renders. It is changed in place and never reassigned,
     * because TrashAdapter keeps a reference to this exact instance.
     */
    private List<HomeFragment.Note> trashNotesList = new ArrayList<>();
    private TrashAdapter trashAdapter;

    /**
     * True while the checkbox bar is shown; it decides what the back button, the more button, item
     * taps and item backgrounds do.
     */
    private boolean isSelectionMode = false;
    /**
     * Adapter positions (indices into trashNotesList) of the selected notes. They stay meaningful
     * only until the list changes, so the selected-delete and selected-restore paths clear them
     * through exitSelectionMode afterwards.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trash, container, false);

        // Initialize components
        trashRecyclerView = view.findViewById(R.id.trash_recycler_view);
        emptyTrashView = view.findViewById(R.id.empty_trash_view);
        btn_more = view.findViewById(R.id.btn_more);
        back = view.findViewById(R.id.back);
        btnSelectAll = view.findViewById(R.id.btnSelectAll);
        selectedCountText = view.findViewById(R.id.selected_count_text);
        checklay = view.findViewById(R.id.checklay);

        // If the layout lacks any of these views, the view is returned bare: no adapter, no
        // loading and no listeners. trashAdapter then stays null, which the later null checks
        // tolerate.
        if (trashRecyclerView == null || emptyTrashView == null || btn_more == null || 
            back == null || btnSelectAll == null || selectedCountText == null || checklay == null) {
            return view;
        }

        trashRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        trashAdapter = new TrashAdapter(trashNotesList);
        trashRecyclerView.setAdapter(trashAdapter);

        // Loading runs after the adapter is attached, so refreshTrashNotes can notify it once the
        // saved notes are copied into the shared list.
        loadTrashNotes();
        
        // Set up back button listener
        back.setOnClickListener(v -> {
            // Back first leaves selection mode; only a press made while not selecting hands
            // navigation back to the activity.
            if (isSelectionMode) {
                exitSelectionMode();
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        
        // Set up button listener
        btn_more.setOnClickListener(v -> {
            // The same button opens two menus: in selection mode the actions apply to
            // selectedPositions, otherwise to the whole trash.
            if (isSelectionMode) {
                showSelectionPopupMenu();
            } else {
                showPopupMenu();
            }
        });

        // Set up select all checkbox
        btnSelectAll.setOnClickListener(v -> {
            selectAllNotes();
        });

        return view;
    }

    private void showSelectionPopupMenu() {
        if (getContext() == null || btn_more == null) {
            return;
        }
            
            // This reuses the trash menu resource, but here its two items act on the selection.
            // Delete still asks for confirmation, while restore runs at once.
            PopupMenu popupMenu = new PopupMenu(getContext(), btn_more, Gravity.END);
            popupMenu.getMenuInflater().inflate(R.menu.menu_trash, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();

            if (itemId == R.id.all_delete) {
                    showDeleteSelectedConfirmationDialog();
                    return true;
            } else if (itemId == R.id.all_restore) {
                restoreSelectedNotes();
                    return true;
                }
                return false;
            });

        popupMenu.show();
    }

    private void showPopupMenu() {
        if (getContext() == null || btn_more == null) {
            return;
        }
            
            PopupMenu popupMenu = new PopupMenu(getContext(), btn_more, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.menu_trash, popupMenu.getMenu());

        // With an empty trash both items are disabled, so the confirmation dialogs are normally
        // reached only when there is something to act on; their own empty checks still guard the
        // case.
        MenuItem deleteAllItem = popupMenu.getMenu().findItem(R.id.all_delete);
        deleteAllItem.setEnabled(!trashNotesList.isEmpty());

        MenuItem restoreAllItem = popupMenu.getMenu().findItem(R.id.all_restore);
        restoreAllItem.setEnabled(!trashNotesList.isEmpty());

        popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();

            if (itemId == R.id.all_delete) {
                    showDeleteAllConfirmationDialog();
                    return true;
                } else if (itemId == R.id.all_restore) {
                    showRestoreAllConfirmationDialog();
                    return true;
                }
            return false;
            });

        popupMenu.show();
    }

    private void showDeleteSelectedConfirmationDialog() {
        // With nothing selected, a toast explains it and no dialog opens.
        if (selectedPositions.isEmpty()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No notes selected", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        
        if (getContext() == null) {
            return;
        }
        
        // Deletion happens only from the positive button; Cancel passes a null listener, so the
        // dialog just closes.
        new AlertDialog.Builder(getContext())
                .setTitle("Delete Selected Notes")
                .setMessage("Are you sure you want to permanently delete the selected notes? This action cannot be undone.")
            .setPositiveButton("Delete", (dialog, which) -> deleteSelectedNotes())
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showDeleteAllConfirmationDialog() {
        if (trashNotesList.isEmpty()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Trash is already empty", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        
        if (getContext() == null) {
            return;
        }
            
            new AlertDialog.Builder(getContext())
                    .setTitle("Delete All Notes")
                    .setMessage("Are you sure you want to permanently delete all notes from trash? This action cannot be undone.")
                    .setPositiveButton("Delete All", (dialog, which) -> deleteAllNotes())
                    .setNegativeButton("Cancel", null)
                    .show();
    }

    private void showRestoreAllConfirmationDialog() {
        if (trashNotesList.isEmpty()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Trash is empty", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        
        if (getContext() == null) {
            return;
        }
            
            new AlertDialog.Builder(getContext())
                    .setTitle("Restore All Notes")
                    .setMessage("Are you sure you want to restore all notes from trash?")
                    .setPositiveButton("Restore All", (dialog, which) -> restoreAllNotes())
                    .setNegativeButton("Cancel", null)
                    .show();
    }

    private void deleteSelectedNotes() {
        if (selectedPositions.isEmpty()) {
            return;
        }
        
        // Sort positions in descending order to avoid index shifting during removal
        List<Integer> sortedPositions = new ArrayList<>(selectedPositions);
        sortedPositions.sort((a, b) -> b.compareTo(a));
        
        // Remove notes in descending order
        for (int position : sortedPositions) {
            // Positions outside the current list are skipped rather than throwing. For example, a
            // selection of [0, 2] is handled as 2 and then 0, so removing index 2 leaves index 0
            // pointing at the same note.
            if (position >= 0 && position < trashNotesList.size()) {
                trashNotesList.remove(position);
            }
        }

        // The steps run in this order: persist, redraw, then drop the selection, whose indices no
        // longer match the shorter list.
        saveTrashNotes();
        refreshTrashNotes();
        exitSelectionMode();

        if (getActivity() != null) {
            Toast.makeText(getActivity(), sortedPositions.size() + " notes deleted permanently", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the whole trash and overwrites the stored array with an empty one; selection state is
     * not touched here.
     */
    private void deleteAllNotes() {
        if (!trashNotesList.isEmpty()) {
        trashNotesList.clear();
            saveTrashNotes();
            refreshTrashNotes();

            if (getActivity() != null) {
                Toast.makeText(getActivity(), "All notes deleted permanently", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Trash is already empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void restoreSelectedNotes() {
        if (selectedPositions.isEmpty()) {
            return;
        }

        // Sort positions in descending order to avoid index shifting during removal
        List<Integer> sortedPositions = new ArrayList<>(selectedPositions);
        sortedPositions.sort((a, b) -> b.compareTo(a));
        
        // Process in descending order to avoid index shifting
        int restoredCount = 0;
        for (int position : sortedPositions) {
            if (position >= 0 && position < trashNotesList.size()) {
                HomeFragment.Note noteToRestore = trashNotesList.get(position);
                // A note leaves the trash only when it was written into the notes store; if
                // restoreNoteToHome returns false, it stays and is not counted. Each restored note
                // goes to the front of the notes list, and positions run high to low. So a
                // selection of [0, 2] ends with the note from position 0 ahead of the one from
                // position 2.
                if (restoreNoteToHome(noteToRestore)) {
                    trashNotesList.remove(position);
                    restoredCount++;
                }
            }
        }

        saveTrashNotes();
        refreshTrashNotes();
        exitSelectionMode();

        if (getActivity() != null) {
            Toast.makeText(getActivity(), restoredCount + " notes restored", Toast.LENGTH_SHORT).show();
        }
    }

    private void restoreAllNotes() {
        if (trashNotesList.isEmpty()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Trash is empty", Toast.LENGTH_SHORT).show();
            }
            return;
        }
            
        // Restore all notes
        int restoredCount = 0;
        // This iterates over a copy, so removing from trashNotesList inside the loop cannot raise
        // a ConcurrentModificationException. Notes are restored in trash order, each to the front,
        // so trash [A, B, C] leaves the notes list starting with C, B, A.
        for (HomeFragment.Note noteToRestore : new ArrayList<>(trashNotesList)) {
                if (restoreNoteToHome(noteToRestore)) {
                // Removes by object rather than by index, through List.remove(Object), which drops
                // the first element equal to this note.
                trashNotesList.remove(noteToRestore);
                restoredCount++;
                }
        }
        
        // Only the notes that were restored have left the trash
        saveTrashNotes();
        refreshTrashNotes();

        if (getActivity() != null) {
            Toast.makeText(getActivity(), restoredCount + " notes restored", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does a read-modify-write of the stored notes array for one note: the array is parsed, the
     * note is prepended, and the whole array is written back. Returns false when there is no
     * context or when any step throws, such as on malformed JSON, so callers keep the note in the
     * trash.
     */
    private boolean restoreNoteToHome(HomeFragment.Note note) {
        try {
            if (getContext() == null) {
                return false;
            }
                
            // Get the HomeFragment notes list
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // When nothing is stored yet, the note becomes the only entry of a new list.
            String json = sharedPreferences.getString(NOTES_KEY, null);
            List<HomeFragment.Note> homeNotes = new ArrayList<>();
            
            if (json != null) {
                Type type = new TypeToken<ArrayList<HomeFragment.Note>>() {}.getType();
                homeNotes = gson.fromJson(json, type);
            }
            
            // Add the restored note to the beginning of the list
            homeNotes.add(0, note);
            
            // Save the updated list
            String updatedJson = gson.toJson(homeNotes);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(NOTES_KEY, updatedJson);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. The next call in a restore loop therefore reads a list that already
            // contains this note.
            editor.apply();
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the contents of trashNotesList with the stored array. When nothing is stored, or
     * the array parses to null, the list is left as it was.
     */
    private void loadTrashNotes() {
        try {
            if (getContext() == null) {
                return;
            }
            
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(TRASH_PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
            String json = sharedPreferences.getString(TRASH_NOTES_KEY, null);

            if (json != null) {
                Type type = new TypeToken<ArrayList<HomeFragment.Note>>() {}.getType();
                List<HomeFragment.Note> savedTrashNotes = gson.fromJson(json, type);
                
                if (savedTrashNotes != null) {
                trashNotesList.clear();
            trashNotesList.addAll(savedTrashNotes);
                refreshTrashNotes();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to read or parse empties the in-memory list and redraws it. The stored
            // string is left in place until the next save overwrites it.
            trashNotesList.clear();
            refreshTrashNotes();
        }
    }

    /**
     * Performs a full redraw plus the empty-state toggle: the placeholder is visible exactly when
     * the list has no notes. Each step is skipped if its view was never found.
     */
    private void refreshTrashNotes() {
        if (trashAdapter != null) {
        trashAdapter.notifyDataSetChanged();
        }

        if (emptyTrashView != null) {
        emptyTrashView.setVisibility(trashNotesList.isEmpty() ? View.VISIBLE : View.GONE);
    }
    }

    /**
     * Writes the entire current list as one JSON string under TRASH_NOTES_KEY, replacing what was
     * there; an empty list is stored as an empty array. Errors are only logged.
     */
    private void saveTrashNotes() {
        try {
            if (getContext() == null) {
                return;
            }
            
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(TRASH_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(trashNotesList);
        editor.putString(TRASH_NOTES_KEY, json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the checkbox bar and sets the count text but selects nothing itself, which is why the
     * long-press handler toggles the pressed row right after calling it.
     */
    private void enterSelectionMode() {
        isSelectionMode = true;
        
        if (checklay != null) {
            checklay.setVisibility(View.VISIBLE);
        }
        if (btn_more != null) {
            btn_more.setImageResource(R.drawable.ic_more_vert);
        }
        
        updateSelectedCount();
    }

    /**
     * Resets the selection state and redraws all rows, so highlighted backgrounds return to the
     * default colour.
     */
    private void exitSelectionMode() {
        isSelectionMode = false;
        selectedPositions.clear();

        if (checklay != null) {
            checklay.setVisibility(View.GONE);
        }
        if (btnSelectAll != null) {
            btnSelectAll.setChecked(false);
        }
        
        // Refresh adapter to update UI
        if (trashAdapter != null) {
            trashAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The select-all box mirrors whether the count equals the list size: 3 of 3 checks it, 2 of 3
     * clears it.
     */
    private void updateSelectedCount() {
        if (selectedCountText != null) {
            String countText = selectedPositions.size() + " selected";
            selectedCountText.setText(countText);
        }
        if (btnSelectAll != null) {
            btnSelectAll.setChecked(selectedPositions.size() == trashNotesList.size());
        }
    }

    /**
     * Adds or removes one position, then leaves selection mode when the last selection is removed;
     * tapping the only selected row, for example, returns to normal mode. Callers redraw the
     * tapped row themselves with notifyItemChanged.
     */
    private void toggleNoteSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Use Integer.valueOf to ensure we remove by value, not index
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }

        updateSelectedCount();

        if (selectedPositions.isEmpty()) {
            exitSelectionMode();
        }
    }


    private void selectAllNotes() {
        if (btnSelectAll == null) {
            return;
        }
        
        // A CheckBox has already flipped its checked state when its click listener runs, so this
        // reads the state the user just chose.
        boolean isChecked = btnSelectAll.isChecked();

        if (isChecked) {
            selectedPositions.clear();
            // Selecting all fills positions 0 to size - 1, e.g. 0, 1, 2 for three notes.
            for (int i = 0; i < trashNotesList.size(); i++) {
                selectedPositions.add(i);
            }
        } else {
            selectedPositions.clear();
        }

        updateSelectedCount();
        
        if (trashAdapter != null) {
        trashAdapter.notifyDataSetChanged();
    }
    }

    /**
     * The pattern gives month/day/year with a 12-hour clock and an AM/PM marker in the device's
     * default locale. The timestamp is in milliseconds since the epoch, as java.util.Date expects.
     */
    private String formatTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Renders trashNotesList rows and routes taps back to the fragment's selection methods. As a
     * non-static inner class, it reads isSelectionMode and selectedPositions directly.
     */
    public class TrashAdapter extends RecyclerView.Adapter<TrashAdapter.ViewHolder> {
        private List<HomeFragment.Note> notes;

        public TrashAdapter(List<HomeFragment.Note> notes) {
            // Keeps the caller's list reference, so changes the fragment makes to trashNotesList
            // appear after a notify call. Only a null argument gets a fresh empty list.
            this.notes = notes != null ? notes : new ArrayList<>();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trash_note_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Guards against a bind for a position the list no longer has.
            if (position >= notes.size()) return;
            
            HomeFragment.Note note = notes.get(position);

            if (holder.titleTextView != null) {
                if (note.getTitle().isEmpty()) {
                    // If there's no title, show content as title
                    holder.titleTextView.setText(note.getContent());
                    // The content view is hidden in this branch so the same text does not appear
                    // twice.
                    if (holder.contentTextView != null) {
                        holder.contentTextView.setVisibility(View.GONE);
                    }
                } else {
                    // If there's a title, show it and display content separately
                    holder.titleTextView.setText(note.getTitle());
                    if (holder.contentTextView != null) {
                        if (!note.getContent().isEmpty()) {
                            holder.contentTextView.setText(note.getContent());
                            holder.contentTextView.setVisibility(View.VISIBLE);
                        } else {
                            holder.contentTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (holder.timestampTextView != null) {
            // Edited notes show their edit time and others their creation time, both through
            // formatTimestamp.
            if (note.isEdited()) {
                holder.timestampTextView.setText("Edited: " + formatTimestamp(note.getEditedTimestamp()));
            } else {
                holder.timestampTextView.setText("Created: " + formatTimestamp(note.getCreatedTimestamp()));
            }
            }

            // A row is highlighted only when selection mode is on and its position is in
            // selectedPositions. Every other case resets to the default colour, which matters
            // because RecyclerView reuses row views.
            if (isSelectionMode && selectedPositions.contains(position)) {
                if (getContext() != null) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.note_selected_bg));
                }
            } else {
                if (getContext() != null) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.note_default_bg));
                }
            }
        }

        @Override
        public int getItemCount() {
            return notes != null ? notes.size() : 0;
        }

        /**
         * Looks up the three text views and attaches click handlers that map a row back to its
         * current adapter position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleTextView, contentTextView, timestampTextView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                
                titleTextView = itemView.findViewById(R.id.note_item_title);
                contentTextView = itemView.findViewById(R.id.note_item_content);
                timestampTextView = itemView.findViewById(R.id.note_timestamp);

                // If any text view is missing, the row gets no click or long-click handling.
                if (titleTextView == null || contentTextView == null || timestampTextView == null) {
                    return;
                }

                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer bound to data, and the size check
                    // rejects a stale position; either way the event is ignored.
                    if (position != RecyclerView.NO_POSITION && position < notes.size()) {
                        if (isSelectionMode) {
                            // In selection mode: toggle selection
                        toggleNoteSelection(position);
                        notifyItemChanged(position);
                        }
                        // In normal mode: do nothing
                    }
                });

                // A long press starts selection mode if needed and toggles the pressed row.
                // Returning true consumes the event, so no ordinary click follows.
                itemView.setOnLongClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && position < notes.size()) {
                        if (!isSelectionMode) {
                            enterSelectionMode();
                        }
                        toggleNoteSelection(position);
                        notifyItemChanged(position);
                        return true;
                    }
                    return false;
                });
            }
        }
    }
}
