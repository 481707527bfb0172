package oracle.ide.gallery;

import java.net.URL;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaResource;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.model.Element;
import oracle.ide.wizard.Invokable;

/**
 * An item of the <i>New Gallery</i>: the label, description and icon shown
 * for it, and the invokable (usually a wizard) that creates what it offers.
 * @see ElementInfo#createElement()
 */
public class GalleryElement implements Element, Comparable {
    /** Orders elements by their labels alone, ignoring the unsorted flag. */
    public static final Comparator<GalleryElement> LABEL_ONLY_COMPARATOR =
        (a, b) -> GalleryFolder.compareImpl(a.getShortLabel(), b.getShortLabel());

    private static final String[] NO_KEYS = new String[0];

    private Invokable _invokable;
    private String _invokableClass;
    private ClassLoader _classLoader;
    private String _name;
    private String _id;
    private String _description;
    private String _iconFile;
    private MetaResource _iconMetaResource;
    private Icon _icon;
    private boolean _unsorted;
    private String[] _params;
    private String[] _technologyKeys;
    private String _ruleId;
    private boolean _addToNewMenu;

    public GalleryElement(Invokable invokable) {
        _invokable = invokable;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    @Override
    public String getShortLabel() {
        return _name;
    }

    @Override
    public boolean mayHaveChildren() {
        return false;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    /** @return the fully qualified name of the invokable's class. */
    public String getInvokableClass() {
        return _invokableClass;
    }

    public void setInvokableClass(String invokableClass) {
        _invokableClass = invokableClass;
    }

    @Deprecated
    public String getWizardClass() {
        return getInvokableClass();
    }

    public void setInvokableClassLoader(ClassLoader loader) {
        _classLoader = loader;
    }

    /**
     * @return the invokable given to this element, else one created from the
     * invokable class name through the item's class loader; null when it
     * can't be created.
     */
    public Invokable getInvokable() {
        if (_invokable == null && _invokableClass != null) {
            try {
                _invokable = (Invokable)Class.forName(_invokableClass, true, loader())
                                             .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                Logger.getLogger(GalleryElement.class.getName()).log(Level.WARNING,
                    "Gallery item " + _name + ": cannot create " + _invokableClass, e);
            }
        }
        return _invokable;
    }

    private ClassLoader loader() {
        return _classLoader != null ? _classLoader : getClass().getClassLoader();
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public String getIconFile() {
        return _iconFile;
    }

    public void setIconFile(String iconFile) {
        _iconFile = iconFile;
        _icon = null;
    }

    public MetaResource getIconMetaResource() {
        return _iconMetaResource;
    }

    public void setIconMetaResource(MetaResource iconMetaResource) {
        _iconMetaResource = iconMetaResource;
        _icon = null;
    }

    /**
     * @return the icon from the icon path (a class-path resource where it
     * starts with '/', else a URL) or from the icon resource; null if none.
     */
    @Override
    public Icon getIcon() {
        if (_icon == null) {
            URL url = null;
            try {
                if (_iconFile != null) {
                    url = _iconFile.startsWith("/") ? loader().getResource(_iconFile.substring(1)) : new URL(_iconFile);
                } else if (_iconMetaResource != null) {
                    url = _iconMetaResource.getURL();
                }
            } catch (java.net.MalformedURLException e) {
                Logger.getLogger(GalleryElement.class.getName()).log(Level.WARNING, "Icon path is not valid: " + _iconFile);
            }
            _icon = url != null ? new ImageIcon(url) : null;
        }
        return _icon;
    }

    public boolean isUnsorted() {
        return _unsorted;
    }

    public void setUnsorted(boolean unsorted) {
        _unsorted = unsorted;
    }

    public String[] getWizardParameters() {
        return _params;
    }

    public void setWizardParameters(String[] params) {
        _params = params;
    }

    /** @return the technology keys; never null. */
    public String[] getTechnologyKeys() {
        return _technologyKeys != null ? _technologyKeys : NO_KEYS;
    }

    public void setTechnologyKeys(String[] technologyKeys) {
        _technologyKeys = technologyKeys;
    }

    public String getRule() {
        return _ruleId;
    }

    public void setRule(String ruleId) {
        _ruleId = ruleId;
    }

    /** @return whether the item may be added to a project's New menu. */
    public boolean isAddToNewMenu() {
        return _addToNewMenu;
    }

    public void setAddToNewMenu(boolean addToNewMenu) {
        _addToNewMenu = addToNewMenu;
    }

    /**
     * @return false for a null context; where the item has a rule, the rule's
     * answer in that context; else true.
     */
    public boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return _ruleId == null || RuleEngine.getInstance().evaluateRule(_ruleId, context);
    }

    // Comparable
    // Folders are always before elements; unsorted elements come first in
    // their given order, then the others by label.
    @Override
    public int compareTo(Object o) {
        if (o instanceof GalleryFolder) {
            return 1;
        } else if (o instanceof GalleryElement) {
            GalleryElement e = (GalleryElement)o;
            if (isUnsorted() != e.isUnsorted()) {
                return isUnsorted() ? -1 : 1;
            }
            if (isUnsorted()) {
                return 0;
            }
            return GalleryFolder.compareImpl(getShortLabel(), e.getShortLabel());
        }
        return GalleryFolder.compareImpl(getShortLabel(), String.valueOf(o));
    }

    @Override
    public String toString() {
        return getShortLabel();
    }
}
