/*
 * Supplies the toolbar's "New" gallery button as a dropdown built around the object gallery
 * action. When the dropdown is about to open, the button rebuilds the action's "ActionMenuActions"
 * list from a freshly populated New menu. It then resolves mnemonics on the popup and updates each
 * item's action against the last active view's context.
 */
package oracle.ideimpl.gallery;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.ide.menu.ItemFactory;
import javax.ide.view.GUIPanel;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.controls.ActionMenuToolButton;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.util.MnemonicSolver;
import oracle.ide.view.View;

/**
 * NewToolbarItemFactory class that adds the "New" gallery button to the toolbar.
 */
final class NewToolbarItemFactory extends ItemFactory {
  @Override
  public GUIPanel createItem(String path) {
    // Returns null for any other path or in old-style menu mode, so no button is created here.
    if (path.endsWith("ObjectGalleryCommand") &&
        NewMenuManager.enhancedNewMenuIsSupported()) {

      IdeAction newAction = IdeAction.get(GalleryManager.OBJECT_GALLERY_CMD_ID);

      // Seeds the dropdown list with only the New action itself; the list is rebuilt each time the
      // popup opens.
      newAction.putValue("ActionMenuActions",
                         new IdeAction[] { newAction });

      return new GUIPanel(new NewToolbarButton(newAction), null);
    }
    return null;
  }

  private void updateToolbarNewMruActions() {
    IdeAction newAction = IdeAction.get(GalleryManager.OBJECT_GALLERY_CMD_ID);
    newAction.putValue("ActionMenuActions",
                       actions(makeContext()));
  }

  protected Context makeContext() {
    Context context = Context.newIdeContext();
    Node node = context.getNode();
    // Clear a selected Project node from the context.
    if (node instanceof Project) {
      context.setNode(null);
    }
    return context;
  }

  /**
   * Fills a throwaway menu through populateNewMenuForContext, sorts it, then maps each menu item
   * back to an IdeAction by its command id; any non-item component becomes a null entry, so the
   * result may look like [New, null, A, B], where null marks a separator, and items with no
   * registered action are dropped.
   */
  private IdeAction[] actions(Context context) {
    Menubar menubar = Ide.getMenubar();

    JMenu menu = menubar.createMenu("", -1.0F);
    NewMenuManager.populateNewMenuForContext(context, menu);
    menubar.sortContainer(menu);

    List<IdeAction> list = new ArrayList<IdeAction>();
    for (Component comp : menu.getPopupMenu().getComponents()) {
      if (comp instanceof JMenuItem) {
        String actionId = menubar.getId(comp);
        IdeAction action = IdeAction.get(Ide.findCmdID(actionId));
        if (action != null) {
          list.add(action);
        }
      } else {
        // Indicate a separator.
        list.add(null);
      }
    }
    return list.toArray(new IdeAction[list.size()]);
  }

  private class NewToolbarButton extends ActionMenuToolButton
    implements PopupMenuListener {

    public NewToolbarButton(Action action) {
      super(action);
    }

    @Override
    protected JPopupMenu createPopupMenu() {
      // The superclass creates _popup, so the listener can only be attached after that call;
      // releasePopupMenu detaches it before the superclass releases the popup.
      super.createPopupMenu();
      _popup.addPopupMenuListener(this);
      return _popup;
    }

    @Override
    protected void releasePopupMenu() {
      if (_popup != null) {
        _popup.removePopupMenuListener(this);
      }
      super.releasePopupMenu();
    }

    // PopupMenuListener interface
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      // Rebuilds the action list before the mnemonic and update pass below runs.
      updateToolbarNewMruActions();
      View activeView = Ide.getMainWindow().getLastActiveView();
      // Falls back to the whole IDE context when no view has been active yet.
      Context context =
        activeView != null ? activeView.getContext(e) : Context.newIdeContext();

      MnemonicSolver mnemonicSolver = new MnemonicSolver(_popup);
      mnemonicSolver.solve();

      // Only items backed by an IdeAction are updated; other items keep their current state.
      for (Component c : _popup.getComponents()) {
        if (c instanceof JMenuItem) {
          Action action = ((JMenuItem)c).getAction();
          if (action instanceof IdeAction) {
            ((IdeAction)action).updateAction(context);
          }
        }
      }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) { }
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }
  }
}
