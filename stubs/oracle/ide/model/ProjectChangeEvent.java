// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.util.EventObject;

/** A change of a project's properties. */
public final class ProjectChangeEvent extends EventObject {
    public ProjectChangeEvent(Project project) {
        super(project);
    }

    public Project getProject() {
        return (Project)getSource();
    }
}
