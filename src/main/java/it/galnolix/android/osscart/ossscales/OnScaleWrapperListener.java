/*
 * Gives access to a scale and its type, plus two callbacks that take a scale, one to clean its
 * points and one to calculate them.
 */
package it.galnolix.android.osscart.ossscales;

import androidx.annotation.NonNull;

import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleTypeInfo;

public interface OnScaleWrapperListener {

    ScaleInfo getScaleInfo();
    ScaleTypeInfo getScaleTypeInfo();

    void onScaleCleanPoints(@NonNull final ScaleInfo _scale_info);
    void onScaleCalculatePoints(@NonNull final ScaleInfo _scale_info);
}
