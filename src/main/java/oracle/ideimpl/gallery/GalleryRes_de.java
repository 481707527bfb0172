/*
 * German strings for the gallery, chosen by standard ResourceBundle lookup for the de locale; a
 * key absent here falls back to the parent bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/**
 * The Resource keys used in Gallery.
 */
public class GalleryRes_de extends ListResourceBundle
{


  public GalleryRes_de()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Key/value pairs that ListResourceBundle reads on first lookup; the trailing comma adds no
   * pair.
   */
  static final Object[][] contents =
  {
    {"NEW", "&Neu..."},
    {"NEW_ACTION_CATEGORY", "Datei"},
    {"EXTENSION_NAME", "Objektgalerie"},
    {"NEW_FROM_GALLERY", "&Aus neuer Galerie..."},
    {"NEW_MENU_LABEL", "&Neu"},
    {"NEW_TOOLTIP", "Neu"},
  };

  /**
   * Each constant equals its key above; keep them identical.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
