// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.navigator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.ContextMenuListenersHook;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.util.MnemonicSolver;
import oracle.ide.view.View;

/**
 * The application navigator: a tree of the workspace, its projects and their nodes, with a context
 * menu that the actions declared for the "navigator" site and the added listeners fill.
 */
public final class NavigatorManager {
    private static NavigatorManager _applicationNavigator;
    private final DefaultTreeModel _model;
    private final JTree _tree;
    private final ContextMenu _contextMenu = new ContextMenu(new MnemonicSolver());
    private final View _view = new View() {
        public String getId() {
            return "ApplicationNavigatorWindow:ApplicationNavigatorName";
        }

        public Context getContext(EventObject event) {
            return contextOfSelection(event);
        }
    };

    public NavigatorManager(Workspace workspace) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(workspace, true);
        _model = new DefaultTreeModel(root, true);
        _tree = new JTree(_model);
        _tree.setName("ApplicationNavigator");
        for (Iterator it = workspace.getChildren(); it.hasNext(); ) {
            Project project = (Project)it.next();
            DefaultMutableTreeNode projectNode = new DefaultMutableTreeNode(project, true);
            root.add(projectNode);
            fill(projectNode, project);
            project.addStructureListener(() -> {
                fill(projectNode, project);
                _model.nodeStructureChanged(projectNode);
                _tree.expandPath(new TreePath(projectNode.getPath()));
            });
        }
        _model.reload();
        for (int i = 0; i < _tree.getRowCount(); i++) {
            _tree.expandRow(i);
        }
        _tree.addTreeSelectionListener(e -> IdeAction.updateAll(contextOfSelection(null)));
        _tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { popup(e); }
            public void mouseReleased(MouseEvent e) { popup(e); }

            private void popup(MouseEvent e) {
                int row = _tree.getRowForLocation(e.getX(), e.getY());
                if (e.isPopupTrigger() && row >= 0) {
                    _tree.setSelectionRow(row);
                    showContextMenu(e.getX(), e.getY());
                }
            }
        });
        _contextMenu.addContextMenuListener(new ContextMenuListener() {
            public void menuWillShow(ContextMenu menu) {
                ContextMenuListenersHook hook = ExtensionRegistry.getExtensionRegistry().getHook(ContextMenuListenersHook.ELEMENT);
                for (String id : hook.getActionIds("navigator")) {
                    IdeAction action = IdeAction.get(Ide.findCmdID(id));
                    if (action != null) {
                        menu.add(menu.createMenuItem(action), 0f);
                    }
                }
            }
            public void menuWillHide(ContextMenu menu) { }
            public boolean handleDefaultAction(Context context) { return false; }
        });
        _applicationNavigator = this;
    }

    public static NavigatorManager getApplicationNavigatorManager() {
        return _applicationNavigator;
    }

    /** Adds a listener of the navigator's context menu; the filter is not used by this host (null: every node). */
    public void addContextMenuListener(ContextMenuListener listener, Object filter) {
        _contextMenu.addContextMenuListener(listener);
    }

    public View getView() {
        return _view;
    }

    public JTree getTree() {
        return _tree;
    }

    public ContextMenu getContextMenu() {
        return _contextMenu;
    }

    /** Shows the context menu of the selected node at that point of the tree. */
    public void showContextMenu(int x, int y) {
        _contextMenu.show(contextOfSelection(null), _tree, x, y);
    }

    private static void fill(DefaultMutableTreeNode treeNode, Folder folder) {
        treeNode.removeAllChildren();
        for (Iterator it = folder.getChildren(); it.hasNext(); ) {
            Element child = (Element)it.next();
            treeNode.add(new DefaultMutableTreeNode(child, child.mayHaveChildren()));
        }
    }

    private Context contextOfSelection(EventObject event) {
        Context context = new Context();
        context.setView(_view);
        context.setEvent(event);
        TreePath path = _tree.getSelectionPath();
        if (path != null) {
            for (Object o : path.getPath()) {
                Object element = ((DefaultMutableTreeNode)o).getUserObject();
                if (element instanceof Workspace) {
                    context.setWorkspace((Workspace)element);
                } else if (element instanceof Project) {
                    context.setProject((Project)element);
                }
            }
            Node node = (Node)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            context.setNode(node);
            context.setSelection(new Element[] { node });
        }
        return context;
    }
}
