public class CreaseToolTicket {
  Facet facet;
  // the two edges the crease crosses, and the crossings in window coordinates
  Edge[] edges;
  FloatPoint[] points;
  /**
   * Two slots that start null, beside the two edges and points.
   */
  IntersectLineSegsResult[] ir = new IntersectLineSegsResult[2];
  int[] edgeNums = new int[2];
  int facetNum;

  CreaseToolTicket(Facet facet, Edge[] edges, FloatPoint[] points) {
    this.facet = facet;
    this.edges = edges;
    this.points = points;
  }
}
