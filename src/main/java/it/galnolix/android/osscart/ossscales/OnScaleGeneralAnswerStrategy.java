package it.galnolix.android.osscart.ossscales;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleObservationInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Classe che gestisce le operazioni svolte con un certo algoritmo secondo la tipologia della risposta
 * di un quesito di una scala di valutazione
 */
public class OnScaleGeneralAnswerStrategy extends OnScaleAnswerStrategy implements View.OnClickListener {

    /**
     * True when the question takes a single answer: rows use the single-answer layout and carry no
     * description label of their own.
     */
    private final boolean mIsSingleAnswer;

    /**
     * Answer views in draw order, each tagged with its ScaleAnswerInfo. They are added only when
     * drawn in an active environment, so validate, register and clear do nothing for a read-only
     * drawing.
     */
    private final List<View> mViewList;

    /**
     * Costruttore della classe OnScaleGeneralAnswerStrategy
     *
     * @param context        Contesto dell'applicazione
     * @param scaleInfo      Bean con le informazioni della scala di valutazione su cui si sta operando
     * @param questionInfo   Bean con le informazioni del quesito della scala di valutazione su cui si sta operando
     * @param singleQuestion Variabile booleana che indica se il quesito prevede una risposta singola
     */
    public OnScaleGeneralAnswerStrategy(Context context, ScaleInfo scaleInfo, ScaleQuestionInfo questionInfo, boolean singleQuestion) {
        // The observation map, layout inflater and context used below all come from the superclass
        // built here.
        super(context, scaleInfo, questionInfo);
        mIsSingleAnswer = singleQuestion;
        mViewList = new ArrayList<>();
    }

    /**
     * Draws one row per answer, in list order, into parent. The answer type picks the widget: text
     * and numeric give an EditText, date a Button, radio a RadioGroup, and yes/no a group with a
     * clarification field.
     */
    @Override
    public void onScaleAnswerDraw(ViewGroup parent, List<ScaleAnswerInfo> answerInfoList, boolean activeEnv) {
        for (ScaleAnswerInfo answerInfo : answerInfoList) {
            // Only multiple-answer rows show the answer description. The single-answer layout has
            // only the stub.
            View scaleAnswerRow = mLayoutInflater.inflate(mIsSingleAnswer ? R.layout.view_single_answer_row :
                    R.layout.view_multiple_answer_row, parent, false);
            if (!mIsSingleAnswer) {
                TextView answerTV = scaleAnswerRow.findViewById(R.id.id_multiple_question);
                answerTV.setText(answerInfo.mDescr);
                // imposta la descrizione in grassetto se con risposta obbligatoria
                answerTV.setTypeface(null,
                        (answerInfo.isMandatory() && !answerInfo.isYesNoType()) ? Typeface.BOLD : Typeface.NORMAL);
            }
            // The stub id has to match the layout chosen above, or findViewById finds nothing.
            ViewStub answerVS = scaleAnswerRow.findViewById(mIsSingleAnswer ? R.id.id_single_answer :
                    R.id.id_multiple_answer);

            View answerView = null;
            if ((answerInfo.isTextType())) {
                answerView = drawTextAnswer(answerInfo, answerVS, activeEnv);
            } else if (answerInfo.isYesNoType()) {
                answerView = drawYesNoAnswer(answerInfo, answerVS, activeEnv);
            } else if (answerInfo.isNumericType()) {
                answerView = drawNumericAnswer(answerInfo, answerVS, activeEnv);
            } else if (answerInfo.isDateType()) {
                answerView = drawDateAnswer(answerInfo, answerVS, activeEnv);
            } else if (answerInfo.isRadioType()) {
                answerView = drawRadioAnswer(answerInfo, answerVS, activeEnv);
            }
            // The answer bean is stored as a tag so the later passes can read the type and key
            // back from the view alone.
            if (activeEnv) {
                answerView.setTag(R.id.id_tag_scale_answer, answerInfo);
                mViewList.add(answerView);
            }
            parent.addView(scaleAnswerRow);
        }
    }

    /**
     * Two passes over all views. Every answer is moved into the map first, and only then is each
     * one checked. The order matters: the mandatory checks treat an empty map as "scale not
     * answered at all" and pass. Validating while the map is still being filled would make the
     * result depend on view order.
     */
    @Override
    public boolean onScaleAnswerValidate() {
        // per tutte le viste aggiorna il corrispondente elemento della mappa
        for (View answerView : mViewList) {
            ScaleAnswerInfo answerInfo = (ScaleAnswerInfo) answerView.getTag(R.id.id_tag_scale_answer);
            if (answerInfo.isTextType()) {
                prepareTextAnswer(answerInfo, answerView);
            } else if (answerInfo.isYesNoType()) {
                prepareYesNoAnswer(answerInfo, answerView);
            } else if (answerInfo.isNumericType()) {
                prepareNumericAnswer(answerInfo, answerView);
            } else if (answerInfo.isDateType()) {
                prepareDateAnswer(answerInfo, answerView);
            } else if (answerInfo.isRadioType()) {
                prepareRadioAnswer(answerInfo, answerView);
            }
        }
        // per tutte le viste applica la validazione dell'elemento della mappa corrispondente
        boolean result = true;
        // Every view is validated, even after one fails, so each invalid field gets its own error
        // mark.
        for (View answerView : mViewList) {
            ScaleAnswerInfo answerInfo = (ScaleAnswerInfo) answerView.getTag(R.id.id_tag_scale_answer);
            boolean itemValidate = true;
            if (answerInfo.isTextType()) {
                itemValidate = validateTextAnswer(answerInfo, answerView);
            } else if (answerInfo.isYesNoType()) {
                itemValidate = validateYesNoAnswer(answerInfo, answerView);
            } else if (answerInfo.isNumericType()) {
                itemValidate = validateNumericAnswer(answerInfo, answerView);
            } else if (answerInfo.isDateType()) {
                itemValidate = validateDateAnswer(answerInfo, answerView);
            } else if (answerInfo.isRadioType()) {
                itemValidate = validateRadioAnswer(answerInfo);
            }
            // A non-short-circuit AND keeps the loop going, so each failing field still sets its
            // error.
            result &= itemValidate;
        }
        return result;
    }

    /**
     * Writes every answer to the DB and returns true if at least one insert, update or delete ran.
     * It expects onScaleAnswerValidate to have filled the map first.
     */
    @Override
    public boolean onScaleAnswerRegister() {
        // per tutti i quesiti registra nel DB le risposte nuove o modificate ed elimina quelle presenti nel DB
        // perchè rimaste senza contenuto
        boolean result = false;
        for (View answerView : mViewList) {
            ScaleAnswerInfo answerInfo = (ScaleAnswerInfo) answerView.getTag(R.id.id_tag_scale_answer);
            boolean itemRegister = false;
            if (answerInfo.isTextType()) {
                itemRegister = registerTextAnswer(answerInfo);
            } else if (answerInfo.isYesNoType()) {
                itemRegister = registerYesNoAnswer(answerInfo);
            } else if (answerInfo.isNumericType()) {
                itemRegister = registerNumericAnswer(answerInfo);
            } else if (answerInfo.isDateType()) {
                itemRegister = registerDateAnswer(answerInfo);
            } else if (answerInfo.isRadioType()) {
                itemRegister = registerRadioAnswer(answerInfo);
            }
            // OR-accumulated, so one answer that changed is enough to report a write.
            result |= itemRegister;
        }
        return result;
    }

    /**
     * Resets every view to its empty state and drops its map entry. It returns true if at least
     * one entry was removed.
     */
    @Override
    public boolean onScaleAnswerClear() {
        boolean result = false;
        for (View answerView : mViewList) {
            // ripristina lo stato iniziale visuale dell'elemento
            ScaleAnswerInfo answerInfo = (ScaleAnswerInfo) answerView.getTag(R.id.id_tag_scale_answer);
            if (answerInfo.isTextType()) {
                clearTextAnswer(answerView);
            } else if (answerInfo.isYesNoType()) {
                clearYesNoAnswer(answerView);
            } else if (answerInfo.isNumericType()) {
                clearNumericAnswer(answerView);
            } else if (answerInfo.isDateType()) {
                clearDateAnswer(answerView);
            } else if (answerInfo.isRadioType()) {
                clearRadioAnswer(answerView);
            }
            // elimina la corrispondenza nella mappa con i dati in esame facendo anche il delete del record nel caso in
            // cui sia presente nel DB
            ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
            if (observationInfo != null) {
                // An mId of -1 marks an observation never stored, so only rows already in the DB
                // are deleted. New ones are simply dropped from the map.
                if (observationInfo.mId != -1) {
                    onScaleObservationDelete(answerInfo, observationInfo);
                }
                mScaleObservationMap.remove(answerInfo.mCge);
                result = true;
            }
        }
        return result;
    }

    /**
     * Shared click handler for all date buttons. Each button keeps its own date in its tag, so one
     * listener serves every row.
     */
    @Override
    public void onClick(View v) {
        // legge dal tag del pulsante la data in millisecondi (se nulla è oggi)
        Long tag = (Long) v.getTag(R.id.id_tag_scale_answer_date);
        // With no stored date the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        if (tag != null) {
            calendar.setTimeInMillis(tag);
        }
        // creo una variabile per memorizzare il bottone cliccato
        final Button lastDateButtonClicked = (Button) v;
        // istanza il nuovo dialog
        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, null,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setIcon(R.drawable.ic_dialog_calendar);
        datePickerDialog.setTitle(R.string.dialog_title_scale_answer_date);

        // The dialog gets a null listener, so the date is read here, only when save is pressed.
        // Cancel or back leaves the button's tag and text unchanged.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext
                        .getString(R.string.base_dialog_btn_save),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // estrae la data scelta dal dialog
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        // Only year, month and day are set. The time of day stays the current
                        // time, so the stored millis change even when the same day is picked
                        // again. The later equals check then counts that as a change.
                        Calendar choiceCalendar = Calendar.getInstance();
                        choiceCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        // modifica il tag del bottone inserendo la data in millis e mostra la data nel campo di testo
                        lastDateButtonClicked.setTag(R.id.id_tag_scale_answer_date, choiceCalendar.getTimeInMillis());
                        lastDateButtonClicked.setText(OssFormatter.getInstance(mContext)
                                .formatScaleAnswerDate(choiceCalendar.getTimeInMillis()));
                        // Clears any "mandatory" error left by a failed validation once a date has
                        // been chosen.
                        lastDateButtonClicked.setError(null);
                    }
                });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                mContext.getString(R.string.base_dialog_btn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        datePickerDialog.show();
    }

    /**
     * Metodo di utilita utilizzato per disegnare la riga relativa alla risposta di tipo testo
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da disegnare
     * @param answerVS   ViewStub contenitore nel quale va disegnata la vista
     * @param activeEnv  Variabile booleana utilizzata per indicare se l'ambiente e' attivo o meno per la risposta
     *                   alla scala di valutazione
     * @return Restituisce la vista del tipo di risposta alla scala di valutazione
     */
    private View drawTextAnswer(ScaleAnswerInfo answerInfo, ViewStub answerVS, boolean activeEnv) {
        // Inflates the text layout into the stub. The inflated root is itself the EditText.
        answerVS.setLayoutResource(R.layout.view_answer_text);
        View answerView = answerVS.inflate();
        // disegna il contenuto solo se era stata data una risposta in quanto solo in questo caso si trova nella
        // mappa
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        // A null content leaves the field empty.
        if (observationInfo != null) {
            ((EditText) answerView).setText(observationInfo.mTextContent);
        }
        answerView.setEnabled(activeEnv);
        return answerView;
    }

    /**
     * Metodo di utilita utilizzato per disegnare la riga relativa alla risposta di tipo numerico
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da disegnare
     * @param answerVS   ViewStub contenitore nel quale va disegnata la vista
     * @param activeEnv  Variabile booleana utilizzata per indicare se l'ambiente e' attivo o meno per la risposta
     *                   alla scala di valutazione
     * @return Restituisce la vista del tipo di risposta alla scala di valutazione
     */
    private View drawNumericAnswer(ScaleAnswerInfo answerInfo, ViewStub answerVS, boolean activeEnv) {
        answerVS.setLayoutResource(R.layout.view_answer_number);
        View answerView = answerVS.inflate();
        // disegna il contenuto solo se era stata data una risposta in quanto solo in questo caso si trova nella
        // mappa
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // Only a stored number is shown. String.valueOf on a Double gives, for example, "3.0"
            // for 3.
            if (observationInfo.mNumbContent != null) {
                ((EditText) answerView).setText(String.valueOf(observationInfo.mNumbContent));
            }
        }
        answerView.setEnabled(activeEnv);
        return answerView;
    }

    /**
     * Metodo di utilita utilizzato per disegnare la riga relativa alla risposta di tipo data
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da disegnare
     * @param answerVS   ViewStub contenitore nel quale va disegnata la vista
     * @param activeEnv  Variabile booleana utilizzata per indicare se l'ambiente e' attivo o meno per la risposta
     *                   alla scala di valutazione
     * @return Restituisce la vista del tipo di risposta alla scala di valutazione
     */
    private View drawDateAnswer(ScaleAnswerInfo answerInfo, ViewStub answerVS, boolean activeEnv) {
        answerVS.setLayoutResource(R.layout.view_answer_date);
        // The inflated root is the Button itself. Its tag holds the chosen date as a Long in
        // millis, and no tag means no date.
        Button answerBtn = (Button) answerVS.inflate();
        answerBtn.setOnClickListener(this);
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // The tag is what prepareDateAnswer reads, not the button text.
            answerBtn.setTag(R.id.id_tag_scale_answer_date, observationInfo.mDateContent);
            answerBtn.setText(OssFormatter.getInstance(mContext).formatScaleAnswerDate(observationInfo.mDateContent));
        } else {
            answerBtn.setText(R.string.act_scale_no_date);
        }
        answerBtn.setEnabled(activeEnv);
        return answerBtn;
    }

    /**
     * Metodo di utilita utilizzato per disegnare la riga relativa alla risposta di tipo radio
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da disegnare
     * @param answerVS   ViewStub contenitore nel quale va disegnata la vista
     * @param activeEnv  Variabile booleana utilizzata per indicare se l'ambiente e' attivo o meno per la risposta
     *                   alla scala di valutazione
     * @return Restituisce la vista del tipo di risposta alla scala di valutazione
     */
    private View drawRadioAnswer(ScaleAnswerInfo answerInfo, ViewStub answerVS, boolean activeEnv) {
        answerVS.setLayoutResource(R.layout.view_answer_radio);
        RadioGroup answerRG = (RadioGroup) answerVS.inflate();
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension gives pixels as a float. The cast drops the fraction.
        int minHeight = (int) mContext.getResources().getDimension(R.dimen.min_row_list_height);
        // per ogni alternativa ne istanzia un pulsante di scelta
        String[] alternativeArray = TextUtils.split(answerInfo.mAlternatives, ",");
        // -1 means no selection. RadioGroup.check(-1) clears the group.
        int checkedId = -1;
        // Steps by two. A pair whose points do not parse as a double, or a trailing value with no
        // label, throws and is skipped, so no button is made for it.
        for (int i = 0; i < alternativeArray.length; i += 2) {
            try {
                double points = Double.parseDouble(alternativeArray[i]);
                RadioButton button = new RadioButton(mContext);
                // Each button needs its own id, because the group tracks and reports the checked
                // button by id.
                button.setId(generateViewId());
                button.setText(alternativeArray[i + 1]);
                button.setMinHeight(minHeight);
                // The points are kept on the button so prepareRadioAnswer can read them back from
                // the checked button.
                button.setTag(R.id.id_tag_scale_answer_points, points);
                ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
                // The saved answer is matched by points, not by position. If two alternatives have
                // equal points, the last one wins.
                if (observationInfo != null && observationInfo.mPoints == points)
                    checkedId = button.getId();
                button.setEnabled(activeEnv);
                answerRG.addView(button, layoutParams);
            } catch (Exception ignored) {
            }
        }
        // controlla il pulsante se era stata data già una risposta per la posizione con i punti con quello salvato
        answerRG.check(checkedId);
        // modifica l'abilitazione dell'intera RadioGroup
        answerRG.setEnabled(activeEnv);
        // The RadioGroup itself is returned and tagged, so validate and register work on the
        // group.
        return answerRG;
    }

    /**
     * Metodo di utilita utilizzato per disegnare la riga relativa alla risposta di tipo si no
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da disegnare
     * @param answerVS   ViewStub contenitore nel quale va disegnata la vista
     * @param activeEnv  Variabile booleana utilizzata per indicare se l'ambiente e' attivo o meno per la risposta
     *                   alla scala di valutazione
     * @return Restituisce la vista del tipo di risposta alla scala di valutazione
     */
    private View drawYesNoAnswer(ScaleAnswerInfo answerInfo, ViewStub answerVS, boolean activeEnv) {
        // The inflated root holds the yes/no group and the clarification field. The root view is
        // returned and tagged.
        answerVS.setLayoutResource(R.layout.view_answer_yes_no);
        View answerView = answerVS.inflate();
        RadioGroup answerRG = answerView.findViewById(R.id.id_answer_yes_no_group);
        RadioButton yesRB = answerRG.findViewById(R.id.id_answer_yes);
        RadioButton noRB = answerRG.findViewById(R.id.id_answer_no);
        EditText observationET = answerView.findViewById(R.id.id_answer_clarification);
        // For a mandatory yes/no, the alternative that needs a clarification gets the warning
        // appended to its label. The result goes through Html.fromHtml, so markup in the warning
        // string is rendered.
        if (answerInfo.isMandatory()) {
            RadioButton requestRB = answerInfo.isYesMandatoryType() ? yesRB : noRB;
            requestRB.setText(Html.fromHtml(String.format("%1$s %2$s", requestRB.getText(),
                    mContext.getString(R.string.act_scale_clarification_warning))));
        }
        // se ha fornito la risposta in precedenza la disegna insieme al commento associato
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        // A saved entry with null mBoolContent leaves both buttons unchecked and the comment
        // empty.
        if (observationInfo != null && observationInfo.mBoolContent != null) {
            // seleziona il radio corrispondente alla risposta salvata
            if (observationInfo.mBoolContent) {
                answerRG.check(R.id.id_answer_yes);
            } else {
                answerRG.check(R.id.id_answer_no);
            }
            // associa al campo textarea il commento memorizzato
            observationET.setText(observationInfo.mTextContent);
        }
        // modifica l'abilitazione dell'intera RadioGroup
        answerRG.setEnabled(activeEnv);
        // Disabling the group alone does not disable its children, so each button is disabled on
        // its own.
        yesRB.setEnabled(activeEnv);
        noRB.setEnabled(activeEnv);
        observationET.setEnabled(activeEnv);
        return answerView;
    }

    /**
     * Metodo di utilita utilizzato per preparare la risposta di tipo testo
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da preparare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void prepareTextAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // Updates or creates the map entry from the field. It never removes an entry; a cleared
        // field is kept so registration can delete the row.
        EditText answerET = (EditText) answerView;
        String textContent = answerET.getText().toString();
        // The emptiness check comes before trim, so blank input becomes "" and not null. Register
        // and validate use TextUtils.isEmpty, so both treat it as empty.
        textContent = TextUtils.isEmpty(textContent) ? null : textContent.trim();
        // accede al array associativo per verificare se e' stata data già una risposta
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // il contenuto testo attuale per il dato quesito è differente dal salvato
            if (!TextUtils.equals(observationInfo.mTextContent, textContent)) {
                // contenuto o punteggio modificati e associa che in seguito andrà fatto un update nel DB
                observationInfo.mPoints = answerInfo.mPoints;
                observationInfo.mTextContent = textContent;
                observationInfo.mHasChanged = true;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        } else {
            // se è stato inserito del contenuto perchè di fatto è una nuova osservazione
            if (!TextUtils.isEmpty(textContent)) {
                // contenuto inserito e associa che in seguito andrà fatto un insert nel DB
                observationInfo = new ScaleObservationInfo();
                observationInfo.mId = -1;
                observationInfo.mPoints = answerInfo.mPoints;
                observationInfo.mTextContent = textContent;
                // mHasChanged stays false for a new entry. The insert is chosen by mId == -1, not
                // by this flag.
                observationInfo.mHasChanged = false;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        }
    }

    /**
     * Metodo di utilita utilizzato per preparare la risposta di tipo numerico
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void prepareNumericAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // Text that does not parse as a double, such as a lone minus sign or point, marks the field
        // with an error and leaves the map as it was; validateNumericAnswer then fails on it.
        EditText answerET = (EditText) answerView;
        answerET.setError(null);
        CharSequence seqNumbContent = answerET.getText();
        Double numbContent = null;
        if (!TextUtils.isEmpty(seqNumbContent)) {
            try {
                numbContent = Double.parseDouble(seqNumbContent.toString());
            } catch (NumberFormatException e) {
                answerET.setError(mContext.getString(R.string.number_answer_view_model_error));
                return;
            }
        }
        // accede al mappa per verificare se e' stata data già una risposta
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // il contenuto attuale per il dato quesito è differente dal salvato
            if (observationInfo.mNumbContent == null ? numbContent != null
                    : !observationInfo.mNumbContent.equals(numbContent)) {
                // contenuto o punteggio modificati e associa che in seguito andrà fatto un update nel DB
                observationInfo.mPoints = answerInfo.mPoints;
                observationInfo.mNumbContent = numbContent;
                observationInfo.mHasChanged = true;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        } else {
            // se è stato inserito del contenuto perchè di fatto è una nuova osservazione
            if (numbContent != null) {
                // contenuto inserito e associa che in seguito andrà fatto un insert nel DB
                observationInfo = new ScaleObservationInfo();
                observationInfo.mId = -1;
                observationInfo.mPoints = answerInfo.mPoints;
                observationInfo.mNumbContent = numbContent;
                observationInfo.mHasChanged = false;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        }
    }

    /**
     * Metodo di utilita utilizzato per preparare la risposta di tipo data
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void prepareDateAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // The date comes from the button tag set by the picker or by drawing. It is null after a
        // clear or if no date was ever set.
        Long dateContent = (Long) answerView.getTag(R.id.id_tag_scale_answer_date);
        // accede al array associativo per verificare se e' stata data già una risposta
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // il contenuto attuale per il dato quesito è differente dal salvato
            if (!observationInfo.mDateContent.equals(dateContent)) {
                // contenuto o punteggio modificati e associa che in seguito andrà fatto un update nel DB
                observationInfo.mPoints = answerInfo.mPoints;
                observationInfo.mDateContent = dateContent;
                observationInfo.mHasChanged = true;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        } else {
            // se è stato inserito del contenuto perchè di fatto è una nuova osservazione
            if (dateContent != null) {
                // contenuto inserito e associa che in seguito andrà fatto un insert nel DB
                observationInfo = new ScaleObservationInfo();
                observationInfo.mId = -1;
                observationInfo.mPoints = answerInfo.mPoints;
                observationInfo.mDateContent = dateContent;
                observationInfo.mHasChanged = false;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        }
    }

    /**
     * Metodo di utilita utilizzato per preparare la risposta di tipo radio
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void prepareRadioAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // With nothing checked, the map is left unchanged, so an answer saved earlier stays as it
        // is.
        RadioGroup answerRG = (RadioGroup) answerView;
        // getCheckedRadioButtonId is -1 when nothing is checked, and findViewById(-1) then finds
        // no button.
        RadioButton answerRB = answerRG.findViewById(answerRG.getCheckedRadioButtonId());
        // accede al mappa per verificare se e' stata data già una risposta
        if (answerRB != null) {
            // The points come from the tag set in drawRadioAnswer. A changed score is the only
            // change a radio answer can have.
            double points = (Double) answerRB.getTag(R.id.id_tag_scale_answer_points);
            ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
            if (observationInfo != null) {
                // il punteggio attuali per il dato quesito sono differenti dai salvati
                if (observationInfo.mPoints != points) {
                    // contenuto modificati e associa che in seguito andrà fatto un update nel DB
                    observationInfo.mPoints = points;
                    observationInfo.mHasChanged = true;
                    // riassocia i dati all'interno della mappa
                    mScaleObservationMap.put(answerInfo.mCge, observationInfo);
                }
            } else {
                // contenuto analogo e associa che in seguito andrà fatto un insert nel DB
                observationInfo = new ScaleObservationInfo();
                observationInfo.mId = -1;
                observationInfo.mPoints = points;
                observationInfo.mHasChanged = false;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        }
    }

    /**
     * Metodo di utilita utilizzato per preparare la risposta di tipo si no
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void prepareYesNoAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // Unlike the other types, a yes/no answer with neither button checked adds nothing to the
        // map.
        RadioButton yesRB = answerView.findViewById(R.id.id_answer_yes);
        RadioButton noRB = answerView.findViewById(R.id.id_answer_no);
        // non fare nulla se non ha selezionato alcun pulsante
        if (!yesRB.isChecked() && !noRB.isChecked()) {
            return;
        }
        // accede al array associativo per verificare se e' stata data già una risposta per il dato quesito
        Boolean boolContent = yesRB.isChecked();
        EditText textET = answerView.findViewById(R.id.id_answer_clarification);
        String textContent = textET.getText().toString();
        textContent = TextUtils.isEmpty(textContent) ? null : textContent.trim();
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // la risposta o il contenuto testo attuali per il dato quesito sono differenti dai dati salvati
            if (observationInfo.mBoolContent != boolContent ||
                    !TextUtils.equals(observationInfo.mTextContent, textContent)) {
                // risposta o contenuto testo modificati e associa che in seguito andrà fatto un update nel DB
                observationInfo.mPoints = boolContent ? answerInfo.mPoints : null;
                observationInfo.mBoolContent = boolContent;
                observationInfo.mTextContent = textContent;
                observationInfo.mHasChanged = true;
                // riassocia i dati all'interno della mappa
                mScaleObservationMap.put(answerInfo.mCge, observationInfo);
            }
        } else {
            // contenuto inserito e associa che in seguito andrà fatto un insert nel DB
            observationInfo = new ScaleObservationInfo();
            // A yes/no entry is created even with an empty comment; the choice alone is an answer.
            observationInfo.mId = -1;
            observationInfo.mPoints = boolContent ? answerInfo.mPoints : null;
            observationInfo.mBoolContent = boolContent;
            observationInfo.mTextContent = textContent;
            observationInfo.mHasChanged = false;
            // riassocia i dati all'interno della mappa
            mScaleObservationMap.put(answerInfo.mCge, observationInfo);
        }
    }

    /**
     * Metodo di utilita utilizzato per validare la risposta di tipo testo e segnalare un eventuale errore
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     * @return Restituisce true nel caso in cui la validazione abbia esito positivo, false altrimenti
     */
    private boolean validateTextAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // la risposta è valida se non è obbligatoria
        boolean result = !answerInfo.isMandatory();
        // A mandatory text answer passes when the whole map is empty, that is, when nothing in the
        // scale was answered. Otherwise it needs an entry with non-empty text.
        if (!result) {
            // se è obbligatoria è valida quando non è stata data alcuna risposta alla scala
            result |= mScaleObservationMap.isEmpty();
            if (!result) {
                // se è stata inserita una osservazione di risposta per tale quesito con il testo deve essere non nulla
                ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
                if (observationInfo != null) {
                    // Plain assignment, not OR: an entry whose text was cleared makes the answer
                    // invalid.
                    result = !TextUtils.isEmpty(observationInfo.mTextContent);
                }
                if (!result) {
                    // associa all'editText il messaggio di errore
                    ((EditText) answerView).setError(mContext.getString(R.string.edit_err_mandatory_observation));
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per validare la risposta di tipo numerico e segnalare un eventuale errore
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     * @return Restituisce true nel caso in cui la validazione abbia esito positivo, false altrimenti
     */
    private boolean validateNumericAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // il campo segnato da prepareNumericAnswer non contiene un numero
        if (((EditText) answerView).getError() != null) {
            return false;
        }
        // la risposta è valida se non è obbligatoria
        boolean result = !answerInfo.isMandatory();
        // Same rule as for text: mandatory answers are only enforced once something in the scale
        // has been answered.
        if (!result) {
            // se è obbligatoria è valida quando non è stata data alcuna risposta alla scala
            result |= mScaleObservationMap.isEmpty();
            if (!result) {
                // se è stata inserita una osservazione di risposta per tale quesito con il numero deve essere non nullo
                ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
                if (observationInfo != null) {
                    result |= observationInfo.mNumbContent != null;
                }
                if (!result) {
                    // associa all'editText il messaggio di errore
                    ((EditText) answerView).setError(mContext.getString(R.string.edit_err_mandatory_observation));
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per validare la risposta di tipo data e segnalare un eventuale errore
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     * @return Restituisce true nel caso in cui la validazione abbia esito positivo, false altrimenti
     */
    private boolean validateDateAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // la risposta è valida se non è obbligatoria
        boolean result = !answerInfo.isMandatory();
        // Same rule, checked on the stored date.
        if (!result) {
            // se è obbligatoria è valida quando non è stata data alcuna risposta alla scala
            result |= mScaleObservationMap.isEmpty();
            if (!result) {
                // se è stata inserita una osservazione di risposta per tale quesito con la data deve essere non nulla
                ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
                if (observationInfo != null) {
                    result |= observationInfo.mDateContent != null;
                }
                if (!result) {
                    // associa al Button il messaggio di errore
                    ((Button) answerView).setError(mContext.getString(R.string.edit_err_mandatory_observation));
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per validare la risposta di tipo radio
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @return Restituisce true nel caso in cui la validazione abbia esito positivo, false altrimenti
     */
    private boolean validateRadioAnswer(ScaleAnswerInfo answerInfo) {
        // la risposta è valida se non è obbligatoria
        boolean result = !answerInfo.isMandatory();
        // Same rule, but only the presence of an entry counts. No error is shown on the view.
        if (!result) {
            // se è obbligatoria è valida quando non è stata data alcuna risposta alla scala
            result |= mScaleObservationMap.isEmpty();
            if (!result) {
                result |= mScaleObservationMap.get(answerInfo.mCge) != null;
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per validare la risposta di tipo si no e segnalare un eventuale errore
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da verificare
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     * @return Restituisce true nel caso in cui la validazione abbia esito positivo, false altrimenti
     */
    private boolean validateYesNoAnswer(ScaleAnswerInfo answerInfo, View answerView) {
        // se è stata inserita una osservazione di risposta per tale quesito con l'alternativa
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        // A yes/no with no entry is always valid, mandatory or not.
        boolean result = true;
        if (observationInfo != null) {
            // la risposta è valida se non è obbligatoria
            result &= !answerInfo.isMandatory();
            if (!result) {
                // se è stata obbligatoria verifica se è stato quanto meno inserito un commento
                result |= !TextUtils.isEmpty(observationInfo.mTextContent);
                if (!result) {
                    // senza commento è valida solo se è stata scelta l'alternativa che non lo richiede
                    result |= answerInfo.isYesMandatoryType() && !observationInfo.mBoolContent;
                    result |= answerInfo.isNoMandatoryType() && observationInfo.mBoolContent;
                }
            }
            if (!result)
                // associa all'editText commentoText il messaggio di errore
                ((EditText) answerView.findViewById(R.id.id_answer_clarification)).setError(
                        mContext.getString(R.string.edit_err_mandatory_clarification));
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per la registrazione della risposta di tipo testo
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da memorizzare
     * @return Restituisce true nel caso in cui ha effettivamente registrato la risposta, false altrimenti
     */
    private boolean registerTextAnswer(ScaleAnswerInfo answerInfo) {
        // se presente estrae dalla mappa il BEAN della risposta
        boolean result = false;
        // Decides the DB action from the map entry. No entry means nothing to write.
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // se l'indice di riga è -1 la riga non è ancora presente ed esegue una insert, in caso contrario una
            // update o una delete
            if (observationInfo.mId == -1) {
                onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observationInfo);
                result = true;
            } else {
                // An existing row is updated only if its text is non-empty and was changed in this
                // session. Unchanged rows are left alone.
                if (!TextUtils.isEmpty(observationInfo.mTextContent) && observationInfo.mHasChanged) {
                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observationInfo);
                    result = true;
                } else {
                    // Emptied text deletes the stored row.
                    if (TextUtils.isEmpty(observationInfo.mTextContent)) {
                        onScaleObservationDelete(answerInfo, observationInfo);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per la registrazione della risposta di tipo numerico
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da memorizzare
     * @return Restituisce true nel caso in cui ha effettivamente registrato la risposta, false altrimenti
     */
    private boolean registerNumericAnswer(ScaleAnswerInfo answerInfo) {
        // se presente estrae dalla mappa il BEAN della risposta
        boolean result = false;
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // se l'indice di riga è -1 la riga non è ancora presente ed esegue una insert, in caso contrario una
            // update o una delete
            if (observationInfo.mId == -1) {
                onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observationInfo);
                result = true;
            } else {
                // Same rule as for text: a null number deletes the row, a changed number updates
                // it.
                if (observationInfo.mNumbContent != null && observationInfo.mHasChanged) {
                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observationInfo);
                    result = true;
                } else {
                    if (observationInfo.mNumbContent == null) {
                        onScaleObservationDelete(answerInfo, observationInfo);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per la registrazione della risposta di tipo data
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da memorizzare
     * @return Restituisce true nel caso in cui ha effettivamente registrato la risposta, false altrimenti
     */
    private boolean registerDateAnswer(ScaleAnswerInfo answerInfo) {
        // se presente estrae dalla mappa il BEAN della risposta
        boolean result = false;
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        if (observationInfo != null) {
            // se l'indice di riga è -1 la riga non è ancora presente ed esegue una insert, in caso contrario una
            // update o una delete
            if (observationInfo.mId == -1) {
                onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observationInfo);
                result = true;
            } else {
                // Same rule for dates: a null date deletes the row, a changed date updates it.
                if (observationInfo.mDateContent != null && observationInfo.mHasChanged) {
                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observationInfo);
                    result = true;
                } else {
                    if (observationInfo.mDateContent == null) {
                        onScaleObservationDelete(answerInfo, observationInfo);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per la registrazione della risposta di tipo radio
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da memorizzare
     * @return Restituisce true nel caso in cui ha effettivamente registrato la risposta, false altrimenti
     */
    private boolean registerRadioAnswer(ScaleAnswerInfo answerInfo) {
        // se presente estrae dalla mappa il BEAN della risposta
        boolean result = false;
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        // Radio entries always hold points, so there is no delete branch here. Removal only
        // happens through onScaleAnswerClear.
        if (observationInfo != null) {
            // se l'indice di riga è -1 la riga non è ancora presente ed esegue una insert, in caso contrario una
            // update
            if (observationInfo.mId == -1) {
                onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observationInfo);
                result = true;
            } else {
                if (observationInfo.mHasChanged) {
                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observationInfo);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per la registrazione della risposta di tipo si no
     *
     * @param answerInfo Bean con le informazioni della risposta della scala di valutazione da memorizzare
     * @return Restituisce true nel caso in cui ha effettivamente registrato la risposta, false altrimenti
     */
    private boolean registerYesNoAnswer(ScaleAnswerInfo answerInfo) {
        // se presente estrae dalla mappa il BEAN della risposta
        boolean result = false;
        ScaleObservationInfo observationInfo = mScaleObservationMap.get(answerInfo.mCge);
        // Yes/no entries always hold a choice once created, so only insert and update apply.
        // Removal only happens through onScaleAnswerClear.
        if (observationInfo != null) {
            // se l'indice di riga è -1 la riga non è ancora presente ed esegue una insert, in caso contrario una
            // update
            if (observationInfo.mId == -1) {
                onScaleObservationCreate(mScaleInfo, mScaleQuestionInfo, answerInfo, observationInfo);
                result = true;
            } else {
                if (observationInfo.mHasChanged) {
                    onScaleObservationUpdate(mScaleQuestionInfo, answerInfo, observationInfo);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Metodo di utilita utilizzato per la pulizia della vista di risposta di tipo testo
     *
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void clearTextAnswer(View answerView) {
        // resetta il contenuto dell'editText associata alla posizione e toglie eventuale errore
        clearEditText((EditText) answerView);
    }

    /**
     * Metodo di utilita utilizzato per la pulizia della vista di risposta di tipo numerico
     *
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void clearNumericAnswer(View answerView) {
        // resetta il contenuto dell'editText associato alla posizione dell'array e toglie eventuale errore
        clearEditText((EditText) answerView);
    }

    /**
     * Metodo di utilita utilizzato per la pulizia della vista di risposta di tipo data
     *
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void clearDateAnswer(View answerView) {
        // resetta la data nel bottone associato alla posizione dell'array e toglie eventuale errore
        Button answerBtn = (Button) answerView;
        // Removing the tag makes prepareDateAnswer see no date.
        answerBtn.setTag(R.id.id_tag_scale_answer_date, null);
        answerBtn.setText(R.string.act_scale_no_date);
        answerBtn.setError(null);
        answerBtn.clearFocus();
    }

    /**
     * Metodo di utilita utilizzato per la pulizia della vista di risposta di tipo radio
     *
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void clearRadioAnswer(View answerView) {
        // resetta i pulsanti di scelta della RadioGroup associata alla posizione dell'array e toglie eventuale errore
        clearRadioGroup((RadioGroup) answerView);
    }

    /**
     * Metodo di utilita utilizzato per la pulizia della vista di risposta di tipo si no
     *
     * @param answerView Vista del tipo di risposta alla scala di valutazione in esame
     */
    private void clearYesNoAnswer(View answerView) {
        // resetta i pulsanti di scelta della RadioGroup associata alla posizione dell'array
        RadioGroup answerRG = answerView.findViewById(R.id.id_answer_yes_no_group);
        // resetta il contenuto dell'editText per il commento di risposta e toglie eventuale errore
        EditText answerET = answerView.findViewById(R.id.id_answer_clarification);
        // Both the choice and the clarification comment are reset. The comment's error mark is
        // cleared along with its text.
        clearRadioGroup(answerRG);
        clearEditText(answerET);
    }
}
