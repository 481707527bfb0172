/*
 * Keeps a project's recently created wizards as child hash structures under one key in the
 * project's overridable properties, each child holding a position where 0 is newest.
 * recentlyCreated moves or inserts an entry at the front and renumbers positions, while
 * recentlyCreatedItemsList reads the children back sorted by position; getSortedKeys links the two
 * by rebuilding keys from each item's class name and id.
 */
package oracle.ideimpl.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.HashStructureNode;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * List of recently created items stored as a hash structure. Offers access to
 * the list and adding of new items. Methods in this class are not synchronized.
 */
public final class MruItems extends HashStructureAdapter {

  static final String DATA_KEY = "project-level-mru-items";

  /**
   * Read once from the project.level.mru.limit system property, defaulting to 7; MAX_ITEMS then
   * caps it at 15.
   */
  private static final int USER_MAX_ITEMS =
    Integer.getInteger("project.level.mru.limit", 7);

  // The Maximum number of MRU items shown in the UI is 15
  public static final int MAX_ITEMS = Math.min(USER_MAX_ITEMS, 15);
  // Maximum number of items kept in the stored list
  public static final int INTERNAL_MAX = 30;

  public static MruItems getInstance(Project project) {
    return new MruItems(project);
  }

  private MruItems(HashStructureNode node) {
    this(getHashStructure(node));
  }

  private MruItems(HashStructure hash) {
    super(hash);
  }

  private static HashStructure getHashStructure(HashStructureNode node) {
    if ( node != null ) {
      // Without a node or its properties, the list lives in a new detached structure and is not
      // stored with any project.
      HashStructure userProps = node.getPropertiesForOverriding();
      if ( userProps != null ) {
        return userProps.getOrCreateHashStructure(DATA_KEY);
      }
    }
    return HashStructure.newInstance();
  }

  public void recentlyCreated(String wizardClassName, String wizardId) {
    String key = key(wizardClassName, wizardId);
    if ( _hash.containsKey(key) ) {
      // moving to the top of the list
      MruItem item = MruItem.getInstance(_hash.getHashStructure(key));
      // Only entries from the front up to the old position need renumbering; entries after it keep
      // their positions.
      int threshold = item.position();
      if ( threshold == 0 ) {
        // this is already the MRU item
        return;
      } else {
        // get the current keys
        List<String> keys = getSortedKeys();
        // remove this one
        keys.remove(key);
        // move to the front of the list
        keys.add(0, key);
        // now update the position values of everything up until this entry
        int pos = 0;
        // Example: with positions A0 B1 C2 D3, creating C again gives threshold 2 and key order C
        // A B D; the loop sets C0, A1, B2, then pos 3 exceeds 2 and stops, leaving D at 3.
        for ( String mruKey : keys ) {
          MruItem.getInstance(_hash.getHashStructure(mruKey)).position(pos++);
          if ( pos > threshold ) {
            break;
          }
        }
      }
    } else {
      // new item, add to the front of the list
      List<String> hashKeys = getSortedKeys();
      hashKeys.add(0, key);

      // add the new item
      new MruItem(_hash.getOrCreateHashStructure(key), wizardClassName, wizardId);
      // Renumbers from 0 in the new order; entries past the first INTERNAL_MAX are deleted from
      // the hash, so with 30 stored items the oldest one is dropped when a new one arrives.
      int pos = 0;
      for ( String mruKey : hashKeys ) {
        // only store max item count
        if ( pos < INTERNAL_MAX ) {
          MruItem.getInstance(_hash.getHashStructure(mruKey)).position(pos++);
        } else {
          // remove this item if we've reached the maximum
          _hash.remove(mruKey);
        }
      }
    }
  }

  private static String key(String name, String id) {
    Assert.check(name != null);
    if ( id == null ) {
      return name;
    }
    // A null id keys by class name alone; otherwise name and id are joined and every slash becomes
    // an underscore, so p/W with id i/1 gives p_Wi_1.
    return (name + id).replaceAll("/", "_");
  }

  List<MruItem> recentlyCreatedItemsList() {
      ArrayList<MruItem> list = new ArrayList<MruItem>();
      Iterator iter = _hash.keySet().iterator();
      while ( iter.hasNext() ) {
        String key = iter.next().toString();
        // Only child structures count as items; plain values stored under this key are skipped.
        if ( _hash.getObject(key) instanceof HashStructure ) {
          list.add(MruItem.getInstance(_hash.getHashStructure(key)));
        }
      }
      Collections.sort(list, MruItem.POSITION_COMPARATOR);
      return Collections.unmodifiableList(list);
  }

  private List<String> getSortedKeys() {
    ArrayList<String> list = new ArrayList<String>();
    for ( MruItem item : recentlyCreatedItemsList() ) {
      list.add(key(item.invokableClassName(), item.id()));
    }
    return list;
  }
}
