/*
 * Shows notes in a RecyclerView, one row per note with its title and modification time. setNotes
 * swaps in a new list and redraws every row. Row clicks go to the listener set with
 * setOnItemClickListener, with the row's adapter position, which the caller turns back into a note
 * through getRecAtPosition.
 */
package com.jalriren.secnote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.NotesViewHolder>
{
    public interface ClickListener
    {
        void onItemClick(View v, int position);
    }

    /**
     * Not static, so each holder can reach the adapter's clickListener, which is read at click
     * time and so may be set after rows exist.
     */
    class NotesViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView titleView;
        private final TextView dateView;

        NotesViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewNoteTitle);
            dateView = itemView.findViewById(R.id.textViewNoteDate);
            itemView.setOnClickListener(v -> clickListener.onItemClick(v, getAdapterPosition()));
        }
    }

    private final LayoutInflater inflater;
    private List<Notes> notesList;
    private ClickListener clickListener;

    NotesListAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new NotesViewHolder(inflater.inflate(R.layout.row_note, parent, false));
    }

    @Override
    public void onBindViewHolder(NotesViewHolder holder, int position)
    {
        Notes current = notesList.get(position);
        holder.titleView.setText(current.getNtitle());
        holder.dateView.setText(current.getNdatemodified());
    }

    void setNotes(List<Notes> notes)
    {
        notesList = notes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // Zero until setNotes has run, so onBindViewHolder never reads a null list.
        return notesList == null ? 0 : notesList.size();
    }

    public Notes getRecAtPosition(int position)
    {
        return notesList.get(position);
    }

    public void setOnItemClickListener(ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
