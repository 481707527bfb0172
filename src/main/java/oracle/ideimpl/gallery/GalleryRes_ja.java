/*
 * Japanese gallery strings for the ja locale, given to ResourceBundle lookup as a static table;
 * any key left out resolves through the parent bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_ja extends ListResourceBundle
{


  public GalleryRes_ja()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Values are Unicode escapes, so the source stays ASCII; the EXTENSION_NAME value spans two
   * lines but is still one pair.
   */
  static final Object[][] contents =
  {
    {"NEW", "\u65b0\u898f(&N)..."},
    {"NEW_ACTION_CATEGORY", "\u30d5\u30a1\u30a4\u30eb"},
    {"EXTENSION_NAME",
     "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30ae\u30e3\u30e9\u30ea"},
    {"NEW_FROM_GALLERY", "\u65b0\u898f\u30ae\u30e3\u30e9\u30ea\u304b\u3089(&F)..."},
    {"NEW_MENU_LABEL", "\u65b0\u898f(&N)"},
    {"NEW_TOOLTIP", "\u65b0\u898f"},
  };

  /**
   * Each constant equals its key.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
