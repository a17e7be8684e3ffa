/*
 * Covers the home screen: multi-select with bulk trash, select-all, search, the drawer items, and
 * the order in which back undoes each mode. It also covers how search and selection carry over
 * into opening and editing a note. Tests start from three stored notes via launchAbc. They observe
 * toolbar button visibility, the selected-count label, toasts, the activities started and the
 * stored note lists. Several tests are built around back: each press is expected to undo one
 * layer, from selection to search to drawer, and then to bring up an exit dialog.
 */
package com.solleno.notepad;

import static com.solleno.notepad.Screens.back;
import static com.solleno.notepad.Screens.card;
import static com.solleno.notepad.Screens.click;
import static com.solleno.notepad.Screens.confirm;
import static com.solleno.notepad.Screens.dialog;
import static com.solleno.notepad.Screens.homeDrawer;
import static com.solleno.notepad.Screens.idle;
import static com.solleno.notepad.Screens.launch;
import static com.solleno.notepad.Screens.longPress;
import static com.solleno.notepad.Screens.menuItem;
import static com.solleno.notepad.Screens.navigate;
import static com.solleno.notepad.Screens.screen;
import static com.solleno.notepad.Screens.settle;
import static com.solleno.notepad.Screens.shown;
import static com.solleno.notepad.Screens.storedTitles;
import static com.solleno.notepad.Screens.text;
import static com.solleno.notepad.Screens.tap;
import static com.solleno.notepad.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The three notes let a search match a title (Alpha) or only content (Three, in Gamma), and
     * the contents differ in case from the queries.
     */
    private static MainActivity launchAbc() {
        return launch(new HomeFragment.Note("Alpha", "one"), new HomeFragment.Note("Beta", "two"),
                new HomeFragment.Note("Gamma", "Three"));
    }

    /**
     * The selection header's text, such as "2 selected".
     */
    private static String selectedCount(Activity activity) {
        return screen(activity, R.id.selected_count_text);
    }

    /**
     * Opens the search field and sets the query without submitting it, then idles so any posted
     * filtering has run before the list is read.
     */
    private static void search(Activity activity, String query) {
        click(activity, R.id.btn_search);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, false);
        idle();
    }

    /**
     * Settles the drawer first, because Robolectric does not animate it; without that,
     * isDrawerOpen would read a half-slid state.
     */
    private static boolean drawerOpen(Activity activity) {
        DrawerLayout drawer = homeDrawer(activity);
        settle(drawer);
        return drawer.isDrawerOpen(activity.findViewById(R.id.nav_view));
    }

    @Test
    public void selectedNotesMoveToTrash() {
        MainActivity activity = launchAbc();
        // A long press enters selection mode with that card selected and reveals the delete and
        // select-all buttons.
        longPress(card(activity, R.id.notes_recycler_view, 0));
        assertEquals("1 selected", selectedCount(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSelectAll).getVisibility());

        // In selection mode a plain tap toggles a card instead of opening it.
        tap(card(activity, R.id.notes_recycler_view, 2));
        assertEquals("2 selected", selectedCount(activity));
        click(activity, R.id.btn_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);

        assertEquals("2 notes moved to trash", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Beta"), shown(activity, R.id.notes_recycler_view));
        assertEquals(Collections.singletonList("Beta"), storedTitles("NotepadPrefs", "notes"));
        // Trashing Alpha and Gamma leaves Beta, and the trash keeps the two in their original
        // order.
        assertEquals(Arrays.asList("Alpha", "Gamma"), storedTitles("TrashPrefs", "trash_notes"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void selectAllTogglesEveryNoteAndLastDeselectLeavesSelection() {
        MainActivity activity = launchAbc();
        longPress(card(activity, R.id.notes_recycler_view, 1));
        // Select-all toggles: from 1 selected it goes to all 3, and a second press clears to 0
        // while the header stays up.
        click(activity, R.id.btnSelectAll);
        assertEquals("3 selected", selectedCount(activity));
        click(activity, R.id.btnSelectAll);
        assertEquals("0 selected", selectedCount(activity));

        click(activity, R.id.btnSelectAll);
        // After selecting all again, each tap deselects one card. Reaching zero this way ends
        // selection mode, unlike select-all.
        for (int i = 0; i < 3; i++) {
            tap(card(activity, R.id.notes_recycler_view, i));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());
    }

    @Test
    public void searchMatchesTitleOrContentIgnoringCase() {
        MainActivity activity = launchAbc();
        // The upper-case ALP still matches Alpha's title.
        search(activity, "ALP");
        assertEquals(Collections.singletonList("Alpha"), shown(activity, R.id.notes_recycler_view));
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("three", false);
        idle();
        assertEquals(Collections.singletonList("Gamma"), shown(activity, R.id.notes_recycler_view));

        // Back closes search, hides the field and brings the full list back.
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.search_view).getVisibility());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), shown(activity, R.id.notes_recycler_view));
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        MainActivity activity = launchAbc();
        click(activity, R.id.btn_menu);
        assertTrue(drawerOpen(activity));
        // The Home item only closes the drawer.
        navigate(activity, R.id.home);
        assertFalse(drawerOpen(activity));

        navigate(activity, R.id.share);
        // Share starts a chooser that wraps a send intent whose text carries the app's store
        // listing link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.solleno.notepad"));

        navigate(activity, R.id.privacy);
        // Privacy opens a view intent on the policy page.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://notepad-vendor.example/privacy-policy/", privacy.getDataString());

        navigate(activity, R.id.rate);
        // No activity can open the store page yet, so Rate starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.solleno.notepad");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        // A made-up store activity is registered for the store link; after that, Rate must open
        // it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), storeApp);
        navigate(activity, R.id.rate);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());

        navigate(activity, R.id.trash);
        // Trash swaps in the trash screen, which has its own list.
        assertNotNull(activity.findViewById(R.id.trash_recycler_view));
    }

    @Test
    public void backLeavesSelectionThenSearchThenDrawerThenAsksToExit() {
        MainActivity activity = launchAbc();
        longPress(card(activity, R.id.notes_recycler_view, 0));
        // The first back ends selection mode before anything else.
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());

        search(activity, "alp");
        click(activity, R.id.btn_menu);
        assertTrue(drawerOpen(activity));
        // With search and the drawer both open, back closes search first and leaves the drawer
        // open.
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.search_view).getVisibility());
        assertTrue(drawerOpen(activity));
        back(activity);
        assertFalse(drawerOpen(activity));
        // Closing the drawer takes its own back press, and no dialog has appeared yet.
        assertNull(dialog());

        back(activity);
        // Only with no mode left does back ask to exit; confirming finishes the activity.
        assertEquals("Exit App", ((android.widget.TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notesPickedFromSearchAfterSelectionCanBeTrashedAndEdited() {
        MainActivity activity = launchAbc();
        search(activity, "bet");
        // Beta is card 0 of the filtered list but index 1 in storage. Keeping Alpha and Gamma
        // shows the removal targets the selected note and not whatever sits at 0 in the full list.
        longPress(card(activity, R.id.notes_recycler_view, 0));
        click(activity, R.id.btn_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The toast text is checked as the app formats it, with "notes" even for one.
        assertEquals("1 notes moved to trash", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha", "Gamma"), storedTitles("NotepadPrefs", "notes"));

        search(activity, "gam");
        // The long press selects Gamma and the first tap deselects it, which ends selection mode;
        // the second tap then opens it.
        longPress(card(activity, R.id.notes_recycler_view, 0));
        tap(card(activity, R.id.notes_recycler_view, 0));
        tap(card(activity, R.id.notes_recycler_view, 0));
        click(activity, R.id.btn_more);
        menuItem(R.id.menu_edit);
        type(activity, R.id.note_title, "Gamma edited");
        click(activity, R.id.btn_save_note);
        // The edit must land on Gamma's stored slot (index 1), not on its position 0 in the
        // filtered list.
        assertEquals(Arrays.asList("Alpha", "Gamma edited"), storedTitles("NotepadPrefs", "notes"));
        // The card is looked up by title, because the test does not fix the order shown after
        // returning.
        int shownAt = shown(activity, R.id.notes_recycler_view).indexOf("Gamma edited");
        assertTrue(text(card(activity, R.id.notes_recycler_view, shownAt), R.id.note_timestamp).startsWith("Edited: "));
    }

    @Test
    public void homeScreenComesBackWithoutOldSearchOrSelection() {
        MainActivity activity = launchAbc();
        search(activity, "beta");
        // Opening a card from a search and coming back must show the whole list again.
        tap(card(activity, R.id.notes_recycler_view, 0));
        back(activity);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), shown(activity, R.id.notes_recycler_view));
        // The search field can still be opened after coming back.
        click(activity, R.id.btn_search);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_view).getVisibility());
        back(activity);

        // Selection mode is entered and the create screen opened on top of it. After back, a tap
        // must open the note instead of toggling it, so the selection is not carried over.
        longPress(card(activity, R.id.notes_recycler_view, 0));
        click(activity, R.id.fab_add_note);
        back(activity);
        tap(card(activity, R.id.notes_recycler_view, 1));
        assertEquals("View Mode", screen(activity, R.id.frag_name));
    }
}
