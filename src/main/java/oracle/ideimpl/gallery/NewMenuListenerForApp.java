/*
 * Adds the new-menu customization items to a context menu each time it is about to show, as long
 * as the menu has a context. The menu items are built once from NewMenuCustomizationHook's list
 * through GalleryElementActionFactory and kept in a static field shared by every instance.
 */
package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.gallery.GalleryElementActionFactory;

/**
 * Adds new menu items in the application scope (i.e., independent of any
 * project).
 */
final class NewMenuListenerForApp implements ContextMenuListener {
  private static List<JMenuItem> _newMenuCustomizationItems;

  public void menuWillShow(ContextMenu contextMenu) {
    Context context = contextMenu.getContext();
    if ( context != null ) {
        addNewMenuCustomizations(contextMenu);
    }
  }

  public void menuWillHide(ContextMenu contextMenu) {
  }

  public boolean handleDefaultAction(Context context) {
    return false;
  }

  private void addNewMenuCustomizations(ContextMenu contextMenu) {
    // Built only on the first show; an empty hook list caches an empty list, so the lookup is not
    // repeated.
    if ( _newMenuCustomizationItems == null ) {
      List<GalleryElementReference> galleryItems =
        NewMenuCustomizationHook.get().getGalleryItems();
      if ( !galleryItems.isEmpty() ) {
        GalleryElementActionFactory actionFactory =
          GalleryElementActionFactory.getInstance();
        _newMenuCustomizationItems = new ArrayList<JMenuItem>(galleryItems.size());
        for ( GalleryElementReference item : galleryItems ) {
          IdeAction action =
            actionFactory.actionForItemNamed(item.getName(), item.getId());
          // Items with no matching action are skipped, so the cache can be shorter than the hook
          // list.
          if ( action != null ) {
            JMenuItem menuItem = contextMenu.createMenuItem(action);
            contextMenu.add(menuItem, NewMenuManager.MRU_SECTION_ID);
            _newMenuCustomizationItems.add(menuItem);
          }
        }
      } else {
        _newMenuCustomizationItems = Collections.emptyList();
      }
    }
    // Every show, including the first, adds the cached items in the new-menu customizations section.
    if ( !_newMenuCustomizationItems.isEmpty() ) {
      for ( JMenuItem m : _newMenuCustomizationItems ) {
        contextMenu.add(m, NewMenuManager.NEW_MENU_CUSTOMIZATIONS_SECTION_ID);
      }
    }
  }
}
