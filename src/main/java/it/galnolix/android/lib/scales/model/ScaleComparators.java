/*
 * Provides a comparator that orders filled scales newest first, by comparing b's created value
 * with a's.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.data.FilledScaleEntity;

import java.util.Comparator;

public class ScaleComparators {

    public static Comparator<FilledScaleEntity> byDate() {
        return (a, b) -> b.created.compareTo(a.created);
    }
}
