// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils {
    private StringUtils() {
    }

    /** Key code of the character after the first single ampersand of label, or null ("&&" is escaped). */
    public static Integer getMnemonicKeyCode(String label) {
        int i = mnemonicIndex(label);
        return i < 0 ? null : KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(i + 1)));
    }

    /** The label without its mnemonic ampersand, each "&&" turned into "&". */
    public static String stripMnemonic(String label) {
        if (label == null) {
            return null;
        }
        int m = mnemonicIndex(label);
        StringBuilder sb = new StringBuilder(label.length());
        for (int i = 0; i < label.length(); i++) {
            if (i == m) {
                continue;
            }
            char c = label.charAt(i);
            sb.append(c);
            if (c == '&' && i + 1 < label.length() && label.charAt(i + 1) == '&') {
                i++;
            }
        }
        return sb.toString();
    }

    private static int mnemonicIndex(String label) {
        if (label != null) {
            for (int i = 0; i + 1 < label.length(); i++) {
                if (label.charAt(i) == '&') {
                    if (label.charAt(i + 1) != '&') {
                        return i;
                    }
                    i++;
                }
            }
        }
        return -1;
    }
}
