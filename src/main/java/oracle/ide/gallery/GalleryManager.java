/*
 * Lazily creates one manager, one Gallery and one root folder, each inside a synchronized method.
 * The Gallery is built on the root folder, and the root folder is built from the handler's
 * manifest data on the first request that needs it.
 */
package oracle.ide.gallery;

import java.util.TreeMap;

import oracle.ide.Ide;

/**
 * Gives access to the New Gallery: its root folder, built once from what
 * {@link GalleryHandler} read in the extension manifests, and its dialog.
 */
public final class GalleryManager {
    /** The command id of the {@code ObjectGalleryCommand} action. */
    public static final int OBJECT_GALLERY_CMD_ID = Ide.findCmdID("ObjectGalleryCommand");

    private static GalleryManager _instance;
    private RootGalleryFolder _root;
    private Gallery _gallery;

    private GalleryManager() {
    }

    public static synchronized GalleryManager getGalleryManager() {
        if (_instance == null) {
            _instance = new GalleryManager();
        }
        return _instance;
    }

    public synchronized Gallery getGallery() {
        if (_gallery == null) {
            _gallery = new Gallery(getRootFolder());
        }
        return _gallery;
    }

    synchronized RootGalleryFolder getRootFolder() {
        if (_root == null) {
            _root = buildRootFolder(GalleryHandler.get());
        }
        return _root;
    }

    static RootGalleryFolder buildRootFolder(GalleryHandler handler) {
        RootGalleryFolder root = new RootGalleryFolder();
        // Folders go in first with their labels and unsorted flags. A folder with no name, or one
        // a filter rejects, is skipped.
        for (FolderInfo info : handler.getFolders()) {
            if (info.getName() != null && handler.accept(info)) {
                GalleryFolder folder = root.createFolder(ElementInfo.makePath(info.getCategory(), info.getName()));
                folder.setLabel(info.getLabel());
                folder.setUnsorted(info.isUnsorted());
            }
        }
        root.setGeneratorMap(handler.getGenerators());
        GalleryProviderHandler provider = new GalleryProviderHandler(root);
        // Items are not placed yet: the provider holds each one until its folder is first shown
        // and only creates the folder path now.
        for (ElementInfo info : handler.getItems()) {
            if (handler.accept(info)) {
                provider.addDeferredItem(info);
            }
        }
        root.setDeferredProviderHandler(provider);
        // In debug mode every held item is placed at once so the technology log covers all of
        // them.
        if (GalleryHandler.DEBUG_GALLERY_HOOK_ITEMS) {
            root.registerAllDeferredItems();
            root.debugLogTechnologies(System.out, null, new TreeMap());
        }
        return root;
    }
}
