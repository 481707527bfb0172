/*
 * Italian gallery strings for the it locale, read by ListResourceBundle from a static two-column
 * table; missing keys resolve via the parent bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_it extends ListResourceBundle
{


  public GalleryRes_it()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Column one is the key and must be a String; column two is the Italian text.
   */
  static final Object[][] contents =
  {
    {"NEW", "&Nuovo..."},
    {"NEW_ACTION_CATEGORY", "File"},
    {"EXTENSION_NAME", "Galleria oggetti"},
    {"NEW_FROM_GALLERY", "&Da nuova galleria..."},
    {"NEW_MENU_LABEL", "&Nuovo"},
    {"NEW_TOOLTIP", "Nuovo"},
  };

  /**
   * Constants carry the same strings as the keys above.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
