package it.galnolix.android.lib.meal.usecase;

import java.io.Serializable;

/**
 * Passed unchanged to every repository call to scope dish defs and picks.
 */
public class Person implements Serializable {
}
