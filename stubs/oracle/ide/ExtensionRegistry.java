// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.Extension;
import javax.ide.extension.I18NStringVisitor;
import javax.ide.util.MetaClass;

import oracle.ide.controller.ContextMenuListenersHook;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.extension.feature.Feature;
import oracle.ide.extension.feature.FeatureRegistry;
import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.model.TechnologyRegistry;
import oracle.ideimpl.extension.ExtensionReader;
import oracle.javatools.icons.OracleIcons;

/**
 * Reads the extension manifests on the class path (hook handlers first, then actions, then the
 * rest), then a role file, and keeps the hooks, addins and toolbar items they declare.
 */
public final class ExtensionRegistry {
    public static final String IDE_NS = "http://xmlns.oracle.com/ide/extension";
    private static final String MANIFEST_NS = "http://jcp.org/jsr/198/extension-manifest";
    private static final Logger LOG = Logger.getLogger(ExtensionRegistry.class.getName());
    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    private final Map<ElementName, ExtensionHook> _hooks = new LinkedHashMap<>();
    private final Map<String, ClassLoader> _loaders = new HashMap<>();
    private final FeatureRegistry _featureRegistry = new FeatureRegistry();
    private final List<MetaClass> _addins = new ArrayList<>();
    private final List<Object[]> _toolbarItems = new ArrayList<>();
    private final ExtensionHook _hookHandlers;
    private final ExtensionHook _actions;

    private ExtensionRegistry() {
        // Only namespace, tag-name and handler-class are read here; a schema-location attribute on
        // hook-handler is ignored, so hook content is never checked against a schema.
        _hookHandlers = hook(MANIFEST_NS, "hook-handler", c -> {
            String name = c.getAttributeValue("handler-class");
            try {
                _hooks.put(new ElementName(c.getAttributeValue("namespace"), c.getAttributeValue("tag-name")),
                           (ExtensionHook)new MetaClass(loader(c), name).newInstance());
            } catch (ReflectiveOperationException e) {
                LOG.log(Level.SEVERE, c.getManifestName() + ": cannot create hook handler " + name, e);
            }
        });
        _actions = hook(IDE_NS, "action", c -> {
            String icon = c.getAttributeValue("icon");
            String controller = c.getAttributeValue("controller");
            try {
                IdeAction.create(Ide.findCmdID(c.getAttributeValue("id")),
                                 I18NStringVisitor.resolve(c, c.getAttributeValue("label")),
                                 icon != null ? OracleIcons.getIcon(icon) : null,
                                 controller != null ? (Controller)new MetaClass(loader(c), controller).newInstance() : null);
            } catch (ReflectiveOperationException e) {
                LOG.log(Level.SEVERE, c.getManifestName() + ": cannot create controller " + controller, e);
            }
        });
        // Only direct item children of menus are read, each placed by its own menu and weight
        // attributes; the platform's menus hook instead nests items in menubar, menu and section
        // elements.
        put("menus", hook(IDE_NS, "item", c -> {
            String weight = c.getAttributeValue("weight");
            IdeAction action = IdeAction.get(Ide.findCmdID(c.getAttributeValue("action-ref")));
            Ide.getMenubar().add(Ide.getMenubar().createMenuItem(action, 0f),
                                 MenuManager.getJMenu(c.getAttributeValue("menu")),
                                 weight != null ? Float.parseFloat(weight) : 0f);
        }));
        put("toolbar", hook(IDE_NS, "item", c -> {
            String factory = c.getAttributeValue("factory");
            _toolbarItems.add(new Object[] { c.getAttributeValue("action-ref"),
                                             factory != null ? new MetaClass(loader(c), factory) : null });
        }));
        put("addins", hook(IDE_NS, "addin", c -> _addins.add(new MetaClass(loader(c), c.getAttributeValue("class")))));
        put("technologies", hook(IDE_NS, "technology", c ->
            TechnologyRegistry.getInstance().register(c.getAttributeValue("key"), words(c.getAttributeValue("depends")))));
        put("features", hook(IDE_NS, "feature", c ->
            _featureRegistry.register(new Feature(c.getAttributeValue("id"), c.getAttributeValue("technology"),
                                                  words(c.getAttributeValue("members"))))));
        put("rules", hook(IDE_NS, "rule", c ->
            RuleEngine.getInstance().register(c.getAttributeValue("id"), c.getAttributeValue("technology"))));
        _hooks.put(ContextMenuListenersHook.ELEMENT, new ContextMenuListenersHook());
    }

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T extends ExtensionHook> T getHook(ElementName name) {
        return (T)_hooks.get(name);
    }

    /**
     * Every extension read by load is mapped to the one loader passed in, and an unknown id falls
     * back to this class's loader; in the host, each extension has its own loader.
     */
    public ClassLoader getClassLoader(String extensionId) {
        return _loaders.getOrDefault(extensionId, ExtensionRegistry.class.getClassLoader());
    }

    public FeatureRegistry getFeatureRegistry() {
        return _featureRegistry;
    }

    /** @return true while a role file is read. */
    public static boolean isCustomizationContext(ElementContext context) {
        return Boolean.TRUE.equals(context.getScopeData().get(ExtensionReader.CUSTOMIZATION_KEY));
    }

    /** Reads every META-INF/extension.xml that the loader sees, then the role file if not null. */
    void load(ClassLoader loader, URL roleFile) throws IOException {
        List<URL> manifests = Collections.list(loader.getResources("META-INF/extension.xml"));
        for (URL manifest : manifests) {
            Extension extension = ExtensionReader.read(manifest, loader,
                Map.of(new ElementName(MANIFEST_NS, "hook-handlers"), _hookHandlers), false);
            if (extension != null) {
                _loaders.put(extension.getID(), loader);
            }
        }
        for (URL manifest : manifests) {
            ExtensionReader.read(manifest, loader, Map.of(new ElementName(IDE_NS, "actions"), _actions), false);
        }
        for (URL manifest : manifests) {
            ExtensionReader.read(manifest, loader, _hooks, false);
        }
        if (roleFile != null) {
            ExtensionReader.read(roleFile, loader, _hooks, true);
        }
    }

    void initializeAddins() {
        for (MetaClass addin : _addins) {
            try {
                ((Addin)addin.newInstance()).initialize();
            } catch (ReflectiveOperationException | RuntimeException e) {
                LOG.log(Level.SEVERE, "Addin " + addin + " failed to start", e);
            }
        }
    }

    /** @return the declared toolbar items: {action id, item factory MetaClass or null}. */
    List<Object[]> getToolbarItems() {
        return _toolbarItems;
    }

    private void put(String hookName, ExtensionHook hook) {
        _hooks.put(new ElementName(IDE_NS, hookName), hook);
    }

    private static ClassLoader loader(ElementContext c) {
        return (ClassLoader)c.getScopeData().get("classLoader");
    }

    private static String[] words(String text) {
        return text == null || text.isBlank() ? new String[0] : text.trim().split("\\s+");
    }

    /** A hook that hands each child element of that name to the action when the child starts. */
    private static ExtensionHook hook(String namespace, String child, Consumer<ElementStartContext> action) {
        ElementVisitor childVisitor = new ElementVisitor() {
            @Override
            public void start(ElementStartContext c) {
                action.accept(c);
            }
        };
        return new ExtensionHook() {
            @Override
            public void start(ElementStartContext c) {
                c.registerChildVisitor(new ElementName(namespace, child), childVisitor);
            }
        };
    }
}
