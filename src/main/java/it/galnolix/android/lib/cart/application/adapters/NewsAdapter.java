/*
 * RecyclerView adapter for news messages, where each row shows a status icon, the date, the
 * author's ria name and the text. Unread items are bold, and the icon depends on the sent and
 * unread flags. Rows are not selectable.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.android.lib.cart.model.data.NewsData;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerViewBaseAdapter {

    public NewsAdapter(Context context, int layoutId, ArrayList<NewsData> data) {

        mContext = context;
        // A null list becomes an empty one; otherwise the caller's list is used as is.
        mData = data == null ? new ArrayList<NewsData>(0):data;
        mResLayout= layoutId;
        mIsSelectable= false;

    }

    public NewsAdapter(Context context, int layoutId) {

        // Starts with an empty list.
        this(context, layoutId, new ArrayList<NewsData>(0));

    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {

        // Produces the holder that onBindViewHolder casts to NewsViewHolder.
        return new NewsViewHolder(view);

    }

    /**
     * Inner class
     */
    public class NewsViewHolder extends RecyclerViewBaseViewHolder {

        private ImageView statusImageView;
        private TextView dateTextView;
        private TextView authorTextView;
        private TextView textContentTextView;

        public NewsViewHolder(View itemView) {
            super(itemView);

            statusImageView = itemView.findViewById(R.id.comm_news_status);
            dateTextView = itemView.findViewById(R.id.comm_date);
            authorTextView = itemView.findViewById(R.id.comm_news_author);
            textContentTextView = itemView.findViewById(R.id.comm_news_text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {

        NewsViewHolder nHolder = (NewsViewHolder)holder;

        NewsData item = (NewsData) getItem(position);
        NewsEntity entity = item.getEntity();

        PhotoUtils phUtils = PhotoUtils.getInstance(mContext);

        Drawable statusDrawable;
        // Sent and unread uses the news icon in the accent color, sent and read uses the reply-all
        // icon in the enabled color, and unsent uses the news icon in the enabled color regardless
        // of the unread flag.
        if(item.wasSent()) {
            if (item.isUnread()) {
                statusDrawable = phUtils.colorizeResMutateImage(R.drawable.comm_ic_textsms_news, true, R.color.colorAccent);
            } else {
                statusDrawable = phUtils.colorizeResImage(R.drawable.base_ic_reply_all, true, R.color.base_enabled);
            }
        } else {
            statusDrawable = phUtils.colorizeResMutateImage(R.drawable.comm_ic_textsms_news, true, R.color.base_enabled);
        }
        phUtils.setDrawableToImageView(nHolder.statusImageView, statusDrawable);

        // Reset to empty so a recycled row never keeps another item's date when this entity has
        // none.
        String dateString = "";
        if(entity.getDate() != null) {
            // Day/month/year with slashes, for example 05/03/2021.
            dateString = TimestampManager.decodeTimestamp(entity.getDate(), "dd/MM/yyyy");
        }
        nHolder.dateTextView.setText(dateString);
        // Bold and normal are both set explicitly because rows are recycled between read and
        // unread items.
        nHolder.dateTextView.setTypeface(null, (item.isUnread()) ? Typeface.BOLD: Typeface.NORMAL);
        nHolder.authorTextView.setText(entity.getRiaName());
        nHolder.authorTextView.setTypeface(null, (item.isUnread()) ? Typeface.BOLD:Typeface.NORMAL);
        nHolder.textContentTextView.setText(entity.getTextContent());
        nHolder.textContentTextView.setTypeface(null, (item.isUnread()) ? Typeface.BOLD:Typeface.NORMAL);

        // The base binding runs last, after the row content is set.
        super.onBindViewHolder(nHolder, position);
    }
}
