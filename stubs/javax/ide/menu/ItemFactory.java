// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.menu;

import javax.ide.view.GUIPanel;

/** Makes a toolbar or menu item that the host asks for by its path. */
public abstract class ItemFactory {
    /** @return the item for the path, or null for the host's plain item. */
    public abstract GUIPanel createItem(String path);
}
