/*
 * Converts meal data between the local Room gateways and the server's sync JSON. serialize builds
 * a SyncMessageMeals with mode, sync context and static context, then, except for FORGET_CLIENT,
 * has SyncHelper collect items from the five gateways through the map* methods. deserialize parses
 * the reply, keeps one definition per key, writes each kind back through mapInto, then updates the
 * operator and server-enabled flags on MealIntegrationContext.config. The entity-level hooks
 * inherited from BaseJsonSerializer are left empty, or return null in the case of getClientId.
 */
package it.galnolix.android.osscart.meal.sync;

import com.fasterxml.jackson.core.JsonProcessingException;

import it.galnolix.android.lib.base.infrastructure.SyncStaticContextGenerator;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.services.BaseJsonSerializer;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.meal.usecase.MealContext;
import it.galnolix.android.osscart.data.SyncGateway;
import it.galnolix.android.osscart.data.SyncHelper;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.MenuDefinition;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;
import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.meals.SyncItemMeals;
import it.galnolix.sync.meals.SyncMessageMeals;
import it.galnolix.sync.meals.SyncParametersMeals;
import it.galnolix.sync.meals.SyncStaticContextMeals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class MealSerializer extends BaseJsonSerializer {

    /**
     * Fills the static context that serialize attaches to each outgoing message.
     */
    private SyncStaticContextGenerator staticContextGenerator;

    /**
     * Copied once from MealIntegrationContext in the constructor, so later reassignment of those
     * static fields does not reach an existing serializer.
     */
    private SyncGateway<MenuDefinition> menuGw;
    private SyncGateway<MealDefinition> mealGw;
    private SyncGateway<DishDefinition> dishGw;
    private SyncGateway<CourseDefinition> courseGw;
    private SyncGateway<SelectedDish> selectedDishGw;

    public MealSerializer(SyncStaticContextGenerator ssc) {
        staticContextGenerator = ssc;

        menuGw = MealIntegrationContext.menuGw;
        mealGw = MealIntegrationContext.mealGw;
        dishGw = MealIntegrationContext.dishGw;
        courseGw = MealIntegrationContext.courseGw;
        selectedDishGw = MealIntegrationContext.selectedDishGw;
    }

    @Override
    protected JSONObject serialize(SyncMode mode, SyncContext syncContext) throws JSONSerializeException {

        SyncMessageMeals message = new SyncMessageMeals();
        // The mode is sent as its enum ordinal, so reordering the SyncMode constants changes what
        // the server receives.
        message.setSyncMode(mode.ordinal());
        message.setSyncContext(syncContext);

        SyncStaticContextMeals ssc = new SyncStaticContextMeals();
        staticContextGenerator.fillStaticContext(ssc);
        message.setSyncStaticContext(ssc);

        // FORGET_CLIENT sends no data, just the hello message
        if (!SyncMode.FORGET_CLIENT.equals(mode)) {
            setMessageData(mode, message);
        }

        try {
            // Jackson writes the message to text, which is parsed again into an org.json object
            // because serialize must return a JSONObject; failures from either library become
            // JSONSerializeException.
            return new JSONObject(mJsonMapper.writeValueAsString(message));
        } catch (JSONException | JsonProcessingException e) {
            throw new JSONSerializeException("Errore durante la serializzazione dei pasti", e);
        }
    }

    /**
     * Each gateway gets the same list together with its mapper, so a single SyncItemMeals list
     * carries all five kinds; which rows are picked for the mode is left to SyncHelper.
     */
    private void setMessageData(SyncMode syncMode, SyncMessageMeals body) {
        List<SyncItemMeals> items = new ArrayList<>();

        SyncHelper.serialize(syncMode, items, menuGw, this::mapMenu);
        SyncHelper.serialize(syncMode, items, selectedDishGw, this::mapSelectedDish);
        SyncHelper.serialize(syncMode, items, mealGw, this::mapMeal);
        SyncHelper.serialize(syncMode, items, courseGw, this::mapCourse);
        SyncHelper.serialize(syncMode, items, dishGw, this::mapDish);

        body.setSyncItems(items);
    }

    @Override
    protected void deserialize(JSONObject json) throws JSONSerializeException {

        try {
            // The org.json reply is read as text back into the typed message; a parse failure is
            // logged and rethrown by the catch below.
            SyncMessageMeals message = mJsonMapper.readValue(json.toString(), SyncMessageMeals.class);

            // Definitions are squashed to one item per key and matched to local rows with
            // getByKey. Selected dishes are not squashed and use getByIdOrKey, because they also
            // carry a numeric server id.
            SyncHelper.deserialize(squash(message.getMenuDefs()), SyncHelper::getByKey, MenuDefinition::new, this::mapInto, menuGw);
            SyncHelper.deserialize(message.getSelectedDishes(), SyncHelper::getByIdOrKey, SelectedDish::new, this::mapInto, selectedDishGw);
            SyncHelper.deserialize(squash(message.getMealDefs()), SyncHelper::getByKey, MealDefinition::new, this::mapInto, mealGw);
            SyncHelper.deserialize(squash(message.getCourseDefs()), SyncHelper::getByKey, CourseDefinition::new, this::mapInto, courseGw);
            SyncHelper.deserialize(squash(message.getDishDefs()), SyncHelper::getByKey, DishDefinition::new, this::mapInto, dishGw);

            // The operator flag is read in its own try, so a failed cast or any other error is
            // only logged and the data already written stays in place.
            try {
                SyncParametersMeals params = (SyncParametersMeals) message.getSyncParameters();
                if (params != null && params.getOperatorMeals() != null) {
                    // The setting changes only when the server sends the parameter; otherwise the
                    // previous value is kept.
                    MealIntegrationContext.config.setOperatorEnabled(params.getOperatorMeals());
                }
            } catch (Throwable throwable) {
                MealContext.logger.logException("Failed to read operator meals parameter from SyncParametersMeals", throwable);
            }

            // Meals are enabled by the server whenever at least one menu is stored after this
            // download; an empty menu table turns the feature off.
            MealIntegrationContext.config.setEnabledByServer(MealIntegrationContext.menuGw.getAll().size() > 0);

        } catch (JsonProcessingException e) {
            logE(e.getMessage(), e);
            throw new JSONSerializeException("Impossibile deserializzare la risposta del server per la sincronizzazione dei pasti", e);
        }
    }

    /**
     * Keeps only the last item for each key, preserving the first-seen order.
     */
    private <T extends SyncItem> List<T> squash(List<T> in) {
        // A LinkedHashMap keeps the position of a key's first insertion while later puts replace
        // only the value. For keys A, B, A the result is [second A, B].
        Map<String, T> lastByKey = new LinkedHashMap<>();

        for (T i : in) {
            lastByKey.put(i.getKey(), i);
        }

        return new ArrayList<>(lastByKey.values());
    }

    private void mapInto(it.galnolix.sync.meals.CourseDefinition in, CourseDefinition out) {
        out.name = in.getName();
        // Definitions use the server key for both serverId and key, so for them the two columns
        // hold the same text.
        out.serverId = in.getKey();
        // A missing order becomes 0 because the column is a primitive int, and unboxing null would
        // throw.
        out.order = in.getOrder() == null ? 0 : in.getOrder();
        out.mealDefinition = in.getMealDefinition();
        out.key = in.getKey();
        // Stores the numeric code of the server's sync state; the map* methods turn it back with
        // SyncItemState.getStateFromCode.
        out.syncStatus = in.getSyncState().getCode();
    }

    private void mapInto(it.galnolix.sync.meals.MealDefinition in, MealDefinition out) {
        out.name = in.getName();
        out.order = in.getOrder() == null ? 0 : in.getOrder();
        out.serverId = in.getKey();
        out.menuDefinition = in.getMenuDefinition();
        out.key = in.getKey();
        out.syncStatus = in.getSyncState().getCode();
    }

    private void mapInto(it.galnolix.sync.meals.DishDefinition in, DishDefinition out) {
        out.name = in.getName();
        out.serverId = in.getKey();
        out.mealDefinition = in.getMealDefinition();
        out.courseDefinition = in.getCourseDefinition();
        out.isDefault = in.isDefault();
        out.key = in.getKey();
        out.syncStatus = in.getSyncState().getCode();
        // No default is applied here, because the local order column is a nullable Integer.
        out.order = in.getOrder();
    }

    private void mapInto(it.galnolix.sync.meals.MenuDefinition in, MenuDefinition out) {
        // The server's type goes into the local name column. mapMenu does not send name back, only
        // key, state and date.
        out.name = in.getType();
        out.date = in.getDate();
        out.serverId = in.getKey();
        out.key = in.getKey();
        out.syncStatus = in.getSyncState().getCode();
    }

    private void mapInto(it.galnolix.sync.meals.SelectedDish in, SelectedDish out) {
        out.mealDefinition = in.getMealDefinition();
        out.dishDefinition = in.getDishDefinition();
        out.courseDefinition = in.getCourseDefinition();
        // The numeric server id is stored as text, and null stays null; mapSelectedDish parses it
        // back with Integer.parseInt.
        out.serverId = in.getId() == null ? null : "" + in.getId();
        out.personId = in.getPerson();
        out.day = in.getDay();
        out.blend = in.isBlend();
        out.notes = in.getNotes();
        out.key = in.getKey();
        out.isOperator = in.isOperator();
        out.syncStatus = in.getSyncState().getCode();
    }

    /**
     * Builds the outgoing dish item from a stored row; a null order is passed as is.
     */
    private it.galnolix.sync.meals.DishDefinition mapDish(DishDefinition in) {
        it.galnolix.sync.meals.DishDefinition out = new it.galnolix.sync.meals.DishDefinition();

        out.setName(in.name);
        out.setKey(in.key);
        out.setMealDefinition(in.mealDefinition);
        out.setCourseDefinition(in.courseDefinition);
        out.setDefault(in.isDefault);
        out.setSyncState(SyncItemState.getStateFromCode(in.syncStatus));
        out.setOrder(in.order);

        return out;
    }

    private it.galnolix.sync.meals.CourseDefinition mapCourse(CourseDefinition in) {
        it.galnolix.sync.meals.CourseDefinition out = new it.galnolix.sync.meals.CourseDefinition();

        out.setName(in.name);
        out.setKey(in.key);
        out.setMealDefinition(in.mealDefinition);
        out.setOrder(in.order);
        out.setSyncState(SyncItemState.getStateFromCode(in.syncStatus));

        return out;
    }

    /**
     * Sends only key, sync state and date; the locally stored name is not included.
     */
    private it.galnolix.sync.meals.MenuDefinition mapMenu(MenuDefinition in) {
        it.galnolix.sync.meals.MenuDefinition out = new it.galnolix.sync.meals.MenuDefinition();

        out.setKey(in.key);
        out.setSyncState(SyncItemState.getStateFromCode(in.syncStatus));
        out.setDate(in.date);

        return out;
    }

    private it.galnolix.sync.meals.MealDefinition mapMeal(MealDefinition in) {
        it.galnolix.sync.meals.MealDefinition out = new it.galnolix.sync.meals.MealDefinition();

        out.setMenuDefinition(in.menuDefinition);
        out.setName(in.name);
        out.setOrder(in.order);
        out.setKey(in.key);
        out.setSyncState(SyncItemState.getStateFromCode(in.syncStatus));

        return out;
    }

    /**
     * Turns a stored selection into an outgoing item; unlike the definitions, it also carries the
     * server id and, for rows keyed "NK", a client id.
     */
    private it.galnolix.sync.meals.SelectedDish mapSelectedDish(SelectedDish in) {
        it.galnolix.sync.meals.SelectedDish out = new it.galnolix.sync.meals.SelectedDish();

        out.setBlend(in.blend);
        out.setCourseDefinition(in.courseDefinition);
        out.setMealDefinition(in.mealDefinition);
        out.setNotes(in.notes);
        out.setDay(in.day);
        out.setPerson(in.personId);
        out.setDishDefinition(in.dishDefinition);
        out.setOperator(in.isOperator);
        out.setKey(in.key);
        // Any other key, including null, leaves clientId unset.
        if (out.getKey() != null && out.getKey().equals("NK")) {
            // Items without a real key are identified by their local id
            out.setClientId((long) in.id);
        }
        // Reverses the text form written by mapInto, so a serverId that is not a valid int makes
        // Integer.parseInt throw NumberFormatException.
        out.setId(in.serverId == null ? null : Integer.parseInt(in.serverId));
        out.setSyncState(SyncItemState.getStateFromCode(in.syncStatus));
        return out;
    }

    /**
     * Left empty: this serializer writes entities through SyncHelper and the Room gateways, not
     * through these greenDAO-based hooks.
     */
    @Override
    protected void applyFixDeletePossibleDuplicateItems(BaseEntity baseEntity, SyncItem syncItem) {

    }

    @Override
    protected void fillBaseEntity(BaseEntity baseEntity, SyncItem syncItem) {

    }

    @Override
    protected void fillSyncItem(SyncItem syncItem, BaseEntity baseEntity) {

    }

    /**
     * Incoming items yield no client id here; mapSelectedDish sets clientId on outgoing items
     * instead.
     */
    @Override
    protected Long getClientId(SyncItem syncItem) {
        return null;
    }

    @Override
    protected void setupUpdateWhileSync(SyncItem syncItem, AbstractDao abstractDao, DaoTransactionManager<BaseEntity> daoTransactionManager) {

    }

    /**
     * Prefixes messages with the serializer name and logs them through sLog, at info level here
     * and at error level in logE.
     */
    private void log(String info) {
        sLog.logServicesEvent("Meal serializer" + " - " + info, LogManager.LOG_LEVEL_INFO);
    }

    private void logE(String info, Throwable e) {
        sLog.logServicesEvent("Meal serializer" + " - " + info, e, LogManager.LOG_LEVEL_ERROR);
    }

}
