// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.util;

import javax.swing.JTree;

public final class IdeUtil {
    private IdeUtil() {
    }

    public static void expandAllTreeRows(JTree tree) {
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }
}
