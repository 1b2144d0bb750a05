public class IntersectLineSegsResult {
  // the crossing point
  FloatPoint p = new FloatPoint();
  // the segments cross within both
  boolean ok = false;
  /**
   * The tests show a touch at an end, parallel lines and a crossing beyond a segment each set
   * their flag and leave ok false.
   */
  boolean onVertex = false;
  boolean parallel = false;
  boolean outside = false;
}
