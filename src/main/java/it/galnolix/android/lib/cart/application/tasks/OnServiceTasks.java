/*
 * Three AsyncTask subclasses move diary-entry writes for a service off the main thread. Each reads
 * only its first argument, passes it to the DiaryEntryRegistrator singleton, and returns null, so
 * onPostExecute gets nothing. Two insert or update an entry from a ServicesData, one for a
 * performed service and one for an undone one. The third deletes entries by service id.
 */
package it.galnolix.android.lib.cart.application.tasks;

import android.os.AsyncTask;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.registrators.DiaryEntryRegistrator;

public class OnServiceTasks {

    public static class CreateOrUpdateDiaryEntryOnServiceTask extends AsyncTask<ServicesData, Void, Void> {

        @Override
        protected Void doInBackground(ServicesData... servicesData) {
            // Extra arguments are ignored, and calling execute with none throws
            // ArrayIndexOutOfBoundsException.
            ServicesData mServiceData = servicesData[0];

            LogManager.getInstance().logEvent("Provo a modificare la nota per servizio (ID servizio: " +
                    mServiceData.get_id() + ")", LogManager.LOG_LEVEL_DEBUG);


            // The entry is built from the service's two results and its codified result, all read
            // from the same object.
            DiaryEntryRegistrator.getInstance().insertOrUpdateDiaryEntryByServiceData(mServiceData,
                    mServiceData.getResult1(),
                    mServiceData.getResult2(),
                    mServiceData.getCodifiedResult());

            return null;
        }
    }

    public static class DeleteDiaryEntryOnServiceModificationTask extends AsyncTask<Long, Void, Void> {

        @Override
        protected Void doInBackground(Long... longs) {
            // Unboxing means a null Long here throws NullPointerException.
            long serviceId = longs[0];

            LogManager.getInstance().logEvent("Provo a eliminare le note per servizio (ID servizio: " + serviceId + ")",
                    LogManager.LOG_LEVEL_DEBUG);

            DiaryEntryRegistrator.getInstance().deleteDiaryEntryByServiceId(serviceId);

            return null;
        }
    }
    
    public static class CreateOrUpdateDiaryEntryOnServiceUndoneTask extends AsyncTask<ServicesData, Void, Void> {

        @Override
        protected Void doInBackground(ServicesData... servicesData) {
            ServicesData mServiceData = servicesData[0];

            // Unlike the other two tasks, this one logs nothing; only the undone notes go along
            // with the service data.
            DiaryEntryRegistrator.getInstance().insertOrUpdateDiaryEntryByUndoneServiceData(mServiceData,
                    mServiceData.getUndoneNotes());

            return null;
        }
    }

}
