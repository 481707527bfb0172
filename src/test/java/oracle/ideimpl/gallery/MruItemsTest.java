/*
 * Checks a project's recent item list, filled through MruItems.getInstance and recentlyCreated and
 * read back through NewMenuTestAccess as wizard#id strings, newest first.
 */
package oracle.ideimpl.gallery;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import oracle.ide.model.Project;

import org.junit.Test;

/** The rules of a project's recently created items. */
public class MruItemsTest {
    private static List<String> ids(Project project) {
        return NewMenuTestAccess.recentItems(project);
    }

    @Test
    public void aCreatedItemMovesToTheFrontAndTheOthersKeepTheirOrder() {
        Project project = new Project("P");
        MruItems items = MruItems.getInstance(project);
        for (String id : new String[] {"a", "b", "c", "d"}) {
            items.recentlyCreated("W", id);
        }
        assertEquals(Arrays.asList("W#d", "W#c", "W#b", "W#a"), ids(project));
        // Recreating b moves it to the front; doing it again changes nothing, so an entry never
        // appears twice.
        items.recentlyCreated("W", "b");
        assertEquals(Arrays.asList("W#b", "W#d", "W#c", "W#a"), ids(project));
        items.recentlyCreated("W", "b");
        assertEquals(Arrays.asList("W#b", "W#d", "W#c", "W#a"), ids(project));
        // an item without an id, and ids with slashes, are kept apart
        items.recentlyCreated("p/W", null);
        items.recentlyCreated("p/W", "i/1");
        assertEquals(Arrays.asList("p/W#i/1", "p/W#null", "W#b"), ids(project).subList(0, 3));
    }

    @Test
    public void onlyTheNewestItemsAreKept() {
        Project project = new Project("P");
        // Runs INTERNAL_MAX plus one times, so with a cap of N the oldest, id0, is dropped and ids
        // N down to 1 remain.
        for (int i = 0; i <= MruItems.INTERNAL_MAX; i++) {
            MruItems.getInstance(project).recentlyCreated("W", "id" + i);
        }
        List<String> ids = ids(project);
        assertEquals(MruItems.INTERNAL_MAX, ids.size());
        assertEquals("W#id" + MruItems.INTERNAL_MAX, ids.get(0));
        assertEquals("W#id1", ids.get(ids.size() - 1));
    }
}
