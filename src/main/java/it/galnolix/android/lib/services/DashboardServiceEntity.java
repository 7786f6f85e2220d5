/*
 * Plain mutable record of one service as a gateway produces it, before ServiceUseCase wraps it.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.util.List;

public class DashboardServiceEntity {

    public String description;
    public Instant time;
    public List<Person> executors;
    public Person person;
    public boolean done;

}
