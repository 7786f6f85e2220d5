/*
 * Renders a question whose answers are mutually exclusive alternatives as a radio group plus one
 * shared clarification field, and keeps the chosen alternative in the inherited observation map
 * keyed by answer code. Draw fills the group from the map and, for the active question only, keeps
 * the group and the field. Validate reads the checked button back into the map, rekeying the
 * single observation when the choice or text changes. Register writes that entry through the
 * inherited create or update, and clear empties the widgets and deletes stored entries. Validate,
 * register and clear use the kept widgets, so they follow a draw with the question active.
 */
package it.galnolix.android.osscart.ossscales;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleObservationInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;

import java.util.List;
import java.util.Locale;

public class OnScaleAlternativesAnswerStrategy extends OnScaleAnswerStrategy {

    /**
     * The group and the clarification field are kept only when drawn as the active question;
     * validate, register and clear read the answers back from the group's children.
     */
    private RadioGroup mRadioGroup = null;
    private EditText mEditText = null;

    public OnScaleAlternativesAnswerStrategy(final Context _context, final ScaleInfo _scale_info,
                                             final ScaleQuestionInfo _scale_question_info) {

        super(_context, _scale_info, _scale_question_info);
    }

    @Override
    public void onScaleAnswerDraw(@NonNull final ViewGroup _viewGroup,
                                  @NonNull final List<ScaleAnswerInfo> _scale_answers_info,
                                  final boolean _is_active_question) {

        // Inflated straight into the parent with attach set to true, so the returned view is the
        // parent itself and the lookups below search it for the group and the field.
        final View alternatives_view = mLayoutInflater.inflate(R.layout.view_answer_alternatives, _viewGroup, true);
        final RadioGroup radio_group = alternatives_view.findViewById(R.id.id_answer_group);
        final EditText editText = alternatives_view.findViewById(R.id.id_answer_clarification);
        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        final int row_min_height = (int)mContext.getResources().getDimension(R.dimen.min_row_list_height);
        // Stays -1 when no answer has a stored observation, and check(-1) then leaves the group
        // with nothing selected; when several answers have one, the last in list order wins, and
        // so does its clarification text.
        int checkedId = -1;

        for(ScaleAnswerInfo answer : _scale_answers_info ) {

            // Mandatory answers get the warning string appended; the description is HTML-escaped
            // before Html.fromHtml so its own characters such as < show as text, while the warning
            // resource is parsed as markup.
            final CharSequence text = answer.isMandatory() ? Html.fromHtml(String.format(Locale.getDefault(), "%1$s %2$s",
                    TextUtils.htmlEncode(answer.mDescr),
                    mContext.getString(R.string.act_scale_clarification_warning)))
                    : answer.mDescr;

            final RadioButton radio_button = new RadioButton(mContext);
            // Ids come from the shared counter, so buttons added by different draws get distinct
            // ids for check() and findViewById.
            radio_button.setId(OnScaleAnswerStrategy.generateViewId());
            radio_button.setText(text);
            radio_button.setMinHeight(row_min_height);
            // The answer is stored on the button so validate, register and clear can map a child
            // back to its answer code.
            radio_button.setTag(R.id.id_tag_scale_answer, answer);

            final ScaleObservationInfo observation = mScaleObservationMap.get(answer.mCge);

            if(observation != null) {

                checkedId = radio_button.getId();
                editText.setText(observation.mTextContent);
            }

            // disable old question
            radio_button.setEnabled(_is_active_question);

            radio_group.addView(radio_button, params);
        }

        radio_group.check(checkedId);

        // disable old question
        radio_group.setEnabled(_is_active_question);
        editText.setEnabled(_is_active_question);

        // An inactive question is drawn disabled and its widgets are not kept; a later active draw
        // replaces whatever was kept before.
        if(_is_active_question) {

            mRadioGroup = radio_group;
            mEditText = editText;
        }
    }

    @Override
    public boolean onScaleAnswerValidate() {

        // Finds the first answer that already has an observation in the map; the scan stops there,
        // leaving that answer's code in cge and the observation itself in observation.
        final int count = mRadioGroup.getChildCount();
        int indx = 0;
        int cge = -1;
        boolean has_answer = false;
        boolean result = true;
        ScaleObservationInfo observation = null;

        for(indx = 0; indx < count && !has_answer; ++indx) {

            final RadioButton sender = (RadioButton)mRadioGroup.getChildAt(indx);
            final ScaleAnswerInfo answer = (ScaleAnswerInfo)sender.getTag(R.id.id_tag_scale_answer);

            if((observation = mScaleObservationMap.get(answer.mCge)) != null) {

                cge = answer.mCge;
                has_answer = true;
            }
        }

        // retrieve the only answer checked and edit text
        final int radio_checked_children = mRadioGroup.getCheckedRadioButtonId();
        // With no button checked the id is -1, no view matches, nothing is recorded and validation
        // passes.
        final RadioButton radioButton = mRadioGroup.findViewById(radio_checked_children);

        if(radioButton != null) {

                final ScaleAnswerInfo answerInfo = (ScaleAnswerInfo)radioButton.getTag(R.id.id_tag_scale_answer);
                final String text = mEditText.getText().toString();
                // Empty input becomes null, anything else is trimmed; for example "  " is not
                // empty, trims to "", and then fails the mandatory test below.
                final String text_content = TextUtils.isEmpty(text) ? null : text.trim();

                // A first answer gets a new entry marked unchanged; register decides between
                // create and update by its mId.
                if(observation == null) {

                    observation = new ScaleObservationInfo();
                    observation.mPoints = answerInfo.mPoints;
                    observation.mTextContent = text_content;
                    observation.mHasChanged = false;

                    mScaleObservationMap.put(answerInfo.mCge, observation);
                }
                else if(answerInfo.mCge != cge
                        || !TextUtils.equals(text_content, observation.mTextContent)) {

                    // A changed choice or text moves the same observation object from the old code
                    // to the new one, so the stored row id goes with it and register updates that
                    // row, writing the new answer code.
                    mScaleObservationMap.remove(cge);

                    observation.mPoints = answerInfo.mPoints;
                    observation.mTextContent = text_content;
                    observation.mHasChanged = true;

                    mScaleObservationMap.put(answerInfo.mCge, observation);
                }

                // Fails only when the checked answer is mandatory and its clarification is empty
                // or blank.
                result = !answerInfo.isMandatory() || !TextUtils.isEmpty(text_content);

                if(!result) mEditText.setError(mContext.getString(R.string.edit_err_mandatory_clarification));
        }

        return result;
    }

    @Override
    public boolean onScaleAnswerRegister() {

        final int radio_checked_children = mRadioGroup.getCheckedRadioButtonId();
        final RadioButton radioButton = mRadioGroup.findViewById(radio_checked_children);
        int result = 0;

        if(radioButton != null) {

            ScaleObservationInfo observation_info;
            final ScaleAnswerInfo answerInfo = (ScaleAnswerInfo)radioButton.getTag(R.id.id_tag_scale_answer);

            if ((observation_info = mScaleObservationMap.get(answerInfo.mCge)) != null) {

                // An mId of -1 marks an observation not yet stored, so it is inserted; otherwise
                // the stored row is updated only when validate flagged a change.
                if (observation_info.mId == -1L) {

                    onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observation_info);
                        result += 1;
                } else {

                    if (!observation_info.mHasChanged) return false;

                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observation_info);
                        result += 1;
                }
            }
        }

        // True when one write was made; an unchecked group or an unchanged stored answer gives
        // false.
        return result > 0;
    }

    @Override
    public boolean onScaleAnswerClear() {

        // clear ui objects
        clearRadioGroup(mRadioGroup);
        clearEditText(mEditText);

        int result = 0;
        final int count = mRadioGroup.getChildCount();
        int indx = 0;
        ScaleObservationInfo observation = null;

        // The widgets are reset first; this loop then deletes every stored row among the answers
        // and drops all their entries, including ones never stored.
        for(indx = 0; indx < count; ++indx) {

            final RadioButton sender = (RadioButton)mRadioGroup.getChildAt(indx);
            final ScaleAnswerInfo answer = (ScaleAnswerInfo)sender.getTag(R.id.id_tag_scale_answer);

            if( (observation = mScaleObservationMap.get(answer.mCge)) != null) {

                if(observation.mId != -1) {

                    onScaleObservationDelete(answer, observation);
                    result += 1;
                }

                mScaleObservationMap.remove(answer.mCge);
            }
        }

        // True only when at least one stored row was deleted.
        return result > 0;
    }
}
