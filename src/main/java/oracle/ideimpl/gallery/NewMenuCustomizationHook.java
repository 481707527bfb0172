/*
 * Collects gallery items flagged add-to-new-menu from the new-menu-customizations element, acting
 * only when the extension registry reports a customization context. The first call to
 * getGalleryItems attaches a listener whose listenerAttached callback reads the combined structure
 * and fills the cached list, which later calls return as a read-only view.
 */
package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.javatools.data.HashStructure;

/**
 * Searches for new menu customizations and caches them
 */
public final class NewMenuCustomizationHook extends HashStructureHook{

  /**
   * Set before the listener is added, so repeated calls never attach a second listener.
   */
  private boolean initialized = false;

  private List<GalleryElementReference> _galleryItems;

  public static final ElementName NAME =
    new ElementName("http://xmlns.oracle.com/ide/customization",
                    "new-menu-customizations");

  @Override
  public void start(ElementStartContext context) {
    // Outside a customization context the element is ignored, so the superclass never records it.
    if ( ExtensionRegistry.isCustomizationContext(context) ) {
      super.start(context);
    }
  }

  @Override
  public void end(ElementEndContext context) {
    if ( ExtensionRegistry.isCustomizationContext(context) ) {
      super.end(context);
    }
  }

  /**
   * Get new menu customizations galleries item reference list.
   *
   * @return List of unmodifiable customizable gallery items
   */
  public List<GalleryElementReference> getGalleryItems() {
    if ( ! initialized ) {
      initialize();
    }
    return Collections.unmodifiableList(_galleryItems);
  }

  /**
   * Fetches the instance registered under NAME, which must be of this class.
   */
  public static NewMenuCustomizationHook get() {
    return ExtensionRegistry.getExtensionRegistry().getHook(NAME);
  }

  private void initialize() {
    if ( ! initialized ) {
      initialized = true;
      addHashStructureHookListener(new HashStructureHookListener() {

            // A visit after the listener is attached is only logged; the cached list is not
            // changed.
            public void elementVisited(HashStructureHookEvent e) {
              Logger.getLogger(NewMenuCustomizationHook.class.getName()).log(
                  Level.SEVERE,
                  "The new-menu-customizations-hook can be used once in the role file.");
            }

            public void listenerAttached(HashStructureHookEvent e) {
              HashStructure hash = e.getCombinedHashStructure();
              List<HashStructure> galleryItems =
                hash.getAsList("gallery-item");

              // prevent NPE if there really are no gallery items defined
              if ( galleryItems == null ) {
                // An empty list rather than null keeps the later unmodifiableList wrapping
                // working.
                _galleryItems = Collections.emptyList();
                return;
              }
              _galleryItems = new ArrayList<GalleryElementReference>(galleryItems.size());
              for ( HashStructure itemHash : galleryItems ) {
                GalleryElementReference elementReference =
                  GalleryElementReference.getInstance(itemHash);
                // Items without the add-to-new-menu flag default to false and are left out.
                if ( elementReference.getBoolean( "add-to-new-menu",false)) {
                  _galleryItems.add(elementReference);
                }
              }
            }
          });

    }
  }
}
