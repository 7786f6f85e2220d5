/*
 * Application-wide beacon handler built on MyBeaconManager. A lazily created singleton, backed by
 * the OssCartBeaconsDaoSessionManager store, receives enter, exit and update callbacks for
 * beacons. On enter and exit it maps the beacon to a username through two databases: the beacon
 * entity comes from the beacons store, and the operator and credentials come from the auth store.
 * It then sets the availability of the matching logged-in operator before forwarding the event on
 * the beacons event bus. The beacon loaders reuse the same lookup chain, and the class also
 * supplies the shared beacon icon and the placeholder view shown when no users are active.
 */
package it.galnolix.android.osscart.beacon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.CredentialsEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.beacons.core.BeaconObject;
import it.galnolix.android.lib.beacons.core.MyBeaconManager;
import it.galnolix.android.lib.beacons.core.events.BeaconsEventBusManager;
import it.galnolix.android.lib.beacons.core.exceptions.BeaconEntryNotFoundException;
import it.galnolix.android.lib.beacons.core.exceptions.UserBeaconNotFoundException;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;
import it.galnolix.android.lib.beacons.model.BeaconDataBuilder;
import it.galnolix.android.lib.beacons.utils.BeaconsUtils;
import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;

public class OssBeaconManager extends MyBeaconManager {

    /**
     * Single shared instance, created on the first getInstance call and kept in a static field
     * from then on.
     */
    private static OssBeaconManager sInstance = null;

    // constructor
    private OssBeaconManager() {
        // getCredentialsFromBeacon hands this same beacons DAO session manager to
        // BeaconDataBuilder, so both read one beacon store.
        super(OssCartBeaconsDaoSessionManager.getInstance());
    }

    public static OssBeaconManager getInstance() {
        if (sInstance == null) {
            sInstance = new OssBeaconManager();
        }
        return sInstance;
    }

    @Override
    public Context getApplicationContext() {
        // Supplies the context used for DAO sessions, drawables and PhotoUtils throughout this
        // class.
        return OssApplication.getContext();
    }

    @Override
    public void onBeaconEntered(BeaconObject beaconObject) {
        // A beacon with no linked user, or whose user is not currently logged in, skips the
        // availability change, and the entered event below is still sent in every case.
        try {
            RiaOperator riaOperator = getLoggedOperatorWithUsername(getUsernameFromBeacon(beaconObject));
            riaOperator.setAvailable(true);
        } catch (UserBeaconNotFoundException e) {
            // no logged operator associated to this beacon
        }
        BeaconsEventBusManager.sendBeaconEnteredEvent(beaconObject);
    }

    @Override
    public void onBeaconExited(BeaconObject beaconObject) {
        try {
            // Mirror of onBeaconEntered: leaving the beacon's range marks the matched logged
            // operator unavailable, and the exited event is sent either way.
            RiaOperator riaOperator = getLoggedOperatorWithUsername(getUsernameFromBeacon(beaconObject));
            riaOperator.setAvailable(false);
        } catch (UserBeaconNotFoundException e) {
            // no logged operator associated to this beacon
        }
        BeaconsEventBusManager.sendBeaconExitedEvent(beaconObject);
    }

    @Override
    public void onBeaconUpdate(BeaconObject beaconObject) {
        // Updates change no operator availability and go straight to the event bus.
        BeaconsEventBusManager.sendBeaconUpdateEvent(beaconObject);
    }

    /**
     * Throws UserBeaconNotFoundException when any link in the chain from beacon to credentials is
     * missing.
     */
    public String getUsernameFromBeacon(BeaconObject beaconObject) throws UserBeaconNotFoundException {
        return getCredentialsFromBeacon(beaconObject).getUsername();
    }

    /**
     * Walks from the beacon to its BeaconEntity, then to the OperatorEntity whose Key equals the
     * associated item key, then to the CredentialsEntity with that operator's id. For example, a
     * beacon entity of type USER with key K finds the operator keyed K and then that operator's
     * credentials row. Any other type, an unknown beacon, a missing operator or missing
     * credentials all end at the single throw below.
     */
    public CredentialsEntity getCredentialsFromBeacon(BeaconObject beaconObject) throws UserBeaconNotFoundException {
        DaoSession daoSession = OssAuthDaoSessionManager.getInstance(getApplicationContext()).getSession();

        try {
            BeaconDataBuilder beaconDataBuilder = BeaconDataBuilder.getInstance(OssCartBeaconsDaoSessionManager.getInstance());
            BeaconEntity beaconEntity = beaconDataBuilder.getBeaconEntity(beaconObject);
            if("USER".equals(beaconEntity.getAssociatedItemType())) {
                String associatedItemKey = beaconEntity.getAssociatedItemKey();
                // unique() yields null when no operator has this key, which the null check below
                // turns into the final throw.
                OperatorEntity operatorEntity = daoSession.getOperatorEntityDao().queryBuilder()
                        .where(OperatorEntityDao.Properties.Key.eq(associatedItemKey))
                        .unique();
                if(operatorEntity != null) {
                    CredentialsEntity credentialsEntity = daoSession.getCredentialsEntityDao().queryBuilder()
                            .where(CredentialsEntityDao.Properties.OperatorId.eq(operatorEntity.getId()))
                            .unique();
                    if(credentialsEntity != null) {
                        return credentialsEntity;
                    }
                }
            }
        } catch (BeaconEntryNotFoundException e) {
            // not found
        }

        // Reached on every failure path, including a swallowed BeaconEntryNotFoundException, so
        // callers only ever see UserBeaconNotFoundException.
        throw new UserBeaconNotFoundException();
    }

    /**
     * Ignores its argument, so every beacon gets the same drawable.
     */
    public Drawable getBeaconImage(BeaconObject beaconObject) {
        // there is no image for the beacons
        return ContextCompat.getDrawable(getApplicationContext(), R.drawable.beacon_ic_beacon);
    }

    /**
     * Linear scan of the logged operators comparing usernames with exact, case-sensitive equals.
     * The first match wins, and no match throws.
     */
    private RiaOperator getLoggedOperatorWithUsername(String username) throws UserBeaconNotFoundException {
        for (RiaOperator riaOperator : MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList()) {
            if (riaOperator.getCredentials().getUsername().equals(username)) {
                return riaOperator;
            }
        }
        throw new UserBeaconNotFoundException();
    }

    public static boolean canUseBeacons() {
        // Both device support and the user's beacons preference must be true. The method is
        // static, so it needs no instance.
        return BeaconsUtils.areBeaconsSupported() && AuthenticatorPreferences.getInstance().isBeaconsActive();
    }

    public View setNoActiveUsersFoundView(Activity activity) {
        // Returns null when the activity's layout has no such view, and callers must handle that.
        View fragment = activity.findViewById(R.id.no_active_users_fragment);

        if (fragment != null) {
            // Removes any click listener so the placeholder does nothing when tapped.
            fragment.setOnClickListener(null);
            ImageView icon = fragment.findViewById(R.id.icon);
            // Recolors the closed-lock drawable with the grey beacons color before it is placed in
            // the icon view.
            Drawable icData = PhotoUtils.getInstance(getApplicationContext()).colorizeResImage(
                    R.drawable.beacon_ic_lock_closed,
                    true,
                    R.color.beacons_grey);
            PhotoUtils.getInstance(getApplicationContext()).setDrawableToImageView(icon, icData);
        }
        return fragment;
    }
}
