/*
 * Gives screens the notes list and note writes through NotesDao. The LiveData is fetched once in
 * the constructor and shared by every observer. insert, update and delete queue the DAO call on
 * the shared write executor and return at once; their changes then arrive through the LiveData.
 */
package com.jalriren.secnote;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

public class NotesViewModel extends AndroidViewModel
{
    private final NotesDao notesDao;
    private final LiveData<List<Notes>> allNotes;

    public NotesViewModel(Application application)
    {
        super(application);
        notesDao = NotesRoomDatabase.getDatabase(application).notesDao();
        allNotes = notesDao.getAllNotes();
    }

    LiveData<List<Notes>> getAllNotes()
    {
        return allNotes;
    }

    public void insert(final Notes notes)
    {
        NotesRoomDatabase.writeExecutor.execute(() -> notesDao.insert(notes));
    }

    public void update(final Notes notes)
    {
        NotesRoomDatabase.writeExecutor.execute(() -> notesDao.update(notes));
    }

    public void delete(final Notes notes)
    {
        NotesRoomDatabase.writeExecutor.execute(() -> notesDao.delete(notes));
    }
}
