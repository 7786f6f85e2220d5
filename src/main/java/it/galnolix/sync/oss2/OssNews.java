/*
 * Adapts a NewsItem into a sync item by adding the OssSyncItem type name and a cache copy.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.communications.NewsItem;

public class OssNews extends NewsItem implements OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssNews";

    @Override
    @JsonIgnore
    public OssNews cloneForCache() {
        // Builds a new instance and copies the news content and recipient data across through the
        // inherited accessors.
        OssNews cloned = new OssNews();
        cloned.setTxt(getTxt());
        cloned.setRia(getRia());
        cloned.setRiaName(getRiaName());
        cloned.setTextContent(getTextContent());
        cloned.setDate(getDate());
        cloned.setRecipientsUnread(getRecipientsUnread());
        cloned.setRecipientsRead(getRecipientsRead());
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
