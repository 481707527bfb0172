package oracle.ide.gallery;

import java.util.Arrays;
import java.util.Objects;

import javax.ide.util.MetaResource;

import oracle.ide.ExtensionRegistry;
import oracle.ide.util.Assert;
import oracle.ide.wizard.Invokable;
import oracle.ide.wizard.Wizard;
import oracle.ideimpl.gallery.NbResourceHelper;

/**
 * Data object containing essential
 * attributes of an element in the <i>New Gallery</i>.
 */
public class ElementInfo {

  private String[] _path;
  private String _id;
  private Invokable _invokable;
  private String _invokableClassName;
  private ClassLoader _classLoader;
  private String[] _params;
  private String _name;
  private String _description;
  private String _descriptionURL;
  private String _iconFilePath;
  private MetaResource _iconMetaResource;
  private boolean _unsorted;
  private String[] _technologyKeys;
  @Deprecated
  private String _resClass;
  private String _ruleId;
  private boolean _canAddToMruMenu = true;

  @Deprecated
  public ElementInfo(String[] path, String wzClass, String[] params, String name, String
               description, String iconFile, boolean unsorted) {
    this(path, wzClass, (ClassLoader)null, name, description, iconFile, unsorted);
    setWizardParameters(params);
  }

  @Deprecated
  public ElementInfo(String[] path, Wizard wzClass, String[] params, String name,
                     String description, String iconFile, boolean unsorted) {
    this(path, (String)null, (ClassLoader)null, name, description, iconFile, unsorted);
    setInvokable(wzClass);
    setWizardParameters(params);
  }

  @Deprecated
  public ElementInfo(String categoryName, String folderName, String wzClass, String[] params, String name,
               String description, String iconFile, boolean unsorted) {
    this(makePath(categoryName, folderName), wzClass, (ClassLoader)null, name, description, iconFile, unsorted);
    setWizardParameters(params);
  }

  @Deprecated
  public ElementInfo(String categoryName, String folderName, Wizard wizard, String[] params, String name,
               String description, String iconFile, boolean unsorted) {
    this(makePath(categoryName, folderName), (String)null, (ClassLoader)null, name, description, iconFile, unsorted);
    setInvokable(wizard);
    setWizardParameters(params);
    
  }

  public ElementInfo(String[] path, String invokableClassName, ClassLoader classloader, String name,
                     String description, String iconFilePath, boolean unsorted) {
    pathMustHaveNoNullElements(path);
    setPath(path);
    setInvokableClass(invokableClassName);
    setInvokableClassLoader(classloader);
    setName(name);
    setDescription(description);
    setIconFile(iconFilePath);
    setUnsorted(unsorted);
  }

  public ElementInfo(String[] path, String invokableClassName, ClassLoader classloader, String name,
                     String description, MetaResource iconResource, boolean unsorted) {
    pathMustHaveNoNullElements(path);
    setPath(path);
    setInvokableClass(invokableClassName);
    setInvokableClassLoader(classloader);
    setName(name);
    setDescription(description);
    setIconMetaResource(iconResource);
    setUnsorted(unsorted);
  }

  public ElementInfo() {
  }

  /* ----------------- Public Methods ---------------*/
  /**
   * Get the path array that categorizes the gallery item (Element)
   * in the Gallery, e.g. its category and folder names.
   * 
   * @see #setPath(String, String)
   */
  public String[] getPath() {
    return _path;
  }

  public void setPath(String[] path) {
    _path = path;
  }



  public void setPath(String folderName) {
    _path = makePath(null, folderName);
  }

  public void setPath(String categoryName, String folderName) {
    _path = makePath(categoryName, folderName);
  }


  /**
   * Get the fully qualified name of the class that implements the
   * gallery item, that is, the Wizard class. 
   */

  @Deprecated
  public String getWizardClass() {
    return getInvokableClassName();
  }

  /**
   * Get the fully qualified name of the class that implements the
   * gallery item.
   * 
   * @see #setInvokableClass(String)
   */
  public String getInvokableClassName() {
    return _invokableClassName;
  }

  /**
   * Get the class loader of the wizard.
   */
  // internal only
  ClassLoader getInvokableClassLoader() {
    if (_classLoader == null) {
      if (_invokable != null) {
        return _invokable.getClass().getClassLoader();
      } else {
        Assert.println(_invokableClassName != null,
                       "The classloader should not be null; wizard=" + 
                       _invokableClassName);
        return ExtensionRegistry.getExtensionRegistry().getClassLoader("oracle.ide");
      }
    } else {
      return _classLoader;
    }
  }

  /**
   * Some wizards are in jars that are not part of the system class loader.
   * This method allows you to set the class loader of your wizard so you can
   * load it properly when the Gallery loads all the wizards.
   */
  @Deprecated
  public void setWizardClassLoader(ClassLoader loader) {
    setInvokableClassLoader(loader);
  }

  /**
   * Some wizards are in jars that are not part of the system class loader.
   * This method allows you to set the class loader of your wizard so you can
   * load it properly when the Gallery loads all the wizards.
   */
  public void setInvokableClassLoader(ClassLoader loader) {
    _classLoader = loader;
  }

  /**
   * Specify the fully qualified name of the class that implements the
   * gallery item, that is, the Wizard class. 
   */
  @Deprecated
  public void setWizardClass(String wizardClass) {
    setInvokableClass(wizardClass);
  }

  /**
   * Specify the fully qualified name of the class that implements the
   * gallery item, that is, the Wizard class. 
   */
  public void setInvokableClass(String invokableClassName) {
    _invokableClassName = invokableClassName;
  }

  /**
   * Get the wizard associated with this item, or null if none is associated.
   */
  @Deprecated
  public Wizard getWizard() {
    return getInvokable() instanceof Wizard ? (Wizard)getInvokable() : null;
  }

  /**
   * Sets the wizard associated with this item.
   */
  @Deprecated
  public void setWizard(Wizard wizard) {
    setInvokable(wizard);
  }

  /**
   * Get the Invokable associated with this item, or null if none is associated.
   */
  public Invokable getInvokable() {
    return _invokable;
  }

  /**
   * Sets the invokable associated with this item. 
   */
  public void setInvokable(Invokable invokable) {
    _invokable = invokable;
  }

  /**
   * Get the name of the Invokable.
   */
  public String getName() {
    return _name;
  }

  /**
   * Set the Gallery item name, or display name.
   */
  public void setName(String name) {
    _name = name;
  }

  /**
   * Get a text description of what the gallery item does.
   */
  public String getDescription() {
    if ((_description == null) && (_descriptionURL != null)) {
      _description = NbResourceHelper.loadResource(_descriptionURL);
    }
    return _description;
  }

  /**
   * Set a text description of what the gallery item does.
   *
   * @see #setDescriptionURL
   */

  public void setDescription(String descr) {
    _description = descr;
  }
  
  void setDescriptionURL(String descrURL) {
    _descriptionURL = descrURL;
  }

  /**
   * Get the file path to the icon.  
   * 
   * @return full path to the icon file
   */
  public String getIconFile() {
    return _iconFilePath;
  }

  /**
   * Specify the file path for the icon of the gallery item.
   */
  public void setIconFile(String iconFilePath) {
    _iconFilePath = iconFilePath;
  }
  
  /**
   * Get the icon as a MetaResource.
   */
  public MetaResource getIconMetaResource() {
    return _iconMetaResource;
  }
  
  /**
   * Set the icon as a MetaResource.
   */
  public void setIconMetaResource(MetaResource iconMetaResource) {
    _iconMetaResource = iconMetaResource;
  }

  /**
   * Return the parameters that get passed to the Wizard's create method. They
   * contain data that is needed to adapt the behavior of the Wizard class.
   */
  public String[] getWizardParameters() {
    return _params;
  }

  /**
   * Set the parameters that get passed to the Wizard's create method. They can
   * contain data that is needed to adapt the behavior of the Wizard class.
   */
  public void setWizardParameters(String[] params) {
    _params = params;
  }

  @Deprecated
  public boolean getUnsorted() {
    return isUnsorted();
  }
  
  public boolean isUnsorted() {
    return _unsorted;
  }

  public void setUnsorted(boolean unsorted) {
    _unsorted = unsorted;
  }

  /**
   * Return the technology keys.
   */
  public String[] getTechnologyKeys() {
    return _technologyKeys;
  }

  /**
   * Optional technology keys setting.
   * 
   * @see #getTechnologyKeys()
   */
  public void setTechnologyKeys(String[] technologyKeys) {
    _technologyKeys = technologyKeys;
  }
  
  /**
   * 
   * Set the ruleId, such as creator.rule.emptyproject
   * 
   * @param ruleId String
   */
  public void setRule(String ruleId) {
    _ruleId = ruleId;
  }
  
  /**
   * 
   * The ruleId, such as creator.rule.emptyproject 
   * 
   * @return String
   */
  public String getRule() {
    return _ruleId;
  }

  /**
   * Set the wizardId for the ElementInfo.
   * 
   * @see #getId()
   */
  @Deprecated
  public void setWizardId(String wizardId) {
    setId(wizardId);
  }

  /**
   * Set the id for the ElementInfo.
   * 
   * @see #getId()
   */
  public void setId(String wizardId) {
    _id = wizardId;
  }

  /**
   * Returns the id of the Wizard associated with this item.
   * 
   * @see #setId(String)
   */
  public String getId() {
    return _id;
  }
  
  final public void setCanAddToMruMenu(boolean canAddToMruMenu) {
    _canAddToMruMenu = canAddToMruMenu;
  }
  
  // Return true if this ElementInfo can be added to the MRU "New" menu 
  private boolean canAddToNewMenu() { 
    
    if (!_canAddToMruMenu) {
      return false;
    }

    for (String category : getPath()) {
      if ("Applications".equals(category) || 
          "Projects".equals(category)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * getResClass()
   */
  @Deprecated
  public String getResClass() {
    return _resClass;
  }
  
  /**
   * setResClass()
   */
  @Deprecated
  public void setResClass(String resClass) {
    _resClass = resClass;
  }
  
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    
    if (!(object instanceof ElementInfo)) {
      return false;
    }
    
    ElementInfo other = (ElementInfo)object;
    
    if (!Arrays.equals(_path, other._path)) return false;
    if (_canAddToMruMenu != other._canAddToMruMenu) return false;
    if (_id == null? other._id != null: !_id.equals(other._id)) return false;
    if (_invokableClassName == null? other._invokableClassName != null: !_invokableClassName.equals(other._invokableClassName)) return false;
    if (_classLoader == null? other._classLoader != null: !_classLoader.equals(other._classLoader)) return false;
    if (!Arrays.equals(_params, other._params)) return false;
    if (_name == null? other._name != null: !_name.equals(other._name)) return false;
    if (_description == null? other._description != null: !_description.equals(other._description)) return false;
    if (_descriptionURL == null? other._descriptionURL != null: !_descriptionURL.equals(other._descriptionURL)) return false;
    if (_iconFilePath == null? other._iconFilePath != null: !_iconFilePath.equals(other._iconFilePath)) return false;
    if (_iconMetaResource == null? other._iconMetaResource != null: !_iconMetaResource.equals(other._iconMetaResource)) return false;
    if (_unsorted != other._unsorted) return false;
    if (!Arrays.equals(_technologyKeys, other._technologyKeys)) return false;
    if (_ruleId == null? other._ruleId != null: !_ruleId.equals(other._ruleId)) return false;
    
    return true;
  }
  
  public int hashCode() {
    return Objects.hash(_id, _invokableClassName, _name);
  }
  
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("path=").append(Arrays.toString(_path));
    b.append("; name=").append(_name);
    b.append("; id=").append(_id);
    b.append("; description=").append(_description);
    b.append("; invokable=").append(_invokable);
    b.append("; class=").append(_invokableClassName);
    b.append("; class loader=").append(_classLoader);
    b.append("; params=").append(Arrays.toString(_params));
    b.append("; unsorted=").append(_unsorted);
    b.append("; icon file=").append(_iconFilePath);
    b.append("; icon resource=").append(_iconMetaResource);
    b.append("; resource key=").append(_resClass);
    b.append("; technologies=").append(Arrays.toString(_technologyKeys));
    return b.toString();
  }

  /**
   * Create a GalleryElement using the information contained in the ElementInfo.
   */
  public GalleryElement createElement() {
    GalleryElement ele = new GalleryElement(getInvokable());
    ele.setInvokableClassLoader(getInvokableClassLoader());
    ele.setInvokableClass(getInvokableClassName());
    ele.setName(getName());
    ele.setId(getId());
    ele.setDescription(getDescription());
    ele.setIconFile(getIconFile());
    ele.setIconMetaResource(getIconMetaResource());
    ele.setUnsorted(isUnsorted());
    ele.setWizardParameters(getWizardParameters());
    ele.setTechnologyKeys(getTechnologyKeys());
    ele.setRule(getRule());
    ele.setAddToNewMenu(canAddToNewMenu());
    return ele;
  }
  
  static String[] makePath(String categoryName, String folderName) {
    if (folderName == null) {
      throw new NullPointerException("folderName must not be null.");
    }
    return categoryName == null?
             new String[] {folderName}: new String[] {categoryName, folderName};
  }

  private void pathMustHaveNoNullElements(Object[] path) {
    // Path must be non-null
    if (path == null) {
      throw new NullPointerException("path is null");
    }
    
    for (int i = 0; i < path.length; i++) {
      // Path elements must not be null; empty elements are allowed.
      if (path[i] == null) {
        throw new NullPointerException("path element " + i + " is null");
      }
    }
  }
}
