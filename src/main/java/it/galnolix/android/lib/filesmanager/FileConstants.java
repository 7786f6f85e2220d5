/*
 * Shared file-name extensions, each with its leading dot so it can be appended straight to a name,
 * plus the MIME type for PDF files.
 */
package it.galnolix.android.lib.filesmanager;

public class FileConstants {

    //File extensions
    public static final String PDF_EXTENSION = ".pdf";
    public static final String PNG_EXTENSION = ".png";
    public static final String JPG_EXTENSION = ".jpg";
    public static final String DOC_EXTENSION = ".doc";
    public static final String DOCX_EXTENSION = ".docx";
    public static final String ZIP_EXTENSION = ".zip";

    //Content Type
    public static final String PDF_MIME_TYPE = "application/pdf";

}
