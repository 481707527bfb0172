/*
 * Checks the New Gallery end to end in a started IDE: the folder tree and item lists built from
 * the example manifest, search, running wizards by double-click and OK, the saved checkbox
 * setting, item rules and the Object Gallery action. Tests that open the dialog reach it through
 * openGallery on a selected project and close it by dispose or by running a wizard, then call
 * settle. The IDE is started once for the class, so state such as recent items carries between
 * tests.
 */
package oracle.ide.gallery;

import static oracle.ide.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.ideimpl.gallery.NewMenuTestAccess;

import org.junit.BeforeClass;
import org.junit.Test;

/** The New Gallery built from the example's manifest, and its dialog, started as the README does. */
public class NewGalleryTest {
    @BeforeClass
    public static void startIde() throws Exception {
        start(null);
    }

    @Test
    public void itemsFromManifestsAppearUnderTheirFolders() throws Exception {
        RootGalleryFolder root = GalleryManager.getGalleryManager().getRootFolder();
        // The generator registered as example.generator resolves to the example wizard class.
        assertEquals("example.CreateFileWizard", root.getGeneratorMap().get("example.generator").getClassName());
        JDialog dialog = openGallery(select("WebProject"));
        // unsorted folder first, empty folder pruned, a category-only item in its category, All Items last
        assertEquals(Arrays.asList("Getting Started", "General", "Java", "Web Tier", "HTML", "Servlets", "All Items"),
                     tree(dialog));
        selectFolder(dialog, "Servlets");
        assertEquals(Arrays.asList("HTTP Servlet"), items(dialog));
        GalleryElement servlet = root.getGalleryElement("HTTP Servlet");
        assertEquals("A Java class that answers HTTP requests in a web application.", servlet.getDescription());
        assertNotNull(servlet.getIcon());
        selectFolder(dialog, "General");
        assertEquals(Arrays.asList("Notes File"), items(dialog));
        selectFolder(dialog, "All Items");
        // All Items gathers the items of every folder; with this data they come out in label
        // order.
        assertEquals(Arrays.asList("HTML Page", "HTTP Servlet", "Java Class", "Notes File", "Readme File"), items(dialog));
        onEdt(() -> { dialog.dispose(); return null; });
        settle();
    }

    @Test
    public void searchFiltersAllItemsByLabelFolderAndTechnology() throws Exception {
        JDialog dialog = openGallery(select("WebProject"));
        // Found by the component name exactly as the dialog sets it.
        JTextField field = find(dialog, JTextField.class, "SeachTextField");
        // Each row is a query followed by its expected items: "started" is met through the Getting
        // Started folder, "JAVA" shows that case is ignored, and "web" returns both web-tier
        // items.
        for (String[] search : new String[][] {{"started", "Readme File"}, {"html", "HTML Page"},
                                              {"JAVA", "Java Class"}, {"web", "HTML Page", "HTTP Servlet"}}) {
            onEdt(() -> { field.setText(search[0]); return null; });
            assertEquals(search[0], Arrays.asList(search).subList(1, search.length), items(dialog));
        }
        // The list sits in a viewport inside a scroll pane, so two getParent calls reach the pane
        // whose view is replaced when nothing matches.
        JScrollPane scroll = (JScrollPane)find(dialog, JList.class, null).getParent().getParent();
        onEdt(() -> { field.setText("nothing like it"); return null; });
        assertEquals("NoResultsFound", onEdt(() -> scroll.getViewport().getView().getName()));
        onEdt(() -> { field.setText(""); dialog.dispose(); return null; });
        settle();
    }

    @Test
    public void doubleClickAndOkInvokeTheWizardInTheSelectedProject() throws Exception {
        Project web = project("WebProject");
        JDialog dialog = openGallery(select("WebProject"));
        JTree tree = find(dialog, JTree.class, null);
        selectFolder(dialog, "Java");
        doubleClick(dialog, "Java Class");
        settle();
        assertFalse(dialog.isShowing());
        // The new file is appended last under a numbered name such as Class1.java.
        assertTrue(children(web).get(children(web).size() - 1).matches("Class\\d+\\.java"));
        // a category selection cleared while the gallery is closed is restored when it opens again
        onEdt(() -> { tree.clearSelection(); return null; });

        JDialog again = openGallery(select("WebProject"));
        JList list = find(again, JList.class, null);
        assertEquals("Java Class", onEdt(() -> list.getSelectedValue().toString()));
        selectFolder(again, "Getting Started");
        // The OK button is the root pane's default button; with Getting Started selected it runs
        // Readme File, the item that folder holds.
        JButton ok = onEdt(() -> again.getRootPane().getDefaultButton());
        onEdt(() -> { ok.doClick(); return null; });
        settle();
        List<String> created = children(web);
        assertTrue(created.get(created.size() - 1).matches("README\\d+\\.txt"));
        // both items are recorded as the project's recent items, newest first
        assertEquals(Arrays.asList("example.CreateFileWizard#readme", "example.CreateFileWizard#class"),
                     NewMenuTestAccess.recentItems(web));
    }

    @Test
    public void aDescriptionPageIsReadWholeInTheCharsetItsMetaTagNames() throws Exception {
        // quoted attributes follow the meta tag, and a two-byte character spans the end of the first 4096 bytes read
        String head = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"/></head>"
                      + "<body><p class=\"note\">";
        // The filler makes head plus filler exactly 4095 ASCII characters, one byte each, so the
        // two UTF-8 bytes of é are bytes 4096 and 4097 and straddle the first 4096-byte read.
        String text = "x".repeat(4095 - head.length()) + "\u00e9";
        Path page = Files.createTempFile("description", ".html");
        Files.writeString(page, head + text + "</p></body></html>");
        ElementInfo info = new ElementInfo();
        info.setDescriptionURL(page.toUri().toString());
        // Only the paragraph's text comes back, here exactly text with é intact.
        assertEquals(text, info.getDescription());
    }

    @Test
    public void showAllDescriptionsIsKeptAcrossOpenings() throws Exception {
        JDialog dialog = openGallery(select("ToolsProject"));
        JCheckBox box = find(dialog, JCheckBox.class, "ShowAllDescriptionsCheckbox");
        // The click turns the box on before the dialog closes; the second opening must show it on,
        // and it is clicked back off so later tests see it unchanged.
        onEdt(() -> { box.doClick(); dialog.dispose(); return null; });
        settle();
        JDialog again = openGallery(select("ToolsProject"));
        assertTrue(onEdt(() -> find(again, JCheckBox.class, "ShowAllDescriptionsCheckbox").isSelected()));
        onEdt(() -> { find(again, JCheckBox.class, "ShowAllDescriptionsCheckbox").doClick(); again.dispose(); return null; });
        settle();
    }

    @Test
    public void itemsFollowTheirRulesAndAnUnloadableWizardIsNotInvoked() throws Exception {
        GalleryElement servlet = GalleryManager.getGalleryManager().getRootFolder().getGalleryElement("HTTP Servlet");
        // The servlet's rule accepts WebProject, rejects ToolsProject and treats a null context as
        // unavailable.
        assertTrue(servlet.isAvailable(select("WebProject")));
        assertFalse(servlet.isAvailable(select("ToolsProject")));
        assertFalse(servlet.isAvailable(null));
        GalleryElement broken = new GalleryElement(null);
        broken.setInvokableClass("example.NoSuchWizard");
        // A class that cannot be loaded gives a null invokable, so invoke returns false; unset
        // technology keys come back as an empty array, not null.
        assertEquals(null, broken.getInvokable());
        assertFalse(Gallery.invoke(broken, select("WebProject")));
        assertEquals(0, broken.getTechnologyKeys().length);
    }

    @Test
    public void theObjectGalleryActionOpensTheGallery() throws Exception {
        Context context = select("ToolsProject");
        IdeAction action = IdeAction.get(GalleryManager.OBJECT_GALLERY_CMD_ID);
        // Posted with invokeLater, as in openGallery, so this thread can poll for the dialog.
        javax.swing.SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        JDialog dialog = waitForGallery();
        onEdt(() -> { dialog.dispose(); return null; });
        settle();
    }
}
