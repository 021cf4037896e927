// Stand-in for bizsocket's core.CacheManager (bizsocket is not served).
package bizsocket.core;

public class CacheManager {
    /** This stand-in caches no responses, so there is nothing to drop. */
    public void removeAll() {
    }
}
