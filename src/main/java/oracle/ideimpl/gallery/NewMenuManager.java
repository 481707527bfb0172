package oracle.ideimpl.gallery;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.ContextMenuListenersHook;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.LabelUpdater;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Assert;
import oracle.ide.util.MnemonicSolver;
import oracle.ideimpl.extension.OldStyleMenuUtil;
import oracle.javatools.util.DelayedSwingRunnable;
import oracle.javatools.util.PlatformUtils;

final class NewMenuManager implements Addin {

  static final float NEW_MENU_CUSTOMIZATIONS_SECTION_ID = 3.077F;

  /** Section of the "New" submenus that is sorted by name. */
  static final float FEATURE_SECTION_ID = 5.077F;
  
  static final float MRU_SECTION_ID = 7.077F;
  
  private static final String FILE_NEW_SUBMENU_KEY = "file-new-submenu";

  private static JMenuItem _newMenuItem;

  private static final String PROJECT_SITE = "project-new-menu";
  private static final ContextMenu PROJECT_CONTEXT_MENU =
    new ContextMenu(new MnemonicSolver());
 
  
  private static final String APPLICATION_SITE = "app-new-menu";  
  private static final ContextMenu APPLICATION_CONTEXT_MENU =
    new ContextMenu(new MnemonicSolver());

  private JMenu _newContextMenu;

  NewMenuManager() {
    // The enhanced new menu is only supported with non-old-style menus.
    if (!enhancedNewMenuIsSupported()) {
      return;
    }

    if (!newAction().isEnabled()) {
      return;
    }

    // Get the context menu listeners for the context menus individually
    // so they can be associated with the particular ContextMenu instance.
    ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
    ContextMenuListenersHook hook = er.getHook(ContextMenuListenersHook.ELEMENT);
    if (hook != null) {
      ContextMenuListener pCML = hook.getListener(PROJECT_SITE);
      if (pCML != null) {
        PROJECT_CONTEXT_MENU.addContextMenuListener(pCML);
      }
      ContextMenuListener appCML = hook.getListener(APPLICATION_SITE);
      if (appCML != null) {
        APPLICATION_CONTEXT_MENU.addContextMenuListener(appCML);
      }
    }
  }

  public void initialize() {
    // The enhanced new menu is only supported with non-old-style menus.
    if (!enhancedNewMenuIsSupported()) {
      return;
    }

    if (newAction().isEnabled()) {
      // Context menu "New" submenu
      NavigatorManager navMgr =
        NavigatorManager.getApplicationNavigatorManager();
      if (navMgr != null) {
        ContextMenuListener contextMenuListener = new NewContextMenuListener(null) {
          @Override
          public void menuWillShow(ContextMenu contextMenu) {
            if (_menu == null) {
              // This is the first call to menuWillShow().
              // Create a JMenu but don't populate it now.
              // It will be populated during super.menuWillShow().
              _menu = getDynamicNewMenu(contextMenu);
              Ide.getMenubar().sortSectionByName(_menu, FEATURE_SECTION_ID);
            }
            super.menuWillShow(contextMenu);
          }
        };
        navMgr.addContextMenuListener(contextMenuListener, null);
      }

      // File > New submenu
      newAction().setLabelUpdater(new NewSubMenuLabelUpdater());
    }

    JMenu fileMenu = MenuManager.getJMenu("File");
    Assert.check(fileMenu != null, "File menu was not found.");
    maybeAddNewSubMenu(fileMenu);
    fileMenu.addMenuListener(new FileMenuListener());
  }

  static boolean enhancedNewMenuIsSupported() {
    // The enhanced new menu is not supported in old-style menu mode.
    OldStyleMenuUtil util = OldStyleMenuUtil.getInstance();
    if (util != null && util.isOldStyleMenu()) {
      return false;
    }

    return true;
  }

  private static IdeAction newAction() {
    return IdeAction.get(GalleryManager.OBJECT_GALLERY_CMD_ID);
  }

  private void maybeAddNewSubMenu(JMenu fileMenu) {
    if (newAction().isEnabled()) {
      JMenu fileNewSubmenu = MenuManager.getJMenu(FILE_NEW_SUBMENU_KEY);
      if (fileNewSubmenu == null) {
        Menubar menubar = Ide.getMenubar();

        fileNewSubmenu =
            menubar.createSubMenu(GalleryArb.getString(3),
                                  GalleryArb.getInteger(4),
                                  MenuConstants.WEIGHT_FILE_NEW_GALLERY);
        MenuManager.putJMenu(FILE_NEW_SUBMENU_KEY, fileNewSubmenu);

        menubar.add(fileNewSubmenu, fileMenu, 1.0F);
      }
    }
  }

  /**
   * Creates or retrieves a dynamic JMenu.  This menu will
   * be context sensitive and its contents should not be cached.
   */
  private JMenu getDynamicNewMenu(MenuManager menuMgr) {
    if (_newContextMenu == null) {
      Integer mnemonic = StringUtils.getMnemonicKeyCode(GalleryArb.getString(3));
      String label = StringUtils.stripMnemonic(GalleryArb.getString(3));
      _newContextMenu = menuMgr.createSubMenu(label, mnemonic, Float.MIN_VALUE);
      menuMgr.sortSectionByName(_newContextMenu, FEATURE_SECTION_ID);
    }
    return _newContextMenu;
  }
  
  private class NewContextMenuListener implements ContextMenuListener {
    volatile JMenu _menu;

    NewContextMenuListener(JMenu menu) {
      _menu = menu;
    }

    // ContextMenuListener interface
    public void menuWillShow(ContextMenu contextMenu) {
      boolean populated = false;
      Context context = contextMenu.getContext();
      if (context != null) {
        if (context.getNode() instanceof Workspace) {
          populateContextMenu(APPLICATION_SITE, context, _menu, true);
          populated = true;
        } else {
          if (showProjectContextMenu(context)) {
            populateContextMenu(PROJECT_SITE, context, _menu, true);
            populated = true;
          }
        }
        if (populated) {
          contextMenu.add(_menu, 1.0F);

          // Remove any "Object Gallery" item from the context menu.
          Container menu = contextMenu.getGUI(false);
          int index = contextMenu.getIndexOfCommandId(menu, GalleryManager.OBJECT_GALLERY_CMD_ID);
          if (index != -1) {
            menu.remove(index);
          }
        }
      }

      // The label of the action reflects whether or not the submenu is shown.
      NewMenuManager.newAction().putValue(NewSubMenuLabelUpdater.USE_ORIGINAL_LABEL,
                                          populated ? null : Boolean.TRUE);
    }

    public void menuWillHide(ContextMenu contextMenu) { }

    public boolean handleDefaultAction(Context context) {
      return false;
    }


    private boolean showProjectContextMenu(Context context) {
  
      if (context.getNode() instanceof Project) {
        return true;
      }
  
      if (context.getView() != null) {
  
        // Only popups originating from the Application Navigator.
        String id = context.getView().getId();
        if (id.indexOf("ApplicationNavigatorWindow") != -1 &&
            id.indexOf("ApplicationNavigatorName") != -1) {
          // This is the navigator.
          Element[] element = context.getSelection();
          if (element != null && element.length == 1 && element[0].mayHaveChildren()) {
            return true;
          }
        }
      }
  
      return false;
    }
  }

  /**
   * Populates the File->New submenu when it opens and empties it
   * when it closes.
   */
  private final class FileNewSubmenuListener implements MenuListener {
    // On Mac the cleanup after deselection is delayed; it is run
    // when the menu is selected again.
    private DelayedSwingRunnable delayedSwingRunnable;

    @Override
    public void menuSelected(MenuEvent event) {
      if (PlatformUtils.isMac() && delayedSwingRunnable != null) {
        delayedSwingRunnable.run();
      }

      JMenu menu = (JMenu)event.getSource();
      Context context;
      Context ideContext = Context.newIdeContext();
      if (ideContext.getView() != null) {
        context = new Context(ideContext.getView().getContext(event));
      } else {
        // No active view: use the main-window context.
        context = ideContext;
        context.setEvent(event);
      }

      populateNewMenuForContext(context, menu);
    }

    @Override
    public void menuDeselected(final MenuEvent e) {
      if (PlatformUtils.isMac()) {
        delayedSwingRunnable = new DelayedSwingRunnable(1000, () -> cleanup(e));
      } else {
        cleanup(e);
      }
    }

    @Override
    public void menuCanceled(MenuEvent e) {
      cleanup(e);
    }

    private void cleanup(MenuEvent e) {
      JMenu menu = (JMenu)e.getSource();
      menu.removeAll();
    }
  }

  /**
   * Menu listener that attaches a submenu listener to the File->New submenu.
   */
  private final class FileMenuListener implements MenuListener {

    Boolean _newSubmenuListenerAttached = null;

    @Override
    public void menuSelected(MenuEvent e) {
      JMenu fileMenu = (JMenu)e.getSource();
      maybeAttachNewSubmenuListener(fileMenu);
      // Remove the "New" menu item from the File menu
      // if the submenu listener is attached.
      if (_newSubmenuListenerAttached != null && _newSubmenuListenerAttached) {
        removeNewMenuItem(fileMenu);
      }
    }

    @Override
    public void menuDeselected(MenuEvent e) {
      // ignore
    }

    @Override
    public void menuCanceled(MenuEvent e) {
      // ignore
    }

    private void maybeAttachNewSubmenuListener(JMenu fileMenu) {
      if (_newSubmenuListenerAttached == null) {
        _newSubmenuListenerAttached = newAction().isEnabled();
        if (_newSubmenuListenerAttached) {
          JMenu fileNewSubmenu =
            MenuManager.getJMenu(FILE_NEW_SUBMENU_KEY);

          fileNewSubmenu.addMenuListener(new FileNewSubmenuListener());
          removeNewMenuItem(fileMenu);
        }
      }
    }

    /*
     * Removes the menu item of the "New" action from the File menu.
     */
    private void removeNewMenuItem(JMenu fileMenu) {
      Menubar menubar = Ide.getMenubar();
      Component newMenuItem =
        menubar.getChildById(fileMenu, newAction().getCommandId());
      if (newMenuItem != null) {
        fileMenu.remove(newMenuItem);
      }
    }
  }

  private static class NewSubMenuLabelUpdater implements LabelUpdater {
    static final String USE_ORIGINAL_LABEL = "label-as-new";

    public String labelWhenEnabled(Context context, IdeAction action,
                                   String originalLabel) {
      // Use the original label only when asked to; otherwise use
      // the resource label.
      if (Boolean.TRUE.equals(action.getValue(USE_ORIGINAL_LABEL))) {
        return originalLabel;
      }
      return GalleryArb.getString(346);
    }
    public String labelWhenDisabled(Context context, IdeAction action,
                                    String originalLabel) {
      // Handle the disabled state the same as the enabled state.
      return labelWhenEnabled(context, action, originalLabel);
    }
    public void setEnabledFormat(String format) { }
    public void setDisabledFormat(String format) { }
  } // End of static inner class NewSubMenuLabelUpdater.

  /**
  * The method is used to populate a {@code JMenu} with menu elements associated
  * with the selected {@link Context}.
  *
  * @param context The {@link Context} for the target {@code JMenu}
  * @param menu    The target {@code JMenu}
  */
  static void populateNewMenuForContext(Context context, JMenu menu) {
    menu.removeAll();
    addNewMenuAction(menu);

    populateContextMenu(APPLICATION_SITE, context, menu, false);
    populateContextMenu(PROJECT_SITE, context, menu, false);

    // Clear the label state used by the "New" action and update
    // the "New" action now that we know the new Context.
    newAction().putValue(NewSubMenuLabelUpdater.USE_ORIGINAL_LABEL, null);
    newAction().updateAction(context);
  }

  private static void populateContextMenu(String site, Context context,
                                          JMenu menu, boolean destructive) {
    if (destructive) {
      menu.removeAll();
      addNewMenuAction(menu);
    }

    Menubar menubar = Ide.getMenubar();
    ContextMenu contextMenu;
    if (APPLICATION_SITE.equals(site)) {
      contextMenu = APPLICATION_CONTEXT_MENU;
    } else {
      contextMenu = PROJECT_CONTEXT_MENU;
      // make sure this menu is already initialized
      Container container = contextMenu.getGUI(false);
      if (container == null) {
        menubar.sortSectionByName(PROJECT_CONTEXT_MENU.getGUI(true),
                                  FEATURE_SECTION_ID);

      }
    }
    contextMenu.prepareShow(context);
    Component[] components = contextMenu.getGUI(false).getComponents();
    for (Component ct: components) {
      if (ct.isEnabled()) {
        // because of mnemonics problem, only add enabled menu items
        menubar.add(ct, menu);
      }
    }

    resolveMnemonics(menu);
  }

  private static void resolveMnemonics(JMenu menu) {
    MnemonicSolver solver = new MnemonicSolver();
    for (Component c : menu.getMenuComponents()) {
      solver.addMenuLabel(c, true);
    }
    solver.solve();
  }

  private static void addNewMenuAction(JMenu menu) {
    Menubar menubar = Ide.getMenubar();

    if (_newMenuItem == null) {
      _newMenuItem = menubar.createMenuItem(newAction(),
                                            MenuConstants.WEIGHT_FILE_NEW_GALLERY);
    }
    menubar.add(_newMenuItem, menu, Float.MAX_VALUE);

}

}
