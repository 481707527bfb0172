/*
 * Korean gallery strings for the ko locale, provided as a fixed ListResourceBundle table; keys not
 * present fall back to the parent bundle.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/** 
 * The Resource keys used in Gallery.
 */
public class GalleryRes_ko extends ListResourceBundle
{


  public GalleryRes_ko()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Text is kept as Unicode escapes; getContents hands back this same array on every call.
   */
  static final Object[][] contents =
  {
    {"NEW", "\uc0c8\ub85c \ub9cc\ub4e4\uae30(&N)..."},
    {"NEW_ACTION_CATEGORY", "\ud30c\uc77c"},
    {"EXTENSION_NAME", "\uac1d\uccb4 \uac24\ub7ec\ub9ac"},
    {"NEW_FROM_GALLERY", "\uc0c8 \uac24\ub7ec\ub9ac\uc5d0\uc11c(&F)..."},
    {"NEW_MENU_LABEL", "\uc0c8\ub85c \ub9cc\ub4e4\uae30(&N)"},
    {"NEW_TOOLTIP", "\uc0c8\ub85c \ub9cc\ub4e4\uae30"},
  };

  /**
   * Constants repeat the key strings exactly; rename both together.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
