/*
 * Copies an input stream to an output stream in two steps. A static from method captures the
 * source and whether Copy owns it, then to performs the copy and closes whichever streams are
 * marked managed. from(Uri) depends on init having stored an application context first.
 */
package it.galnolix.android.lib.filesmanager;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class Copy {

    private static Context context;

    public static void init(Context contx) {
        context = contx.getApplicationContext();
    }

    public static Copy from(Uri uri) throws IOException {
        // Streams opened here are always managed, so to closes them. Calling this before init
        // fails on the null context.
        return from(context.getContentResolver().openInputStream(uri), true);
    }

    public static Copy from(InputStream input, boolean managed) {
        Copy content = new Copy();
        content.managedInputStream = managed;
        content.input = input;
        return content;
    }

    /**
     * A managed stream is closed by Copy after the copy. An unmanaged one stays open for the
     * caller.
     */
    private boolean managedInputStream;
    private boolean managedOutputStream;
    private InputStream input;
    private OutputStream output;

    public void to(File file) throws IOException {
        // The file stream is created here, so it is always managed.
        to(new FileOutputStream(file), true);
    }

    /**
     * Managed streams are closed even when the copy throws. Close errors after a failed copy are
     * swallowed, so they cannot replace the copy's exception.
     */
    public void to(OutputStream output, boolean managed) throws IOException {
        this.managedOutputStream = managed;
        this.output = output;
        try {
            IOUtils.copy(input, output);
            if (managedOutputStream) {
                // Closing here, inside try, lets a close error after a successful copy reach the
                // caller instead of being swallowed in the finally block.
                output.close();
            }
        } finally {
            if (managedInputStream) {
                close(input);
            }
            if (managedOutputStream) {
                close(output);
            }
        }
    }

    private void close(InputStream input) {
        try {
            input.close();
        } catch (IOException e) {
        }
    }

    private void close(OutputStream output) {
        try {
            output.close();
        } catch (IOException e) {
        }
    }

}
