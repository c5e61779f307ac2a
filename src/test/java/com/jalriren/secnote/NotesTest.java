/*
 * Robolectric tests of the notes flow from MainActivity's list through ManageNotesActivity and
 * back; each test starts from a fresh database and a first login. The helpers stand in for user
 * steps: newNote presses the new-note button and types, tapNote opens a listed note, and back
 * leaves the editor and hands its result to MainActivity by hand, because the two activities are
 * built separately. Checks read the list, the toasts and the notes table, waiting where Room
 * writes run on its executor.
 */
package com.jalriren.secnote;

import static com.jalriren.secnote.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.Spinner;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest
{
    private MainActivity main;
    private RecyclerView list;
    /**
     * The intent MainActivity last started for a result; back needs it to deliver the editor's
     * result to the matching request.
     */
    private Intent request;

    @Before
    public void logIn() throws Exception
    {
        resetDatabase();
        main = loggedIn("1234");
        list = main.findViewById(R.id.RecyclerView);
    }

    private ManageNotesActivity editor()
    {
        // MainActivity starts the editor for a result, so its intent is taken from the for-result
        // queue and used to build a real editor.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ManageNotesActivity.class, request).setup().get();
    }

    private ManageNotesActivity newNote(String title, String body)
    {
        main.findViewById(R.id.buttonNewNote).performClick();
        ManageNotesActivity editor = editor();
        type(editor, R.id.editTextTitle, title);
        type(editor, R.id.editTextBody, body);
        return editor;
    }

    private ManageNotesActivity tapNote(int position)
    {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return editor();
    }

    /** Goes back to the list, which saves the note; waits until the list holds this many notes. */
    private void back(ManageNotesActivity editor, int notes) throws InterruptedException
    {
        editor.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Both counts are checked: the list count catches the LiveData update and the row count
        // catches the write on the executor.
        waitFor(() -> list.getChildCount() == notes && query("SELECT count(*) FROM notes").equals("" + notes));
    }

    private String titles()
    {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            // Adapter order is the DAO's, newest modification time first, so this string shows
            // that order.
            titles.append(((NotesListAdapter) list.getAdapter()).getRecAtPosition(i).getNtitle()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void newNoteIsSavedEncryptedAndListed() throws Exception
    {
        back(newNote("Shopping", "milk"), 1);
        assertEquals(main.getString(R.string.note_savedMsg), ShadowToast.getTextOfLatestToast());
        assertEquals("Shopping", titles());
        String stored = query("SELECT nbody FROM notes");
        assertFalse(stored.contains("milk"));
        assertTrue(LoginActivity.decrypt(stored).contains("milk"));
        // Reopening shows just "milk", without the HTML wrapping or the trailing line breaks.
        assertEquals("milk", ((EditText) tapNote(0).findViewById(R.id.editTextBody)).getText().toString());
    }

    @Test
    public void emptyNoteIsNotSaved() throws Exception
    {
        // An empty note gives no result, so the count stays 0 and the not-saved toast is expected.
        back(newNote("", ""), 0);
        assertEquals(main.getString(R.string.note_NotSavedMsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editUpdatesTheSameNoteAndListsItFirst() throws Exception
    {
        back(newNote("A", "first"), 1);
        // Times are stored to the second, so the pause gives B a later time than A and fixes the
        // order "B A".
        Thread.sleep(1100); // dates modified are kept to the second
        back(newNote("B", "second"), 2);
        assertEquals("B A", titles());
        String ids = query("SELECT id FROM notes ORDER BY id");
        Thread.sleep(1100);
        // Position 1 is A, the older note; editing it gives it the newest time, so the list flips
        // to "A B".
        ManageNotesActivity editor = tapNote(1);
        assertEquals("A", ((EditText) editor.findViewById(R.id.editTextTitle)).getText().toString());
        type(editor, R.id.editTextBody, "changed");
        back(editor, 2);
        waitFor(() -> titles().equals("A B"));
        // Unchanged ids show that the edit updated the row and did not insert a new one.
        assertEquals(ids, query("SELECT id FROM notes ORDER BY id"));
        assertEquals("changed", ((EditText) tapNote(0).findViewById(R.id.editTextBody)).getText().toString());
    }

    @Test
    public void swipeLeftDeletesNote() throws Exception
    {
        back(newNote("Old", "gone soon"), 1);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // ItemTouchHelper keeps its callback in a private field, so reflection reaches it and
        // onSwiped is called directly with no faked drag; LEFT is the direction tested to delete.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(main.getString(R.string.item_DeleteMsg), ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter().getItemCount() == 0 && query("SELECT count(*) FROM notes").equals("0"));
    }

    @Test
    public void textSizeAndStylesAreSavedAndRestored() throws Exception
    {
        ManageNotesActivity editor = newNote("Styled", "hello big world");
        EditText body = editor.findViewById(R.id.editTextBody);
        ((Spinner) editor.findViewById(R.id.spinnerTextSize)).setSelection(2);
        // setTextSize works in sp, so the pixel size is 22 times scaledDensity.
        waitFor(() -> body.getTextSize() == 22 * editor.getResources().getDisplayMetrics().scaledDensity);
        body.setSelection(0, 5);
        editor.findViewById(R.id.buttonBold).performClick();
        // Given backwards on purpose: the editor sorts the ends, so "world" at 10..15 gets italic.
        body.setSelection(15, 10);
        editor.findViewById(R.id.buttonItalic).performClick();
        back(editor, 1);
        assertEquals("22", query("SELECT ntextsize FROM notes"));

        ManageNotesActivity reopened = tapNote(0);
        EditText shown = reopened.findViewById(R.id.editTextBody);
        assertEquals("hello big world", shown.getText().toString());
        assertEquals("22", ((Spinner) reopened.findViewById(R.id.spinnerTextSize)).getSelectedItem());
        // Equal pixel sizes show that the restored size went through applyTextSize.
        assertEquals(body.getTextSize(), shown.getTextSize(), 0);
        StyleSpan[] spans = shown.getText().getSpans(0, shown.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        for (StyleSpan span : spans)
        {
            boolean bold = span.getStyle() == Typeface.BOLD;
            // "hello" at 0..5 must come back bold and "world" at 10..15 italic, each at its exact
            // position.
            assertEquals(bold ? 0 : 10, shown.getText().getSpanStart(span));
            assertEquals(bold ? 5 : 15, shown.getText().getSpanEnd(span));
        }
    }

    @Test
    public void resetRemovesEveryStyle() throws Exception
    {
        ManageNotesActivity editor = newNote("Plain", "bold and italic");
        EditText body = editor.findViewById(R.id.editTextBody);
        body.setSelection(0, 4);
        editor.findViewById(R.id.buttonBold).performClick();
        // "bold" at 0..4 and "italic" at 9..15 are styled before the reset, so any span left after
        // reopening would show.
        body.setSelection(9, 15);
        editor.findViewById(R.id.buttonItalic).performClick();
        editor.findViewById(R.id.buttonReset).performClick();
        back(editor, 1);
        Spanned shown = ((EditText) tapNote(0).findViewById(R.id.editTextBody)).getText();
        assertEquals(0, shown.getSpans(0, shown.length(), StyleSpan.class).length);
    }

    @Test
    public void shareSendsTitleAndText() throws Exception
    {
        ManageNotesActivity editor = newNote("Recipe", "two eggs");
        editor.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Recipe") && text.contains("two eggs"));
    }
}
