/*
 * Covers the trash screen, reached from the home drawer: listing, selection, bulk restore and
 * permanent delete, and the empty state. openTrash seeds TrashPrefs/trash_notes along with one
 * home note, then navigates there, so each test starts on the trash list. Bulk actions live in the
 * More popup: with a selection they act on the selected notes, otherwise on the whole trash.
 * Results are checked in the shown list and in both stored lists.
 */
package com.solleno.notepad;

import static com.solleno.notepad.Screens.card;
import static com.solleno.notepad.Screens.click;
import static com.solleno.notepad.Screens.confirm;
import static com.solleno.notepad.Screens.launch;
import static com.solleno.notepad.Screens.longPress;
import static com.solleno.notepad.Screens.menuItem;
import static com.solleno.notepad.Screens.navigate;
import static com.solleno.notepad.Screens.shown;
import static com.solleno.notepad.Screens.store;
import static com.solleno.notepad.Screens.storedTitles;
import static com.solleno.notepad.Screens.text;
import static com.solleno.notepad.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    /**
     * Fixed notes shared by the tests; they reach the app only as JSON written by store.
     */
    private static final HomeFragment.Note HOME = new HomeFragment.Note("Home note", "");
    private static final HomeFragment.Note X = new HomeFragment.Note("X", "x");
    private static final HomeFragment.Note Y = new HomeFragment.Note("Y", "y");
    private static final HomeFragment.Note Z = new HomeFragment.Note("Z", "z");

    /** Starts the app with HOME on the home list and the given notes in the trash, then opens Trash. */
    private static MainActivity openTrash(HomeFragment.Note... trashed) {
        store("TrashPrefs", "trash_notes", trashed);
        MainActivity activity = launch(HOME);
        navigate(activity, R.id.trash);
        return activity;
    }

    /**
     * The first position is long-pressed to enter selection mode; the rest are tapped to add them.
     */
    private static void select(MainActivity activity, int... positions) {
        longPress(card(activity, R.id.trash_recycler_view, positions[0]));
        for (int i = 1; i < positions.length; i++) {
            tap(card(activity, R.id.trash_recycler_view, positions[i]));
        }
    }

    /** Picks a bulk item from the More menu and confirms its dialog. */
    private static void confirmMoreItem(MainActivity activity, int itemId) {
        click(activity, R.id.btn_more);
        menuItem(itemId);
        confirm(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void trashListsNotesAndBackReturnsHome() {
        MainActivity activity = openTrash(X, Y);
        assertEquals(Arrays.asList("X", "Y"), shown(activity, R.id.trash_recycler_view));
        assertEquals(StartTest.created(X), text(card(activity, R.id.trash_recycler_view, 0), R.id.note_timestamp));
        // The empty view is hidden while the trash has notes.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_trash_view).getVisibility());

        select(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checklay).getVisibility());
        // The first back arrow press only leaves selection mode; the second returns to the home
        // list.
        click(activity, R.id.back);
        assertEquals(View.GONE, activity.findViewById(R.id.checklay).getVisibility());
        click(activity, R.id.back);
        assertEquals(Collections.singletonList("Home note"), shown(activity, R.id.notes_recycler_view));
    }

    @Test
    public void emptyTrashShowsEmptyViewAndDisablesBulkItems() {
        MainActivity activity = openTrash();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_trash_view).getVisibility());
        click(activity, R.id.btn_more);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Both bulk items are disabled on an empty trash. menuItem still fires them, and each
        // answers with its own toast.
        assertFalse(menu.findItem(R.id.all_delete).isEnabled());
        assertFalse(menu.findItem(R.id.all_restore).isEnabled());
        menuItem(R.id.all_delete);
        assertEquals("Trash is already empty", ShadowToast.getTextOfLatestToast());
        menuItem(R.id.all_restore);
        assertEquals("Trash is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreAllPutsEveryNoteAtFrontOfHome() {
        MainActivity activity = openTrash(X, Y);
        confirmMoreItem(activity, R.id.all_restore);
        assertEquals("2 notes restored", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), storedTitles("TrashPrefs", "trash_notes"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_trash_view).getVisibility());

        click(activity, R.id.back);
        // X is restored and then Y, each to the front of the home list, so Y ends up first: Y, X,
        // Home note.
        assertEquals(Arrays.asList("Y", "X", "Home note"), shown(activity, R.id.notes_recycler_view));
    }

    @Test
    public void restoreAllKeepsNotesThatCouldNotBeRestored() {
        MainActivity activity = openTrash(X, Y);
        // Replaces the home notes with "{}", a JSON object where a list is expected. Restoring
        // into it brings nothing back, and both notes stay in the trash.
        RuntimeEnvironment.getApplication().getSharedPreferences("NotepadPrefs", Context.MODE_PRIVATE).edit()
                .putString("notes", "{}").commit();
        confirmMoreItem(activity, R.id.all_restore);
        assertEquals("0 notes restored", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("X", "Y"), storedTitles("TrashPrefs", "trash_notes"));
        assertEquals(Arrays.asList("X", "Y"), shown(activity, R.id.trash_recycler_view));
    }

    @Test
    public void deleteAllEmptiesTrash() {
        MainActivity activity = openTrash(X, Y);
        confirmMoreItem(activity, R.id.all_delete);
        assertEquals("All notes deleted permanently", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), shown(activity, R.id.trash_recycler_view));
        assertEquals(Collections.emptyList(), storedTitles("TrashPrefs", "trash_notes"));
        // Delete-all empties only the trash; the home note is untouched.
        assertEquals(Collections.singletonList("Home note"), storedTitles("NotepadPrefs", "notes"));
    }

    @Test
    public void selectedNotesAreDeletedOrRestored() {
        MainActivity activity = openTrash(X, Y, Z);
        // Selects X and Z; the delete then removes just those and leaves Y.
        select(activity, 0, 2);
        assertEquals("2 selected", text(activity.findViewById(R.id.checklay), R.id.selected_count_text));
        confirmMoreItem(activity, R.id.all_delete);
        assertEquals(Collections.singletonList("Y"), shown(activity, R.id.trash_recycler_view));
        assertEquals(Collections.singletonList("Y"), storedTitles("TrashPrefs", "trash_notes"));

        select(activity, 0);
        click(activity, R.id.btn_more);
        // No confirm call here: with a note selected, Restore acts straight from the menu.
        menuItem(R.id.all_restore);
        assertEquals("1 notes restored", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), storedTitles("TrashPrefs", "trash_notes"));
        click(activity, R.id.back);
        assertEquals(Arrays.asList("Y", "Home note"), shown(activity, R.id.notes_recycler_view));
    }

    @Test
    public void selectAllSelectsOrClearsEveryNote() {
        MainActivity activity = openTrash(X, Y, Z);
        // Select-all behaves as on home: from 1 selected it goes to all 3, then clears to 0.
        select(activity, 1);
        click(activity, R.id.btnSelectAll);
        assertEquals("3 selected", text(activity.findViewById(R.id.checklay), R.id.selected_count_text));
        click(activity, R.id.btnSelectAll);
        assertEquals("0 selected", text(activity.findViewById(R.id.checklay), R.id.selected_count_text));
    }
}
