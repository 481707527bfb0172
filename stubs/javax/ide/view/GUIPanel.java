// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.view;

import java.awt.Component;

/** A component that an extension hands to the host. */
public class GUIPanel {
    private final Component _gui;

    /** The title is not shown by this host. */
    public GUIPanel(Component gui, String title) {
        _gui = gui;
    }

    public Component getGUI() {
        return _gui;
    }
}
