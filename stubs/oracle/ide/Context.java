// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide;

import java.util.EventObject;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.view.View;

/** What a command acts on: the selected node, its project and workspace, and the view. */
public final class Context {
    private Node _node;
    private Project _project;
    private Workspace _workspace;
    private View _view;
    private Element[] _selection;
    private EventObject _event;

    public Context() {
    }

    public Context(Context other) {
        if (other != null) {
            _node = other._node;
            _project = other._project;
            _workspace = other._workspace;
            _view = other._view;
            _selection = other._selection;
            _event = other._event;
        }
    }

    /** @return the context of the application navigator's current selection. */
    public static Context newIdeContext() {
        NavigatorManager navigator = NavigatorManager.getApplicationNavigatorManager();
        return navigator != null ? navigator.getView().getContext(null) : new Context();
    }

    public Node getNode() { return _node; }
    public void setNode(Node node) { _node = node; }
    public Project getProject() { return _project; }
    public void setProject(Project project) { _project = project; }
    public Workspace getWorkspace() { return _workspace; }
    public void setWorkspace(Workspace workspace) { _workspace = workspace; }
    public View getView() { return _view; }
    public void setView(View view) { _view = view; }
    public Element[] getSelection() { return _selection; }
    public void setSelection(Element[] selection) { _selection = selection; }
    public EventObject getEvent() { return _event; }
    public void setEvent(EventObject event) { _event = event; }
}
