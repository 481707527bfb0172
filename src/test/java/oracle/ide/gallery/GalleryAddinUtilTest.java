/*
 * Tests how add-in property files change a gallery XML file, and that a saved gallery reads back
 * unchanged. Each test writes its files into a temporary folder and runs GalleryAddinUtil's load,
 * legacy load or remove on the pair. It then rereads the XML through a fresh GalleryXMLDataNode to
 * check folders and items. The properties use a count key (NumItems, NumItems.Add,
 * NumItems.Remove) plus indexed ItemN entries that give folder, optional category, name, class and
 * parameters.
 */
package oracle.ide.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GalleryAddinUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Joins the lines with newlines, writes them under the temporary root and returns the file's
     * URL; with no lines the file is empty.
     */
    private URL write(String name, String... lines) throws IOException {
        Path p = tmp.getRoot().toPath().resolve(name);
        return Files.writeString(p, String.join("\n", lines)).toUri().toURL();
    }

    /**
     * Parses the file anew on every call, so assertions see what was written to disk; folder(xml)
     * with no names is used for the top level.
     */
    private static GalleryFolder folder(URL xml, String... path) throws IOException {
        return ((RootGalleryFolder)new GalleryXMLDataNode(xml).getData()).getFolder(path);
    }

    @Test
    public void addsLegacyAddsAndRemovesItems() throws IOException {
        // The gallery file starts empty, so the three calls below build it from nothing.
        URL xml = write("gallery.xml");
        // Add.* entries feed loadGalleryItems, bare ItemN entries feed the legacy loader and
        // Remove.* feeds removeGalleryItems; Item1 has a category, so it lands in Web/HTML with
        // one wizard parameter.
        URL props = write("items.properties", "NumItems.Add=2",
            "Add.Item0.folder=General", "Add.Item0.name=Java Class", "Add.Item0.class=x.ClassWizard",
            "Add.Item1.category=Web", "Add.Item1.folder=HTML", "Add.Item1.name=Page",
            "Add.Item1.class=x.PageWizard", "Add.Item1.numParams=1", "Add.Item1.param0=html",
            "NumItems=1", "Item0.folder=General", "Item0.name=Old Item", "Item0.class=x.OldWizard",
            "NumItems.Remove=1", "Remove.Item0.folder=General", "Remove.Item0.name=Java Class");
        // Removal runs last, so Java Class added here is gone while Old Item from the legacy load
        // stays, leaving General with one item.
        GalleryAddinUtil.loadGalleryItems(xml, props);
        GalleryAddinUtil.legacyLoadGalleryItems(xml, props);
        GalleryAddinUtil.removeGalleryItems(xml, props);

        GalleryFolder general = folder(xml, "General");
        assertEquals(1, general.size());
        assertEquals("x.OldWizard", general.getGalleryElement("Old Item").getInvokableClass());
        GalleryElement page = folder(xml, "Web", "HTML").getGalleryElement("Page");
        assertEquals("x.PageWizard", page.getInvokableClass());
        assertArrayEquals(new String[] {"html"}, page.getWizardParameters());
        // The top level holds General and Web; HTML sits inside Web, so the count is two.
        assertEquals(2, folder(xml).size());
    }

    @Test
    public void writtenFileReadsBackTheSame() throws IOException {
        // The element's tag characters and the description's newline, leading spaces and ampersand
        // below check that escaping and whitespace survive a save and reload.
        URL xml = write("gallery.xml", "<gallery/>");
        GalleryXMLDataNode node = new GalleryXMLDataNode(xml);
        RootGalleryFolder root = (RootGalleryFolder)node.getData();
        GalleryFolder general = root.createFolder(new String[] {"General"});
        general.setLabel("General Items");
        general.setUnsorted(true);
        GalleryElement e = new GalleryElement(null);
        e.setName("Item <1>");
        e.setInvokableClass("x.Wizard");
        e.setId("x.item");
        e.setDescription("Makes\n  an item & more");
        e.setIconFile("/x/item.png");
        e.setUnsorted(true);
        e.setRule("x.rule");
        e.setWizardParameters(new String[] {"a", "b"});
        e.setTechnologyKeys(new String[] {"Java", "Web"});
        general.add(e);
        // Creates Web and its nested HTML folder in one call and gives it an element with no
        // fields set, which must still be written and read back.
        root.createFolder(new String[] {"Web", "HTML"}).add(new GalleryElement(null));
        node.markDirty(true);
        node.save();

        GalleryFolder g = folder(xml, "General");
        assertEquals("General Items", g.getLabel());
        assertTrue(g.getUnsorted());
        GalleryElement b = g.getGalleryElement("Item <1>");
        assertEquals("x.Wizard x.item /x/item.png x.rule",
            String.join(" ", b.getInvokableClass(), b.getId(), b.getIconFile(), b.getRule()));
        assertEquals("Makes\n  an item & more", b.getDescription());
        assertTrue(b.isUnsorted());
        assertArrayEquals(new String[] {"a", "b"}, b.getWizardParameters());
        assertArrayEquals(new String[] {"Java", "Web"}, b.getTechnologyKeys());
        assertEquals(1, folder(xml, "Web", "HTML").size());

        // Saving what was just read must yield identical text, so the written form stays stable
        // across read and write cycles.
        String written = Files.readString(Path.of(xml.getPath()));
        GalleryXMLDataNode again = new GalleryXMLDataNode(xml);
        again.markDirty(true);
        again.save();
        assertEquals(written, Files.readString(Path.of(xml.getPath())));
    }

    @Test
    public void removesOnlyEmptyFoldersAndMatchingClasses() throws IOException {
        // Full holds one item, Empty holds nothing, and Web holds only the empty folder Nested.
        URL xml = write("gallery.xml", "<gallery><folder name='Full'><item><name>A</name>",
            "<class>x.A</class></item></folder><folder name='Empty'/>",
            "<folder name='Web'><folder name='Nested'/></folder></gallery>");
        // Entries with only a folder remove that folder; Item0 targets Full, which still holds an
        // item, and Item2 names item A with a class that differs, so both are expected to survive.
        URL props = write("items.properties", "NumItems.Remove=4",
            "Remove.Item0.folder=Full", "Remove.Item1.folder=Empty",
            "Remove.Item2.folder=Full", "Remove.Item2.name=A", "Remove.Item2.class=x.Other",
            "Remove.Item3.category=Web", "Remove.Item3.folder=Nested");
        GalleryAddinUtil.removeGalleryItems(xml, props);
        assertNull(folder(xml, "Empty"));
        assertNull(folder(xml, "Web", "Nested"));
        assertNotNull(folder(xml, "Full").getGalleryElement("A"));

        props = write("items.properties", "NumItems.Remove=1",
            "Remove.Item0.folder=Full", "Remove.Item0.name=A", "Remove.Item0.class=x.A");
        // With the class now matching x.A the item is removed, while Full itself stays, empty.
        GalleryAddinUtil.removeGalleryItems(xml, props);
        assertEquals(0, folder(xml, "Full").size());
    }
}
