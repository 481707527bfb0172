package oracle.ide.gallery;

import javax.swing.AbstractListModel;

/**
 * The sorted items of one gallery folder, as read when the model was built
 * or last changed.
 */
final class GalleryItemsListModel extends AbstractListModel {
    private final GalleryFolder _folder;
    private GalleryElement[] _elements;

    GalleryItemsListModel(GalleryFolder folder) {
        _folder = folder;
        _elements = readElements();
    }

    private GalleryElement[] readElements() {
        return _folder != null ? _folder.getSortedElementChildren() : new GalleryElement[0];
    }

    GalleryElement[] getGalleryElements() {
        return _elements;
    }

    @Override
    public int getSize() {
        return _elements.length;
    }

    @Override
    public Object getElementAt(int index) {
        return _elements[index];
    }

    /** Reads the folder's items again, then tells the listeners. */
    @Override
    public void fireContentsChanged(Object source, int index0, int index1) {
        _elements = readElements();
        super.fireContentsChanged(source, index0, index1);
    }
}
