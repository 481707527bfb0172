/*
 * Chinese gallery strings for the zh_CN locale; ResourceBundle lookup tries zh_CN, then zh, then
 * the base bundle for any key missing here.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_zh_CN extends ListResourceBundle
{


  public GalleryRes_zh_CN()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Texts are Unicode escapes; ListResourceBundle turns these pairs into its lookup map on first
   * use.
   */
  static final Object[][] contents =
  {
    {"NEW", "\u65b0\u5efa(&N)..."},
    {"NEW_ACTION_CATEGORY", "\u6587\u4ef6"},
    {"EXTENSION_NAME", "\u5bf9\u8c61\u5e93"},
    {"NEW_FROM_GALLERY", "\u6765\u81ea\u65b0\u5e93(&F)..."},
    {"NEW_MENU_LABEL", "\u65b0\u5efa(&N)"},
    {"NEW_TOOLTIP", "\u65b0\u5efa"},
  };

  /**
   * Constants equal their keys.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
