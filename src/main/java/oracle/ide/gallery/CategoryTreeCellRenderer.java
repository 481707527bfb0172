/*
 * Renders the gallery's category tree: the default renderer draws each row first, then any row
 * whose node holds a GalleryFolder takes that folder's short label, icon and tooltip.
 */
package oracle.ide.gallery;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each folder node of the gallery's category tree with the folder's
 * icon and label.
 */
final class CategoryTreeCellRenderer extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // Called first so the selection colours, font and default text and icon are set; rows that
        // do not hold a folder keep them unchanged.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Object folder = (value instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode)value).getUserObject() : null;
        if (folder instanceof GalleryFolder) {
            GalleryFolder f = (GalleryFolder)folder;
            Icon icon = f.getIcon();
            setText(f.getShortLabel());
            // A folder with no icon of its own falls back to the look-and-feel's open or closed
            // folder icon, chosen by the expanded state.
            setIcon(icon != null ? icon : (expanded ? getOpenIcon() : getClosedIcon()));
            setToolTipText(f.getToolTipText());
        }
        return this;
    }
}
