/*
 * Deprecated base class that only declares state for subclasses to share: a logger, a filesystem
 * manager, a context and a Jackson ObjectMapper, none of which is set here, next to the DAO
 * helpers it inherits.
 */
package it.galnolix.android.lib.base.services;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

@Deprecated
public class BaseFileSerializer extends BaseBuilder {

   protected static LogManager sLog;

   protected FilesystemManager mFilesystemManager;
   protected Context mContext;

   protected ObjectMapper mJsonMapper;
}
