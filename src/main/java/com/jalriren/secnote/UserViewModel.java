/*
 * Gives screens the user list as LiveData fetched once at construction, and queues user updates on
 * the shared single-thread write executor so they run off the main thread in submission order.
 */
package com.jalriren.secnote;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

public class UserViewModel extends AndroidViewModel
{
    private final UserDao userDao;
    private final LiveData<List<User>> allUsers;

    public UserViewModel(Application application)
    {
        super(application);
        userDao = NotesRoomDatabase.getDatabase(application).userDao();
        allUsers = userDao.getAllUsers();
    }

    LiveData<List<User>> getAllUsers()
    {
        return allUsers;
    }

    public void update_user(final User user)
    {
        NotesRoomDatabase.writeExecutor.execute(() -> userDao.update(user));
    }
}
