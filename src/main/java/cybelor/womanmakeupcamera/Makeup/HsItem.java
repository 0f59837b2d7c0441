/*
 * Pairs a path string with an availability flag, both public and mutable.
 */
package cybelor.womanmakeupcamera.Makeup;

public class HsItem {
    public boolean isAvailable;
    public String path;

    public HsItem(String path, boolean isAvailable) {
        this.path = path;
        this.isAvailable = isAvailable;
    }
}
