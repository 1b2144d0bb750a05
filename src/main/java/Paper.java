/*
 * Holds the sheet as a list of facets, together with the pos and scale that map paper coordinates
 * to window coordinates. Builder methods fill the list with a square or with grids of square
 * cells. assign copies another paper, and findFacet finds a facet by edge coordinates.
 */
import java.util.Vector;

public class Paper {
  FloatPoint pos = new FloatPoint(0, 0, 0);
  float scale = 1;
  Vector facets = new Vector(256, 1024);

  /**
   * Unlike the no-argument constructor, this one leaves facets empty.
   */
  Paper(FloatPoint p, float s) {
    pos.assign(p);
    scale = s;
  }

  Paper() {
    constructSquare();
  }

  void constructSquare() {
    // A two by two square centred on the origin, where neighbouring edges share corner objects.
    FloatPoint[] fp = new FloatPoint[] {
      new FloatPoint(-1, -1, 0), new FloatPoint(1, -1, 0), new FloatPoint(1, 1, 0), new FloatPoint(-1, 1, 0)
    };
    Facet f = new Facet();
    f.edges.add(new Edge(fp[0], fp[1]));
    f.edges.add(new Edge(fp[1], fp[2]));
    f.edges.add(new Edge(fp[2], fp[3]));
    f.edges.add(new Edge(fp[3], fp[0]));
    facets.add(f);
  }

  void constructGrid() {
    FloatPoint fp[] = new FloatPoint[4];
    for (float y = -2; y < 2; y += 0.1f) {
      for (float x = -2; x < 2; x += 0.1f) {
	// Every cell gets new corners, so grid facets share no vertices. Cells are 0.08 wide on a 0.1
	// pitch.
	fp[0] = new FloatPoint(x, y, 0);
	fp[1] = new FloatPoint(x + .08f, y, 0);
	fp[2] = new FloatPoint(x + .08f, y + .08f, 0);
	fp[3] = new FloatPoint(x, y + .08f, 0);
	Facet f = new Facet();
	f.edges.add(new Edge(fp[0], fp[1]));
	f.edges.add(new Edge(fp[1], fp[2]));
	f.edges.add(new Edge(fp[2], fp[3]));
	f.edges.add(new Edge(fp[3], fp[0]));
	facets.add(f);
      }
    }
  }

  void constructSimpleGrid() {
    FloatPoint fp[] = new FloatPoint[4];
    for (float y = -2; y < 2; y += 0.4f) {
      for (float x = -2; x < 2; x += 0.4f) {
	fp[0] = new FloatPoint(x, y, 0);
	fp[1] = new FloatPoint(x + .3f, y, 0);
	fp[2] = new FloatPoint(x + .3f, y + .3f, 0);
	fp[3] = new FloatPoint(x, y + .3f, 0);
	Facet f = new Facet();
	f.edges.add(new Edge(fp[0], fp[1]));
	f.edges.add(new Edge(fp[1], fp[2]));
	f.edges.add(new Edge(fp[2], fp[3]));
	f.edges.add(new Edge(fp[3], fp[0]));
	facets.add(f);
      }
    }
  }

  FloatPoint window2paper(FloatPoint p) {
    // This inverts paper2window, where window = paper*scale + pos. With pos (100,100) and scale
    // 50, paper (1,-1) maps to window (150,50).
    return (p.sub(pos)).div(scale);
  }

  FloatPoint paper2window(FloatPoint p) {
    return (p.mul(scale)).add(pos);
  }

  void clearMarks() {
    for (int i = 0; i < facets.size(); i++) {
      Facet facet = (Facet) facets.get(i);
      facet.clearMarks();
    }
  }

  Paper(Paper paper) {
    assign(paper);
  }

  void assign(Paper paper) {
    pos.assign(paper.pos);
    scale = paper.scale;
    facets.clear();
    for (int i = 0; i < paper.facets.size(); i++) {
      Facet f = (Facet) paper.facets.get(i);
      Facet ff = new Facet(f);
      facets.add(ff);
    }
    // This pass walks the source paper's edges and points each foldBuddy at its latestChild when
    // one is set. A null foldBuddy throws, and the catch skips it.
    for (int i = 0; i < paper.facets.size(); i++) {
      Facet f = (Facet) paper.facets.get(i);
      for (int e = 0; e < f.edges.size(); e++) {
	Edge edge = (Edge) f.edges.get(e);
	try{if(edge.foldBuddy.latestChild != null) edge.foldBuddy = edge.foldBuddy.latestChild;} catch(NullPointerException ex) {}
      }
    }
  }

  Facet findFacet(Edge edge) { 
    for (int i = 0; i < facets.size(); i++) {
      Facet facet = (Facet) facets.get(i);
      for (int e = 0; e < facet.edges.size(); e++) {
	Edge check = (Edge) facet.edges.get(e);
	// Needs an exact x,y match on both endpoints in the same order. z is ignored, and a reversed
	// edge does not match.
	if (check.v[0].x == edge.v[0].x && check.v[0].y == edge.v[0].y
	    && check.v[1].x == edge.v[1].x && check.v[1].y == edge.v[1].y)
	  return facet;
      }
    }
    return null;
  }

}
