/*
 * Room data access for notes: a live list with the newest first, plus single-row insert, update
 * and delete.
 */
package com.jalriren.secnote;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface NotesDao
{
    @Query("SELECT * FROM notes ORDER BY ndatemodified DESC")
    LiveData<List<Notes>> getAllNotes();

    @Insert
    void insert(Notes notes);

    /**
     * Update and delete find the row by id, so the Notes passed must carry the stored id.
     */
    @Update
    void update(Notes notes);

    @Delete
    void delete(Notes notes);
}
