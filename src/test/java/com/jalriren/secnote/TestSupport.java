package com.jalriren.secnote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would, and reads its Room database, for the tests. */
final class TestSupport
{
    /** A new install: static singletons that hold the last test's database or application must not outlive it. */
    static void resetDatabase() throws Exception
    {
        Field instance = NotesRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        NotesRoomDatabase old = (NotesRoomDatabase) instance.get(null);
        if (old != null)
        {
            old.close();
        }
        instance.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Room delivers through background threads: run the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** First column of every row of a query on the app's database, joined by '|'. */
    static String query(String sql)
    {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = NotesRoomDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query(sql))
        {
            while (cursor.moveToNext())
            {
                rows.append(rows.length() == 0 ? "" : "|").append(cursor.getString(0));
            }
        }
        return rows.toString();
    }

    /** Starts the launcher activity and waits until it has read the user. */
    static LoginActivity startLogin() throws InterruptedException
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RecyclerView users = login.findViewById(R.id.recyclerviewuser);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        return login;
    }

    static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** First login with this PIN; returns the started MainActivity once the PIN is stored. */
    static MainActivity loggedIn(String pin) throws InterruptedException
    {
        LoginActivity login = startLogin();
        login.findViewById(R.id.editTextpin).performClick();
        type(login, R.id.editTextpin, pin);
        type(login, R.id.editTextpinconfirm, pin);
        login.findViewById(R.id.buttonlogintop).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        waitFor(() -> query("SELECT vuser_firstlogin FROM users").equals("n"));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
