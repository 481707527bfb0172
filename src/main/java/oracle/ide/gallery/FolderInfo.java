package oracle.ide.gallery;

/**
 * Encapsulates data about folders in the <i>New Gallery</i>.
 */
public final class FolderInfo {
  private String _label;
  private String _name;
  private boolean _unsorted;
  private String _category;

  public FolderInfo() {
  }

  /**
   * Set the translatable name of the folder.
   */
  public void setLabel(String translatedName) {
    _label = translatedName;
  }

  /**
   * Get the translatable name of the folder.
   */
  public String getLabel() {
    return _label;
  }

  /**
   * Set the non-translatable name of the folder.
   */
  public void setName(String name) {
    _name = name;
  }

  /**
   * Get the non-translatable name of the folder.
   */
  public String getName() {
    return _name;
  }

  /**
   * Set the folder as unsorted.
   */
  public void setUnsorted(boolean unsorted) {
    _unsorted = unsorted;
  }

  /**
   * Check if the folder is unsorted.
   */
  public boolean isUnsorted() {
    return _unsorted;
  }

  /**
   * Set the category of the folder. 
   */
  public void setCategory(String category) {
    _category = category;
  }

  /**
   * Get the category of the folder.
   */
  public String getCategory() {
    return _category;
  }
}
