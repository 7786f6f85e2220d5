/*
 * Holds the values of one email assistance request in a mutable bean whose setters return the same
 * object, so callers can chain them. AssistanceRequestManager.makeEmailAssistanceRequest reads the
 * email, subject, both bodies and the zip file, and does not read appName, appVersion or
 * operatorName.
 */
package it.galnolix.android.lib.base.application.assistance;

import java.io.File;

/**
 * Parameters of an email assistance request.
 */
public class AssistanceRequestParams {

    /**
     * The recipient email address. Sending requires it plus the subject, the zip file, and
     * either requestBody or requestBodyHtml.
     */
    private String requestEmail;
    private String appName;
    private String appVersion;
    /**
     * NewBaseAssistanceRequestManager fills this with the operator username, not the complete
     * name.
     */
    private String operatorName;
    /**
     * Plain-text body, used by the send step only when requestBodyHtml is empty.
     */
    private String requestBody;
    /**
     * HTML body; when non-empty it is converted to styled text and takes precedence over
     * requestBody.
     */
    private String requestBodyHtml;
    private String requestSubject;

    /**
     * Must be non-null when sending; the send step attaches it through a FileProvider content URI.
     */
    private File zipFile;

    public String getRequestEmail() {
        return requestEmail;
    }

    /**
     * Every setter returns this, so a whole request can be built in one chained expression.
     */
    public AssistanceRequestParams setRequestEmail(String requestEmail) {
        this.requestEmail = requestEmail;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public AssistanceRequestParams setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AssistanceRequestParams setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public AssistanceRequestParams setOperatorName(String operatorName) {
        this.operatorName = operatorName;
        return this;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public AssistanceRequestParams setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public String getRequestBodyHtml() {
        return requestBodyHtml;
    }

    public AssistanceRequestParams setRequestBodyHtml(String requestBodyHtml) {
        this.requestBodyHtml = requestBodyHtml;
        return this;
    }

    public String getRequestSubject() {
        return requestSubject;
    }

    public AssistanceRequestParams setRequestSubject(String requestSubject) {
        this.requestSubject = requestSubject;
        return this;
    }

    public File getZipFile() {
        return zipFile;
    }

    public AssistanceRequestParams setZipFile(File zipFile) {
        this.zipFile = zipFile;
        return this;
    }
}
