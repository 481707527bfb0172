package oracle.ideimpl.gallery;

/** 
 * If you add a new string, remember to add it to all locale language files AND 
 * remember to add it to the default bundle.
 */
public class GalleryRes_en extends GalleryRes
{
  public GalleryRes_en()
  {
    super();
  }
}
