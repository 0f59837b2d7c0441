package cybelor.womanmakeupcamera.Touch;

/**
 * Implemented by the editor screens: takes the current sticker out of edit mode.
 */
public interface OnTouch {
    void removeBorder();
}
