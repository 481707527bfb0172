// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ElementVisitor {
    private static final Logger LOG = Logger.getLogger("javax.ide.extension");

    public void start(ElementStartContext c) {
    }

    public void end(ElementEndContext c) {
    }

    protected void log(ElementContext c, Level level, String msg) {
        logTo(c, level, msg);
    }

    static void logTo(ElementContext c, Level level, String msg) {
        LOG.log(level, c.getManifestName() + ": " + msg + " (in <" + c.getElement().getLocalName() + ">)");
    }

    /** The attribute (trimmed when trim); null when absent, or when empty and !allowEmpty (logged). */
    protected String getAttributeHelper(ElementStartContext c, String attrName, boolean trim, boolean allowEmpty) {
        String v = c.getAttributeValue(attrName);
        if (v == null) {
            return null;
        }
        if (trim) {
            v = v.trim();
        }
        if (v.isEmpty() && !allowEmpty) {
            log(c, Level.WARNING, "empty attribute " + attrName);
            return null;
        }
        return v;
    }
}
