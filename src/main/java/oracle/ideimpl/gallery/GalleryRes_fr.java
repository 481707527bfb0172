/*
 * French gallery strings served for the fr locale through standard ResourceBundle lookup; keys not
 * listed fall back to the parent bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_fr extends ListResourceBundle
{


  public GalleryRes_fr()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * getContents returns this same array on every call, not a copy; the last pair's trailing comma
   * is legal Java and adds nothing.
   */
  static final Object[][] contents =
  {
    {"NEW", "&Nouveau..."},
    {"NEW_ACTION_CATEGORY", "Fichier"},
    {"EXTENSION_NAME", "Galerie d'objets"},
    {"NEW_FROM_GALLERY", "&A partir d'une nouvelle galerie..."},
    {"NEW_MENU_LABEL", "&Nouveau"},
    {"NEW_TOOLTIP", "Nouveau"},
  };

  /**
   * Constant values must stay equal to the keys in contents.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
