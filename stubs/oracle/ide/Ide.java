// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import oracle.ide.config.DTCache;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;

/**
 * The host's start and its shared services. Usage: {@code Ide [--role ROLE_FILE] [WORKSPACE_FILE]}.
 */
public final class Ide {
    private static final Map<String, Integer> CMD_IDS = new HashMap<>();
    private static final List<String> CMD_NAMES = new ArrayList<>();
    private static final DTCache DT_CACHE = new DTCache();
    private static Menubar _menubar;
    private static MainWindow _mainWindow;

    private Ide() {
    }

    public static void main(String[] args) throws Exception {
        String role = null;
        String workspace = null;
        for (int i = 0; i < args.length; i++) {
            if ("--role".equals(args[i]) && i + 1 < args.length) {
                role = args[++i];
            } else {
                workspace = args[i];
            }
        }
        String roleFile = role;
        String workspaceFile = workspace;
        SwingUtilities.invokeAndWait(() -> start(workspaceFile, roleFile).setVisible(true));
    }

    /**
     * Reads the extensions (and the role file, if any), builds the menubar and the navigator of the
     * workspace file (if any), initializes the addins and returns the main window, not yet shown.
     * Later calls return the same window.
     */
    public static synchronized MainWindow start(String workspaceFile, String roleFile) {
        if (_mainWindow != null) {
            return _mainWindow;
        }
        try {
            // nbresloc:/path names a resource on the class path
            URL.setURLStreamHandlerFactory(protocol -> !"nbresloc".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    URL resource = Ide.class.getClassLoader().getResource(url.getPath().substring(1));
                    if (resource == null) {
                        throw new FileNotFoundException(url.toString());
                    }
                    return resource.openConnection();
                }
            });
            _menubar = new Menubar();
            JMenu file = _menubar.createMenu("&File", 0f);
            file.setMnemonic(KeyEvent.VK_F);
            MenuManager.putJMenu("File", file);
            ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
            URL role = roleFile != null ? new File(roleFile).toURI().toURL() : null;
            registry.load(Ide.class.getClassLoader(), role);
            Workspace workspace = workspaceFile != null ? Workspace.load(new File(workspaceFile)) : new Workspace("Applications");
            NavigatorManager navigator = new NavigatorManager(workspace);
            registry.initializeAddins();
            _mainWindow = new MainWindow(_menubar, file, navigator, registry.getToolbarItems());
            return _mainWindow;
        } catch (Exception e) {
            throw new IllegalStateException("The IDE could not start", e);
        }
    }

    /** @return the command id of an action id; the same id always gets the same number. */
    public static synchronized int findCmdID(String name) {
        if (name == null) {
            return -1;
        }
        return CMD_IDS.computeIfAbsent(name, n -> {
            CMD_NAMES.add(n);
            return CMD_NAMES.size();
        });
    }

    /** @return the action id of a command id, or null. */
    public static synchronized String findCmdName(int cmdId) {
        return cmdId > 0 && cmdId <= CMD_NAMES.size() ? CMD_NAMES.get(cmdId - 1) : null;
    }

    public static Menubar getMenubar() {
        return _menubar;
    }

    public static MainWindow getMainWindow() {
        return _mainWindow;
    }

    public static DTCache getDTCache() {
        return DT_CACHE;
    }
}
