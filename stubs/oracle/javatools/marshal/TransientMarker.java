// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.marshal;

/** Named in a getter's throws clause to mark a property that is not saved. */
public class TransientMarker extends RuntimeException {
    private TransientMarker() {
    }
}
