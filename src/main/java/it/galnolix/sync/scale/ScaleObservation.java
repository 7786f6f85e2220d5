/*
 * Records one answer given while compiling a scale. It points to the question, the chosen single
 * or multiple answer and the compiled scale, which it references through atr or a client id. It
 * stores the result in whichever typed slot fits: number, text, a date as Long, yes/no, checkbox,
 * image name or points. Two small enums translate the stored one-character codes for the yes/no
 * and checkbox results. Objective data lives in an embedded ScaleObservationContent, which Jackson
 * flattens into the observation's own JSON, and copyDataOn lets subclasses fill a new instance for
 * the cache.
 */
package it.galnolix.sync.scale;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import it.galnolix.sync.SyncItemState;

public abstract class ScaleObservation extends SyncAddableItemScale {

    /**
     * Maps S and N. fromCode matches case-insensitively, so s also yields YES; null passes through
     * as null, while any other code throws IllegalArgumentException.
     */
    public enum YesNo {
        YES("S"), NO("N");
        
        private final String code;

        YesNo(String code) {
            this.code = code;
        }
        
         public String getCode() { 
             return code; 
             
         }
        
        public static YesNo fromCode(String code) {
            if(code == null) {
                return null;
            }
            
            for (YesNo yn : values()) {
                if (code.equalsIgnoreCase(yn.code)) {
                    return yn;
                }
            }
            
            throw new IllegalArgumentException("Nessun valore YesNo per il code " + code);
        }
    }
    
    /**
     * Same decoding rules as YesNo with codes 1 and 0; for example, fromCode("1") gives CHECKED
     * and fromCode("2") throws IllegalArgumentException.
     */
    public enum Check {
        CHECKED("1"), NOT_CHECKED("0");
        
        private final String code;
        
        Check(String code) {
            this.code = code;
        }
        
        public String getCode() { return code; }
        
        public static Check fromCode(String code) {
            if(code == null) {
                return null;
            }

            for (Check test : values()) {
                if (code.equalsIgnoreCase(test.code)) {
                    return test;
                }
            }

            throw new IllegalArgumentException("Nessun valore Check per il code " + code);
        }
    }
    
    /**
     * Unchecked wrapper that ScaleObservationContent uses to surface JSON read or write failures
     * without declaring IOException.
     */
    public static class InvalidType extends RuntimeException {
        public InvalidType(Throwable cause) {
            super(cause);
        }
    }

    private Integer ana;
    private Integer ria;
    private Integer atv;
    
    private Double numericResult;
    private String textResult;
    private Long dateResult;
    /**
     * Exposed through getBooleanResult and setBooleanResult, so its JSON name is booleanResult
     * rather than boolContent; checkContent likewise appears as checkResult.
     */
    private YesNo boolContent;
    private Check checkContent;
    private Double points;
    private Long timeDone;
    private String imageName;

    private Integer question;       // -> SQS
    private Integer singleAnswer;   // -> SAW
    private Integer multiAnswer;    // -> SAW
    /**
     * Exposed only through getCompiledScale and setCompiledScale, so JSON and callers see it as
     * compiledScale.
     */
    private Integer atr;            // -> SCO
    /**
     * Exposed under the accessor name compiledScaleClientID; as a Long, it matches the type of
     * clientId in SyncAddableItemScale.
     */
    private Long scaleCompiledClienID; // clientId di Scale Compiled

    /**
     * Its rawContent and rawContentType appear as top-level fields of the observation's JSON
     * rather than under a nested content object. The field starts non-null, so getContent works on
     * a new observation.
     */
    @JsonUnwrapped
    private ScaleObservationContent content = new ScaleObservationContent();

    public ScaleObservationContent getContent() { return content; }
    
    public void setContent(ScaleObservationContent content) {
        this.content = content;
    }

    public Integer getAtv() {
        return atv;
    }

    public void setAtv(Integer atv) {
        this.atv = atv;
    }

    public Integer getQuestion() {
        return question;
    }

    public void setQuestion(Integer question) {
        this.question = question;
    }

    public Integer getSingleAnswer() {
        return singleAnswer;
    }

    public void setSingleAnswer(Integer singleAnswer) {
        this.singleAnswer = singleAnswer;
    }

    public Integer getMultiAnswer() {
        return multiAnswer;
    }

    public void setMultiAnswer(Integer multiAnswer) {
        this.multiAnswer = multiAnswer;
    }

    public Integer getCompiledScale() {
        return atr;
    }

    public void setCompiledScale(Integer atr) {
        this.atr = atr;
    }

    public Long getCompiledScaleClientID() {
        return scaleCompiledClienID;
    }

    public void setCompiledScaleClientID(Long value) {
        this.scaleCompiledClienID = value;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer value) {
        this.ria = value;
    }

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Double getNumericResult() {
        return numericResult;
    }

    public void setNumericResult(Double numericResult) {
        this.numericResult = numericResult;
    }

    public String getTextResult() {
        return textResult;
    }

    public void setTextResult(String textResult) {
        this.textResult = textResult;
    }

    public Long getDateResult() {
        return dateResult;
    }

    public void setDateResult(Long dateResult) {
        this.dateResult = dateResult;
    }

    public YesNo getBooleanResult() {
        return boolContent;
    }

    public void setBooleanResult(YesNo boolContent) {
        this.boolContent = boolContent;
    }
    
    public Check getCheckResult() {
        return checkContent;
    }
    
    public void setCheckResult(Check c) {
        this.checkContent = c;
    }

    public Double getPoints() {
        return points;
    }

    public void setPoints(Double points) {
        this.points = points;
    }
    
    public Long getTimeDone() {
        return timeDone;
    }
    
    public void setTimeDone(Long t) {
        this.timeDone = t;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String value) {
        this.imageName = value;
    }
    
    /**
     * Fills a subclass-created instance and forces CACHED state on it. All copied values are
     * immutable boxed numbers, strings or enum constants shared by reference.
     */
    protected void copyDataOn(ScaleObservation clone) {
        clone.setKey(this.getKey());
        clone.setSyncState(SyncItemState.CACHED);
        clone.setLgr(this.getLgr());
        
        clone.setAtv(this.getAtv());
        clone.setCompiledScale(this.getCompiledScale());
        clone.setAna(this.getAna());
        clone.setRia(this.getRia());
        clone.setQuestion(this.getQuestion());
        clone.setSingleAnswer(this.getSingleAnswer());
        clone.setMultiAnswer(this.getMultiAnswer());
        clone.setTimeDone(this.getTimeDone());

        clone.setPoints(this.getPoints());
        clone.setTextResult(this.getTextResult());
        clone.setNumericResult(this.getNumericResult());
        clone.setDateResult(this.getDateResult());
        clone.setBooleanResult(this.getBooleanResult());
        clone.setCheckResult(this.getCheckResult());
        clone.setImageName(this.getImageName());
        clone.setCompiledScaleClientID(this.getCompiledScaleClientID());
    }
}
