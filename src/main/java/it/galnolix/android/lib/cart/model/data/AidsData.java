/*
 * Plain holder for one aid record: a start time, two int values and four text fields, each with a
 * getter and setter that store and return the value as given.
 */
package it.galnolix.android.lib.cart.model.data;

/**
 * An aid of a guest. The int fields start at -1 and the strings start empty.
 */
public class AidsData {
    /**
     * Unlike the other fields, since has no default: it stays null until set, so callers of
     * getSince must handle null.
     */
    private Long since;
    /**
     * Because these are primitive ints, -1 is the only way to tell an unset value apart; 0 would
     * be a real value.
     */
    private int atr = -1;
    private int ana = -1;
    /**
     * The setters accept null, so the empty-string default holds only until a setter is passed
     * null.
     */
    private String code = "";
    private String inventoryNumber = "";
    private String descr = "";
    private String notes = "";

    public Long getSince() {
        return since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public int getAtr() {
        return atr;
    }

    public void setAtr(int atr) {
        this.atr = atr;
    }

    public int getAna() {
        return ana;
    }

    public void setAna(int ana) {
        this.ana = ana;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInventoryNumber() {
        return inventoryNumber;
    }

    public void setInventoryNumber(String inventoryNumber) {
        this.inventoryNumber = inventoryNumber;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
