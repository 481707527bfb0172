// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ideimpl.extension;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.Extension;
import javax.ide.extension.I18NStringVisitor;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads a manifest or role file and calls the visitors for its elements. */
public final class ExtensionReader {
    /** Scope key set to Boolean.TRUE at a role file's root (customization context). */
    public static final String CUSTOMIZATION_KEY = "#customization";
    private static final Logger LOG = Logger.getLogger(ExtensionReader.class.getName());

    private ExtensionReader() {
    }

    /**
     * Reads one manifest: its root's id and name make the Extension; each root-level element, or child of
     * the root-level hooks element, that has a visitor in visitors is visited. Null when it can't be parsed.
     */
    public static Extension read(URL manifest, ClassLoader loader, Map<ElementName, ? extends ElementVisitor> visitors,
                                 boolean customization) {
        Element root;
        try (InputStream in = manifest.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in, manifest.toString()).getDocumentElement();
        } catch (Exception e) {
            LOG.log(Level.SEVERE, manifest + ": cannot read manifest", e);
            return null;
        }
        Context rc = new Context(root, manifest.toString(), null, null);
        rc._scope.put("classLoader", loader);
        String bundle = rc.getAttributeValue("rsbundle-class");
        if (bundle != null) {
            rc._scope.put("rsbundleclass", bundle);
        }
        if (customization) {
            rc._scope.put(CUSTOMIZATION_KEY, Boolean.TRUE);
        }
        String name = null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && inRootNamespace(root, e, "name")) {
                name = I18NStringVisitor.resolve(rc, e.getTextContent());
                break;
            }
        }
        rc._extension = new Extension(rc.getAttributeValue("id"), name);
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element e)) {
                continue;
            }
            if (inRootNamespace(root, e, "hooks")) {
                for (Node h = e.getFirstChild(); h != null; h = h.getNextSibling()) {
                    if (h instanceof Element he) {
                        visit(he, visitors.get(nameOf(he)), rc);
                    }
                }
            } else {
                visit(e, visitors.get(nameOf(e)), rc);
            }
        }
        return rc._extension;
    }

    private static boolean inRootNamespace(Element root, Element e, String localName) {
        return localName.equals(e.getLocalName()) && Objects.equals(root.getNamespaceURI(), e.getNamespaceURI());
    }

    private static ElementName nameOf(Element e) {
        return new ElementName(e.getNamespaceURI(), e.getLocalName());
    }

    private static void visit(Element e, ElementVisitor v, Context parent) {
        if (v == null) {
            return;
        }
        Context c = new Context(e, parent._manifest, parent._extension, parent._scope);
        try {
            v.start(c);
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element child) {
                    visit(child, c._childVisitors.get(nameOf(child)), c);
                }
            }
            v.end(c);
        } catch (RuntimeException ex) {
            LOG.log(Level.SEVERE, c._manifest + ": error in <" + e.getLocalName() + ">, element skipped", ex);
        }
    }

    /** Scope data: reads fall back to the parent's entries, writes stay here. */
    private static final class Scope extends HashMap<String, Object> {
        private final Map<String, Object> _parent;

        Scope(Map<String, Object> parent) {
            _parent = parent;
        }

        @Override
        public Object get(Object key) {
            return super.containsKey(key) || _parent == null ? super.get(key) : _parent.get(key);
        }

        @Override
        public boolean containsKey(Object key) {
            return super.containsKey(key) || _parent != null && _parent.containsKey(key);
        }
    }

    private static final class Context implements ElementStartContext, ElementEndContext {
        private final Element _element;
        private final String _manifest;
        private final Scope _scope;
        private final Map<ElementName, ElementVisitor> _childVisitors = new HashMap<>();
        private Extension _extension;

        Context(Element element, String manifest, Extension extension, Map<String, Object> parentScope) {
            _element = element;
            _manifest = manifest;
            _extension = extension;
            _scope = new Scope(parentScope);
        }

        public Map<String, Object> getScopeData() {
            return _scope;
        }

        public Extension getExtension() {
            return _extension;
        }

        public Element getElement() {
            return _element;
        }

        public String getManifestName() {
            return _manifest;
        }

        public void registerChildVisitor(ElementName name, ElementVisitor visitor) {
            _childVisitors.put(name, visitor);
        }

        public String getAttributeValue(String localName) {
            Attr a = _element.getAttributeNodeNS(null, localName);
            return a == null ? null : a.getValue();
        }

        public String getText() {
            return _element.getTextContent();
        }
    }
}
