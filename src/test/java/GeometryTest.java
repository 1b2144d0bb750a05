/*
 * Unit tests for Geometry's segment crossing and side-of-line tests, and for the Facet copy
 * constructor. The constructor tests check that a copy keeps shared points and moves independently
 * of its source.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GeometryTest {
  static FloatPoint pt(float x, float y) { return new FloatPoint(x, y, 0); }

  @Test
  public void intersectLineSegsFindsCrossingsAndRejectsTheRest() {
    // The horizontal segment y = -1 against the segment from (0,-2) to (0.5,0): halfway up that
    // segment, x is 0.25.
    IntersectLineSegsResult r = Geometry.intersectLineSegs(pt(-1, -1), pt(1, -1), pt(0, -2), pt(0.5f, 0));
    assertTrue(r.ok);
    assertEquals(0.25f, r.p.x, 1e-6);
    assertEquals(-1, r.p.y, 1e-6);

    // The second segment starts on the first one's end (1,-1), which must count as a vertex touch,
    // not a crossing.
    r = Geometry.intersectLineSegs(pt(-1, -1), pt(1, -1), pt(1, -1), pt(2, 3));
    assertTrue(r.onVertex);
    assertFalse(r.ok);

    r = Geometry.intersectLineSegs(pt(0, 0), pt(1, 1), pt(0, 1), pt(1, 2));
    assertTrue(r.parallel);
    assertFalse(r.ok);

    r = Geometry.intersectLineSegs(pt(-1, -1), pt(1, -1), pt(3, -2), pt(3.5f, 0));
    assertTrue(r.outside);
    assertFalse(r.ok);
  }

  @Test
  public void aboveLineTellsTheSideAndFlipsWithTheLine() {
    // The points (-1,0) and (1,0) lie on opposite sides of this line through the origin, so the
    // answer must flip for either point swap or line reversal.
    FloatPoint a = pt(0.3f, -1.8f), b = pt(-0.3f, 1.8f);
    boolean left = Geometry.aboveLine(pt(-1, 0), a, b);
    assertTrue(left != Geometry.aboveLine(pt(1, 0), a, b));
    assertTrue(left != Geometry.aboveLine(pt(-1, 0), b, a));
  }

  @Test
  public void aFacetCopyMovesWithoutItsSourceAndKeepsSharedPoints() {
    Paper paper = new Paper();
    Facet f = (Facet) paper.facets.get(0);
    Edge first = (Edge) f.edges.get(0);
    first.theoretical = true;
    first.v[1].folded = true;
    Facet copy = new Facet(f);
    Edge e0 = (Edge) copy.edges.get(0), e1 = (Edge) copy.edges.get(1);
    assertSame(e0, first.latestChild);
    assertTrue(e0.theoretical);
    // Adjacent copied edges must share one end point object, as their sources did.
    assertSame(e0.v[1], e1.v[0]);
    e1.v[0].assign(pt(5, 5));
    assertEquals(1, first.v[1].x, 0);
    assertFalse(e0.v[1].folded);
  }
}
