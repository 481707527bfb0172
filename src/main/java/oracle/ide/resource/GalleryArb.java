/*
 * Supplies the gallery's numbered UI strings and one mnemonic key code as a list bundle, and looks
 * them up by number through the locale-resolved bundle family of this class. Callers pass an int,
 * which becomes its decimal string key, so an id of 12 reads entry "12".
 */
package oracle.ide.resource;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The gallery's numbered resources. Each entry keeps its number; a locale's
 * bundle (GalleryArb_xx) may translate them.
 */
public class GalleryArb extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Entry "4" holds an Integer rather than a String, so it must be read with getInteger;
   * ResourceBundle.getString on it throws ClassCastException.
   */
  static final Object[][] contents =
  {
    {"0", "New Gallery Error"},
    {"1", "The selected item cannot be created: its wizard could not be loaded."},
    {"3", "&New"},
    {"4", Integer.valueOf(KeyEvent.VK_N)},
    {"7", "&Categories:"},
    {"9", "Show &All Descriptions"},
    {"10", "&Items:"},
    {"12", "New Gallery"},
    {"18", "All Items"},
    {"19", "No items match your search."},
    {"346", "From &Gallery..."},
  };

  private static ResourceBundle bundle()
  {
    // getBundle picks a locale-specific subclass when one exists and falls back to these entries
    // for keys it lacks.
    return ResourceBundle.getBundle(GalleryArb.class.getName());
  }

  public static String getString(int id)
  {
    return bundle().getString(Integer.toString(id));
  }

  public static Integer getInteger(int id)
  {
    return (Integer)bundle().getObject(Integer.toString(id));
  }
}
