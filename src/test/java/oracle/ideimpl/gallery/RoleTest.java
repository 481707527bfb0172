/*
 * Starts the host once with a copy of the example role file that gains a hidden gallery-item with
 * no item-name, while a handler collects the SEVERE messages that GalleryCustomizationsHook logs
 * as the role is read. The first test checks the folders and items the gallery dialog shows, which
 * items still get a New-menu action, and that the nameless item was reported. The second test
 * opens the application navigator's context menu and reads its first submenu. Both tests share the
 * one started host and the SEVERE list.
 */
package oracle.ideimpl.gallery;

import static oracle.ide.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import oracle.ide.gallery.GalleryElementActionFactory;
import oracle.ide.navigator.NavigatorManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** The example's role file, with one more gallery-item that has no name, named at start. */
public class RoleTest {
    private static final List<String> SEVERE = new ArrayList<>();

    @BeforeClass
    public static void startWithRole() throws Exception {
        // The handler must be added before start, because the role file is read during start and
        // its errors are logged then; records below SEVERE are dropped.
        Logger.getLogger(GalleryCustomizationsHook.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord r) {
                if (r.getLevel() == Level.SEVERE) {
                    SEVERE.add(r.getMessage());
                }
            }
            public void flush() { }
            public void close() { }
        });
        Path role = Files.createTempFile("example", ".role");
        // String.replace inserts the nameless item before every "<gallery-folder " in the file,
        // not only before the first one.
        Files.writeString(role, Files.readString(Path.of("example/example.role"))
            .replace("<gallery-folder ", "<gallery-item id=\"nameless\"><hidden>true</hidden></gallery-item><gallery-folder "));
        start(role.toString());
    }

    @Test
    public void hiddenItemsAndFoldersLeaveTheGalleryAndTheNewMenus() throws Exception {
        JDialog dialog = openGallery(select("WebProject"));
        assertEquals(Arrays.asList("Getting Started", "Java", "Web Tier", "Servlets", "All Items"), tree(dialog));
        selectFolder(dialog, "All Items");
        assertEquals(Arrays.asList("HTTP Servlet", "Java Class", "Readme File"), items(dialog));
        onEdt(() -> { dialog.dispose(); return null; });
        settle();
        GalleryElementActionFactory factory = GalleryElementActionFactory.getInstance();
        // A null action means the factory offers no New-menu entry for that item name, while
        // "servlet" still has one.
        assertNull(factory.actionForItemNamed("example.CreateFileWizard", "page"));
        assertNull(factory.actionForItemNamed("example.CreateFileWizard", "notes"));
        assertNotNull(factory.actionForItemNamed("example.CreateFileWizard", "servlet"));
        // The message must match the logged text exactly, since contains compares whole strings.
        assertTrue(SEVERE.contains("gallery-item is not defined correctly in role file. Missing attribute: item-name."));
    }

    @Test
    public void theRolesNewMenuItemsAppearInTheWorkspacesNewSubmenu() throws Exception {
        select("ExampleApp");
        List<String> labels = onEdt(() -> {
            NavigatorManager navigator = NavigatorManager.getApplicationNavigatorManager();
            // Showing the menu at (10, 10) builds the popup whose first component is cast to JMenu
            // and read; the popup is hidden again before returning, all on the event thread.
            navigator.showContextMenu(10, 10);
            JPopupMenu popup = navigator.getContextMenu().getGUI(false);
            List<String> submenu = labels(((JMenu)popup.getComponent(0)).getMenuComponents());
            popup.setVisible(false);
            return submenu;
        });
        assertEquals(Arrays.asList("From Gallery...", "-", "Readme File"), labels);
    }
}
