package it.galnolix.sync;

public interface SyncFile extends SyncItem {

	/**
	 * The hash lets SyncFileSource decide whether the content must be sent back to the client.
	 */
	String getHash();

	void setHash(String hash);

  String getContent();

	void setContent(String content);

  String getExtension();

	void setExtension(String extension);

}
