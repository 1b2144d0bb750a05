import java.util.Vector;

public class Facet {
  // edges in order around the facet
  Vector edges = new Vector();

  Facet() {}

  /**
   * Copies the edges and their points; a point shared by edges of f is shared by their copies too.
   */
  Facet(Facet f) {
    // from and to run in parallel: the source point at index i has its copy at index i of to.
    Vector from = new Vector();
    Vector to = new Vector();
    for (int e=0; e< f.edges.size(); e++) {
      Edge edge = (Edge)f.edges.get(e);
      FloatPoint[] ends = new FloatPoint[2];
      for (int k=0; k<2; k++) {
	int i = from.indexOf(edge.v[k]);
	if (i < 0) {
	  from.add(edge.v[k]);
	  to.add(new FloatPoint(edge.v[k]));
	  i = to.size() - 1;
	}
	ends[k] = (FloatPoint)to.get(i);
      }
      Edge copy = new Edge(ends[0], ends[1]);
      copy.theoretical = edge.theoretical;
      // The buddy is the source edge's buddy, not a copy of it.
      copy.foldBuddy = edge.foldBuddy;
      // Copying the same facet again replaces this link with the newer copy.
      edge.latestChild = copy;
      edges.add(copy);
    }
  }

  void clearMarks() {
    for (int e=0; e< edges.size(); e++) {
      ((Edge)edges.get(e)).marks.clear();
    }
  }
}
