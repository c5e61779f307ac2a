/*
 * Edits one note's title and styled body and hands the result back to the activity that started
 * it. When the intent carries an id, onCreate fills the fields from the extras, decrypting the
 * body and parsing its HTML so bold and italic spans come back, then wires the size spinner and
 * the bold, italic, reset and share buttons. Nothing is stored here: onBackPressed packs title,
 * encrypted HTML body, a modification time and the chosen size into a result intent, and does so
 * only when title or body has text.
 */
package com.jalriren.secnote;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ManageNotesActivity extends AppCompatActivity
{
    private EditText editTitle, editBody;
    private Spinner spinnerTextSize;
    /**
     * -1 marks a note opened without an id; the value is returned as is in the result.
     */
    private int noteId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_notes);
        editTitle = findViewById(R.id.editTextTitle);
        editBody = findViewById(R.id.editTextBody);
        spinnerTextSize = findViewById(R.id.spinnerTextSize);

        Intent intent = getIntent();
        if (intent.hasExtra(MainActivity.EXTRA_ID)) //an existing note: show it
        {
            noteId = intent.getIntExtra(MainActivity.EXTRA_ID, -1);
            editTitle.setText(intent.getStringExtra(MainActivity.EXTRA_TITLE));
            String html = "";
            try
            {
                html = LoginActivity.decrypt(intent.getStringExtra(MainActivity.EXTRA_BODY));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Spanned body = Html.fromHtml(html);
            // end is cut back so only the user's text is shown, e.g. "milk" followed by line
            // breaks gives end = 4.
            int end = body.length();
            while (end > 0 && body.charAt(end - 1) == '\n') //fromHtml adds line breaks after the last paragraph
            {
                end--;
            }
            editBody.setText(body.subSequence(0, end));
            String[] sizes = getResources().getStringArray(R.array.text_sizes);
            // indexOf returns -1 when the saved size is missing or not in text_sizes, and Math.max
            // turns that into the first entry; a saved "22" selects its own position.
            spinnerTextSize.setSelection(Math.max(0, Arrays.asList(sizes).indexOf(intent.getStringExtra(MainActivity.EXTRA_TEXT_SIZE))));
        }
        // Applied once here for the initial or restored selection, then again from the listener on
        // every change.
        applyTextSize();
        spinnerTextSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                applyTextSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        View.OnClickListener styleListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) //styles the selected words
            {
                // Selection ends can come in either order, so min and max sort them; start < end
                // skips a bare cursor and start >= 0 skips no selection, so selecting from 15 back
                // to 10 styles 10..15.
                int start = Math.min(editBody.getSelectionStart(), editBody.getSelectionEnd());
                int end = Math.max(editBody.getSelectionStart(), editBody.getSelectionEnd());
                if (start >= 0 && start < end)
                {
                    int style = view.getId() == R.id.buttonBold ? Typeface.BOLD : Typeface.ITALIC;
                    // Exclusive on both ends, so text typed just before or after the selection
                    // does not take the style.
                    editBody.getText().setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        };
        findViewById(R.id.buttonBold).setOnClickListener(styleListener);
        findViewById(R.id.buttonItalic).setOnClickListener(styleListener);

        findViewById(R.id.buttonReset).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) //the whole note back to normal style
            {
                Editable body = editBody.getText();
                // Only StyleSpan objects are removed; other span types in the text stay.
                for (StyleSpan span : body.getSpans(0, body.length(), StyleSpan.class))
                {
                    body.removeSpan(span);
                }
            }
        });

        findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, editTitle.getText().toString());
                // Concatenating the Editable uses its plain text, so the shared body carries no
                // bold or italic: the title, a blank line, then the body.
                send.putExtra(Intent.EXTRA_TEXT, editTitle.getText() + "\n\n" + editBody.getText());
                startActivity(Intent.createChooser(send, getResources().getString(R.string.share)));
            }
        });
    }

    private void applyTextSize()
    {
        // The entry is parsed as scaled pixels, so every entry of text_sizes must be a number;
        // "22" gives 22 sp.
        editBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(spinnerTextSize.getSelectedItem().toString()));
    }

    @Override
    public void onBackPressed() //changes are saved on leaving the note, with no save button
    {
        String title = editTitle.getText().toString();
        Editable body = editBody.getText();
        // With both title and body empty no result is set, so the caller gets the default
        // cancelled result.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(body))
        {
            String encbody = "";
            try
            {
                // Html.toHtml writes the StyleSpans as tags, so styles survive encryption and are
                // rebuilt by fromHtml in onCreate.
                encbody = LoginActivity.encrypt(Html.toHtml(body));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Intent reply = new Intent();
            reply.putExtra(MainActivity.EXTRA_ID, noteId);
            reply.putExtra(MainActivity.EXTRA_TITLE, title);
            reply.putExtra(MainActivity.EXTRA_BODY, encbody);
            // Locale.US keeps the digits ASCII, and this fixed-width, year-first format makes text
            // order equal time order for the ORDER BY in NotesDao; it keeps whole seconds only.
            reply.putExtra(MainActivity.EXTRA_DATE_MODIFIED, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            reply.putExtra(MainActivity.EXTRA_TEXT_SIZE, spinnerTextSize.getSelectedItem().toString());
            setResult(1, reply);
        }
        // The result must be set before super.onBackPressed finishes the activity, or it is not
        // delivered.
        super.onBackPressed();
    }
}
