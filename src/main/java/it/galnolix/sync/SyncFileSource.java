package it.galnolix.sync;

import java.sql.Connection;

/**
 * Lifecycle: openSource, then synchronize per file, then closeSource. Unlike SyncSource, open and
 * close declare no SyncException.
 */
public interface SyncFileSource<T extends SyncFile> {

  /**
   *
   * @param remoteContext
   * @param connection the JDBC connection
   */
	public void openSource(SyncRemoteContext remoteContext, Connection connection);

	public void closeSource();

  /**
   * Synchronizes a file.
   * The caller will return the synchronized file content to the client
   * when the synchronized file has a hash not equal to the file hash given as a parameter
   * <p>
   * @param file with the hash value.
   * @return the synchronized SyncFile that will be returned to the client
   * @throws SyncException
   */
	public T synchronize(T file) throws SyncException;

}
