package welredex.ml.design.event;

/**
 * The language of an event script.
 */
public enum MLScriptType {
    /**
     * Each value picks its own registration procedure: JAVA and DNET have their own, and SQL uses
     * the plain one.
     */
    SQL, JAVA, DNET
}
