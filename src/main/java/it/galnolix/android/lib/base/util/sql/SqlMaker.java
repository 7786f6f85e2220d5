/*
 * Builds SQL DDL text by appending to one StringBuilder. alterTable returns the builder for
 * chained ADD COLUMN clauses, while createTableIfNotExist passes it through
 * ColumnListCreatorStarter, ColumnCreator and QueryEnder, each holding the same SqlMaker, so
 * columns are written in call order. For example,
 * withColumn("id").integer().pk().autoIncrement().andNoMoreColumns().getQuery() on table t gives
 * "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT);".
 */
package it.galnolix.android.lib.base.util.sql;

import org.apache.commons.lang3.NotImplementedException;

public class SqlMaker
{
	private StringBuilder query = new StringBuilder();
	
	private SqlMaker(String base)
	{
		this.query.append(base);
	}
	
	private void append(String sql)
	{
		query.append(sql);
	}

	private void spaceAppend(String sql)
	{
		addSpace();
		append(sql);
	}
	
	public void openBrace()
	{
		append(" (");
	}
	
	public void closeBrace()
	{
		append(")");
	}
	
	public static SqlMaker alterTable(String table)
	{
		return new SqlMaker("ALTER TABLE " + table);
	}

	/**
	 * @return {@link ColumnListCreatorStarter}
	 */
	public static ColumnListCreatorStarter createTableIfNotExist(String table)
	{
		SqlMaker maker = new SqlMaker("CREATE TABLE IF NOT EXISTS " + table);
		return new SqlMaker.ColumnListCreatorStarter(maker);
	}
	
	public SqlMaker addTextColumn(String columnName)
	{
		SqlMaker maker = this;
		
		maker.addSpace();
		maker.query.append("ADD COLUMN " + columnName + " TEXT");
		
		return this;
	}

	/**
	 * Declares the column INTEGER; no boolean type is written.
	 */
	public SqlMaker addBooleanColumn(String columnName)
	{
		SqlMaker maker = this;
		
		maker.addSpace();
		maker.query.append("ADD COLUMN " + columnName + " INTEGER");
		
		return this;
	}

	private void addSpace()
	{
		query.append(" ");
	}
	
	/**
	 * The semicolon is added only to the returned string, so repeated calls return the same text.
	 */
	public String getQuery()
	{
		return (query.toString() + ";");
	}

	public static class ColumnCreator
	{
		SqlMaker maker;
		
		Column column;
		
		public ColumnCreator(SqlMaker maker, String name)
		{
			this.column = new Column();
			this.column.name = name;
			this.maker = maker;
		}
		
		public ColumnCreator integer()
		{
			this.column.type = Column.Type.Integer;
			return this;
		}

		public ColumnCreator pk()
		{
			this.column.pk = true;
			return this;
		}
		
		public ColumnCreator autoIncrement()
		{
			column.autoIncrement = true;
			return this;
		}

		/**
		 * A column is written only when andColumn or andNoMoreColumns runs, always in the order
		 * type, PRIMARY KEY, AUTOINCREMENT, NOT NULL, whatever order the setters were called in.
		 */
		private void writeColumn()
		{
			maker.append(this.column.name);
			maker.spaceAppend(typeToText(column.type));
			
			if(column.pk)
				maker.spaceAppend("PRIMARY KEY");
			
			if(column.autoIncrement)
				maker.spaceAppend("AUTOINCREMENT");
			if(!column.canBeNull)
				maker.spaceAppend("NOT NULL");
		}

		private void addComma()
		{
			maker.append(", ");
		}
		
		/**
		 * @return {@link ColumnCreator}
		 */
		public ColumnCreator andColumn(String name)
		{
			writeColumn();
			addComma();

			return new ColumnCreator(maker, name);
		}

		/**
		 * @return {@link QueryEnder}
		 */
		public QueryEnder andNoMoreColumns()
		{
			writeColumn();
			
			maker.closeBrace();
			
			return new QueryEnder(maker);
		}
		
		/**
		 * A type must be chosen with integer() or text() first; with none, the switch on a null
		 * enum throws NullPointerException.
		 */
		private String typeToText(Column.Type type)
		{
			switch (type)
			{
				case Integer:
				{
					return "INTEGER";
				}
				case Text:
				{
					return "TEXT";
				}
				default:
					throw new NotImplementedException("Unknown type " + type.name());
			}
		}

		public ColumnCreator text()
		{
			this.column.type = Column.Type.Text;
			return this;
		}

		public ColumnCreator notNull()
		{
			this.column.canBeNull = false;
			return this;
		}
	}

	public static class ColumnListCreatorStarter
	{
		private SqlMaker maker;
		
		ColumnListCreatorStarter(SqlMaker maker)
		{
			this.maker = maker;
		}
		
		public ColumnCreator withColumn(String name)
		{
			// Opens the parenthesised column list that andNoMoreColumns closes.
			maker.openBrace();
					
			return new ColumnCreator(maker, name);
		}
	}
	
	public static class QueryEnder
	{
		private SqlMaker maker;

		public QueryEnder(SqlMaker maker) {
			this.maker = maker;
		}

		public String getQuery()
		{
			return maker.getQuery();
		}
	}
}
