// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class OracleIcons {
    private static final Map<String, Icon> CACHE = new ConcurrentHashMap<>();
    private static final Icon BLANK = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    };

    private OracleIcons() {
    }

    public static Icon getIcon(String name) {
        return CACHE.computeIfAbsent(name, n -> {
            URL url = OracleIcons.class.getResource("/oracle/javatools/icons/" + n);
            return url != null ? new ImageIcon(url) : BLANK;
        });
    }
}
