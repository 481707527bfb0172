package oracle.ide.gallery;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class provides a custom JList that overrides the
 * {@code getPreferredScrollableViewportSize} method so that, for a vertical
 * list with variable cell sizes, the preferred height covers the visible row
 * count, padding with empty rows when there are fewer items.
 */
final class GalleryItemsList extends JList
{
    public GalleryItemsList()
    {
        super();

        getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    firePropertyChange("cellRenderer", null, getCellRenderer());
                }
            });
    }


    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        Dimension size = super.getPreferredScrollableViewportSize();
        if (getLayoutOrientation() == VERTICAL &&
            ((getFixedCellHeight() <= 0) || (getFixedCellWidth() <= 0)) &&
            getModel().getSize() > 0)
        {
            int visibleRowCount = getVisibleRowCount();
            int totalSize = getModel().getSize();

            Insets inset = getInsets();
            if (visibleRowCount <= totalSize)
            {
                Rectangle r = getCellBounds(visibleRowCount - 1,
                                            visibleRowCount - 1);
                if (r != null)
                {
                    size.height = r.y + r.height + inset.bottom;
                }
            }
            else
            {
                Rectangle r = getCellBounds(totalSize - 1, totalSize - 1);
                if (r != null)
                {
                    int balHeight = (visibleRowCount - totalSize) * r.height;
                    size.height =
                            r.y + r.height + balHeight + inset.bottom;
                }
            }
        }
        return size;
    }
   
}
