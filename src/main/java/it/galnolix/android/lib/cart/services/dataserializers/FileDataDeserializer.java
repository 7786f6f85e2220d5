/*
 * Holds the state a file-data deserializer works with: the context, one Adler32 checksum object,
 * empty lists for keys and file names, and a sync-file PendingIntent. The constructor fills every
 * field except the PendingIntent, which nothing here assigns.
 */
package it.galnolix.android.lib.cart.services.dataserializers;

import android.app.PendingIntent;
import android.content.Context;

import it.galnolix.android.lib.base.services.BaseJsonSerializer;
import it.galnolix.android.lib.base.services.DataDeserializer;

import java.util.ArrayList;
import java.util.zip.Adler32;

public class FileDataDeserializer extends DataDeserializer {
  protected Context mContext;
  protected Adler32 mAdler32;
  protected ArrayList<String> mKeys = null;
  protected ArrayList<String> mFileNames = null;
  protected PendingIntent mSyncFileIntent;

  public FileDataDeserializer(BaseJsonSerializer jsonSerializer, Context context) {
    super(jsonSerializer);
    mContext = context;
    mAdler32 = new Adler32();
    mKeys = new ArrayList<String>();
    mFileNames = new ArrayList<String>();
  }

  /**
   * @return il PendingIntent di sincronizzazione dei file
   */
  public PendingIntent getSyncFileIntent() {
    // Returns null unless a subclass assigns the protected field first.
    return mSyncFileIntent;
  }
}
