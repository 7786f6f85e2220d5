/*
 * Serializable record for a document item, holding its folder and file name, a date, a numeric
 * checksum, and a separate Checksum object for the file. Jackson maps it through its getters and
 * setters and skips unknown JSON properties instead of failing on them. cloneForCache makes a
 * CACHED copy sharing each field value, and getType gives the fixed type string.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.common.Checksum;

/**
 * Unknown JSON properties are skipped instead of raising an error, so payloads with extra fields
 * still map onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssDocument extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssDocument";

    private Integer ara;
    private String descr;
    private String folder;
    private String filename;
    /**
     * Two checksums coexist: this Long and the fileChecksum object; nothing here keeps them in
     * step.
     */
    private Long checksum;
    private Long date;
    private Checksum fileChecksum;

    public Checksum getFileChecksum() {
        return fileChecksum;
    }

    public void setFileChecksum(Checksum fileChecksum) {
        this.fileChecksum = fileChecksum;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public Integer getAra() {
        return ara;
    }

    public void setAra(Integer ara) {
        this.ara = ara;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Long getChecksum() {
        return checksum;
    }

    public void setChecksum(Long checksum) {
        this.checksum = checksum;
    }

    @JsonIgnore
    @Override
    public OssDocument cloneForCache() {
        // Copies key, lgr and all seven own fields and sets CACHED; the copy and the original
        // share the same Checksum instance, so mutating that object through one is seen by the
        // other, while setFileChecksum on either replaces only its own reference.
        OssDocument item = new OssDocument();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.ara = this.ara;
        item.descr = this.descr;
        item.folder = this.folder;
        item.date = this.date;
        item.filename = this.filename;
        item.checksum = this.checksum;
        item.fileChecksum = this.fileChecksum;
        return item;
    }

    /**
     * Constant result, shared by every instance.
     */
    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
