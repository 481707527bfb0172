package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;

/** Reads a project's recently created items for the tests of other packages. */
public final class NewMenuTestAccess {
    private NewMenuTestAccess() {
    }

    /** @return "class#id" of each recent item, newest first. */
    public static List<String> recentItems(Project project) {
        List<String> items = new ArrayList<>();
        for (MruItem item : MruItems.getInstance(project).recentlyCreatedItemsList()) {
            items.add(item.invokableClassName() + "#" + item.id());
        }
        return items;
    }
}
