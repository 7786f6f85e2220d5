package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.scale.ScaleIndex;

/**
 * Sync item of type OssScaleIndex: a value (with its description) that the new scale library
 * computes for a scale. id is the server id, scaleId the scale it belongs to.
 */
public class OssScaleIndex extends OssSyncItem implements ScaleIndex {
	@JsonIgnore
	final static public String TYPE = "OssScaleIndex";
	private long id;
	private long scaleId;
	private String description;
	private String value;

	@Override
	public long getId() {
		return id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public long getScaleId() {
		return scaleId;
	}
	@Override
	public void setScaleId(long scaleId) {
		this.scaleId = scaleId;
	}
	@Override
	public String getDescription() {
		return description;
	}
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public String getValue() {
		return value;
	}
	@Override
	public void setValue(String value) {
		this.value = value;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssScaleIndex cloneForCache() {
		OssScaleIndex cloned = new OssScaleIndex();
		cloned.key = this.key;
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.id = this.id;
		cloned.scaleId = this.scaleId;
		cloned.description = this.description;
		cloned.value = this.value;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssScaleIndex.TYPE;
	}
}
