// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A project of a workspace: its nodes, and its properties, whose changes reach the project change
 * listeners registered for the top-level key under which they happened.
 */
public class Project extends HashStructureNode implements Folder {
    private static final Map<String, List<ProjectChangeListener>> LISTENERS = new HashMap<>();
    private final List<Element> _children = new ArrayList<>();
    private final List<Runnable> _structureListeners = new ArrayList<>();

    public Project(String name) {
        super(name);
        getPropertiesForOverriding().setChangeListener(key -> {
            for (ProjectChangeListener l : new ArrayList<>(LISTENERS.getOrDefault(key, List.of()))) {
                l.projectPropertiesChanged(new ProjectChangeEvent(this));
            }
        });
    }

    public static void addProjectChangeListener(String dataKey, ProjectChangeListener listener) {
        LISTENERS.computeIfAbsent(dataKey, k -> new ArrayList<>()).add(listener);
    }

    /** Host: runs the listener when nodes are added or removed. */
    public void addStructureListener(Runnable listener) {
        _structureListeners.add(listener);
    }

    @Override
    public boolean mayHaveChildren() {
        return true;
    }

    public Iterator getChildren() {
        return new ArrayList<>(_children).iterator();
    }

    public boolean add(Element element) {
        _children.add(element);
        _structureListeners.forEach(Runnable::run);
        return true;
    }

    public boolean remove(Element element) {
        boolean removed = _children.remove(element);
        _structureListeners.forEach(Runnable::run);
        return removed;
    }
}
