/*
 * Describes one question of a scale definition, linked by defId, with type, description and code;
 * toString prints all five fields.
 */
package it.galnolix.android.lib.scales.data;

public class ScaleQuestionEntity {
	public String id;
	public String defId;
	public String type;
	public String description;
	public String code;


	@Override
	public String toString() {
		return "ScaleQuestionEntity{" +
			"id='" + id + '\'' +
			", defId='" + defId + '\'' +
			", type='" + type + '\'' +
			", description='" + description + '\'' +
			", code='" + code + '\'' +
			'}';
	}
}
