/*
 * Fills a project's context menu with two groups of new-item actions: feature items, taken from
 * the project's technology scope through NewMenuHook, and the project's recently created items
 * from MruItems. Each group of menu items is cached per project long label, and the project change
 * listeners registered in the constructor drop a project's entry when its MRU data or technology
 * scope changes, so the next menu show rebuilds it. populate then adds only the items whose action
 * is enabled.
 */
package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.extension.feature.Feature;
import oracle.ide.extension.feature.FeatureRegistry;
import oracle.ide.gallery.GalleryElementActionFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectChangeEvent;
import oracle.ide.model.ProjectChangeListener;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.Workspace;
import oracle.ide.util.Assert;

/**
 * Adds project dependent new menu items to the context menu when
 * it opens and caches the result.
 */
final class NewMenuListenerForProject implements ContextMenuListener {
  private final Map<String, List<JMenuItem>> _mruItemsCache =
    new HashMap<String, List<JMenuItem>>();

  private final Map<String, List<JMenuItem>> _featureItemsCache =
    new HashMap<String, List<JMenuItem>>();

  NewMenuListenerForProject() {
    Project.addProjectChangeListener(MruItems.DATA_KEY,
                                     new MruItemsStructureListener());
    Project.addProjectChangeListener(TechnologyScopeConfiguration.DATA_KEY,
                                     new FeatureStructureListener());
  }

  public void menuWillShow(ContextMenu contextMenu) {
    Context context = contextMenu.getContext();
    if ( context != null && context.getProject() != null ) {
        // Feature items go in first, so the MRU step can skip actions whose command is already in
        // the menu.
        addFeatureBasedMenuItems(contextMenu);

        // MRU items are not added if the node is a workspace
        if ( ! ( context.getNode() instanceof Workspace) ) {
          addProjectMruMenuItems(context.getProject(), contextMenu);
        }
    }
  }

  public void menuWillHide(ContextMenu contextMenu) {
    // do nothing
  }

  public boolean handleDefaultAction(Context context) {
    return false;
  }

  private void populate(ContextMenu contextMenu, List<JMenuItem> items,
                        float sectionWeight) {
    for ( JMenuItem menuItem : items ) {
      // Disabled actions are left out on every show, even though their menu items stay cached.
      if ( menuItem.getAction().isEnabled() ) {
        contextMenu.add(menuItem, sectionWeight);
      }
    }
  }

  private void addProjectMruMenuItems(Project project,
                                      ContextMenu menu) {

    List<JMenuItem> items = new ArrayList<JMenuItem>();
    String key = project.getLongLabel();
    // An empty cached list is treated like a miss, so a project with no usable recent items is
    // rebuilt on every show.
    if ( !_mruItemsCache.containsKey(key) ||
         _mruItemsCache.get(key).isEmpty() ) {
      ArrayList<JMenuItem> menuItems = new ArrayList<JMenuItem>();
      // The new list is cached before it is filled; items are appended to it in place.
      _mruItemsCache.put(key, menuItems);
      GalleryElementActionFactory actionFactory =
        GalleryElementActionFactory.getInstance();
      int maxItems = MruItems.MAX_ITEMS;
      List<MruItem> recentItems =
        MruItems.getInstance(project).recentlyCreatedItemsList();
      for ( MruItem item : recentItems ) {
        // At most MAX_ITEMS entries are added; a recent item with no action or with a command
        // already present does not use up the count.
        if ( maxItems == 0 ) {
          break;
        } else {
          IdeAction action =
            actionFactory.actionForItemNamed(item.invokableClassName(),
                                             item.id());
          // getIndexOfCommandId returns -1 when no item with this command exists in the menu,
          // which keeps a recent item from duplicating a feature item.
          if ( action != null && menu.getIndexOfCommandId(menu.getGUI(false),
                                                          action.getCommandId()) ==
               -1 ) {
            // The item's stored position is passed along as a float, so a position of 2 becomes
            // 2.0.
            JMenuItem menuItem = menu.createMenuItem(action, item.position());
            menu.add(menuItem, NewMenuManager.MRU_SECTION_ID);
            menuItems.add(menuItem);
            maxItems--;
          }
        }
      }
      items.addAll(menuItems);
    } else {
      items.addAll(_mruItemsCache.get(key));
    }
    // in all cases show the project dependent items, from cache,
    // in the most recently used section
    populate(menu, items, NewMenuManager.MRU_SECTION_ID);
  }


  private void addFeatureBasedMenuItems(ContextMenu contextMenu) {
    Project project = contextMenu.getContext().getProject();
    Assert.check(project != null);

    List<JMenuItem> featureMenuItems =
      featureMenuItems(project, contextMenu);

    populate(contextMenu, featureMenuItems, NewMenuManager.FEATURE_SECTION_ID);
  }

  /**
   * Returns the feature linked to the technology's key, or null; a missing link is logged as a
   * warning, except for the General key, which returns null quietly.
   */
  private Feature featureFor(TechId techId) {
    ExtensionRegistry extensionRegistry = ExtensionRegistry.getExtensionRegistry();
    FeatureRegistry featureRegistry = extensionRegistry.getFeatureRegistry();
    String key = techId.getKey();
    Feature technologyFeature = featureRegistry.getFeatureAssociatedWithTechnology(key);
    if ( technologyFeature != null ) {
      return technologyFeature;
    } else {
      if (! "General".equals(key)) {
        Logger.getLogger(NewMenuListenerForProject.class.getName()).log(Level.WARNING,
                                                      techId +
                                                      " technology is not associated "
                                                      + "with a Feature.");
        return null;
      }
    }
    return null;
  }

  private List<JMenuItem> featureMenuItems(Project project,
                                           ContextMenu contextMenu) {
    String key = project.getLongLabel();
    // Unlike the MRU cache, an empty result is cached too, so a project without features is not
    // recomputed until its scope changes.
    if ( _featureItemsCache.containsKey(key) ) {
      return _featureItemsCache.get(key);
    }

    TechnologyScopeConfiguration techConfig =
      TechnologyScopeConfiguration.getInstance(project);

    TechId[] techIds = techConfig.getTechnologyScope().toArray();
    // Collects every technology that some technology in scope depends on.
    HashSet<TechId> dependencies =  new HashSet<TechId>();
    for ( TechId tech : techIds ) {
      dependencies.addAll(tech.getDependencies());
    }

    List<Feature> leafFeatures = new ArrayList<Feature>();
    for ( TechId tech : techIds ) {
      // Only leaf technologies, those nothing else in scope depends on, contribute features.
      // Example: scope A, B, C where C depends on A and B gives dependencies A and B, so only C's
      // feature is used.
      if ( !dependencies.contains(tech) ) {
        Feature feature = featureFor(tech);
        if ( feature != null ) {
          leafFeatures.add(feature);
        }
      }
    }

    List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    for ( Feature f : leafFeatures ) {
      GalleryElementActionFactory actionFactory =
        GalleryElementActionFactory.getInstance();
      List<String> memberExtensionIds = f.getMembers();
      // Each member extension of the feature contributes the items NewMenuHook recorded for that
      // extension id.
      for ( String xId : memberExtensionIds ) {
        List<GalleryElementReference> galleryItems =
          NewMenuHook.getGalleryItems(xId);
        for ( GalleryElementReference item : galleryItems ) {
          IdeAction action =
            actionFactory.actionForItemNamed(item.getName(), item.getId());
          // Items whose name and id map to no action are skipped.
          if ( action != null ) {
            JMenuItem menuItem = contextMenu.createMenuItem(action);
            contextMenu.add(menuItem, NewMenuManager.MRU_SECTION_ID);
            menuItems.add(menuItem);
          }
        }
      }
    }
    _featureItemsCache.put(key, menuItems);
    return menuItems;
  }

  private class MruItemsStructureListener extends ProjectChangeListener {
    /**
     * Dropping the entry makes the next menu show rebuild this project's MRU items from the stored
     * list.
     */
    public void projectPropertiesChanged(ProjectChangeEvent e) {
      String key = e.getProject().getLongLabel();
      if ( _mruItemsCache.containsKey(key) ) {
        _mruItemsCache.remove(key);
      }
    }
  }


  private class FeatureStructureListener extends ProjectChangeListener {
    /**
     * Dropping the entry makes the next menu show recompute the leaf features after the technology
     * scope change.
     */
    public void projectPropertiesChanged(ProjectChangeEvent e) {
      String key = e.getProject().getLongLabel();
      if ( _featureItemsCache.containsKey(key) ) {
        _featureItemsCache.remove(key);
      }
    }
  }
}
