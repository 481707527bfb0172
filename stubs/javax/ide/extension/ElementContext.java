// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

import java.util.Map;

public interface ElementContext {
    /** Per-element data: reads fall back to the ancestors' entries, writes stay with this element. */
    Map<String, Object> getScopeData();

    Extension getExtension();

    /** The element being visited. */
    org.w3c.dom.Element getElement();

    /** The manifest's URL string, for logs. */
    String getManifestName();
}
