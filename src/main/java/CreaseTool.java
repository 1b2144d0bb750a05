/*
 * Lets the user drag a crease line between two handles and shows which facets it would split. loop
 * places the valley toggle and commit button on the ray pointing away from p[0] past p[1], then
 * calls markPlans, which intersects the line with every facet edge in paper coordinates and keeps
 * a ticket for each facet crossed on two edges. refreshCreaseTeams sorts all facets onto the two
 * sides of the line. When arrowToolFollows is set, it also moves the arrow tool between the
 * centres of the two sides.
 */
import java.util.Vector;

public class CreaseTool extends DraggyPair {
  ToggleButton valleyToggle;
  IconButton commitButton;
  boolean arrowToolFollows = true;
  // facets on either side of the crease line
  FacetGroup[] creaseTeams = new FacetGroup[2];
  // one ticket per facet that the crease line crosses on two edges
  Vector tickets = new Vector(16, 16);

  CreaseTool(DraggyPoint p0, DraggyPoint p1, EventBroadcaster ebroad) {
    super(p0, p1, ebroad);
    creaseTeams[0] = new FacetGroup();
    creaseTeams[1] = new FacetGroup();

    valleyToggle = new ToggleButton(p0.pos, 14, 0, 28, 0, 14, 12);
    ebroad.add(valleyToggle);
    // The toggle starts switched on.
    valleyToggle.state = true;

    commitButton = new IconButton(p0.pos, 56, 0, 14, 12);
    ebroad.add(commitButton);
  }

  void markPlans(Paper paper) {
    tickets.clear();
    FloatPoint[] plans = new FloatPoint[2];
    plans[0] = paper.window2paper(p[0].pos);
    plans[1] = paper.window2paper(p[1].pos);
    for (int i=0; i< paper.facets.size(); i++) {
      Facet facet = (Facet)paper.facets.get(i);
      int count = 0;
      Edge edges[] = new Edge[2];
      CreaseToolTicket ticket = new CreaseToolTicket(facet, edges, new FloatPoint[2]);
      ticket.facetNum = i;
      for (int e=0; e< facet.edges.size(); e++) {
	Edge edge = (Edge)facet.edges.get(e);
	IntersectLineSegsResult ilsr = Geometry.intersectLineSegs(edge.v[0], edge.v[1], plans[0], plans[1]);
        // The tool and the intersection result are appended to every edge's marks, hit or not, so
        // each call adds two entries per edge.
        edge.marks.add(this);
	edge.marks.add(ilsr);
	// Only the first two proper crossings are kept. A line passing exactly through a shared vertex
	// returns onVertex without ok and is not counted.
	if(ilsr.ok && count < 2) {
	  edges[count] = edge;
	  ticket.points[count] = paper.paper2window(ilsr.p);
	  ticket.ir[count] = ilsr;
	  ticket.edgeNums[count] = e;
	  count++;
	}
      }
      if (count > 1) tickets.add(ticket);
    }
  }

  void loop(Paper paper, ArrowTool arrowTool) {

    FloatPoint pos;
    // The handle vector becomes polar, its radius is set to 23 and its angle is turned by pi. The
    // toggle thus lands 23 units from p[1] on the side away from p[0], then is shifted back by
    // (7,6).
    pos = p[0].pos.sub(p[1].pos);
    Geometry.rect2polar(pos);
    pos.x = 23;
    pos.y += Math.PI;
    valleyToggle.pos.assign(pos);
    Geometry.polar2rect(valleyToggle.pos);
    valleyToggle.pos.inc(p[1].pos);
    valleyToggle.pos.dec(new FloatPoint(7, 6, 0));

    // The same angle at radius 43 puts the commit button further out on that ray.
    pos.x = 43;
    commitButton.pos.assign(pos);
    Geometry.polar2rect(commitButton.pos);
    commitButton.pos.inc(p[1].pos);
    commitButton.pos.dec(new FloatPoint(7, 6, 0));
    markPlans(paper);
  }

  void refreshCreaseTeams(Paper paper, ArrowTool arrowTool) {
    creaseTeams[0].facets.clear();
    creaseTeams[1].facets.clear();
    FloatPoint[] plans = new FloatPoint[2];
    plans[0] = paper.window2paper(p[0].pos);
    plans[1] = paper.window2paper(p[1].pos);
    for (int z=0; z< paper.facets.size(); z++) {
      Facet facet = (Facet)paper.facets.get(z);
      if(Geometry.aboveLine(Geometry.averageThemEdges(facet.edges), plans[0], plans[1])) {
        creaseTeams[0].facets.add(facet);
      } else {
        creaseTeams[1].facets.add(facet);
      }
    }

    if(arrowToolFollows) {
      // The arrow tool is shown only when both sides hold facets and valleyToggle is enabled.
      if(!creaseTeams[0].facets.isEmpty() && !creaseTeams[1].facets.isEmpty() && valleyToggle.enabled) {
	int above, below;
	// The side the arrow's first handle is on now decides which arrow handle goes to team 0's
	// centre.
	boolean reverse = Geometry.aboveLine(arrowTool.p[0].pos, p[0].pos, p[1].pos);
	if(reverse) {above = 0;below = 1;} else {above = 1;below = 0;};
	arrowTool.p[above].pos.assign(paper.paper2window(creaseTeams[0].center()));
	arrowTool.p[below].pos.assign(paper.paper2window(creaseTeams[1].center()));
	if(arrowTool.enabled == false) {
	  arrowTool.refreshOrnimentation();
	  arrowTool.catchUp();
	}
	arrowTool.enabled = true;
      }      else      {
	arrowTool.enabled = false;
      }
    }

  }
}
