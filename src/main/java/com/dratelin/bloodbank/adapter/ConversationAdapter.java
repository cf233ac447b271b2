/*
 * Renders a list of Conversation entries as chat rows. getItemViewType returns each entry's player
 * number, and RecyclerView passes that number to onCreateViewHolder, which inflates the left
 * layout for player 1 and the right layout for any other value. Rows are reused only among entries
 * with the same view type, so a recycled row never changes sides. Binding only sets the text.
 */
package com.dratelin.bloodbank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Conversation;

import java.util.ArrayList;

/**
 * Shows a Conversation as chat rows: player 1 speaks on the left, any other player on the right.
 */
public class ConversationAdapter extends RecyclerView.Adapter {

    private ArrayList<Conversation> conversations;
    private Context context;

    public ConversationAdapter(Context context, ArrayList<Conversation> conversations) {
        this.conversations = conversations;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (conversations != null ? conversations.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The player number doubles as the view type. Players 2 and 3, for example, both get the
        // right-hand layout but are still separate view types, so their rows sit in separate
        // recycle pools.
        return conversations.get(position).getPlayer();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) viewHolder;
        conversationViewHolder.conversationText.setText(conversations.get(i).getConversation());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is the player, so each speaker keeps its own side.
        int layout = viewType == 1 ? R.layout.row_of_conversation_left : R.layout.row_of_conversation_right;
        View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        return new ConversationViewHolder(view);
    }

    class ConversationViewHolder extends RecyclerView.ViewHolder {

        public TextView conversationText;

        public ConversationViewHolder(View view) {
            super(view);
            conversationText = view.findViewById(R.id.conversation_tv);
        }
    }
}
