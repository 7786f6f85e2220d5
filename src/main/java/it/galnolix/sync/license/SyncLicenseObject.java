package it.galnolix.sync.license;

/**
 * One license entry of a SyncLicenseInterface list.
 */
public class SyncLicenseObject {
}
