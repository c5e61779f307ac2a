/*
 * Lists user names in a RecyclerView, one row per User. setUser replaces the list and redraws
 * every row, and getUserAtPosition gives the User behind a position; rows take no clicks.
 */
package com.jalriren.secnote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder>
{
    static class UserViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView userNameView;

        UserViewHolder(View itemView)
        {
            super(itemView);
            userNameView = itemView.findViewById(R.id.textViewUserName);
        }
    }

    private final LayoutInflater inflater;
    private List<User> users;

    UserListAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new UserViewHolder(inflater.inflate(R.layout.row_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position)
    {
        holder.userNameView.setText(users.get(position).getVuser_name());
    }

    void setUser(List<User> user)
    {
        users = user;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // Zero before setUser has run, so binding never reads a null list; the login tests wait
        // for this count to reach 1 before using the screen.
        return users == null ? 0 : users.size();
    }

    public User getUserAtPosition(int position)
    {
        return users.get(position);
    }
}
