/*
 * Defines one answer option of a scale question, which it references through scaleQuestion. The
 * option carries display text, ordering, scoring points, alternatives, numeric bounds and help
 * text. The nested Typology maps the single-character codes used in stored data to enum constants
 * and back. Concrete subclasses build cache copies by passing a fresh instance to copyDataOn,
 * which fills it from this object.
 */
package it.galnolix.sync.scale;

import it.galnolix.sync.SyncItemState;

public abstract class ScaleAnswer extends SyncItemScale {

    /**
     * Several codes differ only by letter case, so the case of a code carries meaning.
     */
    public enum Typology {
        // testo obbligatorio (T)
        TESTO_OBBLIGATORIO("T"),
        // testo facoltativo (t)
        TESTO_FACOLTATIVO("t"),
        // si con testo obbligatorio (S)
        SI_TESTO_OBBLIGATORIO("S"),
        // no con testo obbligatorio (N)
        NO_TESTO_OBBLIGATORIO("N"),
        // si no (s)
        SI_NO("s"),
        // alternativa con testo facoltativo (a)
        ALTERNATIVA_TESTO_FACOLTATIVO("a"),
        // alternativa con testo obbligatorio (A)
        ALTERNATIVA_TESTO_OBBLIGATORIO("A"),
        // data obbligatoria (D)
        DATA_OBBLIGATORIA("D"),
        // data facoltativa (d)
        DATA_FACOLTATIVA("d"),
        // numero facoltativo (c)
        NUMERO_FACOLTATIVO("c"),
        // numero obbligatorio (C)
        NUMERO_OBBLIGATORIO("C"),
        // radiobutton obbligatorio (B)
        RADIO_OBBLIGATORIO("B"),
        // radiobutton facoltativo (b)
        RADIO_FACOLTATIVO("b"),
        // multimetta / checkbutton (k)
        CHECK_BUTTON_FACOLTATIVO("k"),
        // due numeri (2)
        DUE_NUMERI("2"),
        // rating bar (r)
        RATING_BAR("r"),
        // emoticon (e)
        EMOTICON("e"),
        // images (i)
        IMAGES("i"),
        // Objective obbligatorio (O)
        OBJECTIVE_OBBLIGATORIO("O"),
        // Objective facoltativo (o)
        OBJECTIVE_FACOLTATIVO("o"),
        // si no senza note (z)
        SI_NO_SENZA_NOTE("z");

        private final String code;

        Typology(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Scans all constants with a case-sensitive equals, so S yields SI_TESTO_OBBLIGATORIO
         * while s yields SI_NO. A null code returns null instead of failing, but any other
         * unmatched string, such as x, throws IllegalArgumentException.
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
            throw new IllegalArgumentException(t + " is not a valid code for Scale Answer Typology");
        }
    }
    
    private Integer scaleQuestion;   // -> SQS
    private Integer cge;
    private String description;
    /**
     * Stored as the enum; the one-letter form comes from Typology.getCode and is turned back into
     * the enum with fromCode.
     */
    private Typology typology;
    private Integer sortOrder;
    /**
     * Boxed, so an answer without a score is null rather than 0.0.
     */
    private Double points;
    private String alternatives;
    private Integer maxValue;
    private Integer minValue;
    private String help;


    public Integer getScaleQuestion() {
        return scaleQuestion;
    }

    public void setScaleQuestion(Integer value) {
        this.scaleQuestion = value;
    }

    public Integer getCge() {
        return cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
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
    
    public Double getPoints() {
        return points;
    }

    public void setPoints(Double points) {
        this.points = points;
    }

    public String getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(String alternatives) {
        this.alternatives = alternatives;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    /**
     * Fills an instance created by a subclass, because this abstract class cannot create one
     * itself. The copy is always marked CACHED, whatever state this item has. Every field is
     * shared by reference, which is harmless here because Integer, Double, String and enum values
     * are immutable.
     */
    protected void copyDataOn(ScaleAnswer clone) {
        clone.setKey(this.getKey());
        clone.setSyncState(SyncItemState.CACHED);
        clone.setLgr(this.getLgr());

        clone.setCge(this.getCge());
        clone.setScaleQuestion(this.getScaleQuestion());
        clone.setDescription(this.getDescription());
        clone.setTypology(this.getTypology());
        clone.setPoints(this.getPoints());
        clone.setSortOrder(this.getSortOrder());
        clone.setAlternatives(this.getAlternatives());
        clone.setMaxValue(this.getMaxValue());
        clone.setMinValue(this.getMinValue());
        clone.setHelp(this.getHelp());
    }
}
