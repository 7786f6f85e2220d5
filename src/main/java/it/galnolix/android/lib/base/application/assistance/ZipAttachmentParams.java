/*
 * Carries the inputs of createAssistanceZip as a chainable bean: the files to pack, the app name
 * and config key that go into the zip filename, and the password that turns on AES encryption when
 * non-empty.
 */
package it.galnolix.android.lib.base.application.assistance;

import java.io.File;
import java.util.ArrayList;

public class ZipAttachmentParams {

    private ArrayList<File> filesToZip;
    private String appName;
    private String assistanceZipPassword;
    /**
     * May be null; the filename then gets an empty key part.
     */
    private String configKey;

    public String getConfigKey() {
        return configKey;
    }

    public ZipAttachmentParams setConfigKey(String configKey) {
        this.configKey = configKey;
        return this;
    }

    public String getAssistanceZipPassword() {
        return assistanceZipPassword;
    }

    public ZipAttachmentParams setAssistanceZipPassword(String assistanceZipPassword) {
        this.assistanceZipPassword = assistanceZipPassword;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public ZipAttachmentParams setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public ArrayList<File> getFilesToZip() {
        return filesToZip;
    }

    public ZipAttachmentParams setFilesToZip(ArrayList<File> filesToZip) {
        this.filesToZip = filesToZip;
        return this;
    }
}
