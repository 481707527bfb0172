// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

public interface ElementEndContext extends ElementContext {
    /** The element's text content, untrimmed; "" when none. */
    String getText();
}
