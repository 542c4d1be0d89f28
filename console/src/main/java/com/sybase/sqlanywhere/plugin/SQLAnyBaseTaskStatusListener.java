package com.sybase.sqlanywhere.plugin;

/**
 * The task's worker thread calls these methods, not the Swing event thread.
 */
public interface SQLAnyBaseTaskStatusListener {
    /**
     * Adds a message to what is displayed to the end user.
     * @param msg The message to add
     */
    void addMessage(String msg);


    /**
     * Can be called by a client to display a progress of the current task's completion, anywhere from
     * 0 to 1.
     * @param progress Double value between 0 and 1 (inclusive); for example, if 50% complete, pass 0.5
     */
    void setProgress(double progress);


    /**
     * Used to supply a friendly string containing the current task being executed.
     * @param task The status text
     */
    void setStatus(String task);
}
