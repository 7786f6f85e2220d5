/*
 * Describes a scale by id, name and description, with a flag for spot support; of builds one and
 * toString prints all four fields.
 */
package it.galnolix.android.lib.scales.data;

public class ScaleDefinitionEntity {


	public String id;

	public String description;

	public String name;
	public boolean supportSpot;

	/**
	 * Sets supportSpot to false by delegating to the four-argument form.
	 */
	public static ScaleDefinitionEntity of(String scaleUuid, String name, String description) {
		return of(scaleUuid, name, description, false);
	}

	public static ScaleDefinitionEntity of(String scaleUuid, String name, String description, boolean supportSpot) {
		ScaleDefinitionEntity newScale = new ScaleDefinitionEntity();
		newScale.id = scaleUuid;
		newScale.supportSpot = supportSpot;
		newScale.description = description;
		newScale.name = name;
		return newScale;
	}

	@Override
	public String toString() {
		return "ScaleDefinitionEntity{" +
			"id='" + id + '\'' +
			", description='" + description + '\'' +
			", name='" + name + '\'' +
			", supportSpot=" + supportSpot +
			'}';
	}
}
