// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.util.Iterator;

/** An element that holds other elements. */
public interface Folder extends Element {
    Iterator getChildren();

    boolean add(Element element);

    boolean remove(Element element);
}
