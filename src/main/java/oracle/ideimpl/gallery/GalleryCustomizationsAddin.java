package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.Addin;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.FolderInfo;
import oracle.ide.gallery.GalleryFilter;
import oracle.ide.gallery.GalleryHandler;

/**
 * This Addin subclasses the gallery filter (GalleryFilter) in order to
 * determine when an item in the gallery should be hidden in an active role.
 * The active role must list items, which to be hidden, under the &lt;gallery-customizations&gt; extension.
 */
final class GalleryCustomizationsAddin implements Addin
{
  private final static Logger LOGGER = Logger.getLogger(GalleryCustomizationsAddin.class.getName());

  /**
   * Registers the CustomizationFilter
   */
  public void initialize()
  {
    GalleryHandler.get().addGalleryFilter(new CustomizationFilter());
  }

  /**
   * CustomizationFilter extends GalleryFilter and checks if the active role
   * contains flags for removing gallery items.
   */
  private class CustomizationFilter extends GalleryFilter
  {
    final Map<String, List<GalleryElementReference>> _galleryItems = new HashMap<String, List<GalleryElementReference>>();
    final Set<String> _folders = new HashSet<String>();

    /**
     * Create a new CustomizationFilter and cache the hidden items and folders
     * listed in the .role file, so that filtering at runtime is fast.
     */
    public CustomizationFilter()
    {
      GalleryCustomizationsHook customizationsHook = GalleryCustomizationsHook.get();
      // Cache hidden items...
      for (GalleryElementReference ref : customizationsHook.getHiddenItems())
      {
        if (!_galleryItems.containsKey(ref.getName()))
        {
          _galleryItems.put(ref.getName(),
                            new ArrayList<GalleryElementReference>());
        }
        List<GalleryElementReference> list = _galleryItems.get(ref.getName());
        list.add(ref);
      }

      // Cache hidden folders...
      _folders.addAll(customizationsHook.getHiddenFolderNames());
    }

    /**
     * Returns false if ElementInfo is to be hidden due to an entry that exists
     * in the active role's .role file.
     *
     * @param info gallery element to be tested
     * @return false if ElementInfo is to be hidden; true otherwise.
     */
    @Override
    public boolean accept(ElementInfo info)
    {
      String className = info.getInvokableClassName();
      if (_galleryItems.containsKey(className))
      {
        List<GalleryElementReference> list = _galleryItems.get(className);
        for (GalleryElementReference ref : list)
        {
          String refId = ref.getId();
          if (info.getId() == null ? refId == null : info.getId().equals(refId))
          {
            info(info);
            return false;
          }
        }
      }

      // need to test for hidden folders because they may not
      // necessarily be unpacked and/or registered as far as the
      // gallery knows - so if there is a hidden folder entry
      // we need to reject eveything that is under that folder.
      for (String s : info.getPath())
      {
        if (_folders.contains(s))
        {
          info(info);
          return false;
        }
      }
      return true;
    }

    /**
     * Returns false if the folder is to be hidden due to an entry that exists
     * in the active role's .role file.
     *
     * @param folderInfo gallery folder to be tested
     * @return false if the folder is to be hidden; true otherwise.
     */
    @Override
    public boolean accept(FolderInfo folderInfo)
    {
      // check if folder name or its category has been registered as hidden in role file.
      if (_folders.contains(folderInfo.getCategory())
          || _folders.contains(folderInfo.getName()))
      {
        LOGGER.log(Level.INFO,
                   folderInfo.getName() +
                   " gallery folder has been hidden in the active role.");
        return false;
      }
      return true;
    }

    private void info(ElementInfo info)
    {
      LOGGER.log(Level.INFO,
                 info.getName() + " gallery item" +
                 " (name=" + info.getInvokableClassName() +
                 ", id=" + info.getId() + ")" +
                 " has been hidden in the active role.");
    }
  }
}
