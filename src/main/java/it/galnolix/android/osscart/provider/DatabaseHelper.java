/*
 * Builds and migrates the app's SQLite schema on top of BaseDatabaseHelper. onCreate runs
 * createTables, createIndices and createViews in that order, because indices and views refer to
 * the tables. onUpgrade first drops every view and index. It then runs each upgradeToN step whose
 * threshold the old version meets, and finally calls onCreate again, so missing tables and all
 * views and indices come back with their current definitions. Table rebuilds follow one pattern: a
 * <table>_TEMP table is created with the new columns, rows are copied into it (by hand or through
 * dropLastSyncColumn), and promoteTemporaryTable drops the old table and renames the copy.
 */
package it.galnolix.android.osscart.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.sql.SqlMaker;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleTypeEntityDao;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.sync.SyncItemState;

/**
 * Declares no fields besides the SQL fragments below. mContext, which createViews uses for
 * localized labels, is not declared here and comes from BaseDatabaseHelper.
 */
public class DatabaseHelper extends BaseDatabaseHelper {

	/**
	 * IF NOT EXISTS matters because onUpgrade ends by calling onCreate on a database that already
	 * holds most tables. Existing tables are skipped and keep their data, while only absent ones,
	 * such as a table dropped by a failed rebuild, are created empty.
	 */
	private static final String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS ";

	/**
	 * IF EXISTS lets the same drop statements run against databases of any older version,
	 * whichever of the named objects they still contain.
	 */
	private static final String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS ";

	private static final String CREATE_INDEX_STATEMENT = "CREATE INDEX IF NOT EXISTS ";

	private static final String DROP_INDEX_STATEMENT = "DROP INDEX IF EXISTS ";

	/**
	 * A view created with IF NOT EXISTS never replaces an existing one. This is why onUpgrade
	 * drops every view before calling onCreate; otherwise an older view definition would survive
	 * the upgrade.
	 */
	private static final String CREATE_VIEW_STATEMENT = "CREATE VIEW IF NOT EXISTS ";

	private static final String DROP_VIEW_STATEMENT = "DROP VIEW IF EXISTS ";

	/**
	 * Appended to a table name to form the scratch table that a rebuild fills before
	 * promoteTemporaryTable swaps it in, for example services_TEMP.
	 */
	private static final String SUFFIX_TEMP = "_TEMP";

	/**
	 * The *_LAST variants close both the column list and the statement with ");". The plain
	 * variants end with a comma, so each CREATE TABLE must end with exactly one *_LAST column;
	 * otherwise the SQL is left unterminated.
	 */
	private static final String TYPE_TEXT_LAST = " TEXT);";

	private static final String TYPE_TEXT = " TEXT,";

	private static final String TYPE_INT_LAST = " INTEGER);";

	private static final String TYPE_INT = " INTEGER,";

	private static final String TYPE_REAL_LAST = " REAL);";

	private static final String TYPE_REAL = " REAL,";

	/**
	 * Passes the file name osscart.db to BaseDatabaseHelper, which handles opening and versioning.
	 */
	public DatabaseHelper(Context context) {
		super(context, "osscart.db");
	}
	
	/**
	 * The order is required: createIndices and createViews refer to tables that createTables must
	 * already have made. createViews also creates the two diary group tables at its end.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		createTables(db);
		createIndices(db);
		createViews(db);
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only oldVersion selects the steps below; newVersion appears in this log line and nowhere
		// else in the method.
		LogManager.getInstance().logEvent("UPGRADE DB OssCart, da versione " + oldVersion + " a " + newVersion, LogManager.LOG_LEVEL_INFO);

		//Elimino tutte le viste, verranno ricreate alla fine con la onCreate
		dropCurrentViews(db);
		
		//Elimino tutti gli indici, verranno ricreati alla fine con la onCreate
		dropCurrentIndices(db);

		//Per poter aggiornare una versione specifica del db, anche dalla/nella versione 1
		//devo implementare una upgradeTo<versione successiva> e fare un controllo qui
		
		if (oldVersion <= 1) {
			// Thresholds are checked in ascending order and do not exclude each other, so an old
			// database passes through every later step. Starting from version 5, the steps run are
			// upgradeTo6, 7, 8, 10, 13, 14, 16 and 18 through 23. Versions without a step of their
			// own, such as 3 or 11, simply fall into the next one.
			upgradeTo2(db);
		}

		if (oldVersion <= 3) {
			upgradeTo4(db);
		}

		if (oldVersion <= 5) {
			upgradeTo6(db);
		}

		if (oldVersion <= 6) {
			upgradeTo7(db);
		}

		if (oldVersion <= 7) {
			// Receives oldVersion because upgradeTo8 applies its change only when that value is
			// above 6. With the ≤7 check here, that means only when upgrading from version 7.
			upgradeTo8(oldVersion, db);
		}

		if (oldVersion <= 9) {
			upgradeTo10(db);
		}

		if (oldVersion <= 12) {
			upgradeTo13(db);
		}

		if (oldVersion <= 13) {
			upgradeTo14(db);
			// Stored right after the diary_entries and diets rebuild, overwriting whatever
			// last-sync value the preferences held with 1.
			OssCartPreferences.getInstance().saveLastSync(1L);
		}

		if (oldVersion <= 15) {
			upgradeTo16(db);
		}

		// From here the checks use < instead of <=, which is the same for integers: oldVersion <
		// 18 equals oldVersion <= 17.
		if (oldVersion < 18) {
			upgradeTo18(db);
		}

		if (oldVersion < 19) {
			upgradeTo19(db);
		}

		if (oldVersion < 20) {
			upgradeTo20(db);
		}

		if (oldVersion < 21) {
			upgradeTo21(db);
		}

		if (oldVersion < 22) {
			upgradeTo22(db);
		}

		if (oldVersion < 23) {
			upgradeTo23(db);
		}

		// Recreates the views and indices dropped at the start, plus any table that does not exist
		// yet. Existing tables are not altered by this call, so column changes must come from the
		// upgrade steps above.
		onCreate(db);
	}
	
	/**
	 * One StringBuilder is reset before each table, and commonDefinitions is built once and
	 * appended to every statement. Each table therefore starts with _id, key and sync_status, for
	 * example "CREATE TABLE IF NOT EXISTS zones (_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT
	 * NOT NULL,sync_status TEXT NOT NULL,cst INTEGER,code TEXT,descr TEXT,color TEXT);".
	 */
	private void createTables(final SQLiteDatabase db) {
		CharSequence commonDefinitions = generateCommonDefinitions();
		StringBuilder sb = new StringBuilder();

		// Clearing the builder before each block is what keeps one statement from carrying the
		// previous table's text.
		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("aids");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("since").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("inventory_number").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("allergies");
		sb.append(commonDefinitions);
		// aov and ana are declared NOT NULL here, so an insert into allergies that leaves either
		// one out is rejected by SQLite.
		sb.append("aov").append(" INTEGER NOT NULL,");
		sb.append("ana").append(" INTEGER NOT NULL,");
		sb.append("since").append(TYPE_INT);
		sb.append("typology").append(TYPE_TEXT);
		sb.append("substances").append(TYPE_TEXT);
		sb.append("reactions").append(TYPE_TEXT);
		sb.append("actions").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("diary_entries");
		sb.append(commonDefinitions);
		sb.append("txt").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("rel").append(TYPE_INT);
		sb.append("ria_name").append(TYPE_TEXT);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("date").append(TYPE_INT);
		sb.append("recipients_unread").append(TYPE_TEXT);
		sb.append("recipients_read").append(TYPE_TEXT);
		sb.append("service_id").append(TYPE_INT);
		sb.append("update_while_sync").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("diary_profile_rel");
		sb.append(commonDefinitions);
		sb.append("cge_profile").append(TYPE_INT);
		sb.append("rel_parent_profile").append(TYPE_INT);
		sb.append("rel_child_profile").append(TYPE_TEXT);
		sb.append("profile_code").append(TYPE_TEXT);
		sb.append("profile_descr").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("diets");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("since").append(TYPE_INT);
		sb.append("until").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("documents");
		sb.append(commonDefinitions);
		sb.append("ara").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("date").append(TYPE_INT);
		sb.append("server_filename").append(TYPE_TEXT);
		sb.append("folder").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("guests");
		sb.append(commonDefinitions);
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("cf").append(TYPE_TEXT);
		sb.append("name").append(TYPE_TEXT);
		sb.append("surname").append(TYPE_TEXT);
		sb.append("birthday").append(TYPE_INT);
		sb.append("sex").append(TYPE_TEXT);
		sb.append("town").append(TYPE_TEXT);
		sb.append("doctor").append(TYPE_TEXT);
		sb.append("bed").append(TYPE_INT);
		sb.append("bed_descr").append(TYPE_TEXT);
		sb.append("bed_order").append(TYPE_INT);
		sb.append("zone").append(TYPE_INT);
		sb.append("server_photo_name").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("incontinence_devices");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("since").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("color").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("maintenances");
		sb.append(commonDefinitions);
		sb.append("txt").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("ria_name").append(TYPE_TEXT);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("date").append(TYPE_INT);
		sb.append("recipients_unread").append(TYPE_TEXT);
		sb.append("recipients_read").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("meals");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("cge").append(TYPE_INT);
		sb.append("likes").append(TYPE_TEXT);
		sb.append("dislikes").append(TYPE_TEXT);
		sb.append("use_alcohol").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("meal_how_eat");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("until").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("meal_types");
		sb.append(commonDefinitions);
		sb.append("cge").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("position").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("meal_where_eat");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("until").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("news");
		sb.append(commonDefinitions);
		sb.append("txt").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("ria_name").append(TYPE_TEXT);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("date").append(TYPE_INT);
		sb.append("recipients_unread").append(TYPE_TEXT);
		sb.append("recipients_read").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("phone_references");
		sb.append(commonDefinitions);
		// tel is NOT NULL, so every phone_references row must carry it.
		sb.append("tel").append(" INTEGER NOT NULL,");
		sb.append("ana_guest").append(TYPE_INT);
		sb.append("firstname").append(TYPE_TEXT);
		sb.append("lastname").append(TYPE_TEXT);
		sb.append("relation").append(TYPE_TEXT);
		sb.append("phone_number").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("scales");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("cge").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("since").append(TYPE_INT);
		sb.append("until").append(TYPE_INT);
		sb.append("result").append(TYPE_REAL_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("scale_answers");
		sb.append(commonDefinitions);
		sb.append("cge").append(TYPE_INT);
		sb.append("scale").append(TYPE_INT);
		sb.append("question").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("typology").append(TYPE_TEXT);
		sb.append("points").append(TYPE_REAL);
		sb.append("sort_order").append(TYPE_INT);
		sb.append("alternatives").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("scale_observations");
		sb.append(commonDefinitions);
		sb.append("scale_id").append(TYPE_INT);
		sb.append("atv").append(TYPE_INT);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("question").append(TYPE_INT);
		sb.append("single_answer").append(TYPE_INT);
		sb.append("multi_answer").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("points").append(TYPE_REAL);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("numb_content").append(TYPE_REAL);
		sb.append("date_content").append(TYPE_INT);
		sb.append("bool_content").append(TYPE_TEXT);
		sb.append("check_content").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("scale_questions");
		sb.append(commonDefinitions);
		sb.append("cgt").append(TYPE_INT);
		sb.append("scale").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("typology").append(TYPE_TEXT);
		sb.append("sort_order").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		// scale_types is built with SqlMaker rather than the shared prefix. Its id and roles
		// column names come from ScaleTypeEntityDao, so they follow that entity's mapping, while
		// key and sync_status are spelled out here in place of generateCommonDefinitions.
		db.execSQL(SqlMaker.createTableIfNotExist("scale_types")
			.withColumn(ScaleTypeEntityDao.Properties.Id.columnName)
				.integer().pk().autoIncrement()
			.andColumn("key")
				.text().notNull()
			.andColumn("sync_status")
				.text().notNull()
			.andColumn("ats")
				.integer()
			.andColumn("cge")
				.integer()
			.andColumn("code")
				.text()
			.andColumn("descr")
				.text()
			.andColumn(ScaleTypeEntityDao.Properties.Roles.columnName)
				.text()
			.andNoMoreColumns().getQuery());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("security_measures");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("since").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("notes").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("services");
		sb.append(commonDefinitions);
		sb.append("atr").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("cat").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("ria1").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("status").append(TYPE_INT);
		sb.append("time_exp").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("results_numb").append(TYPE_INT);
		sb.append("users_numb").append(TYPE_INT);
		sb.append("result_1").append(TYPE_REAL);
		sb.append("result_2").append(TYPE_REAL);
		sb.append("codified_result").append(TYPE_INT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("undone_notes").append(TYPE_TEXT);
		sb.append("update_while_sync").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("service_results");
		sb.append(commonDefinitions);
		sb.append("cge").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("service_types");
		sb.append(commonDefinitions);
		sb.append("ats").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("results_numb").append(TYPE_INT);
		sb.append("users_numb").append(TYPE_INT);
		sb.append("color").append(TYPE_TEXT);
		sb.append("support_all_done_feature").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());
		
		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("service_types_profiles_rel");
		sb.append(commonDefinitions);
		sb.append("ats").append(TYPE_INT);
		sb.append("ats_service_type").append(TYPE_INT);
		sb.append("cge_profile").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("turns");
		sb.append(commonDefinitions);
		sb.append("ats").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("from_time").append(TYPE_INT);
		sb.append("to_time").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("users");
		sb.append(commonDefinitions);
		sb.append("ria").append(TYPE_INT);
		sb.append("cge").append(TYPE_INT);
		sb.append("name").append(TYPE_TEXT);
		sb.append("surname").append(TYPE_TEXT);
		sb.append("profile").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("zones");
		sb.append(commonDefinitions);
		sb.append("cst").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("color").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("zone_groups");
		sb.append(commonDefinitions);
		sb.append("cst").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("color").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_TABLE_STATEMENT).append("zone_rels");
		sb.append(commonDefinitions);
		sb.append("cre").append(TYPE_INT);
		sb.append("zone_group").append(TYPE_INT);
		sb.append("zone").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());
	}

	/**
	 * Index names follow <table>_index_<column>, and dropCurrentIndices lists the same sixteen
	 * names. A new index has to be added to both, or an upgrade will not drop and rebuild it.
	 */
	private void createIndices(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		
		sb.setLength(0);
		// Yields "CREATE INDEX IF NOT EXISTS diary_entries_index_ana ON diary_entries (ana ASC)".
		sb.append(CREATE_INDEX_STATEMENT).append("diary_entries").append("_index_").append("ana");
		sb.append(" ON ").append("diary_entries");
		sb.append(" (").append("ana").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("diets").append("_index_").append("ana");
		sb.append(" ON ").append("diets");
		sb.append(" (").append("ana").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("guests").append("_index_").append("ana");
		sb.append(" ON ").append("guests");
		sb.append(" (").append("ana").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("meals").append("_index_").append("ana");
		sb.append(" ON ").append("meals");
		sb.append(" (").append("ana").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("meals").append("_index_").append("cge");
		sb.append(" ON ").append("meals");
		sb.append(" (").append("cge").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scales").append("_index_").append("ana");
		sb.append(" ON ").append("scales");
		sb.append(" (").append("ana").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scales").append("_index_").append("ats");
		sb.append(" ON ").append("scales");
		sb.append(" (").append("ats").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scale_answers").append("_index_").append("scale");
		sb.append(" ON ").append("scale_answers");
		sb.append(" (").append("scale").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scale_answers").append("_index_").append("question");
		sb.append(" ON ").append("scale_answers");
		sb.append(" (").append("question").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scale_observations").append("_index_").append("atr");
		sb.append(" ON ").append("scale_observations");
		sb.append(" (").append("atr").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scale_observations").append("_index_").append("question");
		sb.append(" ON ").append("scale_observations");
		sb.append(" (").append("question").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("scale_questions").append("_index_").append("scale");
		sb.append(" ON ").append("scale_questions");
		sb.append(" (").append("scale").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("services").append("_index_").append("ana");
		sb.append(" ON ").append("services");
		sb.append(" (").append("ana").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("services").append("_index_").append("ats");
		sb.append(" ON ").append("services");
		sb.append(" (").append("ats").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("services").append("_index_").append("time_exp");
		sb.append(" ON ").append("services");
		sb.append(" (").append("time_exp").append(" ASC)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append(CREATE_INDEX_STATEMENT).append("service_results").append("_index_").append("ats");
		sb.append(" ON ").append("service_results");
		sb.append(" (").append("ats").append(" ASC)");
		db.execSQL(sb.toString());
	}

	/**
	 * The views are created in dependency order: compact_guests_count_todo_services reads
	 * time_periods, so time_periods must exist first. The two diary group tables are created at
	 * the end, so a fresh install gets them through onCreate.
	 */
	private void createViews(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		
		//Viste
		//diary_profiles
		sb.setLength(0);
		// Yields one row per distinct (cge, profile) pair from users, with cge repeated as _id. A
		// cge that appears with two profile values gives two rows sharing the same _id.
		sb.append(CREATE_VIEW_STATEMENT).append("diary_profiles");
		sb.append(" AS ").append("SELECT DISTINCT ");
		sb.append("cge").append(" AS ").append("_id");
		sb.append(",").append("cge").append(" AS ").append("cge");
		sb.append(",").append("profile").append(" AS ").append("profile");
		sb.append(" FROM ").append("users");
		db.execSQL(sb.toString());
		
		// Localized strings are written into the view SQL as literals. The labels therefore stay
		// as they were when the view was made, and in this class views are only dropped and
		// rebuilt during onUpgrade.
		Resources resources = mContext.getResources();
		
		//time_periods
		sb.setLength(0);
		// time_periods merges every turns row, flagged is_turn 'Y', with a fixed list of periods.
		// Each period has a from_time and to_time offset in milliseconds that
		// joinServicesAndTimePeriodForCompactGuests adds to the start of the current day.
		sb.append(CREATE_VIEW_STATEMENT).append("time_periods");
		sb.append(" AS ").append("SELECT ").append("turns").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("turns").append(".").append("descr");
		sb.append(" AS ").append("descr");
		sb.append(",").append("turns").append(".").append("from_time");
		sb.append(" AS ").append("from_time");
		sb.append(",").append("turns").append(".").append("to_time");
		sb.append(" AS ").append("to_time");
		sb.append(",'").append("Y").append("' AS ").append("is_turn");
		sb.append(",").append("NULL").append(" AS ").append("is_for_endpoints");
		sb.append("").append(" FROM ").append("turns");
		// 86400000 is one day in milliseconds. Today covers [0, 86400000), and tomorrow covers
		// [86400000, 86400000 * 2), which is up to 172800000.
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_YESTERDAY);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_yesterday));
		sb.append("' AS ").append("descr");
		// The "-" is appended before the number, giving from_time -86400000 and to_time 0, the day
		// before today.
		sb.append(",").append("-").append(86400000L);
		sb.append(" AS ").append("from_time");
		sb.append(",").append("0").append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",").append("NULL").append(" AS ").append("is_for_endpoints");
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_TODAY);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_today));
		sb.append("' AS ").append("descr");
		sb.append(",").append("0").append(" AS ").append("from_time");
		sb.append(",").append(86400000L);
		sb.append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",").append("NULL").append(" AS ").append("is_for_endpoints");
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_TOMORROW);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_tomorrow));
		sb.append("' AS ").append("descr");
		sb.append(",").append(86400000L);
		sb.append(" AS ").append("from_time");
		sb.append(",").append(86400000L).append(" * 2");
		sb.append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",").append("NULL").append(" AS ").append("is_for_endpoints");
		// The week periods start at 86400000 (tomorrow) and end at 7, 14, 21 or 28 days. For one
		// week that is up to 604800000. These rows alone set is_for_endpoints to 'Y'; turns and
		// the single-day periods leave it NULL.
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_ONE_WEEK);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_one_week));
		sb.append("' AS ").append("descr");
		sb.append(",").append(86400000L);
		sb.append(" AS ").append("from_time");
		sb.append(",").append(86400000L).append(" * 7");
		sb.append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",'").append("Y")
			.append("' AS ").append("is_for_endpoints");
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_TWO_WEEKS);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_two_weeks));
		sb.append("' AS ").append("descr");
		sb.append(",").append(86400000L);
		sb.append(" AS ").append("from_time");
		sb.append(",").append(86400000L).append(" * 14");
		sb.append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",'").append("Y").append("' AS ").append("is_for_endpoints");
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_THREE_WEEKS);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_three_weeks));
		sb.append("' AS ").append("descr");
		sb.append(",").append(86400000L);
		sb.append(" AS ").append("from_time");
		sb.append(",").append(86400000L).append(" * 21");
		sb.append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",'").append("Y").append("' AS ").append("is_for_endpoints");
		sb.append(" UNION SELECT ").append(OssDatabase.TimePeriods.TIME_PERIOD_ID_FOUR_WEEKS);
		sb.append(" AS ").append("_id");
		sb.append(",'").append(resources.getString(R.string.time_periods_four_weeks));
		sb.append("' AS ").append("descr");
		sb.append(",").append(86400000L);
		sb.append(" AS ").append("from_time");
		sb.append(",").append(86400000L).append(" * 28");
		sb.append(" AS ").append("to_time");
		sb.append(",").append("NULL").append(" AS ").append("is_turn");
		sb.append(",'").append("Y").append("' AS ").append("is_for_endpoints");
		db.execSQL(sb.toString());

		//t_zones
		sb.setLength(0);
		// t_zones unions three kinds of rows with a type marker: one synthetic 'A' row for all
		// zones, 'N' rows from zones and 'G' rows from zone_groups. _id is taken from cst, so a
		// zone and a group with the same cst share an _id and differ only in type.
		sb.append(CREATE_VIEW_STATEMENT).append("t_zones");
		sb.append(" AS ").append("SELECT ").append(0);
		sb.append(" AS ").append("_id");
		// The 'A' row uses _id 0 and the OssDatabase.TZones.CST_ALL_ZONES constant as cst, with
		// localized code and description and a NULL color.
		sb.append(",").append(OssDatabase.TZones.CST_ALL_ZONES);
		sb.append(" AS ").append("cst");
		sb.append(",'").append("A");
		sb.append("' AS ").append("type");
		sb.append(",'").append(mContext.getString(R.string.compact_zones_code_all));
		sb.append("' AS ").append("code");
		sb.append(",'").append(mContext.getString(R.string.compact_zones_descr_all));
		sb.append("' AS ").append("descr");
		sb.append(",").append("NULL");
		sb.append(" AS ").append("color");
		sb.append(" UNION SELECT ").append("cst");
		sb.append(" AS ").append("_id");
		sb.append(",").append("cst");
		sb.append(" AS ").append("cst");
		sb.append(",'").append("N");
		sb.append("' AS ").append("type");
		sb.append(",").append("code");
		sb.append(" AS ").append("code");
		sb.append(",").append("descr");
		sb.append(" AS ").append("descr");
		sb.append(",").append("color");
		sb.append(" AS ").append("color");
		sb.append(" FROM ").append("zones");
		sb.append(" UNION SELECT ").append("cst");
		sb.append(" AS ").append("_id");
		sb.append(",").append("cst");
		sb.append(" AS ").append("cst");
		sb.append(",'").append("G");
		sb.append("' AS ").append("type");
		sb.append(",").append("code");
		sb.append(" AS ").append("code");
		sb.append(",").append("descr");
		sb.append(" AS ").append("descr");
		sb.append(",").append("color");
		sb.append(" AS ").append("color");
		sb.append(" FROM ").append("zone_groups");
		db.execSQL(sb.toString());

		//compact_services
		sb.setLength(0);
		// compact_services flattens a service with its guest, its codified result code and the
		// names of both users referenced by ria and ria1, leaving out services whose sync_status
		// is the DELETED code.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_services");
		sb.append(" AS ").append("SELECT ").append("services").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("services").append(".").append("atr");
		sb.append(" AS ").append("atr");
		sb.append(",").append("services").append(".").append("ats");
		sb.append(" AS ").append("ats");
		sb.append(",").append("services").append(".").append("cat");
		sb.append(" AS ").append("cat");
		sb.append(",").append("services").append(".").append("ana");
		sb.append(" AS ").append("ana");
		sb.append(",").append("services").append(".").append("ria");
		sb.append(" AS ").append("ria");
		sb.append(",").append("services").append(".").append("ria1");
		sb.append(" AS ").append("ria1");
		sb.append(",").append("services").append(".").append("descr");
		sb.append(" AS ").append("descr");
		sb.append(",").append("services").append(".").append("status");
		sb.append(" AS ").append("status");
		// time picks time_done when status equals OssDatabase.Services.STATUS_DONE, and time_exp
		// for every other status, so one column orders both done and pending services.
		sb.append(",").append("CASE ");
		sb.append("services").append(".").append("status").append(" WHEN ");
		sb.append(OssDatabase.Services.STATUS_DONE).append(" THEN ");
		sb.append("services").append(".").append("time_done");
		sb.append(" ELSE ");
		sb.append("services").append(".").append("time_exp");
		sb.append(" END AS ").append("time");
		sb.append(",").append("services").append(".").append("results_numb");
		sb.append(" AS ").append("results_numb");
		sb.append(",").append("services").append(".").append("users_numb");
		sb.append(" AS ").append("users_numb");
		sb.append(",").append("services").append(".").append("result_1");
		sb.append(" AS ").append("result_1");
		sb.append(",").append("services").append(".").append("result_2");
		sb.append(" AS ").append("result_2");
		sb.append(",").append("services").append(".").append("codified_result");
		sb.append(" AS ").append("codified_result");
		sb.append(",").append("service_results").append(".").append("code");
		sb.append(" AS ").append("codified_result_code");
		sb.append(",").append("services").append(".").append("notes");
		sb.append(" AS ").append("notes");
		sb.append(",").append("services").append(".").append("undone_notes");
		sb.append(" AS ").append("undone_notes");
		sb.append(",").append("guests").append(".").append("name");
		sb.append(" AS ").append("guest_name");
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(" AS ").append("guest_surname");
		sb.append(",").append("guests").append(".").append("bed_descr");
		sb.append(" AS ").append("guest_bed_descr");
		sb.append(",").append("guests").append(".").append("bed_order");
		sb.append(" AS ").append("guest_bed_order");
		sb.append(",").append("guests").append(".").append("zone");
		sb.append(" AS ").append("guest_zone");
		sb.append(",").append("users").append(".").append("name");
		sb.append(" AS ").append("ria_name");
		sb.append(",").append("users").append(".").append("surname");
		sb.append(" AS ").append("ria_surname");
		sb.append(",").append("users1").append(".").append("name");
		sb.append(" AS ").append("ria1_name");
		sb.append(",").append("users1").append(".").append("surname");
		sb.append(" AS ").append("ria1_surname");
		sb.append(" FROM ").append("services");
		// This is an inner join, so a service whose ana matches no guests row is absent from the
		// view. The joins below are LEFT, so missing results or users only leave their columns
		// NULL.
		sb.append(" JOIN ").append("guests");
		sb.append(" ON ").append("services").append(".").append("ana").append("=")
			.append("guests").append(".").append("ana");
		// A codified result is matched on both cge and ats, so the same cge under two different
		// ats values resolves to different codes.
		sb.append(" LEFT JOIN ").append("service_results");
		sb.append(" ON ").append("services").append(".").append("codified_result")
			.append("=").append("service_results").append(".").append("cge")
			.append(" AND ").append("services").append(".").append("ats")
			.append("=").append("service_results").append(".").append("ats");
		sb.append(" LEFT JOIN ").append("users");
		sb.append(" ON ").append("services").append(".").append("ria")
			.append("=").append("users").append(".").append("ria");
		// users is joined a second time under the alias users1 so ria and ria1 can each resolve to
		// their own name and surname.
		sb.append(" LEFT JOIN ").append("users").append(" AS ").append("users1");
		sb.append(" ON ").append("services").append(".").append("ria1")
			.append("=").append("users1").append(".").append("ria");
		// Rows marked deleted stay in services but are hidden here. The comparison uses the
		// DELETED code quoted as text, matching the TEXT sync_status column.
		sb.append(" WHERE ")
				.append("services").append(".").append("sync_status")
				.append("<>")
				.append("'").append(SyncItemState.DELETED.getCode()).append("'");
		db.execSQL(sb.toString());

		//compact_diary_entries
		sb.setLength(0);
		// compact_diary_entries joins each entry to its guest and, optionally, to a
		// diary_profile_rel row, dropping entries whose sync_status is the DELETED code.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_diary_entries");
		sb.append(" AS ").append("SELECT ").append("diary_entries").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("diary_entries").append(".").append("key");
		sb.append(" AS ").append("key");
		sb.append(",").append("diary_entries").append(".").append("txt");
		sb.append(" AS ").append("txt");
		sb.append(",").append("diary_entries").append(".").append("ana");
		sb.append(" AS ").append("ana");
		sb.append(",").append("diary_entries").append(".").append("ria");
		sb.append(" AS ").append("ria");
		sb.append(",").append("diary_entries").append(".").append("rel");
		sb.append(" AS ").append("rel");
		sb.append(",").append("diary_entries").append(".").append("ria_name");
		sb.append(" AS ").append("ria_name");
		sb.append(",").append("diary_entries").append(".").append("text_content");
		sb.append(" AS ").append("text_content");
		sb.append(",").append("diary_entries").append(".").append("date");
		sb.append(" AS ").append("date");
		sb.append(",").append("diary_entries").append(".").append("recipients_unread");
		sb.append(" AS ").append("recipients_unread");
		sb.append(",").append("diary_entries").append(".").append("recipients_read");
		sb.append(" AS ").append("recipients_read");
		// guest_name is built as surname, a space, then name. In SQLite, || yields NULL when
		// either operand is NULL, so a guest missing either part gets a NULL guest_name.
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(" || ' ' || ").append("guests").append(".").append("name");
		sb.append(" AS ").append("guest_name");
		sb.append(",").append("guests").append(".").append("zone");
		sb.append(" AS ").append("guest_zone");
		sb.append(",").append("diary_profile_rel").append(".").append("profile_code");
		sb.append(" AS ").append("profile");
		sb.append(" FROM ").append("diary_entries");
		sb.append(" JOIN ").append("guests");
		sb.append(" ON ").append("diary_entries").append(".").append("ana").append("=")
		.append("guests").append(".").append("ana");
		// LEFT JOIN keeps entries with no matching rel. If several diary_profile_rel rows share
		// one rel_parent_profile, the entry appears once per match.
		sb.append(" LEFT JOIN ").append("diary_profile_rel");
		sb.append(" ON ").append("diary_entries").append(".").append("rel").append("=")
		.append("diary_profile_rel").append(".").append("rel_parent_profile");
		sb.append(" WHERE ")
				.append("diary_entries").append(".").append("sync_status")
				.append("<>")
				.append("'").append(SyncItemState.DELETED.getCode()).append("'");
		db.execSQL(sb.toString());

		//compact_scales
		sb.setLength(0);
		// compact_scales adds the scale type code and description and the guest name to each scale
		// that is not marked deleted.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_scales");
		sb.append(" AS ").append("SELECT ").append("scales").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("scales").append(".").append("atr");
		sb.append(" AS ").append("atr");
		sb.append(",").append("scales").append(".").append("ats");
		sb.append(" AS ").append("ats");
		sb.append(",").append("scales").append(".").append("ana");
		sb.append(" AS ").append("ana");
		sb.append(",").append("scales").append(".").append("since");
		sb.append(" AS ").append("since");
		sb.append(",").append("scales").append(".").append("until");
		sb.append(" AS ").append("until");
		sb.append(",").append("scales").append(".").append("result");
		sb.append(" AS ").append("result");
		sb.append(",").append("scale_types").append(".").append("code");
		sb.append(" AS ").append("scale_code");
		sb.append(",").append("scale_types").append(".").append("descr");
		sb.append(" AS ").append("scale_descr");
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(" || ' ' || ").append("guests").append(".").append("name");
		sb.append(" AS ").append("guest_name");
		sb.append(" FROM ").append("scales");
		// Both joins are inner, so a scale shows up only when its ats exists in scale_types and
		// its ana exists in guests.
		sb.append(" JOIN ").append("scale_types");
		sb.append(" ON ")
				.append("scales").append(".").append("ats")
				.append("=")
				.append("scale_types").append(".").append("ats");
		sb.append(" JOIN ").append("guests");
		sb.append(" ON ")
				.append("scales").append(".").append("ana")
				.append("=")
				.append("guests").append(".").append("ana");
		sb.append(" WHERE ")
				.append("scales").append(".").append("sync_status")
				.append("<>")
				.append("'").append(SyncItemState.DELETED.getCode()).append("'");
		db.execSQL(sb.toString());

		//compact_meals
		sb.setLength(0);
		// Unlike compact_services, compact_diary_entries and compact_scales, this view has no
		// sync_status filter. It also requires a matching guest and a matching meal type through
		// inner joins.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_meals");
		sb.append(" AS ").append("SELECT ").append("meals").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("meals").append(".").append("atr");
		sb.append(" AS ").append("atr");
		sb.append(",").append("meals").append(".").append("ana");
		sb.append(" AS ").append("ana");
		sb.append(",").append("meals").append(".").append("cge");
		sb.append(" AS ").append("cge");
		sb.append(",").append("meals").append(".").append("likes");
		sb.append(" AS ").append("likes");
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(" || ' ' || ").append("guests").append(".").append("name");
		sb.append(" AS ").append("guest_name");
		sb.append(",").append("meal_types").append(".").append("descr");
		sb.append(" AS ").append("meal_type_descr");
		sb.append(",").append("meal_types").append(".").append("position");
		sb.append(" AS ").append("meal_type_position");
		sb.append(" FROM ").append("meals");
		sb.append(" JOIN ").append("guests");
		sb.append(" ON ")
				.append("meals").append(".").append("ana")
				.append("=")
				.append("guests").append(".").append("ana");
		sb.append(" JOIN ").append("meal_types");
		sb.append(" ON ")
				.append("meals").append(".").append("cge")
				.append("=")
				.append("meal_types").append(".").append("cge");
		db.execSQL(sb.toString());

		//compact_meal_types
		sb.setLength(0);
		// A synthetic row with _id 0, the CGE_ALL_MEAL_TYPES and POSITION_ALL_MEAL_TYPES constants
		// and a localized description is placed in front of the real meal_types, each of which
		// uses its cge as _id.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_meal_types");
		sb.append(" AS ").append("SELECT ").append(0);
		sb.append(" AS ").append("_id");
		sb.append(",").append(OssDatabase.CompactMealTypes.CGE_ALL_MEAL_TYPES);
		sb.append(" AS ").append("cge");
		sb.append(",'").append(mContext.getString(R.string.act_all_compact_meal_types_descr_all_meal_types));
		sb.append("' AS ").append("descr");
		sb.append(",").append(OssDatabase.CompactMealTypes.POSITION_ALL_MEAL_TYPES);
		sb.append(" AS ").append("position");
		sb.append(" UNION SELECT ").append("cge");
		sb.append(" AS ").append("_id");
		sb.append(",").append("cge");
		sb.append(" AS ").append("cge");
		sb.append(",").append("descr");
		sb.append(" AS ").append("descr");
		sb.append(",").append("position");
		sb.append(" AS ").append("position");
		sb.append(" FROM ").append("meal_types");
		db.execSQL(sb.toString());

		//compact_guests
		sb.setLength(0);
		// LEFT JOIN on zone = cst keeps guests with no zone or an unknown one, giving them a NULL
		// zone_descr. No sync_status filter is applied.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_guests");
		sb.append(" AS ").append("SELECT ").append("guests").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("guests").append(".").append("key");
		sb.append(" AS ").append("key");
		sb.append(",").append("guests").append(".").append("ana");
		sb.append(" AS ").append("ana");
		sb.append(",").append("guests").append(".").append("cf");
		sb.append(" AS ").append("cf");
		sb.append(",").append("guests").append(".").append("name");
		sb.append(" AS ").append("name");
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(" AS ").append("surname");
		sb.append(",").append("guests").append(".").append("birthday");
		sb.append(" AS ").append("birthday");
		sb.append(",").append("guests").append(".").append("sex");
		sb.append(" AS ").append("sex");
		sb.append(",").append("guests").append(".").append("town");
		sb.append(" AS ").append("town");
		sb.append(",").append("guests").append(".").append("doctor");
		sb.append(" AS ").append("doctor");
		sb.append(",").append("guests").append(".").append("bed_descr");
		sb.append(" AS ").append("bed_descr");
		sb.append(",").append("zones").append(".").append("descr");
		sb.append(" AS ").append("zone_descr");
		sb.append(" FROM ").append("guests");
		sb.append(" LEFT JOIN ").append("zones");
		sb.append(" ON ").append("guests").append(".").append("zone")
			.append("=").append("zones").append(".").append("cst");
		db.execSQL(sb.toString());

		//compact_guests_count_todo_services
		sb.setLength(0);
		// Produces one row per guest and time period, each with two counts of that guest's
		// services whose time_done falls in the period. The counts are computed when the view is
		// queried, so they move with the current time.
		sb.append(CREATE_VIEW_STATEMENT).append("compact_guests_count_todo_services");
		sb.append(" AS ").append("SELECT ").append("guests").append(".").append("_id");
		sb.append(" AS ").append("_id");
		sb.append(",").append("guests").append(".").append("key");
		sb.append(" AS ").append("key");
		sb.append(",").append("guests").append(".").append("ana");
		sb.append(" AS ").append("ana");
		sb.append(",").append("guests").append(".").append("ric");
		sb.append(" AS ").append("ric");
		sb.append(",").append("guests").append(".").append("name");
		sb.append(" AS ").append("name");
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(" AS ").append("surname");
		sb.append(",").append("guests").append(".").append("bed_descr");
		sb.append(" AS ").append("bed_descr");
		sb.append(",").append("guests").append(".").append("bed_order");
		sb.append(" AS ").append("bed_order");
		sb.append(",").append("guests").append(".").append("zone");
		sb.append(" AS ").append("zone");
		sb.append(",").append("time_periods").append(".").append("_id");
		sb.append(" AS ").append("time_period_id");
		sb.append(",").append("(");
		sb.append("SELECT COUNT(")
				.append("services").append(".").append("_id").append(") ");
		sb.append(" FROM ").append("services");
		sb.append(" WHERE ")
				.append("services").append(".").append("ana")
				.append("=")
				.append("guests").append(".").append("ana");
		sb.append(" AND ")
				.append("services").append(".").append("status")
				.append("=").append(OssDatabase.Services.STATUS_TODO);
		sb.append(" AND ").append(joinServicesAndTimePeriodForCompactGuests());
		sb.append(") AS ").append("todo_services");
		sb.append(",").append("(");
		sb.append("SELECT COUNT(")
				.append("services").append(".").append("_id").append(") ");
		sb.append(" FROM ").append("services");
		sb.append(" WHERE ")
				.append("services").append(".").append("ana")
				.append("=")
				.append("guests").append(".").append("ana");
		sb.append(" AND ").append(joinServicesAndTimePeriodForCompactGuests());
		sb.append(") AS ").append("tot_services");
		// The comma is a cross join: with 3 guests and 10 time_periods rows, the view yields 30
		// rows before grouping.
		sb.append(" FROM ").append("guests");
		sb.append(",").append("time_periods");
		// Groups on every non-subquery column, so rows are only merged when guest and period
		// columns are all identical. Ordinarily this leaves one row per guest and period pair.
		sb.append(" GROUP BY ")
				.append("guests").append(".").append("_id");
		sb.append(",").append("guests").append(".").append("key");
		sb.append(",").append("guests").append(".").append("ana");
		sb.append(",").append("guests").append(".").append("ric");
		sb.append(",").append("guests").append(".").append("name");
		sb.append(",").append("guests").append(".").append("surname");
		sb.append(",").append("guests").append(".").append("bed_descr");
		sb.append(",").append("guests").append(".").append("bed_order");
		sb.append(",").append("guests").append(".").append("zone");
		sb.append(",").append("time_periods").append(".").append("_id");
		db.execSQL(sb.toString());
		
		//diary_groups
		createDiaryGroupTable(db);

		//diary_group_rels
		createDiaryGroupRelTable(db);
	}

	/**
	 * Condition matching the services whose time_done falls in the time period, relative to the
	 * start of the current day; periods with from_time greater than to_time cross midnight.
	 */
	private CharSequence joinServicesAndTimePeriodForCompactGuests() {
		// Let S be the instant from strftime('%s','now','start of day','utc') times 1000, and N be
		// now minus S, both in milliseconds. The first branch handles periods with from_time ≤
		// to_time and keeps time_done in [S+from_time, S+to_time). For example, yesterday (from
		// -86400000, to 0) becomes [S-86400000, S).
		StringBuilder sb = new StringBuilder();
		sb.append("((").append("time_periods").append(".").append("from_time").append("<=").append("time_periods").append(".").append("to_time");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append(">= ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("from_time").append(")");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append("< ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("to_time").append("))");
		// The branches below handle periods with from_time > to_time. Take a 22:00–06:00 turn
		// (from 79200000, to 21600000). At 12:00, N is 43200000, which lies between the two, so
		// this branch picks the last finished night: [S-7200000, S+21600000), from 22:00 yesterday
		// to 06:00 today.
		sb.append(" OR (").append("time_periods").append(".").append("from_time").append(">").append("time_periods").append(".").append("to_time");
		sb.append(" AND ((strftime('%s','now') * 1000) - (strftime('%s','now','start of day','utc') * 1000))<").append("time_periods").append(".").append("from_time");
		sb.append(" AND ((strftime('%s','now') * 1000) - (strftime('%s','now','start of day','utc') * 1000))>=").append("time_periods").append(".").append("to_time");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append(">= ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("from_time").append("-");
		sb.append(86400000L).append(")");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append("< ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("to_time").append("))");
		// The current time is at or after from_time, so the night has started today. For the
		// 22:00–06:00 example at 23:00, the range is [S+79200000, S+108000000), running up to
		// 06:00 tomorrow.
		sb.append(" OR (").append("time_periods").append(".").append("from_time").append(">").append("time_periods").append(".").append("to_time");
		sb.append(" AND ((strftime('%s','now') * 1000) - (strftime('%s','now','start of day','utc') * 1000))>=").append("time_periods").append(".").append("from_time");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append(">= ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("from_time").append(")");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append("< ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("to_time").append("+");
		sb.append(86400000L).append("))");
		// The current time is before to_time, so the night began yesterday. For the 22:00–06:00
		// example at 03:00, the range is [S-7200000, S+21600000), the same as the midday case.
		sb.append(" OR (").append("time_periods").append(".").append("from_time").append(">").append("time_periods").append(".").append("to_time");
		sb.append(" AND ((strftime('%s','now') * 1000) - (strftime('%s','now','start of day','utc') * 1000))<").append("time_periods").append(".").append("to_time");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append(">= ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("from_time").append("-");
		sb.append(86400000L).append(")");
		sb.append(" AND ").append("services").append(".").append("time_done");
		sb.append("< ((strftime('%s','now','start of day','utc') * 1000)+").append("time_periods").append(".").append("to_time").append(")))");
		return sb;
	}

	/**
	 * Column names come from DiaryGroupRelEntityDao, so the table matches that entity's mapping.
	 * Both onCreate (through createViews) and upgradeTo16 call this, and IF NOT EXISTS makes the
	 * second call do nothing.
	 */
	private void createDiaryGroupRelTable(final SQLiteDatabase db) {
		db.execSQL(new StringBuilder(CREATE_TABLE_STATEMENT).append("diary_group_rels")
				.append(generateCommonDefinitions())
				.append(DiaryGroupRelEntityDao.Properties.Ats.columnName).append(TYPE_INT)
				.append(DiaryGroupRelEntityDao.Properties.Ats_group.columnName).append(TYPE_INT)
				.append(DiaryGroupRelEntityDao.Properties.Ria.columnName).append(TYPE_INT_LAST)
				.toString());
	}

	/**
	 * Column names come from DiaryGroupEntityDao. Like diary_group_rels, the table is built from
	 * the shared prefix plus these columns and may be requested twice during an upgrade.
	 */
	private void createDiaryGroupTable(final SQLiteDatabase db) {
		db.execSQL(new StringBuilder(CREATE_TABLE_STATEMENT).append("diary_groups")
				.append(generateCommonDefinitions())
				.append(DiaryGroupEntityDao.Properties.Ats.columnName).append(TYPE_INT)
				.append(DiaryGroupEntityDao.Properties.Descr.columnName).append(TYPE_TEXT_LAST)
				.toString());
	}

	/**
	 * Drops the same ten views that createViews makes. Because views are recreated with IF NOT
	 * EXISTS, any view missing from this list would keep its old definition after an upgrade.
	 */
	private void dropCurrentViews(final SQLiteDatabase db) {
		db.execSQL(DROP_VIEW_STATEMENT + "diary_profiles");
		db.execSQL(DROP_VIEW_STATEMENT + "time_periods");
		db.execSQL(DROP_VIEW_STATEMENT + "t_zones");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_diary_entries");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_guests");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_guests_count_todo_services");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_meals");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_meal_types");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_scales");
		db.execSQL(DROP_VIEW_STATEMENT + "compact_services");
	}
	
	/**
	 * Mirrors createIndices name for name. Index names are built by the same
	 * <table>_index_<column> concatenation, for example services_index_time_exp.
	 */
	private void dropCurrentIndices(final SQLiteDatabase db) {
		db.execSQL(DROP_INDEX_STATEMENT + "diary_entries" + "_index_" + "ana");
		db.execSQL(DROP_INDEX_STATEMENT + "diets" + "_index_" + "ana");
		db.execSQL(DROP_INDEX_STATEMENT + "guests" + "_index_" + "ana");
		db.execSQL(DROP_INDEX_STATEMENT + "meals" + "_index_" + "ana");
		db.execSQL(DROP_INDEX_STATEMENT + "meals" + "_index_" + "cge");
		db.execSQL(DROP_INDEX_STATEMENT + "scales" + "_index_" + "ana");
		db.execSQL(DROP_INDEX_STATEMENT + "scales" + "_index_" + "ats");
		db.execSQL(DROP_INDEX_STATEMENT + "scale_answers" + "_index_" + "scale");
		db.execSQL(DROP_INDEX_STATEMENT + "scale_answers" + "_index_" + "question");
		db.execSQL(DROP_INDEX_STATEMENT + "scale_observations" + "_index_" + "atr");
		db.execSQL(DROP_INDEX_STATEMENT + "scale_observations" + "_index_" + "question");
		db.execSQL(DROP_INDEX_STATEMENT + "scale_questions" + "_index_" + "scale");
		db.execSQL(DROP_INDEX_STATEMENT + "services" + "_index_" + "ana");
		db.execSQL(DROP_INDEX_STATEMENT + "services" + "_index_" + "ats");
		db.execSQL(DROP_INDEX_STATEMENT + "services" + "_index_" + "time_exp");
		db.execSQL(DROP_INDEX_STATEMENT + "service_results" + "_index_" + "ats");
	}
	
	/**
	 * Returns a fresh builder holding " (" and the _id, key and sync_status column definitions,
	 * each followed by a comma. The caller must append at least one more column ending in a *_LAST
	 * constant to close the list.
	 */
	private CharSequence generateCommonDefinitions() {
		StringBuilder commonDefinitions = new StringBuilder();
		
		commonDefinitions.append(" (");
		commonDefinitions.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		commonDefinitions.append("key").append(" TEXT NOT NULL,");
		commonDefinitions.append("sync_status").append(" TEXT NOT NULL,");
		
		return commonDefinitions;
	}

	/**
	 * Adds service_id to diary_entries and rebuilds services. It then drops an index and a view
	 * whose names no current create method produces.
	 */
	private void upgradeTo2(final SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + "diary_entries" + " ADD COLUMN "
				+ "service_id" + " INTEGER");
		updateServicesFrom1(db);
		
		// These drops use IF EXISTS, so databases that never had the service_types or time_slots
		// indices or the periods view pass through unchanged.
		db.execSQL(DROP_INDEX_STATEMENT + "service_types" + "_index_"
				+ "ats");
		db.execSQL(DROP_INDEX_STATEMENT + "time_slots" + "_index_"
				+ "from_time");
		db.execSQL(DROP_VIEW_STATEMENT + "periods");

	}
	
	/**
	 * Rebuilds fifteen tables with the same create-_TEMP-and-copy pattern. Each call copies all
	 * columns except last_sync through dropLastSyncColumn and then replaces the original table.
	 */
	private void upgradeTo4(final SQLiteDatabase db) {
		updateDiaryEntriesFrom3(db);
		updateGuestsFrom3(db);
		updateScalesFrom3(db);
		updateScaleAnswersFrom3(db);
		updateScaleObservationsFrom3(db);
		updateScaleQuestionsFrom3(db);
		updateScaleTypesFrom3(db);
		updateServicesFrom3(db);
		updateServiceResultsFrom3(db);
		updateServiceTypesFrom3(db);
		updateTurnsFrom3(db);
		updateUsersFrom3(db);
		updateZonesFrom3(db);
		updateZoneGroupsFrom3(db);
		updateZoneRelsFrom3(db);
	}
	
	/**
	 * Adds a color column to zones and zone_groups. One ContentValues holding only sync_status is
	 * reused for both tables.
	 */
	private void upgradeTo6(final SQLiteDatabase db) {
		ContentValues values = new ContentValues(1);
		StringBuilder sb = new StringBuilder();
		
		//Aggiungo il campo color alla tabella zones
		sb.append("ALTER TABLE ").append("zones");
		sb.append(" ADD COLUMN ");
		sb.append("color").append(" TEXT");
		db.execSQL(sb.toString());
		
		// The update has no where clause, so every zones row gets the PARTIAL sync status code;
		// the same happens to zone_groups below.
		values.put("sync_status", SyncItemState.PARTIAL.getCode());
		db.update("zones", values, null, null);
		
		//Aggiungo il campo color alla tabella zone_groups
		sb.setLength(0);
		sb.append("ALTER TABLE ").append("zone_groups");
		sb.append(" ADD COLUMN ");
		sb.append("color").append(" TEXT");
		db.execSQL(sb.toString());
		
		values.put("sync_status", SyncItemState.PARTIAL.getCode());
		db.update("zone_groups", values, null, null);
	}
	
	/**
	 * Drops time_slots with its index and the old compat_ views, then rebuilds scale_observations
	 * and guests with their newer columns.
	 */
	private void upgradeTo7(final SQLiteDatabase db) {
		//Eliminazione della tabella time_slots
		db.execSQL(DROP_INDEX_STATEMENT + "time_slots" + "_index_" + "ats");
		db.execSQL(DROP_TABLE_STATEMENT + "time_slots");

		//Le vecchie viste compat vengono eliminate
		db.execSQL(DROP_VIEW_STATEMENT + "compat_diary_entries");
		db.execSQL(DROP_VIEW_STATEMENT + "compat_guests");
		db.execSQL(DROP_VIEW_STATEMENT + "compat_guests_count_todo_services");
		db.execSQL(DROP_VIEW_STATEMENT + "compat_scales");
		db.execSQL(DROP_VIEW_STATEMENT + "compat_services");

		// Both rebuilds copy named columns by hand instead of through dropLastSyncColumn, because
		// the new ria and server_photo_name columns have no counterpart in the old tables.
		updateScaleObservationsFrom6(db);

		updateGuestsFrom6(db);
	}
	
	/**
	 * The inner check narrows the caller's oldVersion ≤ 7 to oldVersion 7. Only then is
	 * use_alcohol added to meals and every meals row set to the PARTIAL sync status.
	 */
	private void upgradeTo8(final int oldVersion, final SQLiteDatabase db) {
		if (oldVersion > 6) {
			//Aggiungo il campo alla tabella dei pasti
			db.execSQL("ALTER TABLE " + "meals" + " ADD COLUMN "
					+ "use_alcohol" + " TEXT");
			ContentValues values = new ContentValues(1);
			values.put("sync_status", SyncItemState.PARTIAL.getCode());
			db.update("meals", values, null, null);
		}
	}
	
	/**
	 * Rebuilds turns without its duration column, with ats declared NOT NULL.
	 */
	private void upgradeTo10(final SQLiteDatabase db) {
		updateTurnsFrom9(db);
	}

	/**
	 * Rebuilds services so that it gains the update_while_sync column.
	 */
	private void upgradeTo13(final SQLiteDatabase db) {
		updateServicesFrom12(db);
	}

	/**
	 * Adds the diary group tables to databases older than version 16. For fresh installs the same
	 * tables come from createViews.
	 */
	private void upgradeTo16(final SQLiteDatabase db) {
		//diary groups
		createDiaryGroupTable(db);

		//diary group rels
		createDiaryGroupRelTable(db);
	}

	/**
	 * The _TEMP table adds update_while_sync after undone_notes. dropLastSyncColumn copies only
	 * columns the old table has, so update_while_sync starts NULL on every copied row.
	 */
	private void updateServicesFrom12(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("services").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("atr").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("cat").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("ria1").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("status").append(TYPE_TEXT);
		sb.append("time_exp").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("results_numb").append(TYPE_INT);
		sb.append("users_numb").append(TYPE_INT);
		sb.append("result_1").append(TYPE_REAL);
		sb.append("result_2").append(TYPE_REAL);
		sb.append("codified_result").append(TYPE_INT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("undone_notes").append(TYPE_TEXT);
		sb.append("update_while_sync").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		dropLastSyncColumn("services", db);
	}

	/**
	 * Both tables are rebuilt by creating a _TEMP copy with the current column list and moving
	 * rows with dropLastSyncColumn.
	 */
	private void upgradeTo14(final SQLiteDatabase db) {
		updateDiaryEntriesFrom13(db);
		updateDietsFrom13(db);
	}

	private void upgradeTo15(final SQLiteDatabase db) {
		updateCredentialsFrom14(db);
	}

	// Rebuilds the diary_entries table
	private void updateDiaryEntriesFrom13(final SQLiteDatabase db) {
		// The new diary_entries layout ends with service_id and update_while_sync. Copied rows
		// carry their old values, and update_while_sync stays NULL because the old table has no
		// such column.
		db.execSQL(CREATE_TABLE_STATEMENT + "diary_entries" + SUFFIX_TEMP + generateCommonDefinitions()
				+ "txt INTEGER,ana INTEGER,ria INTEGER,rel INTEGER,ria_name TEXT,text_content TEXT,date INTEGER,recipients_unread TEXT,recipients_read TEXT,service_id INTEGER,update_while_sync TEXT);");
		dropLastSyncColumn("diary_entries", db);
	}

	// Rebuilds the diets table
	private void updateDietsFrom13(final SQLiteDatabase db) {
		// The diets layout is rebuilt with the same columns createTables declares, and existing
		// rows are copied by column name.
		db.execSQL(CREATE_TABLE_STATEMENT + "diets" + SUFFIX_TEMP + generateCommonDefinitions()
				+ "atr INTEGER,ana INTEGER,descr TEXT,notes TEXT,since INTEGER,until INTEGER);");
		dropLastSyncColumn("diets", db);
	}

	private void updateCredentialsFrom14(final SQLiteDatabase db) {
		db.execSQL("ALTER TABLE credentials ADD COLUMN HASH_ALGORITHM  TEXT);");
	}

	/**
	 * SqlMaker builds the ALTER TABLE statement that adds the text column roles to scale_types.
	 */
	private void upgradeTo18(final SQLiteDatabase db) {
		//Aggiungo un campo alla tabella
		//scale types
		db.execSQL(SqlMaker.alterTable("scale_types")
				.addTextColumn("roles")
				.getQuery());
	}

	/**
	 * Adds support_all_done_feature to service_types as a boolean column through SqlMaker.
	 */
	private void upgradeTo19(final SQLiteDatabase db) {
		db.execSQL(SqlMaker.alterTable("service_types")
				.addBooleanColumn("support_all_done_feature")
				.getQuery());
	}

	/**
	 * Adds notes as a text column to aids.
	 */
	private void upgradeTo20(final SQLiteDatabase db) {
		//Aggiungo un campo alla tabella
		//aids
		db.execSQL(SqlMaker.alterTable("aids")
				.addTextColumn("notes")
				.getQuery());
	}

	/**
	 * Adds notes as a text column to security_measures.
	 */
	private void upgradeTo21(final SQLiteDatabase db) {
		//Aggiungo un campo alla tabella
		//security_measures
		db.execSQL(SqlMaker.alterTable("security_measures")
				.addTextColumn("notes")
				.getQuery());
	}

	private void upgradeTo22(final SQLiteDatabase db) {
		//Aggiungo un campo alla tabella
		//aids
		db.execSQL(SqlMaker.alterTable("aids")
				.addTextColumn("inventory_number")
				.getQuery());

		//Sposto ogni valore della colonna code nella colonna inventory number e pulisco la colonna code
		db.execSQL("update " + "aids" + " set " + "inventory_number" + " = " + "code");
		// Clearing code must run after the copy above. A row with code 'X1' ends with
		// inventory_number 'X1' and code NULL; reversing the two updates would leave both columns
		// NULL.
		db.execSQL("update " + "aids" + " set " + "code" + " = NULL");
	}

	/**
	 * Adds folder as a text column to documents.
	 */
	private void upgradeTo23(final SQLiteDatabase db) {
		//Aggiungo un campo alla tabella
		//documents
		db.execSQL(SqlMaker.alterTable("documents")
				.addTextColumn("folder")
				.getQuery());
	}

	/**
	 * Rebuilds services with codified_result and notes added. Nineteen named columns are copied by
	 * position, so codified_result and notes start NULL in every copied row.
	 */
	private void updateServicesFrom1(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("services").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("atr").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("cat").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("ria1").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("status").append(TYPE_TEXT);
		sb.append("time_exp").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("results_numb").append(TYPE_INT);
		sb.append("users_numb").append(TYPE_INT);
		sb.append("result_1").append(TYPE_REAL);
		sb.append("result_2").append(TYPE_REAL);
		sb.append("codified_result").append(TYPE_INT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("undone_notes").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		String[] columns = new String[]{
				"_id",
				"key",
				"sync_status",
				"atr",
				"ats",
				"cat",
				"ana",
				"ric",
				"ria",
				"ria1",
				"descr",
				"status",
				"time_exp",
				"time_done",
				"results_numb",
				"users_numb",
				"result_1",
				"result_2",
				"undone_notes"
				};

		// Rows are read in _id order and their _id is written back explicitly. This keeps each
		// service's id unchanged for anything that stores it, such as diary_entries.service_id.
		Cursor fromCursor = db.query("services", columns, null, null, null, null, "_id" + " ASC");
		
		// If the query gives no cursor, only the empty _TEMP table is dropped and the original
		// services table is left as it was.
		if (fromCursor == null) {
			//In questo caso cancello la tabella temporanea
			db.execSQL(DROP_TABLE_STATEMENT + "services" + SUFFIX_TEMP);
			
			return;
		}
		
		ContentValues values = null;
		
		while (fromCursor.moveToNext()) {
			values = new ContentValues(columns.length);
			// The indices used here follow the columns array: index 0 is _id, index 18 is
			// undone_notes. Adding or reordering a name in the array requires the same change in
			// these reads.
			values.put("_id", fromCursor.getLong(0));
			values.put("key", fromCursor.getString(1));
			values.put("sync_status", fromCursor.getString(2));
			values.put("atr", fromCursor.getInt(3));
			values.put("ats", fromCursor.getInt(4));
			values.put("cat", fromCursor.getInt(5));
			values.put("ana", fromCursor.getInt(6));
			values.put("ric", fromCursor.getInt(7));
			values.put("ria", fromCursor.getInt(8));
			values.put("ria1", fromCursor.getInt(9));
			values.put("descr", fromCursor.getString(10));
			values.put("status", fromCursor.getString(11));
			values.put("time_exp", fromCursor.getLong(12));
			values.put("time_done", fromCursor.getLong(13));
			values.put("results_numb", fromCursor.getInt(14));
			values.put("users_numb", fromCursor.getInt(15));
			values.put("result_1", fromCursor.getDouble(16));
			values.put("result_2", fromCursor.getDouble(17));
			values.put("undone_notes", fromCursor.getString(18));

			db.insert("services" + SUFFIX_TEMP, null, values);
		}
		
		fromCursor.close();
		
		// Swaps the filled copy in only after the cursor is closed and every row has been
		// inserted.
		promoteTemporaryTable("services", db);
	}

	/**
	 * The new diary_entries layout includes service_id, the column upgradeTo2 added, so the copy
	 * by name keeps it.
	 */
	private void updateDiaryEntriesFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("diary_entries").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("txt").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("rel").append(TYPE_INT);
		sb.append("ria_name").append(TYPE_TEXT);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("date").append(TYPE_INT);
		sb.append("recipients_unread").append(TYPE_TEXT);
		sb.append("recipients_read").append(TYPE_TEXT);
		sb.append("service_id").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("diary_entries", db);
	}

	/**
	 * This guests layout still includes the cra column; updateGuestsFrom6 later rebuilds guests
	 * without it.
	 */
	private void updateGuestsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("guests").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("cf").append(TYPE_TEXT);
		sb.append("cra").append(TYPE_TEXT);
		sb.append("name").append(TYPE_TEXT);
		sb.append("surname").append(TYPE_TEXT);
		sb.append("birthday").append(TYPE_INT);
		sb.append("sex").append(TYPE_TEXT);
		sb.append("town").append(TYPE_TEXT);
		sb.append("doctor").append(TYPE_TEXT);
		sb.append("bed").append(TYPE_INT);
		sb.append("bed_descr").append(TYPE_TEXT);
		sb.append("bed_order").append(TYPE_INT);
		sb.append("zone").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("guests", db);
	}

	/**
	 * Rebuilds guests without cra and with server_photo_name. Sixteen named columns are copied,
	 * and cra is simply not read.
	 */
	private void updateGuestsFrom6(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("guests").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("cf").append(TYPE_TEXT);
		sb.append("name").append(TYPE_TEXT);
		sb.append("surname").append(TYPE_TEXT);
		sb.append("birthday").append(TYPE_INT);
		sb.append("sex").append(TYPE_TEXT);
		sb.append("town").append(TYPE_TEXT);
		sb.append("doctor").append(TYPE_TEXT);
		sb.append("bed").append(TYPE_INT);
		sb.append("bed_descr").append(TYPE_TEXT);
		sb.append("bed_order").append(TYPE_INT);
		sb.append("zone").append(TYPE_INT);
		sb.append("server_photo_name").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		String[] columns = new String[]{
				"_id",
				"key",
				"sync_status",
				"ana",
				"ric",
				"cf",
				"name",
				"surname",
				"birthday",
				"sex",
				"town",
				"doctor",
				"bed",
				"bed_descr",
				"bed_order",
				"zone"
		};

		// Reading columns by name means the old table's extra cra column is left behind in the
		// dropped table.
		Cursor fromCursor = db.query("guests", columns,
				null, null, null, null, "_id" + " ASC");
		
		// Here both the _TEMP table and the old guests table are dropped. The onCreate call at the
		// end of onUpgrade then creates an empty guests table with the current layout.
		if (fromCursor == null) {
			//In questo caso cancello la tabella temporanea e la vecchia
			db.execSQL(DROP_TABLE_STATEMENT + "guests" + SUFFIX_TEMP);
			db.execSQL(DROP_TABLE_STATEMENT + "guests");

			return;
		}
		
		ContentValues values = null;
		
		while (fromCursor.moveToNext()) {
			values = new ContentValues(columns.length);
			values.put("_id", fromCursor.getLong(0));
			values.put("key", fromCursor.getString(1));
			// Every copied guest gets the PARTIAL sync status, whatever it had before.
			values.put("sync_status", SyncItemState.PARTIAL.getCode());
			values.put("ana", fromCursor.getInt(3));
			values.put("ric", fromCursor.getInt(4));
			values.put("cf", fromCursor.getString(5));
			values.put("name", fromCursor.getString(6));
			values.put("surname", fromCursor.getString(7));
			values.put("birthday", fromCursor.getLong(8));
			values.put("sex", fromCursor.getString(9));
			values.put("town", fromCursor.getString(10));
			values.put("doctor", fromCursor.getString(11));
			values.put("bed", fromCursor.getInt(12));
			values.put("bed_descr", fromCursor.getString(13));
			// bed_order keeps a stored NULL as NULL instead of reading it as a number; the other
			// numeric columns are read without this check.
			values.put("bed_order", fromCursor.isNull(14) ? null : fromCursor.getInt(14));
			values.put("zone", fromCursor.getInt(15));
			values.putNull("server_photo_name");

			db.insert("guests" + SUFFIX_TEMP, null, values);
		}
		
		fromCursor.close();
		
		promoteTemporaryTable("guests", db);
	}

	/**
	 * Rebuilds scales with the layout createTables uses and copies every column except last_sync.
	 */
	private void updateScalesFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("scales").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("atr").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("cge").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("since").append(TYPE_INT);
		sb.append("until").append(TYPE_INT);
		sb.append("result").append(TYPE_REAL_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("scales", db);
	}

	/**
	 * Rebuilds scale_answers with the same columns as createTables, copying rows by column name.
	 */
	private void updateScaleAnswersFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("scale_answers").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("cge").append(TYPE_INT);
		sb.append("scale").append(TYPE_INT);
		sb.append("question").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("typology").append(TYPE_TEXT);
		sb.append("points").append(TYPE_REAL);
		sb.append("sort_order").append(TYPE_INT);
		sb.append("alternatives").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("scale_answers", db);
	}

	/**
	 * This layout has no ria column; updateScaleObservationsFrom6 adds it later.
	 */
	private void updateScaleObservationsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("scale_observations").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("scale_id").append(TYPE_INT);
		sb.append("atv").append(TYPE_INT);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("question").append(TYPE_INT);
		sb.append("single_answer").append(TYPE_INT);
		sb.append("multi_answer").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("points").append(TYPE_REAL);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("numb_content").append(TYPE_REAL);
		sb.append("date_content").append(TYPE_INT);
		sb.append("bool_content").append(TYPE_TEXT);
		sb.append("check_content").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("scale_observations", db);
	}

	/**
	 * Rebuilds scale_observations with a ria column after ana. Seventeen named columns are copied
	 * and ria is set to NULL for every row.
	 */
	private void updateScaleObservationsFrom6(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("scale_observations").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("scale_id").append(TYPE_INT);
		sb.append("atv").append(TYPE_INT);
		sb.append("atr").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("question").append(TYPE_INT);
		sb.append("single_answer").append(TYPE_INT);
		sb.append("multi_answer").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("points").append(TYPE_REAL);
		sb.append("text_content").append(TYPE_TEXT);
		sb.append("numb_content").append(TYPE_REAL);
		sb.append("date_content").append(TYPE_INT);
		sb.append("bool_content").append(TYPE_TEXT);
		sb.append("check_content").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		String[] columns = new String[]{
				"_id",
				"key",
				"sync_status",
				"scale_id",
				"atv",
				"atr",
				"ana",
				"question",
				"single_answer",
				"multi_answer",
				"time_done",
				"points",
				"text_content",
				"numb_content",
				"date_content",
				"bool_content",
				"check_content"
		};

		// If no cursor comes back, both tables are dropped, and onCreate later recreates
		// scale_observations empty.
		Cursor fromCursor = db.query("scale_observations", columns,
				null, null, null, null, "_id" + " ASC");
		
		if (fromCursor == null) {
			//In questo caso cancello la tabella temporanea e la vecchia
			db.execSQL(DROP_TABLE_STATEMENT + "scale_observations" + SUFFIX_TEMP);
			db.execSQL(DROP_TABLE_STATEMENT + "scale_observations");
			
			return;
		}
		
		ContentValues values = null;
		
		while (fromCursor.moveToNext()) {
			values = new ContentValues(18);
			values.put("_id", fromCursor.getLong(0));
			values.put("key", fromCursor.getString(1));
			String syncStatus = fromCursor.getString(2);
			// Only SYNCHRONIZED rows are moved to PARTIAL; any other status code is copied
			// unchanged.
			if (SyncItemState.SYNCHRONIZED.getCode().equals(syncStatus)) {
				syncStatus = SyncItemState.PARTIAL.getCode();
			}
			values.put("sync_status", syncStatus);
			// The isNull checks keep NULL in the optional numeric columns, so an unanswered
			// single_answer stays NULL instead of becoming a number.
			values.put("scale_id", fromCursor.isNull(3) ? null : fromCursor.getLong(3));
			values.put("atv", fromCursor.getInt(4));
			values.put("atr", fromCursor.getInt(5));
			values.put("ana", fromCursor.getInt(6));
			values.putNull("ria");
			values.put("question", fromCursor.getInt(7));
			values.put("single_answer", fromCursor.isNull(8) ? null : fromCursor.getInt(8));
			values.put("multi_answer", fromCursor.isNull(9) ? null : fromCursor.getInt(9));
			values.put("time_done", fromCursor.isNull(10) ? null : fromCursor.getLong(10));
			values.put("points", fromCursor.isNull(11) ? null : fromCursor.getDouble(11));
			values.put("text_content", fromCursor.getString(12));
			values.put("numb_content", fromCursor.isNull(13) ? null : fromCursor.getDouble(13));
			values.put("date_content", fromCursor.isNull(14) ? null : fromCursor.getLong(14));
			values.put("bool_content", fromCursor.getString(15));
			values.put("check_content", fromCursor.getString(16));

			db.insert("scale_observations" + SUFFIX_TEMP, null, values);
		}
		
		fromCursor.close();
		
		promoteTemporaryTable("scale_observations", db);
	}

	/**
	 * Rebuilds scale_questions with the createTables layout and copies every column but last_sync.
	 */
	private void updateScaleQuestionsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("scale_questions").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("cgt").append(TYPE_INT);
		sb.append("scale").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("typology").append(TYPE_TEXT);
		sb.append("sort_order").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("scale_questions", db);
	}

	/**
	 * Rebuilds scale_types without roles, which upgradeTo18 adds afterwards for databases coming
	 * from version 3 or below.
	 */
	private void updateScaleTypesFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("scale_types").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ats").append(TYPE_INT);
		sb.append("cge").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("scale_types", db);
	}

	/**
	 * Rebuilds services without update_while_sync; updateServicesFrom12 adds it later in the same
	 * upgrade run.
	 */
	private void updateServicesFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("services").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("atr").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("cat").append(TYPE_INT);
		sb.append("ana").append(TYPE_INT);
		sb.append("ric").append(TYPE_INT);
		sb.append("ria").append(TYPE_INT);
		sb.append("ria1").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("status").append(TYPE_TEXT);
		sb.append("time_exp").append(TYPE_INT);
		sb.append("time_done").append(TYPE_INT);
		sb.append("results_numb").append(TYPE_INT);
		sb.append("users_numb").append(TYPE_INT);
		sb.append("result_1").append(TYPE_REAL);
		sb.append("result_2").append(TYPE_REAL);
		sb.append("codified_result").append(TYPE_INT);
		sb.append("notes").append(TYPE_TEXT);
		sb.append("undone_notes").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("services", db);
	}

	/**
	 * Rebuilds service_results with cge, ats, code and descr after the shared columns.
	 */
	private void updateServiceResultsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("service_results").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("cge").append(TYPE_INT);
		sb.append("ats").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("service_results", db);
	}

	/**
	 * Rebuilds service_types with color but without support_all_done_feature, which upgradeTo19
	 * adds later.
	 */
	private void updateServiceTypesFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("service_types").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ats").append(TYPE_INT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("results_numb").append(TYPE_INT);
		sb.append("users_numb").append(TYPE_INT);
		sb.append("color").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("service_types", db);
	}

	/**
	 * This turns layout keeps a duration column; updateTurnsFrom9 removes it.
	 */
	private void updateTurnsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("turns").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ats").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("from_time").append(TYPE_INT);
		sb.append("to_time").append(TYPE_INT);
		sb.append("duration").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("turns", db);
	}

	/**
	 * Rebuilds turns without duration and with ats NOT NULL. Rows are copied through seven named
	 * columns, so duration is dropped with the old table.
	 */
	private void updateTurnsFrom9(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("turns").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ats").append(" INTEGER NOT NULL,");
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT);
		sb.append("from_time").append(TYPE_INT);
		sb.append("to_time").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		String[] columns = new String[]{
				"_id",
				"key",
				"ats",
				"code",
				"descr",
				"from_time",
				"to_time"
		};

		Cursor fromCursor = db.query("turns", columns,
				null, null, null, null, "_id" + " ASC");

		// A missing cursor drops both tables; the final onCreate call recreates an empty turns
		// table.
		if (fromCursor == null) {
			//In questo caso cancello la tabella temporanea e la vecchia
			db.execSQL(DROP_TABLE_STATEMENT + "turns" + SUFFIX_TEMP);
			db.execSQL(DROP_TABLE_STATEMENT + "turns");

			return;
		}

		ContentValues values = null;

		while (fromCursor.moveToNext()) {
			values = new ContentValues(8);
			values.put("_id", fromCursor.getLong(0));
			values.put("key", fromCursor.getString(1));
			// sync_status is not read from the old row; every copied turn is marked PARTIAL.
			values.put("sync_status", SyncItemState.PARTIAL.getCode());
			values.put("ats", fromCursor.getInt(2));
			values.put("code", fromCursor.getString(3));
			values.put("descr", fromCursor.getString(4));
			// from_time and to_time are read as int. Offsets within one day reach at most
			// 86400000, which is below the int limit of 2147483647.
			values.put("from_time", fromCursor.getInt(5));
			values.put("to_time", fromCursor.getInt(6));

			db.insert("turns" + SUFFIX_TEMP, null, values);
		}

		fromCursor.close();

		promoteTemporaryTable("turns", db);
	}

	/**
	 * Rebuilds users with ria, cge, name, surname and profile, copying values by column name.
	 */
	private void updateUsersFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("users").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("ria").append(TYPE_INT);
		sb.append("cge").append(TYPE_INT);
		sb.append("name").append(TYPE_TEXT);
		sb.append("surname").append(TYPE_TEXT);
		sb.append("profile").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("users", db);
	}

	/**
	 * This zones layout has no color column; upgradeTo6 adds it afterwards.
	 */
	private void updateZonesFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("zones").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("cst").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("zones", db);
	}
	
	/**
	 * Rebuilds zone_groups without color, which upgradeTo6 adds later in the same run.
	 */
	private void updateZoneGroupsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("zone_groups").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("cst").append(TYPE_INT);
		sb.append("code").append(TYPE_TEXT);
		sb.append("descr").append(TYPE_TEXT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("zone_groups", db);
	}
	
	/**
	 * Rebuilds zone_rels with cre, zone_group and zone after the shared columns.
	 */
	private void updateZoneRelsFrom3(final SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		//Creo la nuova tabella
		sb.append(CREATE_TABLE_STATEMENT);
		sb.append("zone_rels").append(SUFFIX_TEMP);
		sb.append(generateCommonDefinitions());
		sb.append("cre").append(TYPE_INT);
		sb.append("zone_group").append(TYPE_INT);
		sb.append("zone").append(TYPE_INT_LAST);
		db.execSQL(sb.toString());

		//Trasferisco i dati dalla vecchia tabella alla nuova
		dropLastSyncColumn("zone_rels", db);
	}
	
	/**
	 * Copies every row of the table into its _TEMP table, leaving out the last_sync column,
	 * then replaces the table with the _TEMP one.
	 */
	private void dropLastSyncColumn(final String tableName, final SQLiteDatabase db) {
		// Precondition: <tableName>_TEMP must already exist and declare every column of the old
		// table except last_sync, because each such non-NULL value is inserted under its own name.
		// A missing cursor drops the _TEMP table and leaves the original untouched.
		Cursor fromCursor = db.query(tableName, null, null, null, null, null, "_id" + " ASC");
		
		if (fromCursor == null) {
			db.execSQL(DROP_TABLE_STATEMENT + tableName + SUFFIX_TEMP);
			
			return;
		}
		
		String[] columnNames = null;
		ContentValues values = null;
		
		while (fromCursor.moveToNext()) {
			// Column names are read once from the first row. An empty table inserts nothing, and
			// the empty copy still replaces the original below.
			if (columnNames == null) {
				columnNames = fromCursor.getColumnNames();
			}
			
			// The capacity assumes last_sync is one of the columns; it is only a sizing hint, so
			// tables without last_sync still copy correctly.
			values = new ContentValues(columnNames.length - 1);
			for (String columnName : columnNames) {
				if (!"last_sync".equals(columnName)) {
					int columnIndex = fromCursor.getColumnIndex(columnName);
					// Only FLOAT, INTEGER and STRING values are put. NULL and BLOB values are
					// skipped, so those columns take their default in the new table, which is NULL
					// for all columns declared here.
					switch (fromCursor.getType(columnIndex)) {
					case Cursor.FIELD_TYPE_FLOAT:
						values.put(columnName, fromCursor.getDouble(columnIndex));
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						values.put(columnName, fromCursor.getLong(columnIndex));
						break;
					case Cursor.FIELD_TYPE_STRING:
						values.put(columnName, fromCursor.getString(columnIndex));
						break;
					}
				}
			}

			// Each insert keeps the original _id, because _id is copied like any other INTEGER
			// column.
			db.insert(tableName + SUFFIX_TEMP, null, values);
		}
		
		fromCursor.close();

		// Runs even when no rows were copied, so an empty source table ends up as an empty table
		// with the new layout.
		promoteTemporaryTable(tableName, db);
	}

	/**
	 * The drop must precede the rename, since the rename target name has to be free. Dropping the
	 * table also removes its indices, which createIndices recreates when onUpgrade finishes with
	 * onCreate.
	 */
	private void promoteTemporaryTable(final String tableName, final SQLiteDatabase db) {
		db.execSQL(DROP_TABLE_STATEMENT + tableName);
		db.execSQL("ALTER TABLE " + tableName + SUFFIX_TEMP
				+ " RENAME TO " + tableName);
	}

}
