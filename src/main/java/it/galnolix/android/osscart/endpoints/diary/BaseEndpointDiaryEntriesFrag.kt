/*
 * Shows a list of diary entries fetched from an endpoint, filtered by a date range, zone, profile
 * and guest. onViewCreated reads the initial filters from the arguments and builds the LiveData
 * observer. Each filter callback then calls requery, which builds a request URL, replaces the
 * observed LiveData and clears the adapter. The observer is attached with observeForever, so it is
 * added in onStart and removed by hand in onStop and in requery. Delete and edit operations
 * remember the current URL and reload only if no other request replaced it in the meantime.
 */
package it.galnolix.android.osscart.endpoints.diary

import android.app.Activity
import android.app.ListFragment
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.lib.base.util.TimestampManager
import it.galnolix.android.osscart.AppConst
import it.galnolix.android.osscart.HeaderFragment
import it.galnolix.android.osscart.OssCartPreferences
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.Resource
import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.info.GuestInfo
import it.galnolix.android.osscart.notificationcounter.NotificationCounterRepository
import it.galnolix.android.osscart.ossdiary.DiaryEntriesFragmentInterface
import it.galnolix.android.osscart.ossdiary.OnDiaryEntryListener
import it.galnolix.android.osscart.ossdiary.ProfileFilterFrag
import it.galnolix.android.osscart.provider.OssDatabase

open class BaseEndpointDiaryEntriesFrag : ListFragment(), ProfileFilterFrag.OnProfileFilterChangedListener, DiaryEntriesFragmentInterface, DiaryEndpointActions, HeaderFragment.OnSortChangeListener {

    private var mOnDiaryEntryListener: OnDiaryEntryListener? = null
    private var mLiveDataObserver: Observer<Resource<List<DiaryEntryInfo>>>? = null
    private var mLiveData: LiveData<Resource<List<DiaryEntryInfo>>>? = null

    /**
     * Both defaults are evaluated once, when the fragment object is built, so the default range
     * does not move while the instance lives.
     */
    private val DEFAULT_START_DATE = TimestampManager.getPastDayFromNow(15)
    private val DEFAULT_END_DATE = TimestampManager.getFutureDayFromNow(1)
    private var mDiaryStartDate: Long = DEFAULT_START_DATE
    private var mDiaryEndDate: Long = DEFAULT_END_DATE

    /**
     * Each of these stays -1 until getExtraParams runs; it then defaults the zone to 0 and the
     * others to -1 when the key is absent.
     */
    private var mTZone: Int = -1
    private var mProfileRel = -1
    private var mGuestAna = -1
    private var guestId: Long = -1
    private var mIsSortOrderAsc: Boolean = false
    private var mSortOrder = OssDatabase.DiaryEntries.DiarySortOrder.DIARY_TIME

    /**
     * Assigned from outside the class; while it is null, requery stops right after detaching the
     * observer, and sort changes are ignored.
     */
    var mListAdapter: DiaryEndpointAdapterInterface<DiaryEntryInfo>? = null

    // Uri della richiesta di dati corrente: al termine di un'operazione sul diario si rifà il requery
    // solo se coincide ancora con l'uri salvato all'inizio dell'operazione
    private var mCurrentScreenUri: String = ""
    private var mCurrentOperationUri: String = ""

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws ClassCastException when the host activity does not implement
        // OnDiaryEntryListener, so every hosting activity must implement it.
        mOnDiaryEntryListener = activity as OnDiaryEntryListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        getExtraParams()

        // The observer is created here and nowhere else. Until this runs, requery does nothing.
        // LOADING shows the loading view and the other statuses hide it. On SUCCESS a null payload
        // becomes an empty list. On ERROR the list's empty view shows the endpoint error text.
        mLiveDataObserver = Observer { (status, data) ->
            updateEmptyFragmentVisibility(status == Resource.Status.LOADING)
            when (status) {
                Resource.Status.LOADING -> {
                }
                Resource.Status.SUCCESS -> {
                    mListAdapter?.setData(data ?: ArrayList())
                }
                Resource.Status.ERROR -> {
                    view.findViewById<TextView>(android.R.id.empty)!!.text = getString(R.string.endpoint_error)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // observeForever ignores the lifecycle, so this must be paired with the removal in onStop.
        // Nothing is attached before the first requery has set mLiveData.
        mLiveDataObserver?.let { mLiveData?.observeForever(it) }
    }

    override fun onStop() {
        super.onStop()
        mLiveData?.removeObserver(mLiveDataObserver!!)
    }

    private fun getExtraParams() {
        // The arguments bundle is required. TAG_DAY narrows the range to a single day, so an
        // argument X gives the range X..X.
        if (arguments!!.containsKey(TAG_DAY)) {
            mDiaryStartDate = arguments!!.getLong(TAG_DAY)
            mDiaryEndDate = mDiaryStartDate
        }
        mTZone = arguments!!.getInt(TAG_ZONE, 0)
        mProfileRel = arguments!!.getInt(TAG_PROFILE_REL, -1)
        mGuestAna = arguments!!.getInt(TAG_GUEST_ANA, -1)
        guestId = arguments!!.getLong(TAG_GUEST_ID, -1)
    }

    override fun onDayChanged(dateMillis: Long) {
        // An unchanged day is ignored to avoid a repeated request. A new day also collapses the
        // range to that single day.
        if (dateMillis != mDiaryStartDate) {
            mDiaryStartDate = dateMillis
            mDiaryEndDate = dateMillis
            requery()
        }
    }

    override fun onTZoneChanged(tZone: Int) {
        if (tZone != mTZone) {
            mTZone = tZone
            OssCartPreferences.getInstance().saveLastZone(tZone)
            requery()
        }
    }

    override fun onProfileFilterChanged(profileRel: Int) {
        if (profileRel != mProfileRel) {
            mProfileRel = profileRel
            requery()
        }
    }

    override fun onGuestSelected(guestInfo: GuestInfo?) {
        // A guest with the same ana as the current one means no change and no new request.
        if ((guestInfo != null && guestInfo.mAna == mGuestAna)) {
            return
        }
        mGuestAna = guestInfo!!.mAna
        guestId = guestInfo.mId
        requery()
    }

    override fun onAscSorting(viewId: Int) {
        onSortOrderChanged(getDiarySortOrderObjectFromView(viewId), true)
    }
    override fun onDescSorting(viewId: Int) {
        onSortOrderChanged(getDiarySortOrderObjectFromView(viewId), false)
    }

    /**
     * Unknown view ids fall back to DIARY_TIME, the same order used for the date header.
     */
    private fun getDiarySortOrderObjectFromView(viewId: Int): OssDatabase.DiaryEntries.DiarySortOrder {
        return when (viewId) {
            R.id.id_diary_author -> OssDatabase.DiaryEntries.DiarySortOrder.DIARY_AUTHOR
            R.id.id_diary_date -> OssDatabase.DiaryEntries.DiarySortOrder.DIARY_TIME
            else -> OssDatabase.DiaryEntries.DiarySortOrder.DIARY_TIME
        }
    }

    override fun onSortOrderChanged(sortOrder: OssDatabase.DiaryEntries.DiarySortOrder, isSortOrderAsc: Boolean) {
        mIsSortOrderAsc = isSortOrderAsc
        mSortOrder = sortOrder
        // Chiamiamo direttamente l'adapter così riordiniamo i dati che abbiamo già
        // senza rigenerarli e rifare la richiesta all'endpoint
        mListAdapter?.orderList(sortOrder, isSortOrderAsc)
    }

    private fun updateEmptyFragmentVisibility(visible: Boolean) {
        // The view is null before onViewCreated or after the view is destroyed; in that case
        // nothing happens.
        view?.findViewById<View>(R.id.loadingFragment)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun requery() {

        // Before onViewCreated no observer exists, so filter changes only update the fields and
        // the request waits for a later requery.
        if (mLiveDataObserver == null) {
            return
        }

        // Detaching from the previous LiveData first means a late result from an old request
        // cannot fill the list.
        mLiveData?.removeObserver(mLiveDataObserver!!)

        if (mListAdapter == null) {
            return
        }

        // Old rows are cleared so they are not shown under the new filters while loading.
        mListAdapter!!.setData(emptyList())

        val endDate = if (mergeWithLocalData()) {
            TimestampManager.getPastDayFromNow(AppConst.LocalDiariesDayCount) // Se dobbiamo fare il merge con i dati locali allora chiediamo i dati remoti al server solo per gli ultimi 4gg.
        } else mDiaryEndDate // altrimenti chiediamo tutto l'intervallo impostato


        // This URL string identifies the current request, and onDiaryOperationEnd compares it to
        // decide whether to reload.
        mCurrentScreenUri = DiaryViewModel.UrlBuilder()
                .startDateInMillis(mDiaryStartDate)
                .endDateInMillis(endDate)
                .zone(mTZone)
                .profileRel(mProfileRel)
                .guest(mGuestAna)
                .buildUrl()

        mLiveData = DiaryViewModel.instance.getDiaries(mCurrentScreenUri, mergeWithLocalData(), guestId)
        mLiveData!!.observeForever(mLiveDataObserver!!)
    }

    /**
     * Init delle variabili che serviranno per la futura sincronizzazione
     */
    private fun onDiaryOperationStart() {
        // Snapshot of the request in view when the operation starts. The loading view stays shown
        // until the observer of the next requery hides it.
        mCurrentOperationUri = mCurrentScreenUri
        updateEmptyFragmentVisibility(true)
    }

    /**
     * Rifà il requery solo se nel frattempo non è cambiata la richiesta corrente
     */
    private fun onDiaryOperationEnd() {
        // This is a reference comparison, so it matches only while mCurrentScreenUri still holds
        // the same object saved at the start.
        if (mCurrentOperationUri === mCurrentScreenUri) {
            requery()
        }
    }

    override fun deleteDiaryEntry(diaryEntryInfo: DiaryEntryInfo) {

        onDiaryOperationStart()

        // Success and error both end the operation, so the list reloads in either case when the
        // request has not changed.
        deleteDiary(diaryEntryInfo, {
            onDiaryOperationEnd()
        }) { error ->
            LogManager.getInstance().logEvent("Errore nella cancellazione del diario tramite endpoint", error, LogManager.LOG_LEVEL_ERROR)
            onDiaryOperationEnd()
        }
    }

    override fun editDiaryEntry(diaryEntryInfo: DiaryEntryInfo) {

        onDiaryOperationStart()

        updateDiary(diaryEntryInfo, {
            onDiaryOperationEnd()
            // The notification counter is refreshed from remote only after a successful edit, not
            // on error and not on delete.
            NotificationCounterRepository.getDefault().retrieveRemoteCount()
        }) { error ->
            LogManager.getInstance().logEvent("Errore nell'update del diario tramite endpoint", error, LogManager.LOG_LEVEL_ERROR)
            onDiaryOperationEnd()
        }
    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        // The position indexes the adapter, so the adapter must be set whenever items can be
        // clicked.
        mOnDiaryEntryListener?.onDiaryEntrySelected(view, mListAdapter!!.getDiaryEntryInfo(position))
    }

    override fun dismissActionMode() {
    }

    override fun mergeWithLocalData(): Boolean {
        // The base class asks for remote data only, over the full range. A subclass returning true
        // shortens the remote range in requery and asks DiaryViewModel to merge local data.
        return false
    }

    override fun onLocalDiaryChange() {

    }

}
