/*
 * Reads incontinence device rows through the session given to CartBaseBuilder. It offers two
 * reads: every row as raw entities, or the rows of one guest as IncontinenceDeviceData objects.
 * The per-guest query filters by ana and passes each row through fillData.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.IncontinenceDevicesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.lib.cart.model.data.IncontinenceDeviceData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class IncontinenceDevicesDataBuilder extends CartBaseBuilder {

    public IncontinenceDevicesDataBuilder(AbstractDaoSession daoSession) {
        super(daoSession);
    }

    /**
     * Returns entities unfiltered, unsorted and not mapped to data objects.
     */
    public List<IncontinenceDevicesEntity> getAllIncontinenceDevices() {
        return getEntityDao(IncontinenceDevicesEntity.class).queryBuilder().list();
    }

    public List<IncontinenceDeviceData> getGuestIncontinenceDevices(long ana) {
        // An ana of zero or below, such as 0 or -1, returns an empty list without querying the
        // database.
        if(ana <= 0) return new ArrayList<>(0);

        List<IncontinenceDevicesEntity> incontinenceDevices = getEntityDao(IncontinenceDevicesEntity.class).queryBuilder().where(IncontinenceDevicesEntityDao.Properties.Ana.eq(ana)).list();
        // Sized to the row count because each entity produces exactly one data object.
        List<IncontinenceDeviceData> deviceData = new ArrayList<>(incontinenceDevices.size());

        for(IncontinenceDevicesEntity device : incontinenceDevices){
            deviceData.add(fillData(device));
        }
        return deviceData;
    }


    /**
     * Copies ana, since, descr, color and notes; no other entity field is carried over.
     */
    private IncontinenceDeviceData fillData(IncontinenceDevicesEntity incontinenceDevice) {
        IncontinenceDeviceData incontinenceDeviceData = new IncontinenceDeviceData();
        incontinenceDeviceData.setAna(incontinenceDevice.getAna());
        incontinenceDeviceData.setSince(incontinenceDevice.getSince());
        incontinenceDeviceData.setDescr(incontinenceDevice.getDescr());
        incontinenceDeviceData.setColor(incontinenceDevice.getColor());
        incontinenceDeviceData.setNotes(incontinenceDevice.getNotes());
        return incontinenceDeviceData;
    }




}
