/*
 * Answer states an entry row can show as an icon, with None meaning no entry.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

public enum AnswerIcon {None, Answered, PartialAnswer, NotAnswered}
