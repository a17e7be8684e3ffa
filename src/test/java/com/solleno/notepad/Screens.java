/*
 * Helpers that drive MainActivity under Robolectric through its real views. Notes are seeded as
 * Gson JSON in shared preferences before launch and read back the same way, so tests check storage
 * directly. Each helper that triggers a UI action idles the main looper afterwards, so posted work
 * such as fragment transactions and list updates has run before the next read. list() measures and
 * lays out a RecyclerView by hand, because nothing is drawn and a list has children only after
 * layout.
 */
package com.solleno.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives MainActivity as a user does: stored notes, taps on the real views, dialogs and menus. */
final class Screens {
    private Screens() {}

    /**
     * Stores the notes before building the activity, so the app reads them at startup. With no
     * notes it writes an empty JSON array rather than leaving the key absent.
     */
    static MainActivity launch(HomeFragment.Note... notes) {
        store("NotepadPrefs", "notes", notes);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * commit writes synchronously, so the value is in place before the next step reads it.
     */
    static void store(String prefs, String key, HomeFragment.Note... notes) {
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(Arrays.asList(notes))).commit();
    }

    static List<HomeFragment.Note> stored(String prefs, String key) {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<HomeFragment.Note>>() {}.getType());
    }

    static List<String> storedTitles(String prefs, String key) {
        List<String> titles = new ArrayList<>();
        for (HomeFragment.Note note : stored(prefs, key)) titles.add(note.getTitle());
        return titles;
    }

    static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity, int id) {
        idle();
        RecyclerView list = activity.findViewById(id);
        // Fixes a 1080x5000 screen. Only children that fit are laid out, so this height has to
        // hold every card a test checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The titles of the cards shown in the list with the given id, top to bottom. */
    static List<String> shown(Activity activity, int listId) {
        RecyclerView list = list(activity, listId);
        List<String> titles = new ArrayList<>();
        // Children come in layout order, which is top to bottom.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.note_item_title));
        return titles;
    }

    static View card(Activity activity, int listId, int index) {
        // The index counts laid-out children, so in a filtered list 0 is the first match.
        return list(activity, listId).getChildAt(index);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the view with the given id on the current screen. */
    static String screen(Activity activity, int id) {
        // Searches under the activity's content root.
        return text(activity.findViewById(android.R.id.content), id);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(View view) {
        // performClick runs the listener at once; idle then runs what it posted.
        view.performClick();
        idle();
    }

    static void longPress(View view) {
        view.performLongClick();
        idle();
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    /**
     * Calls the click listener of the most recently shown PopupMenu directly. A popup must have
     * been shown first, and the item is picked even when it is disabled.
     */
    static void menuItem(int id) {
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    static AlertDialog dialog() {
        // May be null when no dialog has been shown; the cast expects an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Picks an item of the home screen's navigation drawer. */
    static void navigate(Activity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static DrawerLayout homeDrawer(Activity activity) {
        // The drawer is the navigation view's parent in the layout.
        return (DrawerLayout) activity.findViewById(R.id.nav_view).getParent();
    }

    /** Robolectric never draws, so a drawer only slides when its scroll is computed by hand. */
    static void settle(DrawerLayout drawer) {
        // Twenty 50 ms steps advance the clock a full second; each computeScroll moves the drawer
        // by its scroller's current offset.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }
}
