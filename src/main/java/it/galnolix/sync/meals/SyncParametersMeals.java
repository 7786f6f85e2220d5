/*
 * Extends the property-based sync parameters with an operatorMeals flag; as a Boolean it stays
 * null when the JSON omits it.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.PropertiesSyncParameters;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncParametersMeals extends PropertiesSyncParameters {

	private Boolean operatorMeals;

	public void setOperatorMeals(Boolean operatorMeals) {
		this.operatorMeals = operatorMeals;
	}

	public Boolean getOperatorMeals() {
		return operatorMeals;
	}

}
