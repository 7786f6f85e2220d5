/*
 * Reads incontinence device rows from the greenDAO session, either all of them as raw entities or
 * those for a single guest, selected by ana, copied into IncontinenceDeviceData objects. The
 * single instance is created lazily and shared by all callers.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.IncontinenceDevicesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.IncontinenceDeviceData;

import java.util.ArrayList;
import java.util.List;

public class IncontinenceDevicesDataBuilder {

    private static IncontinenceDevicesDataBuilder sInstance;

    private IncontinenceDevicesDataBuilder() {
    }

    public static IncontinenceDevicesDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new IncontinenceDevicesDataBuilder();
        }
        return sInstance;
    }

    /**
     * No filter is applied, so rows for every guest come back, as entities rather than copied data
     * objects.
     */
    public List<IncontinenceDevicesEntity> getAllIncontinenceDevices() {
        return OssCartDaoSessionManager.getInstance().getSession()
                .getIncontinenceDevicesEntityDao()
                .queryBuilder()
                .list();
    }

    public List<IncontinenceDeviceData> getGuestIncontinenceDevices(long ana) {
        List<IncontinenceDeviceData> incontinenceDeviceData;

        // A zero or negative ana returns an empty list without running a query.
        if (ana <= 0) {
            return new ArrayList<>(0);
        }

        // Keeps only the rows whose ana equals the given value; each matching entity is then
        // copied in the order the query returns it, so the result is the same size as the query
        // result.
        List<IncontinenceDevicesEntity> entities = OssCartDaoSessionManager.getInstance().getSession()
                .getIncontinenceDevicesEntityDao()
                .queryBuilder()
                .where(IncontinenceDevicesEntityDao.Properties.Ana
                        .eq(ana))
                .list();

        incontinenceDeviceData = new ArrayList<>(entities.size());
        for (IncontinenceDevicesEntity entity : entities) {
            incontinenceDeviceData.add(fillData(entity));
        }

        return incontinenceDeviceData;
    }

    /**
     * Copies five fields: ana, since, description, color and notes.
     */
    private IncontinenceDeviceData fillData(IncontinenceDevicesEntity entity) {
        IncontinenceDeviceData incontinenceDeviceData = new IncontinenceDeviceData();

        incontinenceDeviceData.setAna(entity.getAna());
        incontinenceDeviceData.setSince(entity.getSince());
        incontinenceDeviceData.setDescr(entity.getDescr());
        incontinenceDeviceData.setColor(entity.getColor());
        incontinenceDeviceData.setNotes(entity.getNotes());

        return incontinenceDeviceData;
    }

    /**
     * Nulls the shared instance; the next getInstance call creates a new builder.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
