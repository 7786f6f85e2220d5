package it.galnolix.android.osscart.services;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;
import it.galnolix.android.osscart.model.builders.MealHowEatDataBuilder;
import it.galnolix.android.osscart.model.builders.MealWhereEatDataBuilder;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.oss.OssMaintenance;
import it.galnolix.sync.oss.OssMeal;
import it.galnolix.sync.oss.OssMealHowEat;
import it.galnolix.sync.oss.OssMealType;
import it.galnolix.sync.oss.OssMealWhereEat;
import it.galnolix.sync.oss.OssNews;
import it.galnolix.sync.oss.OssPhoneReferences;
import it.galnolix.sync.oss.OssScale;
import it.galnolix.sync.oss.OssScaleAnswer;
import it.galnolix.sync.oss.OssScaleObservation;
import it.galnolix.sync.oss.OssScaleQuestion;
import it.galnolix.sync.oss.OssScaleType;
import it.galnolix.sync.oss.OssSecurityMeasure;
import it.galnolix.sync.oss.OssService;
import it.galnolix.sync.oss.OssServiceResult;
import it.galnolix.sync.oss.OssServiceType;
import java.util.ArrayList;
import java.util.List;

/**
 * Converte i dati dal locale a oggetti SyncItem per l'invio web.
 */
public class JsonSerializer
{
    /**
     * Interface functional per il mapping di dati da eseguire solo se lo stato dell'item non è
     * SYNCHRONIZED
     * @param <TFrom> Tipo di partenza
     * @param <TTo> Tipo di destinazione
     */
    private interface DataMapper<TFrom, TTo>
    {
        /**
         * The first parameter is the target and the second the source. In setDataToSerialize the
         * mapper is DataMapper<TItem, TEntity>, so the parameters resolve to (entity, item), the
         * same order as fillMealHowEatSyncItem.
         */
        void map(TTo dataTo, TFrom dataFrom);
    }

    private final Context mContext;
    private static LogManager sLog;

    /**
     * Recupera i dati delle manutenzioni
     * @param whereClause Clausola di query
     * @return Lista dei dati delle manutenzioni
     */
    private List<OssMaintenance> getClientMaintenances(String whereClause)
    {
        List<OssMaintenance> messages = new ArrayList<>();

        // A null projection returns every column, so the positional indexes below depend on the
        // provider's column order. Column 1 is the key, column 2 the sync status code, and the
        // payload starts at column 3.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Maintenances.CONTENT_URI,
                null, whereClause, null, null);

        // ContentResolver.query can return null; in that case an empty list is returned.
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssMaintenance message = new OssMaintenance();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                // Synchronized rows are still added with key and state only, so the list reports
                // them without their payload.
                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    // Column 0 is sent as client id only when the key is exactly "NK"; any other
                    // key leaves the client id unset.
                    if ("NK".equals(message.getKey()))
                        message.setClientId(cursor.getLong(0));

                    message.setTxt(cursor.getInt(3));
                    message.setRia(cursor.getInt(4));
                    message.setRiaName(cursor.getString(5));
                    message.setTextContent(cursor.getString(6));
                    message.setDate(cursor.getLong(7));
                    message.setRecipientsUnread(cursor.getString(8));
                    message.setRecipientsRead(cursor.getString(9));
                }

                messages.add(message);
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }

        return messages;
    }

    /**
     * Recupera i dati dei pasti
     * @param whereClause Clausola di query
     * @return Lista dei dati dei pasti
     */
    private List<OssMeal> getClientMeals(String whereClause)
    {
        List<OssMeal> meals = new ArrayList<>();

        // Same column layout rule as the maintenances: 1 key, 2 state, payload from 3.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Meals.CONTENT_URI, null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssMeal meal = new OssMeal();
                meal.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                meal.setSyncState(state);

                // Like/dislike and alcohol values are copied only for non-synchronized meals.
                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    meal.setAtr(cursor.getInt(3));
                    meal.setAna(cursor.getInt(4));
                    meal.setCge(cursor.getInt(5));
                    meal.setLikes(cursor.getString(6));
                    meal.setDislikes(cursor.getString(7));
                    meal.setUseAlcohol(cursor.getString(8));
                }

                meals.add(meal);
            }
            cursor.close();
        }

        return meals;
    }

    /**
     * Converte i dati della lista da entité a Sync Items
     * @param logMessage Messaggio di log
     * @param entities Lista di entité da convertire
     * @param itemConstructor Costruttore degli item della lista finale
     * @param mapper Mapper che converte dagli entité ai sync item
     * @param messageSetter Setter dei messaggi da inviare
     * @param <TItem> Item della lista finale
     * @param <TEntity> Entità della lista iniziale
     * @return Lista dei sync items convertiti
     */
    private <TItem extends SyncItem, TEntity extends BaseEntity> List<TItem> setDataToSerialize(
            String logMessage, List<TEntity> entities, Supplier<TItem> itemConstructor,
            DataMapper<TItem, TEntity> mapper, Consumer<List<TItem>> messageSetter)
    {
        // The output keeps the input order and has exactly one item per entity, synchronized or
        // not.
        List<TItem> items = new ArrayList<>();
        for (TEntity entity : entities)
        {
            TItem item = itemConstructor.get();
            item.setKey(entity.getKey());
            // The sync state comes from the entity's stored status code, using the same rule as
            // the cursor-based getters.
            SyncItemState state = SyncItemState.getStateFromCode(entity.getSyncStatus());
            item.setSyncState(state);

            // The mapper runs only for items that are not SYNCHRONIZED. Synchronized entities
            // still produce an item, but it carries only key and state.
            if (!SyncItemState.SYNCHRONIZED.equals(state))
                mapper.map(entity, item);
            items.add(item);
        }
        // Logs the label and the item count, for example "MealHowEat: 3", and logs "label: 0" for
        // an empty input list. It uses the static sLog, which must be set before this method runs.
        sLog.logEvent(logMessage + ": " + items.size(), 0);
        // The setter receives the same list instance that is returned, so a change made through
        // either reference is visible through the other.
        messageSetter.accept(items);
        return items;
    }

    /**
     * Esegue il map dei dati di un oggetto di MealHowEat ai dati di un sync item
     * @param entity Entité da cui convertire
     * @param item Sync item contenente i dati convertiti
     */
    public void fillMealHowEatSyncItem(MealHowEatEntity entity, OssMealHowEat item)
    {
        item.setAtr(entity.getAtr());
        item.setAna(entity.getAna());
        item.setDescr(entity.getDescr());
        item.setNotes(entity.getNotes());
        item.setUntil(entity.getUntil());
    }

    /**
     * Recupera i dati di MealHowEat
     * @return Lista di MealHowEat da serializzare
     */
    private List<OssMealHowEat> getClientMealHowEat()
    {
        List<OssMealHowEat> messages = new ArrayList<>();
        // The entities come from the builder singleton, not from a ContentResolver query, so no
        // clause filters them and every stored row is converted.
        List<MealHowEatEntity> mealHowEatEntities = MealHowEatDataBuilder.getInstance().getAllMealHowEat();

        for (MealHowEatEntity mealHowEat : mealHowEatEntities)
        {
            OssMealHowEat message = new OssMealHowEat();
            message.setKey(mealHowEat.getKey());
            SyncItemState state = SyncItemState.getStateFromCode(mealHowEat.getSyncStatus());
            message.setSyncState(state);

            // This copies the same fields as fillMealHowEatSyncItem, so a new field has to be
            // added in both places.
            if (!SyncItemState.SYNCHRONIZED.equals(state))
            {
                message.setAtr(mealHowEat.getAtr());
                message.setAna(mealHowEat.getAna());
                message.setDescr(mealHowEat.getDescr());
                message.setNotes(mealHowEat.getNotes());
                message.setUntil(mealHowEat.getUntil());
            }

            messages.add(message);
        }

        return messages;
    }

    /**
     * Recupera i dati di MealType
     * @param selection Clausola di query
     * @return Lista di MealType da serializzare
     */
    private List<OssMealType> getClientMealTypes(String selection)
    {
        List<OssMealType> mealTypes = new ArrayList<>();

        // The selection goes to the provider as-is; a null selection returns every meal type.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.MealTypes.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssMealType message = new OssMealType();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCge(cursor.getInt(3));
                    message.setDescr(cursor.getString(4));
                    message.setPos(cursor.getInt(5));
                }

                mealTypes.add(message);
            }
            cursor.close();
        }

        return mealTypes;
    }
    /**
     * Recupera i dati di MealWhereEat
     * @return Lista di MealWhereEat da serializzare
     */
    private List<OssMealWhereEat> getClientMealWhereEat()
    {
        List<OssMealWhereEat> messages = new ArrayList<>();
        // Like MealHowEat, all rows come from the builder singleton without any filter.
        List<MealWhereEatEntity> mealWhereEatEntities = MealWhereEatDataBuilder.getInstance().getAllMealWhereEat();

        for (MealWhereEatEntity mealWhereEat : mealWhereEatEntities)
        {
            OssMealWhereEat message = new OssMealWhereEat();
            message.setKey(mealWhereEat.getKey());
            SyncItemState state = SyncItemState.getStateFromCode(mealWhereEat.getSyncStatus());
            message.setSyncState(state);

            // The same five fields as MealHowEat are copied, but from MealWhereEatEntity.
            if (!SyncItemState.SYNCHRONIZED.equals(state))
            {
                message.setAtr(mealWhereEat.getAtr());
                message.setAna(mealWhereEat.getAna());
                message.setDescr(mealWhereEat.getDescr());
                message.setNotes(mealWhereEat.getNotes());
                message.setUntil(mealWhereEat.getUntil());
            }

            messages.add(message);
        }

        return messages;
    }

    /**
     * Recupera i dati delle news
     * @param whereClause Clausola di query
     * @return Lista dei dati delle news
     */
    private List<OssNews> getClientNews(String whereClause)
    {
        List<OssNews> messages = new ArrayList<>();

        // The layout matches the maintenances cursor: key, state, then client id rule and payload
        // from column 3.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.News.CONTENT_URI,
                null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssNews message = new OssNews();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    // Column 0 becomes the client id only for the "NK" key, as in the
                    // maintenances.
                    if ("NK".equals(message.getKey()))
                        message.setClientId(cursor.getLong(0));

                    message.setTxt(cursor.getInt(3));
                    message.setRia(cursor.getInt(4));
                    message.setRiaName(cursor.getString(5));
                    message.setTextContent(cursor.getString(6));
                    message.setDate(cursor.getLong(7));
                    message.setRecipientsUnread(cursor.getString(8));
                    message.setRecipientsRead(cursor.getString(9));
                }

                messages.add(message);
            }
            cursor.close();
        }

        return messages;
    }

    /**
     * Recupera i riferimenti telefonici
     * @return Lista riferimenti telefonici da serializzare
     */
    private List<OssPhoneReferences> getPhoneReferences(String selection)
    {
        List<OssPhoneReferences> phoneReferences = new ArrayList<>();

        // Phone references have no client id rule; only key, state and four payload columns are
        // read.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.PhoneReferences.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssPhoneReferences message = new OssPhoneReferences();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setTel(cursor.getInt(3));
                    message.setAnaGuest(cursor.getInt(4));
                    message.setFirstname(cursor.getString(5));
                    message.setLastname(cursor.getString(6));
                }

                phoneReferences.add(message);
            }
            cursor.close();
        }

        return phoneReferences;
    }

    /**
     * Recupera i dati delle scale
     * @param whereClause Clausola di query
     * @return Lista dei dati delle scale
     */
    private List<OssScale> getClientScales(String whereClause)
    {
        List<OssScale> scales = new ArrayList<>();

        // Scale payload columns 3 to 9 are read by position; since and until are longs and result
        // is a double.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Scales.CONTENT_URI, null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScale scale = new OssScale();
                scale.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                scale.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    // Only items with the "NK" key carry column 0 as client id.
                    if ("NK".equals(scale.getKey()))
                        scale.setClientId(cursor.getLong(0));

                    scale.setAtr(cursor.getInt(3));
                    scale.setAts(cursor.getInt(4));
                    scale.setCge(cursor.getInt(5));
                    scale.setAna(cursor.getInt(6));
                    scale.setSince(cursor.getLong(7));
                    scale.setUntil(cursor.getLong(8));
                    scale.setResult(cursor.getDouble(9));
                }

                scales.add(scale);
            }
            cursor.close();
        }

        return scales;
    }

    /**
     * Recupera le risposte delle scale
     * @param selection Clausola di query
     * @return Lista delle risposte delle scale da serializzare
     */
    private List<OssScaleAnswer> getClientScaleAnswers(String selection)
    {
        List<OssScaleAnswer> scaleAnswers = new ArrayList<>();

        // Answer points are read as a double, and the alternatives stay a raw string.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleAnswers.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleAnswer message = new OssScaleAnswer();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCge(cursor.getInt(3));
                    message.setScale(cursor.getInt(4));
                    message.setQuestion(cursor.getInt(5));
                    message.setDescr(cursor.getString(6));
                    message.setTypology(cursor.getString(7));
                    message.setPoints(cursor.getDouble(8));
                    message.setSortOrder(cursor.getInt(9));
                    message.setAlternatives(cursor.getString(10));
                }

                scaleAnswers.add(message);
            }
            cursor.close();
        }

        return scaleAnswers;
    }

    /**
     * Recupera le osservazioni delle scale
     * @param whereClause Clausola di query - senza filtro su atr
     * @return Lista delle osservazioni delle scale da serializzare
     */
    private List<OssScaleObservation> getClientScaleObservations(String whereClause)
    {
        List<OssScaleObservation> scaleObservations = new ArrayList<>();
        StringBuilder whereBuilder = new StringBuilder();

        // The caller's clause is wrapped in parentheses so an OR inside it cannot get around the
        // atr filter. For example, "a=1 OR b=2" becomes "(a=1 OR b=2) AND atr IS NOT NULL AND
        // atr>0". A null or empty clause leaves only the atr filter.
        if (!TextUtils.isEmpty(whereClause))
            whereBuilder.append("(").append(whereClause).append(") AND ");

        // Observations whose atr is null, zero or negative are never queried, so they are never
        // serialized, whatever the caller's clause says.
        whereBuilder.append("atr IS NOT NULL AND atr>0");

        // The built clause is the only filter; no selection arguments are passed.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleObservations.CONTENT_URI,
                null, whereBuilder.toString(), null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleObservation message = new OssScaleObservation();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    // The client id is set only for the "NK" key, as in the other tables that
                    // carry one.
                    if ("NK".equals(message.getKey()))
                        message.setClientId(cursor.getLong(0));

                    // Column 3 is not read for observations; the payload starts at column 4, so
                    // these positions differ from the other tables.
                    message.setAtv(cursor.getInt(4));
                    message.setAtr(cursor.getInt(5));
                    message.setAna(cursor.getInt(6));
                    message.setRia(cursor.getInt(7));

                    message.setQuestion(cursor.getInt(8));
                    message.setSingleAnswer(cursor.getInt(9));
                    message.setMultiAnswer(cursor.getInt(10));

                    // The time and date contents are read as longs, and the numeric content and
                    // points as doubles.
                    message.setTimeDone(cursor.getLong(11));
                    message.setPoints(cursor.getDouble(12));
                    message.setTextContent(cursor.getString(13));
                    message.setNumbContent(cursor.getDouble(14));
                    message.setDateContent(cursor.getLong(15));
                    message.setBoolContent(cursor.getString(16));
                    message.setCheckContent(cursor.getString(17));
                }

                scaleObservations.add(message);
            }
            cursor.close();
        }

        return scaleObservations;
    }

    /**
     * Recupera le domande delle scale
     * @param selection Clausola di query
     * @return Lista delle domande delle scale da serializzare
     */
    private List<OssScaleQuestion> getClientScaleQuestions(String selection)
    {
        List<OssScaleQuestion> scaleQuestions = new ArrayList<>();

        // Question payload columns 3 to 8 are read by position.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleQuestions.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleQuestion message = new OssScaleQuestion();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCgt(cursor.getInt(3));
                    message.setScale(cursor.getInt(4));
                    message.setCode(cursor.getString(5));
                    message.setDescr(cursor.getString(6));
                    message.setTypology(cursor.getString(7));
                    message.setSortOrder(cursor.getInt(8));
                }

                scaleQuestions.add(message);
            }
            cursor.close();
        }

        return scaleQuestions;
    }

    /**
     * Recupera i tipi di scale
     * @param selection Clausola di query
     * @return Lista dei tipi delle scale da serializzare
     */
    private List<OssScaleType> getClientScaleTypes(String selection)
    {
        List<OssScaleType> scaleTypes = new ArrayList<>();

        // Scale type payload columns 3 to 6 are read by position.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleTypes.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleType message = new OssScaleType();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setAts(cursor.getInt(3));
                    message.setCge(cursor.getInt(4));
                    message.setCode(cursor.getString(5));
                    message.setDescr(cursor.getString(6));
                }

                scaleTypes.add(message);
            }
            cursor.close();
        }

        return scaleTypes;
    }


    /**
     * Recupera i dati dei services
     * @param whereClause Clausola di query
     * @return Lista dei dati dei services
     */
    private List<OssService> getClientServices(String whereClause)
    {
        List<OssService> services = new ArrayList<>();

        // Services have the widest layout, with payload columns 3 to 20, so a column added in the
        // provider shifts every index after it.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Services.CONTENT_URI,
                null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssService service = new OssService();
                service.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                service.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    // Column 0 is copied as client id only when the key is "NK".
                    if ("NK".equals(service.getKey()))
                        service.setClientId(cursor.getLong(0));

                    service.setAtr(cursor.getInt(3));
                    service.setAts(cursor.getInt(4));
                    service.setCat(cursor.getInt(5));
                    service.setAna(cursor.getInt(6));
                    service.setRic(cursor.getInt(7));
                    service.setRia(cursor.getInt(8));
                    service.setRia1(cursor.getInt(9));
                    service.setDescr(cursor.getString(10));
                    service.setStatus(cursor.getInt(11));
                    service.setTimeExp(cursor.getLong(12));
                    service.setTimeDone(cursor.getLong(13));
                    service.setResultsNumb(cursor.getInt(14));
                    service.setUsersNumb(cursor.getInt(15));
                    service.setResult1(cursor.getDouble(16));
                    service.setResult2(cursor.getDouble(17));
                    service.setCodifiedResult(cursor.getInt(18));
                    service.setNotes(cursor.getString(19));
                    service.setUndoneNotes(cursor.getString(20));
                }

                services.add(service);
            }
            cursor.close();
        }

        return services;
    }

    /**
     * Recupera i dati delle misure di sicurezza
     * @param selection Clausola di query
     * @return Lista dei dati delle misure di sicurezza
     */
    private List<OssSecurityMeasure> getClientSecurityMeasures(String selection)
    {
        List<OssSecurityMeasure> securityMeasures = new ArrayList<>();

        // Security measure payload columns 3 to 7 are read by position.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.SecurityMeasures.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssSecurityMeasure message = new OssSecurityMeasure();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setAtr(cursor.getInt(3));
                    message.setAna(cursor.getInt(4));
                    message.setSince(cursor.getLong(5));
                    message.setDescr(cursor.getString(6));
                    message.setDescr(cursor.getString(7));
                }

                securityMeasures.add(message);
            }
            cursor.close();
        }

        return securityMeasures;
    }

    /**
     * Recupera i risultati dei service
     * @param selection Clausola di query
     * @return Lista dei risultati dei service
     */
    private List<OssServiceResult> getClientServiceResults(String selection)
    {
        List<OssServiceResult> serviceResults = new ArrayList<>();

        // Service result payload columns 3 to 6 are read by position.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ServiceResults.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssServiceResult message = new OssServiceResult();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCge(cursor.getInt(3));
                    message.setAts(cursor.getInt(4));
                    message.setCode(cursor.getString(5));
                    message.setDescr(cursor.getString(6));
                }

                serviceResults.add(message);
            }
            cursor.close();
        }

        return serviceResults;
    }

    /**
     * Recupera i tipi di service
     * @param selection Clausola di query
     * @return Lista dei tipi di service
     */
    private List<OssServiceType> getClientServiceTypes(String selection)
    {
        List<OssServiceType> serviceTypes = new ArrayList<>();

        // Service type payload columns 3 to 8 are read; column 8 is converted by getBoolean.
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ServiceTypes.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssServiceType message = new OssServiceType();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setAts(cursor.getInt(3));
                    message.setDescr(cursor.getString(4));
                    message.setResultsNumb(cursor.getInt(5));
                    message.setUsersNumb(cursor.getInt(6));
                    message.setColor(cursor.getString(7));
                    message.setAllDoneSupported(getBoolean(cursor, 8));
                }

                serviceTypes.add(message);
            }
            cursor.close();
        }

        return serviceTypes;
    }

    /**
     * Recupera il booleano dal cursore settato alla posizione corrente
     * @param cursor Cursore da cui recuperare il booleano
     * @param index Indice della colonna relativa al booleano
     * @return Booleano convertito
     */
    private Boolean getBoolean(Cursor cursor, int index)
    {
        // The column is read as an integer: 0 maps to false and any other value to true, for
        // example 1 or -1 gives true.
        Integer val = cursor.getInt(index);
        return val == null ? null : val == 0 ? false : true;
    }

}
