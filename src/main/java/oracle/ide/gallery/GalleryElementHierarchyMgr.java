package oracle.ide.gallery;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Remembers the folder each gallery element was found in, so that the
 * All Items list can show and search its category.
 */
final class GalleryElementHierarchyMgr {
    private final Map<GalleryElement, GalleryFolder> _parents = new IdentityHashMap<>();

    void setParentFolder(GalleryElement element, GalleryFolder folder) {
        _parents.put(element, folder);
    }

    /** @return the label of the element's parent folder, or "" if unknown. */
    String getParentFolder(GalleryElement element) {
        GalleryFolder folder = _parents.get(element);
        return folder != null ? folder.getShortLabel() : "";
    }
}
