/*
 * Persistence hooks for one observation, meaning one answer to one question of a scale: insert a
 * new row, update an existing row, or delete it. OnScaleAnswerStrategy implements all three with
 * content-resolver calls, and its subclasses invoke them from register, clear and, for checkbox
 * questions, validate.
 */
package it.galnolix.android.osscart.ossscales;

import androidx.annotation.NonNull;

import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleObservationInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;

public interface OnScaleObservationListener {

    void onScaleObservationCreate(@NonNull final ScaleInfo _scale_info,
                                  @NonNull final ScaleQuestionInfo _scale_question_info,
                                  @NonNull final ScaleAnswerInfo _scale_answer_info,
                                  @NonNull final ScaleObservationInfo _scale_observation_info);

    /**
     * Takes no scale, since the implementation addresses the row by the observation's id.
     */
    void onScaleObservationUpdate(@NonNull final ScaleQuestionInfo _scale_question_info,
                                  @NonNull final ScaleAnswerInfo _scale_answer_info,
                                  @NonNull final ScaleObservationInfo _scale_observation_info);

    void onScaleObservationDelete(@NonNull final ScaleAnswerInfo _scale_answer_info,
                                  @NonNull final ScaleObservationInfo _scale_observation_info);
}
