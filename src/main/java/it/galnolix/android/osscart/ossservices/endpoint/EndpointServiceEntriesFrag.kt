/*
 * Keeps the shared dashboard filters in ServiceIntegration in step with this fragment's state.
 * mAts holds the selected service type values and mServicesTZone holds the zone. onViewCreated
 * pushes the initial type and zone filters, and each listener callback edits its state and pushes
 * again. While resumed, the fragment listens on the default EventBus and reloads the child table
 * on every ServiceDashboardDataChanged event.
 */
package it.galnolix.android.osscart.ossservices.endpoint

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import it.galnolix.android.osscart.OssCartPreferences
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.service.BaseEndpointServiceEntriesFrag
import it.galnolix.android.osscart.info.ServiceInfo
import it.galnolix.android.osscart.info.ServiceTypeInfo
import it.galnolix.android.osscart.provider.OssDatabase
import it.galnolix.android.lib.services.ui.TableFragmentSupport
import it.galnolix.android.osscart.servicelib.ServiceDashboardDataChanged
import it.galnolix.android.osscart.servicelib.ServiceIntegration
import it.galnolix.android.osscart.utils.OssFormatter
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment that forwards the dashboard's service, zone and time filters to [ServiceIntegration].
 */
class EndpointServiceEntriesFrag : BaseEndpointServiceEntriesFrag() {

    /*** Loader ids
     */
    protected var GUESTS_LOADER_ID = 0
        private set


    /*** Action Mode
     */
    protected var mActionMode: ActionMode? = null

    /**
     * Walks the services of every guest period in list order and returns the first with a matching
     * mId. If none matches, first throws NoSuchElementException.
     */
    override fun getServiceInfo(id: Long): ServiceInfo {
        return mGuestPeriodServiceInfos.flatMap { it.services }.first { it.mId == id }
    }

    protected var fragContext: Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init
        InternetAvailabilityChecker.init(activity?.applicationContext);
        // getInstance comes after the init call above, and the fragment then registers itself for
        // connectivity changes.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance()
        mInternetAvailabilityChecker?.addInternetConnectivityListener(this)


        mAts = ArrayList<Int>()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.service_table_layout, container, false)

        fragContext = activity?.applicationContext
        // Inflate the layout for this fragment

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        if (mAts == null) {
            val args = getArguments()
            if (args != null) {
                val ats = args.getIntegerArrayList("TAG_ATS")
                if (ats != null) mAts!!.addAll(ats)
            }
        }

       // Pushes the current type list and zone, so the shared filters match this fragment as soon
       // as its view exists.
       ServiceIntegration.setDashboardServiceFilter(mAts)
       ServiceIntegration.setDashboardZoneFilter(mServicesTZone)

    }

    override fun onResume() {
        super.onResume()
        // Registration is limited to onResume and onPause, so table reloads only happen while the
        // fragment is resumed. The pair must stay balanced, because EventBus rejects a second
        // register of the same subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * Every filter change reloads the table with the new parameters.
     */
    @Subscribe
    fun onDashboardDataChanged(event: ServiceDashboardDataChanged) {
        (childFragmentManager.findFragmentById(R.id.id_service_table_fragment) as TableFragmentSupport).reload()
    }

    companion object {

        @JvmStatic
        fun newInstance(zone:Int, ats: ArrayList<Int>) =
                EndpointServiceEntriesFrag().apply {
                    arguments = Bundle().apply {
                        putIntegerArrayList("TAG_ATS", ats);
                        putInt("TAG_ZONE", zone);
                    }
                }
    }

    /*** Listener methods
     */

    override fun onTZoneChanged(tZone: Int) {

        // Time Zone Changed
        if(mServicesTZone != tZone) {
            // Runs only on a real change: the zone is stored, pushed and saved as the last zone.
            // Repeating the same zone does nothing.
            mServicesTZone = tZone
            ServiceIntegration.setDashboardZoneFilter(mServicesTZone)
            OssCartPreferences.getInstance().saveLastZone(tZone)
        }



    }

    override fun onTimePeriodChanged(timePeriodId: Long, isTurn: Boolean) {

        // Long.MAX_VALUE means no period, and the time filter stays as it is. Otherwise the
        // period's description is looked up and matched as text.
        if (timePeriodId != Long.MAX_VALUE) {
             val context = activity?.applicationContext
             val timePeriodDescr: String = OssFormatter.getInstance(context).returnTimePeriodDescriptionByTimePeriodId(timePeriodId, context?.contentResolver)
            manageFromAndToTimeFromDescr(timePeriodDescr)
        }

    }

    override fun onSortOrderChanged(mSortOrder: OssDatabase.Services.ServiceSortOrder, mIsSortOrderAsc: Boolean) {
        // The table keeps its own order: guests by name, days by date.
    }

    override fun onServiceTypeSelected(serviceTypeInfo: ServiceTypeInfo?) {
        // A null type still pushes the unchanged list. Selecting the same value twice adds it
        // twice, so [3] becomes [3, 3].
        if(serviceTypeInfo != null) mAts!!.add(serviceTypeInfo.mAts)
        super.mAts = mAts
        ServiceIntegration.setDashboardServiceFilter(mAts)

    }

    override fun onServiceTypeUnselected(serviceTypeInfo: ServiceTypeInfo?) {
        // Removes by value, first occurrence only: [3, 5, 3] with value 3 becomes [5, 3].
        if(serviceTypeInfo != null) mAts!!.remove(serviceTypeInfo.mAts)
        super.mAts = mAts
        ServiceIntegration.setDashboardServiceFilter(mAts)

    }

    override fun clearServices() {

        mAts!!.clear()
        ServiceIntegration.setDashboardServiceFilter(mAts)

    }


    fun manageFromAndToTimeFromDescr(descr: String?){


        if (descr != null) {
            // Only these four exact descriptions set the time filter, to 4, 1, 3 or 2. Any other
            // text, or null, keeps the previous filter. For example, "2 Settimane" sets 2.
            when (descr) {
                "4 Settimane" -> ServiceIntegration.setDashboardTimeFilter(4)

                "1 Settimana" -> ServiceIntegration.setDashboardTimeFilter(1)

                "3 Settimane" -> ServiceIntegration.setDashboardTimeFilter(3)

                "2 Settimane" ->
                        ServiceIntegration.setDashboardTimeFilter(2)

            }

        }

    }


    override fun dismissActionMode() {
        mActionMode?.finish()
    }

    override fun registerAllServicesDone(): Int {
        // The online table is read-only: nothing is registered.
        return 0
    }

}
