/*
 * A SyncItem whose content of type T carries a hash and a file extension.
 */
package it.galnolix.sync;

public interface SyncFile<T> extends SyncItem {

	String getHash();

	void setHash(String hash);

  T getContent();

	void setContent(T content);

  String getExtension();

	void setExtension(String extension);

}
