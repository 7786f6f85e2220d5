/*
 * Read-only view over one DashboardServiceEntity. Each getter reads the wrapped entity's field at
 * call time, so later changes to the entity show through.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class DashboardService {
    private DashboardServiceEntity entity;

    public DashboardService(DashboardServiceEntity entity) {
        this.entity = entity;
    }

    public String getDescription() {
        return entity.description;
    }

    public Instant getTime() {
        return entity.time;
    }

    public Person getPerson() {
        return entity.person;
    }

    public boolean isCompleted() {
        return entity.done;
    }

    /**
     * A null executor list comes back as a fresh empty list, so callers need no null check.
     */
    public List<Person> getExecutedBy() {
        return entity.executors == null ? new ArrayList<>() : entity.executors;
    }

}
