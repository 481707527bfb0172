// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

/** Flags that tell the IDE how to treat an element. */
public interface Attributes {
}
