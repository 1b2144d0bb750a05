/*
 * Keeps a list of facets and merges them, or averages their centres, through Geometry.
 */
import java.util.Vector;

public class FacetGroup {
  Vector facets = new Vector();

  FacetGroup() {}
  Facet joinAll() {    return (Geometry.combineFacets(facets));  }
  FloatPoint center() { return Geometry.averageThemFacets(facets);  }
}
