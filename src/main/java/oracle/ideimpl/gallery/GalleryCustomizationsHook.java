package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import oracle.javatools.data.HashStructureAdapter;

/**
 * This hook is responsible for reading the the gallery-customizations section
 * in an active roles .role file while it is being inflated.
 */
final class GalleryCustomizationsHook extends HashStructureHook
{
  private boolean initialized = false;
  private List<GalleryElementReference> _items;
  private List<FolderReference> _folders;

  private final static String GALLERY_ITEM_ELEMENT_KEY = "gallery-item";
  private final static String FOLDER_ELEMENT_KEY = "gallery-folder";
  private final static String FOLDER_NAME_KEY = "name";
  private final static String HIDDEN_ELEMENT_KEY = "hidden";

  // This is the hook namespace for the <gallery-customizations> section
  public final static ElementName NAME =
    new ElementName("http://xmlns.oracle.com/ide/customization",
                    "gallery-customizations");

  private final static Logger LOGGER =
    Logger.getLogger(GalleryCustomizationsHook.class.getName());


  /**
   * Only processes the element when it is read in a customization context.
   */
  @Override
  public void start(ElementStartContext context)
  {
    if (ExtensionRegistry.isCustomizationContext(context))
    {
      super.start(context);
    }
  }

  /**
   * Only processes the element when it is read in a customization context.
   */
  @Override
  public void end(ElementEndContext context)
  {
    if (ExtensionRegistry.isCustomizationContext(context))
    {
      super.end(context);
    }
  }

  /**
   * This method is called by the gallery filter to grab the singleton instance
   *
   * @return GalleryCustomizationsHook
   */
  static GalleryCustomizationsHook get()
  {
    return ExtensionRegistry.getExtensionRegistry().getHook(NAME);
  }

  private void initialize()
  {
    // this method will be called in the very first try to get customized
    // gallery items.
    if (!initialized)
    {
      initialized = true;
      this.addHashStructureHookListener(
          new HashStructureHookListener()
          {
            public void elementVisited(HashStructureHookEvent e)
            {
              LOGGER.log(Level.SEVERE,
                         "The gallery-customizations hook can be used once in the role file.");
            }

            /*
             * Populates gallery items and folders from the hook.
             */
            public void listenerAttached(HashStructureHookEvent e)
            {
              HashStructure hash = e.getCombinedHashStructure();
              populateGalleryItems(hash);
              populateFolders(hash);
            }
          }
        );
    }
  }

  private void populateGalleryItems(HashStructure hash)
  {
    List<HashStructure> galleryItems = hash.getAsList(GALLERY_ITEM_ELEMENT_KEY);
    if (galleryItems == null)
    {
      _items = Collections.emptyList();
      return;
    }
    _items = new ArrayList<GalleryElementReference>(galleryItems.size());
    for (HashStructure itemHash : galleryItems)
    {
      GalleryElementReference elementReference =
        GalleryElementReference.getInstance(itemHash);
      if (elementReference.getName() == null)
      {
        LOGGER.log(Level.SEVERE,
                   "gallery-item is not defined correctly in role file. Missing attribute: item-name.");
        continue;
      }
      _items.add(elementReference);
    }
  }

  private void populateFolders(HashStructure hash)
  {
    List<HashStructure> folders = hash.getAsList(FOLDER_ELEMENT_KEY);
    if (folders == null)
    {
      _folders = Collections.emptyList();
      return;
    }
    _folders = new ArrayList<FolderReference>(folders.size());
    for (HashStructure itemHash : folders)
    {
      FolderReference folderRef = FolderReference.getInstance(itemHash);
      if (folderRef.getName() == null)
      {
        LOGGER.log(Level.SEVERE,
                   "Gallery folder is not defined correctly in role file. Missing attribute: name.");
        continue;
      }
      _folders.add(folderRef);
    }
  }

  /**
   * Return a Set of GalleryElementReference objects that are holding the data
   * from the active role's .role file under the <gallery-customizations> tag entry.
   *
   * @return Set
   */
  final Set<GalleryElementReference> getHiddenItems()
  {
    if (!initialized)
    {
      initialize();
    }
    Set<GalleryElementReference> items = new HashSet<GalleryElementReference>(_items.size());
    for (GalleryElementReference ref : _items)
    {
      if (ref.getBoolean(HIDDEN_ELEMENT_KEY, false))
      {
        items.add(ref);
      }
    }
    return items;
  }


  final Set<String> getHiddenFolderNames()
  {
    if (!initialized)
    {
      initialize();
    }
    Set<String> folderNames = new HashSet<String>(_folders.size());
    for (FolderReference f : _folders)
    {
      if (f.isHidden())
      {
        folderNames.add(f.getName());
      }
    }
    return folderNames;
  }

  /**
   * The delegate class of a <gallery-folder> entry in the role file.
   */
  private static final class FolderReference extends HashStructureAdapter
  {
    private FolderReference(HashStructure hashStructure)
    {
      super(hashStructure);
    }

    static FolderReference getInstance(final HashStructure hashStructure)
    {
      return new FolderReference(hashStructure);
    }
    
    String getName()
    {
      return _hash.getString(FOLDER_NAME_KEY);
    }
    
    boolean isHidden()
    {
      if (_hash.containsKey(HIDDEN_ELEMENT_KEY))
      {
        HashStructure hashStructure = _hash.getHashStructure(HIDDEN_ELEMENT_KEY);
        return hashStructure.getBoolean("#text", false);
      }
      return false;
    }
  }
}
