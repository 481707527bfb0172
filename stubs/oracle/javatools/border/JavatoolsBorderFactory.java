// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.border;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JavatoolsBorderFactory {
    private JavatoolsBorderFactory() {
    }

    public static Border createBottomBorder(Color color) {
        return BorderFactory.createMatteBorder(0, 0, 1, 0, color);
    }
}
