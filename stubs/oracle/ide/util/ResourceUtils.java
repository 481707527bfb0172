// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.util;

import java.awt.Component;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import oracle.bali.share.nls.StringUtils;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Sets text (its ampersand mnemonic stripped) and the mnemonic on button. */
    public static void resButton(AbstractButton button, String text) {
        Integer key = StringUtils.getMnemonicKeyCode(text);
        button.setText(StringUtils.stripMnemonic(text));
        button.setMnemonic(key != null ? key : 0);
        button.setDisplayedMnemonicIndex(mnemonicIndex(text));
    }

    /** Sets text (its ampersand mnemonic stripped) and the mnemonic on label, and its labelFor when not null. */
    public static void resLabel(JLabel label, Component labelFor, String text) {
        Integer key = StringUtils.getMnemonicKeyCode(text);
        label.setText(StringUtils.stripMnemonic(text));
        label.setDisplayedMnemonic(key != null ? key : 0);
        label.setDisplayedMnemonicIndex(mnemonicIndex(text));
        if (labelFor != null) {
            label.setLabelFor(labelFor);
        }
    }

    // Where the stripped text first differs from the merely unescaped one is the mnemonic's place.
    private static int mnemonicIndex(String text) {
        String stripped = StringUtils.stripMnemonic(text);
        String plain = text.replace("&&", "&");
        int i = 0;
        while (i < stripped.length() && stripped.charAt(i) == plain.charAt(i)) {
            i++;
        }
        return i < stripped.length() ? i : -1;
    }
}
