// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.extension;

public interface HashStructureHookListener {
    /** A hook element was read after this listener was attached. */
    void elementVisited(HashStructureHookEvent e);

    /** Called once, at once, when the listener is added to the hook. */
    void listenerAttached(HashStructureHookEvent e);
}
