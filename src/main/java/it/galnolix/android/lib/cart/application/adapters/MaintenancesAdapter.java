/*
 * RecyclerView adapter for maintenance messages, where each row shows a status icon, the date, the
 * author's ria name and the message text. The status icon is chosen from whether the item was sent
 * and whether it is unread. Unread items are shown in bold. Rows are not selectable.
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
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.model.data.MaintenancesData;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;

public class MaintenancesAdapter extends RecyclerViewBaseAdapter {

    public MaintenancesAdapter(Context context, int layoutId, ArrayList<MaintenancesData> data) {

        mContext = context;
        // A null list becomes an empty one; any other list is used directly rather than copied.
        mData = data == null ? new ArrayList<MaintenancesData>(0):data;
        mResLayout= layoutId;
        mIsSelectable= false;

    }

    public MaintenancesAdapter(Context context, int layoutId) {

        // Starts with an empty list.
        this(context, layoutId, new ArrayList<MaintenancesData>(0));

    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {

        // Produces the holder type that onBindViewHolder casts to.
        return new MaintenancesViewHolder(view);

    }

    /**
     * Inner class
     */
    public class MaintenancesViewHolder extends RecyclerViewBaseViewHolder {

        private ImageView statusImageView;
        private TextView dateTextView;
        private TextView authorTextView;
        private TextView textContentTextView;

        public MaintenancesViewHolder(View itemView) {
            super(itemView);

            statusImageView = itemView.findViewById(R.id.comm_maintenance_status);
            dateTextView = itemView.findViewById(R.id.comm_maintenance_date);
            authorTextView = itemView.findViewById(R.id.comm_maintenance_author);
            textContentTextView = itemView.findViewById(R.id.comm_maintenance_text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {

        MaintenancesViewHolder mHolder = (MaintenancesViewHolder)holder;

        MaintenancesData item = (MaintenancesData) getItem(position);
        MaintenanceEntity entity = item.getEntity();

        PhotoUtils phUtils = PhotoUtils.getInstance(mContext);

        Drawable statusDrawable;
        // Sent and unread uses the maintenance icon in the accent color, sent and read uses the
        // reply-all icon in the enabled color, and not sent uses the maintenance icon in the
        // enabled color whatever the unread flag is.
        if(item.wasSent()) {
            if (item.isUnread()) {
                statusDrawable = phUtils.colorizeResMutateImage(R.drawable.comm_ic_chat_maintenance, true, R.color.colorAccent);
            } else {
                statusDrawable = phUtils.colorizeResImage(R.drawable.base_ic_reply_all, true, R.color.base_enabled);
            }
        } else {
            statusDrawable = phUtils.colorizeResMutateImage(R.drawable.comm_ic_chat_maintenance, true, R.color.base_enabled);
        }
        phUtils.setDrawableToImageView(mHolder.statusImageView, statusDrawable);

        // The empty default overwrites the date left by a recycled row when this entity has none.
        String dateString = "";
        if(entity.getDate() != null) {
            // Rendered as day/month/year, for example 05/03/2021.
            dateString = TimestampManager.decodeTimestamp(entity.getDate(), "dd/MM/yyyy");
        }
        mHolder.dateTextView.setText(dateString);
        // The typeface is set in both directions on every bind so a recycled row loses its bold
        // once the item is read.
        mHolder.dateTextView.setTypeface(null, (item.isUnread()) ? Typeface.BOLD: Typeface.NORMAL);
        mHolder.authorTextView.setText(entity.getRiaName());
        mHolder.authorTextView.setTypeface(null, (item.isUnread()) ? Typeface.BOLD:Typeface.NORMAL);
        mHolder.textContentTextView.setText(entity.getTextContent());
        mHolder.textContentTextView.setTypeface(null, (item.isUnread()) ? Typeface.BOLD:Typeface.NORMAL);

        // The base binding runs after all fields are filled.
        super.onBindViewHolder(mHolder, position);
    }
}
