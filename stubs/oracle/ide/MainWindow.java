// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.menu.ItemFactory;
import javax.ide.util.MetaClass;
import javax.ide.view.GUIPanel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.view.View;

/** The main window: the menubar, the toolbar and the application navigator. */
public final class MainWindow extends JFrame {
    private final NavigatorManager _navigator;
    private final JToolBar _toolbar = new JToolBar();

    MainWindow(Menubar menubar, JMenu fileMenu, NavigatorManager navigator, List<Object[]> toolbarItems) {
        super("IDE");
        _navigator = navigator;
        menubar.getGUI().add(fileMenu);
        setJMenuBar(menubar.getGUI());
        for (Object[] item : toolbarItems) {
            Component c = toolbarItem((String)item[0], (MetaClass)item[1]);
            if (c != null) {
                _toolbar.add(c);
            }
        }
        _toolbar.setFloatable(false);
        getContentPane().add(_toolbar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(navigator.getTree()), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(640, 480);
    }

    /** Asks the declared item factory for the toolbar item of the action; a plain button else. */
    private static Component toolbarItem(String actionId, MetaClass factory) {
        if (factory != null) {
            try {
                GUIPanel panel = ((ItemFactory)factory.newInstance()).createItem("toolbar/" + actionId);
                if (panel != null) {
                    return panel.getGUI();
                }
            } catch (ReflectiveOperationException e) {
                Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, "Toolbar item factory " + factory, e);
            }
        }
        IdeAction action = IdeAction.get(Ide.findCmdID(actionId));
        return action != null ? new JButton(action) : null;
    }

    public JToolBar getToolbar() {
        return _toolbar;
    }

    /**
     * Always the application navigator's view in this stub, since the window holds no other views;
     * the host's main window returns whichever view was last active.
     */
    public View getLastActiveView() {
        return _navigator.getView();
    }
}
