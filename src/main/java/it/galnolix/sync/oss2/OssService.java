/*
 * Holds one service for an assisted as a sync item, derived from AddableOssSyncItem. Its state is
 * a flat set of integer references (atr, ats, ria, ria1, ric, cat, ana), a description and status,
 * two Long times, counts of results and users, two Double results with a codified result, notes
 * and three name strings. Jackson reads and writes them through the accessors, getType returns
 * TYPE, and cloneForCache copies every field declared here into a new instance marked CACHED.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent a service
 */
public class OssService extends AddableOssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssService";
    /**
     * Every field is a wrapper type, so any of them may be null; callers unboxing them into
     * primitives must check first.
     */
    private Integer atr;
    private Integer ats;
    private Integer ria;
    private Integer ria1;
    private Integer ric;
    private Integer cat;
    private Integer ana;
    private String descr;
    private Integer status;
    private Long timeExp;
    private Long timeDone;
    private Integer resultsNumb;
    private Integer usersNumb;
    private String notes;
    private String undoneNotes;
    /**
     * Two Double results sit beside codifiedResult; this class sets no relation between them.
     */
    private Double result1;
    private Double result2;
    private Integer codifiedResult;

    /**
     * The three name strings are plain data carried with the item; nothing in this class fills or
     * derives them from the integer fields.
     */
    private String riaName;
    private String riaName1 = null;
    private String anaName = null;

    public OssService() {
        super();
    }

    public Integer getAtr() {
        return atr;
    }

    public void setAtr(Integer atr) {
        this.atr = atr;
    }

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getRic() {
        return ric;
    }

    public void setRic(Integer ric) {
        this.ric = ric;
    }

    public Integer getCat() {
        return cat;
    }

    public void setCat(Integer cat) {
        this.cat = cat;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
    }

    public Integer getRia1() {
        return ria1;
    }

    public void setRia1(Integer ria1) {
        this.ria1 = ria1;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimeExp() {
        return timeExp;
    }

    public void setTimeExp(Long timeExp) {
        this.timeExp = timeExp;
    }

    public Long getTimeDone() {
        return timeDone;
    }

    public void setTimeDone(Long timeDone) {
        this.timeDone = timeDone;
    }

    public Integer getResultsNumb() {
        return resultsNumb;
    }

    public void setResultsNumb(Integer resultsNumb) {
        this.resultsNumb = resultsNumb;
    }

    public Integer getUsersNumb() {
        return usersNumb;
    }

    public void setUsersNumb(Integer usersNumb) {
        this.usersNumb = usersNumb;
    }

    public Double getResult1() {
        return result1;
    }

    public void setResult1(Double result1) {
        this.result1 = result1;
    }

    public Double getResult2() {
        return result2;
    }

    public void setResult2(Double result2) {
        this.result2 = result2;
    }

    public Integer getCodifiedResult() {
        return codifiedResult;
    }

    public void setCodifiedResult(Integer codifiedResult) {
        this.codifiedResult = codifiedResult;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUndoneNotes() {
        return undoneNotes;
    }

    public void setUndoneNotes(String undoneNotes) {
        this.undoneNotes = undoneNotes;
    }

    public String getRiaName() {
        return riaName;
    }

    public void setRiaName(String riaName) {
        this.riaName = riaName;
    }

    public String getRiaName1() {
        return riaName1;
    }

    public void setRiaName1(String riaName1) {
        this.riaName1 = riaName1;
    }

    public String getAnaName() {
        return anaName;
    }

    public void setAnaName(String anaName) {
        this.anaName = anaName;
    }

    @Override
    @JsonIgnore
    public OssService cloneForCache() {
        // Builds the cached copy: key and lgr are taken from the inherited fields, the state is
        // forced to CACHED, and then all 21 fields declared in this class are set. Because
        // Integer, Long, Double and String are immutable, sharing their references leaves the copy
        // unaffected by later setter calls on the original. A field added to this class must be
        // added here too, or cached copies will hold null for it.
        OssService cloned = new OssService();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setAtr(atr);
        cloned.setAts(ats);
        cloned.setAna(ana);
        cloned.setRic(ric);
        cloned.setCat(cat);
        cloned.setRia(ria);
        cloned.setRia1(ria1);
        cloned.setDescr(descr);
        cloned.setStatus(status);
        cloned.setTimeExp(timeExp);
        cloned.setTimeDone(timeDone);
        cloned.setResultsNumb(resultsNumb);
        cloned.setUsersNumb(usersNumb);
        cloned.setResult1(result1);
        cloned.setResult2(result2);
        cloned.setCodifiedResult(codifiedResult);
        cloned.setNotes(notes);
        cloned.setUndoneNotes(undoneNotes);
        cloned.setRiaName(riaName);
        cloned.setRiaName1(riaName1);
        cloned.setAnaName(anaName);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
