/*
 * Looks up an operator by ria through the CartOperatorDataBuilder singleton and copies its cge,
 * name and surname into a new Operator.
 */
package it.galnolix.android.lib.cart;

import it.galnolix.android.lib.cart.model.builders.CartOperatorDataBuilder;
import it.galnolix.android.lib.cart.model.data.OperatorData;

public class DefaultOperatorRepository implements OperatorRepository {

	@Override
	public Operator getOperatorByRia(int ria) {
		OperatorData operatorData = CartOperatorDataBuilder.getInstance().getOperatorByRia(ria);
		// Returns null when the builder has no data for this ria.
		if (operatorData == null) return null;
		Operator operator = new Operator();
		operator.ria = ria;
		operator.cge = operatorData.getCge();
		operator.name = operatorData.getName();
		operator.surname = operatorData.getSurname();
		return operator;
	}
}
