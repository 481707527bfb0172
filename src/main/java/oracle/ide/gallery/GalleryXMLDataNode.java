/*
 * Loads a gallery XML document from a URL into a RootGalleryFolder tree and writes that tree back
 * as XML to the local file behind the URL. Reading walks the DOM recursively, turning folder
 * elements into GalleryFolders and item elements into GalleryElements. Saving builds a fresh DOM
 * from each folder's list by the mirror walk and writes it out indented. The root folder's dirty
 * flag decides whether save writes anything, so callers mark it dirty after changes.
 */
package oracle.ide.gallery;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * A gallery XML file (a file: URL) read into a {@link RootGalleryFolder} and
 * written back to the same file: a root <code>gallery</code> holding
 * <code>folder</code> and <code>item</code> elements.
 */
public class GalleryXMLDataNode {
    private final URL _url;
    private final RootGalleryFolder _root = new RootGalleryFolder();

    /**
     * Reads the file; an empty file gives an empty root folder.
     */
    public GalleryXMLDataNode(URL url) throws IOException {
        _url = url;
        byte[] bytes;
        // The whole stream is read first so an empty resource can be told apart from content the
        // parser would reject.
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        }
        if (bytes.length > 0) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                                     .parse(new ByteArrayInputStream(bytes));
                readChildren(doc.getDocumentElement(), _root);
            } catch (ParserConfigurationException | SAXException e) {
                throw new IOException("Cannot read gallery " + url + ": " + e.getMessage(), e);
            }
        }
    }

    /** @return the RootGalleryFolder. */
    public Object getData() {
        return _root;
    }

    public void markDirty(boolean dirty) {
        _root.markDirty(dirty);
    }

    /**
     * Writes the file back when the root folder is dirty, then marks it clean.
     */
    public void save() throws IOException {
        // Nothing is written while the root is clean, so edits reach the file only after
        // markDirty(true).
        if (!_root.isDirty()) {
            return;
        }
        // A failure in this block throws before the markDirty(false) below, so the root stays
        // dirty and a later save tries again.
        try (OutputStream out = new FileOutputStream(file())) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.setXmlStandalone(true);
            Element gallery = doc.createElement("gallery");
            doc.appendChild(gallery);
            writeChildren(gallery, _root);
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets two spaces per nesting level for transformers that honour this key.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.setOutputProperty("http://www.oracle.com/xml/is-standalone", "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException("Cannot write gallery " + _url + ": " + e.getMessage(), e);
        }
        _root.markDirty(false);
    }

    private File file() {
        try {
            // toURI decodes escapes such as %20 in the path; when the URL is not a valid URI, the
            // raw path is used instead.
            return new File(_url.toURI());
        } catch (URISyntaxException e) {
            return new File(_url.getPath());
        }
    }

    private static void readChildren(Element parent, GalleryFolder folder) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Text, comments and other non-element nodes between tags are skipped.
            if (!(n instanceof Element e)) {
                continue;
            }
            if ("folder".equals(e.getTagName())) {
                GalleryFolder f = new GalleryFolder(e.getAttribute("name"));
                if (e.hasAttribute("label")) {
                    f.setLabel(e.getAttribute("label"));
                }
                // Any value other than "true" (in any letter case), including a missing attribute,
                // reads as false.
                f.setUnsorted(Boolean.parseBoolean(e.getAttribute("unsorted")));
                // Children are read before the folder is added to its parent, so the whole subtree
                // is filled in first.
                readChildren(e, f);
                folder.add(f);
            } else if ("item".equals(e.getTagName())) {
                folder.add(readItem(e));
            }
        }
    }

    private static GalleryElement readItem(Element item) {
        GalleryElement g = new GalleryElement(null);
        List<String> params = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element e)) {
                continue;
            }
            String v = e.getTextContent();
            // Unknown child tags are ignored. A repeated single-valued tag such as name overwrites
            // the earlier value, while param and technologyKey values build up in document order.
            switch (e.getTagName()) {
                case "name" -> g.setName(v);
                case "class" -> g.setInvokableClass(v);
                case "id" -> g.setId(v);
                case "description" -> g.setDescription(v);
                case "icon" -> g.setIconFile(v);
                case "unsorted" -> g.setUnsorted(Boolean.parseBoolean(v.trim()));
                case "rule" -> g.setRule(v);
                case "param" -> params.add(v);
                case "technologyKey" -> keys.add(v);
            }
        }
        // Parameters and keys are set only when present, so an item without param tags keeps null
        // wizard parameters and one without keys reports the empty array.
        if (!params.isEmpty()) {
            g.setWizardParameters(params.toArray(new String[0]));
        }
        if (!keys.isEmpty()) {
            g.setTechnologyKeys(keys.toArray(new String[0]));
        }
        return g;
    }

    private static void writeChildren(Element parent, GalleryFolder folder) {
        for (Object o : folder.getList()) {
            if (o instanceof GalleryFolder f) {
                Element e = append(parent, "folder");
                e.setAttribute("name", f.getName());
                if (f.getLabel() != null) {
                    e.setAttribute("label", f.getLabel());
                }
                // Only a true flag is written, matching the read side, where a missing attribute
                // means false.
                if (f.getUnsorted()) {
                    e.setAttribute("unsorted", "true");
                }
                writeChildren(e, f);
            } else if (o instanceof GalleryElement g) {
                Element e = append(parent, "item");
                text(e, "name", g.getName());
                text(e, "class", g.getInvokableClass());
                text(e, "id", g.getId());
                text(e, "description", g.getDescription());
                text(e, "icon", g.getIconFile());
                // text() skips nulls, so absent fields and a false unsorted flag produce no
                // element at all.
                text(e, "unsorted", g.isUnsorted() ? "true" : null);
                text(e, "rule", g.getRule());
                if (g.getWizardParameters() != null) {
                    for (String p : g.getWizardParameters()) {
                        text(e, "param", p);
                    }
                }
                // getTechnologyKeys never returns null, so this loop needs no guard, unlike the
                // parameters above.
                for (String k : g.getTechnologyKeys()) {
                    text(e, "technologyKey", k);
                }
            }
        }
    }

    private static Element append(Element parent, String tag) {
        return (Element)parent.appendChild(parent.getOwnerDocument().createElement(tag));
    }

    private static void text(Element parent, String tag, String text) {
        if (text != null) {
            append(parent, tag).setTextContent(text);
        }
    }
}
