package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssService. Equality, hashing and ordering come from OssSyncItem, so two
 * instances match when their type name and key match, whatever their other fields hold.
 */
public class OssService extends AddableOssSyncItem{
	@JsonIgnore
	final static public String TYPE = "OssService";
	private Integer atr;
	private Integer ats;
	private Integer ana;
	private Integer ric;
	private Integer cat;
	private Integer ria;
	private Integer ria1;
	private String descr;
	private Integer status;
	private Long timeExp;
	private Long timeDone;
	private Integer resultsNumb;
	private Integer usersNumb;
	private Double result1;
	private Double result2;
	private Integer codifiedResult;
	private String notes;
	private String undoneNotes;
	
	/**
	 * @return the atr
	 */
	public Integer getAtr() {
		return atr;
	}
	/**
	 * @param atr the atr to set
	 */
	public void setAtr(Integer atr) {
		this.atr = atr;
	}
	/**
	 * @return the ats
	 */
	public Integer getAts() {
		return ats;
	}
	/**
	 * @param ats the ats to set
	 */
	public void setAts(Integer ats) {
		this.ats = ats;
	}
	/**
	 * @return the ana
	 */
	public Integer getAna() {
		return ana;
	}
	/**
	 * @param ana the ana to set
	 */
	public void setAna(Integer ana) {
		this.ana = ana;
	}
	/**
	 * @return the ric
	 */
	public Integer getRic() {
		return ric;
	}
	/**
	 * @param ric the ric to set
	 */
	public void setRic(Integer ric) {
		this.ric = ric;
	}
	/**
	 * @return the cat
	 */
	public Integer getCat() {
		return cat;
	}
	/**
	 * @param cat the cat to set
	 */
	public void setCat(Integer cat) {
		this.cat = cat;
	}
	/**
	 * @return the ria
	 */
	public Integer getRia() {
		return ria;
	}
	/**
	 * @param ria the ria to set
	 */
	public void setRia(Integer ria) {
		this.ria = ria;
	}
	/**
	 * @return the ria1
	 */
	public Integer getRia1() {
		return ria1;
	}
	/**
	 * @param ria1 the ria1 to set
	 */
	public void setRia1(Integer ria1) {
		this.ria1 = ria1;
	}
	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}
	/**
	 * @param descr the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}
	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}
	/**
	 * @return the timeExp
	 */
	public Long getTimeExp() {
		return timeExp;
	}
	/**
	 * @param timeExp the timeExp to set
	 */
	public void setTimeExp(Long timeExp) {
		this.timeExp = timeExp;
	}
	/**
	 * @return the timeDone
	 */
	public Long getTimeDone() {
		return timeDone;
	}
	/**
	 * @param timeDone the timeDone to set
	 */
	public void setTimeDone(Long timeDone) {
		this.timeDone = timeDone;
	}
	/**
	 * @return the resultsNumb
	 */
	public Integer getResultsNumb() {
		return resultsNumb;
	}
	/**
	 * @param resultsNumb the resultsNumb to set
	 */
	public void setResultsNumb(Integer resultsNumb) {
		this.resultsNumb = resultsNumb;
	}
	/**
	 * @return the usersNumb
	 */
	public Integer getUsersNumb() {
		return usersNumb;
	}
	/**
	 * @param usersNumb the usersNumb to set
	 */
	public void setUsersNumb(Integer usersNumb) {
		this.usersNumb = usersNumb;
	}
	
	/**
	 * @return the result1
	 */
	public Double getResult1() {
		return result1;
	}
	/**
	 * @param result1 the result1 to set
	 */
	public void setResult1(Double result1) {
		this.result1 = result1;
	}
	/**
	 * @return the result2
	 */
	public Double getResult2() {
		return result2;
	}
	/**
	 * @param result2 the result2 to set
	 */
	public void setResult2(Double result2) {
		this.result2 = result2;
	}
	/**
	 * @return the codifiedResult
	 */
	public Integer getCodifiedResult() {
		return codifiedResult;
	}
	/**
	 * @param codifiedResult the codifiedResult to set
	 */
	public void setCodifiedResult(Integer codifiedResult) {
		this.codifiedResult = codifiedResult;
	}
	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * @return the undoneNotes
	 */
	public String getUndoneNotes() {
		return undoneNotes;
	}
	/**
	 * @param undoneNotes the undoneNotes to set
	 */
	public void setUndoneNotes(String undoneNotes) {
		this.undoneNotes = undoneNotes;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssService cloneForCache() {
		// Builds the cached copy: key, lgr and every field of this class go into a new instance. A
		// field added to the class must also be copied here, or the cached copy silently drops it.
		OssService cloned = new OssService();
		cloned.key = this.key;
		// The copy is always marked CACHED, whatever state this item is in.
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		// Values are copied by reference. Every field is an immutable Integer, Long, Double or
		// String, so later setter calls on either object do not affect the other.
		cloned.atr = this.atr;
		cloned.ats= this.ats;
		cloned.ana = this.ana;
		cloned.ric= this.ric;
		cloned.cat = this.cat;
		cloned.ria = this.ria;
		cloned.ria1 = this.ria1;
		cloned.descr=this.descr;
		cloned.status = this.status;
		cloned.timeExp = this.timeExp;
		cloned.timeDone = this.timeDone;
		cloned.resultsNumb = this.resultsNumb;
		cloned.usersNumb = this.usersNumb;
		cloned.result1 = this.result1;
		cloned.result2 = this.result2;
		cloned.codifiedResult = this.codifiedResult;
		cloned.notes = this.notes;
		cloned.undoneNotes = this.undoneNotes;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssService.TYPE;
	}
}
