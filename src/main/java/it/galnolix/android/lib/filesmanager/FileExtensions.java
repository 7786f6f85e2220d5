/*
 * A deprecated duplicate of the extension constants in FileConstants, with the same dotted values
 * but without the MIME type.
 */
package it.galnolix.android.lib.filesmanager;

@Deprecated
public class FileExtensions {

    //File extensions
    public static final String PDF_EXTENSION = ".pdf";
    public static final String PNG_EXTENSION = ".png";
    public static final String JPG_EXTENSION = ".jpg";
    public static final String DOC_EXTENSION = ".doc";
    public static final String DOCX_EXTENSION = ".docx";
    public static final String ZIP_EXTENSION = ".zip";
}
