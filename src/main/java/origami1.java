/*
 * An origami applet: the user drags two handles to place a crease and two more to aim an arrow at
 * the side to fold, then commits to fold the paper. Mouse events go through an EventBroadcaster to
 * the tools and buttons, and button notifications queue up and are handled one per frame in
 * processButtonEvents. Each frame, unless a crease was just committed, the preview paper at the
 * end of paperSteps is rebuilt from the entry before it by splitting facets along the crease. The
 * frame then draws the facets, crease, arrow, handles and icon buttons.
 */
import java.util.Vector;

public class origami1 extends BApplet {

int Bwidth = 90;	// width of Bitmap
int Bheight = 35;		// height of Bitmap

/**
 * Gets every mouse event from the four handlers below and passes it to the crease tool, the arrow
 * tool and the rotate button registered on it.
 */
EventBroadcaster caster = new EventBroadcaster();

CreaseTool creaseTool;
ArrowTool arrowTool;

/**
 * Set by commitCrease and cleared only when a crease handle sends a notification; while set, the
 * preview is not rebuilt and the arrow and its handles are hidden.
 */
boolean creaseJustCommited = false;

/**
 * Stack of paper states: the last entry is the preview that each frame replaces, and the one
 * before it is the paper the preview is built from.
 */
Vector paperSteps = new Vector( 256, 256 );

IconButton rotateCW;

void setup(){
	size( 640, 480 );
	background( 255.0f, 255.0f, 255.0f );
	Paper p = new Paper();
	p.pos = new FloatPoint( 320, 240, 0 );
	p.scale = 100;
	// The base paper and a copy are both added because generateTheoreticalSegmentation first drops
	// the last entry and rebuilds it from the previous one, so the list must start with two.
	paperSteps.add( p );
	paperSteps.add( new Paper(p) );
	creaseTool = new CreaseTool(
		new DraggyPoint(350,60,0, 0,0,width,height),
		new DraggyPoint(290,420,0, 0,0,width,height),
		caster
	);
	arrowTool = new ArrowTool(
		new DraggyPoint(271,241,0, 0,0,width,height),
		new DraggyPoint(371,241,0, 0,0,width,height),
		caster
	);

	rotateCW = new IconButton( new FloatPoint( 5, 5, 0 ), 41, 23, 16, 12 );
	caster.add( rotateCW );
}

void loop(){
	processButtonEvents();
	
	// This runs before arrowTool.loop and before the crease teams are refreshed, so both work on
	// this frame's preview paper.
	if ( !creaseJustCommited )
		generateTheoreticalSegmentation();
	arrowTool.loop();
	
	Paper p = (Paper) paperSteps.lastElement();
	creaseTool.refreshCreaseTeams( p, arrowTool );
	
	push();
	fill( 192.0f, 235.0f, 146.0f );
	stroke( 210.0f, 210.0f, 210.0f );
	// Facet vertices are in paper coordinates; translating to p.pos and scaling by p.scale puts
	// them in window pixels, so the drawing happens between push and pop.
	translate( p.pos.x, p.pos.y );
	scale( p.scale );
	for ( int f=0; f<p.facets.size(); f++ ){
		beginShape( 256 );
		Facet facet = (Facet) p.facets.get(f);
		for ( int e=0; e<facet.edges.size(); e++ ){
			Edge edge = (Edge) facet.edges.get(e);
			vertex( edge.v[0].x, edge.v[0].y );
		}
		endShape();
	}
	noFill();
	// The two crease teams hold the facets on either side of the crease; only their
	// non-theoretical edges are outlined, so the cut edges added by the split are not drawn.
	Facet f0 = creaseTool.creaseTeams[0].joinAll();
	Facet f1 = creaseTool.creaseTeams[1].joinAll();
	stroke( 150.0f, 150.0f, 150.0f );
	for ( int e=0; e<f0.edges.size(); e++ ){
		Edge ed = (Edge) f0.edges.get(e);
		if ( ! ed.theoretical )
			line( ed.v[0].x, ed.v[0].y, ed.v[1].x, ed.v[1].y );
	}
	for ( int e=0; e<f1.edges.size(); e++ ){
		Edge ed = (Edge) f1.edges.get(e);
		if ( ! ed.theoretical )
			line( ed.v[0].x, ed.v[0].y, ed.v[1].x, ed.v[1].y );
	}
	pop();
	
	CustomLines.darkenLine( 30, 30, 30, this, creaseTool.p[0].pos.x, creaseTool.p[0].pos.y,
												creaseTool.p[1].pos.x, creaseTool.p[1].pos.y );

	if ( creaseTool.tickets.size() > 0 ){
		stroke( 0, 0, 0 );
		for ( int i=0; i<creaseTool.tickets.size(); i++ ){
			CreaseToolTicket current = (CreaseToolTicket)(creaseTool.tickets.get(i));
			FloatPoint[] linepts = current.points;
			if ( creaseTool.valleyToggle.state ){
				CustomLines.valleyLine( this, linepts[0].x, linepts[0].y, linepts[1].x, linepts[1].y,
												creaseTool.p[0].pos.x, creaseTool.p[0].pos.y );
			} else {
				CustomLines.mountainLine( this, linepts[0].x, linepts[0].y, linepts[1].x, linepts[1].y,
													creaseTool.p[0].pos.x, creaseTool.p[0].pos.y );
			}
		}
		// The commit and valley/mountain buttons are active only while the crease crosses at least
		// one facet.
		creaseTool.commitButton.enabled = true;
		creaseTool.valleyToggle.enabled = true;
	} else {
		creaseTool.commitButton.enabled = false;
		creaseTool.valleyToggle.enabled = false;
	}
	
	if ( arrowTool.enabled && ! creaseJustCommited ){
		stroke( 0, 0, 0 );
		line( arrowTool.p[0].pos.x, arrowTool.p[0].pos.y, arrowTool.pointiesLag[0].x, arrowTool.pointiesLag[0].y );
		line( arrowTool.p[0].pos.x, arrowTool.p[0].pos.y, arrowTool.pointiesLag[1].x, arrowTool.pointiesLag[1].y );
		bezier( arrowTool.p[0].pos.x, arrowTool.p[0].pos.y,
				arrowTool.bezLag[0].x, arrowTool.bezLag[0].y,
				arrowTool.bezLag[1].x, arrowTool.bezLag[1].y,
				arrowTool.p[1].pos.x, arrowTool.p[1].pos.y );
	}
	stroke( 0, 0, 0 );
	// Draws the handles as octagons with corners at thick and thick/2 from the centre; a handle
	// under the mouse is filled black.
	for ( int i=0; i<4; i++ ){
		boolean skip = false;
		DraggyPoint handle;
		switch(i){
			case 0:
				handle = creaseTool.p[0];
				break;
			case 1:
				handle = creaseTool.p[1];
				break;
			case 2:
				handle = arrowTool.p[0];
				if ( ! (arrowTool.enabled && !creaseJustCommited) )
					skip = true;
				break;
			case 3:
				handle = arrowTool.p[1];
				if ( ! (arrowTool.enabled && !creaseJustCommited) )
					skip = true;
				break;
			default:
				handle = null;
				break;
		}
		
		if ( ! skip ){
			if ( handle.mouseIsOver )
				fill( 0 );
			else
				fill( 255 );
			beginShape(256);
			vertex( handle.pos.x - handle.thick, handle.pos.y - handle.thick/2 );
			vertex( handle.pos.x - handle.thick/2, handle.pos.y - handle.thick );
			vertex( handle.pos.x + handle.thick/2, handle.pos.y - handle.thick );
			vertex( handle.pos.x + handle.thick, handle.pos.y - handle.thick/2 );
			vertex( handle.pos.x + handle.thick, handle.pos.y + handle.thick/2 );
			vertex( handle.pos.x + handle.thick/2, handle.pos.y + handle.thick );
			vertex( handle.pos.x - handle.thick/2, handle.pos.y + handle.thick );
			vertex( handle.pos.x - handle.thick, handle.pos.y + handle.thick/2 );
			endShape();
		}
	}
	
	drawIconButton( creaseTool.valleyToggle );
	drawIconButton( creaseTool.commitButton );
	drawIconButton( rotateCW );
}

/**
 * A disabled button draws nothing, frame included.
 */
void drawIconButton( IconButton butt ){
	if ( butt.enabled ){
		if ( butt.mouseIsDown )
			fill( 90, 90, 90 );
		else
			noFill();
		if ( butt.mouseIsOver )
			stroke( 0, 0, 0 );
		else
			stroke( 200, 200, 200 );
		rectAroundButton( butt );
		if ( butt instanceof ToggleButton )
			drawToggleButton( (ToggleButton) butt );
		else
			drawButton( butt );
	}
}

void mousePressed(){
	caster.mousePressed( mouseF() );
}

void mouseReleased(){
	caster.mouseReleased( mouseF() );
}

void mouseMoved(){
	caster.mouseMoved( mouseF() );
}

void mouseDragged(){
	caster.mouseDragged( mouseF() );
}

FloatPoint mouseF(){
	return new FloatPoint( mouseX, mouseY, 0 );
}

void drawButton( IconButton ib ){
	drawImage( (int) ib.pos.x, (int) ib.pos.y, ib.offsetX, ib.offsetY, ib.width, ib.height );
}

void drawToggleButton( ToggleButton tb ){
	if ( tb.state )
		drawImage( (int) tb.pos.x, (int) tb.pos.y, tb.offsetX, tb.offsetY, tb.width, tb.height );
	else
		drawImage( (int) tb.pos.x, (int) tb.pos.y, tb.offsetX2, tb.offsetY2, tb.width, tb.height );
}

void rectAroundButton( IconButton ib ){
	rect( ib.pos.x - 1, ib.pos.y - 1, ib.width, ib.height );
}

/**
 * Each pixel is three bytes in a bitmap Bwidth pixels wide, so each row is Bwidth*3 bytes; for
 * offset (41,23), pixel (0,0) is at 23*270 + 41*3 = 6333.
 */
void drawImage( int x, int y, int ofsX, int ofsY, int w, int h ){
int r,g,b;
	for ( int j=0; j<h; j++ ){
		for ( int i=0; i<w; i++){
			r = TheBitmap.data[ (j+ofsY)*Bwidth*3 + (i+ofsX)*3 + 0 ];
			g = TheBitmap.data[ (j+ofsY)*Bwidth*3 + (i+ofsX)*3 + 1 ];
			b = TheBitmap.data[ (j+ofsY)*Bwidth*3 + (i+ofsX)*3 + 2 ];
			// pure green pixels are treated as transparent
			if ( ! (( r == 0 ) & ( g == 255 ) & ( b == 0 )) ){
				stroke( r, g, b );
				point( i+x, j+y );
			}
		}
	}
}

/**
 * Only the oldest queued notification is handled per call, and it is removed afterward, so a burst
 * of clicks is spread over several frames.
 */
void processButtonEvents(){
	if ( IconButton.notifyQueue.size() > 0 ){
	Vector v = IconButton.notifyQueue;
		if ( v.firstElement() == creaseTool.commitButton )
			commitCrease();
		else if ( v.firstElement() == arrowTool.p[0] ||
					v.firstElement() == arrowTool.p[1] ){
			creaseTool.arrowToolFollows = false;
		} else if ( v.firstElement() == creaseTool.p[0] ||
					v.firstElement() == creaseTool.p[1] ){
			creaseTool.arrowToolFollows = true;
			creaseJustCommited = false;
		}
		v.remove( 0 );
	}
	// This checks whether the button is held rather than a queued click, so the paper keeps
	// turning on every frame the button stays down.
	if ( rotateCW.mouseIsDown ){
		doRotateCW();
	}
}

// Turns the paper the preview is built from and the one shown by one degree about the paper's
// centre; points shared between edges and facets are turned once.
void doRotateCW(){
	Vector done = new Vector();
	// Paper coordinates have their origin where the display translates to p.pos, so the turn is
	// about that point on screen.
	FloatPoint centre = new FloatPoint( 0, 0, 0 );
	for ( int s=paperSteps.size()-2; s<paperSteps.size(); s++ ){
		Paper p = (Paper) paperSteps.get(s);
		for ( int f=0; f<p.facets.size(); f++ ){
			Facet facet = (Facet) p.facets.get(f);
			for ( int e=0; e<facet.edges.size(); e++ ){
				Edge edge = (Edge) facet.edges.get(e);
				for ( int k=0; k<2; k++ ){
					if ( ! done.contains( edge.v[k] ) ){
						edge.v[k].assign( Geometry.rotate2D( edge.v[k], centre, 1 ) );
						done.add( edge.v[k] );
					}
				}
			}
		}
	}
}

/**
 * The folded preview stays in the list and a copy is appended above it; later rebuilds drop only
 * that copy, so the fold is kept as a step.
 */
void commitCrease(){
	fold();
	
	// make new Paper
	Paper p2 = new Paper( (Paper) paperSteps.lastElement() );
	paperSteps.add( p2 );
	
	creaseJustCommited = true;
}

/**
 * Mirrors the chosen team's facets across the crease, which is first converted from window to
 * paper coordinates.
 */
void fold(){
	Paper p1 = (Paper) paperSteps.lastElement();
	FloatPoint[] l = new FloatPoint[2];
	l[0] = p1.window2paper( creaseTool.p[0].pos );
	l[1] = p1.window2paper( creaseTool.p[1].pos );
	int team;
	// The side of the crease line where the arrow's tail handle lies picks the team that gets
	// folded over.
	if ( Geometry.aboveLine( arrowTool.p[0].pos, creaseTool.p[0].pos, creaseTool.p[1].pos ) )
		team = 1;
	else
		team = 0;
	Facet f;
	for ( int i = 0; i<creaseTool.creaseTeams[team].facets.size(); i++){
		f = (Facet) creaseTool.creaseTeams[team].facets.get(i);
		Edge e;
		for ( int j = 0; j<f.edges.size(); j++ ){
			e = (Edge) f.edges.get(j);
			FloatPoint p;
			for ( int k = 0; k < 2; k++ ){
				p = e.v[k];
				if ( ! e.theoretical ){
					// The folded flag stops a vertex shared by neighbouring edges from being
					// reflected twice, which would return it to where it started.
					if ( ! p.folded ){
						p.assign( Geometry.ReflectPointAboutArbitraryLine2D( p, l[0], l[1] ) );
						p.folded = true;
					}
				}
			}
		}
	}
}

/**
 * Drops the old preview, runs the crease tool on the paper before it to get tickets, then splits a
 * copy of that paper. Each ticket names a facet, the two edges the crease crosses and the two
 * crossing points.
 */
void generateTheoreticalSegmentation(){
Paper p;
Facet f1, f2;

	paperSteps.remove( paperSteps.size() - 1 );
	p = (Paper) paperSteps.lastElement();
	p.clearMarks();
	creaseTool.loop( p, arrowTool );

	p = new Paper( p );
	
	CreaseToolTicket t;
	
	for ( int i = 0; i < creaseTool.tickets.size(); i++ ){
		t = (CreaseToolTicket) creaseTool.tickets.get(i);
		f1 = (Facet) p.facets.get( t.facetNum );
		// f2 is copied before f1 is trimmed, so t.edgeNums still index the same edges in f2. New
		// facets are appended, so facet indices for later tickets stay unchanged.
		f2 = new Facet( f1 );
		p.facets.add( f2 );
		
		Edge[] ex = new Edge[2];
		ex[0] = (Edge) f1.edges.get( t.edgeNums[0] );
		ex[1] = (Edge) f1.edges.get( t.edgeNums[1] );
		// Example with square edges 0-3 and edgeNums {0,2}: f1 drops edge 1 and becomes [e0, fold,
		// e2, e3]. f2 drops edge 3, wraps pos to 0 and becomes [fold2, e0, e1, e2]. Each result is
		// a closed loop on one side of the crease.
		int pos = t.edgeNums[0] + 1;
		if ( pos == f1.edges.size() ) pos = 0;
		while ( f1.edges.get(pos) != ex[1] ){
			f1.edges.remove( pos );
			if ( pos == f1.edges.size() ) pos = 0;
		}
		// The new edge runs along the crease from crossing point 0 to crossing point 1 and is
		// marked theoretical, so the drawing and fold code skip it.
		Edge eFold1 = new Edge( t.ir[0].p, t.ir[1].p );
		eFold1.theoretical = true;
		f1.edges.add( pos, eFold1 );
		
		// The crossed edges are shortened to end and start at the crossing points and share those
		// points with the new edge.
		ex[0].v[1] = eFold1.v[0];
		ex[1].v[0] = eFold1.v[1];
		
		ex[0] = (Edge) f2.edges.get( t.edgeNums[0] );
		ex[1] = (Edge) f2.edges.get( t.edgeNums[1] );
		pos = t.edgeNums[1] + 1;
		if ( pos == f2.edges.size() ) pos = 0;
		while ( f2.edges.get(pos) != ex[0] ){
			f2.edges.remove( pos );
			if ( pos == f2.edges.size() ) pos = 0;
		}
		// The other half gets the reverse edge, so its loop runs the same way round.
		Edge eFold2 = new Edge( t.ir[1].p, t.ir[0].p );
		eFold2.theoretical = true;
		f2.edges.add( pos, eFold2 );
		
		ex[0].v[0] = eFold2.v[1];
		ex[1].v[1] = eFold2.v[0];
		
		// The two cut edges point to each other as the two faces of one crease.
		eFold1.foldBuddy = eFold2;
		eFold2.foldBuddy = eFold1;
	}
	
	paperSteps.add( p );
}

void point(FloatPoint f){
	point( f.x, f.y );
}

}
