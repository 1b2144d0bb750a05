/*
 * Static plane-geometry helpers on FloatPoint for side tests, centres, reflections and segment
 * intersections. Polar form is held inside a FloatPoint with x as radius and y as angle in
 * radians. rect2polar and polar2rect rewrite their argument in place, so callers convert a copy
 * made by sub.
 */
import java.util.Vector;

public abstract class Geometry {

  /**
   * The line and the point are both taken to polar form about p2, and the point's angle becomes
   * twice the line angle minus its own. With the line along the x axis, a point at angle pi/2
   * moves to -pi/2 and keeps its radius.
   */
  static FloatPoint ReflectPointAboutArbitraryLine2D(FloatPoint p3, FloatPoint p1, FloatPoint p2) {
    // presently ignoring z
    FloatPoint l0 = p1.sub(p2);
    Geometry.rect2polar(l0);
    FloatPoint thatpoint = p3.sub(p2);
    Geometry.rect2polar(thatpoint);
    thatpoint.y += (l0.y - thatpoint.y) * 2;
    Geometry.polar2rect(thatpoint);    
    thatpoint.inc(p2);
    return thatpoint;
  }

  /**
   * Edge references from all facets go into one new facet. Then every edge that has a foldBuddy
   * and is not theoretical is removed.
   */
  static Facet combineFacets(Vector facets) {
    Facet facet = new Facet(); 
    for(int i=0; i< facets.size(); i++) {
      Facet part = (Facet)facets.get(i);
      for(int j=0; j< part.edges.size(); j++) {
	Edge edge = (Edge)part.edges.get(j);
	facet.edges.add(edge);
      }
    }
    Vector garbage = new Vector();
    for(int i=0; i< facet.edges.size(); i++) {
      Edge edge = (Edge)facet.edges.get(i);
      if(edge.foldBuddy != null && edge.theoretical == false) {
	garbage.add(edge);	
      }
    }
    for(int i=0; i< garbage.size(); i++) {
      facet.edges.remove(garbage.get(i));
    }

    return facet;
  }

  /**
   * Only x and y are divided, so z keeps the sum. An empty vector gives 0/0, which is NaN in float
   * arithmetic.
   */
  static FloatPoint averageThemPoints(Vector vector) {
    FloatPoint result = new FloatPoint(0, 0, 0);
    int count = vector.size();
    for(int i=0; i< count; i++) {
      FloatPoint sample = (FloatPoint)vector.get(i);
      result.inc(sample);
    }
    result.x /= count;
    result.y /= count;
    return result;
  }

  /**
   * Each edge adds only its first vertex, so a closed loop counts every corner once: the paper's
   * square gives (0,0).
   */
  static FloatPoint averageThemEdges(Vector vector) {
    FloatPoint result = new FloatPoint(0, 0, 0);
    int count = vector.size();
    for(int i=0; i< count; i++) {
      Edge sample = (Edge)vector.get(i);
      result.inc(sample.v[0]);
    }
    result.x /= count;
    result.y /= count;
    return result;
  }

  /**
   * An unweighted mean of the facet centres, so a small facet counts as much as a large one.
   */
  static FloatPoint averageThemFacets(Vector vector) {
    FloatPoint result = new FloatPoint(0, 0, 0);
    int count = vector.size();
    for(int i=0; i< count; i++) {
      Facet facet = (Facet)vector.get(i);
      result.inc(averageThemEdges(facet.edges));
    }
    result.x /= count;
    result.y /= count;
    return result;
  }

  /**
   * Uses slope-intercept form, with a vertical line given a tiny run to avoid dividing by zero.
   * The raw result is flipped for a non-negative slope and flipped again when a.y <= b.y. Example:
   * a=(1,0), b=(0,0), p=(0,1) gives slope 0 and raw true, which is flipped twice and returns true.
   */
  static boolean aboveLine(FloatPoint p, FloatPoint a, FloatPoint b) {
    FloatPoint rise = a.sub(b);
    if(rise.x == 0) rise.x = 0.0000000001f;
    float slope = rise.y / rise.x;
    float intercept = a.y - slope * a.x;
    boolean ret = p.y > slope * p.x + intercept;
    if(slope >= 0) ret = !ret;
    if(a.y <= b.y) ret = !ret;
    return ret;    
  }

  static float distance(FloatPoint p1, FloatPoint p2) {
    float dx = fabs(p1.x - p2.x);
    float dy = fabs(p1.y - p2.y);
    float dz = fabs(p1.z - p2.z);
    
    return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
  }

  static float distance(float x1, float y1, float x2, float y2) {
    return distance(new FloatPoint(x1, y1, 0), new FloatPoint(x2, y2, 0));
  }

  static double distance(int x1, int y1, int x2, int y2) {
    float dx = fabs(x1 - x2);
    float dy = fabs(y1 - y2);
    return Math.sqrt(dx * dx + dy * dy);
  }

  static float fabs(float p) {
    if (p < 0)
      return -p;
    else
      return p;
  }

  /**
   * atan2 gives an angle from -pi to pi; z is left unchanged.
   */
  static void rect2polar(FloatPoint p) {
    float x = p.x;
    float y = p.y;
    p.x = Geometry.distance(0, 0, x, y);
    p.y = (float) Math.atan2(y, x);
  }

  static void polar2rect(FloatPoint p) {
    float r = p.x;
    float a = p.y;
    p.x = r * (float) Math.cos(a);
    p.y = r * (float) Math.sin(a);
  }

  static FloatPoint rotate2D(FloatPoint p, FloatPoint center, float degrees) {
    float dx = p.x - center.x;
    float dy = p.y - center.y;
    float angle = (float) Math.atan2(dy, dx) + ((float) Math.PI * degrees / 180f);
    float hyp = (float) Math.sqrt(dx * dx + dy * dy);
    return new FloatPoint(hyp * (float) Math.cos(angle) + center.x, hyp * (float) Math.sin(angle) + center.y, 0f);
  }

  static IntersectLineSegsResult intersectLineSegs(FloatPoint p0, FloatPoint p1, FloatPoint p2, FloatPoint p3) {
    IntersectLineSegsResult r = new IntersectLineSegsResult();
    // A shared endpoint sets onVertex, with p pointing at that input object itself. The method
    // then returns without ok, and a later match overwrites an earlier one.
    if(p0.compare(p2) || p0.compare(p3) || p1.compare(p2) || p1.compare(p3)) {
      r.onVertex = true;
      if (p0.compare(p2))
	r.p = p2;
      if (p0.compare(p3))
	r.p = p3;
      if (p1.compare(p2))
	r.p = p2;
      if (p1.compare(p3))
	r.p = p3;
      return r;
    }
    if (p0.x == p1.x) {
      float m2 = (p2.y - p3.y) / (p2.x - p3.x);
      float b2 = p2.y - m2 * p2.x;
      r.p.x = p0.x;
      r.p.y = m2 * p0.x + b2;
    } else if (p2.x == p3.x) {
      float m1 = (p0.y - p1.y) / (p0.x - p1.x);
      float b1 = p0.y - m1 * p0.x;
      r.p.x = p2.x;
      r.p.y = m1 * p2.x + b1;

    } else {
      // Example: (0,0)-(2,2) against (0,2)-(2,0) gives m1=1, m2=-1, b1=0 and b2=2, so
      // x=(0-2)/(-1-1)=1 and y=1.
      float m1 = (p0.y - p1.y) / (p0.x - p1.x);
      float m2 = (p2.y - p3.y) / (p2.x - p3.x);
      if (m1 == m2) {
	r.parallel = true;
	return r;
      }
      float b1 = p0.y - m1 * p0.x;
      float b2 = p2.y - m2 * p2.x;
      r.p.x = (b1 - b2) / (m2 - m1);
      r.p.y = m1 * r.p.x + b1;
    }
    // The point must lie within the x and y ranges of both segments. Any violation sets outside,
    // and ok stays false.
    if (p0.x > p1.x) {
      if (r.p.x > p0.x) r.outside = true;
      if (r.p.x < p1.x) r.outside = true;
    } else {
      if (r.p.x < p0.x) r.outside = true;
      if (r.p.x > p1.x) r.outside = true;
    }
    if (p2.x > p3.x) {
      if (r.p.x > p2.x) r.outside = true;
      if (r.p.x < p3.x) r.outside = true;
    } else {
      if (r.p.x < p2.x) r.outside = true;
      if (r.p.x > p3.x) r.outside = true;
    }
    if (p0.y > p1.y) {
      if (r.p.y > p0.y) r.outside = true;
      if (r.p.y < p1.y) r.outside = true;
    } else {
      if (r.p.y < p0.y) r.outside = true;
      if (r.p.y > p1.y) r.outside = true;
    }
    if (p2.y > p3.y) {
      if (r.p.y > p2.y) r.outside = true;
      if (r.p.y < p3.y) r.outside = true;
    } else {
      if (r.p.y < p2.y) r.outside = true;
      if (r.p.y > p3.y) r.outside = true;
    }
    if (r.outside) return r;
    r.ok = true;
    return r;
  }
}
