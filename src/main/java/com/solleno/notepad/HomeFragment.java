/*
 * Shows the saved notes in a scrolling list and lets the user search them, select several with a
 * long press and move notes to a trash store. It also runs the navigation drawer and the back
 * button. notesList holds every note, with new ones added at the front, and filteredNotesList is
 * the part of it the adapter shows. Each change to the notes writes notesList to shared
 * preferences as JSON, and each removed note is appended to a separate trash JSON list. Selection
 * is kept as positions into filteredNotesList. The back handler leaves selection, then search,
 * then the drawer, before it offers to exit.
 */
package com.solleno.notepad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment {

    private NotesAdapter notesAdapter;
    /**
     * The complete note list and the only one saved to preferences; positions passed to
     * updateNote, moveNoteToTrash and showDeleteConfirmationDialog index into this list.
     */
    private final List<Note> notesList = new ArrayList<>();
    /**
     * The list the adapter shows. It matches notesList unless a search query has narrowed it. The
     * adapter holds this same object, so it is always changed in place and never reassigned.
     */
    private final List<Note> filteredNotesList = new ArrayList<>();
    private RecyclerView notesRecyclerView;

    private ImageView btnSearch;
    private TextView tvAppName;
    private SearchView searchView;
    /**
     * isSearchMode decides whether addNote also shows a new note. isSearchExpanded tracks whether
     * the search bar is open and stops expand and collapse from running twice.
     */
    private boolean isSearchMode = false;
    private boolean isSearchExpanded = false;
    private CheckBox btnSelectAll;
    private ImageView btn_delete;

    private static final String PREFS_NAME = "NotepadPrefs";
    private static final String NOTES_KEY = "notes";
    private static final String TRASH_PREFS_NAME = "TrashPrefs";
    private static final String TRASH_NOTES_KEY = "trash_notes";

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    private boolean isSelectionMode = false;
    /**
     * Positions into filteredNotesList, not notesList; the adapter colors a row as selected when
     * its position is in this list.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();
    private TextView selectedCountText;

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // A new view starts with no search and no selection, whatever the last view left.
        isSearchMode = false;
        isSearchExpanded = false;
        isSelectionMode = false;
        selectedPositions.clear();

        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.nav_view);
        ImageView btnMenu = view.findViewById(R.id.btn_menu);
        btnSearch = view.findViewById(R.id.btn_search);
        tvAppName = view.findViewById(R.id.tv_app_name);
        searchView = view.findViewById(R.id.search_view);
        btn_delete = view.findViewById(R.id.btn_delete);
        btnSelectAll = view.findViewById(R.id.btnSelectAll);
        selectedCountText = view.findViewById(R.id.selected_count_text);

        // If any toolbar or drawer view is missing, the view is returned with no listeners, no
        // list and no loaded notes.
        if (drawerLayout == null || navigationView == null || btnMenu == null || btnSearch == null ||
                tvAppName == null || searchView == null || btn_delete == null || btnSelectAll == null ||
                selectedCountText == null) {
            return view;
        }

        btnMenu.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView);
            } else {
                drawerLayout.openDrawer(navigationView);
            }
        });

        // A tap only asks for confirmation while selection mode has at least one selected row;
        // otherwise it does nothing.
        btn_delete.setOnClickListener(v -> {
            if (isSelectionMode && !selectedPositions.isEmpty()) {
                new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle("Delete Notes")
                        .setMessage("Are you sure you want to move selected notes to trash?")
                        .setPositiveButton("Move to Trash", (dialog, which) -> deleteSelectedNotes())
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        });

        btnSelectAll.setOnClickListener(v -> selectAllNotes());

        btnSearch.setOnClickListener(v -> expandSearchView());

        navigationView.setNavigationItemSelectedListener(item -> {
            handleNavigationItemSelected(item.getItemId());
            drawerLayout.closeDrawer(navigationView);
            return true;
        });

        // The adapter gets filteredNotesList itself, so later edits to that list appear after a
        // notify call.
        notesRecyclerView = view.findViewById(R.id.notes_recycler_view);
        if (notesRecyclerView != null) {
            notesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            notesAdapter = new NotesAdapter(filteredNotesList);
            notesRecyclerView.setAdapter(notesAdapter);
        }

        // Runs after the adapter exists, so the refresh inside it reaches the list on screen.
        loadNotesFromSharedPreferences();

        FloatingActionButton fabAddNote = view.findViewById(R.id.fab_add_note);
        if (fabAddNote != null) {
            fabAddNote.setOnClickListener(v -> {
                // Passes a null note and position -1, unlike a row click, which passes a note and
                // its index in notesList.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openEditFragment(null, -1);
                }
            });
        }

        setupSearchView();
        setupBackPressHandler();

        return view;
    }

    /**
     * Reads the checkbox state after the click has toggled it. Checked selects positions 0 to
     * size-1 of the shown list, and unchecked clears the selection. With 3 notes shown, checking
     * gives [0, 1, 2] and the label "3 selected". Every row is then redrawn so the highlight
     * follows.
     */
    private void selectAllNotes() {
        boolean isChecked = btnSelectAll.isChecked();
        if (isChecked) {
            selectedPositions.clear();
            for (int i = 0; i < filteredNotesList.size(); i++) {
                selectedPositions.add(i);
            }
        } else {
            selectedPositions.clear();
        }
        updateSelectedCount();

        if (notesAdapter != null) {
            notesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the search controls and resets both search flags. It shows the delete button, the
     * count and an unchecked select-all box, then redraws every row. filteredNotesList is left as
     * it is, so selecting during a search works on the narrowed rows.
     */
    private void enterSelectionMode() {
        isSelectionMode = true;
        isSearchMode = false;
        isSearchExpanded = false;

        if (btnSearch != null) btnSearch.setVisibility(View.GONE);
        if (btn_delete != null) btn_delete.setVisibility(View.VISIBLE);
        if (tvAppName != null) tvAppName.setVisibility(View.GONE);
        if (searchView != null) searchView.setVisibility(View.GONE);
        if (selectedCountText != null) selectedCountText.setVisibility(View.VISIBLE);
        if (btnSelectAll != null) {
            btnSelectAll.setVisibility(View.VISIBLE);
            btnSelectAll.setChecked(false);
        }

        updateSelectedCount();

        if (notesAdapter != null) {
            notesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reverses the toolbar changes of enterSelectionMode and empties the selection;
     * filteredNotesList is not touched here.
     */
    private void exitSelectionMode() {
        isSelectionMode = false;
        selectedPositions.clear();
        if (btn_delete != null) btn_delete.setVisibility(View.GONE);
        if (selectedCountText != null) selectedCountText.setVisibility(View.GONE);
        if (btnSelectAll != null) {
            btnSelectAll.setVisibility(View.GONE);
            btnSelectAll.setChecked(false);
        }
        if (tvAppName != null) tvAppName.setVisibility(View.VISIBLE);
        if (btnSearch != null) btnSearch.setVisibility(View.VISIBLE);

        if (notesAdapter != null) {
            notesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The select-all box is checked only when the selected count equals the shown count. With no
     * notes shown and nothing selected, both counts are zero, so the box reads as checked.
     */
    private void updateSelectedCount() {
        if (selectedCountText != null) {
            selectedCountText.setText(selectedPositions.size() + " selected");
        }

        if (btnSelectAll != null) {
            boolean allSelected = selectedPositions.size() == filteredNotesList.size();
            btnSelectAll.setChecked(allSelected);
        }
    }

    /**
     * Flips one row in or out of the selection. Removal goes through Integer.valueOf so that
     * List.remove(Object) is called rather than removal by index. Unselecting the last row leaves
     * selection mode.
     */
    private void toggleNoteSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        updateSelectedCount();

        if (btnSelectAll != null) {
            boolean allSelected = selectedPositions.size() == filteredNotesList.size();
            btnSelectAll.setChecked(allSelected);
        }

        if (selectedPositions.isEmpty()) {
            exitSelectionMode();
        }
    }

    private void deleteSelectedNotes() {
        if (selectedPositions.isEmpty()) return;

        // Selected positions are turned into Note objects first. Each removal below shifts the
        // later rows, so positions kept until then would point at other notes.
        List<Note> notesToDelete = new ArrayList<>();
        for (int pos : selectedPositions) {
            if (pos >= 0 && pos < filteredNotesList.size()) {
                notesToDelete.add(filteredNotesList.get(pos));
            }
        }

        for (Note noteToDelete : notesToDelete) {
            // moveNoteToTrash takes an index into notesList, so the note's place there is found by
            // equality.
            int originalPosition = notesList.indexOf(noteToDelete);
            if (originalPosition != -1) {
                moveNoteToTrash(originalPosition);
            }
        }

        if (getActivity() != null) {
            Toast.makeText(getActivity(), notesToDelete.size() + " notes moved to trash", Toast.LENGTH_SHORT).show();
        }
        exitSelectionMode();
    }

    /**
     * Takes an index into notesList, and values out of range do nothing. The note is removed,
     * appended to the trash store and removed from the shown list with a single-row animation. The
     * remaining notes are then saved.
     */
    public void moveNoteToTrash(int position) {
        if (position >= 0 && position < notesList.size()) {
            Note deletedNote = notesList.remove(position);

            saveNoteToTrash(deletedNote);

            // Search, and selection mode after it, can leave filteredNotesList shorter than
            // notesList, so the note is found there by equality.
            int filteredPosition = filteredNotesList.indexOf(deletedNote);
            if (filteredPosition != -1) {
                filteredNotesList.remove(filteredPosition);
                if (notesAdapter != null) {
                    notesAdapter.notifyItemRemoved(filteredPosition);
                }
            }
            saveNotesToSharedPreferences();

            // During selection mode this drops the removed row from the selection and leaves
            // selection mode once none remain. A note that was not shown gives -1, which matches
            // no selected position.
            if (isSelectionMode) {
                selectedPositions.remove(Integer.valueOf(filteredPosition));
                updateSelectedCount();
                if (selectedPositions.isEmpty()) {
                    exitSelectionMode();
                }
            }
        }
    }

    /**
     * Reads the current trash JSON, appends the note and writes the whole list back. With no saved
     * trash it starts from an empty list. Any exception is printed and swallowed, so the caller
     * carries on either way.
     */
    private void saveNoteToTrash(Note note) {
        try {
            if (getContext() == null) return;

            SharedPreferences prefs = getContext().getSharedPreferences(TRASH_PREFS_NAME, Context.MODE_PRIVATE);
            Gson gson = new Gson();

            String json = prefs.getString(TRASH_NOTES_KEY, null);
            List<Note> trashNotes = new ArrayList<>();

            if (json != null) {
                Type type = new TypeToken<ArrayList<Note>>(){}.getType();
                trashNotes = gson.fromJson(json, type);
            }

            trashNotes.add(note);

            String updatedJson = gson.toJson(trashNotes);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(TRASH_NOTES_KEY, updatedJson);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the search bar once. A second call while it is open, or a missing view, returns early.
     * setIconified(false) expands the field so the user can type at once.
     */
    private void expandSearchView() {
        if (isSearchExpanded || searchView == null || tvAppName == null || btnSearch == null) return;

        searchView.setVisibility(View.VISIBLE);
        tvAppName.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.GONE);
        searchView.setIconified(false);
        searchView.requestFocus();

        isSearchExpanded = true;
        // While this is set, addNote leaves new notes out of the filtered list.
        isSearchMode = true;
    }

    /**
     * Clears the query without submitting it and hides the bar. It then puts every note back into
     * the shown list and redraws it.
     */
    private void collapseSearchView() {
        if (!isSearchExpanded || searchView == null || tvAppName == null || btnSearch == null) return;

        searchView.setQuery("", false);
        searchView.clearFocus();
        searchView.setVisibility(View.GONE);
        tvAppName.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.VISIBLE);

        isSearchExpanded = false;
        isSearchMode = false;
        filteredNotesList.clear();
        filteredNotesList.addAll(notesList);
        refreshNotes();
    }

    private void refreshNotes() {
        if (notesAdapter != null) {
            notesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each drawer entry maps to one action. Home only closes the drawer, which the listener in
     * onCreateView also does. Trash is shown through MainActivity.loadFragment under the tag
     * "Trash".
     */
    private void handleNavigationItemSelected(int itemId) {
        if (getActivity() == null) return;

        if (itemId == R.id.home) {
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(navigationView);
            }
        } else if (itemId == R.id.trash) {
            TrashFragment trashFragment = new TrashFragment();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).loadFragment(trashFragment, "Trash");
            }
        } else if (itemId == R.id.rate) {
            goToAppLink();
        } else if (itemId == R.id.share) {
            shareAppLink();
        } else if (itemId == R.id.privacy) {
            openPrivacyPolicy();
        }
    }

    /**
     * Builds a store link from the app's own package name. It opens the link only if some
     * installed app can handle the view intent; otherwise nothing happens.
     */
    private void goToAppLink() {
        if (getContext() == null) return;

        String appPackageName = getContext().getPackageName();
        String appLink = "https://play.google.com/store/apps/details?id=" + appPackageName;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appLink));

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the same store link as plain text through the system chooser, so the user picks the
     * target app.
     */
    private void shareAppLink() {
        if (getContext() == null) return;

        String appPackageName = getContext().getPackageName();
        String appLink = "https://play.google.com/store/apps/details?id=" + appPackageName;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: " + appLink);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share App Via");
        startActivity(shareIntent);
    }

    /**
     * Opens the privacy policy page through a plain view intent for a web link.
     */
    private void openPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://notepad-vendor.example/privacy-policy/"));
        startActivity(browserIntent);
    }

    /**
     * Both submitting and each typed change run the filter, so the list narrows as the user types.
     * Closing the field collapses search, and returning true tells the view the close was handled.
     */
    private void setupSearchView() {
        if (searchView == null) return;

        // The query is not kept for a later view, which starts out of search.
        searchView.setSaveFromParentEnabled(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterNotes(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterNotes(newText);
                return true;
            }
        });

        searchView.setOnCloseListener(() -> {
            collapseSearchView();
            return true;
        });
    }

    /**
     * Rebuilds filteredNotesList from notesList. A null or empty query shows all notes; otherwise
     * a note stays if its title or content contains the query, ignoring case under the default
     * locale. For the query "Shop", a note titled "Shopping list" matches because both are
     * lowercased to "shop…". Notes keep their order from notesList.
     */
    private void filterNotes(String query) {
        filteredNotesList.clear();

        if (query == null || query.isEmpty()) {
            filteredNotesList.addAll(notesList);
        } else {
            String lowerCaseQuery = query.toLowerCase(Locale.getDefault());

            for (Note note : notesList) {
                if (note.getTitle().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery) ||
                        note.getContent().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                    filteredNotesList.add(note);
                }
            }
        }

        refreshNotes();
    }

    /**
     * The callback is tied to the view's lifecycle, so it is dropped with this view and added
     * again with the next one. Each press undoes one layer: selection first, then search, then an
     * open drawer, and only then it asks about leaving.
     */
    private void setupBackPressHandler() {
        if (getActivity() == null) return;

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isSelectionMode) {
                    exitSelectionMode();
                } else if (isSearchExpanded) {
                    collapseSearchView();
                } else if (drawerLayout != null && drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    showExitConfirmationDialog();
                }
            }
        });
    }

    /**
     * "Yes" finishes the hosting activity; "No" only closes the dialog.
     */
    private void showExitConfirmationDialog() {
        if (getContext() == null) return;

        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle("Exit App")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Puts the note at the front of notesList. While searching, it is not added to the shown list
     * or animated, because it may not match the query. Outside search, the list scrolls to the top
     * so the new note is in view. The full list is saved in both cases.
     */
    public void addNote(Note note) {
        notesList.add(0, note);
        if (!isSearchMode) {
            filteredNotesList.add(0, note);
        }

        if (notesAdapter != null && !isSearchMode) {
            notesAdapter.notifyItemInserted(0);
            if (notesRecyclerView != null) {
                notesRecyclerView.smoothScrollToPosition(0);
            }
        }

        saveNotesToSharedPreferences();
    }

    /**
     * position is an index into notesList, as a row click passes to openEditFragment. The new note
     * is stamped with the current time as its edited time before it replaces the old one, so its
     * card then shows an "Edited" label.
     */
    public void updateNote(int position, Note note) {
        if (position >= 0 && position < notesList.size()) {
            note.setEditedTimestamp(System.currentTimeMillis());
            Note oldNote = notesList.set(position, note);

            // filteredNotesList can be shorter than notesList, so the old note is found by equality.
            int filteredPosition = filteredNotesList.indexOf(oldNote);
            if (filteredPosition != -1) {
                filteredNotesList.set(filteredPosition, note);
                if (notesAdapter != null) {
                    notesAdapter.notifyItemChanged(filteredPosition);
                }
            }
            saveNotesToSharedPreferences();
        }
    }

    /**
     * Replaces both lists with the saved JSON list. No saved value, or a null parse result, leaves
     * them unchanged, and any exception empties both lists.
     */
    private void loadNotesFromSharedPreferences() {
        try {
            if (getContext() == null) return;

            SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Gson gson = new Gson();

            String json = prefs.getString(NOTES_KEY, null);
            if (json != null) {
                Type type = new TypeToken<ArrayList<Note>>(){}.getType();
                List<Note> savedNotes = gson.fromJson(json, type);
                if (savedNotes != null) {
                    notesList.clear();
                    notesList.addAll(savedNotes);
                    filteredNotesList.clear();
                    filteredNotesList.addAll(notesList);
                    refreshNotes();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notesList.clear();
            filteredNotesList.clear();
            refreshNotes();
        }
    }

    /**
     * Writes all of notesList as one JSON string, including notes a search is hiding; apply()
     * stores it without waiting for the write to finish.
     */
    private void saveNotesToSharedPreferences() {
        try {
            if (getContext() == null) return;

            SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(notesList);
            editor.putString(NOTES_KEY, json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern gives two-digit month, day, four-digit year, then 12-hour time with an AM/PM marker,
     * using the default locale.
     */
    private String formatTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Takes an index into notesList and passes it unchanged to moveNoteToTrash once the user
     * confirms.
     */
    private void showDeleteConfirmationDialog(int position) {
        if (getContext() == null) return;

        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle("Delete Note")
                .setMessage("Are you sure you want to move this note to trash?")
                .setPositiveButton("Move to Trash", (dialog, which) -> moveNoteToTrash(position))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Inner, non-static class, so it reads the fragment's selection flag, selected positions and
     * notesList directly. It displays the list given to it, which onCreateView sets to
     * filteredNotesList.
     */
    public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {
        private final List<Note> notes;

        public NotesAdapter(List<Note> notes) {
            this.notes = notes;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Note note = notes.get(position);

            // A card is highlighted only in selection mode and only if its position is selected.
            // The else branch resets recycled cards that were highlighted for another row.
            if (isSelectionMode && selectedPositions.contains(position)) {
                if (holder.noteCard != null) {
                    holder.noteCard.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.note_selected_bg));
                }
            } else {
                if (holder.noteCard != null) {
                    holder.noteCard.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.note_default_bg));
                }
            }

            // An empty title moves the content into the title line and hides the content line.
            // Otherwise the content line appears only when the content is not empty.
            if (holder.titleTextView != null) {
                if (note.getTitle().isEmpty()) {
                    holder.titleTextView.setText(note.getContent());
                    if (holder.contentTextView != null) {
                        holder.contentTextView.setVisibility(View.GONE);
                    }
                } else {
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

            // Any edited time above zero is shown instead of the creation time.
            if (holder.timestampTextView != null) {
                if (note.isEdited()) {
                    holder.timestampTextView.setText("Edited: " + formatTimestamp(note.getEditedTimestamp()));
                } else {
                    holder.timestampTextView.setText("Created: " + formatTimestamp(note.getCreatedTimestamp()));
                }
            }
        }

        @Override
        public int getItemCount() {
            return notes != null ? notes.size() : 0;
        }

        /**
         * Finds its views once. The listeners read the current adapter position at click time,
         * because a holder's row can change as rows are added or removed.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleTextView;
            public TextView contentTextView;
            public TextView timestampTextView;
            public CardView noteCard;
            public ImageButton btnEditNote;
            public ImageButton btnDeleteNote;

            public ViewHolder(View itemView) {
                super(itemView);
                titleTextView = itemView.findViewById(R.id.note_item_title);
                contentTextView = itemView.findViewById(R.id.note_item_content);
                timestampTextView = itemView.findViewById(R.id.note_timestamp);
                noteCard = itemView.findViewById(R.id.note_card);

                // Click toggles selection in selection mode, otherwise opens the note for editing
                itemView.setOnClickListener(v -> {
                    int adapterPosition = getAdapterPosition();
                    // The bounds check skips a click whose position no longer fits the shown list
                    // after rows were removed.
                    if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < notes.size()) {
                        Note note = notes.get(adapterPosition);

                        if (isSelectionMode) {
                            toggleNoteSelection(adapterPosition);
                            notifyItemChanged(adapterPosition);
                        } else {
                            // The edit screen gets the note's index in notesList, not its row
                            // position, because the shown list may be a filtered part of it;
                            // updateNote expects that index.
                            int originalPosition = notesList.indexOf(note);
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).openEditFragment(note, originalPosition);
                            }
                        }
                    }
                });

                // Long click to enter selection mode
                itemView.setOnLongClickListener(v -> {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < notes.size()) {
                        // Starts selection if needed and then toggles this row, so the first long
                        // press selects it. In selection mode, a long press on a selected row
                        // unselects it and may end selection.
                        if (!isSelectionMode) {
                            enterSelectionMode();
                        }
                        toggleNoteSelection(adapterPosition);
                        notifyItemChanged(adapterPosition);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // run.
                    return true;
                });
            }
        }
    }

    /**
     * Gson writes and reads these fields by reflection, so the final fields come back from saved
     * JSON with their stored values, not new ones from the constructor.
     */
    public static class Note implements Serializable {
        private final String title;
        private final String content;
        private final long createdTimestamp;
        private long editedTimestamp;

        /**
         * Creation time is the moment of construction, and an edited time of 0 is what isEdited
         * reads as never edited.
         */
        public Note(String title, String content) {
            this.title = title;
            this.content = content;
            this.createdTimestamp = System.currentTimeMillis();
            this.editedTimestamp = 0;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreatedTimestamp() {
            return createdTimestamp;
        }

        public long getEditedTimestamp() {
            return editedTimestamp;
        }

        public void setEditedTimestamp(long editedTimestamp) {
            this.editedTimestamp = editedTimestamp;
        }

        public boolean isEdited() {
            return editedTimestamp > 0;
        }

        /**
         * Two notes are equal when all four fields match, so indexOf finds a note in the other
         * list even after it was rebuilt from JSON as a new object. Two notes with the same text
         * and the same creation millisecond, never edited, match each other, and indexOf returns
         * the first.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Note note = (Note) obj;
            return createdTimestamp == note.createdTimestamp &&
                    editedTimestamp == note.editedTimestamp &&
                    title.equals(note.title) &&
                    content.equals(note.content);
        }
    }
}
