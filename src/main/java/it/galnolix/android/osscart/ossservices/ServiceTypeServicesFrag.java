/*
 * Lists compact services for a chosen time period, limited to a set of ats values that the user
 * changes by selecting and unselecting service types. The list behaviour itself comes from
 * ServicesFrag. The arguments carry the initial period, the turn flag and the ats list, and
 * onViewCreated copies them into fields. Each later change to the period or to the set calls
 * requery(). genSelectionUri and genSelection are overridden to describe which rows belong in the
 * list. Tapping a row outside action mode hands the service to the listener.
 */
package it.galnolix.android.osscart.ossservices;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.ServiceFullSimpleCursorAdapter;
import it.galnolix.android.osscart.custom.ServiceSimpleCursorAdapter;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.model.builders.ServiceTypesProfilesRelDataBuilder;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class ServiceTypeServicesFrag extends ServicesFrag implements
        ServiceEntriesFragmentInterface {

    private static final String TAG_SERVICE_TYPES = "TAG_SERVICE_TYPES";

    private static final String TAG_TIME_PERIOD_ID = "TAG_TIME_PERIOD_ID";

    private static final String TAG_IS_TURN = "TAG_IS_TURN";

    /**
     * Holds Long.MAX_VALUE until the arguments are read in onViewCreated.
     */
    private long mServicesTimePeriodId;

    private boolean mIsTurn;

    /**
     * A TreeSet, so duplicate ats values collapse into one and the IN list in genSelection comes
     * out in ascending order.
     */
    private Set<Integer> mServiceTypeAtsSet;

    /**
     * Crea una nuova istanza del frammento
     *
     * @return Il frammento appena istanziato
     */
    public static ServiceTypeServicesFrag newInstance(long servicesTimePeriodId, boolean isTurn,
                                                      ArrayList<Integer> serviceTypeAtsArray) {
        final ServiceTypeServicesFrag serviceTypeServicesFrag =
                new ServiceTypeServicesFrag();

        final Bundle arguments = new Bundle();
        arguments.putLong(TAG_TIME_PERIOD_ID, servicesTimePeriodId);
        arguments.putBoolean(TAG_IS_TURN, isTurn);
        arguments.putIntegerArrayList(TAG_SERVICE_TYPES, serviceTypeAtsArray);

        serviceTypeServicesFrag.setArguments(arguments);
        return serviceTypeServicesFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServicesTimePeriodId = Long.MAX_VALUE;
        mIsTurn = false;

        mServiceTypeAtsSet = new TreeSet<Integer>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mServicesTimePeriodId = getArguments().getLong(TAG_TIME_PERIOD_ID, Long.MAX_VALUE);
        mIsTurn = getArguments().getBoolean(TAG_IS_TURN, false);

        // The arguments are read here rather than in onCreate. Adding to the existing set keeps
        // any ats selected earlier if the view is created again.
        mServiceTypeAtsSet.addAll(getArguments().getIntegerArrayList(TAG_SERVICE_TYPES));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Disabled rows ignore taps. While an action mode is active, the tap goes to the
        // superclass instead of opening the service.
        if (view.isEnabled()) {
            if (mActionMode == null) {
                // Va sotto il listener del servizio cliccato
                mOnServiceListener.onServiceClick(view, getServiceInfo(id), mServicesTimePeriodId, mIsTurn);
            } else {
                super.onListItemClick(listView, view, position, id);
            }
        }
    }

    /**
     * Leaves the rows as they are, so the list stays filled when callers ask to clear it.
     */
    @Override
    public void clearServices() {
        // Non faccio nulla, lascio i servizi in lista
    }

    @Override
    public void onTimePeriodChanged(long timePeriodId, boolean isTurn) {
        // Requeries only when the id changes. A call with the same id but a different isTurn
        // leaves mIsTurn unchanged.
        if (timePeriodId != mServicesTimePeriodId) {
            mServicesTimePeriodId = timePeriodId;
            mIsTurn = isTurn;

            requery();
        }
    }

    @Override
    public void onServiceTypeSelected(ServiceTypeInfo serviceTypeInfo) {
        // Adding an ats that is already in the set changes nothing, but the list is still
        // requeried.
        mServiceTypeAtsSet.add(serviceTypeInfo.mAts);
        requery();
    }

    @Override
    public void onServiceTypeUnselected(ServiceTypeInfo serviceTypeInfo) {
        mServiceTypeAtsSet.remove(serviceTypeInfo.mAts);
        requery();
    }

    @Override
    protected ServiceSimpleCursorAdapter createListAdapter() {
        return new ServiceFullSimpleCursorAdapter(getActivity(), R.layout.row_service,
                false, true);
    }

    @Override
    protected void initListView() {
        final ListView listView = getListView();
        listView.setFocusableInTouchMode(true);
        listView.setScrollbarFadingEnabled(false);
        listView.setSelector(android.R.color.transparent);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
    }

    @Override
    protected Uri genSelectionUri() {
        // Builds tzones/<mServicesTZone>/time_periods/<mServicesTimePeriodId>/compact_services
        // from the TZones content URI.
        return Uri.withAppendedPath(
                ContentUris.withAppendedId(
                        Uri.withAppendedPath(
                                ContentUris.withAppendedId(OssDatabase.TZones.CONTENT_URI, mServicesTZone),
                                "time_periods"), mServicesTimePeriodId),
                "compact_services");
    }

    @Override
    protected String genSelection() {
        // Example: the set {3, 7} gives "compact_services.ats IN (3,7) AND ats IN (...)". The
        // second list is whatever ServiceTypesProfilesRelDataBuilder formats for the user, so a
        // row must match both lists.
        return "compact_services.ats IN (" +
                TextUtils.join(",", mServiceTypeAtsSet) + ")"
                + " AND " +
                "ats IN (" +
                ServiceTypesProfilesRelDataBuilder.getInstance()
                        .getFormattedServicesTypesAtsForUser() + ")";
    }
}
