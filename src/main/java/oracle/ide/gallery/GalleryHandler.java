/*
 * Reads the `<gallery>` section of extension manifests through a tree of element visitors and
 * collects the gallery items, generators and folders those manifests declare. At the start of an
 * element, a handler puts fresh per-element state in the context's scope data. Child visitors fill
 * that state in, and the handler's `end` turns it into registered objects. Each item is added to
 * both `_items` and `_allItemsCache`. Gallery filters prune only `_allItemsCache`, and only once,
 * when `elementInfo` is first called. Filters added after that first lookup do not remove items
 * already cached, though `accept` still consults them.
 */
package oracle.ide.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.BooleanVisitor;
import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.I18NStringVisitor;
import javax.ide.extension.MetaClassVisitor;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.rules.RuleEngine;
import oracle.javatools.util.Pair;

/**
 * Extension hook for the {@code <gallery>} element of an extension manifest.
 * <p>
 * Collects the gallery items ({@code <item>}), generators
 * ({@code <generators>}) and folders ({@code <folders>}) declared by
 * extensions. Each item needs a path, given by {@code <folder>} and/or
 * {@code <category>}; items without one are not registered.
 * Registered items can be filtered with {@link GalleryFilter}s.
 */
public class GalleryHandler extends ExtensionHook {
    /** The name of the {@code <gallery>} hook element. */
    private static final ElementName HOOK_NAME =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "gallery");
    /**
     * Keys for the per-element state kept in scope data; the visitors of one element share the
     * item, folder, parameter, technology and path state only through these keys.
     */
    private static final String FOLDER_ITEM_KEY = "folders_item_key";
    private static final String TRANSLATED_LABEL_ATTRIBUTE = "label";
    private static final String ITEM_KEY = "item_key";
    private static final String PARAMETER_KEY = "parameter_key";
    private static final String TECHNOLOGY_KEY = "technology_key";
    /**
     * The value under this key is a `Pair` whose first slot holds the category and whose second
     * slot holds the folder of the item being parsed.
     */
    private static final String PATH_KEY = "category-folder_key";
    /**
     * Attribute of `<help>`; when it parses as true, the help text is stored as a description URL
     * instead of as the description itself.
     */
    private static final String NB_RESOURCE = "nbresloc";
    private static final ElementName ITEM =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "item");
    private static final ElementName GENERATORS =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "generators");
    private static final ElementName FOLDERS =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "folders");
    private static final ElementName KEY =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "key");
    private static final ElementName VALUE =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "value");
    private static final ElementName NAME =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "name");
    private static final ElementName ID =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "id");
    private static final ElementName CATEGORY =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "category");
    private static final ElementName FOLDER =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "folder");
    private static final ElementName DESCRIPTION =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "description");
    private static final ElementName HELP =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "help");
    private static final ElementName ICON =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "icon");
    private static final ElementName TECH_KEY =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "technologyKey");
    private static final ElementName UNSORTED =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "unsorted");
    private static final ElementName PROJECT_NEW_MENU =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "canAddToProjectNewMenu");
    private static final ElementName RESCLASS =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "resClass");
    private static final ElementName PARAMETER =
        new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "parameter");
    
    /**
     * Optional rule attribute of a gallery item. The value is a rule reference;
     * a valid reference is stored on the item.
     */
    private static final String RULE_ATTR_NAME = "rule";
    

    private static final Logger LOGGER =
        Logger.getLogger(GalleryHandler.class.getName());
    private ElementVisitor _itemHandler;
    private ElementVisitor _generatorsHandler;
    private ElementVisitor _generatorItemVisitor;
    private ElementVisitor _foldersHandler;
    /**
     * Set the first time `elementInfo` runs; from then on the filters are not reapplied to
     * `_allItemsCache`.
     */
    private boolean _customizationsApplied;
    /**
     * Checked in insertion order; an item or folder must pass every filter to be accepted.
     */
    private final List<GalleryFilter> _filters;
    /**
     * Receives the same items as `_items`, but is the only set that filtering prunes, and the only
     * one that `elementInfo` and `isRegistered` search.
     */
    private final Set<ElementInfo> _allItemsCache;
    private final Set<ElementInfo> _items;
    /**
     * Generator name to class; registering a name again replaces its class but keeps the entry at
     * its first insertion position, as `LinkedHashMap` does.
     */
    private final Map<String, MetaClass> _generators;
    private final Set<FolderInfo> _folders;
    
    /**
     * Read once from the system property `debug.gallery.hook` when the class is loaded.
     */
    static final boolean DEBUG_GALLERY_HOOK_ITEMS =
        Boolean.getBoolean("debug.gallery.hook");
    /**
     * Extension ID to the items that extension registered; created only when debugging is on, and
     * recreated at the start of each `<gallery>` element.
     */
    private Map<String, Set<ElementInfo>> _debugItems;

    /**
     * Creates a new GalleryHandler.
     */
    public GalleryHandler() {
        super();
        // Each child visitor is created once and reused for every matching element, so per-element
        // data lives in scope data rather than in these instances.
        _itemHandler = new ItemHandler();
        _generatorItemVisitor = new GeneratorItemVisitor();
        _generatorsHandler = new GeneratorHandler();
        _foldersHandler = new FoldersHandler();
        _filters = new ArrayList<>();
        _allItemsCache = new LinkedHashSet<>();
        _items = new LinkedHashSet<>();
        _generators = new LinkedHashMap<>();
        _folders = new LinkedHashSet<>();
    }

    /**
     * @return the GalleryHandler extension hook registered for the
     * {@code <gallery>} element.
     */
    public static GalleryHandler get() {
        return ExtensionRegistry.getExtensionRegistry().getHook(HOOK_NAME);
    }

    /**
     * Unmodifiable views: callers cannot change them, but they reflect items, generators and
     * folders registered later.
     */
    Map<String, MetaClass> getGenerators() {
        return Collections.unmodifiableMap(_generators);
    }

    Set<ElementInfo> getItems() {
        return Collections.unmodifiableSet(_items);
    }

    Set<FolderInfo> getFolders() {
        return Collections.unmodifiableSet(_folders);
    }

    /**
     * Searches the filtered cache for the first item whose invokable class name equals
     * `invokableName` and whose id equals `id`, where two null ids also match. If no item matches,
     * it logs why and returns null. For example, with items registered under the name `a.Wizard`
     * with ids `x` and `y`, looking up `("a.Wizard", null)` finds no match and logs that ids `x,
     * y` exist for that name.
     */
    ElementInfo elementInfo(final String invokableName, final String id) {
        // Filtering must happen before the search so that items hidden by filters are never
        // returned.
        applyGalleryCustomizations();
        List<String> potentialIds = new ArrayList<>();
        for ( ElementInfo e : _allItemsCache )
        {
            if (e.getInvokableClassName().equals(invokableName))
            {
                // Null-safe id comparison; an item with the right name but a different id is
                // remembered for the message.
                if (e.getId() == null ? id == null : e.getId().equals(id))
                    return e;
                else
                    potentialIds.add(e.getId());       
            }    
        }
        StringBuilder b = new StringBuilder();
        if (potentialIds.isEmpty())
        {
            b.append(invokableName).append(" does not match a registered ");
            b.append("gallery item. ");
            b.append("This will happen if the item is not available in the ");
            b.append("current role, or it has been hidden with shaping, or ");
            b.append("the extension that provides the element has not been ");
            b.append("loaded. It could also signify an error in the ");
            b.append("new-menu-hook registration.\n");
        }
        else
        {
            b.append(invokableName).append(" matches a registered ");
            b.append("gallery item name, but not its id. The new-menu-hook ");
            b.append("registration may be missing the id attribute. These ");
            b.append("ids were registered for the gallery item: ");
            // The delimiter is empty before the first id and ", " after it, so the list has no
            // leading comma.
            String delim = "";
            for ( String p : potentialIds )
            {
                b.append(delim);
                b.append(p);
                delim = ", ";
            }
            b.append(".\n");
        }
        LOGGER.log(Level.INFO, b.toString());

        return null;
    }

    /**
     * Runs the filters over `_allItemsCache` only once and removes rejected items through the
     * iterator, which avoids a `ConcurrentModificationException`. A removed item stays removed
     * even if the filter that rejected it is later removed.
     */
    private void applyGalleryCustomizations()
    {
        if (!_customizationsApplied)
        {
            _customizationsApplied = true;
            Iterator<ElementInfo> iter = this._allItemsCache.iterator();
            while (iter.hasNext())
            {
                ElementInfo info = iter.next();
                if (!accept(info))
                    iter.remove();
            }
        }
    }


    /**
     * Registers the child element handlers and stores the rsbundle class,
     * if any, in the scope data.
     * @param context the element context.
     */
    @Override
    public void start(ElementStartContext context) {
        // Registered again on every `<gallery>` element, so that each manifest's items, generators
        // and folders reach the shared handler instances.
        context.registerChildVisitor(ITEM, _itemHandler);
        context.registerChildVisitor(GENERATORS, _generatorsHandler);
        context.registerChildVisitor(FOLDERS, _foldersHandler);

        String rsbundleClass =
            getAttributeHelper(context, "rsbundle-class", true,
                              false);
        // Stored under "rsbundleclass" in this element's scope data so the visitors of nested
        // elements can read it.
        if (rsbundleClass != null) {
            context.getScopeData().put("rsbundleclass",
                                       rsbundleClass);
        }

        // Recreating the map here discards entries gathered for earlier `<gallery>` elements.
        if (DEBUG_GALLERY_HOOK_ITEMS) {
            _debugItems = new HashMap<>();
        }
    }

    /**
     * Called after processing all items of the gallery element. When gallery
     * hook debugging is enabled, prints the items registered by the extension.
     * @param context the element context.
     */
    @Override
    public void end(ElementEndContext context) {
        // The summary is printed only when debugging is on and the current extension registered at
        // least one item.
        if (DEBUG_GALLERY_HOOK_ITEMS) {
            final String ret = "\n";
            final StringBuilder b = new StringBuilder();
            b.append(context.getExtension().getName());
            b.append(" (").append(context.getExtension().getID()).append(")");
            b.append(" registered gallery items");

            Set<ElementInfo> items =
                _debugItems.get(context.getExtension().getID());
            if ((items != null) && (!items.isEmpty())) {
                for ( ElementInfo e : items )
                {
                    b.append(ret);
                    b.append("- ").append(e.getName());
                    b.append(": item name = ").append(e.getInvokableClassName());
                    String id = e.getId();
                    if (id != null)
                    {
                        b.append(", id = ").append(id);
                    }
                }
                b.append(ret).append("----------------------------------------------------------------------");
                System.out.println(b.toString());
            }
        }
    }

    /**
     * Uses the added filters to determine whether the provided element
     * information instance is accepted by the current gallery configuration.
     * @param elementInfo the element information to be tested.
     * @return {@code true} if this element information has been accepted
     * by the gallery.
     */
    boolean accept(ElementInfo elementInfo)
    {
        // With no filters, everything is accepted; the loop stops at the first filter that rejects
        // the item.
        for ( GalleryFilter f : _filters )
        {
            if ( !f.accept(elementInfo) )
                return false;
        }
        return true;
    }

    /**
     * Uses the added filters to determine whether the provided folder information
     * instance is accepted by the current gallery configuration.
     * @param folderInfo the folder information to be tested.
     * @return {@code true} if this folder information has been accepted
     * by the gallery.
     */
    boolean accept(FolderInfo folderInfo)
    {
        // Same rule as for items: every filter must accept the folder.
        for ( GalleryFilter f : _filters )
        {
            if ( !f.accept(folderInfo) )
                return false;
        }
        return true;
    }

    /**
     * Adds a filter to the current gallery configuration.
     * @param filter the filter to be included in the gallery.
     */
    public void addGalleryFilter(GalleryFilter filter)
    {
        // Duplicates are allowed; `removeGalleryFilter` removes only one occurrence per call, as
        // `List.remove(Object)` does.
        _filters.add(filter);
    }

    /**
     * Removes a filter from the current gallery configuration.
     * @param filter the filter to be removed.
     */
    public void removeGalleryFilter(GalleryFilter filter)
    {
        _filters.remove(filter);
    }

    boolean isRegistered(ElementInfo info)
    {
        // Checks the filtered cache, so before the first `elementInfo` call an item that filters
        // would hide still counts as registered.
        return _allItemsCache.contains(info);
    }

    /**
     * Builds one `ElementInfo` per `<item>`. `start` creates the item and its collecting
     * containers in scope data, the child visitors fill them, and `end` assembles the path and
     * registers the item if it has one.
     */
    private final class ItemHandler extends ElementVisitor {
        private ElementVisitor _wizardClassNameHandler;
        private ElementVisitor _wizardIdHandler;
        private ElementVisitor _shortLabelHandler;
        private ElementVisitor _longLabelHandler;
        private ElementVisitor _iconHandler;
        private ElementVisitor _unsortedHandler;
        private ElementVisitor _projectNewMenuHandler;

        private ElementVisitor _categoryHandler;
        private ElementVisitor _folderHandler;
        private ElementVisitor _technologyHandler;
        private ElementVisitor _resClassHandler;
        private ElementVisitor _parameterHandler;



        ItemHandler() {
            super();
            _wizardClassNameHandler = new NameHandler();
            _wizardIdHandler = new WizardIdHandler();
            _shortLabelHandler = new DescriptionHandler();
            _longLabelHandler = new HelpHandler();
            _iconHandler = new IconHandler();
            _unsortedHandler = new UnsortedHandler();
            _projectNewMenuHandler = new ProjectNewMenuHandler();

            _categoryHandler = new CategoryHandler();
            _folderHandler = new FolderHandler();
            _technologyHandler = new TechnologyKeyHandler();
            _resClassHandler = new ResClassHandler();
            _parameterHandler = new ParameterHandler();
        }

        @Override
        public void start(ElementStartContext context) {
            context.registerChildVisitor(NAME, _wizardClassNameHandler);
            context.registerChildVisitor(ID, _wizardIdHandler);
            context.registerChildVisitor(DESCRIPTION, _shortLabelHandler);
            context.registerChildVisitor(HELP, _longLabelHandler);
            context.registerChildVisitor(ICON, _iconHandler);
            context.registerChildVisitor(UNSORTED, _unsortedHandler);
            context.registerChildVisitor(PROJECT_NEW_MENU, _projectNewMenuHandler);
            context.registerChildVisitor(CATEGORY, _categoryHandler);
            context.registerChildVisitor(FOLDER, _folderHandler);
            context.registerChildVisitor(TECH_KEY, _technologyHandler);
            context.registerChildVisitor(RESCLASS, _resClassHandler);
            context.registerChildVisitor(PARAMETER, _parameterHandler);

            // An `rsbundle-class` attribute on the item overrides the gallery-level value in this
            // item's scope data.
            String rsbundleClass =
                getAttributeHelper(context, "rsbundle-class",
                                  true, false);
            if (rsbundleClass != null) {
                context.getScopeData().put("rsbundleclass",
                                           rsbundleClass);
            }

            ElementInfo elementInfo = new ElementInfo();
            
            // The rule is stored on the item only when the rule engine validates the reference;
            // otherwise the item is still created, just without a rule.
            String ruleId = getAttributeHelper(context, RULE_ATTR_NAME, true, true);
            if(ruleId != null){
                RuleEngine ruleEngine = RuleEngine.getInstance();
                if(ruleEngine.validateRuleReference(ruleId, context)){
                    elementInfo.setRule(ruleId);
                }
            }

            // Fresh containers for every item, so values from one `<item>` never carry over into
            // the next.
            context.getScopeData().put(ITEM_KEY, elementInfo);
            context.getScopeData().put(PARAMETER_KEY, new ArrayList<String>());
            context.getScopeData().put(TECHNOLOGY_KEY, new ArrayList<String>());
            context.getScopeData().put(PATH_KEY, new Pair());
        }

        @Override
        public void end(ElementEndContext context) {
            List parameters =
                (List)context.getScopeData().get(PARAMETER_KEY);
            getItem(context).setWizardParameters(convertToArray(parameters));

            List technology =
                (List)context.getScopeData().get(TECHNOLOGY_KEY);
            getItem(context).setTechnologyKeys(convertToArray(technology));

			// Chooses the path from what was given. For example, category "General" with folder
			// "Java" calls `setPath("General", "Java")`; category alone becomes the item's folder;
			// and with neither, only a warning is logged.
			Pair path =
				(Pair) context.getScopeData().get(PATH_KEY);
            if (path.getFirst() == null) {
				if (path.getSecond() == null) {
                    log(context, Level.WARNING, "gallery item missing folder, use <folder> and/or <category>");
				} else {
					// folder only
                    getItem(context).setPath((String)path.getSecond());
				}
			} else if (path.getSecond() == null) {
				// category only: the category is the item's folder
                getItem(context).setPath((String)path.getFirst());
			} else {
				// category and folder
                getItem(context).setPath((String)path.getFirst(), (String)path.getSecond());
			}
            // Items left without a path are dropped here and never reach the registered sets.
            if (getItem(context).getPath() == null) {
                //Has no path, not a valid gallery item
                return;
            }
            // Added to both sets; only `_allItemsCache` is later pruned by filters.
            _items.add(getItem(context));
            _allItemsCache.add(getItem(context));

            if (DEBUG_GALLERY_HOOK_ITEMS && (_debugItems != null)) {
                String xId = context.getExtension().getID();
                if (!_debugItems.containsKey(xId)) {
                    _debugItems.put(xId, new LinkedHashSet<ElementInfo>());
                }
                _debugItems.get(xId).add(getItem(context));
            }
        }

        private ElementInfo getItem(ElementContext context) {
            return (ElementInfo)context.getScopeData().get(ITEM_KEY);
        }

        /**
         * Returns null for a null list; otherwise a `String` array with the list's elements in
         * order.
         */
        private String[] convertToArray(List l) {
            return (l != null) ? (String[]) l.toArray(new String[l.size()])
                               : null;
        }

        //----- Property handlers
        public class NameHandler extends ElementVisitor {
            @Override
            public void end(ElementEndContext context) {
                // The class loader kept in scope data is stored alongside the class name on the
                // item.
                ClassLoader loader =
                    (ClassLoader)context.getScopeData().get("classLoader");
                ElementInfo info = getItem(context);
                String className = context.getText();
                // A missing or blank name is only warned about; the trimmed value, which may be
                // empty or null, is still stored.
                if (className == null || className.trim().isEmpty()) {
                    log(context, Level.WARNING, "gallery item missing wizard class name, use <name>");
                }
                className = (className == null) ? null : className.trim();
                info.setInvokableClass(className);
                info.setInvokableClassLoader(loader);
            }
        }

        /**
         * Element handler for the <id></id> element.
         */
        public class WizardIdHandler extends ElementVisitor {
            @Override
            public void end(ElementEndContext context) {
                // Trims the id text before storing it.
                getItem(context).setId(context.getText().trim());
            }           
        }

        /**
         * Element handler for the <resClass></resClass> element.
         */
        public class ResClassHandler extends ElementVisitor {
            @Override
            public void end(ElementEndContext context){
                // The `<resClass>` value itself is ignored; only a deprecation warning is logged.
                // The item is named by its label if `<description>` has already been seen, else by
                // its class name.
                StringBuilder buf = new StringBuilder();
                ElementInfo elementInfo = getItem(context);
                buf.append("Gallery item [");
                buf.append(elementInfo.getName() != null ? 
                            elementInfo.getName() : 
                            elementInfo.getInvokableClassName());
                
                buf.append("] is using the <resClass> element, which has been deprecated. ");
                buf.append("Translated strings can be used by referencing a key in the extension ");
                buf.append("manifest's rsbundle-class, e.g.: <elementname>${RESOURCE_KEY}</elementname>");
                log(context, Level.WARNING, buf.toString());                
            }
        }

        public class DescriptionHandler extends I18NStringVisitor {
            @Override
            protected void string(ElementContext context, String value) {
                // The label is stored even when blank; the warning is only advisory.
                getItem(context).setName(value);
                if (value == null || value.trim().isEmpty()) {
                    log(context, Level.WARNING, "gallery item missing short label, use <description>");
                }
            }
        }

        public class HelpHandler extends ElementVisitor {
            /**
             * One instance serves every `<help>` element, so this flag is reset in each `start`
             * before `end` reads it.
             */
            boolean nbResource = false;

            @Override
            public void start(ElementStartContext context) {
                // `Boolean.parseBoolean` yields false for a missing attribute and true only for
                // "true", ignoring case.
                nbResource = Boolean.parseBoolean(context.getAttributeValue(NB_RESOURCE));
            }

            @Override
            public void end(ElementEndContext context) {
                String text = context.getText();
                if (text == null || text.trim().isEmpty()) {
                    log(context, Level.WARNING, "gallery item missing long label, use <help>");
                }
                // The text is stored untrimmed in either case.
                if (nbResource) {
                    getItem(context).setDescriptionURL(text);
                } else {
                    getItem(context).setDescription(text);
                }
            }
        }

        public class IconHandler extends ElementVisitor {
            @Override
            public void end(ElementEndContext context) {
                // Accepts either `uri:` followed by a value, with the prefix stripped, or a path
                // starting with '/'. For example, "uri:/img/a.png" becomes "/img/a.png".
                // "icons/a.png" is rejected, and so is a bare "uri:", which fails the length test
                // and then the slash test.
                String text = context.getText().trim();
                if (text.isEmpty()) {
                    log(context, Level.WARNING, "Missing icon value");
                    return;
                }
                if (text.startsWith("uri:") && text.length() > 4) {
                    text = text.substring(4);
                } else if (text.charAt(0) != '/') {
                    log(context, Level.WARNING, "Icon path is not valid: " + text  +
                                      ". Valid path must start with forward slash (/)");
                    return;
                }
                getItem(context).setIconFile(text);
            }
        }

        public class UnsortedHandler extends BooleanVisitor {
            @Override
            protected void booleanValue(ElementContext context,
                                        boolean value) {
                getItem(context).setUnsorted(value);
            }
        }

        public class ProjectNewMenuHandler extends BooleanVisitor {
            @Override
            protected void booleanValue(ElementContext context,
                                        boolean value) {
                // The `<canAddToProjectNewMenu>` flag is stored through `setCanAddToMruMenu`.
                getItem(context).setCanAddToMruMenu(value);
            }
        }

        //----- Path handlers

        public class CategoryHandler extends I18NStringVisitor {
            @Override
            protected void string(ElementContext context, String value) {
				// A repeated `<category>` overwrites the earlier value; the pair is read only in
				// the item's `end`.
				Pair path =
						(Pair)context.getScopeData().get(PATH_KEY);
				path.setFirst(value);
            }
        }

        public class FolderHandler extends I18NStringVisitor {
            @Override
            public void string(ElementContext context, String value) {
				// The folder fills the second slot of the same pair; a repeated `<folder>` also
				// overwrites.
				Pair path =
						(Pair)context.getScopeData().get(PATH_KEY);
				path.setSecond(value);
            }
        }

        public class ParameterHandler extends ElementVisitor {
            @Override
            public void end(ElementEndContext context) {
                // Parameters keep document order; each text is trimmed.
                List parameters = (List)context.getScopeData().get(PARAMETER_KEY);
                parameters.add(context.getText().trim());
            }
        }

        public class TechnologyKeyHandler extends ElementVisitor {
            @Override
            public void end(ElementEndContext context) {
                // Keys are trimmed, and a null text is still added as a null entry.
                List technology = (List)context.getScopeData().get(TECHNOLOGY_KEY);
                String text = context.getText();
                text = (text == null) ? null : text.trim();
                technology.add(text);
            }
        }
    }

    /**
     * Maps each generator `<item>`, a `<key>` name with a `<value>` class, into `_generators`.
     */
    private final class GeneratorItemVisitor extends NameMetaClassVisitor {
        GeneratorItemVisitor()
        {
            super(KEY, VALUE);
        }

        @Override
        protected void mapStringMetaClass(ElementContext context,
                                          String name,
                                          MetaClass metaClass) {
            // A later generator with the same name replaces the earlier class.
            _generators.put(name, metaClass);
        }
    }

    private final class GeneratorHandler extends ElementVisitor {
        @Override
        public void start(ElementStartContext context) {
            // Only `<item>` children of `<generators>` are read.
            context.registerChildVisitor(ITEM, _generatorItemVisitor);
        }

    }

    /**
     * Each `<folders>` element yields one `FolderInfo`, filled by its `<name>`, `<unsorted>` and
     * `<category>` children and added to `_folders` at the end.
     */
    private final class FoldersHandler extends ElementVisitor {

        private ElementVisitor _nameHandler;
        private ElementVisitor _unsortedHandler;
        private ElementVisitor _categoryHandler;

        FoldersHandler()
        {
            super();
            _nameHandler = new FolderNameHandler();
            _unsortedHandler = new UnsortedHandler();
            _categoryHandler = new CategoryHandler();
        }

        @Override
        public void start(ElementStartContext context) {
            context.registerChildVisitor(NAME, _nameHandler);
            context.registerChildVisitor(UNSORTED, _unsortedHandler);
            context.registerChildVisitor(CATEGORY, _categoryHandler);

            // A fresh `FolderInfo` for every `<folders>` element.
            context.getScopeData().put(FOLDER_ITEM_KEY, new FolderInfo());
        }

        @Override
        public void end(ElementEndContext context) {
            // Added even when no name was given; whether a duplicate folder is kept depends on
            // `FolderInfo` equality.
            _folders.add(getFolder(context));
        }

        private FolderInfo getFolder(ElementContext context) {
            return (FolderInfo)context.getScopeData().get(FOLDER_ITEM_KEY);
        }

        //----- Property handlers

        private final class FolderNameHandler extends I18NStringVisitor {

            /**
             * The first `label` attribute wins; a later `<name>` carrying another label only logs
             * a warning.
             */
            @Override
            public void start(ElementStartContext context) {
                // The superclass `start` runs first so that its own start-of-element handling is
                // kept.
                super.start(context);
                String nlsLabel =
                        context.getAttributeValue(TRANSLATED_LABEL_ATTRIBUTE);
                if (nlsLabel != null) {
                    FolderInfo folder = getFolder(context);
                    String currentLabel = folder.getLabel();
                    if (currentLabel != null) {
                        log(context, Level.WARNING, folder.getName() + " folder label has already been set to " + currentLabel);
                    } else {
                        folder.setLabel(nlsLabel);
                    }
                }
            }

            @Override
            protected void string(ElementContext context, String value) {
                FolderInfo folder = getFolder(context);
                folder.setName(value);

                // Runs after `start`, so a `<name>` without a `label` attribute, and with no label
                // set earlier, triggers this warning.
                if (folder.getLabel() == null) {
                    log(context, Level.WARNING, value + " folder may be missing a translated label");
                }
            }
        }

        private final class UnsortedHandler extends BooleanVisitor {
            @Override
            public void booleanValue(ElementContext context,
                                     boolean value) {
                getFolder(context).setUnsorted(value);
            }
        }

        private class CategoryHandler extends I18NStringVisitor {
            @Override
            public void string(ElementContext context, String value) {
                getFolder(context).setCategory(value);
            }
        }

    }

    /**
     * Collects a name text and a class from two child elements into a `Pair` in scope data, then
     * passes both to `mapStringMetaClass` at the end of the element. Either value is null if its
     * child element is missing.
     */
    private abstract class NameMetaClassVisitor extends ElementVisitor {
        private final ElementName _nameElement;
        private final ElementName _valueElement;

        private static final String PAIR = "pair";

        public NameMetaClassVisitor(ElementName nameElement,
                                    ElementName valueElement) {
            _nameElement = nameElement;
            _valueElement = valueElement;
        }

        @Override
        public void start(ElementStartContext context) {
            // A new `Pair` per element, so a missing child never inherits the previous element's
            // value.
            context.getScopeData().put(PAIR, new Pair());
            // New anonymous visitors are registered on every element; they write into this
            // element's pair.
            context.registerChildVisitor(_nameElement, new ElementVisitor() {
                    @Override
                    public void end(ElementEndContext context) {
                        Pair p = (Pair) context.getScopeData().get(PAIR);
                        // The name is stored untrimmed.
                        p.setFirst(context.getText());                  
                    }
                });
            context.registerChildVisitor(_valueElement, new MetaClassVisitor() {
                    @Override
                    protected void metaClass(ElementContext context, MetaClass mc) {
                        Pair p = (Pair) context.getScopeData().get(PAIR);
                        p.setSecond(mc);
                    }
                });
        }

        @Override
        public void end(ElementEndContext context) {
            // Called even when a child was missing, so `mapStringMetaClass` may receive a null
            // name or a null class.
            Pair p = (Pair) context.getScopeData().get(PAIR);
            mapStringMetaClass(context, (String) p.getFirst(),
                               (MetaClass) p.getSecond());
        }

        protected abstract void mapStringMetaClass(ElementContext context,
                                                   String name,
                                                   MetaClass metaClass);
    }

}
