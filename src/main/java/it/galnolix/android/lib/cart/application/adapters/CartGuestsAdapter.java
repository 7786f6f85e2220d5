/*
 * Lists guests in rows with a profile thumbnail and a formatted name, and tapping the photo opens
 * it zoomed in a dialog fragment. The photo file is resolved from the guest's ana through
 * CartPhotoManager. Names are shown in full on large screens or when mForceLongName is set, and
 * otherwise in the short form. Selection comes from the base adapter, and getSelectedItem returns
 * the selected guest or null.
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
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.utils.CartFormatter;
import it.galnolix.android.lib.cart.utils.CartPhotoManager;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.photo.application.MediaZoomFragment;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;

@SuppressWarnings("unused")
public class CartGuestsAdapter extends RecyclerViewBaseAdapter {

	protected PhotoUtils mPhotoUtils;
	/**
	 * False by default; when true, the full name is shown even on small screens.
	 */
	protected boolean mForceLongName;

	public CartGuestsAdapter() {
		mResLayout = R.layout.cart_guest_row;
		mPhotoUtils = PhotoUtils.getInstance(BaseApplication.getInstance());
	}

	@Override
	public void onBindViewHolder(final RecyclerViewBaseViewHolder holder, int relativePosition) {
		// The base binding runs first, before the guest-specific views are filled.
		super.onBindViewHolder(holder, relativePosition);
		final GuestViewHolder guestViewHolder = (GuestViewHolder) holder;
		final GuestData guestData = (GuestData) mData.get(relativePosition);
		final ImageView guestImageView = guestViewHolder.rl.findViewById(R.id.id_guest_photo);
		final String photoName = CartPhotoManager.getInstance().getProfilePhotoName(guestData.getAna());
		final File guestPhoto = CartPhotoManager.getInstance().getProfileThumb(photoName, false);
		mPhotoUtils.setPhotoToImageView(guestImageView, guestPhoto, R.drawable.base_ic_person_mock, true);
		guestImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.base_scale));
				// The zoom shows the same thumbnail file that was loaded into the row.
				MediaZoomFragment mediaZoomFragment = MediaZoomFragment.newInstance(guestPhoto, R.drawable.base_ic_person_mock, true, false);
				// The view's context must be an AppCompatActivity, otherwise this cast throws
				// ClassCastException on tap.
				mediaZoomFragment.show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "it.galnolix.android.lib.photo.ZOOM_FRAGMENT");
			}
		});
		if (mForceLongName || CartUtils.isLargeScreen()) {
			CharSequence name = CartFormatter.getInstance().formatPerson(guestData.getFirstName(), guestData.getLastName());
			guestViewHolder.mGuestName.setText(name);

		} else {
			// Small screens without mForceLongName use the three-argument formatPerson with true.
			CharSequence name = CartFormatter.getInstance().formatPerson(guestData.getFirstName(), guestData.getLastName(), true);
			guestViewHolder.mGuestName.setText(name);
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
	public GuestData getSelectedItem() {
		// Returns null when nothing is selected or the list is empty; otherwise returns the item
		// at mSelectedPosition.
		return (isItemSelected() && mData.size() > 0) ? (GuestData) mData.get(mSelectedPosition) : null;
	}

	public class GuestViewHolder extends RecyclerViewBaseViewHolder {

		protected ImageView mGuestPhotoView;
		public TextView mGuestName;
		public ImageView mRegistrationStatus;
		public TextView mAdditionalInfo;
		/**
		 * Row root, through which onBindViewHolder looks up the photo view.
		 */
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
		 * Shared by both constructors, so plain rows and data-bound rows find the same views.
		 */
		protected void init(View view) {
			rl = view.findViewById(R.id.id_row_guest);
			mGuestPhotoView = view.findViewById(R.id.id_guest_photo);
			mGuestName = view.findViewById(R.id.name_guest);
			mRegistrationStatus = view.findViewById(R.id.registration_status);
			mAdditionalInfo = view.findViewById(R.id.additional_general_info);
		}
	}
}
