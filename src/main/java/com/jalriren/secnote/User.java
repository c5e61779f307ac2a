/*
 * Room entity for the users table: name, encrypted PIN and the first-login flag.
 */
package com.jalriren.secnote;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "users")
public class User
{
    @PrimaryKey(autoGenerate = true)
    private int user_id;
    /**
     * Field names are the column names used by the raw INSERT in the create callback of
     * NotesRoomDatabase.
     */
    private String vuser_name;
    private String vuser_pin; //PIN stored AES-encrypted
    private String vuser_firstlogin; //"y" until the user has set a PIN, then "n"

    public User(int user_id, String vuser_name, String vuser_pin, String vuser_firstlogin)
    {
        this.user_id = user_id;
        this.vuser_name = vuser_name;
        this.vuser_pin = vuser_pin;
        this.vuser_firstlogin = vuser_firstlogin;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public String getVuser_name()
    {
        return vuser_name;
    }

    public String getVuser_pin()
    {
        return vuser_pin;
    }

    public String getVuser_firstlogin()
    {
        return vuser_firstlogin;
    }
}
