// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;
import oracle.ide.util.MnemonicSolver;

/** A popup menu that its listeners fill for a context each time it is about to show. */
public final class ContextMenu extends MenuManager {
    private final List<ContextMenuListener> _listeners = new ArrayList<>();
    private JPopupMenu _popup;
    private Context _context;

    /** This host solves a popup's mnemonics each time it shows it. */
    public ContextMenu(MnemonicSolver solver) {
    }

    public void addContextMenuListener(ContextMenuListener listener) {
        _listeners.add(listener);
    }

    /** Empties the menu, then lets each listener fill it for the context. */
    public void prepareShow(Context context) {
        _context = context;
        getGUI(true).removeAll();
        for (ContextMenuListener listener : new ArrayList<>(_listeners)) {
            listener.menuWillShow(this);
        }
    }

    /** Prepares the menu, tidies its separators, updates its actions for the context and shows it. */
    public void show(Context context, Component invoker, int x, int y) {
        prepareShow(context);
        sort(_popup, items(_popup, null));
        updateActions(_popup.getComponents(), context);
        new MnemonicSolver(_popup).solve();
        _popup.show(invoker, x, y);
    }

    private static void updateActions(Component[] items, Context context) {
        for (Component c : items) {
            if (c instanceof JMenu) {
                updateActions(((JMenu)c).getMenuComponents(), context);
            } else if (c instanceof JMenuItem && ((JMenuItem)c).getAction() instanceof IdeAction) {
                ((IdeAction)((JMenuItem)c).getAction()).updateAction(context);
            }
        }
    }

    public Context getContext() {
        return _context;
    }

    public JPopupMenu getGUI(boolean create) {
        if (_popup == null && create) {
            _popup = new JPopupMenu();
            _popup.addPopupMenuListener(new PopupMenuListener() {
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    for (ContextMenuListener listener : new ArrayList<>(_listeners)) {
                        listener.menuWillHide(ContextMenu.this);
                    }
                }
                public void popupMenuCanceled(PopupMenuEvent e) { }
            });
        }
        return _popup;
    }

    /** Adds the item in the section, keeping the weight it was created with. */
    public void add(JMenuItem item, float sectionId) {
        place(item, getGUI(true), sectionId);
    }

    /** @return the index in the container of the item whose action has the command id, or -1. */
    public int getIndexOfCommandId(Container container, int cmdId) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (commandId(components[i]) == cmdId) {
                return i;
            }
        }
        return -1;
    }
}
