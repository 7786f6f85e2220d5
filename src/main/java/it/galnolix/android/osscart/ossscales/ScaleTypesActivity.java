/*
 * Pairs a list of scale types with ScaleTypeScalesFrag and listens to both. Selecting a type
 * stores it, forwards it to the scales fragment and refreshes the menu so "add scale" is enabled
 * only once a type is chosen. Adding a scale runs a guest step selector; for the chosen guest a
 * new open-ended scale is inserted, and any active scale of that type and guest is then expired.
 * Deleting a scale logically deletes it and its observations, then reopens the most recently
 * expired scale of the same type and guest. A scale counts as active while its until value is
 * after now and its sync status is not deleted.
 */
package it.galnolix.android.osscart.ossscales;

import android.app.ActionBar;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.stepselector.StepSelector;
import it.galnolix.android.lib.stepselector.StepSelectorResult;
import it.galnolix.android.lib.stepselector.launchers.StepSelectorLauncher;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.selectors.GuestSelector;
import it.galnolix.sync.SyncItemState;

import java.util.Calendar;

/**
 * Activity composed of 2 Fragments: one to show a list of ScaleTypes while another
 * to show a list of Scales of the current selected ScaleType.
 */
public class ScaleTypesActivity extends ScalesSortActivity
    implements OnScaleListener, ScaleTypesFrag.OnScaleTypeSelectedListener {

    private static final String FRAG_TAG_GUESTS_LIST = "fragment_guests_list";

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Members
    private                 ScaleTypeInfo   mScaleTypeInfo;         // Main selection.

    /**
     * Created in onCreate with onGuestSelected as the callback that receives the selector's
     * result.
     */
    private StepSelectorLauncher guestSelectorLauncher;

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Activity interface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view supplies the header that initSortActivity attaches the sort controls
        // to.
        final View actionView = prepareTabHost(R.layout.activity_scale_types);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.act_home_scales);

        // Null until the first type is selected, which keeps the add item disabled.
        mScaleTypeInfo = null;
        initSortActivity(actionView.findViewById(R.id.id_frag_header));
        
        guestSelectorLauncher = new StepSelectorLauncher(this, this::onGuestSelected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNoActiveUserFragmentVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_scale_types_menu, menu);

        // Add is allowed only with a selected type; invalidateOptionsMenu in onScaleTypeSelected
        // re-runs this check.
        final MenuItem menuItem = menu.findItem(R.id.id_menu_add_scale);
        if (menuItem != null)
                menuItem.setEnabled(mScaleTypeInfo != null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items not handled here go to the superclass.
        switch (menuItem.getItemId()) {
            case R.id.id_menu_add_scale: {
                // Choose the Guest of the new Scale.
                showGuestsListDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // OnScaleTypeSelectedListener
    @Override
    public void onScaleTypeSelected(ScaleTypeInfo scaleTypeInfo) {
        // The null test comes first so the id comparison never touches a null. Reselecting the
        // same id does nothing.
        if (mScaleTypeInfo == null || mScaleTypeInfo.mId != scaleTypeInfo.mId) {
            mScaleTypeInfo = scaleTypeInfo;
            ScaleTypeScalesFrag fragScaleTypeScales = getScalesFragment();
            // The fragment may be absent from the current layout, so the forward is skipped then.
            if (fragScaleTypeScales != null)
                fragScaleTypeScales.onScaleTypeSelected(scaleTypeInfo);
            invalidateOptionsMenu();
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // OnScaleListener
    @Override
    public void onScaleSelected(ScaleInfo scaleInfo) {
        // Open the Scale activity.
        final Intent scaleActivityIntent = new Intent(this, ScaleActivity.class);
        scaleActivityIntent.putExtra("it.galnolix.android.osscart.EXTRA_SCALE_INFO", scaleInfo);
        // mScaleTypeInfo can still be null here if no type has been selected.
        scaleActivityIntent.putExtra("it.galnolix.android.osscart.EXTRA_SCALE_TYPE_INFO", mScaleTypeInfo);
        startActivity(scaleActivityIntent);
    }

    /**
     * Creates a Scale for the ScaleType and the Guest.
     *
     */
    @Override
    public void onScaleCreate(GuestInfo guestInfo, ScaleTypeInfo scaleTypeInfo) {
        // Check if a Scale with the same ScaleType/AnagInfo exists.
        ScaleInfo scaleInfo = getActiveScale(guestInfo, scaleTypeInfo);

        // Create the Scale with information passed by the GuestInfo.
        final ContentValues values = new ContentValues(9);
        // ContentValues holds exactly these nine entries. The row starts with sync status NEW,
        // empty atr and result, since set to now and until set to the far-future value.
        values.put("key", "NK");
        values.put("sync_status", SyncItemState.NEW.getCode());
        values.putNull("atr");
        values.put("ats", scaleTypeInfo.mAts);
        values.put("cge", scaleTypeInfo.mCge);
        values.put("ana", guestInfo.mAna);
        values.put("since", System.currentTimeMillis());
        values.put("until", getNotExpiredScaleMillis());
        values.putNull("result");

        // The active scale was looked up before this insert, so the lookup could not return the
        // new row.
        getContentResolver().insert(OssDatabase.Scales.CONTENT_URI, values);

        // Expiring the older scale after the insert leaves the new one as the only active scale
        // for this type and guest.
        if (scaleInfo != null)
            onScaleExpire(scaleInfo);

        updateSyncTime();
    }

    @Override
    public void onScaleDelete(ScaleInfo scaleInfo) {
        // Remove the Scale and its observations logically.
        Uri scaleUpdateUri = ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scaleInfo.mId);
        // The observations are matched by scale_id, and the same marker argument is passed to the
        // provider as for the scale row.
        getContentResolver().delete(scaleUpdateUri, null, new String[]{"ALLOW_LOGIC_DELETION"});
        getContentResolver().delete(OssDatabase.ScaleObservations.CONTENT_URI, "scale_id=" + scaleInfo.mId,
                new String[]{"ALLOW_LOGIC_DELETION"});

        // Looks for the latest expired, non-deleted scale of the same type and guest. Example:
        // scale A was expired when B was created; deleting B reopens A.
        scaleInfo = getLastActiveScale(scaleInfo);
        if (scaleInfo != null)
            onScaleReopen(scaleInfo);

        updateSyncTime();
    }

    @Override
    public void onScaleExpire(ScaleInfo scaleInfo) {
        // Expire the Scale: set the field UNTIL to 'now'.
        final ContentValues values = new ContentValues(2);
        // UPDATED marks the row as changed for synchronisation, while until set to now makes the
        // getActiveScale query stop matching it.
        values.put("sync_status", SyncItemState.UPDATED.getCode());
        values.put("until", System.currentTimeMillis());

        Uri scaleUpdateUri = ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scaleInfo.mId);
        getContentResolver().update(scaleUpdateUri, values, null, null);
    }
    @Override
    public void onScaleReopen(ScaleInfo scaleInfo) {
        // Reopen the Scale: set the field UNTIL to the not expired date.
        final ContentValues values = new ContentValues(2);
        values.put("sync_status", SyncItemState.UPDATED.getCode());
        // The far-future until value makes the scale active again under the getActiveScale query.
        values.put("until", getNotExpiredScaleMillis());

        Uri scaleUpdateUri = ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scaleInfo.mId);
        getContentResolver().update(scaleUpdateUri, values, null, null);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE members
    private void onGuestSelected(StepSelectorResult result) {
        // A cancelled selection creates nothing.
        if (result.getResult() == StepSelectorResult.Result.Cancelled) {
            return;
        }
        // The guest comes from the first result of step 0. mScaleTypeInfo is expected to be set,
        // since the add item is enabled only after a type is chosen.
        final GuestData guestData = (GuestData) result.getFirstResultForStep(0);
        onScaleCreate(GuestInfo.from(guestData), mScaleTypeInfo);
    }

    @Override
    protected ScaleTypeScalesFrag getScalesFragment() {
        return (ScaleTypeScalesFrag)getFragmentManager().findFragmentById(R.id.id_frag_scale_types_scales);
    }

    // Show the Guests list.
    private void showGuestsListDialog() {
        final StepSelector.StepSelectorBuilder guestsSelector = StepSelector.newFor(GuestSelector.create(this));
        guestsSelector.launch(guestSelectorLauncher);
    }

    /**
     * Return the active Scale of the Guest for the ScaleType, if any.
     *
     * @return The active Scale if any.
     */
    private ScaleInfo getActiveScale(GuestInfo guestInfo, ScaleTypeInfo scaleTypeInfo) {
        // The where clause is built by concatenation from the numeric ids, the current time and
        // the deleted-status code. Sorting by since DESC and then until DESC puts the newest
        // active scale first, and only that first row is used. The cursor is closed before
        // returning.
        final int atsId = scaleTypeInfo.mAts;
        final int anaId = guestInfo.mAna;
        final long now = System.currentTimeMillis();
        final String deletionCode = SyncItemState.DELETED.getCode();

        final Cursor compactScaleCursor = getContentResolver().query(OssDatabase.Scales.CONTENT_URI,
                new String[]{"_id", "atr", "ats", "ana", "result", "until"},
                "ats=" + atsId + " AND ana=" + anaId + " AND " +
                "until>" + now + " AND sync_status<>'" + deletionCode + "'",
                null,
                "since DESC" + "," + "until DESC");
        ScaleInfo scaleInfo = null;
        if (compactScaleCursor != null) {
            if (compactScaleCursor.moveToFirst()) {
                scaleInfo = new ScaleInfo(compactScaleCursor, 0);
            }
            compactScaleCursor.close();
        }
        return scaleInfo;
    }

    /**
     * Return the last valid Scale just before the passed Scale.
     *
     * @return The last valid Scale just before the passed Scale.
     */
    private ScaleInfo getLastActiveScale(ScaleInfo scaleInfo) {
        // Mirrors getActiveScale but matches until < now, newest until first. A row whose until
        // equals now matches neither query.
        final int atsId = scaleInfo.mAts;
        final int anaId = scaleInfo.mAna;
        final long now = System.currentTimeMillis();
        final String deletionCode = SyncItemState.DELETED.getCode();

        final Cursor compactScaleCursor = getContentResolver().query(OssDatabase.Scales.CONTENT_URI,
                new String[]{"_id", "atr", "ats", "ana", "result", "until"},
                "ats=" + atsId + " AND ana=" + anaId + " AND " +
                "until<" + now + " AND sync_status<>'" + deletionCode + "'",
                null,
                "until DESC" + "," + "since DESC");
        ScaleInfo lastScaleInfo = null;
        if (compactScaleCursor != null) {
            if (compactScaleCursor.moveToFirst()) {
                lastScaleInfo = new ScaleInfo(compactScaleCursor, 0);
            }
            compactScaleCursor.close();
        }
        return lastScaleInfo;
    }

    /**
     * Calendar.getInstance uses the device's time zone. After the fixed far-future day is set, the
     * time fields are zeroed, so the result is local midnight of that day and its millisecond
     * value depends on the time zone.
     */
    private long getNotExpiredScaleMillis() {
        final Calendar longTime = Calendar.getInstance();
        longTime.set(2999, Calendar.DECEMBER, 31);
        longTime.set(Calendar.MILLISECOND, 0);
        longTime.set(Calendar.SECOND, 0);
        longTime.set(Calendar.MINUTE, 0);
        longTime.set(Calendar.HOUR_OF_DAY, 0);

        return longTime.getTimeInMillis();
    }

    @Override
    protected View setNoActiveUsersFoundView() {
        // Delegates to the OssBeaconManager singleton, passing this activity.
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
    }
}
