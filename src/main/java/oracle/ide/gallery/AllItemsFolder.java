/*
 * Presents a display-only gallery folder over the element list given to its constructor, with a
 * fixed icon and one resource string as its name and both labels. When search text is set,
 * getElementChildren filters the inherited children down to elements whose short label, parent
 * folder name or any technology key contains that text. getSortedElementChildren orders this
 * filtered result by label.
 */
package oracle.ide.gallery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.Icon;

import oracle.ide.resource.GalleryArb;
import oracle.javatools.icons.OracleIcons;

/**
 * A GalleryFolder display-only, implementation that contains all the gallery
 * items in alpha order.
 */
final class AllItemsFolder extends GalleryFolder {
  private String searchText;

  private final GalleryElementHierarchyMgr _elementHierarchyMgr;
  AllItemsFolder(GalleryElementHierarchyMgr elementHierarchyMgr,
                 List<GalleryElement> elements) {
    super();
    _elementHierarchyMgr = elementHierarchyMgr;
    setList(elements);
  }

  public Icon getIcon() {
    return OracleIcons.getIcon("new.png");
  }

  public String getShortLabel() {
    return GalleryArb.getString(18);
  }

  public String getName() {
    return getShortLabel();
  }

  public String getLongLabel() {
    return getShortLabel();
  }

  protected final GalleryElement[] getElementChildren() {
    GalleryElement[] elements = super.getElementChildren();
    // Null, empty or whitespace-only search text turns filtering off and returns the inherited
    // array unchanged.
    if (getSearchText() != null && getSearchText().trim().length() > 0) {
      Pattern pattern =
          Pattern.compile(getSearchText(), Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
      List<GalleryElement> matches = new ArrayList<GalleryElement>();
      for (GalleryElement elem : elements) {
        if (pattern.matcher(elem.getShortLabel()).find() ||
            pattern.matcher(_elementHierarchyMgr.getParentFolder(elem)).find()) {
          matches.add(elem);
        } else {
          // Technology keys are checked only when label and folder both miss. The break stops an
          // element with several matching keys from being added more than once.
          if (elem.getTechnologyKeys().length > 0) {
            for (String key : elem.getTechnologyKeys()) {
              if (pattern.matcher(key).find()) {
                matches.add(elem);
                break;
              }
            }
          }
        }
      }
      return matches.toArray(new GalleryElement[matches.size()]);
    }

    return elements;
  }

  void setSearchText(String searchText) {
    this.searchText = searchText;
  }

  private String getSearchText() {
    return searchText;
  }

  protected final GalleryElement[] getSortedElementChildren() {
    GalleryElement[] elems = getElementChildren();
    Arrays.sort(elems, GalleryElement.LABEL_ONLY_COMPARATOR);
    return elems;
  }
}
