/*
 * Three levels of answer completeness, reported by single entries and groups.
 */
package it.galnolix.android.lib.scales.entries;

public enum AnswerStatus {

	FullAnswer,
	MinimallyAnswered,
	NotAnswered,
}
