/*
 * Raw fields of one server entry as read by ServerDataReader; a field stays null when its key is
 * absent or null in the JSON.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

public class ServerService {
    public String descr;
    public Long timeExp;
    public Long timeDone;
    public Long ria;
    public Long ria1;
    public Integer status;
    public Long ana;
    public Integer resultNumb;
    public Integer codifiedResult;
    public Double result1;
    public Double result2;
}
