/*
 * Runs one synchronization and returns its Message. The deprecated createResponse turns a message
 * into a byte stream.
 */
package it.galnolix.sync;

import java.io.ByteArrayOutputStream;

public interface SyncRemoteSynchronization<Message extends SyncMessage<? extends SyncItem>> {

	public Message synchronize() throws SyncException;

	@Deprecated
	public ByteArrayOutputStream createResponse(Message message) throws SyncException;
}
