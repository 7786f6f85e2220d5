package it.galnolix.android.lib.base.file;

import it.galnolix.android.lib.base.Logger;

/**
 * These must be set before any DownloadWork runs or the two-argument GalnolixServerFile constructor
 * is used.
 */
public class DownloadWorkContext {
	public static Logger logger;
	public static Authorization authorization;
	public static UrlProvider urlProvider;
}
