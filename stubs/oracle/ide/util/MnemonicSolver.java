// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

/** Gives the registered menu labels distinct mnemonics. */
public class MnemonicSolver {
    private final List<AbstractButton> _buttons = new ArrayList<>();
    private final Set<AbstractButton> _keepExisting = new HashSet<>();

    public MnemonicSolver() {
    }

    public MnemonicSolver(JPopupMenu popup) {
        for (Component c : popup.getComponents()) {
            addMenuLabel(c, true);
        }
    }

    public void addMenuLabel(Component c, boolean keepExisting) {
        if (c instanceof AbstractButton b) {
            _buttons.add(b);
            if (keepExisting) {
                _keepExisting.add(b);
            }
        }
    }

    public void solve() {
        Set<Integer> taken = new HashSet<>();
        List<AbstractButton> rest = new ArrayList<>();
        for (AbstractButton b : _buttons) {
            if (!_keepExisting.contains(b) || b.getMnemonic() == 0 || !taken.add(b.getMnemonic())) {
                rest.add(b);
            }
        }
        for (AbstractButton b : rest) {
            String text = b.getText() != null ? b.getText() : "";
            int key = 0;
            int index = -1;
            for (int i = 0; i < text.length() && key == 0; i++) {
                char ch = text.charAt(i);
                int code = KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(ch));
                if (Character.isLetterOrDigit(ch) && taken.add(code)) {
                    key = code;
                    index = i;
                }
            }
            b.setMnemonic(key);
            b.setDisplayedMnemonicIndex(index);
        }
    }
}
