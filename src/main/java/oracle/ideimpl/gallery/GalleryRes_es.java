/*
 * Spanish gallery strings for the es locale, supplied to ResourceBundle lookup as a fixed table;
 * unlisted keys resolve through the parent bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_es extends ListResourceBundle
{


  public GalleryRes_es()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Accented letters are written as Unicode escapes; ListResourceBundle builds its lookup map from
   * these pairs on first use.
   */
  static final Object[][] contents =
  {
    {"NEW", "&Nuevo..."},
    {"NEW_ACTION_CATEGORY", "Archivo"},
    {"EXTENSION_NAME", "Galer\u00eda de Objetos"},
    {"NEW_FROM_GALLERY", "&Desde Nueva Galer\u00eda..."},
    {"NEW_MENU_LABEL", "&Nuevo"},
    {"NEW_TOOLTIP", "Nuevo"},
  };

  /**
   * Each constant equals the key of the same name above.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
