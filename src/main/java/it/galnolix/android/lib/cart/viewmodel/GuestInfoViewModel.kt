/*
 * Loads the profile data, the thumbnail photo and the zone description for one guest number on a
 * background coroutine and exposes each as its own LiveData. A caller first calls setGuestAna,
 * which clears the three values when the guest changes and then starts loadDataFor. The loader
 * posts data, then photo, then zone in that order. Checks between the steps keep a superseded load
 * from overwriting a newer guest's values. A DataNotFoundException resets all three to null.
 */
package it.galnolix.android.lib.cart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.galnolix.android.lib.base.infrastructure.DataNotFoundException
import it.galnolix.android.lib.cart.application.fragments.GuestInfoCardFragment
import it.galnolix.android.lib.cart.model.builders.CartZoneDataBuilder
import it.galnolix.android.lib.cart.model.builders.GuestDataBuilder
import it.galnolix.android.lib.cart.model.data.GuestData
import it.galnolix.android.lib.cart.utils.ApplicationCartContract
import it.galnolix.android.lib.cart.utils.CartPhotoManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class GuestInfoViewModel : ViewModel(), GuestInfoCardFragment.IGuestInfoViewModel {
    private val _guestData = MutableLiveData<GuestData?>()
    private val _guestPhoto = MutableLiveData<File?>()
    private val _zoneData = MutableLiveData<String?>()
    private var lastGuestAna: Int? = null
    private var loadJob: Job? = null


    override fun setGuestAna(guestAna: Int) {
        // Values are cleared only when the number changes, so asking again for the same guest
        // keeps the current values on screen while they reload.
        if (lastGuestAna == null || guestAna != lastGuestAna) {
            _guestData.value = null
            _guestPhoto.value = null
            _zoneData.value = null
            lastGuestAna = guestAna
        }
        loadDataFor(guestAna)
    }

    private fun loadDataFor(guestAna: Int) {
        // Only one load runs at a time; starting a new one cancels the previous job before it can
        // post.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            try {
                val data = GuestDataBuilder.getInstance().getGuestData<Any>(guestAna)
                // ensureActive throws CancellationException once the job is cancelled. Only
                // DataNotFoundException is caught, so that exception ends the coroutine without
                // posting stale data.
                ensureActive()
                _guestData.postValue(data)
                val photoFile = CartPhotoManager.getInstance()
                        .getProfilePhotoName(guestAna)
                        .let { fileName ->
                            CartPhotoManager.getInstance().getProfileThumb(fileName, false)
                        }
                ensureActive()
                _guestPhoto.postValue(photoFile)
                // null when the guest has no zone or the zone is unknown
                val descr = data.zone?.let {
                    // The zone is looked up through a builder over the contract's daoSession. A
                    // missing zone or missing descr gives null.
                    ApplicationCartContract.getInstance()
                            .daoSession
                            .let { daoSession ->
                                CartZoneDataBuilder(daoSession).getZoneByCst(it)
                            }
                }?.descr
                ensureActive()
                _zoneData.postValue(descr)
            } catch (e: DataNotFoundException) {

                // A cancelled job must not post nulls over the newer guest's values either.
                ensureActive()
                _guestData.postValue(null)
                _guestPhoto.postValue(null)
                _zoneData.postValue(null)
            }
        }
    }

    /**
     * Observers get read-only LiveData views of the private mutable fields.
     */
    override fun getZone(): LiveData<String?> = _zoneData
    override fun getData(): LiveData<GuestData?> = _guestData
    override fun getPhoto(): LiveData<File?> = _guestPhoto
}
