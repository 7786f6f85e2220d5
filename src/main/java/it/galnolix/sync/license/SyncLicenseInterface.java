/*
 * Gives read and write access to a list of license objects.
 */
package it.galnolix.sync.license;

import java.util.List;

public interface SyncLicenseInterface {

	List<SyncLicenseObject> getLicenseObjects();

	void setLicenseObjects(List<SyncLicenseObject> licenseObjects);

}
