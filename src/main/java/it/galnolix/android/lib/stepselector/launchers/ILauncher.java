package it.galnolix.android.lib.stepselector.launchers;

import it.galnolix.android.lib.stepselector.Step;

import java.util.List;

public abstract class ILauncher {

    /**
     * Launch step selector fragment or activity
     *
     * @param steps Steps to be handled by the step selector
     */
    public abstract void launch(List<Step> steps);
}
