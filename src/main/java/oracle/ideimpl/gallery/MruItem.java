/*
 * Wraps one HashStructure as the record of a recently created invokable, storing its class name,
 * id and list position under fixed keys; the comparator orders these records by position so
 * MruItems can rebuild its list in recency order.
 */
package oracle.ideimpl.gallery;

import java.util.Comparator;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * A single item in the list of recently created invokables (wizards in
 * particular)
 */
public final class MruItem extends HashStructureAdapter {

  private static final String INVOKABLE_CLASS_NAME = "class-name";
  private static final String INVOKABLE_ID = "id";
  private static final String LIST_POSITION = "position";


  private MruItem(HashStructure hash) {
    super(hash);
  }

  static MruItem getInstance(HashStructure hashStructure) {
    return new MruItem(hashStructure);
  }

  /**
   * Writes the class name and id into the given structure at once, so a new entry is stored as it
   * is built; the caller sets the position separately.
   */
  MruItem(HashStructure hash, String invokableClassName, String id) {
    super(hash);
    _hash.putString(INVOKABLE_CLASS_NAME, invokableClassName);
    _hash.putString(INVOKABLE_ID, id);
  }

  String invokableClassName() {
    return _hash.getString(INVOKABLE_CLASS_NAME);
  }

  String id() {
    return _hash.getString(INVOKABLE_ID);
  }

  int position() {
    // An entry without a stored position reads as 100, so it sorts after every position MruItems
    // assigns, all of which stay below 30.
    return _hash.getInt(LIST_POSITION, 100);
  }

  void position(int order) {
    _hash.putInt(LIST_POSITION, order);
  }

  static final MruComparator POSITION_COMPARATOR = new MruComparator();

  static final class MruComparator implements Comparator<MruItem> {
    public int compare(MruItem o1, MruItem o2) {
      return Integer.compare(o1.position(), o2.position());
    }
  }
}
