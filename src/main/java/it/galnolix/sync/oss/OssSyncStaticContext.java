package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.BaseSyncStaticContext;

/**
 * Concrete static context class that OssJsonTab builds when reading its static context.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssSyncStaticContext extends BaseSyncStaticContext {
}
