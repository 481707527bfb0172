package oracle.ide.gallery;

import java.util.Map;
import java.util.Properties;

import javax.ide.util.MetaClass;
import javax.swing.tree.TreePath;

import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.model.Attributes;
import oracle.ide.model.Dirtyable;
import oracle.ide.model.ElementAttributes;
import oracle.ide.resource.GalleryArb;
import oracle.javatools.marshal.TransientMarker;
import oracle.javatools.util.ModelUtil;

/**
 * Represents the root <code>GalleryFolder</code>, which holds the
 * <code>GalleryFolder</code> objects that in turn hold 0 to many <code>ElementInfo</code> objects.
 */
public final class RootGalleryFolder extends GalleryFolder implements Dirtyable {
  private int _mainDividerLocation;
  private TreePath _selectedCategoryPath;
  private String _lastSelItem;
  private boolean _showDescriptions;
  private boolean _dirty;

  private Map<String, MetaClass> _generatorMap;

  /**
   * The shared <code>ElementAttributes</code> instance returned by {@link #getAttributes()}.
   */
  private static final ElementAttributes _attributes = new ElementAttributes(ElementAttributes.OPEN_AS_TEXT);

  /**
   * This is the key in the DTCache where we store whether or not to show the description panel.
   */
  private static final String SHOW_ALL_DESCRIPTIONS_KEY = RootGalleryFolder.class.getName() + ".SHOW_ALL_DESCRIPTIONS";



  /**
   * Creates the root folder with its localized name.
   */
  public RootGalleryFolder() {
    super(GalleryArb.getString(12));
  }

  /**
   * @return always -1.
   * @see #setLastSelItem
   * @deprecated replaced by {@link #getLastSelectedItem() }
   **/
  @Deprecated
  public int getLastSelItem() {
    return -1;
  }

  /**
   * Does nothing.
   * <p>
   * @param newItem  ignored.
   * @see #getLastSelItem()
   * @deprecated replaced by {@link #setLastSelectedItem(java.lang.String) }
   **/
  @Deprecated
  public void setLastSelItem(int newItem) {
  }

  /**
   * Returns the selected entry in the overall gallery, or null if no item is selected.
   * @return the last selected item; null if it was set to null via setLastSelectedItem() or
   *         was never set.
   * @see #setLastSelectedItem
   */
  public String getLastSelectedItem() {
    return _lastSelItem;
  }

  /**
   * Sets the selected entry for the overall <code>Gallery</code>.
   * <p>
   * @param newItem  the new last selected item.
   * @see #getLastSelectedItem()
   */
  public void setLastSelectedItem(String newItem) {
    if (ModelUtil.areDifferent(_lastSelItem, newItem)) {
      _lastSelItem = newItem;
    }
  }

  /**
   * @return an empty <code>Properties</code> instance.
   * @deprecated Use {@link #getGeneratorMap() } instead.
   */
  @Deprecated
  public Properties getGenerators() {
    return new Properties();
  }

  /**
   * Does nothing.
   * @param prop ignored.
   * @deprecated Use {@link #setGeneratorMap(java.util.Map) } instead.
   */
  @Deprecated
  public void setGenerators(Properties prop) {
  }

  /**
   *
   * Getter for attribute gallery generators. Simple key/value pairs, with the key
   * being the generator id and the value being the MetaClass.
   * @return The generators mapping.
   */
  public Map<String, MetaClass> getGeneratorMap() {
    return _generatorMap;
  }

  /**
   * @param generatorMap A mapping of generator ids to MetaClass instances.
   */
  public void setGeneratorMap(Map<String, MetaClass> generatorMap) {
    _generatorMap = generatorMap;
  }
  
  /**
   * gets the previously selected category.
   *
   * @deprecated
   * @return Always returns -1.
   */
  @Deprecated
  public int getLastSelCategory() throws TransientMarker {
    return -1;
  }

  /**
   * Does nothing.
   *
   * @deprecated
   * @param newCategory ignored
   */
  @Deprecated
  public void setLastSelCategory(int newCategory) {
  }

  /**
   * @return the shared ElementAttributes instance.
   */
  @Override
  public Attributes getAttributes() {
    return _attributes;
  }

  /**
   * @return whether or not the RootGalleryFolder is dirty.
   * @see Dirtyable
   */
  public boolean isDirty() {
    return _dirty;
  }

  /**
   * @see Dirtyable
   */
  public void markDirty(final boolean dirty) {
    _dirty = dirty;
  }

  /**
   * @return the selected category paths for <code>Gallery</code>
   */
  protected TreePath getSelectedCategoryPath() {
    return _selectedCategoryPath;
  }

  /**
   * @param path the selected category paths for <code>Gallery</code>
   */
  protected void setSelectedCategoryPath(TreePath path) {
    if (ModelUtil.areDifferent(path, _selectedCategoryPath)) {
      _selectedCategoryPath = path;
    }
  }

  protected int getMainDividerLocation() {
    return _mainDividerLocation;
  }

  protected void setMainDividerLocation(int mainDividerLocation) {
    _mainDividerLocation = mainDividerLocation;
  }

  protected void setShowDescriptions(boolean showDescriptions) {
    if (_showDescriptions != showDescriptions) {
      _showDescriptions = showDescriptions;
      DTCache dtCache = Ide.getDTCache();
      dtCache.putBoolean(SHOW_ALL_DESCRIPTIONS_KEY, _showDescriptions);
    }
  }

  protected boolean isShowDescriptions() {
    final DTCache dtCache = Ide.getDTCache();
    _showDescriptions = dtCache.getBoolean(SHOW_ALL_DESCRIPTIONS_KEY, false);
    return _showDescriptions;
  }

  /**
   * Get the <code>GalleryFolder</code> instance that corresponds to the <code>path</code> provided.
   * @param path An array of strings with the first string in the array being the root folder and
   *  each subsequent string a child folder in a path to the desired folder.
   * @return The folder at the specified path or null if no such folder exists.
   */
  GalleryFolder getFolder(String[] path) {
    GalleryFolder f = this;

    for (int i = 0; i < path.length; i++) {
      f = f.getFolder(path[i]);
      if (f == null) {
        return null;
      }
    }

    return f;
  }

  /**
   * Add child <code>GalleryFolder</code> instances to the root <code>GalleryFolder</code> as defined by the
   * <code>path</code>. This method differs from the <code>oracle.ide.gallery.GalleryFolder.createFolder</code> method
   * in that it allows a hierarchy of folders to be defined by a <code>String[]</code>, whereas the
   * <code>oracle.ide.gallery.GalleryFolder.createFolder(String)</code> method only allows a single level to be
   * created. An already existing folder for the last path segment is returned if the path has a single segment
   * or the folder is a child of the folder for the first segment.
   * @param path An array of String objects that describe a desired folder hierarchy contained below the root
   *   <code>GalleryFolder</code>.
   * @return the requested <code>GalleryFolder</code>, or null if a segment could not be created.
   */
  GalleryFolder createFolder(String[] path) {
    GalleryFolder f = this;
    GalleryFolder owner = f.findFolder(path[path.length - 1]);
    if (owner != null) {
      if (path.length < 2) {
        return owner;
      }
      GalleryFolder parent = f.findFolder(path[0]);
      if (parent != null && parent.containsChild(owner)) {
        return owner;
      }
    }
    for (int i = 0; i < path.length; i++) {
      f = f.createFolder(path[i]);
      if (f == null) {
        return null;
      }
    }

    return f;
  }

  private GalleryProviderHandler _deferredProviderHandler;

  /**
   * Sets a <code>GalleryProviderHandler</code> instance that aids in facilitating runtime registration of
   * gallery elements.
   */
  void setDeferredProviderHandler(GalleryProviderHandler lazyGalleryProvider) {
    _deferredProviderHandler = lazyGalleryProvider;
  }

  /**
   * If a <code>GalleryProviderHandler</code> is set then the deferred
   * gallery elements for all folders will be registered.
   */
  boolean registerAllDeferredItems() {
    if (_deferredProviderHandler != null) {
      return _deferredProviderHandler.registerAllDeferredItems();
    } else {
      return false;
    }
  }

  /**
   * If a <code>GalleryProviderHandler</code> is set then the deferred items
   * for the provided folder name will be registered.
   */
  boolean registerDeferredItems(String folder) {
    if (_deferredProviderHandler != null) {
      return _deferredProviderHandler.registerDeferredItemsForFolder(folder);
    }
    return false;
  }

  /**
   * Determines whether the folder was served by a registered <code>GalleryProvider</code>.
   * @param folderName The fully qualified folder path.
   * @return <code>True</code> if a shared gallery provider registered a gallery object that resided in the folder.
   * @see #registerDeferredItems
   */
  boolean isFolderPopulatedLazily(String folderName) {
    return _deferredProviderHandler.isPopulatedByGalleryProvider(folderName);
  }
}
