/*
 * Sets up the meal library for the app: integrate() fills the static slots in MealContext and
 * MealIntegrationContext with configuration, logging, string resources, a Room-backed repository,
 * DAO gateways and a sync implementation. The Room database is kept in the static field db, which
 * queryDb and SampleDataThread share. The package-private save helpers write menu, meal, course
 * and dish rows, and only saveDishes numbers its rows with the instance counter dishId.
 */
package it.galnolix.android.osscart.meal;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.meal.Logger;
import it.galnolix.android.lib.meal.entities.MealRepository;
import it.galnolix.android.lib.meal.usecase.MealContext;
import it.galnolix.android.lib.meal.usecase.MealResourceRepository;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.meal.data.MealDatabase;
import it.galnolix.android.osscart.meal.data.RoomMealRepository;
import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.MenuDefinition;
import it.galnolix.android.osscart.meal.sync.NoOpMealSync;
import it.galnolix.android.osscart.meal.sync.ServiceMealSync;

import java.time.LocalDate;

public class MealIntegration {

    /**
     * Name of the database.
     */
    public static final String DB_NAME = "meals";

    /**
     * The application context.
     */
    private final Context context;

    /**
     * Stays null until integrate() runs roomRepo(); queryDb checks for this.
     */
    static MealDatabase db;
    private static LogManager log = LogManager.getInstance();

    /**
     * Upgrades a version 1 database in place by adding the order column to DishDefinition and
     * indexing it.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table DishDefinition add column 'order' integer");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_DishDefinition_order` ON `DishDefinition` (`order`)");
        }
    };
    private MealRepository repo;
    /**
     * Last dish id given out by saveDishes on this instance; starts at 0, so the first dish saved
     * gets id 1.
     */
    private int dishId = 0;

    public MealIntegration(final OssApplication ossApplication) {
        context = ossApplication;
    }

    /**
     * Without a database the query is only logged and skipped. Otherwise the query runs inside a
     * transaction with no bind arguments.
     */
    public static void queryDb(final String query) {
        if (db == null) {
            log.logEvent("MealLibrary - No db is set up. Following query will not be executed: " + query, LogManager.LOG_LEVEL_INFO);
        } else {
            db.runInTransaction(() -> {
                Cursor cursor = db.query(query, new Object[0]);
                if (cursor != null) {
                    cursor.moveToFirst(); // steps the statement: a cursor never read runs nothing
                    cursor.close();
                }
            });
        }
    }

    /**
     * Called When the global context is initialized and ready. Setup here the integrations.
     */
    public void integrate() {
        // Config must be set first, because the sync choice at the end of this method reads
        // isFeatureEnabled() from it.
        MealIntegrationContext.config = new AndroidConfiguration(context);
        MealContext.logger = new Logger() {
            @Override
            public void logException(String message, Throwable exception) {
                log.logEvent("MealLibrary - "+message, exception, LogManager.LOG_LEVEL_ERROR);
            }
        };

        MealContext.resources = new MealResourceRepository(){

            @Override
            public String getFastText() {
                return context.getString(R.string.meal_integration_fast_text);
            }

            @Override
            public String getUnknownDishName() {
                return context.getString(R.string.meal_integration_unknown_dish_text);
            }
        };

        // Builds the database and repo before the repo is published to MealContext.repository.
        roomRepo();

        MealContext.repository = repo;

        // Devices below Lollipop get NoOpMealSync.
        if(MealIntegrationContext.config.isFeatureEnabled()) {
            MealIntegrationContext.sync = new ServiceMealSync(context);
        } else {
            MealIntegrationContext.sync = new NoOpMealSync();
        }
    }

    private void addSampleData() {
    }

    private void roomRepo() {
        db = Room
                .databaseBuilder(context.getApplicationContext(),
                        MealDatabase.class, DB_NAME)
                .addMigrations(MIGRATION_1_2)
                .build();
        repo = new RoomMealRepository(db, context);

        // Each gateway is a DAO of the same database, so all of them share its transactions and
        // data.
        MealIntegrationContext.menuGw = db.menuDao();
        MealIntegrationContext.mealGw = db.mealSyncDao();
        MealIntegrationContext.courseGw = db.courseSyncDao();
        MealIntegrationContext.dishGw = db.dishSyncDao();
        MealIntegrationContext.selectedDishGw = db.selectedDishSyncDao();
    }

    /**
     * Each dish gets the next dishId, and its serverId is that id as a decimal string. For
     * example, the first call with "Pasta", "Pane" on a new instance saves ids 1 and 2 with
     * serverIds "1" and "2".
     */
    final void saveDishes(MealDatabase db, String mealId, String courseId, String... dishes) {
        for (String dish : dishes) {
            ++dishId;
            DishDefinition dm = new DishDefinition();
            dm.id = dishId;
            dm.serverId = dishId + "";
            dm.isDefault = false;
            dm.courseDefinition = courseId;
            dm.mealDefinition = mealId;
            dm.name = dish;
            dm.syncStatus = "S";
            db.mealDao().save(dm);
        }
    }

    /**
     * The menu is dated today (LocalDate.now()), and its serverId mirrors the given id.
     */
    final void saveMenu(MealDatabase db, int id, String name) {
        MenuDefinition md = new MenuDefinition();
        md.id = id;
        md.date = LocalDate.now();
        md.name = name;
        md.serverId = id + "";
        md.syncStatus = "S";
        db.menuDao().save(md);
    }

    final void saveCourse(MealDatabase db, int id, String mealId, String name) {
        CourseDefinition cm = new CourseDefinition();
        cm.name = name;
        cm.mealDefinition = mealId;
        cm.id = id;
        cm.serverId = id + "";
        cm.syncStatus = "S";
        db.mealDao().save(cm);
    }

    final void saveMeal(MealDatabase db, int id, String menuDef, String name) {
        MealDefinition mdef = new MealDefinition();
        mdef.id = id;
        mdef.serverId = id + "";
        mdef.menuDefinition = menuDef;
        mdef.name = name;
        mdef.syncStatus = "S";
        db.mealDao().save(mdef);
    }
}
