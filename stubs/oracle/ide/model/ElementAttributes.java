// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

/** Attributes made of the flags given. */
public final class ElementAttributes implements Attributes {
    public static final int OPEN_AS_TEXT = 1;
    private final int _flags;

    public ElementAttributes(int flags) {
        _flags = flags;
    }
}
