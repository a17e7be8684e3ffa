/*
 * Checks how stored notes appear at startup: the order, the content line and the creation label.
 * created() builds that label from a note's own createdTimestamp, and TrashTest reuses it for
 * trash cards.
 */
package com.solleno.notepad;

import static com.solleno.notepad.Screens.card;
import static com.solleno.notepad.Screens.launch;
import static com.solleno.notepad.Screens.shown;
import static com.solleno.notepad.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The pattern and default locale have to match the cards' format. Because hh is a 12-hour
     * field, a time of 14:05 prints as 02:05 followed by the locale's PM marker.
     */
    static String created(HomeFragment.Note note) {
        return "Created: " + new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())
                .format(new Date(note.getCreatedTimestamp()));
    }

    @Test
    public void startListsStoredNotesInStoredOrder() {
        HomeFragment.Note alpha = new HomeFragment.Note("Alpha", "first");
        // A note with no title shows its content in the title line, and its content line is
        // hidden.
        HomeFragment.Note untitled = new HomeFragment.Note("", "only content");
        MainActivity activity = launch(alpha, untitled);

        assertEquals(Arrays.asList("Alpha", "only content"), shown(activity, R.id.notes_recycler_view));
        View first = card(activity, R.id.notes_recycler_view, 0);
        assertEquals("first", text(first, R.id.note_item_content));
        assertEquals(created(alpha), text(first, R.id.note_timestamp));
        View second = card(activity, R.id.notes_recycler_view, 1);
        assertEquals(View.GONE, second.findViewById(R.id.note_item_content).getVisibility());
        assertEquals(created(untitled), text(second, R.id.note_timestamp));
    }
}
