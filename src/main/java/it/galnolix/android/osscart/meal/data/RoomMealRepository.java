/*
 * Adapts the Room meal database to the MealRepository interface. Each read calls a DAO from
 * MealDatabase and copies the Room rows (MealDefinition, CourseDefinition, DishDefinition,
 * SelectedDish) into the library's entity classes. The one write copies a SelectedDishEntity back
 * into a SelectedDish row and sets its sync status. Every method that takes a Person casts it to
 * OsscartPerson: its id keys the stored choice, and its type sets the operator and blendable
 * flags. Ids pass through dbId and entityId, which return their argument unchanged.
 */
package it.galnolix.android.osscart.meal.data;

import android.content.Context;

import androidx.room.Room;

import it.galnolix.android.lib.meal.entities.CourseDefEntity;
import it.galnolix.android.lib.meal.entities.DishDefEntity;
import it.galnolix.android.lib.meal.entities.MealDefEntity;
import it.galnolix.android.lib.meal.entities.MealRepository;
import it.galnolix.android.lib.meal.entities.SelectedDishEntity;
import it.galnolix.android.lib.meal.usecase.Person;
import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;
import it.galnolix.sync.SyncItemState;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class RoomMealRepository implements MealRepository {

    private MealDatabase db;
    private Context context;

    /**
     * Keeps the application context instead of the given one, so the repository holds no reference
     * to a shorter-lived context.
     */
    public RoomMealRepository(MealDatabase db, Context context) {
        this.context = context.getApplicationContext();
        this.db = db ;
    }

    public RoomMealRepository(Context context)  {
        // Builds a Room database named "meals" from MealDatabase and hands it to the main
        // constructor.
        this (
                Room.databaseBuilder(context.getApplicationContext(), MealDatabase.class, "meals").build(),
                context.getApplicationContext());
    }

    @Override
    public void saveOrUpdateSelectedDish(Person person, SelectedDishEntity selectedDishEntity) {
        // Any Person that is not an OsscartPerson fails here with ClassCastException.
        OsscartPerson op = (OsscartPerson) person ;
        // Looks up the stored choice for this person, meal and course; a miss creates a new row
        // below, a hit is overwritten in place.
        SelectedDish selectedDish = db.mealDao().getSelectedDishFor(
                op.id,
                dbId(selectedDishEntity.mealDefId),
                dbId (selectedDishEntity.courseDefId));

        boolean isNew = false ;
        if (selectedDish == null) {
            isNew = true ;
            selectedDish = new SelectedDish() ;
        }

        // The day is read from the menu that owns the meal definition, not taken from the entity.
        selectedDish.day = db.menuDao().getMenuDayForMealDefinition(selectedDishEntity.mealDefId) ;
        selectedDish.personId = op.id ;
        selectedDish.notes = selectedDishEntity.notes ;
        selectedDish.courseDefinition = dbId(selectedDishEntity.courseDefId) ;
        selectedDish.blend = selectedDishEntity.blend ;
        // isOperator is true only for Operator persons.
        selectedDish.isOperator = (op.type == OsscartPerson.PersonType.Operator) ;
        selectedDish.dishDefinition = dbId(selectedDishEntity.defId) ;
        selectedDish.mealDefinition = dbId(selectedDishEntity.mealDefId) ;
        if (isNew) {
            // New rows get the placeholder key "NK" and NEW status; the else branch checks this
            // same key.
            selectedDish.key = "NK" ;
            selectedDish.syncStatus = SyncItemState.NEW.getCode() ;
            db.mealDao().save(selectedDish);
        }
        else {
            // A row still keyed "NK" keeps its current status (NEW for rows made here), so an edit
            // made before it gets another key is not flagged UPDATED.
            if (!selectedDish.key.equals("NK") ) {
                selectedDish.syncStatus = SyncItemState.UPDATED.getCode();
            }
            db.mealDao().update(selectedDish);
        }
    }

    @Override
    public List<MealDefEntity> getMealDefs() {
        // Passes today's date to the DAO query, then maps each row with the MealDefinition
        // overload of toEntity.
        return db.mealDao().getMealDefs(LocalDate.now()).stream().map(e->toEntity(e)).collect(Collectors.toList());
    }

    @Override
    public List<CourseDefEntity> getCourseDefs() {
        return db.mealDao().getCourseDefs(LocalDate.now()).stream().map(e->toEntity(e)).collect(Collectors.toList());
    }

    @Override
    public SelectedDishEntity getSelectedDishFor(Person person, String mealDefId, String courseDefId) {
        OsscartPerson op = (OsscartPerson) person ;
        SelectedDish selectedDish = db.mealDao().getSelectedDishFor(
                op.id,
                dbId(mealDefId),
                dbId (courseDefId)) ;
        // Null means no choice: no row, a row with no dish set, or, through toEntity, a row whose
        // status is DELETED.
        if (selectedDish == null) { return null; }
        if (selectedDish.dishDefinition == null) return null;
        return toEntity(selectedDish);
    }

    @Override
    public List<DishDefEntity> getDishDefFor(Person person, String mealDefId, String courseDefId) {
        OsscartPerson op = (OsscartPerson) person ;
        // Only Guest persons get blendable dishes; the flag is set the same way on every returned
        // entity.
        boolean isBlendable = (op.type == OsscartPerson.PersonType.Guest) ;
        return db.mealDao().getDishDefs(
                dbId(mealDefId),
                dbId(courseDefId))
                    .stream()
                    .map(e->toEntity(e, isBlendable))
                    .collect(Collectors.toList());
    }

    @Override
    public DishDefEntity getDishDef(Person person, String defId) {
        OsscartPerson op = (OsscartPerson) person ;
        boolean isBlendable = (op.type == OsscartPerson.PersonType.Guest) ;

        return toEntity(db.mealDao().getDishDef(
                dbId(defId)), isBlendable);
    }

    private CourseDefEntity toEntity(CourseDefinition cd) {
        CourseDefEntity ret = new CourseDefEntity();
        ret.id = entityId(cd.key) ;
        ret.name = cd.name;
        ret.mealId = entityId(cd.mealDefinition);
    return ret;
    }

    /**
     * dbId and entityId convert between entity ids and database ids; both return the input
     * unchanged, so ids are the same strings on both sides.
     */
    private String dbId(String entityId) {
        return entityId;
    }

    private String entityId(String dbId) {
        return dbId;
    }

    private SelectedDishEntity toEntity (SelectedDish d){
        if (d == null) return null;
        // A row marked DELETED is treated as absent, so callers get null as if nothing had been
        // chosen.
        if (d.syncStatus.equals(SyncItemState.DELETED.getCode())) return null ;
        SelectedDishEntity ret = new SelectedDishEntity();
        ret.defId = entityId(d.dishDefinition);
        ret.blend = d.blend;
        ret.mealDefId = entityId(d.mealDefinition);
        ret.courseDefId = entityId (d.courseDefinition);
        ret.notes = d.notes ;
        return ret;
    }

    private DishDefEntity toEntity(DishDefinition d, boolean isBlendable) {
        DishDefEntity ret = new DishDefEntity();
        ret.id = entityId(d.key);
        ret.name = d.name;
        // isDefault is always false for dishes read here.
        ret.isDefault = false;
        ret.mealId = entityId(d.mealDefinition);
        ret.courseId = entityId (d.courseDefinition);
        ret.isBlendable = isBlendable ;
        return ret;
    }

    private Integer toIntId(String stringId){
        if (stringId == null) return null;
        return Integer.parseInt(stringId);
    }

    private MealDefEntity toEntity(MealDefinition d) {
        MealDefEntity ret = new MealDefEntity()  ;
        ret.id = entityId(d.key) ;
        ret.name = d.name ;
        return ret ;
    }
}
