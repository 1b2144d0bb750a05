import java.util.Vector;

public class Edge {
  // the two end points; edges of a facet share these objects
  FloatPoint[] v = new FloatPoint[2];
  // a fold edge made by the preview rather than a cut edge of the paper
  boolean theoretical = false;
  // the fold edge on the other half of the same crease
  Edge foldBuddy;
  // the newest copy made of this edge
  Edge latestChild;
  /**
   * Facet.clearMarks empties these; a copied edge starts with none.
   */
  Vector marks = new Vector();

  Edge(FloatPoint a, FloatPoint b) {
    v[0] = a;
    v[1] = b;
  }
}
