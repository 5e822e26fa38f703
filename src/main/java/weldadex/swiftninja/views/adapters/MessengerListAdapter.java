/*
 * Shows a list of messages, styling each row by priority and read state and showing the day it was
 * sent. onBindViewHolder fills the row from the message at its position, while each holder sets
 * its own click listener once at creation. That listener reads the holder's position at click
 * time, so it stays correct after rows move. A tap opens the message screen with the message id as
 * a string extra under "messageId", and the context given at construction supplies both the
 * colours and the activity start.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.views.activities.MessageActivity;

public class MessengerListAdapter extends RecyclerView.Adapter<MessengerListAdapter.MessengerViewHolder> {

    /**
     * Held by reference; both binding and the click handler index into this same list.
     */
    private List<Message> mMessages;

    Context context;
    public MessengerListAdapter(Context context, List<Message> messages) {
        mMessages = messages;
        this.context = context;
    }

    public class MessengerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_layout_message_container)
        LinearLayout mLinearLayoutMessageContainer;
        @Bind(R.id.text_view_sender)
        TextView mTextViewSender;
        @Bind(R.id.text_view_date)
        TextView mTextViewDate;
        @Bind(R.id.text_view_message)
        TextView mTextViewMessage;
        @Bind(R.id.image_view_mail_icon)
        ImageView mImageViewMailIcon;

        View view;

        public MessengerViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            view = itemView;

            // Registered once per holder, not per bind, so it looks up the message by the current
            // position at click time instead of capturing one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getPosition();
                    // Ignores a holder no longer tied to a position and a list that has shrunk
                    // since layout; a click on position 5 after the list dropped to 4 items does
                    // nothing.
                    if (position != RecyclerView.NO_POSITION && position < mMessages.size()) {
                        startMessageActivity(String.valueOf(mMessages.get(position).getId()));
                    }
                }
            });
        }
    }

    @Override
    public MessengerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_messenger_list, viewGroup, false);

        MessengerViewHolder messengerViewHolder = new MessengerViewHolder(view);

        return messengerViewHolder;
    }    @Override
    public void onBindViewHolder(MessengerViewHolder messengerViewHolder, int position) {

        Message message = mMessages.get(position);

        messengerViewHolder.mTextViewSender.setText(message.getFromName());
        messengerViewHolder.mTextViewMessage.setText(message.getMessage());
        // Priority above zero gets the red container and red sender text; zero or below resets the
        // background to transparent and the sender to the primary dark colour.
        if (message.getPriority() > 0) {
            messengerViewHolder.mLinearLayoutMessageContainer.setBackgroundColor(context.getResources().getColor(R.color.container_red_bg));
            messengerViewHolder.mImageViewMailIcon.setColorFilter(context.getResources().getColor(R.color.icon_red_bg));
            messengerViewHolder.mTextViewSender.setTextColor(context.getResources().getColor(R.color.icon_red_bg));
        } else {
            messengerViewHolder.mLinearLayoutMessageContainer.setBackgroundColor(Color.TRANSPARENT);
            messengerViewHolder.mTextViewSender.setTextColor(context.getResources().getColor(R.color.text_color_primary_dark));
        }

        // A non-null read time marks the message as read, giving the open envelope icon, gray tint
        // and normal type; otherwise the closed icon, primary tint and bold sender and text. All
        // four properties are set in both branches so a reused row never keeps an earlier
        // message's look.
        if (message.getReadTime() != null) {
            messengerViewHolder.mImageViewMailIcon.setImageResource(R.drawable.ic_drafts_white_48dp);
            messengerViewHolder.mImageViewMailIcon.setColorFilter(context.getResources().getColor(R.color.icon_gray_bg));
            messengerViewHolder.mTextViewMessage.setTypeface(null, Typeface.NORMAL);
            messengerViewHolder.mTextViewSender.setTypeface(null, Typeface.NORMAL);
        } else {
            messengerViewHolder.mImageViewMailIcon.setImageResource(R.drawable.ic_email_white_48dp);
            messengerViewHolder.mImageViewMailIcon.setColorFilter(context.getResources().getColor(R.color.primary_dark));
            messengerViewHolder.mTextViewMessage.setTypeface(null, Typeface.BOLD);
            messengerViewHolder.mTextViewSender.setTypeface(null, Typeface.BOLD);
        }

        long unixSeconds = message.getSentTime();
        Date date = new Date(unixSeconds);
        // Two-digit day and abbreviated month name, formatted with the default locale and time
        // zone; a new formatter is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM"); // the format of the date
        String formattedDate = sdf.format(date);

        messengerViewHolder.mTextViewDate.setText(formattedDate);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Does nothing for a null id; otherwise starts MessageActivity from the adapter's context with
     * the id under "messageId".
     */
    private void startMessageActivity(String messageId) {
        if (messageId != null) {
            Intent intent = new Intent(context, MessageActivity.class);
            intent.putExtra("messageId", messageId);
            context.startActivity(intent);
        }
    }
}
