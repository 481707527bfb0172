// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

/** Attributes with no flag set. */
public final class DefaultAttributes {
    public static final Attributes EMPTY_ATTRIBUTES = new Attributes() { };

    private DefaultAttributes() {
    }
}
