/*
 * Tests the New entries in three places, the File menu's New submenu, the navigator's context menu
 * and the toolbar's New button, against the selected project. WebProject gets its two feature
 * items after From Gallery..., ToolsProject gets only the gallery link, and items created through
 * the gallery follow after a separator, newest first. The IDE is started once for the class, so
 * recent items created in one test remain for the others.
 */
package oracle.ideimpl.gallery;

import static oracle.ide.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** File > New, the navigator's New submenu and the toolbar's New button, started as the README does. */
public class NewMenuTest {
    /**
     * WebProject's entries before any recent items: the gallery link, a separator, then its two
     * feature items.
     */
    private static final List<String> WEB_FEATURES = Arrays.asList("From Gallery...", "-", "HTML Page", "HTTP Servlet");

    @BeforeClass
    public static void startIde() throws Exception {
        start(null);
    }

    private static JMenu fileNew() throws Exception {
        List<String> file = open(MenuManager.getJMenu("File"));
        // The File menu must hold only the New submenu, which is then fetched by its own id.
        assertEquals("the plain New... item leaves the File menu", Arrays.asList("New"), file);
        return MenuManager.getJMenu("file-new-submenu");
    }

    private static List<String> navigatorMenu(String node) throws Exception {
        select(node);
        return onEdt(() -> {
            NavigatorManager navigator = NavigatorManager.getApplicationNavigatorManager();
            // Shows the node's context menu at a fixed point and reads its labels; when the first
            // entry is a submenu its labels are appended, so a project gives "New" followed by the
            // submenu's entries.
            navigator.showContextMenu(10, 10);
            JPopupMenu popup = navigator.getContextMenu().getGUI(false);
            List<String> labels = labels(popup.getComponents());
            if (popup.getComponent(0) instanceof JMenu) {
                labels.addAll(labels(((JMenu)popup.getComponent(0)).getMenuComponents()));
            }
            popup.setVisible(false);
            return labels;
        });
    }

    /**
     * Opening an item by double-click runs its wizard and records it in that project's recent
     * items.
     */
    private static void create(String project, String folder, String item) throws Exception {
        JDialog dialog = openGallery(select(project));
        selectFolder(dialog, folder);
        doubleClick(dialog, item);
        settle();
    }

    @Test
    public void fileNewListsFeatureItemsAndEachProjectsRecentItems() throws Exception {
        JMenu fileNew = fileNew();
        select("WebProject");
        assertEquals(WEB_FEATURES, open(fileNew));
        select("ToolsProject");
        assertEquals(Arrays.asList("From Gallery..."), open(fileNew));

        create("WebProject", "Java", "Java Class");
        create("WebProject", "Getting Started", "Readme File");
        select("WebProject");
        List<String> expected = new java.util.ArrayList<>(WEB_FEATURES);
        // Readme File was created last, so it precedes Java Class.
        expected.addAll(Arrays.asList("-", "Readme File", "Java Class"));
        assertEquals(expected, open(fileNew));
        select("ToolsProject");
        // ToolsProject's menu is unchanged, since recent items are kept per project.
        assertEquals(Arrays.asList("From Gallery..."), open(fileNew));

        // choosing an entry runs its wizard in the selected project
        Project web = project("WebProject");
        onEdt(() -> {
            // The submenu is selected while its HTML Page entry is clicked and deselected
            // afterwards.
            fileNew.setSelected(true);
            for (Component c : fileNew.getMenuComponents()) {
                if (c instanceof JMenuItem && "HTML Page".equals(((JMenuItem)c).getText())) {
                    ((JMenuItem)c).doClick();
                }
            }
            fileNew.setSelected(false);
            return null;
        });
        List<String> nodes = children(web);
        assertTrue(nodes.toString(), nodes.get(nodes.size() - 1).matches("Page\\d+\\.html"));
        assertEquals("example.CreateFileWizard#page", NewMenuTestAccess.recentItems(web).get(0));
    }

    @Test
    public void navigatorNewSubmenuFollowsTheNode() throws Exception {
        assertEquals(Arrays.asList("New", "From Gallery..."), navigatorMenu("ExampleApp"));
        List<String> project = navigatorMenu("WebProject");
        assertEquals("New", project.get(0));
        assertEquals(WEB_FEATURES, project.subList(1, 5));
        assertEquals(Arrays.asList("New", "From Gallery..."), navigatorMenu("ToolsProject"));
        // Creating Readme File gives ToolsProject a file node to open the menu on.
        create("ToolsProject", "Getting Started", "Readme File");
        // a node that holds nothing keeps the plain New action, under its own label
        String file = children(project("ToolsProject")).get(0);
        assertEquals(Arrays.asList("New..."), navigatorMenu(file));
    }

    @Test
    public void toolbarButtonOpensTheGalleryAndItsDropDownListsTheNewEntries() throws Exception {
        // The first toolbar component is taken as the New button.
        Component button = onEdt(() -> Ide.getMainWindow().getToolbar().getComponent(0));
        select("ToolsProject");
        SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton)button).doClick());
        JDialog dialog = waitForGallery();
        onEdt(() -> { dialog.dispose(); return null; });
        settle();

        select("WebProject");
        JPopupMenu popup = onEdt(() -> {
            // A press four pixels from the right edge hits the drop-down part; the popup it opens
            // is read as the first element of the menu selection path.
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                                MouseEvent.BUTTON1_DOWN_MASK, button.getWidth() - 4, 5, 1, false,
                                                MouseEvent.BUTTON1));
            return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
        });
        assertEquals(WEB_FEATURES, onEdt(() -> labels(popup.getComponents())).subList(0, 4));
        Project web = project("WebProject");
        int before = children(web).size();
        onEdt(() -> {
            ((JMenuItem)popup.getComponent(3)).doClick();
            popup.setVisible(false);
            return null;
        });
        assertEquals(before + 1, children(web).size());
        assertFalse(onEdt(popup::isVisible));
    }
}
