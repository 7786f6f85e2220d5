/*
 * Contract for looking up an operator record by its ria value.
 */
package it.galnolix.android.lib.cart;

public interface OperatorRepository {

	class Operator {
		public Integer cge;
		public String name;
		public String surname;
		public Integer ria;
	}

	Operator getOperatorByRia(int ria);
}
