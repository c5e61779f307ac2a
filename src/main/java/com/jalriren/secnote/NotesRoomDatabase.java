/*
 * Room database holding the users and notes tables, built once per process by getDatabase and
 * shared by both view models, with a single-thread executor for their writes.
 */
package com.jalriren.secnote;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {User.class, Notes.class}, version = 1, exportSchema = false)
public abstract class NotesRoomDatabase extends RoomDatabase
{
    // One thread runs the queued writes one at a time, in the order they were submitted.
    static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor(); //writes run off the main thread
    private static volatile NotesRoomDatabase INSTANCE;

    public abstract UserDao userDao();

    public abstract NotesDao notesDao();

    static NotesRoomDatabase getDatabase(Context context)
    {
        // The null check sits inside the lock so two threads cannot each build an instance; the
        // application context keeps no activity alive.
        synchronized (NotesRoomDatabase.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NotesRoomDatabase.class, "secnote_database")
                        .addCallback(new Callback()
                        {
                            // Runs only when the database file is first created, so the seeded
                            // user is added once per install.
                            @Override
                            public void onCreate(@NonNull SupportSQLiteDatabase db)
                            {
                                //a new install has one user, who sets the PIN at the first login
                                db.execSQL("INSERT INTO users (vuser_name, vuser_pin, vuser_firstlogin) VALUES (?, ?, ?)",
                                        new Object[]{"user", "", "y"});
                            }
                        })
                        .build();
            }
        }
        return INSTANCE;
    }
}
