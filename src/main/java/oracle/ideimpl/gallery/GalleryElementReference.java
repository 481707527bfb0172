/*
 * Wraps one gallery-item entry of a role file's customization section and reads its name, id and
 * nested flags. GalleryCustomizationsHook creates instances via getInstance and keeps only those
 * with a non-null name, and hands on only those with a true "hidden" flag.
 */
package oracle.ideimpl.gallery;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Stores information from a <gallery-item> tag from the active role's .role file
 * that is used for filtering gallery items during inflating.
 */
final class GalleryElementReference extends HashStructureAdapter
{
  private static final String GALLERY_ITEM_CLASS_NAME = "name";
  private static final String GALLERY_ITEM_ID = "id";

  private GalleryElementReference(HashStructure hashStructure)
  {
    super(hashStructure);
  }

  static GalleryElementReference getInstance(HashStructure hashStructure)
  {
    return new GalleryElementReference(hashStructure);
  }

  /**
   * Returns null and logs at SEVERE when the "name" key is absent, so GalleryCustomizationsHook
   * skips that entry.
   */
  String getName()
  {
    if (!_hash.containsKey(GALLERY_ITEM_CLASS_NAME))
    {
      Logger.getLogger(GalleryElementReference.class.getName())
            .log(Level.SEVERE,
                 "Invokable class is not defined correctly in role file. Missing attribute: item-name.");
      return null;
    }
    return _hash.getString(GALLERY_ITEM_CLASS_NAME);
  }

  String getId()
  {
    return _hash.getString(GALLERY_ITEM_ID);
  }

  /**
   * A missing key yields defaultValue; otherwise the nested structure's "#text" entry decides. For
   * example, getBoolean("hidden", false) is false for an item with no hidden child.
   */
  boolean getBoolean(String key, boolean defaultValue)
  {
    if (_hash.containsKey(key))
    {
      HashStructure hashStructure = _hash.getHashStructure(key);
      return hashStructure.getBoolean("#text", defaultValue);
    }
    return defaultValue;
  }
}
