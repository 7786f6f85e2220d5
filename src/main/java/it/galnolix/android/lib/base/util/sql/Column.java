/*
 * Holds one column's name, SQL type and constraint flags; nullable by default.
 */
package it.galnolix.android.lib.base.util.sql;

class Column
{
	enum Type {
		Text,
		Integer
	}

	String name;
	Type type;
	boolean pk;
	boolean autoIncrement;
	boolean canBeNull = true;
}
