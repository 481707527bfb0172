// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

/** Told when a project's properties under the key it was registered for change. */
public abstract class ProjectChangeListener {
    public abstract void projectPropertiesChanged(ProjectChangeEvent event);
}
