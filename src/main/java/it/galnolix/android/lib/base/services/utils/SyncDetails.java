/*
 * Immutable holder of sync scheduling data: whether a recovery is needed, when the last slow or
 * recovery sync happened, and the maximum time allowed between slow syncs. Instances can only be
 * made through the nested Builder.
 */
package it.galnolix.android.lib.base.services.utils;

public class SyncDetails {

    private boolean isRecoveryNeeded;
    private long lastSlowOrRecoverySync;
    private long maxTimeBetweenSlowSyncs;

    private SyncDetails(boolean isRecoveryNeeded, long lastSlowOrRecoverySync, long maxTimeBetweenSlowSyncs){
        this.isRecoveryNeeded = isRecoveryNeeded;
        this.lastSlowOrRecoverySync = lastSlowOrRecoverySync;
        this.maxTimeBetweenSlowSyncs = maxTimeBetweenSlowSyncs;
    }

    public boolean isRecoveryNeeded() {
        return isRecoveryNeeded;
    }

    public long getLastSlowOrRecoverySync() {
        return lastSlowOrRecoverySync;
    }

    public long getMaxTimeBetweenSlowSyncs() {
        return maxTimeBetweenSlowSyncs;
    }

    /**
     * Get a builder with newInstance, chain the setters and call build. Any field left unset keeps
     * its default, false or 0. build copies the current values, so the builder can be changed and
     * reused without affecting instances already built.
     */
    public static class Builder {

        private boolean isRecoveryNeeded;
        private long lastSlowOrRecoverySync;
        private long maxTimeBetweenSlowSyncs;

        private Builder(){}

        public static Builder newInstance() {return new Builder();}

        public Builder setRecoveryNeeded(boolean recoveryNeeded) {
            isRecoveryNeeded = recoveryNeeded;
            return this;
        }

        public Builder setLastSlowOrRecoverySync(long lastSlowOrRecoverySync) {
            this.lastSlowOrRecoverySync = lastSlowOrRecoverySync;
            return this;
        }

        public Builder setMaxTimeBetweenSlowSyncs(long maxTimeBetweenSlowSyncs) {
            this.maxTimeBetweenSlowSyncs = maxTimeBetweenSlowSyncs;
            return this;
        }

        public SyncDetails build() {
            return new SyncDetails(isRecoveryNeeded, lastSlowOrRecoverySync, maxTimeBetweenSlowSyncs);
        }
    }


}
