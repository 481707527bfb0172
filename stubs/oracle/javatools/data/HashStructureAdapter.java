// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.data;

/** Base of the classes that read and write their data in a HashStructure. */
public abstract class HashStructureAdapter {
    protected final HashStructure _hash;

    protected HashStructureAdapter(HashStructure hash) {
        _hash = hash;
    }
}
