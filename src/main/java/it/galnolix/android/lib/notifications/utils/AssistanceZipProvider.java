/*
 * Packs the files listed by a ZipDataProvider into a zip in that provider's output directory. The
 * zip is named from the AppInfoProvider values and is AES-256 encrypted when getPassword returns a
 * non-empty value. Any zip with the same name is deleted first. Failures are logged, not thrown,
 * so the returned File may be absent or incomplete. Subclasses can override getPassword and
 * getZipDirectory.
 */
package it.galnolix.android.lib.notifications.utils;

import it.galnolix.android.lib.notifications.usecases.NotificationContext;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class AssistanceZipProvider {

    private final AppInfoProvider infoProvider;

    private final ZipDataProvider zipDataProvider;

    public AssistanceZipProvider(AppInfoProvider infoProvider, ZipDataProvider zipDataProvider) {
        this.infoProvider = infoProvider;
        this.zipDataProvider = zipDataProvider;
    }

    public File createZip() {
        String deviceId = infoProvider.getDeviceId();
        String configKey = infoProvider.getConfigKey();
        String appName = infoProvider.getAppName();
        // For app "App", device "42" and key "k1", the name is App_id_42_k_k1.zip.
        String zipFileName = String.format("%1$s_id_%2$s_k_%3$s.zip", appName, deviceId, configKey);

        String password = getPassword();

        File zipFile = new File(getZipDirectory(), zipFileName);
        // Deleting first means the zip is built fresh instead of adding entries to an old archive.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        try (ZipFile zip = new ZipFile(zipFile))
        {
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
            // A null or empty password leaves the entries unencrypted, and the AES settings and
            // password are then not applied.
            boolean encrypt = password != null && !password.equals("");
            zipParameters.setEncryptFiles(encrypt);
            if (encrypt) {
                zipParameters.setEncryptionMethod(EncryptionMethod.AES);
                zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                zip.setPassword(password.toCharArray());
            }

            zip.addFiles(zipDataProvider.getFiles(), zipParameters);
        }
        catch (Throwable exception)
        {
            // Catching Throwable means an error from any step, including getFiles, ends here and
            // the path is still returned.
            NotificationContext.logger.logError("Failed to create assistance zip", exception);
        }

        return zipFile;
    }

    protected File getZipDirectory() {
        File dir = zipDataProvider.getOutputDir();
        // The result of mkdirs is not checked, and a directory that already exists is fine.
        dir.mkdirs();
        return dir;
    }

    protected String getPassword() {
        return "ZIP_PASSWORD_PLACEHOLDER";
    }
}
