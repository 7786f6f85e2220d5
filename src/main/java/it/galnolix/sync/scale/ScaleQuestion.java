/*
 * Defines a question of a scale definition, which it references through scaleDefinition. The
 * question has a code, description, sort order and a Typology that says how it is answered.
 * Typology converts between its one-letter stored codes and enum constants. Subclasses create the
 * concrete instance and fill it through copyDataTo to obtain a cached copy.
 */
package it.galnolix.sync.scale;

import it.galnolix.sync.SyncItemState;

public abstract class ScaleQuestion extends SyncItemScale {

    /**
     * All codes here are upper case, and unlike ScaleAnswer.Typology, no two of them differ only
     * by case.
     */
    public enum Typology {
        // testo/titolo senza caselle (T)
        TITOLO("T"),
        // alternative (A)
        ALTERNATIVE("A"),
        // multimetta/multirisposta (M)
        MULTIPLE("M"),
        // unica risposta (U)
        UNICA("U"),
        // check button (K)
        CHECK("K"),
        // oggetto con sotto oggetti (O)
        OBJECTIVE("O"),
        // lista (L)
        LIST("L");

        private final String code;

        Typology(String code) {
            this.code = code;
        }

        /**
         * Exact, case-sensitive match: fromCode("L") gives LIST but fromCode("l") throws
         * IllegalArgumentException, and null yields null.
         */
        public static Typology fromCode(String t) {
            if (t == null) {
                return null;
            }
            for (Typology typology : values()) {
                if (typology.getCode().equals(t)) {
                    return typology;
                }
            }
            throw new IllegalArgumentException(t + " is not a valid code for Scale Question Typology");
        }

        public String getCode() {
            return code;
        }
    }

    private Integer cgt;
    private Integer scaleDefinition; // -> SCD
    /**
     * The question's own code, distinct from the Typology code that getTypology().getCode()
     * returns.
     */
    private String code;
    private String description;
    private Typology typology;
    private Integer sortOrder;

    public Integer getCgt() {
        return cgt;
    }

    public void setCgt(Integer cgt) {
        this.cgt = cgt;
    }

    public Integer getScaleDefinition() {
        return scaleDefinition;
    }

    public void setScaleDefinition(Integer scaleDefinition) {
        this.scaleDefinition = scaleDefinition;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public Typology getTypology() {
        return typology;
    }

    public void setTypology(Typology value) {
        this.typology = value;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer s) {
        this.sortOrder = s;
    }

    /**
     * Same copying pattern as copyDataOn in the other scale types: key and lgr carry over, the
     * state becomes CACHED, and the immutable field values are shared.
     */
    protected void copyDataTo(ScaleQuestion clone) {
        clone.setKey(this.getKey());
        clone.setSyncState(SyncItemState.CACHED);
        clone.setLgr(this.getLgr());

        clone.setCgt(this.getCgt());
        clone.setScaleDefinition(this.getScaleDefinition());
        clone.setCode(this.getCode());
        clone.setDescription(this.getDescription());
        clone.setTypology(this.getTypology());
        clone.setSortOrder(this.getSortOrder());
    }
}
