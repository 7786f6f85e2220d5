/*
 * Holds the one-letter ScaleQuestionEntity type codes that FilledScaleDetailsRetriever compares to
 * choose how to build each question.
 */
package it.galnolix.android.lib.scales.model;

public class QuestionTypes {

    public final static String QuestionGroup = "T";
    public final static String AlternativeQuestion = "A";
    public final static String UniqueQuestion = "U";
    public final static String MultiQuestion = "M";
    public final static String CheckQuestion = "K";
}
