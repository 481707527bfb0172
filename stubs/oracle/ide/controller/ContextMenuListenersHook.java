// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;

/**
 * Reads {@code <site idref="..." listener="class"/>} and {@code <site idref="..." action-ref="id"/>}:
 * the context-menu listener and the actions that manifests declare for each context-menu site.
 */
public final class ContextMenuListenersHook extends ExtensionHook {
    public static final ElementName ELEMENT = new ElementName(ExtensionRegistry.IDE_NS, "context-menu-hook");
    private static final ElementName SITE = new ElementName(ExtensionRegistry.IDE_NS, "site");
    private final Map<String, ContextMenuListener> _listeners = new HashMap<>();
    private final Map<String, List<String>> _actionIds = new HashMap<>();
    private final ElementVisitor _siteVisitor = new ElementVisitor() {
        @Override
        public void start(ElementStartContext c) {
            String site = c.getAttributeValue("idref");
            String listener = c.getAttributeValue("listener");
            String actionId = c.getAttributeValue("action-ref");
            if (listener != null) {
                try {
                    _listeners.put(site, (ContextMenuListener)new MetaClass(
                        (ClassLoader)c.getScopeData().get("classLoader"), listener).newInstance());
                } catch (ReflectiveOperationException e) {
                    log(c, Level.SEVERE, "cannot create context menu listener " + listener + ": " + e);
                }
            }
            if (actionId != null) {
                _actionIds.computeIfAbsent(site, k -> new ArrayList<>()).add(actionId);
            }
        }
    };

    @Override
    public void start(ElementStartContext context) {
        context.registerChildVisitor(SITE, _siteVisitor);
    }

    /** @return the listener declared for the site, or null. */
    public ContextMenuListener getListener(String site) {
        return _listeners.get(site);
    }

    /** @return the ids of the actions declared for the site. */
    public List<String> getActionIds(String site) {
        return _actionIds.getOrDefault(site, List.of());
    }
}
