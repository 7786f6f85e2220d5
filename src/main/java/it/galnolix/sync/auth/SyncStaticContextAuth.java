package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.BaseSyncStaticContext;

/**
 * Concrete static context class that SyncMessageAuth builds when reading its static context.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncStaticContextAuth extends BaseSyncStaticContext {
}
