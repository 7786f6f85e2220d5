/*
 * Binds diary entries to rows, styling each one for the operator currently logged in through
 * MultipleRiaOperatorSessionManager. For every entry it works out whether that operator still has
 * the entry unread, which makes the time, author and guest name bold. It also works out whether
 * that operator sent the entry, which picks the status icon. Every row view is optional and is
 * filled only when the layout contains it.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.utils.CartFormatter;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;

public class DiaryEntryAdapter extends RecyclerViewBaseAdapter {

    public DiaryEntryAdapter(int layoutResource) {
        this(layoutResource, new ArrayList<DiaryEntryData>(0));
    }

    public DiaryEntryAdapter(int layoutResource, ArrayList<DiaryEntryData> diaryEntryDataList) {
        mResLayout = layoutResource;
        // A null list becomes an empty one, so mData is never null here.
        mData = (diaryEntryDataList == null) ? new ArrayList<DiaryEntryData>(0) : diaryEntryDataList;
    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {
        return new DiaryEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        // The base class binds first, so the values set below are the last ones applied to these
        // views.
        super.onBindViewHolder(holder, position);

        DiaryEntryViewHolder diaryEntryViewHolder = (DiaryEntryViewHolder)holder;

        DiaryEntryData data = (DiaryEntryData) mData.get(position);

        // A null entry leaves the row as the base class bound it.
        if(data == null)
            return;

        //region Messages notification
        int typeFace;

        MultipleRiaOperatorSessionManager operatorSessionManager = MultipleRiaOperatorSessionManager.getInstance();
        // Without an active operator the unread and sent state cannot be computed, so nothing
        // below is set for this row.
        if(!operatorSessionManager.thereIsAnActiveLoggedOperator())
            return;

        int operatorId = operatorSessionManager.getActiveLoggedOperator().getRia();

        boolean unreadByCurrentOperator = CartUtils.getInstance().isUnread(data.getRecipientsUnread(), operatorId);

        // "Sent" holds when CartUtils judges the entry as sent from its unread and read recipient
        // lists and its author ria equals the active operator's.
        boolean sendByCurrentOperator = CartUtils.getInstance().isSend(data.getRecipientsUnread(), data.getRecipientsRead())
                                            && ( data.getRia() == operatorId );

        typeFace = unreadByCurrentOperator ? Typeface.BOLD : Typeface.NORMAL;

        if(diaryEntryViewHolder.statusImageView != null) {

            // A sent entry always gets the tinted reply icon, whatever its unread state. Otherwise
            // the icon shows the unread or read mail symbol.
            if(sendByCurrentOperator) {
                PhotoUtils photoUtils = PhotoUtils.getInstance(diaryEntryViewHolder.itemView.getContext());
                Drawable drawable = photoUtils.colorizeResImage(R.drawable.base_ic_reply_all, true, R.color.base_enabled);

                photoUtils.setDrawableToImageView(diaryEntryViewHolder.statusImageView, drawable);
            }
            else
                diaryEntryViewHolder.statusImageView.setImageResource(unreadByCurrentOperator ? R.drawable.base_ic_email : R.drawable.base_ic_mail_outline);
        }
        
        
        //endregion

        if(diaryEntryViewHolder.time != null) {
            // Shows day and month with hour and minute, with no year.
            String createDate = TimestampManager.decodeTimestamp(data.getDate(), "dd/MM HH:mm");

            diaryEntryViewHolder.time.setText(createDate);
            diaryEntryViewHolder.time.setTypeface(null, typeFace);
        }

        if(diaryEntryViewHolder.authorTextView != null){
            diaryEntryViewHolder.authorTextView.setText(data.getRiaName());
            diaryEntryViewHolder.authorTextView.setTypeface(null, typeFace);
        }

        if (diaryEntryViewHolder.guestName != null) {

            // Large screens show the complete name as stored. Smaller ones show CartFormatter's
            // formatting of first and last name.
            if(CartUtils.isLargeScreen())
                diaryEntryViewHolder.guestName.setText(data.getGuestCompleteName());
            else {
                String guestFormatted = CartFormatter.getInstance().formatPerson(data.getGuestFirstname(), data.getGuestLastname(), true).toString();
                diaryEntryViewHolder.guestName.setText(guestFormatted);
            }

            diaryEntryViewHolder.guestName.setTypeface(null, typeFace);
        }

        if(diaryEntryViewHolder.textContentTextView != null) {
            diaryEntryViewHolder.textContentTextView.setText(data.getTextContent());
            // The message text is italic whatever the unread state, unlike the other fields, which
            // follow typeFace.
            diaryEntryViewHolder.textContentTextView.setTypeface(null, Typeface.ITALIC);
        }
    }

    public class DiaryEntryViewHolder extends RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder {
        private ImageView statusImageView;
        private TextView time;
        private TextView authorTextView;
        private TextView guestName;
        private TextView textContentTextView;

        public DiaryEntryViewHolder(View itemView) {
            super(itemView);

            statusImageView = itemView.findViewById(R.id.id_diary_status);
            time = itemView.findViewById(R.id.id_diary_time);
            authorTextView = itemView.findViewById(R.id.id_diary_author);
            guestName = itemView.findViewById(R.id.id_guest_name);
            textContentTextView = itemView.findViewById(R.id.id_diary_text);
        }
    }
}
