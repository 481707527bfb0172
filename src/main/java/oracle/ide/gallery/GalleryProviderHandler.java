package oracle.ide.gallery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the gallery items read from the manifests, grouped by folder name,
 * until their folder is first shown; then places them in the root folder.
 */
final class GalleryProviderHandler {
    private final RootGalleryFolder _root;
    private final Map<String, List<ElementInfo>> _deferredItems = new LinkedHashMap<>();
    private final Set<String> _populatedFolders = new HashSet<>();

    GalleryProviderHandler(RootGalleryFolder root) {
        _root = root;
    }

    /**
     * Holds the item for its folder (the last segment of its path). The
     * folder itself is created at once, so that the tree shows it.
     */
    void addDeferredItem(ElementInfo info) {
        String[] path = info.getPath();
        _root.createFolder(path);
        String folderName = path[path.length - 1];
        _deferredItems.computeIfAbsent(folderName, k -> new ArrayList<>()).add(info);
        _populatedFolders.add(folderName);
    }

    /** @return whether any item held for the folder was placed. */
    boolean registerDeferredItemsForFolder(String folderName) {
        List<ElementInfo> items = _deferredItems.remove(folderName);
        boolean placed = false;
        if (items != null) {
            for (ElementInfo info : items) {
                GalleryFolder folder = _root.createFolder(info.getPath());
                if (folder != null && folder.addElement(info)) {
                    placed = true;
                }
            }
        }
        return placed;
    }

    /** @return whether any held item was placed. */
    boolean registerAllDeferredItems() {
        boolean placed = false;
        for (String folderName : new ArrayList<>(_deferredItems.keySet())) {
            placed |= registerDeferredItemsForFolder(folderName);
        }
        return placed;
    }

    /** @return whether items were held for the folder. */
    boolean isPopulatedByGalleryProvider(String folderName) {
        return _populatedFolders.contains(folderName);
    }
}
