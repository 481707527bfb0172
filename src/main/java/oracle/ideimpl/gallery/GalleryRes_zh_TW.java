/*
 * Supplies the gallery's user-facing strings for the zh_TW locale through ListResourceBundle,
 * which looks each key up in the contents table; the public constants repeat the keys so callers
 * can name them without literal strings.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the gallery package.
 */
public class GalleryRes_zh_TW extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row pairs a key with its text; a lookup by one of the constants below succeeds only while
   * the same key appears here.
   */
  static final Object[][] contents = {
    {"NEW", "\u65b0\u5efa(&N)..."}, 
    {"NEW_ACTION_CATEGORY", "\u6a94\u6848"}, 
    {"EXTENSION_NAME", "\u7269\u4ef6\u5eab"}, 
    { "NEW_FROM_GALLERY", "\u4f86\u81ea\u65b0\u7269\u4ef6\u5eab(&F)..." },
    {  "NEW_MENU_LABEL", "\u65b0\u5efa(&N)" },
    { "NEW_TOOLTIP", "\u65b0\u5efa"}
    
  };

  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
