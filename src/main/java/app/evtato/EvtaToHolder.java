/*
 * Holds the single EvtaToManager, which is created when this class is first loaded.
 */
package app.evtato;

public abstract class EvtaToHolder {

    public static final EvtaToManager INSTANCE = new EvtaToManager();
}
