// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.dialogs;

import java.awt.Component;
import javax.swing.JOptionPane;

public final class MessageDialog {
    private MessageDialog() {
    }

    public static void error(Component parent, String message, String title, String helpTopic) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
