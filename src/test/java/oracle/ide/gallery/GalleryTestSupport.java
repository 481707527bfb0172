/*
 * Test helpers that start the IDE and run every UI query or action on the Swing event thread.
 * onEdt is the funnel: it runs a Callable through invokeAndWait and rethrows its exception on the
 * test thread. select picks a navigator node and returns the resulting context, which openGallery
 * hands to the gallery dialog. find, selectFolder, items and doubleClick then work on that
 * dialog's components, and settle drains queued events after actions that post work.
 */
package oracle.ide.gallery;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;

/** Starts the IDE as the README does (one start a test JVM) and drives it on the Swing thread. */
public final class GalleryTestSupport {
    private GalleryTestSupport() {
    }

    public static void start(String roleFile) throws Exception {
        // Starts with the example workspace; the tests shown pass null for the role file.
        onEdt(() -> Ide.start("example/workspace.xml", roleFile)).setVisible(true);
    }

    /**
     * Must not be called on the event thread itself, since invokeAndWait throws an Error there.
     * Exceptions the task throws are carried out through failure and rethrown; an Error such as
     * AssertionError escapes the catch and reaches the caller wrapped in
     * InvocationTargetException.
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        // A task with nothing to report returns null, and that null is passed straight back.
        return result.get();
    }

    /** Selects the navigator node with that label and returns the IDE context. */
    public static Context select(String label) throws Exception {
        return onEdt(() -> {
            JTree tree = NavigatorManager.getApplicationNavigatorManager().getTree();
            // Only rows currently shown in the tree are searched, and the first row whose toString
            // equals the label wins.
            for (int row = 0; row < tree.getRowCount(); row++) {
                TreePath path = tree.getPathForRow(row);
                if (label.equals(path.getLastPathComponent().toString())) {
                    tree.setSelectionPath(path);
                    // The context is created only after the selection has been set.
                    return Context.newIdeContext();
                }
            }
            throw new AssertionError("no node " + label);
        });
    }

    public static Project project(String name) throws Exception {
        return select(name).getProject();
    }

    /**
     * Keeps the project's iteration order; the gallery and menu tests read the last entry as the
     * file just created.
     */
    public static List<String> children(Project project) {
        List<String> names = new ArrayList<>();
        project.getChildren().forEachRemaining(e -> names.add(e.toString()));
        return names;
    }

    /** Opens the New Gallery for the context without waiting, and returns its dialog once shown. */
    public static JDialog openGallery(Context context) throws Exception {
        // Posted rather than run through onEdt, so this thread goes on to poll for the dialog
        // instead of waiting for runDialog to return.
        SwingUtilities.invokeLater(() -> GalleryManager.getGalleryManager().getGallery().runDialog(context));
        return waitForGallery();
    }

    /**
     * Checks up to 100 times with 50 ms pauses, about five seconds, for a showing JDialog named
     * NewGalleryDialog; each check runs on the event thread.
     */
    public static JDialog waitForGallery() throws Exception {
        for (int i = 0; i < 100; i++) {
            JDialog dialog = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && "NewGalleryDialog".equals(w.getName())) {
                        return (JDialog)w;
                    }
                }
                return null;
            });
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the New Gallery did not open");
    }

    /**
     * Depth-first and pre-order: a parent is tested before its children. A null name accepts any
     * component of the type, so the first in that order is returned; null comes back when nothing
     * matches.
     */
    public static <T extends Component> T find(Container root, Class<T> type, String name) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container)c, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Selects the category tree's folder node with that label. */
    public static void selectFolder(JDialog dialog, String label) throws Exception {
        onEdt(() -> {
            JTree tree = find(dialog, JTree.class, null);
            for (int row = 0; row < tree.getRowCount(); row++) {
                TreePath path = tree.getPathForRow(row);
                // Every shown row's user object is cast to GalleryFolder and matched on
                // getShortLabel, not toString; a row holding anything else throws
                // ClassCastException.
                if (label.equals(((GalleryFolder)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject()).getShortLabel())) {
                    tree.setSelectionPath(path);
                    return null;
                }
            }
            throw new AssertionError("no folder " + label);
        });
    }

    public static List<String> tree(JDialog dialog) throws Exception {
        return onEdt(() -> {
            JTree tree = find(dialog, JTree.class, null);
            List<String> labels = new ArrayList<>();
            for (int row = 0; row < tree.getRowCount(); row++) {
                // Gives the labels of the shown rows in display order, which the tests use to
                // check folder order and pruning.
                labels.add(tree.getPathForRow(row).getLastPathComponent().toString());
            }
            return labels;
        });
    }

    public static List<String> items(JDialog dialog) throws Exception {
        return onEdt(() -> items(find(dialog, JList.class, null)));
    }

    /** Double-clicks the item with that label in the items list. */
    public static void doubleClick(JDialog dialog, String label) throws Exception {
        onEdt(() -> {
            JList list = find(dialog, JList.class, null);
            // The label is looked up among the model's toString values, and that index is selected
            // before the clicks.
            int index = items(list).indexOf(label);
            list.setSelectedIndex(index);
            java.awt.Rectangle r = list.getCellBounds(index, index);
            // Sends two MOUSE_CLICKED events with click counts 1 then 2, five pixels inside the
            // cell's corner, so a listener that waits for a count of two sees a double-click.
            for (int clicks = 1; clicks <= 2; clicks++) {
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                                  r.x + 5, r.y + 5, clicks, false, MouseEvent.BUTTON1));
            }
            return null;
        });
    }

    private static List<String> items(JList list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            labels.add(list.getModel().getElementAt(i).toString());
        }
        return labels;
    }

    /** @return the labels of a menu's entries, "-" for a separator. */
    public static List<String> labels(Component[] components) {
        List<String> labels = new ArrayList<>();
        for (Component c : components) {
            // Only the direct components are read; anything that is not a JMenuItem, such as a
            // separator, is shown as "-".
            labels.add(c instanceof JMenuItem ? ((JMenuItem)c).getText() : "-");
        }
        return labels;
    }

    /** Opens the submenu (as a user does) and returns its entries' labels. */
    public static List<String> open(JMenu menu) throws Exception {
        return onEdt(() -> {
            // The entries are read while the menu is selected and it is deselected before
            // returning, so each call sees the menu as if freshly opened.
            menu.setSelected(true);
            List<String> labels = labels(menu.getMenuComponents());
            menu.setSelected(false);
            return labels;
        });
    }

    /** Waits until the Swing thread has handled what is queued. */
    public static void settle() throws Exception {
        // The second round trip also covers events queued by the handlers that ran during the
        // first.
        onEdt(() -> null);
        onEdt(() -> null);
    }
}
