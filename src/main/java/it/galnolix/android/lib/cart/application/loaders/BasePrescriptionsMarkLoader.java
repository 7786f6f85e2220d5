package it.galnolix.android.lib.cart.application.loaders;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.lang.ref.WeakReference;

/**
 * Load the mark per services or medications prescribed in the day.
 */

public abstract class BasePrescriptionsMarkLoader extends AsyncTask<Integer, Void, Integer> {
    /**
     * Mark for neutral prescription.
     */
    protected static final int MARK_NEUTRAL = 0;

    /**
     * Mark for success prescription.
     */
    protected static final int MARK_POSITIVE = 1;

    /**
     * Mark for rejected prescription.
     */
    protected static final int MARK_NEGATIVE = 2;

    /**
     * A color resource id used as the "nothing to show" sentinel. It must differ from base_success
     * and base_warning, because onPostExecute compares against it.
     */
    private final int NO_SERVICES = R.color.white;
    /**
     * The weak reference keeps a pending task from holding the view. The view may be gone by
     * onPostExecute.
     */
    private final WeakReference<ImageView> mImageViewReference;
    private int mPk;

    protected BasePrescriptionsMarkLoader(ImageView imageView) {
        mImageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected void onPreExecute() {
        final ImageView imageView = mImageViewReference.get();

        if (imageView != null) {
            // Hidden while loading, so no earlier mark stays visible.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Integer doInBackground(Integer... pks) {
        int mark;
        // A pk above 0 selects a per-pk status. Otherwise pks[1] must carry the service type code,
        // or the index is out of bounds.
        mPk = pks[0];

        if (mPk > 0) {
            mark = getMarkStatus(mPk);
        } else {
            mark = getMarkStatusForServiceType(pks[1]);
        }

        // A cancelled task, or any other mark such as MARK_NEUTRAL, falls through to NO_SERVICES.
        if (!isCancelled()) {
            // choose color for imageview
            if (mark == MARK_POSITIVE) {
                return R.color.base_success;
            } else if (mark == MARK_NEGATIVE) {
                return R.color.base_warning;
            }
        }

        return NO_SERVICES;
    }

    @Override
    protected void onPostExecute(Integer colorId) {
        if (!isCancelled()) {
            final ImageView imageView = mImageViewReference.get();

            if (imageView != null) {
                // hide if no services, otherwise set colored mark resource
                if (colorId == NO_SERVICES) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageDrawable(PhotoUtils.getInstance(BaseApplication.getInstance()).colorizeResMutateImage(R.drawable.base_ic_done, true, colorId));
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Retrieves the mark by type prescription relative to the pk.
     *
     * @param pk primary key relative to type of prescription.
     * @return mark type prescription.
     */
    protected abstract int getMarkStatus(int pk);

    /**
     * Retrieves mark of prescriptions type relative to a service type.
     *
     * @param serviceTypeCode service type code.
     * @return mark of prescriptions.
     */
    protected abstract int getMarkStatusForServiceType(int serviceTypeCode);
}
