package it.galnolix.android.osscart.ossdiary;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssFormatter;
import it.galnolix.sync.SyncItemState;

/**
 * Routine di registrazione di entry del diario.
 * <p>
 * Queste funzioni si inseriscono in un processo di edit "locale" dei dati. <br>
 * Per questo sono previste le variazioni dei campi di sincronizzazione sulle
 * tabelle in DB Content Provider.
 */
public class DiaryRegistrationUtils {

    private DiaryRegistrationUtils() {}
  
  /**
   * Crea una nuova entry del diario
   * @param context Context
   * @param guestInfo {@link GuestInfo}
   * @param diaryEntryInfo {@link DiaryEntryInfo}
   * @throws NullPointerException {@link OssCartUser}
   */
  public static void createDiaryEntry(Context context, GuestInfo guestInfo, DiaryEntryInfo diaryEntryInfo)
    throws NullPointerException {
    // -1 means the entry is not linked to a service, and it is stored as SQL NULL in service_id.
    createDiaryEntry(context, guestInfo, diaryEntryInfo, -1);
  }

  /**
   * Crea una nuova entry del diario
   * @param context Context
   * @param guestInfo {@link GuestInfo}
   * @param diaryEntryInfo {@link DiaryEntryInfo}
   * @param serviceId long, -1 se la entry non è collegata a un servizio
   * @throws NullPointerException {@link OssCartUser}
   */
  public static void createDiaryEntry(Context context, GuestInfo guestInfo, DiaryEntryInfo diaryEntryInfo, long serviceId)
      throws NullPointerException {
    // The active user is dereferenced without a check, so with no active user this throws the
    // declared NullPointerException before anything is inserted.
    OssCartUser activeOperator = OssCartContext.getInstance().getActiveUser();
    ContentValues cv = new ContentValues(12);
    cv.put("key", "NK");
    cv.put("sync_status", SyncItemState.NEW.getCode());  // non sincronizzato
    cv.putNull("txt");
    cv.put("ana", guestInfo.mAna);
    cv.put("ria", activeOperator.mRia);
    cv.put("rel", OssCartUtils.getInstance().getActiveOperatorProfileRel());
    cv.put("ria_name", activeOperator.toString());
    cv.put("text_content", diaryEntryInfo.mText);
    // The creation time is the device clock at insert time. Nothing in diaryEntryInfo is used for
    // the date.
    cv.put("date", System.currentTimeMillis());
    // Both recipient lists start null. deleteDiaryEntryByServiceId removes only rows where both
    // are still null.
    cv.putNull("recipients_unread");
    cv.putNull("recipients_read");
    if (serviceId == -1L) {
      cv.putNull("service_id");
    } else {
      cv.put("service_id", serviceId);
    }
    context.getContentResolver().insert(OssDatabase.DiaryEntries.CONTENT_URI, cv);
  }


  /**
   * <p>Aggiorna i contenuti "mutabili" dell'entry del diario
   * @param context Context
   * @param diaryEntryInfo {@link DiaryEntryInfo}
   */
  public static void updateDiaryEntry(Context context, DiaryEntryInfo diaryEntryInfo) {
    ContentValues cv = new ContentValues(2);
    // Only the text and the sync status are written. diaryEntryInfo.mId must be the local row id,
    // since it is appended to the content URI.
    cv.put("sync_status", SyncItemState.UPDATED.getCode());
    cv.put("text_content", diaryEntryInfo.mText);
    Uri entryUri = ContentUris.withAppendedId(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntryInfo.mId);
    context.getContentResolver().update(entryUri, cv, null, null);
  }

  /**
   * <p>Cancellazione logica dell'entry del diario.
   * @param context Context
   * @param diaryEntryInfo {@link DiaryEntryInfo}
   */
  public static void deleteDiaryEntry(Context context, DiaryEntryInfo diaryEntryInfo) {
    Uri entryUri = ContentUris.withAppendedId(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntryInfo.mId);
    // Il parametro di selezione richiede al content provider la cancellazione logica
    context.getContentResolver().delete(entryUri, null, new String[] {"ALLOW_LOGIC_DELETION"});
  }

  /**
   * <p>Cancellazione fisica di eventuali entry locali di diario collegate al service con id {@code serviceId}
   * @param context Context
   * @param serviceId long ID locale di servizio
   * @return numero di record cancellati
   */
  public static int deleteDiaryEntryByServiceId(Context context, long serviceId) {
    // The selection is built by concatenating the long value, so no quoting is needed. This is a
    // physical delete. Example: serviceId 42 gives "service_id=42 AND recipients_read IS NULL AND
    // recipients_unread IS NULL".
    return context.getContentResolver().delete(OssDatabase.DiaryEntries.CONTENT_URI,
      "service_id"
      + "="
      + serviceId
      + " AND "
      + "recipients_read"
      + " IS NULL AND "
      + "recipients_unread"
      + " IS NULL", null);
  }

  /**
   * <p>Funzione di utilità per impostare nell'entry del diario la RIA dell'operatore specificato nel set
   * dei destinatari LETTI, rimuovendola dal set dei NON LETTI.
   * @param context {@link Context}
   * @param ria {@code int} L'identificativo numerico RIA dell'operatore che ha appena letto la entry del diario
   * @param diaryEntryInfo {@link DiaryEntryInfo }
   * @return L'entry del diario in input, aggiornata con la RIA marcata come letta.
   */
  public static DiaryEntryInfo setReadDiaryEntry(Context context, int ria,
                                                 DiaryEntryInfo diaryEntryInfo) {

    OssFormatter formatter = OssFormatter.getInstance(context);

    String lvoRead;               // lvo LETTO
    String currentListOfReaders;  // stato attuale - set di input
    // The formatted form of ria, not the raw int, is what gets added to and removed from both list
    // strings.
    String formattedRia = formatter.formatRecipient(ria);

    currentListOfReaders = diaryEntryInfo.mRead;
    lvoRead = formatter.addRecipient(formattedRia, currentListOfReaders);

    String lvoUnead;        // lvo NON LETTO
    currentListOfReaders = diaryEntryInfo.mUnread;
    lvoUnead = formatter.removeRecipient(formattedRia, currentListOfReaders);


    // Se ci sono cambiamenti in data di input modifico il db e riaggiorno la struttura dati
    if(!TextUtils.equals(lvoRead, diaryEntryInfo.mRead) || !TextUtils.equals(lvoUnead, diaryEntryInfo.mUnread)) {
      // An entry not yet persisted changes only in memory.
      if(diaryEntryInfo.mIsPersistedInDb) {
        updateDiaryEntryRecipients(context, diaryEntryInfo.mId, lvoRead, lvoUnead);
      }
      // The fields are updated after the comparison and the DB write, which both need the old
      // values. The returned object is the same instance passed in.
      diaryEntryInfo.mUnread = lvoUnead;
      diaryEntryInfo.mRead = lvoRead;
    }

    return diaryEntryInfo;
  }


  /**
   * <p>Funzione di utilità per impostare nell'entry del diario la RIA dell'operatore tra i destinatari NON LETTI.
   * <p>Versione speculare a {@link #setReadDiaryEntry(Context, int, DiaryEntryInfo)}
   * @param context {@link Context}
   * @param ria operatore che non ha letto il messaggio
   * @param diaryEntryInfo {@link DiaryEntryInfo }
   * @return Entry del diario con almeno l'operatore tra i non letti
   */
  public static DiaryEntryInfo setUnreadDiaryEntry(Context context, int ria, DiaryEntryInfo diaryEntryInfo) {
    OssFormatter formatter = OssFormatter.getInstance(context);

    String lvoRead;
    String currentListOfReaders;
    String formattedRia = formatter.formatRecipient(ria);

    final String sInRead = diaryEntryInfo.mRead;
    currentListOfReaders = sInRead;
    lvoRead = formatter.removeRecipient(formattedRia, currentListOfReaders);

    String lvoUnead;
    lvoUnead = diaryEntryInfo.mUnread;
    currentListOfReaders = lvoUnead;
    lvoUnead = formatter.addRecipient(formattedRia, currentListOfReaders);

    // This mirrors setReadDiaryEntry: the DB is written only on a real change, and only for
    // persisted entries.
    if(!TextUtils.equals(lvoRead, diaryEntryInfo.mRead) || !TextUtils.equals(lvoUnead, diaryEntryInfo.mUnread)) {
      if(diaryEntryInfo.mIsPersistedInDb) {
        updateDiaryEntryRecipients(context, diaryEntryInfo.mId, lvoRead, lvoUnead);
      }
      diaryEntryInfo.mUnread = lvoUnead;
      diaryEntryInfo.mRead = lvoRead;
    }

    return diaryEntryInfo;
  }

  /**
   * Aggiorna le liste di letture della nota nella tabella in DB
   *
   * @param context        Context
   * @param id             L'identificativo locale
   * @param sRecipientRead lista aggiornata dei lettori
   * @param sRecipientUnread lista aggiornata dei non lettori
   */
  private static void updateDiaryEntryRecipients(Context context, long id,
                                                 String sRecipientRead, String sRecipientUnread) {

    // Any recipient change also marks the row UPDATED. Both lists are written even when only one
    // of them changed.
    ContentValues cv = new ContentValues(3);
    cv.put("sync_status", SyncItemState.UPDATED.getCode());
    cv.put("recipients_unread", sRecipientUnread);
    cv.put("recipients_read", sRecipientRead);

    Uri entryUri = ContentUris.withAppendedId(OssDatabase.DiaryEntries.CONTENT_URI, id);
    context.getContentResolver().update(entryUri, cv, null, null);
  }

}
