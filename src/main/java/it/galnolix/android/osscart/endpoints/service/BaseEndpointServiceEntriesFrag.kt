/*
 * Base for fragments that show services per guest over a date range. It reads the range, zone,
 * ATs, profile and guest from the fragment arguments, then turns a loaded service list into one
 * record per guest. It also builds row and column labels and the lines of a detail dialog. An
 * observer built in onViewCreated reacts to each Resource state: it shows the loading view while
 * loading, groups services by guest on success and writes an error text on failure. mGuestList
 * must already hold the guests when a success arrives, since grouping walks that list.
 */
package it.galnolix.android.osscart.endpoints.service

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import com.treebo.internetavailabilitychecker.InternetConnectivityListener

import it.galnolix.android.lib.auth.model.builders.OperatorDataBuilder
import it.galnolix.android.lib.base.util.TimestampManager.decodeTimestamp
import it.galnolix.android.lib.base.util.TimestampManager.getFutureDayFromNow
import it.galnolix.android.lib.base.util.TimestampManager.getPastDayFromNow
import it.galnolix.android.lib.cart.model.builders.GuestDataBuilder
import it.galnolix.android.lib.cart.model.data.GuestData
import it.galnolix.android.lib.cart.utils.CartFormatter
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.Resource
import it.galnolix.android.osscart.info.ServiceInfo
import it.galnolix.android.osscart.ossdiary.ProfileFilterFrag
import it.galnolix.android.osscart.ossservices.OnServiceListener
import it.galnolix.android.osscart.ossservices.ServiceEntriesFragmentInterface
import it.galnolix.android.osscart.ossservices.endpoint.table.Cell
import it.galnolix.android.osscart.provider.OssDatabase

abstract class BaseEndpointServiceEntriesFrag : Fragment(), ProfileFilterFrag.OnProfileFilterChangedListener,
    ServiceEntriesFragmentInterface, InternetConnectivityListener {

  private var mOnServiceEntryListener: OnServiceListener? = null
  protected var mInternetAvailabilityChecker: InternetAvailabilityChecker? = null
  protected var mIsInternetConnectionPresent = false
  /**
   * Both defaults are computed once, when the fragment instance is created, not each time its view
   * is built; getExtraParams replaces them only when a TAG_DAY argument is present.
   */
  private val DEFAULT_START_DATE = getPastDayFromNow(7)
  private val DEFAULT_END_DATE = getFutureDayFromNow(2)
  protected var mServiceStartDate = DEFAULT_START_DATE
  protected var mServiceEndDate = DEFAULT_END_DATE

  // Zona dei servizi da rappresentare
  protected var mServicesTZone = -1

  // ATs dei servizi da rappresentare
  protected var mAts = ArrayList<Int>()

  // Lista degli ospiti da rappresentare
  protected var mGuestList = emptyList<GuestData>()

  /**
   * Filled from TAG_PROFILE_REL and TAG_GUEST, -1 when absent; mProfileRel is also replaced by
   * onProfileFilterChanged.
   */
  private var mProfileRel = -1
  private var mGuestAna = -1

  /**
   * Result of the last successful load, one entry per guest in mGuestList order;
   * getVerticalHeaders reads its names for row labels.
   */
  protected var mGuestPeriodServiceInfos: List<GuestPeriodServiceInfo> = ArrayList()

  private var mCurrentScreenUri = ""

  protected var cells: List<List<Cell>> = ArrayList()

  /**
   * Source and observer pair; onStop detaches this observer, and a null mLiveData makes that step
   * a no-op.
   */
  private var mLiveData: LiveData<Resource<MutableList<ServiceInfo>?>>? = null
  private var mLiveDataObserver: Observer<Resource<MutableList<ServiceInfo>?>>? = null

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // The host activity must implement OnServiceListener, otherwise this cast throws
    // ClassCastException during attach.
    mOnServiceEntryListener = activity as OnServiceListener
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Arguments are read before the observer exists, so the dates and ATs are set for any result
    // it handles.
    getExtraParams()

    mLiveDataObserver = Observer { resource ->
      val (resourceStatus, services) = resource
      // True only for LOADING, so the loading view is hidden again on both SUCCESS and ERROR.
      updateEmptyFragmentVisibility(resourceStatus == Resource.Status.LOADING)
      when (resourceStatus) {
        Resource.Status.LOADING -> {

        }
        Resource.Status.SUCCESS -> {
          // Replaces the whole per-guest list; with a null service list every guest still gets an
          // entry with no services.
          mGuestPeriodServiceInfos = elaborateGuestPeriodServiceInfoList(services)
        }
        Resource.Status.ERROR -> {
          // The layout must contain a view with android.R.id.empty, or the !! throws here.
          view.findViewById<TextView>(android.R.id.empty)!!.text =
              getString(R.string.endpoint_error)
        }
      }
    }
  }

  override fun onStop() {
    super.onStop()
    mLiveData?.removeObserver(mLiveDataObserver!!)
  }

  private fun getExtraParams() {
    arguments?.let { args ->
      // Particolare condizione da gestire: si controlla se per caso l'intervallo di date è stato settato o biene da una data singola passata dall'esterno
      if (args.containsKey("TAG_DAY")) {
        val dayTimestamp = args.getLong("TAG_DAY")
        // Start and end become the same timestamp.
        mServiceStartDate = dayTimestamp
        mServiceEndDate = dayTimestamp
      }

      // TAG_ATS is required: the !! throws if the argument is missing.
      mAts = args.getIntegerArrayList("TAG_ATS")!!
      // Zone falls back to 0 when absent, not to the -1 the field starts with.
      mServicesTZone = args.getInt("TAG_ZONE", 0)
      mProfileRel = args.getInt("TAG_PROFILE_REL", -1)
      mGuestAna = args.getInt("TAG_GUEST", -1)
    }
  }

  private fun updateEmptyFragmentVisibility(visible: Boolean) {
    view?.findViewById<View>(R.id.loadingFragment)?.visibility =
        if (visible) View.VISIBLE else View.GONE
  }

  fun showNoConnectionAlertDialog() {
    val context = view!!.context
    val builder = AlertDialog.Builder(context)
    builder.setTitle(getString(R.string.service_state_all_undone) + " Connessione Internet Non Rilevata")
    builder.setMessage("Per utilizzare questa funzione è necessario essere connessi a Internet.")
    builder.show()
  }

  override fun onProfileFilterChanged(profileRel: Int) {
    mProfileRel = profileRel
    // requery has an empty body in this class, so the new filter changes results only where a
    // subclass override reloads data.
    requery()
  }

  override fun requery() {
  }

  /**
   * Builds one record per guest in mGuestList order, each holding bed, name, the formatted range
   * and the services whose mAna equals the guest's ana. For example, guests A and B with services
   * for A, A and C give A two services and B an empty list, and C's service is left out.
   */
  fun elaborateGuestPeriodServiceInfoList(servicesInfos: List<ServiceInfo>?): List<GuestPeriodServiceInfo> {
    val guestPeriodServiceInfos: ArrayList<GuestPeriodServiceInfo> = ArrayList()

    for (guest in mGuestList) {
      val guestServiceInfo = GuestPeriodServiceInfo()

      val guestEntity = GuestDataBuilder.getInstance().getGuestEntity(guest.ana)
      // The bed is set only when the guest entity has a description; otherwise the record keeps
      // its default.
      guestEntity.bed_descr?.let { guestServiceInfo.bed = it }
      guestServiceInfo.guestname = guest.completeName
      // Both bounds are the same for every guest and come from the fragment range as yyyy-MM-dd
      // text.
      guestServiceInfo.from = decodeTimestamp(mServiceStartDate, "yyyy-MM-dd")
      guestServiceInfo.to = decodeTimestamp(mServiceEndDate, "yyyy-MM-dd")

      val services = ArrayList<ServiceInfo>()
      servicesInfos?.let { allServices ->
        for (serviceInfo in allServices) {
          // Divide i servizi per ospite, potrebbero esserci più servizi per uno stesso ospite
          if (guest.ana == serviceInfo.mAna) {
            services.add(serviceInfo)
          }
        }
      }

      guestServiceInfo.services = services

      // E li aggiunge alla lista
      guestPeriodServiceInfos.add(guestServiceInfo)
    }

    return guestPeriodServiceInfos
  }

  /**
   * Row labels follow the order of mGuestPeriodServiceInfos, so row i matches entry i.
   */
  private fun getVerticalHeaders(): List<String> {
    val verticalHeaders = ArrayList<String>()
    for (guestPeriodServiceInfo in mGuestPeriodServiceInfos) {
      verticalHeaders.add(guestPeriodServiceInfo.guestname)
    }
    return verticalHeaders
  }

  /**
   * Builds one "dd E" label per day from startTimestamp up to, but not including, endTimestamp.
   * The loop stops only when the counter equals endTimestamp exactly, so end must be start plus a
   * whole number of days. Start and end three days apart give three labels, and equal values give
   * none.
   */
  private fun getHorizontalHeaders(
    startTimestamp: Long,
    endTimestamp: Long
  ): List<String> {
    val horizontalHeaders = ArrayList<String>()
    var currentDay = startTimestamp
    while (currentDay != endTimestamp) {
      val decodedDay = decodeTimestamp(currentDay, "dd") + " " + decodeTimestamp(
          currentDay, "E"
      )
      horizontalHeaders.add(decodedDay)
      currentDay += 24L * 3600 * 1000
    }
    return horizontalHeaders
  }

  /**
   * Shows a cancelable dialog listing the given services. The title joins the guest name, the bed
   * (empty when null) and the weekday, day and month of the first service; the date part is empty
   * when the list is empty.
   */
  fun showDialogWIthServicesListForSpecificGuestAndDate(
    context: Context,
    services: List<ServiceInfo>,
    guestName: String,
    guestBed: String?
  ) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.basic_list)

    dialog.findViewById<Button>(R.id.id_services_dialog_close_button)!!.setOnClickListener {
      dialog.dismiss()
    }

    dialog.findViewById<ListView>(R.id.id_layout_list_service_details_dialog)!!.adapter =
        ArrayAdapter(
            context,
            android.R.layout.simple_list_item_1,
            createItemsForListInDetailsDialog(services).toTypedArray()
        )
    dialog.setCancelable(true)

    val serviceDate = if (services.size > 0) decodeTimestamp(services[0].mTime, "EEEE") + " " +
        decodeTimestamp(services[0].mTime, "dd") + " " +
        decodeTimestamp(services[0].mTime, "MMM") else ""
    dialog.setTitle(guestName + " - " + (guestBed ?: "") + " - " + serviceDate)

    dialog.show()
  }

  /**
   * Builds one text line per service in input order, or a single placeholder line when the list is
   * empty. A done service with a description, time 10:30 and one known operator reads as the done
   * label, the description, " - 10:30" and " - first last".
   */
  fun createItemsForListInDetailsDialog(services: List<ServiceInfo>): List<String> {
    val itemsForListInDetailsDialog = ArrayList<String>()

    if (services.size > 0) {
      for (serviceInfo in services) {
        var itemText = ""

        val serviceName = if (serviceInfo.mStatus == OssDatabase.Services.STATUS_DONE)
          getString(R.string.service_state_all_done) else getString(R.string.service_state_all_undone)
        itemText += "$serviceName "

        if (serviceInfo.mDescr != null) {
          itemText += serviceInfo.mDescr
        }

        val results = serviceInfo.mCodifiedResult ?: (serviceInfo.mResultsNumb)

        // Results are appended only when the formatter gives non-empty text for the count, the two
        // values and the codified result.
        if (CartFormatter.getInstance()
              .getServiceResults(
                  serviceInfo.mResultsNumb, serviceInfo.mResult1.toFloat(),
                  serviceInfo.mResult2.toFloat(), serviceInfo.mCodifiedResult
              ).isNotEmpty()
        ) {
          itemText += " - " + CartFormatter.getInstance()
              .getServiceResults(
                  serviceInfo.mResultsNumb, serviceInfo.mResult1.toFloat(),
                  serviceInfo.mResult2.toFloat(), serviceInfo.mCodifiedResult
              ) + " "
        }

        // A zero mTime means no time is shown.
        if (serviceInfo.mTime != 0L) {
          itemText += if (itemText != "") {
            " - " + decodeTimestamp(serviceInfo.mTime, "HH:mm")
          } else {
            decodeTimestamp(serviceInfo.mTime, "HH:mm")
          }
        }

        itemText = addOperatorNameToServiceDetails(serviceInfo, itemText)

        if (serviceInfo.mNotes != null) {
          itemText += " - " + serviceInfo.mNotes
        }

        itemsForListInDetailsDialog.add(itemText)
      }
    } else {
      itemsForListInDetailsDialog.add("Nessun intervento previsto")
    }

    return itemsForListInDetailsDialog
  }

  /**
   * Appends names for mRia, then mRia1; a zero id is skipped, and an id with no known operator
   * adds nothing.
   */
  private fun addOperatorNameToServiceDetails(
    serviceInfo: ServiceInfo,
    itemText: String
  ): String {
    var itemText1 = itemText
    if (serviceInfo.mRia != 0) {
      itemText1 += getOperatorNameToServiceDetails(serviceInfo.mRia)
    }

    if (serviceInfo.mRia1 != 0) {
      itemText1 += getOperatorNameToServiceDetails(serviceInfo.mRia1)
    }

    return itemText1
  }

  private fun getOperatorNameToServiceDetails(ria: Int): String {
    val operator = OperatorDataBuilder.getInstance().getOperatorByRia(ria)
    return if (operator == null) "" else " - " + operator.firstname + ' ' + operator.lastname
  }

  /**
   * Only records the state; no request is started or cancelled here.
   */
  override fun onInternetConnectivityChanged(isConnected: Boolean) {
    mIsInternetConnectionPresent = isConnected
  }
}
