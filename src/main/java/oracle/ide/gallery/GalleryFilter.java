package oracle.ide.gallery;

/**
 * Decides which gallery items and folders the gallery shows.
 * @see GalleryHandler#addGalleryFilter(GalleryFilter)
 */
public abstract class GalleryFilter {
    /** @return false to hide the item. */
    public abstract boolean accept(ElementInfo info);

    /** @return false to hide the folder. */
    public abstract boolean accept(FolderInfo info);
}
