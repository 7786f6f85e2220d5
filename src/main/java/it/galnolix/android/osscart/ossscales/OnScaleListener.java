/*
 * Callbacks for scale-level actions: creating a scale for a guest and scale type, selecting one
 * (null allowed), and deleting, expiring or reopening a given scale.
 */
package it.galnolix.android.osscart.ossscales;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleTypeInfo;

public interface OnScaleListener {

    void onScaleCreate(@NonNull final GuestInfo _guest_info, @NonNull final ScaleTypeInfo _scale_type_info);
    void onScaleSelected(@Nullable final ScaleInfo _scale_info);
    void onScaleDelete(@NonNull final ScaleInfo _scale_info);
    void onScaleExpire(@NonNull final ScaleInfo _scale_info);
    void onScaleReopen(@NonNull final ScaleInfo _scale_info);
}
