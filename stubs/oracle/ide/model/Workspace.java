// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/** A workspace and its projects. */
public class Workspace extends Node implements Folder {
    private final List<Element> _projects = new ArrayList<>();

    public Workspace(String name) {
        super(name);
    }

    /**
     * Reads {@code <workspace name=".."><project name=".." technologies="key key"/>...</workspace>};
     * each project's technology scope is the list of keys.
     */
    public static Workspace load(File file) throws Exception {
        org.w3c.dom.Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        Workspace workspace = new Workspace(root.getAttribute("name"));
        NodeList projects = root.getElementsByTagName("project");
        for (int i = 0; i < projects.getLength(); i++) {
            org.w3c.dom.Element p = (org.w3c.dom.Element)projects.item(i);
            Project project = new Project(p.getAttribute("name"));
            project.getPropertiesForOverriding().putString(TechnologyScopeConfiguration.DATA_KEY, p.getAttribute("technologies"));
            workspace.add(project);
        }
        return workspace;
    }

    @Override
    public boolean mayHaveChildren() {
        return true;
    }

    public Iterator getChildren() {
        return new ArrayList<>(_projects).iterator();
    }

    public boolean add(Element element) {
        return _projects.add(element);
    }

    public boolean remove(Element element) {
        return _projects.remove(element);
    }
}
