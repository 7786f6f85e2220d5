/*
 * Bridges a numeric answer entry and a text field. User text goes in through changeAnswer, which
 * parses it into the entry's value. Changes reported by the entry come back through a listener,
 * which rewrites the text only when it no longer matches the value and then notifies observers.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.entries.IDoChange;
import it.galnolix.android.lib.scales.entries.NumberAnswerEntry;

public class NumberAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 4;
    private final NumberAnswerEntry entry;

    /**
     * The text shown in the field. It is null until the entry has a value, and it may hold text
     * that does not parse.
     */
    private String textValue;

    private final IDoChange.ChangeListener onChange = new IDoChange.ChangeListener() {
        @Override
        public void changed() {
            if (entry.getValue() == null) {
                textValue = "";
            } else {
                try {
                    float flaot = Float.parseFloat(textValue);

                    ScaleContext.logger.logInfo("Number flaot "+entry.getValue().floatValue()+"  "+flaot);

                    // Text that parses to the entry's value keeps its typed form. For example,
                    // "3." parses to 3.0, matches a value of 3.0 and is left as typed.
                    if (Math.abs(entry.getValue().floatValue() - flaot) > 0.0000001f )    // gestirsce il caso col punto da tastiera...
                        textValue = "" + entry.getValue();
                } catch (NumberFormatException | NullPointerException ignore) {
                    // Null or unparsable text is replaced by the string form of the entry's value.
                    textValue = "" + entry.getValue();
                }
            }
            raiseChange();
        }
    };

    public NumberAnswerViewModel(NumberAnswerEntry entry) {
        this.entry = entry;
        textValue = (entry.getValue() == null)? null: ""+entry.getValue();
        // The listener reads entry only when it runs, so registering it after the assignment is
        // enough.
        entry.addChangeListener(onChange);
    }

    public boolean isReadonly() {
        return this.entry.isReadonly();
    }

    public String getDescription() {
        return this.entry.getDescription();
    }

    public String getAnswer() {
        return this.textValue;
    }

    public void changeAnswer(String answer) {
        this.textValue = answer;
        try {
            float value = Float.parseFloat(answer);
            this.entry.changeValue(value);
        } catch (NumberFormatException | NullPointerException ignore) {
            // Non-empty text that does not parse, such as "-", leaves the entry's value as it was
            // while the field keeps the typed text. Only null or empty text clears the value.
            if ((answer == null) || (answer.equals("")))
                this.entry.changeValue(null);
        }
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
