/*
 * Binds a list of ShakeFriend objects to RecyclerView rows, each showing the full name and the
 * username after an @. The list is kept by reference, so changes to it appear only after the
 * adapter is notified. get maps a row position back to its friend, for example for a click
 * handler.
 */
package ir.allanex.narenji.shake;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.allanex.narenji.shake.api.model.ShakeFriend;
import ir.allanex.narenji.shake.utility.AppSetting;
import ir.allanex.telegram.R;

import java.util.List;

/**
 * Rows of the friends found by a shake: full name and @username.
 */
public class ShakeFriendAdapter extends RecyclerView.Adapter<ShakeFriendAdapter.MyViewHolder> {
    private final Context context;
    private final List<ShakeFriend> friends;

    public ShakeFriendAdapter(Context context, List<ShakeFriend> friends) {
        this.context = context;
        this.friends = friends;
    }

    /**
     * position must lie between 0 and getItemCount() - 1, or the list's get throws.
     */
    public ShakeFriend get(int position) {
        return friends.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_list_friend, parent, false);
        // Fonts are set once per created row; a rebound row keeps the same TextViews, so binding
        // need not repeat this.
        AppSetting.overrideFonts(context, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShakeFriend friend = friends.get(position);
        holder.txtName.setText(friend.getTelegramFirstName() + " " + friend.getTelegramLastName());
        holder.txtUsername.setText("@" + friend.getTelegramUsername());
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtUsername;

        public MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
        }
    }
}
