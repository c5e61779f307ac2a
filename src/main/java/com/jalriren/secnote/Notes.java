package com.jalriren.secnote;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "notes")
public class Notes
{
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String ntitle;
    private String nbody; //body stored AES-encrypted, its styles kept as HTML
    private String ndatemodified; //yyyy-MM-dd HH:mm:ss, sorts as text
    private String ntextsize;

    /**
     * Room builds each row it reads through this constructor, matching the parameters to the field
     * names.
     */
    public Notes(int id, String ntitle, String nbody, String ndatemodified, String ntextsize)
    {
        this.id = id;
        this.ntitle = ntitle;
        this.nbody = nbody;
        this.ndatemodified = ndatemodified;
        this.ntextsize = ntextsize;
    }

    @Ignore
    public Notes(String ntitle, String nbody, String ndatemodified, String ntextsize)
    {
        this(0, ntitle, nbody, ndatemodified, ntextsize);
    }

    public int getId()
    {
        return id;
    }

    public String getNtitle()
    {
        return ntitle;
    }

    public String getNbody()
    {
        return nbody;
    }

    public String getNdatemodified()
    {
        return ndatemodified;
    }

    public String getNtextsize()
    {
        return ntextsize;
    }
}
