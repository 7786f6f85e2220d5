/*
 * Drives a screen where service types are picked and the matching service entries are listed,
 * either from a local database list or from an endpoint list chosen by a switch. The activity
 * holds the shared filter state (time zone, period, turn flag and selected service types) and
 * forwards each change to the two fragments found by id, one listing types and one listing
 * entries. The endpoint switch flips between the two entry fragments, resets their loading and
 * requery state, and is made unclickable while offline. Registering a service runs a two-step
 * selector (guest, then services), whose result feeds back through onServiceTypeChosen.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.StepSelector;
import it.galnolix.android.lib.stepselector.StepSelectorResult;
import it.galnolix.android.lib.stepselector.launchers.StepSelectorLauncher;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.ossservices.endpoint.EndpointServiceEntriesFrag;
import it.galnolix.android.osscart.selectors.GuestSelector;
import it.galnolix.android.osscart.selectors.ServiceSelector;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity showing the list of available services divided by type
 */
public class ServiceTypesActivity extends ServiceRegistrationActivity implements
    ServiceTypesListDialog.OnServiceTypeChosenListener,
    ServiceTypesFrag.OnServiceTypeSelectedListener,
    ServicesFilterFrag.OnFilterChangedListener,
    InternetConnectivityListener {

  /**
   * Fragments TAGs
   */
  private static final String FRAG_TAG_SERVICE_TYPES_LIST = "fragment_service_types_list";
  private static final String FRAG_TAG_GUESTS_LIST = "fragment_guests_list";

  /**
   * Menu item to complete the service registration
   */
  private MenuItem mAllDoneMenuItem;
  /**
   * Menu item to register a new service
   */
  private MenuItem mAddServiceMenuItem;
  /**
   * The selected time zone
   */
  private int mTZone;
  /**
   * The selected time period ID
   */
  private long mPeriodId;
  /**
   * Flag whether the period is turn or time period
   */
  private boolean mIsTurn;
  /**
   * The currently selected service types
   */
  private List<ServiceTypeInfo> mSelectedServiceTypes;

  private Long mServiceStartDate;

  private Long mServiceEndDate;

  private TextView mNoInternetConnectionMessage;

  private Switch mActivateEndpointView;

  /**
   * Registered with this activity as listener in onCreate, so connectivity changes arrive in
   * onInternetConnectivityChanged.
   */
  private InternetAvailabilityChecker mInternetAvailabilityChecker;

  /**
   * True while the endpoint entries are shown; it is flipped on each switch change and read by the
   * tab, selection and connectivity handlers.
   */
  private boolean mEndpointSwitchState;

  /**
   * Built in onCreate and used by showServiceSelection; completed selections come back through
   * onStepSelectionCompleted.
   */
  private StepSelectorLauncher stepSelectorLauncher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final View serviceHeader = prepareTabHost(R.layout.activity_service_types);
    // Captured for the switch listener, which hides this header while the endpoint list is shown.
    final View frameHeader = serviceHeader.findViewById(R.id.id_frag_header);
    final ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.service_title);
    InternetAvailabilityChecker.init(this);
    mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
    mInternetAvailabilityChecker.addInternetConnectivityListener(this);
    mNoInternetConnectionMessage = serviceHeader.findViewById(R.id.id_services_no_internet_connection_error);
    mActivateEndpointView = serviceHeader.findViewById(R.id.id_service_endpoint_switch);

    mActivateEndpointView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is flipped first because every call below, including the fragment swap and the
        // filter notification, reads it.
        mEndpointSwitchState = !mEndpointSwitchState;
        frameHeader.setVisibility(mEndpointSwitchState ? View.GONE : View.VISIBLE);
        // Clears whatever the current entries fragment shows before it is replaced or requeried.
        getServicesFragment().clearServices();
        ServiceTypesFrag servicesFragment = getServiceTypesFragment();
        if (servicesFragment != null) {
          if (mEndpointSwitchState) {
            servicesFragment.setFirstLoading(true);
          }
          servicesFragment.requery();
        }
        if (mEndpointSwitchState) {
          showEndpointsServiceEntriesFragment();
        } else {
          showDatabaseServiceFragment();
          // The type list is marked for first loading again after coming back to the database
          // list.
          getServiceTypesFragment().setFirstLoading(true);
        }
        ServicesFilterFrag filterFrag = (ServicesFilterFrag) getFragmentManager().findFragmentById(R.id.id_frag_service_types_filter);
        filterFrag.onEndpointSwitchListener(mEndpointSwitchState);
        // Reapplies the offline rule, since the clickable state depends on the flag that just
        // changed.
        enableOrDisableEndpointSwitchAndHideNoInternetConnectionTextView(NetworkUtil.isDeviceConnected());
      }
    });
    mTZone = OssCartPreferences.getInstance().getLastZone();
    mEndpointSwitchState = false;
    // A negative stored zone is clamped, so a saved -1 starts the screen at zone 0.
    if (mTZone < 0) {
      mTZone = 0;
    }
    mIsTurn = false;
    // Starting period value kept until onTimePeriodChanged supplies a real one; it is passed to
    // the database fragment.
    mPeriodId = Long.MAX_VALUE;
    mSelectedServiceTypes = new ArrayList<>();
    initSortActivity(serviceHeader.findViewById(R.id.id_frag_header));

    // The database list is the initial mode, matching mEndpointSwitchState being false.
    showDatabaseServiceFragment();
    // The current connectivity is applied once here; later changes come through
    // onInternetConnectivityChanged.
    enableOrDisableEndpointSwitchAndHideNoInternetConnectionTextView(NetworkUtil.isDeviceConnected());

    stepSelectorLauncher = new StepSelectorLauncher(this, this::onStepSelectionCompleted);
  }

  private void onStepSelectionCompleted(StepSelectorResult result) {
    // A cancelled selector leaves the guest and services unchanged.
    if (result.getResult() == StepSelectorResult.Result.Cancelled) return;

    // Step 0 is the guest step and step 1 the services step, in the order showServiceSelection
    // adds them.
    mGuestInfo = GuestInfo.from((GuestData) result.getFirstResultForStep(0));
    // Each selected service from step 1 is passed on one at a time, so three picks give three
    // onServiceTypeChosen calls.
    for (Object selectedService : result.getDataForStep(1)) {
      onServiceTypeChosen((SelectedServiceModel) selectedService);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateNoActiveUserFragmentVisibility();
  }

  /**
   * Create options menu
   *
   * @param menu Menu
   * @return bool
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.activity_service_types_menu, menu);
    // Save the 'all done' menu item
    mAllDoneMenuItem = menu.findItem(R.id.id_menu_all_done);
    // Both items are kept so their enabled and visible state can be changed after the menu exists;
    // they stay null until this runs.
    mAddServiceMenuItem = menu.findItem(R.id.id_menu_add_service);
    updateOptionsMenuEnabled();
    return true;
  }

  /**
   * Handle {@code MenuItem.OnMenuItemClickListener} interface
   *
   * @param item MenuItem
   * @return bool
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.id_menu_add_service:
        // The add action starts the guest-then-services selector instead of the default handling.
        showServiceSelection();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override
  public void onTabChanged(final String tabId) {
    super.onTabChanged(tabId);
    // When changing tab, we need to clear the selected services
    ServiceEntriesFragmentInterface frag = getServicesFragment();
    frag.clearServices();
    // In endpoint mode the type list is reset and the selection emptied, so a new tab starts with
    // no chosen types.
    ServiceTypesFrag serviceTypesFrag = getServiceTypesFragment();
    if (serviceTypesFrag != null) {
      if (mEndpointSwitchState) {
        serviceTypesFrag.setFirstLoading(true);
        mSelectedServiceTypes.clear();
      }
      serviceTypesFrag.requery();
    }
    // Only the database entries list is requeried here; the endpoint list is left as cleared.
    if (frag != null && !mEndpointSwitchState) {
      frag.requery();
    }
  }

  /**
   * Handle when the guest has been chosen: if the service type has no results
   * register the new service for the chosen guest; otherwise show the dialog
   * to choose the service result
   *
   * @param guestInfo The guest selected {@link GuestInfo}
   */
  private void onGuestChosen(final GuestInfo guestInfo) {
    if (!mServiceTypeInfo.hasResults()) {
      final ServiceInfo serviceInfo = new ServiceInfo();
      // The service does not require to identify the result so it is created
      onServiceCreate(guestInfo, mServiceTypeInfo, serviceInfo);
    } else {
      mGuestInfo = guestInfo;
      final ServiceInfo serviceInfo = new ServiceInfo();
      // Copy the service type and the number of results from the chosen service type
      serviceInfo.mAts  = mServiceTypeInfo.mAts;
      serviceInfo.mResultsNumb = mServiceTypeInfo.mResultsNumb;
      if (!mServiceTypeInfo.hasCodifiedResult()) {
        // The service requires to identify the result and it does not codify the result
        showServiceResultsDialog(serviceInfo);
      } else {
        // The service requires to identify the result and it does codify the result
        showServiceCodifiedResultDialog(serviceInfo);
      }
    }
  }

  /**
   * {@code ServiceTypesListDialog.OnServiceTypeChosenListener} interface
   * Callback from the service category list dialog
   */
  @Override
  public void onServiceTypeChosen(final ServiceTypeInfo serviceTypeInfo) {
    // The chosen type is kept in the inherited field before the selector is launched again.
    mServiceTypeInfo = serviceTypeInfo;
    showServiceSelection();
  }

  @Override
  public void onServiceTypeSelected(final ServiceTypeInfo serviceTypeInfo) {
    ServiceEntriesFragmentInterface serviceEntriesFragment = getServicesFragment();
    // In endpoint mode the selection is emptied before adding, so it holds one type: picking A
    // then B leaves [B], while the database mode gives [A, B].
    if (mEndpointSwitchState) {
      serviceEntriesFragment.clearServices();
      ServiceTypesFrag servicesFragment = getServiceTypesFragment();
      if (servicesFragment != null) {
        if (mEndpointSwitchState) {
          servicesFragment.setFirstLoading(true);
          mSelectedServiceTypes.clear();
        }
        servicesFragment.requery();
      }
    }
    if (serviceEntriesFragment != null) {
      // The type is recorded before the entries fragment is told, so the fragment can read the
      // updated list through getSelectedServiceTypes.
      mSelectedServiceTypes.add(serviceTypeInfo);
      updateOptionsMenuEnabled();
      serviceEntriesFragment.onServiceTypeSelected(serviceTypeInfo);
      dismissActionMode();
    }
  }

  @Override
  public List<ServiceTypeInfo> getSelectedServiceTypes() {
    return mSelectedServiceTypes;
  }

  @Override
  public void onServiceTypeUnselected(final ServiceTypeInfo serviceTypeInfo) {
    ServiceEntriesFragmentInterface serviceEntriesFragment = getServicesFragment();
    if (serviceEntriesFragment != null) {
      // Removes the first element equal to the given type; a type that is not selected leaves the
      // list unchanged.
      mSelectedServiceTypes.remove(serviceTypeInfo);
      updateOptionsMenuEnabled();
      serviceEntriesFragment.onServiceTypeUnselected(serviceTypeInfo);
      dismissActionMode();
    }
  }

  @Override
  public void onTimePeriodChanged(final long timePeriodId, final boolean isTurn) {
    // Stored here as well as forwarded, so a database fragment created later by
    // showDatabaseServiceFragment gets the same period and turn flag.
    mPeriodId = timePeriodId;
    mIsTurn = isTurn;
    ServiceEntriesFragmentInterface serviceEntriesFragment = getServicesFragment();
    if (serviceEntriesFragment != null) {
      serviceEntriesFragment.onTimePeriodChanged(timePeriodId, isTurn);
    }
    ServiceTypesFrag servicesFragment = getServiceTypesFragment();
    if (servicesFragment != null) {
      servicesFragment.onTimePeriodChanged(timePeriodId, isTurn);
    }
  }

  @Override
  public void onTZoneChanged(final int timeZone) {
    // Repeated zones are ignored: a second call with zone 2 while zone 2 is set reaches neither
    // fragment.
    if (timeZone != mTZone) {
      mTZone = timeZone;
      ServiceEntriesFragmentInterface serviceEntriesFragment = getServicesFragment();
      if (serviceEntriesFragment != null) {
        serviceEntriesFragment.onTZoneChanged(timeZone);
      }
      ServiceTypesFrag servicesFragment = getServiceTypesFragment();
      if (servicesFragment != null) {
        servicesFragment.onTZoneChanged(timeZone);
      }
    }
  }

  /**
   * Lookup the information ServiceInfo of a registered service by ID
   *
   * @param serviceId Long The service ID
   * @return ServiceInfo The selected service information
   */
  @Override
  protected ServiceInfo getServiceInfo(final long serviceId) {
    // Delegates to whichever entries fragment currently occupies the container.
    return getServicesFragment().getServiceInfo(serviceId);
  }

  /**
   * Return the services fragment containing the list of the registered services
   *
   * @return ServicesFragment
   */
  @Override
  protected ServiceEntriesFragmentInterface getServicesFragment() {
    // Both entry fragments share this container, so the cast relies on each of them implementing
    // ServiceEntriesFragmentInterface.
    return (ServiceEntriesFragmentInterface) getFragmentManager()
      .findFragmentById(R.id.id_frag_service_types_services);
  }

  private void showServiceSelection() {
    // The guest step uses the current zone; the order of the two steps fixes the step indexes read
    // in onStepSelectionCompleted.
    Step guestStep = GuestSelector.create(this, mTZone);
    Step servicesStep = ServiceSelector.create(this);

    StepSelector.newFor(guestStep)
      .and(servicesStep)
      .launch(stepSelectorLauncher);
  }

  /**
   * Show the dialog to show the service categories list
   */
  private void showServiceTypesListDialog() {
    final ServiceTypesListDialog dialog = ServiceTypesListDialog.newInstance(mSelectedServiceTypes);
    final FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.add(dialog, FRAG_TAG_SERVICE_TYPES_LIST);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    ft.commit();
  }

  @Override
  public void updateOptionsMenuEnabled() {
  }

  private void setServicesOptionsMenuEnabled(final boolean enabled) {
    if (mAllDoneMenuItem != null) {
      mAllDoneMenuItem.setEnabled(enabled);
    }
    if (mAddServiceMenuItem != null) {
      mAddServiceMenuItem.setEnabled(enabled);
    }
  }

  @Override
  protected View setNoActiveUsersFoundView() {
    return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
  }

  private void showDatabaseServiceFragment() {
    // The 'all done' item is visible only in the database mode; it is null before the options menu
    // is created.
    if (mAllDoneMenuItem != null) {
      mAllDoneMenuItem.setVisible(true);
    }
    // The fragment gets the mAts codes of the selected types, so types with codes 3 and 7 become
    // the list [3, 7].
    ArrayList<Integer> atsList = new ArrayList<>();
    for (ServiceTypeInfo serviceTypeInfo : mSelectedServiceTypes) {
      atsList.add(serviceTypeInfo.mAts);
    }
    // The database fragment receives the stored period and turn flag, so it starts with the
    // current filter.
    replaceFragmentIfNotShown(R.id.id_frag_service_types_services, ServiceTypeServicesFrag.newInstance(mPeriodId, mIsTurn, atsList), ServiceTypeServicesFrag.class);
  }

  private void showEndpointsServiceEntriesFragment() {
    if (mAllDoneMenuItem != null) {
      mAllDoneMenuItem.setVisible(false);
    }
    ArrayList<Integer> atsList = new ArrayList<>();
    for (ServiceTypeInfo serviceTypeInfo : mSelectedServiceTypes) {
      atsList.add(serviceTypeInfo.mAts);
    }
    // The endpoint fragment is built with the current zone rather than the period.
    replaceFragmentIfNotShown(R.id.id_frag_service_types_services, EndpointServiceEntriesFrag.Companion.newInstance(mTZone, atsList), EndpointServiceEntriesFrag.class);
  }

  private void replaceFragmentIfNotShown(int containerId, Fragment fragment, Class fragmentClass) {
    // The check is by class only, so an existing fragment of the same class is kept and the new
    // instance is dropped with its arguments.
    if (isCurrentVisibleFragmentDifferent(containerId, fragmentClass, fragment)) {
      FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.replace(containerId, fragment, fragment.getTag());
      ft.commit();
    }
  }

  private boolean isCurrentVisibleFragmentDifferent(int containerId, Class fragmentClass, Fragment fragment) {
    Fragment oldFragment = getFragmentManager().findFragmentById(containerId);
    // True when the container is empty or holds a fragment of another class.
    return oldFragment == null || !fragmentClass.isInstance(oldFragment);
  }

  private void enableOrDisableEndpointSwitchAndHideNoInternetConnectionTextView(boolean isDeviceConnected) {
    if (isDeviceConnected) {
      // Both views are checked since this can be called before they are found.
      if (mActivateEndpointView != null && mNoInternetConnectionMessage != null) {
        mActivateEndpointView.setClickable(true);
        mNoInternetConnectionMessage.setVisibility(View.GONE);
      }
    } else {
      if (mActivateEndpointView != null && mNoInternetConnectionMessage != null) {
        // While offline, the switch stays clickable only when the endpoint list is on, so it can
        // still be switched back to the database list.
        if (!mEndpointSwitchState) {
          mActivateEndpointView.setClickable(false);
        }
        mNoInternetConnectionMessage.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onInternetConnectivityChanged(boolean isDeviceConnected) {
    // Applies the same clickable and message rule used at creation and after each switch change.
    enableOrDisableEndpointSwitchAndHideNoInternetConnectionTextView(isDeviceConnected);
  }

}
