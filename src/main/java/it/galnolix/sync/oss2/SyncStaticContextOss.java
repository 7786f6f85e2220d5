package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.BaseSyncStaticContext;

/**
 * Concrete static context class that OssJsonTab and OssJsonSmart build when reading their static
 * context.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncStaticContextOss extends BaseSyncStaticContext {
}
