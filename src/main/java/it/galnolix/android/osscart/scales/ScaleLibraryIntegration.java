/*
 * Turns on the scale library behind the "new_scale_library" feature flag and connects it to this
 * app. The constructor only subscribes to flag changes, and integrate() does the setup once: it
 * builds a Room database held in a static field, plugs a logger, gateways, resources and media
 * into the library's ScaleContext, and registers on the EventBus. When a sync finishes, the
 * gateway caches are cleared and the library is told its data changed. An operator change only
 * sends that notification. The static helpers reach the shared database, which exists only after
 * integrate() has built it.
 */
package it.galnolix.android.osscart.scales;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.cart.application.events.OperatorSelectedEvent;
import it.galnolix.android.lib.scales.DefaultScaleResources;
import it.galnolix.android.lib.scales.Logger;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.osscart.application.events.SyncFinishedEvent;
import it.galnolix.android.osscart.scales.data.ScaleDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
    feature: new_scale_library
 */
public class ScaleLibraryIntegration {
    private static final LogManager log = LogManager.getInstance();
    private final String DB_NAME = "scale";
    private boolean initialized = false;
    private OsscartScaleGateway gateway;
    private ExecutorService executor;
    private final Context context;
    /**
     * Calls integrate() whenever this flag changes. integrate() checks the flag again, so
     * switching it off only produces a log line.
     */
    private final PreferencesManager.OnFeatureFlagChangedListener onFeature = new PreferencesManager.OnFeatureFlagChangedListener() {
        @Override
        public void featureChanged(String key, boolean val) {
            if(key.equals("new_scale_library"))
                integrate();
        }
    };

    /**
     * Read fresh on every call, so every guard below follows the current flag value rather than
     * the one at startup.
     */
    public static boolean useScaleLibrary() {
        return PreferencesManager.getInstance().isFeatureFlagEnabled("new_scale_library");
    }

    public ScaleLibraryIntegration(Context context) {
        this.context = context.getApplicationContext();
        // observe feature flag changes
        PreferencesManager.getInstance().addFeatureFlagListener(onFeature);
    }

    /**
     * Skipped while the flag is off, even if the gateway was built by an earlier integrate().
     */
    private void clearCache() {
        if(!useScaleLibrary())
            return;
        gateway.clearCaches();
    }

    /**
     * Shared by every instance and by the static helpers. It stays null until an integrate() call
     * builds it through roomRepo().
     */
    private static ScaleDatabase db;

    /**
     * Runs a raw SQL string against the shared database. Before integrate() has built the
     * database, it only logs the query and returns.
     */
    public static void queryDb(String query) {
        if(db == null) {
            log.logEvent("ScaleLibrary - No db is set up. Following query will not be executed: "+query, LogManager.LOG_LEVEL_INFO);
            return;
        }
        // The query runs only for its effect, inside a single transaction: moving to the first
        // row steps the statement, then the cursor is closed.
        db.runInTransaction(() -> {
            Cursor c = db.query(query, new Object[0]);
            if(c != null) {
                c.moveToFirst();
                c.close();
            }
        });
    }

    public static ScaleDatabase getDb() {
        return db;
    }

    /**
     * Empties the scale_index table through the DAO, but only while the flag is on. It depends on
     * integrate() having set db.
     */
    public static void clearData() {
        if(useScaleLibrary()) {
            db.indexDao().clear();
        }
    }

    public void integrate() {
        if(initialized)
        {
            log.logEvent("ScaleLibrary - Scale integration already done", LogManager.LOG_LEVEL_INFO);
            return;
        }
        if(!useScaleLibrary()) {
            log.logEvent("ScaleLibrary - Scale integration not enabled", LogManager.LOG_LEVEL_INFO);
            return;
        }
        // Set before the setup steps, so any later call on this instance, from the flag listener
        // or elsewhere, stops at the first check.
        initialized = true;
        // A single background thread runs the library's log calls in the order they were
        // submitted, off the caller's thread.
        executor = Executors.newSingleThreadExecutor();
        log.logEvent("ScaleLibrary - Scale integration enabled", LogManager.LOG_LEVEL_INFO);
        ScaleContext.logger = new Logger() {
            @Override
            public void logInfo(String message) {
                executor.submit(() -> {
                    log.logEvent("ScaleLibrary - "+message, LogManager.LOG_LEVEL_INFO);
                });
            }

            @Override
            public void logError(String error, Throwable exception) {
                executor.submit(() -> {
                    log.logEvent("ScaleLibrary - "+ error, exception, LogManager.LOG_LEVEL_ERROR);
                });
            }
        };
        // The database must exist before the scale gateway is created, because the gateway
        // receives it.
        roomRepo();
        ScaleContext.scaleGateway = gateway = new OsscartScaleGateway(db);
        ScaleContext.ownerGateway = new OsscartOwnerGateway(context);
        ScaleContext.resources = new DefaultScaleResources(context);
        ScaleContext.mediaGateway = new OsscartMediaGateway(context);
        // Registered last, so sync and operator events reach this object only after the gateway
        // used by clearCache() has been set.
        EventBus.getDefault().register(this);
    }

    private void roomRepo() {
        db = Room
                .databaseBuilder(context.getApplicationContext(), ScaleDatabase.class, DB_NAME)
                .build();
    }

    @Subscribe
    public void onSynchCompleted(SyncFinishedEvent event){
        // Caches are cleared first, and only then is the library notified that its data changed.
        clearCache();
        new ScaleUseCase().notifyDataChanged();
    }

    @Subscribe
    public void onOperatorChanged(OperatorSelectedEvent event){
        event.getOperatorData();
        new ScaleUseCase().notifyDataChanged();
    }
}
