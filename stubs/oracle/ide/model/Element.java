// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import javax.swing.Icon;

/** Something shown in the IDE's trees and lists. */
public interface Element {
    boolean mayHaveChildren();

    String getShortLabel();

    Icon getIcon();
}
