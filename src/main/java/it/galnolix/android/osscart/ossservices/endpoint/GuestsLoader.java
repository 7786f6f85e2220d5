/*
 * Loads guest data off the main thread for a zone, a zone group or all guests, and caches the last
 * result. loadInBackground picks the query, and deliverResult caches the result and passes it on
 * only while the loader is started. onStartLoading resends the cache and reloads when the cache is
 * missing or the content changed, and onReset cancels work and drops the cache.
 */
package it.galnolix.android.osscart.ossservices.endpoint;

import android.content.AsyncTaskLoader;
import android.content.Context;

import it.galnolix.android.lib.cart.model.builders.GuestDataBuilder;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.osscart.model.builders.ZoneRelDataBuilder;

import java.util.List;

class GuestsLoader
	extends
		AsyncTaskLoader<List<GuestData>> {
	//------------------
	private List<GuestData> mData;
	//------------------
	protected boolean         mOrderAsc      = true;
	private int zoneOrZoneGroupId;
	//------------------

	public GuestsLoader(Context context, int zoneOrZoneGroupId) {
		super(context);
		this.zoneOrZoneGroupId = zoneOrZoneGroupId;
	}

	//****************************************************************
	//** Setter proprietà
	//****************************************************************
	public void setOrderAsc (final boolean value) {
		mOrderAsc = value;
	}

	//****************************************************************
	//** Override metodi di Loader
	//****************************************************************
	@Override
	public List<GuestData> loadInBackground() {
		// se ho scelto una zona o un gruppo di zone filtro tramite quelle
		if(zoneOrZoneGroupId != -1 && zoneOrZoneGroupId != 0) {
			// The id is expanded to its member zones; when none are returned, it is used as a
			// single zone, so id 7 with no members queries guests of [7].
			List<Integer> ctrlZoneIDs = ZoneRelDataBuilder.getInstance().getZonesOf(zoneOrZoneGroupId);
			if(ctrlZoneIDs.size() == 0) {
				ctrlZoneIDs.add(zoneOrZoneGroupId);
			}
			return GuestDataBuilder.getInstance().getGuestsByZones(ctrlZoneIDs);
		} else {
			// Reached for ids -1 and 0, which both mean no zone filter.
			return GuestDataBuilder.getInstance().getAllGuests();
		}
	}

	/**
	 * The result is cached even when the loader is not started, so a later onStartLoading can
	 * deliver it without reloading.
	 */
	@Override
	public void deliverResult (final List<GuestData> data) {
		mData = data;
		//----
		if(isStarted()) {
			super.deliverResult(data);
		}
	}

	//****************************************************************
	//** Override metodi di controllo Loader
	//****************************************************************
	@Override
	protected void onStartLoading() {
		// A cached result is delivered first; a new load still runs if the content-changed flag
		// was set, and its result then replaces the cache.
		if(mData != null) {
			deliverResult(mData);
		}
		//----
		if(takeContentChanged() || (mData == null)) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	//****************************************************************
	//** Override metodi di release Loader
	//****************************************************************
	@Override
	protected void onReset () {
		super.onReset();
		// After reset the cache is dropped, so the next start loads afresh.
		onStopLoading();
		//----
		if(mData != null) {
			mData = null;
		}
	}
}
