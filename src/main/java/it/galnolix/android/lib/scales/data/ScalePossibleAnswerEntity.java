/*
 * Describes one allowed answer to a question, with its points and alternatives text.
 */
package it.galnolix.android.lib.scales.data;

public class ScalePossibleAnswerEntity {
	public String id;
	public String questionId;
	public String description;
	public String type;
	public Float points;
	public String alternatives;
}
