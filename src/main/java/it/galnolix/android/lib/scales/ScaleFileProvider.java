/*
 * Reuses the AndroidX FileProvider unchanged under a library-specific class name.
 */
package it.galnolix.android.lib.scales;

import androidx.core.content.FileProvider;

public class ScaleFileProvider extends FileProvider {
}
