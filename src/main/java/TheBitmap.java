// The icon sheet: 90x35 pixels, 3 values (0-255) a pixel, row after row.
// The art is missing: this is a blank placeholder, every pixel the key colour (0, 255, 0) that
// origami1.drawImage leaves out, so each button shows as its outline only.
public class TheBitmap {
  /**
   * Pixel (x, y) starts at index (y * 90 + x) * 3.
   */
  static int[] data = new int[90 * 35 * 3];

  static {
    // Only green is set; red and blue stay 0.
    for (int i=0; i< data.length; i+=3) data[i + 1] = 255;
  }
}
