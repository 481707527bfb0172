package oracle.ide.gallery;

import java.io.PrintStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.Attributes;
import oracle.ide.model.DefaultAttributes;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;

/**
 * Folder is used to organize elements inside the
 * Gallery in a hierarchy. Every folder has a name,
 * which is used to identify it when inserting elements.
 * <p/>
 * NB! Clients should use the protected and public methods of this class.
 * Those methods operating with children listed directly in the folder
 * should not be relied upon. Some of them are deprecated.
 * @see GalleryElement.
 */
public class GalleryFolder implements Folder, Comparable {
    protected static final Collator COLLATOR = Collator.getInstance();

    /**
     * Label, if known, for this Folder
     */
    private String _label;

    /**
     * Name of the folder.
     */
    private String _name;

    /**
     * List is a container which stores child Folder(s)
     * and Element(s) for this Folder.
     */
    private List _children;

    /**
     * If true the children of this folder will be displayed unsorted in the Gallery JTree.
     */
    private boolean _unsorted;

    /**
     * Remember whether the first tree node representing this folder is expanded or not.
     */
    private boolean _expanded;

    /**
     * Constructor.
     */
    public GalleryFolder() {
        _children = new ArrayList(10);
    }

    /**
     * Constructor.
     * @param name - the name of the folder.
     */
    public GalleryFolder(String name) {
        this();
        _name = name;
    }

    /**
     * Sets the label of the folder. Only the first non-null label
     * is kept; later calls are ignored.
     * 
     * @param translatedLabel Localized, translated label from xml
     */
    public void setLabel( String translatedLabel ) {
        if ( _label == null && translatedLabel != null) {
            _label = translatedLabel;
        }
    }
    
    public String getLabel() {
        return _label;
    }
    
    public GalleryFolder getFolder( String folderName ) {
        return findFolder( folderName, false );
    }
    
    public GalleryFolder createFolder( String folderName ) {
        GalleryFolder f = getFolder(folderName);
        if ( f == null ) {
            f = new GalleryFolder( folderName );
            add(f);
        }
        return f;
    }
    
    /**
     * A folder may always have children.
     * @return true always.
     */
    @Override
    public boolean mayHaveChildren() {
        return true;
    }

    /**
     * Returns iterator over the child Elements of this Folder.
     * @return iterator.
     */
    public Iterator getChildren() {
        return getList().iterator();
    }

    /**
     * Returns the free-format name-value-type attributes associated
     * with this Folder.
     * @return attributes.
     */
    public Attributes getAttributes() {
        return DefaultAttributes.EMPTY_ATTRIBUTES;
    }

    /**
     * Never addable.
     * @return false always.
     */
    public boolean canAdd(Element element) {
        return false;
    }

    /**
     * Adds the specified element as a child to this element.
     * @param element
     * @return true if the element could be added to this folder
     * or false otherwise.
     */
    public boolean add(Element element) {
        return getChildrenDirectly().add(element);
    }

    /**
     * Never removable.
     * @return false always.
     */
    public boolean canRemove(Element child) {
        return false;
    }

    public boolean remove(Element child) {
        return getChildrenDirectly().remove(child);
    }

    public void removeAll() {
        getChildrenDirectly().clear();
    }
 
    public boolean containsChild(Element child) {
        return getChildrenDirectly().contains(child);
    }
    
    public int size() {
        return getChildrenDirectly().size();
    }

    /**
     * Returns short label of the folder element.
     * @return the label.
     */
    @Override
    public String getShortLabel() {
        return getLabel() != null ? getLabel() : getName();
    }

    /**
     * Returns long label of the folder element.
     * @return the label.
     */
    public String getLongLabel() {
        return getShortLabel();
    }

    /**
     * Returns the tool tip text for the folder element.
     * @return the tool tip text.
     */
    public String getToolTipText() {
        return _name;
    }

    /**
     * Returns the icon for the gallery item.
     * @return the icon.
     */
    public Icon getIcon() {
        return null;
    }

    /**
     * Returns the string representation of the folder element.
     * @return the string.
     */
    @Override
    public String toString() {
        return getLongLabel();
    }

    public Object getData() {
        return this;
    }

    
    // Comparable
    // Folders are always before elements.
    @Override
    public int compareTo(Object o) {
        if (o instanceof GalleryElement) {
            return -1;
        } else if (o instanceof GalleryFolder) {
            GalleryFolder f = (GalleryFolder)o;
            // If one folder set to be unsorted and other is not,
            // folder set to be unsorted goes first.
            if (getUnsorted() != f.getUnsorted()) {
                return ((getUnsorted())?-1:1);
            }
            
            // Both sorted or both unsorted
            if (getUnsorted() && f.getUnsorted()) {
                // Both set to be unsorted
                return 0;
            }
            return compareImpl(getShortLabel(), f.getShortLabel());
        }
        return compareImpl(getShortLabel(), o.toString());
    }

    static int compareImpl(String strForThis, String strForOther) {
        if ( strForThis == null ) {
            return (strForOther == null) ? 0 : -1;
        } else if ( strForOther == null ) {
            return 1;
        } else {
            return COLLATOR.compare(strForThis, strForOther);
        }
    }

    
    @Deprecated
    public int getSize() {
        return size();
    }
    
    @Deprecated
    public Object getElementAt(int index) {
        return getChildrenDirectly().get(index);
    }
    
    public List getList() {
        return Collections.unmodifiableList(getChildrenDirectly());
    }

    public void setList(List list) {
        List children = getChildrenDirectly();
        children.clear();
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object next = iter.next();
                if (next instanceof Element) {
                    add((Element)next);
                }
            }
        }
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }
    
    public boolean getUnsorted() {
        return _unsorted;
    }

    public void setUnsorted(boolean unsorted) {
        _unsorted = unsorted;
    }

   /**
     * Returns the value of the flag to show if this element's
     * node in the gallery tree is expanded or not.
     * @return value of the flag.
     */
    protected boolean isExpanded() {
        return _expanded;
    }

    /**
     * Sets the value of the flag to show if this element's
     * node in the gallery tree is expanded or not.
     * @param expanded - value of the flag.
     */
    protected void setExpanded(boolean expanded) {
        _expanded = expanded;
    }

    protected List getChildrenDirectly() {
        return _children;
    }

    protected void setChildrenDirectly(List children) {
        _children = children;
    }

    protected GalleryElement[] getElementChildren() {
        Collection elements = getChildrenByClass(GalleryElement.class);
        return (GalleryElement[])
               elements.toArray(new GalleryElement[elements.size()]);
    }

    protected GalleryElement[] getSortedElementChildren() {
        GalleryElement[] children = getElementChildren();
        Arrays.sort(children);
        return children;
    }

    protected GalleryFolder[] getFolderChildren() {
        Collection folders = getChildrenByClass(GalleryFolder.class);
        return (GalleryFolder[])
               folders.toArray(new GalleryFolder[folders.size()]);
    }

    /**
     * Searches the children of this folder recursively in order to find
     * the folder.
     * @param folderName - the name of the folder.
     * @return object that represents the folder or null
     * if not found.
     */
    @Deprecated
    public GalleryFolder getGalleryFolder( String folderName ) {
        try {
            return findFolder( folderName );
        } catch (Exception ex) {
            Assert.println("GalleryFolder.getGalleryFolder Exception: "+ ex.toString());
        }
        return null;
    }

    /**
     * Searches the children of this folder recursively in order to find
     * the element with specified name.
     * @param elementName - the name of the element.
     * @return object that represents the element or null
     * if not found.
     */
    public GalleryElement getGalleryElement( String elementName ) {
        List children = getChildrenDirectly();
        Iterator iter = children.iterator();
        while (iter.hasNext()) {
            Element e = (Element)iter.next();
            if (e instanceof GalleryFolder) {
                GalleryElement ge = ((GalleryFolder)e).getGalleryElement(elementName);
                if (ge != null) {
                    return ge;
                }
            }
            else if ( e instanceof GalleryElement ) {
                String label = e.getShortLabel();
                if (label != null && ModelUtil.areEqual(label, elementName)) {
                    return (GalleryElement)e;
                }
            }
        }
        return null;
    }

    /**
     * Searches the children of this folder recursively in order to find
     * the folder matching specified name.
     * @param folderName - the name of the folder.
     * @return object that represents the folder or null
     * if not found.
     */
    protected GalleryFolder findFolder( String folderName ) {
        return findFolder( folderName, true );
    }

    private Collection getChildrenByClass(Class clazz) {
        List children = getChildrenDirectly();
        List classChildren = new ArrayList();
        Iterator i = children.iterator();
        while (i.hasNext()) {
            Object next = i.next();
            if ((clazz == null) || clazz.isAssignableFrom(next.getClass())) {
                classChildren.add(next);
            }
        }
        return classChildren;
    }

    private GalleryFolder findFolder(String folderName, boolean recurse) {
        GalleryFolder[] folders = getFolderChildren();
        for (int i = 0; i < folders.length; i++) {
            GalleryFolder folder = folders[i];
            if (folder.getName().equals(folderName)) {
                return folder;
            }
            else if (recurse) {
                GalleryFolder f = folder.findFolder(folderName, recurse);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
    
    boolean addElement( ElementInfo info ) {
        GalleryElement ele = getGalleryElement(info.getName());
        if ( ele == null ) {
            ele = info.createElement();
            add(ele);
            return true;
        }
        return false;
    }

    boolean removeElement( ElementInfo info ) {
        GalleryElement ele = info.createElement();
        ele = getGalleryElement(ele.getShortLabel());
        if ( ele != null ) {
            remove(ele);
            return true;
        }
        return false;
    }
    

    boolean isAvailable( Context context ) {
        if ( context == null ) {
            return false;
        }
        Iterator it = getChildrenDirectly().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if ( next instanceof GalleryFolder ) {
                if (((GalleryFolder)next).isAvailable(context)) {
                    return true;
                }
            } else if ( next instanceof GalleryElement ) {
                if (((GalleryElement)next).isAvailable(context)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    void debugLogTechnologies(PrintStream log, String path, Map techMap) {
        GalleryElement[] elements = getElementChildren();
        if (elements.length > 0) {
            log.println();
            log.println(path + ":");
            Arrays.sort(elements);
            for (int i = 0; i < elements.length; i++) {
                GalleryElement e = elements[i];
                String[] technologyKeys = e.getTechnologyKeys();
                final String tech = getTechnologyString(technologyKeys);
                log.println("  " + e.getShortLabel() + " [" + tech + "]");
                List l = (List)techMap.get(tech);
                if (l == null) {
                    l = new ArrayList();
                    techMap.put(tech, l);
                }
                l.add(path + ": " + e.getShortLabel());
            }
        }
        GalleryFolder[] folders = getFolderChildren();
        Arrays.sort(folders);
        for (int i = 0; i < folders.length; i++) {
            GalleryFolder f = folders[i];
            String label = f.getShortLabel();
            String newPath = (path != null) ? (path + " -> " + label) : label;
            f.debugLogTechnologies(log, newPath, techMap);
        }
    }
    
    private static String getTechnologyString(String[] technologyKeys) {
        if ((technologyKeys == null) || (technologyKeys.length == 0)) {
            return "<none>";
        }
        Arrays.sort(technologyKeys);
        final TechnologyRegistry techRegistry = TechnologyRegistry.getInstance();
        final Set ancestorTechs = new TreeSet();
        String key = "";
        for (int i = 0; i < technologyKeys.length; i++) {
            String technologyKey = technologyKeys[i];
            key += technologyKey;
            if (i < (technologyKeys.length - 1)) {
                key += " + ";
            }
            final TechId techId = techRegistry.getTechId(technologyKey);
            if (techId != null) {
                final TechId[] dependencies =
                    techRegistry.getDependenciesFor(techId);
                for (TechId dependency : dependencies) {
                    if (dependency != null) {
                        ancestorTechs.add(dependency);
                    }
                }
            }
        }
        if (!ancestorTechs.isEmpty()) {
            key += " (depends on ";
            for (Iterator it = ancestorTechs.iterator(); it.hasNext(); ) {
                TechId techId = (TechId)it.next();
                key += techId.getKey();
                if (it.hasNext()) {
                    key += " + ";
                }
            }
            key += ")";
        }
        return key;
    }
}
