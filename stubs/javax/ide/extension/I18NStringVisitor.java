// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

public abstract class I18NStringVisitor extends ElementVisitor {
    @Override
    public void end(ElementEndContext c) {
        string(c, resolve(c, c.getText()));
    }

    protected abstract void string(ElementContext c, String value);

    /** The trimmed text; a ${KEY} is looked up in the scope's "rsbundleclass" bundle (as is when missing). */
    public static String resolve(ElementContext c, String text) {
        String t = text.trim();
        if (!t.startsWith("${") || !t.endsWith("}")) {
            return t;
        }
        String bundle = (String) c.getScopeData().get("rsbundleclass");
        if (bundle == null) {
            logTo(c, Level.WARNING, "no rsbundle-class to resolve " + t);
            return t;
        }
        try {
            ClassLoader loader = (ClassLoader) c.getScopeData().get("classLoader");
            return ResourceBundle.getBundle(bundle, Locale.getDefault(), loader).getString(t.substring(2, t.length() - 1));
        } catch (MissingResourceException e) {
            logTo(c, Level.WARNING, "cannot resolve " + t + ": " + e.getMessage());
            return t;
        }
    }
}
