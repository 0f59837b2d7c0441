/*
 * Colour effects built as Android ColorMatrix filters. Each public method builds a 4x5 matrix,
 * directly or through a helper, and passes it to apply. In each matrix row, the first four columns
 * weight the input R, G, B and A channels, and the fifth adds an offset on the 0-255 scale. The
 * filter changes only how the ImageView draws, not its bitmap. Each call replaces the previous
 * filter, so effects do not stack.
 */
package cybelor.womanmakeupcamera.Makeup;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editors' colour effects: each one sets a ColorMatrix filter on the ImageView (a thumbnail
 * for its preview, or the photo); applyEffectNone removes it.
 */
public class Effects {
    public static void applyEffect1(ImageView imageView) {
        // Saturation 0 gives every channel the same weighted grey level.
        apply(imageView, saturation(0f)); // greyscale
    }
    public static void applyEffect2(ImageView imageView) {
        // Each output channel is a weighted sum of the inputs, and results are clamped. Example:
        // for white, red comes out at 1.351 × 255, clamped to 255, and blue at 0.937 × 255 ≈ 239.
        apply(imageView, new float[]{ // sepia
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
    public static void applyEffect4(ImageView imageView) {
        // Each colour channel becomes 255 minus itself, so 200 turns into 55. Alpha is left as it
        // is.
        apply(imageView, new float[]{ // negative
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.8f, 0.8f)); // red tint
    }
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, scale(0.8f, 1.3f, 0.8f)); // green tint
    }
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(0.8f, 0.8f, 1.3f)); // blue tint
    }
    public static void applyEffect9(ImageView imageView) {
        // Saturation above 1 pushes colours away from grey.
        apply(imageView, saturation(2f)); // vivid
    }
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, saturation(0.4f)); // faded
    }
    public static void applyEffect11(ImageView imageView) {
        // A pure offset: 100 becomes 140, and anything above 215 ends at 255.
        apply(imageView, contrast(1f, 40)); // brighter
    }
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, contrast(1f, -40)); // darker
    }
    public static void applyEffect14(ImageView imageView) {
        // Mid-grey stays put (1.5 × 128 - 64 = 128) while other values spread out: 200 becomes
        // 236.
        apply(imageView, contrast(1.5f, -64)); // more contrast
    }
    public static void applyEffect15(ImageView imageView) {
        // Mid-grey barely moves (0.6 × 128 + 51 ≈ 128) while other values draw in: 200 becomes 171
        // and 0 becomes 51.
        apply(imageView, contrast(0.6f, 51)); // less contrast
    }
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, shift(30, 10, -30)); // warm
    }
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, shift(-30, 10, 30)); // cool
    }
    public static void applyEffect18(ImageView imageView) {
        // A permutation: output red takes input blue, and output blue takes input red.
        apply(imageView, new float[]{ // red and blue swapped
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, scale(1.1f, 1.1f, 0.6f)); // yellow
    }
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, scale(1.2f, 0.7f, 1.2f)); // pink
    }
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, scale(0.6f, 1.1f, 1.1f)); // cyan
    }
    public static void applyEffect22(ImageView imageView) {
        ColorMatrix m = saturation(0f); // duotone: grey mapped onto purple
        // postConcat applies the scale after the greyscale step, so a grey level g becomes (0.9g,
        // 0.5g, 1.1g). For example, 200 becomes (180, 100, 220).
        m.postConcat(scale(0.9f, 0.5f, 1.1f));
        apply(imageView, m);
    }
    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    private static void apply(ImageView imageView, float[] matrix) {
        apply(imageView, new ColorMatrix(matrix));
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(s);
        return m;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix m = new ColorMatrix();
        // An alpha factor of 1 leaves transparency unchanged.
        m.setScale(r, g, b, 1);
        return m;
    }

    /** Multiplies each channel by c, then adds offset. */
    private static ColorMatrix contrast(float c, float offset) {
        // Each channel's output is c × input + offset, with alpha passed through.
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, offset,
                0, c, 0, 0, offset,
                0, 0, c, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix shift(float r, float g, float b) {
        // Adds a fixed amount to each channel without scaling it.
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, r,
                0, 1, 0, 0, g,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0});
    }
}
