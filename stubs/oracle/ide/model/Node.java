// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import javax.swing.Icon;

/** A node of the navigator, known by its name. */
public class Node implements Element {
    private final String _name;

    public Node(String name) {
        _name = name;
    }

    public String getShortLabel() {
        return _name;
    }

    public String getLongLabel() {
        return _name;
    }

    public boolean mayHaveChildren() {
        return false;
    }

    public Icon getIcon() {
        return null;
    }

    @Override
    public String toString() {
        return _name;
    }
}
