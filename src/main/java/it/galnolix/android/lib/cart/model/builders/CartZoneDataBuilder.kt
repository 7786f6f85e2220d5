/*
 * Builds CompactZonesData from greenDAO ZoneEntity rows, using the DAO session passed to the
 * CartBaseBuilder parent. getZoneByCst queries the zone table on its Cst column. It passes the
 * single match, or null, to fillData. fillData copies the entity's fields into a fresh data
 * object.
 */
package it.galnolix.android.lib.cart.model.builders

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneEntityDao
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneEntity
import it.galnolix.android.lib.cart.model.data.CompactZonesData
import org.greenrobot.greendao.AbstractDaoSession

open class CartZoneDataBuilder(daoSession: AbstractDaoSession) : CartBaseBuilder(daoSession) {
    companion object {
        /**
         * These type codes are Chars, while CompactZonesData defines the same letters as Strings;
         * its type field is a Char, which is why fillData assigns this constant.
         */
        const val TYPE_ZONE = 'N'
        const val TYPE_ZONE_GROUP = 'G'
        const val TYPE_ALL_ZONES = 'A'
    }

    /**
     * greenDAO's unique() throws if more than one row matches and returns null if none does; a
     * null result gives a CompactZonesData left at its defaults.
     */
    fun getZoneByCst(cst: Int): CompactZonesData {
        return fillData(
                getEntityDao(ZoneEntity::class.java)
                        .queryBuilder()
                        .where(ZoneEntityDao
                                .Properties
                                .Cst
                                .eq(cst))
                        .unique())
    }

    /**
     * Always returns a new object. A null entity leaves every field at its default, and a found
     * entity is tagged TYPE_ZONE ('N') with its cst narrowed to Int.
     */
    protected fun fillData(entity: ZoneEntity?): CompactZonesData {
        val data = CompactZonesData()

        if(entity != null) {
            data.id = entity.id
            data.cst = entity.cst.toInt()
            data.type = TYPE_ZONE
            data.descr = entity.descr
            data.color = entity.color
            data.code = entity.code
        }
        return data
    }
}
