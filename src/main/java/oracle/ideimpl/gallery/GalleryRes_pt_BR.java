/*
 * Brazilian Portuguese gallery strings, matched by ResourceBundle lookup for the pt_BR locale
 * before pt and then the base bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_pt_BR extends ListResourceBundle
{


  public GalleryRes_pt_BR()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Six key/text pairs; the trailing comma after the last row adds no seventh.
   */
  static final Object[][] contents =
  {
    {"NEW", "&Novo..."},
    {"NEW_ACTION_CATEGORY", "Arquivo"},
    {"EXTENSION_NAME", "Galeria de Objetos"},
    {"NEW_FROM_GALLERY", "&Da Nova Galeria..."},
    {"NEW_MENU_LABEL", "&Novo"},
    {"NEW_TOOLTIP", "Novo"},
  };

  /**
   * Each constant holds the key of the same name.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
