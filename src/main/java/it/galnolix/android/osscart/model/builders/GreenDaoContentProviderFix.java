/*
 * Resets the session manager and a set of data builders, so that each of them is rebuilt on its
 * next getInstance call.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

@Deprecated
public class GreenDaoContentProviderFix {

    /**
     * Deletes all the singleton instances needed by greenDAO, forcing the app to
     * create new ones.
     */
    public static void clearGreenDaoSingletonInstances() {

        // The session manager is reset together with the builders, so a builder rebuilt later
        // captures whatever session the manager provides then rather than one it held before.
        OssCartDaoSessionManager.tempDeleteSingleton();
        AidsDataBuilder.tempDeleteSingleton();
        DiaryProfileRelDataBuilder.tempDeleteSingleton();
        DietDataBuilder.tempDeleteSingleton();
        GuestDataBuilder.tempDeleteSingleton();
        MealDataBuilder.tempDeleteSingleton();
        MealTypeDataBuilder.tempDeleteSingleton();
        ServiceDataBuilder.tempDeleteSingleton();
        ServiceTypesProfilesRelDataBuilder.tempDeleteSingleton();
        ZoneDataBuilder.tempDeleteSingleton();
        ZoneGroupDataBuilder.tempDeleteSingleton();
    }
}
