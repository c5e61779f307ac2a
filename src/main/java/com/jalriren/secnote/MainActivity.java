/*
 * Lists stored notes and sends create, edit and delete actions to NotesViewModel. onCreate
 * observes getAllNotes into a NotesListAdapter and deletes a note on a left swipe. It opens
 * ManageNotesActivity either empty with request code 1, or through updateNotes with the note's
 * fields as EXTRA_* extras and request code 2. onActivityResult reads the same extras back and
 * inserts or updates a Notes row when the result code is 1. The options menu opens the about, help
 * and EULA screens.
 */
package com.jalriren.secnote;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Intent keys used in both directions: updateNotes writes them, and onActivityResult reads
     * them from the result Intent, so the returned data must use these same keys.
     */
    public static final String EXTRA_ID = "extra ID";
    public static final String EXTRA_TITLE = "extra title";
    public static final String EXTRA_BODY = "extra body";
    public static final String EXTRA_DATE_MODIFIED = "extra date";
    public static final String EXTRA_TEXT_SIZE = "extra text size";


    private NotesViewModel notesViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.RecyclerView); //calls the layout that the UI is using
        final NotesListAdapter adapter = new NotesListAdapter(this);//create a new version of the adaptor passing this as a parameter
        recyclerView.setAdapter(adapter);//sets the connection of the recycle view to the adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//sets up a linear layout - one on top of the other - for the recycle view

        // ViewModelProviders scopes the view model to this activity, so the same instance and its
        // observed list survive configuration changes such as rotation.
        notesViewModel = ViewModelProviders.of(this).get(NotesViewModel.class);//creates a NotesViewModel object and assigns it to notesViewModel
        // The observation is tied to this activity's lifecycle. Each change hands the full list to
        // setNotes, which is how inserts, updates and deletes reach the screen.
        notesViewModel.getAllNotes().observe(this, new Observer<List<Notes>>()//uses the notesViewModel to get all notes and observe them
        {
            @Override
            public void onChanged(@Nullable final List<Notes> notes)//causes the whole block of code to be executed when notes change
            {
                adapter.setNotes(notes);//causes the recycle view to change whenever notes change
            }
        });

        // A drag flag of 0 turns off drag-to-reorder, so returning false from onMove has no
        // effect. The LEFT swipe flag allows only left swipes, so the direction check below always
        // matches.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //Getting the index for current note
                int CurrentPosition = viewHolder.getAdapterPosition();

                Notes currentNotes = adapter.getRecAtPosition(CurrentPosition);

                if (direction == ItemTouchHelper.LEFT) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.item_DeleteMsg), Toast.LENGTH_LONG).show();
                    // Deletion only goes through the view model. The row disappears when the
                    // observed list changes and setNotes runs, not by removing it from the adapter
                    // here.
                    notesViewModel.delete(currentNotes);

                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // A tap opens the tapped note for editing through updateNotes.
        adapter.setOnItemClickListener(new NotesListAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position)
            {
                //Getting the index for current note
                Notes currentNotes = adapter.getRecAtPosition(position);
                updateNotes(currentNotes);//call the update notes and passing current notes value to update.
            }

        });
        final Button button = findViewById(R.id.buttonNewNote);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ManageNotesActivity.class);
                // Request code 1 marks a new note, so onActivityResult inserts rather than
                // updates.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Copies the note's ID and fields into extras. The ID must come back in the result for
     * onActivityResult to update this row rather than report it as not saved.
     */
    public void updateNotes(Notes currentNotes)
    {
        Intent intent = new Intent(MainActivity.this, ManageNotesActivity.class);
        intent.putExtra(EXTRA_ID,currentNotes.getId());
        intent.putExtra(EXTRA_TITLE,currentNotes.getNtitle());
        intent.putExtra(EXTRA_BODY,currentNotes.getNbody());
        intent.putExtra(EXTRA_DATE_MODIFIED,currentNotes.getNdatemodified());
        intent.putExtra(EXTRA_TEXT_SIZE,currentNotes.getNtextsize());

        startActivityForResult(intent,2);//2 is update note request code



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 counts as a save. Any other code, including RESULT_CANCELED (0)
        // or RESULT_OK (-1), falls through to the not-saved toast at the end.
        if (requestCode == 1 && resultCode == 1)
        {
            // A new note is built from the four string extras; no ID is read, because the row does
            // not exist yet.
            Notes notes = new Notes(data.getStringExtra(MainActivity.EXTRA_TITLE), data.getStringExtra(MainActivity.EXTRA_BODY), data.getStringExtra(MainActivity.EXTRA_DATE_MODIFIED), data.getStringExtra(MainActivity.EXTRA_TEXT_SIZE));
            notesViewModel.insert(notes);
            Toast.makeText(MainActivity.this, getResources().getString(R.string.note_savedMsg), Toast.LENGTH_LONG).show();

        } else if (requestCode == 2 && resultCode == 1) {
            String title = data.getStringExtra(MainActivity.EXTRA_TITLE);
            String body = data.getStringExtra(MainActivity.EXTRA_BODY);
            String date = data.getStringExtra(MainActivity.EXTRA_DATE_MODIFIED);
            String textsize = data.getStringExtra(MainActivity.EXTRA_TEXT_SIZE);
            // -1 is the default when the result has no ID extra. For example, a result without
            // EXTRA_ID leaves id at -1, so the update is skipped and the not-saved toast is shown.
            int id = data.getIntExtra(MainActivity.EXTRA_ID, -1);


            if (id != -1) {
                Notes notes = new Notes(id, title, body, date, textsize);
                notesViewModel.update(notes);
                Toast.makeText(MainActivity.this, getResources().getString(R.string.note_savedMsg), Toast.LENGTH_LONG).show();

                    }

                else
                    {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.note_NotSavedMsg), Toast.LENGTH_LONG).show();

                    }
                } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.note_NotSavedMsg), Toast.LENGTH_LONG).show();

                        }
                }

        @Override
        public boolean onCreateOptionsMenu (Menu menu)
        {
            getMenuInflater().inflate(R.menu.activity_main_menu, menu);

            return true;
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each item opens its own screen. The method then returns the superclass result rather
        // than true, even for the items handled here.
        if(item.getItemId()==R.id.menuItem_about)
        {
            Intent intent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(intent);

        }else if(item.getItemId()==R.id.menu_help) {

            Intent intent = new Intent(MainActivity.this, HowToUse.class);
            startActivity(intent);

        }else if(item.getItemId()==R.id.menu_eula) {

            Intent intent = new Intent(MainActivity.this, EULAActivity.class);
            startActivity(intent);

        }


        return super.onOptionsItemSelected(item);
    }
}
