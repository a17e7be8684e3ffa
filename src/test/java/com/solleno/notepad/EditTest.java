/*
 * Exercises the note editor end to end through Screens: creating a note, empty saves, leaving by
 * back, opening a card to view and then edit it, and deleting from the view screen. Each test
 * launches MainActivity with notes stored under NotepadPrefs/notes and drives the real views. It
 * then compares three things: the latest toast, the titles the home list shows and the titles read
 * back from shared preferences. A test passes only when what the user sees and what is persisted
 * agree.
 */
package com.solleno.notepad;

import static com.solleno.notepad.Screens.back;
import static com.solleno.notepad.Screens.card;
import static com.solleno.notepad.Screens.click;
import static com.solleno.notepad.Screens.confirm;
import static com.solleno.notepad.Screens.idle;
import static com.solleno.notepad.Screens.launch;
import static com.solleno.notepad.Screens.menuItem;
import static com.solleno.notepad.Screens.screen;
import static com.solleno.notepad.Screens.shown;
import static com.solleno.notepad.Screens.storedTitles;
import static com.solleno.notepad.Screens.text;
import static com.solleno.notepad.Screens.tap;
import static com.solleno.notepad.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    @Test
    public void saveStoresNewNoteAtTop() {
        // One stored note shows where a new note lands: it must come before Old both on screen and
        // in storage.
        MainActivity activity = launch(new HomeFragment.Note("Old", "kept"));
        click(activity, R.id.fab_add_note);
        // frag_name is the editor's header text, which tells the create screen apart from the edit
        // and view screens.
        assertEquals("Create Note", screen(activity, R.id.frag_name));

        type(activity, R.id.note_title, "New");
        click(activity, R.id.btn_save_note);

        assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
        // A new note goes in at index 0 and pushes Old to index 1, in the list and in the stored
        // JSON alike.
        assertEquals(Arrays.asList("New", "Old"), shown(activity, R.id.notes_recycler_view));
        assertEquals(Arrays.asList("New", "Old"), storedTitles("NotepadPrefs", "notes"));
    }

    @Test
    public void emptySaveStaysAndBackSavesOnlyText() {
        // With no arguments, launch stores an empty JSON array, so the app starts with no notes.
        MainActivity activity = launch();
        click(activity, R.id.fab_add_note);
        // Saving with both fields blank must show the hint toast and keep the create screen up
        // rather than leaving it.
        click(activity, R.id.btn_save_note);
        assertEquals("Please enter a title or content", ShadowToast.getTextOfLatestToast());
        assertEquals("Create Note", screen(activity, R.id.frag_name));
        assertEquals(Collections.emptyList(), storedTitles("NotepadPrefs", "notes"));

        // Back from an untouched editor must add nothing, on screen or in storage.
        back(activity);
        assertEquals(Collections.emptyList(), shown(activity, R.id.notes_recycler_view));
        assertEquals(Collections.emptyList(), storedTitles("NotepadPrefs", "notes"));

        click(activity, R.id.fab_add_note);
        // Only content is typed. The card's title line then shows that content while the stored
        // title stays the empty string.
        type(activity, R.id.note_content, "typed then back");
        back(activity);
        assertEquals(Collections.singletonList("typed then back"), shown(activity, R.id.notes_recycler_view));
        assertEquals(Collections.singletonList(""), storedTitles("NotepadPrefs", "notes"));
    }

    @Test
    public void backArrowIsNotCoveredBySave() {
        MainActivity activity = launch();
        click(activity, R.id.fab_add_note);
        View arrow = activity.findViewById(R.id.back);
        int[] at = new int[2];
        arrow.getLocationInWindow(at);
        // The centre of the arrow in window coordinates; an arrow at (16, 40) sized 48x48 gives
        // (40, 64).
        float x = at[0] + arrow.getWidth() / 2f, y = at[1] + arrow.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch goes through the decor view, so it reaches whichever view is topmost at
            // that point. If another view takes it, the editor stays up, the home list is not
            // found and the test fails.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        // Lets the fragment pop run before the home list is looked up.
        idle();

        assertEquals(Collections.emptyList(), shown(activity, R.id.notes_recycler_view));
    }

    @Test
    public void viewThenEditReplacesNote() {
        MainActivity activity = launch(new HomeFragment.Note("First", "a"), new HomeFragment.Note("Second", "b"));
        // Cards follow stored order, so index 1 is Second.
        tap(card(activity, R.id.notes_recycler_view, 1));
        assertEquals("View Mode", screen(activity, R.id.frag_name));
        assertEquals("Second", screen(activity, R.id.note_title_view));
        assertEquals("b", screen(activity, R.id.note_content_view));

        click(activity, R.id.btn_more);
        // Edit in the More popup turns the view screen into the editor for the same note.
        menuItem(R.id.menu_edit);
        assertEquals("Edit Note", screen(activity, R.id.frag_name));
        type(activity, R.id.note_title, "Second edited");
        click(activity, R.id.btn_save_note);

        assertEquals("Note updated", ShadowToast.getTextOfLatestToast());
        // An edit replaces the note in place: Second edited stays at index 1 instead of moving to
        // the top as a new note would.
        assertEquals(Arrays.asList("First", "Second edited"), shown(activity, R.id.notes_recycler_view));
        assertTrue(text(card(activity, R.id.notes_recycler_view, 1), R.id.note_timestamp).startsWith("Edited: "));
        // The edit must show both on the card, as the Edited: prefix, and in storage, as the
        // note's edited flag.
        assertTrue(Screens.stored("NotepadPrefs", "notes").get(1).isEdited());
    }

    @Test
    public void deleteFromEditScreenMovesNoteToTrash() {
        MainActivity activity = launch(new HomeFragment.Note("Keep", ""), new HomeFragment.Note("Drop", ""));
        tap(card(activity, R.id.notes_recycler_view, 1));
        click(activity, R.id.btn_more);
        // Delete here asks first, so the positive button has to be pressed before anything
        // changes.
        menuItem(R.id.menu_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Note moved to trash", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Keep"), shown(activity, R.id.notes_recycler_view));
        assertEquals(Collections.singletonList("Keep"), storedTitles("NotepadPrefs", "notes"));
        // The note leaves NotepadPrefs/notes and is written to TrashPrefs/trash_notes instead of
        // being dropped.
        assertEquals(Collections.singletonList("Drop"), storedTitles("TrashPrefs", "trash_notes"));
    }
}
