/*
 * Mutable record of a prescription's values, with one getter and one setter per field and no other
 * logic. Every field is a boxed type or an object reference and starts as null. Callers must
 * therefore null-check before unboxing, for example before turning getResult_1() into a float. The
 * class also carries a ServiceEntity from the greenDAO cart entities, held by reference next to
 * the raw values.
 */
package it.galnolix.android.lib.cart.model.data;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;

@Deprecated
public class PrescriptionData
{
    /**
     * Null until assigned. No default id is given, unlike DiaryEntryData, whose _id starts at -1.
     */
    private Long id;

    private Integer ria;
    private Integer txt;
    private Integer ats;
    private Integer cat;
    private Long time;
    private String descr;
    /**
     * result_1 and result_2 are Float and codified_result is Integer. Any of them can stay null
     * when a prescription has fewer results.
     */
    private Float result_1;
    private Float result_2;
    /**
     * Exposed through getCodifiedResult and setCodifiedResult. These camel-case names differ from
     * the underscore names kept by the other result accessors, such as getResult_1 and
     * getResults_numb.
     */
    private Integer codified_result;
    private Integer results_numb;
    private String notes;
    private String mode;
    private String motivations;
    private String classDesc;

    /**
     * status and quantity also default to null. Unboxing an unset value into an int or a double
     * throws NullPointerException.
     */
    private Integer status;
    private Double quantity;
    /**
     * Stores the reference the caller passes in. Changes made through getServiceEntity therefore
     * act on that same object.
     */
    private ServiceEntity serviceEntity;

    public ServiceEntity getServiceEntity()
    {
        return serviceEntity;
    }

    public void setServiceEntity(ServiceEntity serviceEntity)
    {
        this.serviceEntity = serviceEntity;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Integer getRia()
    {
        return ria;
    }

    public void setRia(Integer ria)
    {
        this.ria = ria;
    }

    public Integer getTxt()
    {
        return txt;
    }

    public void setTxt(Integer txt)
    {
        this.txt = txt;
    }

    public Integer getAts()
    {
        return ats;
    }

    public void setAts(Integer ats)
    {
        this.ats = ats;
    }

    public Integer getCat()
    {
        return cat;
    }

    public void setCat(Integer cat)
    {
        this.cat = cat;
    }

    public Long getTime()
    {
        return time;
    }

    public void setTime(Long time)
    {
        this.time = time;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public Float getResult_1()
    {
        return result_1;
    }

    public void setResult_1(Float result_1)
    {
        this.result_1 = result_1;
    }

    public Float getResult_2()
    {
        return result_2;
    }

    public void setResult_2(Float result_2)
    {
        this.result_2 = result_2;
    }

    public Integer getCodifiedResult()
    {
        return codified_result;
    }

    public void setCodifiedResult(Integer codified_result)
    {
        this.codified_result = codified_result;
    }

    public Integer getResults_numb()
    {
        return results_numb;
    }

    public void setResults_numb(Integer results_numb)
    {
        this.results_numb = results_numb;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public String getMotivations()
    {
        return motivations;
    }

    public void setMotivations(String motivations)
    {
        this.motivations = motivations;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public String getClassDesc()
    {
        return classDesc;
    }

    public void setClassDesc(String classDesc)
    {
        this.classDesc = classDesc;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Double getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Double quantity)
    {
        this.quantity = quantity;
    }
}
