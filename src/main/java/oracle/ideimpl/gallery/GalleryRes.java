/*
 * Holds the gallery's English labels keyed by names, and exposes each key as a String constant so
 * callers name a key without spelling it out.
 */
package oracle.ideimpl.gallery;

import java.util.ListResourceBundle;

/**
 * The Resource keys used in Gallery: the base (English) bundle, and the
 * rsbundle-class of the gallery's extension manifest.
 */
public class GalleryRes extends ListResourceBundle
{


  public GalleryRes()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"NEW", "&New..."},
    {"NEW_ACTION_CATEGORY", "File"},
    {"EXTENSION_NAME", "Object Gallery"},
    {"NEW_FROM_GALLERY", "&From New Gallery..."},
    {"NEW_MENU_LABEL", "&New"},
    {"NEW_TOOLTIP", "New"},
  };

  /**
   * Each constant equals its own key in contents, so renaming one side alone leaves a lookup by
   * that constant without an entry.
   */
  public static final String NEW = "NEW";
  public static final String NEW_ACTION_CATEGORY = "NEW_ACTION_CATEGORY";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String NEW_FROM_GALLERY = "NEW_FROM_GALLERY";
  public static final String NEW_MENU_LABEL = "NEW_MENU_LABEL";
  public static final String NEW_TOOLTIP = "NEW_TOOLTIP";

}
