// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide;

/** An extension's start-up class, created and initialized by the host. */
public interface Addin {
    void initialize();
}
