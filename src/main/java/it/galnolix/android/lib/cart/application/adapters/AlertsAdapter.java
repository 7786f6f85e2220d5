/*
 * Shows alerts as non-selectable rows. Each row gets a warning icon, a timestamp and the alert
 * text, all tinted and styled by whether the alert is marked done.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.AlertData;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;

public class AlertsAdapter extends RecyclerViewBaseAdapter {

	/**
	 * A null list is replaced with an empty one, so getItem and the item count never see null.
	 */
	private AlertsAdapter(Context context, ArrayList<AlertData> alerts) {
		super();
		mContext = context;
		mData = alerts == null ? new ArrayList<AlertData>(0) : alerts;
		mResLayout = R.layout.cart_row_alert;
		mIsSelectable = false;
	}

	@SuppressWarnings("unused")
	public AlertsAdapter(Context context) {
		// This public constructor always starts with an empty list.
		this(context, new ArrayList<AlertData>(0));
	}

	@Override
	protected RecyclerViewBaseViewHolder makeViewHolder(final View v) {
		return new AlertsViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
		final AlertsViewHolder viewHolder = (AlertsViewHolder) holder;

		AlertData alert = (AlertData) getItem(position);
		boolean isDone = alert.isTempDone();
		// Pending alerts are shown in bold
		int fontStyle = isDone ? 0 : 1;
		PhotoUtils photoUtils = PhotoUtils.getInstance(mContext);
		// Done alerts use the primary text color and pending ones the accent color; the same
		// resource tints the icon and both texts.
		int tintColor = alert.isTempDone() ? R.color.base_primary_text : R.color.colorAccent;
		Drawable warning = photoUtils.colorizeResMutateImage(R.drawable.base_ic_warning, true, tintColor);
		photoUtils.setDrawableToImageView(viewHolder.statusImageView, warning);
		// findViewById returns null when the row layout has no such id, so each text view is only
		// filled if it was found.
		if (viewHolder.dateTextView != null) {
			// Formats the since value as day/month/year with 24-hour hours and minutes.
			viewHolder.dateTextView.setText(TimestampManager.decodeTimestamp(alert.getSince(), "dd/MM/yyyy HH:mm"));
			viewHolder.dateTextView.setTextColor(mContext.getResources().getColor(tintColor));
			viewHolder.dateTextView.setTypeface(null, fontStyle);
		}
		if (viewHolder.textContentTextView != null) {
			viewHolder.textContentTextView.setText(alert.getText());
			viewHolder.textContentTextView.setTextColor(mContext.getResources().getColor(tintColor));
			viewHolder.textContentTextView.setTypeface(null, fontStyle);
		}

		// The base binding runs last, after the row content has been set.
		super.onBindViewHolder(viewHolder, position);

	}

	@SuppressWarnings("unused")
	public class AlertsViewHolder extends RecyclerViewBaseViewHolder {

		private TextView dateTextView;
		private TextView textContentTextView;
		private ImageView statusImageView;

		AlertsViewHolder(final View v) {
			super(v);
			statusImageView = v.findViewById(R.id.alerts_status);
			dateTextView = v.findViewById(R.id.alert_date);
			textContentTextView = v.findViewById(R.id.alert_text);
		}

	}
}
