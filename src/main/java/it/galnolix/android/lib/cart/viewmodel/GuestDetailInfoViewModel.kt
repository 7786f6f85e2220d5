/*
 * Builds the rows of a guest detail screen and exposes them as LiveData. setGuestAna clears the
 * rows when the guest changes and then starts loadInfoFor. That load cancels any previous job and
 * reads phone references, aids, security measures and incontinence devices on a background
 * coroutine. It turns them into one list of sections, each a title followed by mapped rows, with
 * separator rows between sections. The nested classes are the row kinds, each reporting its
 * RowType constant.
 */
package it.galnolix.android.lib.cart.viewmodel

import android.app.Application
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan

import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import it.galnolix.android.lib.base.util.TimestampManager
import it.galnolix.android.lib.cart.R
import it.galnolix.android.lib.cart.application.fragments.DetailInfoFragment
import it.galnolix.android.lib.cart.model.builders.AidsDataBuilder
import it.galnolix.android.lib.cart.model.builders.IncontinenceDevicesDataBuilder
import it.galnolix.android.lib.cart.model.builders.PhoneReferencesDataBuilder
import it.galnolix.android.lib.cart.model.builders.SecurityMeasureDataBuilder
import it.galnolix.android.lib.cart.model.data.AidsData
import it.galnolix.android.lib.cart.model.data.IncontinenceDeviceData
import it.galnolix.android.lib.cart.model.data.PhoneReferencesData
import it.galnolix.android.lib.cart.model.data.SecurityMeasureData
import it.galnolix.android.lib.cart.utils.ApplicationCartContract

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

class GuestDetailInfoViewModel(application: Application) : AndroidViewModel(application),
    DetailInfoFragment.DetailInfoDataViewModel {

    class SeparatorViewModel : RowType {
        override fun getRowType() = RowType.VIEW_SEPARATOR
    }

    class DetailInfoViewModel(
        val firstField: String?,
        val secondField: String?,
        val thirdField: String?,
        val fourthField: String?
    ) : RowType {
        override fun getRowType() = RowType.VIEW_ITEM
    }

    class TitleViewModel(val title: String) : RowType {
        override fun getRowType() = RowType.VIEW_TITLE
    }

    class AidViewModel(
        val date: String,
        val code: String?,
        val inventoryNumber: String?,
        val description: String?,
        val notes: String?
    ) : RowType {
        override fun getRowType() = RowType.AID_ITEM
    }

    class PhoneViewModel(
        val name: String,
        val number: String,
        val relationship: String,
        val notes: String
    ) :
        RowType {
        override fun getRowType() = RowType.PHONE_ITEM
    }

    /**
     * mtp carries the security measure description and date the formatted since value, as filled
     * in by the SecurityMeasureData mapper.
     */
    class MtpViewModel(val mtp: String, val date: String) : RowType {
        override fun getRowType() = RowType.MTP_ITEM
    }

    class IncontinenceViewModel(
        val date: String,
        val description: String?,
        val notes: String?
    )
        : RowType {
        override fun getRowType() = RowType.INCONTINENCE_ITEM
    }

    /**
     * Null until the first setGuestAna call; it is used only to decide whether the current rows
     * must be cleared.
     */
    private var lastGuestAna: Int? = null
    /**
     * Holds the running load so that a newer request can cancel it.
     */
    private var loadJob: Job? = null
    private val infos = MutableLiveData<List<RowType>>()
    fun setGuestAna(guestAna: Int) {
        // For the same guest the old rows stay visible while reloading; for a different guest they
        // are cleared at once so the previous guest's data is not shown. setValue must be called
        // on the main thread.
        if (lastGuestAna == null || guestAna != lastGuestAna) {
            infos.setValue(ArrayList())
            lastGuestAna = guestAna
        }
        // A reload starts even when the guest is unchanged.
        loadInfoFor(guestAna)
    }

    private fun loadInfoFor(guestAna: Int) {
        // Cancellation is cooperative and the DAO reads do not check it, so an older coroutine may
        // keep reading; the isActive check before posting stops it from publishing.
        loadJob?.cancel()
        // Dispatchers.Default keeps the database reads off the main thread, and viewModelScope
        // cancels the job when the ViewModel is cleared.
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            val session = ApplicationCartContract.getInstance().daoSession
            // Titles and separators are added whether or not a section has rows. For example, 2
            // phone references, 0 aids, 1 measure and 0 devices give 4 titles, 3 separators and 3
            // items, 10 rows in all.
            val list = ArrayList<RowType>().also { list ->
                addTitle(list, R.string.guest_detail_info_phone_references_title)
                val pReferenceses = PhoneReferencesDataBuilder(session)
                    .getPhoneReferencesByGuestAna(guestAna.toLong())
                addAllTo(list, pReferenceses) { toDetailInfoItem(it) }
                addSeparator(list)
                addTitle(list, R.string.guest_detail_info_aids_title)
                val gaids = AidsDataBuilder(session).getGuestAids(guestAna.toLong())
                addAllTo(list, gaids) { toDetailInfoItem(it) }
                addSeparator(list)
                addTitle(list, R.string.guest_detail_info_security_measures_title)
                val smeasure = SecurityMeasureDataBuilder(session).getMtpByAna(guestAna.toLong())
                addAllTo(list, smeasure) { toDetailInfoItem(it) }
                addSeparator(list)
                addTitle(list, R.string.guest_detail_info_incontinence_devices_title)
                val iDevices = IncontinenceDevicesDataBuilder(session)
                    .getGuestIncontinenceDevices(guestAna.toLong())
                addAllTo(list, iDevices) { toDetailInfoItem(it) }
            }
            // postValue is used because this runs on a background thread. A list copy is published
            // only if the job was not cancelled, so a stale load does not overwrite a newer one.
            if (isActive) infos.postValue(ArrayList<RowType>().also { it.addAll(list) })
        }
    }

    private fun addTitle(items: MutableList<RowType>, titleResId: Int) {
        getApplication<Application>().getString(titleResId).also { items.add(TitleViewModel(it)) }
    }

    /**
     * Each item is mapped and appended in source order. The androidx Function parameter accepts
     * the Kotlin lambdas through SAM conversion.
     */
    private fun <T> addAllTo(
        items: MutableList<RowType>,
        datas: List<T>,
        mapper: Function<T, RowType>
    ) = datas.forEach { items.add(mapper.apply(it)) }

    override fun getInfos(): LiveData<List<RowType>> = infos

    private fun addSeparator(items: MutableList<RowType>) {
        items.add(SeparatorViewModel())
    }

    /**
     * The name is lastname, a space, then firstname, with nulls turned into empty strings. A null
     * lastname and firstname X gives " X", and both null give a single space.
     */
    private fun toDetailInfoItem(data: PhoneReferencesData) = PhoneViewModel(
        "${stringOrEmpty(data.lastname)} ${stringOrEmpty(data.firstname)}",
        stringOrEmpty(data.phoneNumber),
        stringOrEmpty(data.relation),
        stringOrEmpty(data.notes)
    )

    /**
     * Code, inventory number and description are passed through and may be null. The also block
     * returns getNotes() unchanged, so notes receives the raw value.
     */
    private fun toDetailInfoItem(data: AidsData) = AidViewModel(
        stringOrEmpty(sinceToString(data.getSince())),
        data.getCode(),
        data.getInventoryNumber(),
        data.getDescr(),
        data.getNotes().also { _ ->
            var sb = SpannableStringBuilder()
            if (!StringUtils.isEmpty(data.getDescr())) {
                sb.append(data.getDescr())
                sb.setSpan(StyleSpan(BOLD), 0, data.getDescr()!!.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (!StringUtils.isEmpty(data.getNotes())) {
                if (data.getDescr() != null) {
                    sb.append(" - ")
                }
                sb.append(data.getNotes())
            }
        }
    )

    /**
     * Every field is coerced to a non-null string, with a missing date shown as n.d.
     */
    private fun toDetailInfoItem(data: IncontinenceDeviceData) = IncontinenceViewModel(
        stringOrEmpty(sinceToString(data.since)),
        stringOrEmpty(data.descr),
        stringOrEmpty(data.notes)
    )

    private fun toDetailInfoItem(data: SecurityMeasureData) = MtpViewModel(
        stringOrEmpty(data.descr),
        stringOrEmpty(sinceToString(data.since))
    )

    /**
     * A null timestamp yields "n.d."; otherwise TimestampManager formats it with the dd/MM/yyyy
     * pattern.
     */
    private fun sinceToString(since: Long?): String =
        (since
            ?.let { TimestampManager.decodeTimestamp(it, "dd/MM/yyyy") }
            ?: "n.d.")

    /**
     * Maps null to an empty string and leaves any other value unchanged.
     */
    private fun stringOrEmpty(value: String?) = value ?: ""
}
