/*
 * Renders a question whose answers are independent checkboxes, each row with its own clarification
 * field, and tracks every row of the active question in the inherited observation map, with
 * unchecked rows stored as false. The two lists hold each active row's checkbox and field at
 * matching indexes. Validate compares each row with its map entry and updates or adds it; when
 * nothing is checked, it deletes the stored rows and empties the entries. Register then creates or
 * updates entries, and clear unchecks the rows, deletes stored rows and drops their entries.
 */
package it.galnolix.android.osscart.ossscales;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleObservationInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class OnScaleCheckedAnswerStrategy extends OnScaleAnswerStrategy {

    /**
     * The same index in both lists is the same answer row; both lists stay empty when drawn
     * inactive, so validate, register and clear then act on no rows.
     */
    private final List<CheckBox> mCheckBoxList;
    private final List<EditText> mEditTextList;

    public OnScaleCheckedAnswerStrategy(final Context _context, final ScaleInfo _scale_info,
                                        final ScaleQuestionInfo _scale_question_info) {
        super(_context, _scale_info, _scale_question_info);

        mCheckBoxList = new ArrayList<>();
        mEditTextList = new ArrayList<>();
    }

    @Override
    public void onScaleAnswerDraw(@NonNull final ViewGroup _viewGroup,
                                  @NonNull final List<ScaleAnswerInfo> _scale_answers_info,
                                  final boolean _is_active_question) {

        for(ScaleAnswerInfo answer: _scale_answers_info) {

            // Not attached on inflate; each row is added at the end of the loop, after its widgets
            // are set up.
            final View view = mLayoutInflater.inflate(R.layout.view_checked_answer_row, _viewGroup, false);
            final TextView question = view.findViewById(R.id.id_checked_question);

            question.setText(answer.mDescr);

            // find sub views
            final CheckBox checkBox = view.findViewById(R.id.id_checked_answer);
            checkBox.setTag(R.id.id_tag_scale_answer, answer);

            final EditText editText = view.findViewById(R.id.id_answer_clarification);
            final ScaleObservationInfo observation_info = mScaleObservationMap.get(answer.mCge);

            // A stored entry restores both the check state and the clarification text.
            if(observation_info != null) {

                checkBox.setChecked(observation_info.mCheckContent);
                editText.setText(observation_info.mTextContent);
            }

            // pick up just active question
            checkBox.setEnabled(_is_active_question);
            question.setEnabled(_is_active_question);
            editText.setEnabled(_is_active_question);

            if(_is_active_question) {

                mCheckBoxList.add(checkBox);
                mEditTextList.add(editText);
            }

            _viewGroup.addView(view);
        }
    }

    @Override
    public boolean onScaleAnswerValidate() {

        final int count = mCheckBoxList.size();
        int indx = 0;
        boolean is_checked  = false;
        boolean result = true;

        // While at least one row is checked, every row gets an entry: a checked row carries points
        // and trimmed text, an unchecked one null points and null text, so unchecking a stored row
        // is saved as an update rather than a delete.
        for(indx = 0; indx < count; indx += 1) {

            final CheckBox sender = mCheckBoxList.get(indx);
            final EditText editText = mEditTextList.get(indx);
            final boolean checked = sender.isChecked();

            is_checked |= checked;

            final String text = editText.getText().toString();
            final String text_content = TextUtils.isEmpty(text) ? null : text.trim();
            final ScaleAnswerInfo answerInfo = (ScaleAnswerInfo)sender.getTag(R.id.id_tag_scale_answer);
            ScaleObservationInfo observation = mScaleObservationMap.get(answerInfo.mCge);

            if(observation != null) {

                // Only a differing check state or text flags the entry as changed; for example, an
                // entry stored as checked with "ok" that is now unchecked gets null points, null
                // text and a false check.
                if((observation.mCheckContent.booleanValue() != checked
                        || !TextUtils.equals(observation.mTextContent, text_content))) {

                    observation.mPoints = checked ? answerInfo.mPoints : null;
                    observation.mCheckContent = checked;
                    observation.mTextContent = checked ? text_content : null;
                    observation.mHasChanged = true;

                    mScaleObservationMap.put(answerInfo.mCge, observation);
                }
            }
            else {

                // New entries start unchanged; register inserts them because of their mId.
                observation = new ScaleObservationInfo();
                observation.mPoints = checked ? answerInfo.mPoints : null;
                observation.mCheckContent = checked;
                observation.mTextContent = checked ? text_content : null;
                observation.mHasChanged = false;

                mScaleObservationMap.put(answerInfo.mCge, observation);
            }
        }

        // clean map
        if(!is_checked) {

            // With no row checked, stored rows are deleted right away and all entries are dropped,
            // including those just added above.
            for (CheckBox sender : mCheckBoxList) {

                final ScaleAnswerInfo answerInfo_clean = (ScaleAnswerInfo)sender.getTag(R.id.id_tag_scale_answer);
                ScaleObservationInfo observation = mScaleObservationMap.get(answerInfo_clean.mCge);

                if(observation != null) {

                    if(observation.mId != -1) {

                        onScaleObservationDelete(answerInfo_clean, observation);
                    }

                    mScaleObservationMap.remove(answerInfo_clean.mCge);
                }
            }
        }

        // Always true; validation never fails for this kind of question.
        return result;
    }

    @Override
    public boolean onScaleAnswerRegister() {

        boolean result = false;

        for(CheckBox checkBox: mCheckBoxList) {

            final ScaleAnswerInfo answerInfo = (ScaleAnswerInfo)checkBox.getTag(R.id.id_tag_scale_answer);
            ScaleObservationInfo observation_info;

            if((observation_info = mScaleObservationMap.get(answerInfo.mCge)) != null) {

                // Entries not yet stored are inserted, unchanged stored ones are skipped and
                // changed ones updated; the result is true if any write was made.
                if(observation_info.mId == -1) {

                    onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observation_info);
                    result = true;
                }
                else {
                    if(!observation_info.mHasChanged) {

                        // an unchanged stored observation needs no write and leaves the result as it is
                        continue;
                    }

                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observation_info);
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public boolean onScaleAnswerClear() {

        boolean result = false;

        // Stored rows are deleted and every entry is dropped, and the result is true only when a
        // delete ran; the clarification fields are reset after the loop.
        for (CheckBox sender : mCheckBoxList) {

            // clear ui objects
            sender.setChecked(false);
            sender.clearFocus();

            final ScaleAnswerInfo answer = (ScaleAnswerInfo)sender.getTag(R.id.id_tag_scale_answer);
            ScaleObservationInfo observation = mScaleObservationMap.get(answer.mCge);

            if(observation != null) {

                if(observation.mId != -1) {

                    onScaleObservationDelete(answer, observation);
                    result = true;
                }

                mScaleObservationMap.remove(answer.mCge);
            }
        }

        for(EditText editText: mEditTextList) clearEditText(editText);

        return result;
    }
}
