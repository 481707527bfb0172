// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import oracle.ide.Ide;

/** The main window's menubar and its menus. */
public final class Menubar extends MenuManager {
    private final JMenuBar _gui = new JMenuBar();

    public JMenuBar getGUI() {
        return _gui;
    }

    public JMenu createMenu(String label, float weight) {
        return createSubMenu(label, null, weight);
    }

    /** Adds the component to the menu in its own section and at its own weight. */
    public void add(Component component, JMenu menu) {
        place(component, menu, null);
    }

    public void add(Component component, JMenu menu, float weight) {
        ((JComponent)component).putClientProperty(WEIGHT, weight);
        place(component, menu, null);
    }

    /** Sorts the menu's items again by section and weight (or name). */
    public void sortContainer(JMenu menu) {
        sort(container(menu), items(container(menu), null));
    }

    /** @return the action id of a menu item, or null. */
    public String getId(Component component) {
        return Ide.findCmdName(commandId(component));
    }

    /** @return the menu's item whose action has the command id, or null. */
    public Component getChildById(JMenu menu, int cmdId) {
        for (Component c : menu.getMenuComponents()) {
            if (commandId(c) == cmdId) {
                return c;
            }
        }
        return null;
    }
}
