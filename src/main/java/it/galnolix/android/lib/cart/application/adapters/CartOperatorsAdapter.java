/*
 * Lists operators in the guest row layout, each with a profile thumbnail and a formatted name and
 * surname, and tapping the photo opens it zoomed in a dialog fragment. The thumbnail is resolved
 * from the operator's ana through CartPhotoManager. The name is shown in full on large screens or
 * when mForceLongName is set, and in the short form otherwise. getSelectedItem returns the
 * operator at the base adapter's selected position, or null.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.OperatorData;
import it.galnolix.android.lib.cart.utils.CartFormatter;
import it.galnolix.android.lib.cart.utils.CartPhotoManager;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.photo.application.MediaZoomFragment;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;

@SuppressWarnings("unused")
public class CartOperatorsAdapter extends RecyclerViewBaseAdapter {

	protected PhotoUtils mPhotoUtils;
	protected boolean mForceLongName;

	public CartOperatorsAdapter() {
		// Reuses the guest row layout, so the view holder below looks up the guest row ids.
		mResLayout = R.layout.cart_guest_row;
		mPhotoUtils = PhotoUtils.getInstance(BaseApplication.getInstance());
	}

	@Override
	public void onBindViewHolder(final RecyclerViewBaseViewHolder holder, int relativePosition) {
		// The base binding runs before the operator views are filled.
		super.onBindViewHolder(holder, relativePosition);
		final GuestViewHolder guestViewHolder = (GuestViewHolder) holder;
		final OperatorData data = (OperatorData) mData.get(relativePosition);
		final ImageView imageView = guestViewHolder.rl.findViewById(R.id.id_guest_photo);
		final String photoName = CartPhotoManager.getInstance().getProfilePhotoName(data.getAna());
		// The thumbnail file is final, so the click listener zooms the same file shown in the row.
		final File guestPhoto = CartPhotoManager.getInstance().getProfileThumb(photoName, false);
		mPhotoUtils.setPhotoToImageView(imageView, guestPhoto, R.drawable.base_ic_person_mock, true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.base_scale));
				MediaZoomFragment mediaZoomFragment = MediaZoomFragment.newInstance(guestPhoto, R.drawable.base_ic_person_mock, true, false);
				// The view's context must be an AppCompatActivity, or this cast throws
				// ClassCastException on tap.
				mediaZoomFragment.show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "it.galnolix.android.lib.photo.ZOOM_FRAGMENT");
			}
		});
		CharSequence name;
		// mForceLongName is false unless set, so by default only large screens get the full name.
		if (mForceLongName || CartUtils.isLargeScreen()) {
			name = CartFormatter.getInstance().formatPerson(data.getName(), data.getSurname());
			guestViewHolder.mName.setText(name);

		} else {
			name = CartFormatter.getInstance().formatPerson(data.getName(), data.getSurname(), true);
			guestViewHolder.mName.setText(name);
		}
	}


	@Override
	protected RecyclerViewBaseViewHolder makeViewHolder(View v) {
		return new GuestViewHolder(v);
	}

	@Override
	protected RecyclerViewBaseViewHolder makeViewHolder(ViewDataBinding binding) {
		return new GuestViewHolder(binding);
	}

	@Override
	public OperatorData getSelectedItem() {
		// Null when nothing is selected or there is no data; otherwise the item at
		// mSelectedPosition.
		return (isItemSelected() && mData.size() > 0) ? (OperatorData) mData.get(mSelectedPosition) : null;
	}

	/**
	 * Holds the views of one guest row; mName takes the operator's formatted name.
	 */
	public class GuestViewHolder extends RecyclerViewBaseViewHolder {

		protected ImageView mGuestPhotoView;
		public TextView mName;
		public ImageView mRegistrationStatus;
		public TextView mAdditionalInfo;
		RelativeLayout rl;

		public GuestViewHolder(View v) {
			super(v);
			init(v);
		}

		public GuestViewHolder(ViewDataBinding binding) {
			super(binding);
			init(binding.getRoot());
		}

		/**
		 * Called by both constructors, so plain rows and data-bound rows resolve the same ids.
		 */
		protected void init(View view) {
			rl = view.findViewById(R.id.id_row_guest);
			mGuestPhotoView = view.findViewById(R.id.id_guest_photo);
			mName = view.findViewById(R.id.name_guest);
			mRegistrationStatus = view.findViewById(R.id.registration_status);
			mAdditionalInfo = view.findViewById(R.id.additional_general_info);
		}
	}
}
