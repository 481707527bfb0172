/*
 * Starts the IDE with the default locale set to German and debug.gallery.hook set, capturing
 * standard output during start and the first root folder request. The tests then check the German
 * label of the New action and the extension and item listing printed by the hook.
 */
package oracle.ide.gallery;

import static oracle.ide.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javax.swing.Action;

import oracle.ide.controller.IdeAction;

import org.junit.BeforeClass;
import org.junit.Test;

/** A start in the German locale, with the gallery hook's debug listing on. */
public class StartOptionsTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    @BeforeClass
    public static void startInGerman() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        System.setProperty("debug.gallery.hook", "true");
        PrintStream out = System.out;
        // Output is redirected only for the two calls below and restored in finally, even if start
        // fails.
        System.setOut(new PrintStream(OUT, true));
        try {
            start(null);
            // Called while output is still captured, so whatever the hook prints once the root
            // folder is obtained lands in OUT.
            GalleryManager.getGalleryManager().getRootFolder();
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void theNewActionHasItsGermanLabel() {
        assertEquals("Neu...", IdeAction.get(GalleryManager.OBJECT_GALLERY_CMD_ID).getValue(Action.NAME));
    }

    @Test
    public void debugListsEachExtensionsItemsAndTheirTechnologies() {
        String out = OUT.toString();
        assertTrue(out, out.contains("Example Gallery Items (example.gallery) registered gallery items"));
        assertTrue(out, out.contains("- HTTP Servlet: item name = example.CreateFileWizard, id = servlet"));
        assertTrue(out, out.contains("Web Tier -> Servlets:\n  HTTP Servlet [Web (depends on Java)]"));
    }
}
