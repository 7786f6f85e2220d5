package it.galnolix.android.osscart.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Definizione tabelle.
 * 
 */
public final class OssDatabase {
	/**
	 * Autorità per i ContentProviders.
	 */
	public static final String AUTHORITY = "it.galnolix.android.osscart.tab.provider";
	/**
	 * Valore booleano negativo.
	 */
	public static final String BOOLEAN_VALUE_NO = "N";
	/**
	 * Valore booleano positivo.
	 */
	public static final String BOOLEAN_VALUE_YES = "Y";
	/**
	 * Nome della colonna, comune a più tabelle, che identifica l'ultimo
	 * aggiornamento effettuato durante la sincronizzazione.
	 */
	public static final String COMMON_COLUMN_NAME_UPDATE_WHILE_SYNC = "update_while_sync";
	/**
	 * Proiezione per il conteggio dei record.
	 */
	public static final String COUNT_PROJECTION = "COUNT(*)";
	/**
	 * Scheme di base.
	 */
	private static final String SCHEME = "content://";
	/**
	 * Pattern URI di base.
	 */
	private static final Uri BASE_CONTENT_URI = Uri.parse(SCHEME + AUTHORITY);
	/**
	 * Costruzione del Content URI di una particolare tabella.
	 * 
	 * @param table
	 *            Nome della tabella.
	 */
	public static Uri getContentUriForTable(String table) {
		return Uri.withAppendedPath(BASE_CONTENT_URI, table);
	}
	/**
	 * Prefisso Content Types.
	 */
	private static final String PREFIX_CONTENT_TYPE = "oss_";
	/**
	 * Content Item type di base.
	 */
	private static final String BASE_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/vnd.galnolix.";
	/**
	 * Content type di base.
	 */
	private static final String BASE_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
			+ "/vnd.galnolix.";
	/**
	 * Costruzione del Content Item type di una particolare tabella a partire
	 * dall'mnemonico della tabella.
	 * 
	 * @param tableNMemonic
	 *            Mnemonico della tabella di riferimento.
	 */
	public static String getContentItemType(String tableNMemonic) {
		// This is the MIME type for a single row. It is the cursor item base type, then
		// "/vnd.galnolix.", then "oss_", then the mnemonic. For example, "allergies" gives
		// vnd.android.cursor.item/vnd.galnolix.oss_allergies. Callers pass the same string they use
		// for the content URI (PATTERN_CONTENT_URI, TABLE_NAME or VIEW_NAME), so each table or
		// view gets its own type. If two classes passed the same mnemonic, their types would be
		// identical. A null mnemonic is not rejected: string concatenation turns it into the text
		// "null", giving "...oss_null".
		return BASE_CONTENT_ITEM_TYPE + PREFIX_CONTENT_TYPE + tableNMemonic;
	}
	/**
	 * Costruzione del Content type di una particolare tabella a partire
	 * dall'mnemonico della tabella.
	 * 
	 * @param tableNMemonic
	 *            Mnemonico della tabella di riferimento.
	 */
	public static String getContentType(String tableNMemonic) {
		// This is the MIME type for a set of rows. It is built exactly like getContentItemType
		// except for the base type, so both types for one mnemonic differ only in "cursor.dir"
		// versus "cursor.item". For example, "allergies" gives
		// vnd.android.cursor.dir/vnd.galnolix.oss_allergies. Any change to the prefix or the "oss_"
		// part must be made in both methods, or the two types for one table stop matching.
		return BASE_CONTENT_TYPE + PREFIX_CONTENT_TYPE + tableNMemonic;
	}
	/**
	 * Pattern da aggiungere ad un URI per rappresentare l'accesso ad un item
	 * tramite id.
	 */
	private static final String ID_PATTERN = "/#";
	/**
	 * Posizione di un id in un URI (indice a partire da 0).
	 */
	static final int ID_PATH_POSITION = 1;
	/**
	 * Impedisco l'istanziazione della classe.
	 */
	private OssDatabase() {
	}
	/**
	 * Colonne comuni a più tabelle.
	 * 
	 */
	public interface OssItem extends BaseColumns {
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che identifica il codice di un record.
		 */
		public static final String COLUMN_NAME_KEY = "key";
		/**
		 * Indice della colonna key a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_KEY = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che identifica l'ultima operazione di sincroniz-
		 * zazione effettuata sul record.
		 */
		public static final String COLUMN_NAME_SYNC_STATUS = "sync_status";
		/**
		 * Indice della colonna sync status a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SYNC_STATUS = COLUMN_INDEX_ID + 2;
		/**
		 * Indica la necessità di riscaricare un file.
		 */
		public static final String STATUS_REDOWNLOAD_FILE = "S-RF";
		/**
		 * Chiave della voce del Bundle utilizzata per specificare se una query
		 * deve permettere l'eliminazione logica (true) oppure no (false).
		 */
		public static final String ALLOW_LOGIC_DELETION = "ALLOW_LOGIC_DELETION";
		/**
		 * Identificatore di record sconosciuto.
		 */
		public static final long UNKNOWN_ID = -1;
	}
	/**
	 * Tabella Referti Allergie.
	 * 
	 */
	public static final class Allergies implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Allergies() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "allergies";
		/**
		 * Nome della colonna che riporta l'Operatore che ha compilato il
		 * referto.
		 */
		public static final String COLUMN_NAME_AOV = "aov";
		/**
		 * Indice della colonna AOV a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_AOV = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta l'Assistito che si riferisce al
		 * referto.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta l'inizio di validita' del referto.
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che aggiunge informazioni riguardanti il referto.
		 */
		public static final String COLUMN_NAME_TYPOLOGY = "typology";
		/**
		 * Indice della colonna TYPOLOGY a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TYPOLOGY = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Nome della colonna che descrive le sostanze o i farmaci.
		 */
		public static final String COLUMN_NAME_SUBSTANCES = "substances";
		/**
		 * Indice della colonna SUBSTANCES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SUBSTANCES = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Nome della colonna che riporta le reazioni segnalate.
		 */
		public static final String COLUMN_NAME_REACTIONS = "reactions";
		/**
		 * Indice della colonna REACTIONS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_REACTIONS = OssItem.COLUMN_INDEX_KEY + 7;
		/**
		 * Nome della colonna che riporta le azioni segnalate.
		 */
		public static final String COLUMN_NAME_ACTIONS = "actions";
		/**
		 * Indice della colonna ACTIONS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ACTIONS = OssItem.COLUMN_INDEX_KEY + 8;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "allergies_index_ana";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC", TABLE_NAME, COLUMN_NAME_SINCE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = "allergies";
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(PATTERN_CONTENT_URI);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(PATTERN_CONTENT_URI);
	}
	/**
	 * Tabella Referti Anamnesi.
	 * 
	 */
	public static final class Aids implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Aids() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "aids";
		/**
		 * Nome della colonna che riporta il codice RIA del referto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta la data di inizio di validita' del
		 * referto.
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il codice del particolare dispositivo
		 * di assistenza.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la descrizione del particolare
		 * dispositivo di assistenza.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna numero d'inventario.
		 */
		public static final String COLUMN_NAME_INVENTORY_NUMBER = "inventory_number";
		/**
		 * Indice della colonna INVENTORY_NUMBER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_INVENTORY_NUMBER = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC", TABLE_NAME, COLUMN_NAME_SINCE);
	}
	/**
	 * Tabella Diete.
	 * 
	 */
	public static final class Diets implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Diets() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "diets";
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "diets_index_ana";
		/**
		 * Nome della colonna che riporta il codice RIA del referto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta la descrizione della dieta.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta note a riguardo della dieta.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la data di inizio di validita' della
		 * dieta.
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta la data di fine di validita' della
		 * dieta.
		 */
		public static final String COLUMN_NAME_UNTIL = "until";
		/**
		 * Indice della colonna UNTIL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNTIL = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", TABLE_NAME, COLUMN_NAME_ANA);
	}
	/**
	 * Tabella Contatti Telefonici.
	 * 
	 */
	public static final class PhoneReferences implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private PhoneReferences() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "phone_references";
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "phone_references_index_ana";
		/**
		 * Nome della colonna che riporta il telefono associato all'Assistito.
		 */
		public static final String COLUMN_NAME_TEL = "tel";
		/**
		 * Indice della colonna TEL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TEL = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA_GUEST = "ana_guest";
		/**
		 * Indice della colonna ANA_GUEST a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA_GUEST = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il nome del contatto.
		 */
		public static final String COLUMN_NAME_FIRSTNAME = "firstname";
		/**
		 * Indice della colonna FIRSTNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_FIRSTNAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il cognome del contatto.
		 */
		public static final String COLUMN_NAME_LASTNAME = "lastname";
		/**
		 * Indice della colonna LASTNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_LASTNAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta il numero di telefono.
		 */
		public static final String COLUMN_NAME_PHONE_NUMBER = "phone_number";
		/**
		 * Nome della colonna che riporta la relazione del contatto con
		 * l'Assistito.
		 */
		public static final String COLUMN_NAME_RELATION = "relation";
		/**
		 * Nome della colonna che riporta le note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella News.
	 * 
	 */
	public static final class News implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private News() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "news";
		/**
		 * Nome della colonna che riporta l'operatore che ha proposto il
		 * contenuto testuale.
		 */
		public static final String COLUMN_NAME_TXT = "txt";
		/**
		 * Indice della colonna TXT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TXT = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta operatore che ha fruito del contenuto
		 * testuale.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il nome dell'operatore che ha fruito
		 * del contenuto testuale.
		 */
		public static final String COLUMN_NAME_RIA_NAME = "ria_name";
		/**
		 * Indice della colonna RIA_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA_NAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il contenuto della novità.
		 */
		public static final String COLUMN_NAME_TEXT_CONTENT = "text_content";
		/**
		 * Indice della colonna TEXT_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TEXT_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la data di redazione del contenuto
		 * testuale.
		 */
		public static final String COLUMN_NAME_DATE = "date";
		/**
		 * Indice della colonna DATE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DATE = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta quante sono le persone che non hanno
		 * letto il messaggio.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_UNREAD = "recipients_unread";
		/**
		 * Indice della colonna RECIPIENTS_UNREAD a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_UNREAD = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta quante sono le persone che hanno letto
		 * il messaggio.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_READ = "recipients_read";
		/**
		 * Indice della colonna RECIPIENTS_READ a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_READ = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_DATE,
				COLUMN_NAME_RIA);
	}
	/**
	 * Tabella Manutenzioni.
	 * 
	 */
	public static final class Maintenances implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Maintenances() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "maintenances";
		/**
		 * Nome della colonna che riporta l'operatore che ha effettuato il
		 * post-it.
		 */
		public static final String COLUMN_NAME_TXT = "txt";
		/**
		 * Indice della colonna TXT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TXT = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta operatore che ha fruito del post-it.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il nome dell'operatore che ha fruito
		 * del post-it.
		 */
		public static final String COLUMN_NAME_RIA_NAME = "ria_name";
		/**
		 * Indice della colonna RIA_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA_NAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il contenuto del post-it.
		 */
		public static final String COLUMN_NAME_TEXT_CONTENT = "text_content";
		/**
		 * Indice della colonna TEXT_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TEXT_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la data di redazione del post-it.
		 */
		public static final String COLUMN_NAME_DATE = "date";
		/**
		 * Indice della colonna DATE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DATE = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta quante sono le persone che non hanno
		 * letto il messaggio.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_UNREAD = "recipients_unread";
		/**
		 * Indice della colonna RECIPIENTS_UNREAD a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_UNREAD = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta quante sono le persone che hanno letto
		 * il messaggio.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_READ = "recipients_read";
		/**
		 * Indice della colonna RECIPIENTS_READ a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_READ = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_DATE,
				COLUMN_NAME_RIA);
	}
	/**
	 * Tabella Dispositivi Incontinenza.
	 * 
	 */
	public static final class IncontinenceDevices implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private IncontinenceDevices() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "incontinence_devices";
		/**
		 * Nome della colonna che riporta il codice RIA del referto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta la data di inizio di validita' del
		 * referto.
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione del dispositivo.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta il colore associato al dispositivo.
		 */
		public static final String COLUMN_NAME_COLOR = "color";
		/**
		 * Indice della colonna COLOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_COLOR = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC", TABLE_NAME, COLUMN_NAME_SINCE);
	}
	/**
	 * Tabella Ospiti.
	 * 
	 */
	public static final class Guests implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Guests() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "guests";
		/**
		 * Nome della colonna che riporta il codice anagrafico dell'Ospite.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice di riferimento.
		 */
		public static final String COLUMN_NAME_RIC = "ric";
		/**
		 * Indice della colonna RIC a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIC = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il Codice Fiscale associato
		 * all'Ospite.
		 */
		public static final String COLUMN_NAME_CF = "cf";
		/**
		 * Indice della colonna CF a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CF = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il nome proprio.
		 */
		public static final String COLUMN_NAME_NAME = "name";
		/**
		 * Indice della colonna NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta il cognome.
		 */
		public static final String COLUMN_NAME_SURNAME = "surname";
		/**
		 * Indice della colonna SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SURNAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta la data di nascita.
		 */
		public static final String COLUMN_NAME_BIRTHDAY = "birthday";
		/**
		 * Indice della colonna BIRTHDAY a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BIRTHDAY = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta il sesso.
		 */
		public static final String COLUMN_NAME_SEX = "sex";
		/**
		 * Indice della colonna SEX a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SEX = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Nome della colonna che riporta la Citta' di nascita.
		 */
		public static final String COLUMN_NAME_TOWN = "town";
		/**
		 * Indice della colonna TOWN a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TOWN = OssItem.COLUMN_INDEX_SYNC_STATUS + 8;
		/**
		 * Nome della colonna che riporta il codice del Medico di riferimento.
		 */
		public static final String COLUMN_NAME_DOCTOR = "doctor";
		/**
		 * Indice della colonna DOCTOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DOCTOR = OssItem.COLUMN_INDEX_SYNC_STATUS + 9;
		/**
		 * Nome della colonna che riporta il codice del letto in cui risiede.
		 */
		public static final String COLUMN_NAME_BED = "bed";
		/**
		 * Indice della colonna BED a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BED = OssItem.COLUMN_INDEX_SYNC_STATUS + 10;
		/**
		 * Nome della colonna che riporta la descrizione del letto in cui
		 * risiede.
		 */
		public static final String COLUMN_NAME_BED_DESCR = "bed_descr";
		/**
		 * Indice della colonna BED_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BED_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 11;
		/**
		 * Nome della colonna che riporta il campo ordine per la descrizione del
		 * letto in cui risiede.
		 */
		public static final String COLUMN_NAME_BED_ORDER = "bed_order";
		/**
		 * Indice della colonna BED_ORDER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BED_ORDER = OssItem.COLUMN_INDEX_SYNC_STATUS + 12;
		/**
		 * Nome della colonna che riporta il codice della zona in cui risiede.
		 */
		public static final String COLUMN_NAME_ZONE = "zone";
		/**
		 * Indice della colonna ZONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ZONE = OssItem.COLUMN_INDEX_SYNC_STATUS + 13;
		/**
		 * Nome della colonna che riporta il nome del file di una foto associata
		 * ad un Ospite.
		 */
		public static final String COLUMN_NAME_SERVER_PHOTO_NAME = "server_photo_name";
		/**
		 * Indice della colonna SERVER_PHOTO_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SERVER_PHOTO_NAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 14;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "guests_index_ana";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_SURNAME,
				COLUMN_NAME_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Documenti.
	 * 
	 */
	public static final class Documents implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Documents() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "documents";
		/**
		 * Nome della colonna che riporta il nome del file salvato sul Server.
		 */
		public static final String COLUMN_NAME_SERVER_FILENAME = "server_filename";
		/**
		 * Indice della colonna SERVER_FILENAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SERVER_FILENAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la data del documento.
		 */
		public static final String COLUMN_NAME_DATE = "date";
		/**
		 * Indice della colonna DATE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DATE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione del documento.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il nome dell'Assistito.
		 */
		public static final String COLUMN_NAME_ARA = "ara";
		/**
		 * Indice della colonna ARA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ARA = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il nome della cartella a cui
		 * appartiene il documento.
		 */
		public static final String COLUMN_NAME_FOLDER = "folder";
		/**
		 * Indice della colonna FOLDER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_FOLDER = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(TABLE_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC", TABLE_NAME, COLUMN_NAME_DATE);
	}
	/**
	 * Tabella Pasti.
	 * 
	 */
	public static final class Meals implements OssItem {
		/**
		 * Valore che indica l'utilizzo di alcool nella dieta.
		 */
		public static final String USE_ALCOHOL_YES = "1";
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Meals() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "meals";
		/**
		 * Nome della colonna che riporta il codice RIA del pasto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice Assistito del pasto.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice del tipo di pasto del pasto.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta gli alimenti graditi.
		 */
		public static final String COLUMN_NAME_LIKES = "likes";
		/**
		 * Indice della colonna LIKES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_LIKES = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta gli alimenti non graditi.
		 */
		public static final String COLUMN_NAME_DISLIKES = "dislikes";
		/**
		 * Indice della colonna DISLIKES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DISLIKES = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta l'utilizzo di alcool nella dieta.
		 */
		public static final String COLUMN_NAME_USE_ALCOHOL = "use_alcohol";
		/**
		 * Indice della colonna USE_ALCOHOL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_USE_ALCOHOL = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "meals_index_ana";
		/**
		 * Nome dell'indice per il campo CGE.
		 */
		public static final String INDEX_NAME_CGE = "meals_index_cge";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_ANA,
				COLUMN_NAME_CGE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Modalità Assunzione Pasti.
	 * 
	 */
	public static final class MealHowEat implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private MealHowEat() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "meal_how_eat";
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice RIA del referto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta la descrizione.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta la data di fine di validità del
		 * referto.
		 */
		public static final String COLUMN_NAME_UNTIL = "until";
		/**
		 * Indice della colonna UNTIL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNTIL = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "meal_how_eat_index_ana";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_ANA,
				COLUMN_NAME_UNTIL);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Luogo Assunzione Pasti.
	 * 
	 */
	public static final class MealWhereEat implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private MealWhereEat() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "meal_where_eat";
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice RIA del referto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta la descrizione.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta la data di fine di validità del
		 * referto.
		 */
		public static final String COLUMN_NAME_UNTIL = "until";
		/**
		 * Indice della colonna UNTIL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNTIL = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "meal_where_eat_index_ana";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_ANA,
				COLUMN_NAME_UNTIL);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Tipi Pasti.
	 * 
	 */
	public static final class MealTypes implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private MealTypes() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "meal_types";
		/**
		 * Nome della colonna che riporta il codice del tipo di pasto.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta la descrizione del tipo di pasto.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta l'ordine di visualizzazione del tipo
		 * di pasto.
		 */
		public static final String COLUMN_NAME_POSITION = "position";
		/**
		 * Indice della colonna POSITION a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_POSITION = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_POSITION,
				COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Diario Assistiti.
	 * 
	 */
	public static final class DiaryEntries implements OssItem {
		/**
		 * Indice di ordinamento delle voci di diario.
		 * 
		 */
		public enum DiarySortOrder {
			/**
			 * The constants name sort keys only and carry no column or direction.
			 * DEFAULT_SORT_ORDER (date DESC, ana ASC, ria ASC) is a separate string and does not
			 * depend on this enum. Declaration order fixes ordinal() and the order of values().
			 * Adding a constant anywhere but the end, or reordering them, shifts the ordinals of
			 * the ones after it.
			 */
			DIARY_TIME,
			/**
			 * The ordinal is 1. It changes if a constant is inserted before this one.
			 */
			DIARY_AUTHOR,
			/**
			 * This type is distinct from ScaleSortOrder.GUEST_NAME and
			 * ServiceSortOrder.GUEST_NAME. They share a name but are not interchangeable and have
			 * different ordinals (2 here, 0 and 2 there).
			 */
			GUEST_NAME,
			/**
			 * This is the last constant (ordinal 3). A new key is best added after it so the
			 * existing ordinals stay the same.
			 */
			DIARY_PROFILE
		}
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private DiaryEntries() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "diary_entries";
		/**
		 * Nome della colonna che riporta l'operatore che ha effettuato la
		 * registrazione.
		 */
		public static final String COLUMN_NAME_TXT = "txt";
		/**
		 * Indice della colonna TXT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TXT = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice anagrafico dell'Ospite
		 * riferito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice dell'operatore di
		 * riferimento.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la referenza di profilo.
		 */
		public static final String COLUMN_NAME_REL = "rel";
		/**
		 * Indice della colonna REL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_REL = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta il nome dell'operatore di riferimento.
		 */
		public static final String COLUMN_NAME_RIA_NAME = "ria_name";
		/**
		 * Indice della colonna RIA_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA_NAME = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta il proprio identificativo di riga del
		 * servizio.
		 */
		public static final String COLUMN_NAME_SERVICE_ID = "service_id";
		/**
		 * Indice della colonna SERVICE_ID a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SERVICE_ID = OssItem.COLUMN_INDEX_SYNC_STATUS + 10;
		/**
		 * Nome della colonna che riporta il valore del campo.
		 */
		public static final String COLUMN_NAME_TEXT_CONTENT = "text_content";
		/**
		 * Indice della colonna TEXT_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TEXT_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta la data della registrazione.
		 */
		public static final String COLUMN_NAME_DATE = "date";
		/**
		 * Indice della colonna DATE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DATE = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Nome della colonna che riporta quante sono le persone che non hanno
		 * letto la registrazione.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_UNREAD = "recipients_unread";
		/**
		 * Indice della colonna RECIPIENTS_UNREAD a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_UNREAD = OssItem.COLUMN_INDEX_SYNC_STATUS + 8;
		/**
		 * Nome della colonna che riporta quante sono le persone che hanno letto
		 * la registrazione.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_READ = "recipients_read";
		/**
		 * Indice della colonna RECIPIENTS_READ a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_READ = OssItem.COLUMN_INDEX_SYNC_STATUS + 9;
		/**
		 * Nome della colonna che identifica l'ultimo aggiornamento effettuato
		 * durante la sincronizzazione.
		 */
		public static final String COLUMN_NAME_UPDATE_WHILE_SYNC = "update_while_sync";
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "diary_entries_index_ana";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC, %1$s.%3$s ASC, %1$s.%4$s ASC", TABLE_NAME,
				COLUMN_NAME_DATE, COLUMN_NAME_ANA, COLUMN_NAME_RIA);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Relazioni Profili Diario.
	 * 
	 */
	public static final class DiaryProfileRel implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private DiaryProfileRel() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "diary_profile_rel";
		/**
		 * Nome della colonna che riporta il codice del Profilo Diario.
		 */
		public static final String COLUMN_NAME_CGE_PROFILE = "cge_profile";
		/**
		 * Indice della colonna CGE_PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE_PROFILE = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta la relazione del Profilo Diario padre.
		 */
		public static final String COLUMN_NAME_REL_PARENT_PROFILE = "rel_parent_profile";
		/**
		 * Indice della colonna REL_PARENT_PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_REL_PARENT_PROFILE = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta la relazione del Profilo Diario
		 * figlio.
		 */
		public static final String COLUMN_NAME_REL_CHILD_PROFILE = "rel_child_profile";
		/**
		 * Indice della colonna REL_CHILD_PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_REL_CHILD_PROFILE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il codice del profilo.
		 */
		public static final String COLUMN_NAME_PROFILE_CODE = "profile_code";
		/**
		 * Indice della colonna PROFILE_CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_PROFILE_CODE = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la descrizione del profilo.
		 */
		public static final String COLUMN_NAME_PROFILE_DESCR = "profile_descr";
		/**
		 * Indice della colonna PROFILE_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_PROFILE_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME,
				COLUMN_NAME_CGE_PROFILE, COLUMN_NAME_REL_PARENT_PROFILE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Vista Profili Diario.
	 * 
	 */
	public static final class DiaryProfiles implements BaseColumns {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private DiaryProfiles() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "diary_profiles";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che riporta il codice del profilo.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta la descrizione del profilo.
		 */
		public static final String COLUMN_NAME_PROFILE = "profile";
		/**
		 * Indice della colonna PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_PROFILE = COLUMN_INDEX_ID + 2;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", VIEW_NAME, COLUMN_NAME_PROFILE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Tabella Tipi Scale.
	 * 
	 */
	public static final class ScaleTypes implements OssItem {
		/**
		 * Indice di ordinamento delle scale.
		 * 
		 */
		public enum ScaleSortOrder {
			/**
			 * The constants name sort keys only. ScaleTypes.DEFAULT_SORT_ORDER (descr ASC) and the
			 * Scales and CompactScales default orders are separate strings that this enum does not
			 * change. Declaration order fixes ordinal() and values(). This one is ordinal 0.
			 */
			GUEST_NAME,
			/**
			 * The ordinal is 1. Scales and CompactScales each have a "since" column, but this
			 * constant holds no column name itself.
			 */
			SCALE_SINCE,
			/**
			 * This is the last constant (ordinal 2). Appending after it keeps the existing
			 * ordinals unchanged.
			 */
			SCALE_RESULT
		}
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ScaleTypes() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "scale_types";
		/**
		 * Nome della colonna che riporta il codice alfanumerico della scala.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione della scala.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il tipo di gestione.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", TABLE_NAME, COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Misure Sicurezza.
	 * 
	 */
	public static final class SecurityMeasures implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private SecurityMeasures() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "security_measures";
		/**
		 * Nome della colonna che riporta il codice RIA del referto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta la data di inizio di validita' del
		 * referto.
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione della misura di
		 * sicurezza.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC", TABLE_NAME, COLUMN_NAME_SINCE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Servizi.
	 * 
	 */
	public static final class Services implements OssItem {
		/**
		 * Valore per l'identificazione del servizio già eseguito.
		 */
		public static final long ALREADY_DONE_ID = -2;
		/**
		 * Stato del servizio Done.
		 */
		public static final int STATUS_DONE = 711;
		/**
		 * Stato del servizio Todo.
		 */
		public static final int STATUS_TODO = 1888;
		/**
		 * Stato del servizio Undone.
		 */
		public static final int STATUS_UNDONE = 4161;
		/**
		 * Indice di ordinamento delle attività.
		 * 
		 */
		public enum ServiceSortOrder {
			/**
			 * The constants name sort keys only. DEFAULT_SORT_ORDER for Services (time_exp, descr,
			 * atr, all ASC) is a separate string. CompactServices also has its own
			 * SORT_ORDER_GUEST_NAME (0) and SORT_ORDER_GUEST_BED (1) int codes, which are not
			 * these constants. Declaration order fixes ordinal() and values(). This one is ordinal
			 * 0.
			 */
			SERVICE_TIME_EXPECTED,
			/**
			 * The ordinal is 1. Do not confuse this with CompactServices.SORT_ORDER_GUEST_BED,
			 * which is also 1 but is an int in a different class.
			 */
			BED_POSITION,
			/**
			 * The ordinal is 2, while CompactServices.SORT_ORDER_GUEST_NAME is 0. The two are not
			 * interchangeable, and an int code cannot be mapped to this constant by value.
			 */
			GUEST_NAME,
			/**
			 * The ordinal is 3. It changes if a constant is inserted earlier in the list.
			 */
			SERVICE_DESCR,
			/**
			 * This is the last constant (ordinal 4). New keys are best appended after it so the
			 * ordinals above stay the same.
			 */
			SERVICE_USER
		}
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Services() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "services";
		/**
		 * Nome della colonna che riporta il codice RIA del servizio
		 * pianificato.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta il codice di classificazione
		 * settimanale del servizio.
		 */
		public static final String COLUMN_NAME_CAT = "cat";
		/**
		 * Indice della colonna CAT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CAT = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il codice RIC dell'Ospite associato al
		 * servizio.
		 */
		public static final String COLUMN_NAME_RIC = "ric";
		/**
		 * Indice della colonna RIC a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIC = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta il codice dell'OSS che e' associato al
		 * servizio.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta il codice del secondo OSS associato
		 * al servizio.
		 */
		public static final String COLUMN_NAME_RIA1 = "ria1";
		/**
		 * Indice della colonna RIA1 a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA1 = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Nome della colonna che riporta la descrizione del servizio.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 8;
		/**
		 * Nome della colonna che riporta lo stato del servizio (V.
		 * STATUS_* per i possibili valori).
		 */
		public static final String COLUMN_NAME_STATUS = "status";
		/**
		 * Indice della colonna STATUS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_STATUS = OssItem.COLUMN_INDEX_SYNC_STATUS + 9;
		/**
		 * Nome della colonna che riporta il timestamp di pianificazione del
		 * servizio (espresso in millisecondi dal 01/01/1970 GMT).
		 */
		public static final String COLUMN_NAME_TIME_EXP = "time_exp";
		/**
		 * Indice della colonna TIME_EXP a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TIME_EXP = OssItem.COLUMN_INDEX_SYNC_STATUS + 10;
		/**
		 * Nome della colonna che riporta il timestamp di fruizione del servizio
		 * (espresso in millisecondi dal 01/01/1970 GMT).
		 */
		public static final String COLUMN_NAME_TIME_DONE = "time_done";
		/**
		 * Indice della colonna TIME_DONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TIME_DONE = OssItem.COLUMN_INDEX_SYNC_STATUS + 11;
		/**
		 * Nome della colonna che riporta il numero di valori espressi dalle
		 * tipologie di servizio da rendicontare (non codificati).
		 */
		public static final String COLUMN_NAME_RESULTS_NUMB = "results_numb";
		/**
		 * Indice della colonna RESULTS_NUMB a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULTS_NUMB = OssItem.COLUMN_INDEX_SYNC_STATUS + 12;
		/**
		 * Nome della colonna che riporta il numero di operatori richiesti per
		 * il servizio.
		 */
		public static final String COLUMN_NAME_USERS_NUMB = "users_numb";
		/**
		 * Indice della colonna USERS_NUMB a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_USERS_NUMB = OssItem.COLUMN_INDEX_SYNC_STATUS + 13;
		/**
		 * Nome della colonna che riporta il primo risultato del servizio
		 * (eventuale).
		 */
		public static final String COLUMN_NAME_RESULT_1 = "result_1";
		/**
		 * Indice della colonna RESULT_1 a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULT_1 = OssItem.COLUMN_INDEX_SYNC_STATUS + 14;
		/**
		 * Nome della colonna che riporta il secondo risultato del servizio
		 * (eventuale).
		 */
		public static final String COLUMN_NAME_RESULT_2 = "result_2";
		/**
		 * Indice della colonna RESULT_2 a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULT_2 = OssItem.COLUMN_INDEX_SYNC_STATUS + 15;
		/**
		 * Nome della colonna che riporta i valori dei risultati codificati.
		 */
		public static final String COLUMN_NAME_CODIFIED_RESULT = "codified_result";
		/**
		 * Indice della colonna CODIFIED_RESULT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODIFIED_RESULT = OssItem.COLUMN_INDEX_SYNC_STATUS + 16;
		/**
		 * Nome della colonna che riporta eventuali note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 17;
		/**
		 * Nome della colonna che riporta le eventuali note aggiuntive per
		 * servizi non svolti.
		 */
		public static final String COLUMN_NAME_UNDONE_NOTES = "undone_notes";
		/**
		 * Indice della colonna UNDONE_NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNDONE_NOTES = OssItem.COLUMN_INDEX_SYNC_STATUS + 18;
		/**
		 * Nome della colonna che identifica l'ultimo aggiornamento effettuato
		 * durante la sincronizzazione.
		 */
		public static final String COLUMN_NAME_UPDATE_WHILE_SYNC = "update_while_sync";
		/**
		 * Indice della colonna UPDATE_WHILE_SYNC a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UPDATE_WHILE_SYNC = OssItem.COLUMN_INDEX_SYNC_STATUS + 19;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "services_index_ana";
		/**
		 * Nome dell'indice per il campo ATS.
		 */
		public static final String INDEX_NAME_ATS = "services_index_ats";
		/**
		 * Nome dell'indice per il campo TIME_EXP.
		 */
		public static final String INDEX_NAME_TIME_EXP = "services_index_time_exp";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s ASC", TABLE_NAME,
				COLUMN_NAME_TIME_EXP, COLUMN_NAME_DESCR, COLUMN_NAME_ATR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Risultati Servizi.
	 * 
	 */
	public static final class ServiceResults implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ServiceResults() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "service_results";
		/**
		 * Nome dell'indice per il campo ATS.
		 */
		public static final String INDEX_NAME_ATS = "service_results_index_ats";
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il tipo di gestione.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il valore di risultato.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione del valore di
		 * risultato.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME, COLUMN_NAME_ATS,
				COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Riferimenti Tipi Servizi - Profili Diari.
	 * 
	 */
	public static final class ServiceTypesProfilesRel implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ServiceTypesProfilesRel() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "service_types_profiles_rel";
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta la tipologia di profilo diario
		 * collegato.
		 */
		public static final String COLUMN_NAME_CGE_PROFILE = "cge_profile";
		/**
		 * Indice della colonna CGE_PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE_PROFILE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il tipo di servizio di riferimento.
		 */
		public static final String COLUMN_NAME_ATS_SERVICE_TYPE = "ats_service_type";
		/**
		 * Indice della colonna ATS_SERVICE_TYPE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS_SERVICE_TYPE = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME,
				COLUMN_NAME_ATS_SERVICE_TYPE, COLUMN_NAME_CGE_PROFILE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Tipi Servizi.
	 * 
	 */
	public static final class ServiceTypes implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ServiceTypes() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "service_types";
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta la descrizione del tipo di servizio.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta il numero di valori espressi dalle
		 * tipologie di servizio da rendicontare.
		 */
		public static final String COLUMN_NAME_RESULTS_NUMB = "results_numb";
		/**
		 * Indice della colonna RESULTS_NUMB a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULTS_NUMB = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta il numero di operatori richiesti per
		 * il servizio.
		 */
		public static final String COLUMN_NAME_USERS_NUMB = "users_numb";
		/**
		 * Indice della colonna USERS_NUMB a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_USERS_NUMB = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Nome della colonna che riporta il codice colore associato al tipo di
		 * servizio.
		 */
		public static final String COLUMN_NAME_COLOR = "color";
		/**
		 * Indice della colonna COLOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_COLOR = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Nome della colonna di supporto all'operazione di tutti fatti di un
		 * tipo.
		 */
		public static final String COLUMN_SUPPORT_ALL_DONE = "support_all_done_feature";
		/**
		 * Indice della colonna ALL_DONE_SUPPORTED a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ALL_DONE_SUPPORTED = OssItem.COLUMN_INDEX_KEY + 7;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", TABLE_NAME, COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Turni.
	 * 
	 */
	public static final class Turns implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Turns() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "turns";
		/**
		 * Nome della colonna che riporta il tipo di servizio definente il
		 * turno.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il codice di riferimento.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta la descrizione del turno.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta l'inizio dell'intervallo di
		 * appartenenza del turno.
		 */
		public static final String COLUMN_NAME_FROM_TIME = "from_time";
		/**
		 * Indice della colonna FROM_TIME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_FROM_TIME = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Nome della colonna che riporta il termine dell'intervallo di
		 * appartenenza del turno.
		 */
		public static final String COLUMN_NAME_TO_TIME = "to_time";
		/**
		 * Indice della colonna TO_TIME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TO_TIME = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", TABLE_NAME, COLUMN_NAME_FROM_TIME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Utenti.
	 * 
	 */
	public static final class Users implements OssItem {
		/**
		 * Codice profilo ASA.
		 */
		public static final Integer ROLE_ASA = 218;
		/**
		 * Codice profilo OSS.
		 */
		public static final Integer ROLE_OSS = 3324;
		/**
		 * Codice profilo Manutentore.
		 */
		public static final Integer ROLE_MAN = 108002;
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Users() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "users";
		/**
		 * Nome della colonna che riporta il codice dell'operatore.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il tipo di gestione.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta il nome dell'utente.
		 */
		public static final String COLUMN_NAME_NAME = "name";
		/**
		 * Indice della colonna NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NAME = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta il cognome dell'utente.
		 */
		public static final String COLUMN_NAME_SURNAME = "surname";
		/**
		 * Indice della colonna SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SURNAME = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Nome della colonna che riporta la profilatura dell'utente.
		 */
		public static final String COLUMN_NAME_PROFILE = "profile";
		/**
		 * Indice della colonna PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_PROFILE = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s ASC", TABLE_NAME,
				COLUMN_NAME_PROFILE, COLUMN_NAME_SURNAME, COLUMN_NAME_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Zone Operatori.
	 * 
	 */
	public static final class Zones implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Zones() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "zones";
		/**
		 * Nome della colonna che riporta il codice della zona.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna CST della zona.
		 */
		public static final String COLUMN_NAME_CST = "cst";
		/**
		 * Indice della colonna CST a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CST = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta la descrizione della zona per la
		 * visualizzazione.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta il codice colore della zona.
		 */
		public static final String COLUMN_NAME_COLOR = "color";
		/**
		 * Indice della colonna COLOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_COLOR = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", TABLE_NAME, COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Zone - Zone di Appartenenza Rel.
	 * 
	 */
	public static final class ZoneRels implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ZoneRels() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "zone_rels";
		/**
		 * Nome della colonna che riporta il codice dell'Alloggio/Zona.
		 */
		public static final String COLUMN_NAME_CRE = "cre";
		/**
		 * Indice della colonna CRE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CRE = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il codice della zona di appartenenza.
		 */
		public static final String COLUMN_NAME_ZONE_GROUP = "zone_group";
		/**
		 * Indice della colonna ZONE_GROUP a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ZONE_GROUP = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta il codice della zona foglia collegata
		 * alla specifica zona di appartenenza.
		 */
		public static final String COLUMN_NAME_ZONE = "zone";
		/**
		 * Indice della colonna ZONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ZONE = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME,
				COLUMN_NAME_ZONE_GROUP, COLUMN_NAME_ZONE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Zone - Zone di Appartenenza.
	 * 
	 */
	public static final class ZoneGroups implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ZoneGroups() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "zone_groups";
		/**
		 * Nome della colonna CST della zona di appartenenza.
		 */
		public static final String COLUMN_NAME_CST = "cst";
		/**
		 * Indice della colonna CST a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CST = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il codice della zona di appartenenza.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta la descrizione della zona per la
		 * visualizzazione.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta il codice colore della zona.
		 */
		public static final String COLUMN_NAME_COLOR = "color";
		/**
		 * Indice della colonna COLOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_COLOR = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", TABLE_NAME, COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Scale.
	 * 
	 */
	public static final class Scales implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private Scales() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "scales";
		/**
		 * Nome della colonna che riporta il codice RIA.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il tipo di gestione.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la data e l'ora d'inizio della
		 * somministrazione della scala (in millisecondi).
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta la data e l'ora di validità del
		 * risultato (in millisecondi).
		 */
		public static final String COLUMN_NAME_UNTIL = "until";
		/**
		 * Indice della colonna UNTIL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNTIL = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta il risultato della scala.
		 */
		public static final String COLUMN_NAME_RESULT = "result";
		/**
		 * Indice della colonna RESULT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULT = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Nome dell'indice per il campo ANA.
		 */
		public static final String INDEX_NAME_ANA = "scales_index_ana";
		/**
		 * Nome dell'indice per il campo ATS.
		 */
		public static final String INDEX_NAME_ATS = "scales_index_ats";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s DESC, %1$s.%5$s DESC", TABLE_NAME,
				COLUMN_NAME_ATS, COLUMN_NAME_ANA, COLUMN_NAME_SINCE, COLUMN_NAME_UNTIL);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Scale Risposte.
	 * 
	 */
	public static final class ScaleAnswers implements OssItem {
		/**
		 * Tipo di risposta Si.
		 */
		public static final String TYPE_YES = "S";
		/**
		 * Tipo di risposta No.
		 */
		public static final String TYPE_NO = "N";
		/**
		 * Tipo di domanda a radio.
		 */
		public static final String TYPE_RADIO = "B";
		/**
		 * Tipo di domanda nella quale occorre immettere un numero.
		 */
		public static final String TYPE_NUMBER = "C";
		/**
		 * Tipo di domanda nella quale occorre immettere una data.
		 */
		public static final String TYPE_DATE = "D";
		/**
		 * Tipo di domanda nella quale occorre immettere un testo a piacere.
		 */
		public static final String TYPE_TEXT = "T";
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ScaleAnswers() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "scale_answers";
		/**
		 * Nome della colonna che riporta il codice della scala.
		 */
		public static final String COLUMN_NAME_SCALE = "scale";
		/**
		 * Indice della colonna SCALE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SCALE = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice della gestione d'Assistito.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice della domanda.
		 */
		public static final String COLUMN_NAME_QUESTION = "question";
		/**
		 * Indice della colonna QUESTION a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_QUESTION = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione della risposta.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la tipologia della risposta.
		 */
		public static final String COLUMN_NAME_TYPOLOGY = "typology";
		/**
		 * Indice della colonna TYPOLOGY a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TYPOLOGY = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta il punteggio della risposta.
		 */
		public static final String COLUMN_NAME_POINTS = "points";
		/**
		 * Indice della colonna POINTS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_POINTS = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta le alternative di risposta della
		 * domanda.
		 */
		public static final String COLUMN_NAME_ALTERNATIVES = "alternatives";
		/**
		 * Indice della colonna ALTERNATIVES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ALTERNATIVES = OssItem.COLUMN_INDEX_SYNC_STATUS + 8;
		/**
		 * Nome della colonna che riporta l'ordinabilita' della risposta.
		 */
		public static final String COLUMN_NAME_SORT_ORDER = "sort_order";
		/**
		 * Indice della colonna SORT_ORDER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SORT_ORDER = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Nome dell'indice per il campo SCALE.
		 */
		public static final String INDEX_NAME_SCALE = "scale_answers_index_scale";
		/**
		 * Nome dell'indice per il campo QUESTION.
		 */
		public static final String INDEX_NAME_QUESTION = "scale_answers_index_question";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", TABLE_NAME,
				COLUMN_NAME_QUESTION, COLUMN_NAME_SORT_ORDER);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Scale Osservazioni.
	 * 
	 */
	public static final class ScaleObservations implements OssItem {
		/**
		 * Identifica quella come la risposta positiva.
		 */
		public static final String YES_NO_POSITIVE = "S";
		/**
		 * Identifica quella come la risposta negativa.
		 */
		public static final String YES_NO_NEGATIVE = "N";
		/**
		 * Stato positivo del check.
		 */
		public static final String CHECK_POSITIVE = "1";
		/**
		 * Stato negativo del check.
		 */
		public static final String CHECK_NEGATIVE = "0";
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ScaleObservations() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "scale_observations";
		/**
		 * Nome della colonna che riporta il codice RIA.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna ATV.
		 */
		public static final String COLUMN_NAME_ATV = "atv";
		/**
		 * Indice della colonna ATV a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATV = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta il codice della scala.
		 */
		public static final String COLUMN_NAME_SCALE_ID = "scale_id";
		/**
		 * Indice della colonna SCALE_ID a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SCALE_ID = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta l'operatore di riferimento.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta il codice della domanda.
		 */
		public static final String COLUMN_NAME_QUESTION = "question";
		/**
		 * Indice della colonna QUESTION a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_QUESTION = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome della colonna che riporta la risposta ad una domanda del tipo
		 * singola.
		 */
		public static final String COLUMN_NAME_SINGLE_ANSWER = "single_answer";
		/**
		 * Indice della colonna SINGLE_ANSWER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINGLE_ANSWER = OssItem.COLUMN_INDEX_SYNC_STATUS + 7;
		/**
		 * Nome della colonna che riporta la risposta ad una domanda del tipo
		 * multi.
		 */
		public static final String COLUMN_NAME_MULTI_ANSWER = "multi_answer";
		/**
		 * Indice della colonna MULTI_ANSWER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_MULTI_ANSWER = OssItem.COLUMN_INDEX_SYNC_STATUS + 8;
		/**
		 * Nome della colonna che riporta la data e l'ora di fruizione della
		 * scala in millisecondi.
		 */
		public static final String COLUMN_NAME_TIME_DONE = "time_done";
		/**
		 * Indice della colonna TIME_DONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TIME_DONE = OssItem.COLUMN_INDEX_SYNC_STATUS + 9;
		/**
		 * Nome della colonna che riporta il punteggio associato alla
		 * risposta.
		 */
		public static final String COLUMN_NAME_POINTS = "points";
		/**
		 * Indice della colonna POINTS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_POINTS = OssItem.COLUMN_INDEX_SYNC_STATUS + 10;
		/**
		 * Nome della colonna che riporta il valore del campo che risponde ad un
		 * testo libero.
		 */
		public static final String COLUMN_NAME_TEXT_CONTENT = "text_content";
		/**
		 * Indice della colonna TEXT_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TEXT_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 11;
		/**
		 * Nome della colonna che riporta il valore del campo che risponde ad un
		 * numero.
		 */
		public static final String COLUMN_NAME_NUMB_CONTENT = "numb_content";
		/**
		 * Indice della colonna NUMB_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NUMB_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 12;
		/**
		 * Nome della colonna che riporta il valore del campo che risponde ad
		 * una data.
		 */
		public static final String COLUMN_NAME_DATE_CONTENT = "date_content";
		/**
		 * Indice della colonna DATE_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DATE_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 13;
		/**
		 * Nome della colonna che riporta la risposta in campo yes-no.
		 */
		public static final String COLUMN_NAME_BOOL_CONTENT = "bool_content";
		/**
		 * Indice della colonna BOOL_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BOOL_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 14;
		/**
		 * Nome della colonna che riporta il valore di una colonna checklist.
		 */
		public static final String COLUMN_NAME_CHECK_CONTENT = "check_content";
		/**
		 * Indice della colonna CHECK_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CHECK_CONTENT = OssItem.COLUMN_INDEX_SYNC_STATUS + 15;
		/**
		 * Nome dell'indice per il campo ATR.
		 */
		public static final String INDEX_NAME_ATR = "scale_observations_index_atr";
		/**
		 * Nome dell'indice per il campo QUESTION.
		 */
		public static final String INDEX_NAME_QUESTION = "scale_observations_index_question";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s ASC, %1$s.%5$s ASC", TABLE_NAME,
				COLUMN_NAME_ATR, COLUMN_NAME_QUESTION, COLUMN_NAME_SINGLE_ANSWER,
				COLUMN_NAME_MULTI_ANSWER);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Tabella Scale Domande.
	 * 
	 */
	public static final class ScaleQuestions implements OssItem {
		/**
		 * Tipo di domanda con più alternative a scelta singola.
		 */
		public static final String TYPE_ONE_ANSWER = "U";
		/**
		 * Tipo di domanda con più alternative a scelta multipla.
		 */
		public static final String TYPE_MULTI_ANSWERS = "M";
		/**
		 * Tipo di domanda con alternative.
		 */
		public static final String TYPE_ALTERNATIVES = "A";
		/**
		 * Tipo di domanda che contiene una check nei propri item.
		 */
		public static final String TYPE_CHECK_ANSWERS = "K";
		/**
		 * Tipo di elemento che non necessita di una risposta.
		 */
		public static final String TYPE_TITLE = "T";
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private ScaleQuestions() {
		}
		/**
		 * Mnemonico della tabella.
		 */
		public static final String TABLE_NAME = "scale_questions";
		/**
		 * Nome della colonna che riporta il codice della scala.
		 */
		public static final String COLUMN_NAME_SCALE = "scale";
		/**
		 * Indice della colonna SCALE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SCALE = OssItem.COLUMN_INDEX_SYNC_STATUS + 2;
		/**
		 * Nome della colonna che riporta la categoria della domanda.
		 */
		public static final String COLUMN_NAME_CGT = "cgt";
		/**
		 * Indice della colonna CGT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGT = OssItem.COLUMN_INDEX_SYNC_STATUS + 1;
		/**
		 * Nome della colonna che riporta il codice della domanda.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = OssItem.COLUMN_INDEX_SYNC_STATUS + 3;
		/**
		 * Nome della colonna che riporta la descrizione della domanda.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = OssItem.COLUMN_INDEX_SYNC_STATUS + 4;
		/**
		 * Nome della colonna che riporta la tipologia della domanda.
		 */
		public static final String COLUMN_NAME_TYPOLOGY = "typology";
		/**
		 * Indice della colonna TYPOLOGY a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TYPOLOGY = OssItem.COLUMN_INDEX_SYNC_STATUS + 5;
		/**
		 * Nome della colonna che riporta l'ordine di comparsa della domanda.
		 */
		public static final String COLUMN_NAME_SORT_ORDER = "sort_order";
		/**
		 * Indice della colonna SORT_ORDER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SORT_ORDER = OssItem.COLUMN_INDEX_SYNC_STATUS + 6;
		/**
		 * Nome dell'indice per il campo SCALE.
		 */
		public static final String INDEX_NAME_SCALE = "scale_questions_index_scale";
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s ASC", TABLE_NAME,
				COLUMN_NAME_SCALE, COLUMN_NAME_SORT_ORDER, COLUMN_NAME_CODE);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = TABLE_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(TABLE_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(TABLE_NAME);
	}
	/**
	 * Vista Scale semplificata.
	 * 
	 */
	public static final class CompactScales implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactScales() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_scales";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che riporta il codice RIA delle erogazioni.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = COLUMN_INDEX_ID + 2;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = COLUMN_INDEX_ID + 3;
		/**
		 * Nome della colonna che riporta il timestamp di inizio della
		 * somministrazione della scala (espresso in millisecondi dal
		 * 01/01/1970).
		 */
		public static final String COLUMN_NAME_SINCE = "since";
		/**
		 * Indice della colonna SINCE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SINCE = COLUMN_INDEX_ID + 4;
		/**
		 * Nome della colonna che riporta fino a quando il risultato risulta
		 * valido (espresso in millisecondi dal 01/01/1970).
		 */
		public static final String COLUMN_NAME_UNTIL = "until";
		/**
		 * Indice della colonna UNTIL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNTIL = COLUMN_INDEX_ID + 5;
		/**
		 * Nome della colonna risultato.
		 */
		public static final String COLUMN_NAME_RESULT = "result";
		/**
		 * Indice della colonna RESULT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULT = COLUMN_INDEX_ID + 6;
		/**
		 * Nome della colonna che riporta il codice della scala.
		 */
		public static final String COLUMN_NAME_SCALE_CODE = "scale_code";
		/**
		 * Indice della colonna SCALE_CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SCALE_CODE = COLUMN_INDEX_ID + 7;
		/**
		 * Nome della colonna che riporta la descrizione della scala.
		 */
		public static final String COLUMN_NAME_SCALE_DESCR = "scale_descr";
		/**
		 * Indice della colonna SCALE_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SCALE_DESCR = COLUMN_INDEX_ID + 8;
		/**
		 * Nome della colonna che riporta il nominativo dell'Assistito.
		 */
		public static final String COLUMN_NAME_GUEST_NAME = "guest_name";
		/**
		 * Indice della colonna GUEST_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_NAME = COLUMN_INDEX_ID + 9;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC, %1$s.%3$s ASC, %1$s.%4$s ASC, %1$s.%5$s ASC", VIEW_NAME,
				COLUMN_NAME_SCALE_DESCR, COLUMN_NAME_GUEST_NAME, COLUMN_NAME_SINCE,
				COLUMN_NAME_UNTIL);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Servizi semplificata.
	 * 
	 */
	public static final class CompactServices implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactServices() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_services";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che riporta il codice RIA delle mansioni.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta il tipo di servizio.
		 */
		public static final String COLUMN_NAME_ATS = "ats";
		/**
		 * Indice della colonna ATS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATS = COLUMN_INDEX_ID + 2;
		/**
		 * Nome della colonna che riporta il codice dell'erogazione effettuata
		 * in relazione al particolare tipo di attività.
		 */
		public static final String COLUMN_NAME_CAT = "cat";
		/**
		 * Indice della colonna CAT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CAT = COLUMN_INDEX_ID + 3;
		/**
		 * Nome della colonna che riporta il codice dell'Ospite.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = COLUMN_INDEX_ID + 4;
		/**
		 * Nome della colonna che riporta il codice dell'operatore.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = COLUMN_INDEX_ID + 5;
		/**
		 * Nome della colonna che riporta il codice del secondo operatore.
		 */
		public static final String COLUMN_NAME_RIA1 = "ria1";
		/**
		 * Indice della colonna RIA1 a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA1 = COLUMN_INDEX_ID + 6;
		/**
		 * Nome della colonna che riporta la descrizione dell'attività associata
		 * alla mansione.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = COLUMN_INDEX_ID + 7;
		/**
		 * Nome della colonna che riporta lo stato dell'attività associata alla
		 * mansione.
		 */
		public static final String COLUMN_NAME_STATUS = "status";
		/**
		 * Indice della colonna STATUS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_STATUS = COLUMN_INDEX_ID + 8;
		/**
		 * Nome della colonna che riporta l'orario di esecuzione del servizio.
		 */
		public static final String COLUMN_NAME_TIME = "time";
		/**
		 * Indice della colonna TIME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TIME = COLUMN_INDEX_ID + 9;
		/**
		 * Nome della colonna che riporta il numero di risultati codificati.
		 */
		public static final String COLUMN_NAME_RESULTS_NUMB = "results_numb";
		/**
		 * Indice della colonna RESULTS_NUMB a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULTS_NUMB = COLUMN_INDEX_ID + 10;
		/**
		 * Nome della colonna che riporta il numero di operatori richiesti per
		 * il servizio.
		 */
		public static final String COLUMN_NAME_USERS_NUMB = "users_numb";
		/**
		 * Indice della colonna USERS_NUMB a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_USERS_NUMB = COLUMN_INDEX_ID + 11;
		/**
		 * Nome della colonna che riporta il primo valore del servizio se non
		 * codificato.
		 */
		public static final String COLUMN_NAME_RESULT_1 = "result_1";
		/**
		 * Indice della colonna RESULT_1 a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULT_1 = COLUMN_INDEX_ID + 12;
		/**
		 * Nome della colonna che riporta il secondo valore del servizio se non
		 * codificato.
		 */
		public static final String COLUMN_NAME_RESULT_2 = "result_2";
		/**
		 * Indice della colonna RESULT_2 a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RESULT_2 = COLUMN_INDEX_ID + 13;
		/**
		 * Nome della colonna che riporta il primo valore del servizio se
		 * codificato.
		 */
		public static final String COLUMN_NAME_CODIFIED_RESULT = "codified_result";
		/**
		 * Indice della colonna CODIFIED_RESULT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODIFIED_RESULT = COLUMN_INDEX_ID + 14;
		/**
		 * Nome della colonna che riporta il valore dell'eventuale codifica del
		 * campo.
		 */
		public static final String COLUMN_NAME_CODIFIED_RESULT_CODE = "codified_result_code";
		/**
		 * Indice della colonna CODIFIED_RESULT_CODE a partire dalla colonna
		 * _id.
		 */
		public static final int COLUMN_INDEX_CODIFIED_RESULT_CODE = COLUMN_INDEX_ID + 15;
		/**
		 * Nome della colonna che riporta le eventuali note aggiuntive.
		 */
		public static final String COLUMN_NAME_NOTES = "notes";
		/**
		 * Indice della colonna NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NOTES = COLUMN_INDEX_ID + 16;
		/**
		 * Nome della colonna che riporta le eventuali note aggiuntive per
		 * servizi non svolti.
		 */
		public static final String COLUMN_NAME_UNDONE_NOTES = "undone_notes";
		/**
		 * Indice della colonna UNDONE_NOTES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_UNDONE_NOTES = COLUMN_INDEX_ID + 17;
		/**
		 * Nome della colonna che riporta nominativo dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_NAME = "guest_name";
		/**
		 * Indice della colonna GUEST_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_NAME = COLUMN_INDEX_ID + 18;
		/**
		 * Nome della colonna che riporta il cognome dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_SURNAME = "guest_surname";
		/**
		 * Indice della colonna GUEST_SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_SURNAME = COLUMN_INDEX_ID + 19;
		/**
		 * Nome della colonna che riporta la descrizione del letto dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_BED_DESCR = "guest_bed_descr";
		/**
		 * Indice della colonna GUEST_BED_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_BED_DESCR = COLUMN_INDEX_ID + 20;
		/**
		 * Nome della colonna che riporta l'ordinamento per la descrizione del
		 * letto dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_BED_ORDER = "guest_bed_order";
		/**
		 * Indice della colonna GUEST_BED_ORDER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_BED_ORDER = COLUMN_INDEX_ID + 21;
		/**
		 * Nome della colonna che riporta la zona di appartenenza dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_ZONE = "guest_zone";
		/**
		 * Indice della colonna GUEST_ZONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_ZONE = COLUMN_INDEX_ID + 22;
		/**
		 * Nome della colonna che riporta il nome dell'operatore.
		 */
		public static final String COLUMN_NAME_RIA_NAME = "ria_name";
		/**
		 * Indice della colonna RIA_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA_NAME = COLUMN_INDEX_ID + 23;
		/**
		 * Nome della colonna che riporta il cognome dell'operatore.
		 */
		public static final String COLUMN_NAME_RIA_SURNAME = "ria_surname";
		/**
		 * Indice della colonna RIA_SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA_SURNAME = COLUMN_INDEX_ID + 24;
		/**
		 * Nome della colonna che riporta il nome del secondo operatore.
		 */
		public static final String COLUMN_NAME_RIA1_NAME = "ria1_name";
		/**
		 * Indice della colonna RIA1_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA1_NAME = COLUMN_INDEX_ID + 25;
		/**
		 * Nome della colonna che riporta il cognome del secondo operatore.
		 */
		public static final String COLUMN_NAME_RIA1_SURNAME = "ria1_surname";
		/**
		 * Indice della colonna RIA1_SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA1_SURNAME = COLUMN_INDEX_ID + 26;
		/**
		 * Ordinamento per Ospite.
		 */
		public static final int SORT_ORDER_GUEST_NAME = 0;
		/**
		 * Ordinamento per letto dell'Ospite.
		 */
		public static final int SORT_ORDER_GUEST_BED = 1;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s ASC", VIEW_NAME,
				COLUMN_NAME_TIME, COLUMN_NAME_DESCR, COLUMN_NAME_GUEST_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Diario semplificata.
	 * 
	 */
	public static final class CompactDiaryEntries implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactDiaryEntries() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_diary_entries";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Indice della colonna key a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_KEY = 1;
		/**
		 * Nome della colonna che riporta il codice dell'operatore che ha
		 * effettuato la registrazione.
		 */
		public static final String COLUMN_NAME_TXT = "txt";
		/**
		 * Indice della colonna TXT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TXT = OssItem.COLUMN_INDEX_KEY + 1;
		/**
		 * Nome della colonna che riporta il codice dell'Ospite riferito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il codice dell'operatore di riferimento.
		 */
		public static final String COLUMN_NAME_RIA = "ria";
		/**
		 * Indice della colonna RIA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta il nome dell'operatore di riferimento.
		 */
		public static final String COLUMN_NAME_RIA_NAME = "ria_name";
		/**
		 * Indice della colonna RIA_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIA_NAME = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Nome della colonna che riporta il valore del campo.
		 */
		public static final String COLUMN_NAME_TEXT_CONTENT = "text_content";
		/**
		 * Indice della colonna TEXT_CONTENT a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TEXT_CONTENT = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Nome della colonna che riporta la data della registrazione.
		 */
		public static final String COLUMN_NAME_DATE = "date";
		/**
		 * Indice della colonna DATE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DATE = OssItem.COLUMN_INDEX_KEY + 7;
		/**
		 * Nome della colonna che riporta quante sono le persone che non hanno
		 * letto la registrazione.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_UNREAD = "recipients_unread";
		/**
		 * Indice della colonna RECIPIENTS_UNREAD a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_UNREAD = OssItem.COLUMN_INDEX_KEY + 8;
		/**
		 * Nome della colonna che riporta quante sono le persone che hanno letto
		 * la registrazione.
		 */
		public static final String COLUMN_NAME_RECIPIENTS_READ = "recipients_read";
		/**
		 * Indice della colonna RECIPIENTS_READ a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RECIPIENTS_READ = OssItem.COLUMN_INDEX_KEY + 9;
		/**
		 * Referenza di profilo.
		 */
		public static final String COLUMN_NAME_REL = "rel";
		/**
		 * Indice della colonna REL a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_REL = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta il nominativo dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_NAME = "guest_name";
		/**
		 * Indice della colonna GUEST_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_NAME = OssItem.COLUMN_INDEX_KEY + 10;
		/**
		 * Nome della colonna che riporta la zona dell'Ospite.
		 */
		public static final String COLUMN_NAME_GUEST_ZONE = "guest_zone";
		/**
		 * Indice della colonna GUEST_ZONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_ZONE = OssItem.COLUMN_INDEX_KEY + 11;
		/**
		 * Nome della colonna che riporta il profilo della registrazione.
		 */
		public static final String COLUMN_NAME_PROFILE = "profile";
		/**
		 * Indice della colonna PROFILE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_PROFILE = OssItem.COLUMN_INDEX_KEY + 12;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC, %1$s.%3$s ASC, %1$s.%4$s ASC", VIEW_NAME,
				COLUMN_NAME_DATE, COLUMN_NAME_RIA_NAME, COLUMN_NAME_GUEST_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Tabella Tipi Pasti semplificata.
	 * 
	 */
	public static final class CompactMealTypes implements BaseColumns {
		/**
		 * Posizione per tutti i tipi di pasto.
		 */
		public static final int POSITION_ALL_MEAL_TYPES = -1;
		/**
		 * Tipo di gestione per tutti i tipi di pasto.
		 */
		public static final int CGE_ALL_MEAL_TYPES = 0;
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactMealTypes() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_meal_types";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che riporta il codice del tipo di pasto.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta la descrizione del tipo di pasto.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = COLUMN_INDEX_ID + 2;
		/**
		 * Nome della colonna che riporta l'ordine di visualizzazione del tipo
		 * di pasto.
		 */
		public static final String COLUMN_NAME_POSITION = "position";
		/**
		 * Indice della colonna POSITION a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_POSITION = COLUMN_INDEX_ID + 3;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", VIEW_NAME, COLUMN_NAME_POSITION,
				COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Pasti semplificata.
	 * 
	 */
	public static final class CompactMeals implements BaseColumns {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactMeals() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_meals";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che riporta il codice RIA del pasto.
		 */
		public static final String COLUMN_NAME_ATR = "atr";
		/**
		 * Indice della colonna ATR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ATR = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta il codice Assistito del pasto.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = COLUMN_INDEX_ID + 2;
		/**
		 * Nome della colonna che riporta il codice del tipo di pasto del pasto.
		 */
		public static final String COLUMN_NAME_CGE = "cge";
		/**
		 * Indice della colonna CGE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CGE = COLUMN_INDEX_ID + 3;
		/**
		 * Nome della colonna che riporta gli alimenti graditi.
		 */
		public static final String COLUMN_NAME_LIKES = "likes";
		/**
		 * Indice della colonna LIKES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_LIKES = COLUMN_INDEX_ID + 4;
		/**
		 * Nome della colonna che riporta il nome dell'Assistito.
		 */
		public static final String COLUMN_NAME_GUEST_NAME = "guest_name";
		/**
		 * Indice della colonna GUEST_NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_GUEST_NAME = COLUMN_INDEX_ID + 5;
		/**
		 * Nome della colonna che riporta la descrizione del tipo di pasto.
		 */
		public static final String COLUMN_NAME_MEAL_TYPE_DESCR = "meal_type_descr";
		/**
		 * Indice della colonna MEAL_TYPE_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_MEAL_TYPE_DESCR = COLUMN_INDEX_ID + 6;
		/**
		 * Nome della colonna che riporta la posizione del tipo di pasto.
		 */
		public static final String COLUMN_NAME_MEAL_TYPE_POSITION = "meal_type_position";
		/**
		 * Indice della colonna MEAL_TYPE_POSITION a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_MEAL_TYPE_POSITION = COLUMN_INDEX_ID + 7;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC", VIEW_NAME, COLUMN_NAME_MEAL_TYPE_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Ospiti semplificata.
	 * 
	 */
	public static final class CompactGuests implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactGuests() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_guests";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Indice della colonna key a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_KEY = 1;
		/**
		 * Nome della colonna che riporta il codice anagrafico dell'Ospite.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_KEY + 1;
		/**
		 * Nome della colonna che riporta il nome dell'Ospite.
		 */
		public static final String COLUMN_NAME_NAME = "name";
		/**
		 * Indice della colonna NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NAME = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta il cognome dell'Ospite.
		 */
		public static final String COLUMN_NAME_SURNAME = "surname";
		/**
		 * Indice della colonna SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SURNAME = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta la descrizione della zona dell'Ospite.
		 */
		public static final String COLUMN_NAME_ZONE_DESCR = "zone_descr";
		/**
		 * Indice della colonna ZONE_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ZONE_DESCR = OssItem.COLUMN_INDEX_KEY + 10;
		/**
		 * Nome della colonna che riporta la descrizione del letto dell'Ospite.
		 */
		public static final String COLUMN_NAME_BED_DESCR = "bed_descr";
		/**
		 * Indice della colonna BED_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BED_DESCR = OssItem.COLUMN_INDEX_KEY + 9;
		/**
		 * Nome della colonna che riporta il Codice Fiscale dell'Ospite.
		 */
		public static final String COLUMN_NAME_CF = "cf";
		/**
		 * Indice della colonna CF a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CF = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il sesso dell'Ospite.
		 */
		public static final String COLUMN_NAME_SEX = "sex";
		/**
		 * Indice della colonna SEX a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SEX = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Nome della colonna che riporta la città di nascita dell'Ospite.
		 */
		public static final String COLUMN_NAME_TOWN = "town";
		/**
		 * Indice della colonna TOWN a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TOWN = OssItem.COLUMN_INDEX_KEY + 7;
		/**
		 * Nome della colonna che riporta il Medico di riferimento dell'Ospite.
		 */
		public static final String COLUMN_NAME_DOCTOR = "doctor";
		/**
		 * Indice della colonna DOCTOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DOCTOR = OssItem.COLUMN_INDEX_KEY + 8;
		/**
		 * Nome della colonna che riporta la data di nascita dell'Ospite.
		 */
		public static final String COLUMN_NAME_BIRTHDAY = "birthday";
		/**
		 * Indice della colonna BIRTHDAY a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BIRTHDAY = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", VIEW_NAME,
				COLUMN_NAME_SURNAME, COLUMN_NAME_NAME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Ospiti con conteggio dei servizi da svolgere.
	 * 
	 */
	public static final class CompactGuestsCountTodoServices implements OssItem {
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private CompactGuestsCountTodoServices() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "compact_guests_count_todo_services";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Indice della colonna key a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_KEY = 1;
		/**
		 * Nome della colonna che riporta il codice RIC dell'Ospite.
		 */
		public static final String COLUMN_NAME_RIC = "ric";
		/**
		 * Indice della colonna RIC a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_RIC = OssItem.COLUMN_INDEX_KEY + 2;
		/**
		 * Nome della colonna che riporta il codice dell'Assistito.
		 */
		public static final String COLUMN_NAME_ANA = "ana";
		/**
		 * Indice della colonna ANA a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ANA = OssItem.COLUMN_INDEX_KEY + 1;
		/**
		 * Nome della colonna che riporta il nome dell'Ospite.
		 */
		public static final String COLUMN_NAME_NAME = "name";
		/**
		 * Indice della colonna NAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_NAME = OssItem.COLUMN_INDEX_KEY + 3;
		/**
		 * Nome della colonna che riporta il cognome dell'Ospite.
		 */
		public static final String COLUMN_NAME_SURNAME = "surname";
		/**
		 * Indice della colonna SURNAME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_SURNAME = OssItem.COLUMN_INDEX_KEY + 4;
		/**
		 * Nome della colonna che riporta la descrizione del letto dell'Ospite.
		 */
		public static final String COLUMN_NAME_BED_DESCR = "bed_descr";
		/**
		 * Indice della colonna BED_DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BED_DESCR = OssItem.COLUMN_INDEX_KEY + 5;
		/**
		 * Nome della colonna che riporta l'ordinamento del letto dell'Ospite.
		 */
		public static final String COLUMN_NAME_BED_ORDER = "bed_order";
		/**
		 * Indice della colonna BED_ORDER a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_BED_ORDER = OssItem.COLUMN_INDEX_KEY + 6;
		/**
		 * Nome della colonna che riporta la zona dell'Ospite.
		 */
		public static final String COLUMN_NAME_ZONE = "zone";
		/**
		 * Indice della colonna ZONE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_ZONE = OssItem.COLUMN_INDEX_KEY + 7;
		/**
		 * Nome della colonna che riporta l'identificativo del periodo.
		 */
		public static final String COLUMN_NAME_TIME_PERIOD_ID = "time_period_id";
		/**
		 * Indice della colonna TIME_PERIOD_ID a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TIME_PERIOD_ID = OssItem.COLUMN_INDEX_KEY + 8;
		/**
		 * Nome della colonna che riporta il numero di servizi da svolgere.
		 */
		public static final String COLUMN_NAME_TODO_SERVICES = "todo_services";
		/**
		 * Indice della colonna TODO_SERVICES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TODO_SERVICES = OssItem.COLUMN_INDEX_KEY + 9;
		/**
		 * Nome della colonna che riporta il numero totale di servizi.
		 */
		public static final String COLUMN_NAME_TOT_SERVICES = "tot_services";
		/**
		 * Indice della colonna TOT_SERVICES a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TOT_SERVICES = OssItem.COLUMN_INDEX_KEY + 10;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC, %1$s.%4$s ASC", VIEW_NAME,
				COLUMN_NAME_SURNAME, COLUMN_NAME_NAME, COLUMN_NAME_TIME_PERIOD_ID);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Zone.
	 * 
	 */
	public static final class TZones implements BaseColumns {
		/**
		 * Codice per tutte le zone.
		 */
		public static final int CST_ALL_ZONES = 0;
		/**
		 * Tipo che identifica tutte le zone.
		 */
		public static final String TYPE_ALL_ZONES = "A";
		/**
		 * Tipo che identifica una zona.
		 */
		public static final String TYPE_ZONE = "N";
		/**
		 * Tipo che identifica una zona di appartenenza.
		 */
		public static final String TYPE_ZONE_GROUP = "G";
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private TZones() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "t_zones";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna CST della zona.
		 */
		public static final String COLUMN_NAME_CST = "cst";
		/**
		 * Indice della colonna CST a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CST = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta il tipo di zona.
		 */
		public static final String COLUMN_NAME_TYPE = "type";
		/**
		 * Indice della colonna TYPE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TYPE = COLUMN_INDEX_ID + 2;
		/**
		 * Nome della colonna che riporta il codice della zona.
		 */
		public static final String COLUMN_NAME_CODE = "code";
		/**
		 * Indice della colonna CODE a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_CODE = COLUMN_INDEX_ID + 3;
		/**
		 * Nome della colonna che riporta la descrizione della zona.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = COLUMN_INDEX_ID + 4;
		/**
		 * Nome della colonna che riporta il codice colore della zona.
		 */
		public static final String COLUMN_NAME_COLOR = "color";
		/**
		 * Indice della colonna COLOR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_COLOR = COLUMN_INDEX_ID + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s ASC, %1$s.%3$s ASC", VIEW_NAME, COLUMN_NAME_TYPE,
				COLUMN_NAME_DESCR);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
	/**
	 * Vista Periodi Temporali.
	 * 
	 */
	public static final class TimePeriods implements BaseColumns {
		/**
		 * Valore che identifica un periodo corrispondente ad un turno.
		 */
		public static final String FLAG_IS_TURN = "Y";
		/**
		 * Identificativo per nessun periodo.
		 */
		public static final long TIME_PERIOD_ID_NO_PERIOD = Long.MAX_VALUE;
		/**
		 * Identificativo del periodo ieri.
		 */
		public static final long TIME_PERIOD_ID_YESTERDAY = Long.MAX_VALUE - 1;
		/**
		 * Identificativo del periodo oggi.
		 */
		public static final long TIME_PERIOD_ID_TODAY = Long.MAX_VALUE - 2;
		/**
		 * Identificativo del periodo domani.
		 */
		public static final long TIME_PERIOD_ID_TOMORROW = Long.MAX_VALUE - 3;
		/**
		 * Identificativo del periodo di una settimana.
		 */
		public static final long TIME_PERIOD_ID_ONE_WEEK = Long.MAX_VALUE - 4;
		/**
		 * Identificativo del periodo di due settimane.
		 */
		public static final long TIME_PERIOD_ID_TWO_WEEKS = Long.MAX_VALUE - 5;
		/**
		 * Identificativo del periodo di tre settimane.
		 */
		public static final long TIME_PERIOD_ID_THREE_WEEKS = Long.MAX_VALUE - 6;
		/**
		 * Identificativo del periodo di quattro settimane.
		 */
		public static final long TIME_PERIOD_ID_FOUR_WEEKS = Long.MAX_VALUE - 7;
		/**
		 * Impedisco l'istanziazione della classe.
		 */
		private TimePeriods() {
		}
		/**
		 * Mnemonico della vista.
		 */
		public static final String VIEW_NAME = "time_periods";
		/**
		 * Indice della colonna _id.
		 */
		public static final int COLUMN_INDEX_ID = 0;
		/**
		 * Nome della colonna che riporta la descrizione del periodo.
		 */
		public static final String COLUMN_NAME_DESCR = "descr";
		/**
		 * Indice della colonna DESCR a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_DESCR = COLUMN_INDEX_ID + 1;
		/**
		 * Nome della colonna che riporta l'inizio del periodo.
		 */
		public static final String COLUMN_NAME_FROM_TIME = "from_time";
		/**
		 * Indice della colonna FROM_TIME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_FROM_TIME = COLUMN_INDEX_ID + 2;
		/**
		 * Nome della colonna che riporta il termine del periodo.
		 */
		public static final String COLUMN_NAME_TO_TIME = "to_time";
		/**
		 * Indice della colonna TO_TIME a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_TO_TIME = COLUMN_INDEX_ID + 3;
		/**
		 * Nome della colonna che indica se il periodo corrisponde ad un turno.
		 */
		public static final String COLUMN_NAME_IS_TURN = "is_turn";
		/**
		 * Indice della colonna IS_TURN a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_IS_TURN = COLUMN_INDEX_ID + 4;
		/**
		 * Nome della colonna IS_FOR_ENDPOINTS.
		 */
		public static final String COLUMN_NAME_IS_FOR_ENDPOINTS = "is_for_endpoints";
		/**
		 * Indice della colonna IS_FOR_ENDPOINTS a partire dalla colonna _id.
		 */
		public static final int COLUMN_INDEX_IS_FOR_ENDPOINTS = COLUMN_INDEX_ID + 5;
		/**
		 * Ordinamento di default nel caso in cui non fosse specificato.
		 */
		public static final String DEFAULT_SORT_ORDER = String.format(
				"%1$s.%2$s DESC, %1$s.%3$s ASC, %1$s.%4$s ASC", VIEW_NAME,
				COLUMN_NAME_IS_TURN, COLUMN_NAME_FROM_TIME, COLUMN_NAME_TO_TIME);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_URI = VIEW_NAME;
		/**
		 * Content URI.
		 */
		public static final Uri CONTENT_URI = getContentUriForTable(PATTERN_CONTENT_URI);
		/**
		 * Mnemonico per l'identificazione della vista al suo interno.
		 */
		public static final String PATTERN_CONTENT_ID_URI = PATTERN_CONTENT_URI
				+ ID_PATTERN;
		/**
		 * Content item type.
		 */
		public static final String CONTENT_ITEM_TYPE = getContentItemType(VIEW_NAME);
		/**
		 * Content type.
		 */
		public static final String CONTENT_DIR_TYPE = getContentType(VIEW_NAME);
	}
}
