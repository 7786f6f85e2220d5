package it.galnolix.android.lib.base.services;

/**
 * Manager dei servizi
 */
public class ServicesManager {

    /**
     * Created lazily on the first getInstance. A subclass can install its own instance through
     * setInstance.
     */
    protected static ServicesManager sInstance;
    /** Flag che indica se il sync e' in corso */
    private boolean isSyncInProgress = false;
    /** Flag che indica se il sync dei file e' in corso */
    private boolean isSyncFilesInProgress = false;
    /** Flag che indica se il reset e' in corso */
    private boolean isResetInProgress = false;

    protected ServicesManager(){}

    protected static void setInstance(ServicesManager instance){
        sInstance = instance;
    }

    /**
     * If setInstance runs after this first call, the default instance and any flags already set on
     * it are replaced.
     */
    public static ServicesManager getInstance(){
        if(sInstance == null){
            sInstance = new ServicesManager();
        }
        return sInstance;
    }

    public boolean isSyncInProgress() {
        return isSyncInProgress;
    }

    public void setSyncInProgress(boolean isInProgress){
        isSyncInProgress = isInProgress;
    }

    public boolean isSyncFilesInProgress() {
        return isSyncFilesInProgress;
    }

    public void setSyncFilesInProgress(boolean isSyncFilesInProgress) {
        this.isSyncFilesInProgress = isSyncFilesInProgress;
    }

    public boolean isResetInProgress() {
        return isResetInProgress;
    }

    public void setResetInProgress(boolean isResetInProgress) { this.isResetInProgress = isResetInProgress; }

    /**
     * Ritorna true se e' in corso il sync o il reset.
     */
    public boolean areServicesInProgress(){
        // The file-sync flag is not included and is checked only through
        // areFileServicesInProgress.
        return isSyncInProgress || isResetInProgress;
    }

    /**
     * Ritorna true se e' in corso un servizio che usa i file
     */
    public boolean areFileServicesInProgress(){
        return isSyncFilesInProgress;
    }


}
