/*
 * Reads all users in id order as live data and updates one user by user_id; there is no insert,
 * and rows come from the database create callback.
 */
package com.jalriren.secnote;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface UserDao
{
    @Query("SELECT * FROM users ORDER BY user_id")
    LiveData<List<User>> getAllUsers();

    @Update
    void update(User user);
}
