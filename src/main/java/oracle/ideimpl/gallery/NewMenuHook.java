/*
 * Builds a static map from extension id to the gallery items that carry the add-to-new-menu flag,
 * filled from the new-menu-hook trigger hook. getGalleryItems first calls initializeHook, which
 * looks the hook up once and attaches a listener; that listener's listenerAttached passes the
 * combined structure to cacheItemsFromHook, which groups the flagged items by their extension id.
 */
package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementName;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.javatools.data.HashStructure;

/**
 * This trigger hook populates a cache of gallery items that are in the
 * extension xml file and that have the "<item-property
 * name="add-to-new-menu">true</item-property>" element.
 *
 */
final class NewMenuHook {
  private static final ElementName NAME =
    new ElementName("http://xmlns.oracle.com/ide/extension",
                    "new-menu-hook");

  private static final String ADD_TO_MENU_ELEMENT_KEY =
    "add-to-new-menu";

  private static HashStructureHook _hashStructureHook;
  /**
   * Shared by all callers and keyed by each item's #__extension-id value; lists are appended to
   * and never cleared.
   */
  private static final Map<String, List<GalleryElementReference>> _newMenuItems =
    new HashMap<String, List<GalleryElementReference>>();

  /**
   * Get new marked galleries item reference list.
   *
   * @param extensionId
   * @return List unmodifiable list of new menu customizable gallery items
   */
  public static List<GalleryElementReference> getGalleryItems(String extensionId) {
    initializeHook();
    // An extension with no flagged items, or a hook that is not registered, gives an empty list.
    if ( _newMenuItems.containsKey(extensionId) ) {
      return Collections.unmodifiableList(_newMenuItems.get(extensionId));
    }
    return Collections.emptyList();
  }

  private static void initializeHook() {
    // The hook field is assigned before the null check, so when the hook is missing it stays null
    // and the lookup is tried again on the next call.
    if ( _hashStructureHook == null ) {
      ExtensionRegistry extensionRegistry =
        ExtensionRegistry.getExtensionRegistry();
      _hashStructureHook = extensionRegistry.getHook(NAME);
      if ( _hashStructureHook == null ) {
        // The hook is not registered
        return;
      }
      _hashStructureHook.addHashStructureHookListener(new HashStructureHookListener() {

            public void elementVisited(HashStructureHookEvent e) {
              Logger.getLogger(NewMenuHook.class.getName()).log(Level.SEVERE,
                                                                "The new-menu-hook can only be used as a trigger hook, so this is unexpected!");
            }

            public void listenerAttached(HashStructureHookEvent e) {
              cacheItemsFromHook(e.getCombinedHashStructure());
            }
          });
    }
  }

  public static void cacheItemsFromHook(HashStructure hashStructure) {
    List<HashStructure> galleryItems = hashStructure.getAsList("gallery-item");
    // prevent NPE if there really are no gallery items defined
    if ( galleryItems == null ) {
      return;
    }
    for ( HashStructure itemHash : galleryItems ) {
      GalleryElementReference elementReference =
        GalleryElementReference.getInstance(itemHash);
      if ( elementReference.getBoolean(ADD_TO_MENU_ELEMENT_KEY,
                                       false) ) {
        // An item without this key is grouped under a null key, which HashMap accepts.
        String extId = itemHash.getString("#__extension-id");
        // The list for an extension is created on its first flagged item and reused for the rest.
        if ( !_newMenuItems.containsKey(extId) ) {
          _newMenuItems.put(extId, new ArrayList<GalleryElementReference>());
        }
        List<GalleryElementReference> list = _newMenuItems.get(extId);
        list.add(elementReference);
      }
    }
  }
}
