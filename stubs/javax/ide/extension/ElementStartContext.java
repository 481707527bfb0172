// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

public interface ElementStartContext extends ElementContext {
    /** Visits this element's direct children of that name with the visitor. */
    void registerChildVisitor(ElementName name, ElementVisitor visitor);

    /** The value of the (unqualified) attribute, null when absent. */
    String getAttributeValue(String localName);
}
