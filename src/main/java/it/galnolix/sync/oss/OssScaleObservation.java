/*
 * Records one observation against a scale question. It holds the ids atv, atr, ana, ria and
 * question; the chosen answer as singleAnswer or multiAnswer; timeDone and points; and typed
 * answer values in textContent, numbContent, dateContent, boolContent and checkContent. A
 * ScaleObservationContent object is embedded through @JsonUnwrapped, so its properties appear at
 * the same JSON level as these fields rather than nested. cloneForCache is the only method with
 * real logic: it turns a zero singleAnswer into null and copies the raw content into the clone's
 * own content object. It extends AddableOssSyncItem.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import it.galnolix.sync.scale.ScaleObservationContent;

public class OssScaleObservation extends AddableOssSyncItem
{
    public OssScaleObservation()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssScaleObservation";

    /**
     * Returns the live content object, not a copy, so changes made through it show up in this
     * observation.
     */
    public ScaleObservationContent getContent()
    {
        return content;
    }

    /**
     * Replaces the whole embedded object. cloneForCache calls getRawContent and getRawContentType
     * on it directly, so content must be non-null when a copy is taken.
     */
    public void setContent( ScaleObservationContent content )
    {
        this.content = content;
    }

    public Integer getAtv()
    {
        return atv;
    }

    public void setAtv( Integer atv )
    {
        this.atv = atv;
    }

    public Integer getAtr()
    {
        return atr;
    }

    public void setAtr( Integer atr )
    {
        this.atr = atr;
    }

    public Integer getAna()
    {
        return ana;
    }

    public void setAna( Integer ana )
    {
        this.ana = ana;
    }

    public Integer getRia()
    {
        return ria;
    }

    public void setRia( Integer ria )
    {
        this.ria = ria;
    }

    public Integer getQuestion()
    {
        return question;
    }

    public void setQuestion( Integer question )
    {
        this.question = question;
    }

    public Integer getSingleAnswer()
    {
        return singleAnswer;
    }

    public void setSingleAnswer( Integer singleAnswer )
    {
        this.singleAnswer = singleAnswer;
    }

    public Integer getMultiAnswer()
    {
        return multiAnswer;
    }

    public void setMultiAnswer( Integer multiAnswer )
    {
        this.multiAnswer = multiAnswer;
    }

    public Long getTimeDone()
    {
        return timeDone;
    }

    public void setTimeDone( Long timeDone )
    {
        this.timeDone = timeDone;
    }

    public Double getPoints()
    {
        return points;
    }

    public void setPoints( Double points )
    {
        this.points = points;
    }

    public String getTextContent()
    {
        return textContent;
    }

    public void setTextContent( String textContent )
    {
        this.textContent = textContent;
    }

    public Double getNumbContent()
    {
        return numbContent;
    }

    public void setNumbContent( Double numbContent )
    {
        this.numbContent = numbContent;
    }

    public Long getDateContent()
    {
        return dateContent;
    }

    public void setDateContent( Long dateContent )
    {
        this.dateContent = dateContent;
    }

    public String getBoolContent()
    {
        return boolContent;
    }

    public void setBoolContent( String boolContent )
    {
        this.boolContent = boolContent;
    }

    public String getCheckContent()
    {
        return checkContent;
    }

    public void setCheckContent( String checkContent )
    {
        this.checkContent = checkContent;
    }

    /**
     * Builds a cached copy field by field. Unlike the other classes here, it normalizes
     * singleAnswer and fills its own content object instead of sharing the source's.
     */
    @Override
    @JsonIgnore
    public OssScaleObservation cloneForCache()
    {
        OssScaleObservation res = new OssScaleObservation();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.atv = this.atv;
        res.atr = this.atr;
        res.ana = this.ana;
        res.ria = this.ria;
        res.question = this.question;
        // a zero answer id means no answer was chosen
        res.singleAnswer = (this.singleAnswer != null && this.singleAnswer != 0 ? this.singleAnswer : null);
        // multiAnswer is copied as is, so a zero there stays zero. singleAnswer, by contrast, gets
        // the normalization above: 0 becomes null, 7 stays 7, and null stays null.
        res.multiAnswer = this.multiAnswer;
        res.timeDone = this.timeDone;
        res.points = this.points;
        res.textContent = this.textContent;
        res.numbContent = this.numbContent;
        res.dateContent = this.dateContent;
        res.boolContent = this.boolContent;
        res.checkContent = this.checkContent;
        // res.content is the fresh ScaleObservationContent created by the field initializer. The
        // raw content and its type are copied into it, so the two observations do not share a
        // content object.
        res.content.setRawContent(this.content.getRawContent());
        res.content.setRawContentType(this.content.getRawContentType());
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    @JsonUnwrapped
    private ScaleObservationContent content = new ScaleObservationContent();
    private Integer atv;
    private Integer atr;
    private Integer ana;
    private Integer ria;
    private Integer question;
    /**
     * The setter keeps 0 as given; only cloneForCache turns it into null.
     */
    private Integer singleAnswer;
    private Integer multiAnswer;
    private Long timeDone;
    private Double points;
    private String textContent;
    private Double numbContent;
    private Long dateContent;
    private String boolContent;
    private String checkContent;

}
