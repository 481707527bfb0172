/*
 * Reuses one panel for every row, with the item's icon and name in the centre, its folder label on
 * the east and a wrapped description below. The owning list supplies the selected index and
 * whether categories are shown. Each render records the list's visible width, which sets the
 * description's wrap width and caps the preferred width.
 */
package oracle.ide.gallery;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import oracle.ide.Context;

/**
 * Renders a gallery item: its icon and name, its folder while the category
 * is shown, and its description for the selected row (for every row while
 * all descriptions are shown). Items not available in the context are greyed.
 */
final class GalleryItemsListCellRenderer extends JPanel implements ListCellRenderer {
    private final Context _context;
    private final GalleryElementHierarchyMgr _hierarchyMgr;
    private final boolean _showDescriptions;
    private final JLabel _name = new JLabel();
    private final JLabel _category = new JLabel();
    private final JLabel _description = new JLabel();
    /**
     * The value -1 matches no row, so until the list sets this, descriptions appear only when all
     * of them are shown.
     */
    private int _selectedIndex = -1;
    private boolean _showCategory;
    /**
     * Stays zero until the first row is rendered, which leaves getPreferredSize uncapped until
     * then.
     */
    private int _visibleWidth;

    GalleryItemsListCellRenderer(Context context, GalleryElementHierarchyMgr hierarchyMgr, boolean showDescriptions) {
        super(new BorderLayout(8, 2));
        _context = context;
        _hierarchyMgr = hierarchyMgr;
        _showDescriptions = showDescriptions;
        setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        setOpaque(true);
        _name.setIconTextGap(6);
        _description.setBorder(BorderFactory.createEmptyBorder(0, 22, 0, 0));
        _description.setFont(_description.getFont().deriveFont(Font.PLAIN));
        add(_name, BorderLayout.CENTER);
        add(_category, BorderLayout.EAST);
        add(_description, BorderLayout.SOUTH);
    }

    void setSelectedIndex(int index) {
        _selectedIndex = index;
    }

    boolean isShowCategory() {
        return _showCategory;
    }

    void setShowCategory(boolean showCategory) {
        _showCategory = showCategory;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        // The list's model must hold only GalleryElements; any other value fails this cast.
        GalleryElement element = (GalleryElement)value;
        _visibleWidth = list.getVisibleRect().width;
        boolean available = element.isAvailable(_context);
        Color fg = isSelected ? list.getSelectionForeground() : list.getForeground();
        // Unavailable items are greyed even when selected; only the selection background still
        // marks them.
        if (!available) {
            fg = UIManager.getColor("Label.disabledForeground");
        }
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        _name.setText(element.getShortLabel());
        _name.setIcon(element.getIcon());
        _name.setForeground(fg);
        // The same panel serves every row, so the category text and the description's visibility
        // are reset on every call; otherwise text from an earlier row would show in this one.
        _category.setText(_showCategory ? _hierarchyMgr.getParentFolder(element) : "");
        _category.setForeground(fg);
        String description = element.getDescription();
        boolean showDescription = (_showDescriptions || index == _selectedIndex) && description != null
                                  && !description.isEmpty();
        _description.setVisible(showDescription);
        if (showDescription) {
            // The HTML body width wraps the text to fit the list. A 400-pixel visible width gives
            // 340, and any width under 160 gives the 100 minimum.
            int width = Math.max(100, _visibleWidth - 60);
            _description.setText("<html><body style='width:" + width + "px'>" + escape(description) + "</body></html>");
            _description.setForeground(fg);
        }
        // A null description clears any tooltip left from an earlier row.
        setToolTipText(description);
        return this;
    }

    /** Never wider than the list's visible width, so that the category column stays in view. */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (_visibleWidth > 0) {
            size.width = Math.min(size.width, _visibleWidth);
        }
        return size;
    }

    private static String escape(String text) {
        // The ampersand is replaced first so the entities added for < and > are not escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
