// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.extension;

import java.util.ArrayList;
import java.util.List;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ExtensionHook;
import javax.xml.XMLConstants;

import oracle.javatools.data.HashStructure;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Reads each visited element into a HashStructure and merges all visits into one combined structure. */
public class HashStructureHook extends ExtensionHook {
    private final HashStructure _combined = HashStructure.newInstance();
    private final List<HashStructureHookListener> _listeners = new ArrayList<>();

    @Override
    public void start(ElementStartContext c) {
    }

    @Override
    public void end(ElementEndContext c) {
        HashStructure visited = toHash(c.getElement());
        String id = c.getExtension().getID();
        for (String key : visited.keySet()) {
            List<HashStructure> children = visited.getAsList(key);
            if (children == null) {
                _combined.putString(key, visited.getString(key));
                continue;
            }
            for (HashStructure child : children) {
                child.putString("#__extension-id", id);
                _combined.add(key, child);
            }
        }
        HashStructureHookEvent e = new HashStructureHookEvent(this, _combined);
        for (HashStructureHookListener l : new ArrayList<>(_listeners)) {
            l.elementVisited(e);
        }
    }

    public void addHashStructureHookListener(HashStructureHookListener l) {
        _listeners.add(l);
        l.listenerAttached(new HashStructureHookEvent(this, _combined));
    }

    public HashStructure getCombinedHashStructure() {
        return _combined;
    }

    private static HashStructure toHash(Element e) {
        HashStructure h = HashStructure.newInstance();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())) {
                h.putString(a.getLocalName(), a.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) {
                h.add(child.getLocalName(), toHash(child));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        if (!text.toString().isBlank()) {
            h.putString("#text", text.toString().trim());
        }
        return h;
    }
}
