public class CustomLines {
  // one character a pixel along the line, '-' drawn
  static String VALLEY = "--------    ";
  static String MOUNTAIN = "--------   -   ";

  /**
   * Darkens each pixel along the segment by r, g and b, not below 0.
   */
  static void darkenLine(int r, int g, int b, BApplet applet, float x0, float y0, float x1, float y1) {
    // The longer axis span sets the step count, so each step moves at most one pixel on either
    // axis. A zero-length segment gives 0 steps and darkens only the start pixel.
    int steps = (int) Math.max(Geometry.fabs(x1 - x0), Geometry.fabs(y1 - y0));
    for (int i=0; i<=steps; i++) {
      float t = steps == 0 ? 0 : (float) i / steps;
      int x = Math.round(x0 + (x1 - x0) * t);
      int y = Math.round(y0 + (y1 - y0) * t);
      // Off-window pixels are skipped; an x past the edge would otherwise land on the next row.
      if (x < 0 || y < 0 || x >= applet.width || y >= applet.height) continue;
      int at = y * applet.width + x;
      int c = applet.pixels[at];
      int rr = Math.max(((c >> 16) & 255) - r, 0);
      int gg = Math.max(((c >> 8) & 255) - g, 0);
      int bb = Math.max((c & 255) - b, 0);
      // The top byte comes out 0.
      applet.pixels[at] = (rr << 16) | (gg << 8) | bb;
    }
  }

  static void valleyLine(BApplet applet, float x0, float y0, float x1, float y1, float ox, float oy) {
    patternLine(VALLEY, applet, x0, y0, x1, y1, ox, oy);
  }

  static void mountainLine(BApplet applet, float x0, float y0, float x1, float y1, float ox, float oy) {
    patternLine(MOUNTAIN, applet, x0, y0, x1, y1, ox, oy);
  }

  /**
   * Draws the segment a pixel at a time where the pattern, laid from (ox, oy) outwards, says so.
   */
  static void patternLine(String pattern, BApplet applet, float x0, float y0, float x1, float y1, float ox, float oy) {
    float length = Geometry.distance(x0, y0, x1, y1);
    for (int i=0; i<length; i++) {
      float t0 = i / length;
      // The last piece is cut at length, so a length of 2.5 gives pieces over t 0–0.4, 0.4–0.8 and
      // 0.8–1.
      float t1 = Math.min(i + 1, length) / length;
      float ax = x0 + (x1 - x0) * t0, ay = y0 + (y1 - y0) * t0;
      // The pattern is indexed by distance from (ox, oy), not from x0. A distance of 20 with
      // VALLEY picks index 8, a space, so nothing is drawn.
      int from = (int) Geometry.distance(ox, oy, ax, ay);
      if (pattern.charAt(from % pattern.length()) == '-')
	applet.line(ax, ay, x0 + (x1 - x0) * t1, y0 + (y1 - y0) * t1);
    }
  }
}
