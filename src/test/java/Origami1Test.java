/*
 * Builds a fresh origami1 for each test, runs setup and one frame, then plays mouse input through
 * mouseX, mouseY and the hook methods. Frames are drawn between inputs, and the tests check the
 * paper steps, the crease tool's tickets and buttons, the arrow tool and the frame buffer. Clicks
 * and grabs reach origami1 through the static IconButton.notifyQueue, so the helpers draw a frame
 * after a press or release that must take effect.
 */
import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** Drives origami1 as the runtime does: setup(), then mouse hooks with mouseX/mouseY, then loop(). */
public class Origami1Test {
  origami1 o;

  @Before
  public void start() {
    // notifyQueue is static, so entries left by an earlier test would otherwise be handled by this
    // one.
    IconButton.notifyQueue.clear();
    o = new origami1();
    o.setup();
    frame();
  }

  void frame() {
    o.frame();
  }

  /**
   * mouseX and mouseY are ints, so a handle's float position loses its fraction; a press still
   * lands within thick of it.
   */
  void press(float x, float y) { o.mouseX = (int) x; o.mouseY = (int) y; o.mousePressed(); }
  void drag(float x, float y) { o.mouseX = (int) x; o.mouseY = (int) y; o.mouseDragged(); }
  void release(float x, float y) { o.mouseX = (int) x; o.mouseY = (int) y; o.mouseReleased(); }

  /** Presses, lets a frame handle the grab, drags, releases and draws a frame. */
  void dragPoint(FloatPoint from, float x, float y) {
    press(from.x, from.y);
    // The point queues itself on press; this frame handles the grab before the drag moves it.
    frame();
    drag(x, y);
    release(x, y);
    frame();
  }

  void click(IconButton b) {
    // Press and release both at the centre (width / 2 is integer division), so isOver holds for
    // both and the button queues itself.
    press(b.pos.x + b.width / 2, b.pos.y + b.height / 2);
    release(b.pos.x + b.width / 2, b.pos.y + b.height / 2);
    frame();
  }

  Paper shown() { return (Paper) o.paperSteps.lastElement(); }

  /**
   * Only v[0] of each edge is taken; since edges run in order around a facet, each corner is
   * listed once per facet.
   */
  static Vector points(Paper p) {
    Vector v = new Vector();
    for (int f = 0; f < p.facets.size(); f++) {
      Facet facet = (Facet) p.facets.get(f);
      for (int e = 0; e < facet.edges.size(); e++) v.add(((Edge) facet.edges.get(e)).v[0]);
    }
    return v;
  }

  static boolean hasPoint(Paper p, float x, float y, float tolerance) {
    Vector v = points(p);
    for (int i = 0; i < v.size(); i++) {
      FloatPoint q = (FloatPoint) v.get(i);
      if (Math.abs(q.x - x) < tolerance && Math.abs(q.y - y) < tolerance) return true;
    }
    return false;
  }

  /** After a fold every point lies on the crease or on the side of the arrowhead. */
  void assertAllOnHeadSide(Paper p, FloatPoint head, FloatPoint c0, FloatPoint c1) {
    FloatPoint a = p.window2paper(c0), b = p.window2paper(c1), h = p.window2paper(head);
    // This is the cross product of the crease direction with the head. Every point's cross product
    // must share its sign or be within 1e-3 of zero, i.e. on the crease.
    float side = (b.x - a.x) * (h.y - a.y) - (b.y - a.y) * (h.x - a.x);
    Vector v = points(p);
    for (int i = 0; i < v.size(); i++) {
      FloatPoint q = (FloatPoint) v.get(i);
      float s = (b.x - a.x) * (q.y - a.y) - (b.y - a.y) * (q.x - a.x);
      assertTrue("point " + q + " is on the folded side", s * Math.signum(side) > -1e-3);
    }
  }

  @Test
  public void startShowsTheSquareSplitByTheCrease() {
    assertEquals(640, o.width);
    assertEquals(2, o.paperSteps.size());
    assertEquals(2, shown().facets.size());
    assertEquals(1, o.creaseTool.tickets.size());
    assertTrue(o.creaseTool.valleyToggle.enabled && o.creaseTool.commitButton.enabled);
    assertTrue(o.creaseTool.valleyToggle.state);
    assertTrue(o.arrowTool.enabled);
    // the buttons sit beyond the lower handle, the arrow's ends on either side of the crease
    assertTrue(o.creaseTool.valleyToggle.pos.y > 420 && o.creaseTool.commitButton.pos.y > o.creaseTool.valleyToggle.pos.y);
    assertTrue(o.arrowTool.p[0].pos.x < 320 && o.arrowTool.p[1].pos.x > 320);
    // the crease guide darkens the white background above the paper
    assertEquals(0xe1e1e1, o.pixels[96 * 640 + 344] & 0xffffff);
  }

  @Test
  public void draggingACreaseHandleMovesThePreviewAndAMissDisablesTheButtons() {
    FloatPoint crossing = new FloatPoint(((CreaseToolTicket) o.creaseTool.tickets.get(0)).points[0]);
    dragPoint(o.creaseTool.p[1].pos, 400, 400);
    assertEquals(400, o.creaseTool.p[1].pos.x, 0);
    assertFalse(crossing.compare(((CreaseToolTicket) o.creaseTool.tickets.get(0)).points[0]));
    // The toggle's point (7, 6) in from its corner must stay 23 pixels from the handle it was
    // moved with.
    assertEquals(23, Geometry.distance(o.creaseTool.valleyToggle.pos.add(new FloatPoint(7, 6, 0)), o.creaseTool.p[1].pos), 0.01);

    // This drag puts the crease off the paper. The asserts expect no tickets after a frame,
    // disabled buttons, and a commit click that adds no step.
    dragPoint(o.creaseTool.p[1].pos, 600, 100);
    frame();
    assertEquals(0, o.creaseTool.tickets.size());
    assertFalse(o.creaseTool.commitButton.enabled);
    assertFalse(o.arrowTool.enabled);
    click(o.creaseTool.commitButton);
    frame();
    assertEquals(2, o.paperSteps.size());
    assertFalse(o.creaseJustCommited);
  }

  @Test
  public void clickingTheToggleSwitchesValleyAndMountain() {
    click(o.creaseTool.valleyToggle);
    assertFalse(o.creaseTool.valleyToggle.state);
    click(o.creaseTool.valleyToggle);
    assertTrue(o.creaseTool.valleyToggle.state);
  }

  @Test
  public void draggingTheArrowAcrossPicksTheOtherSideAndACreaseDragMakesItFollow() {
    // Dragging the head itself across the crease at x 320 clears arrowToolFollows.
    dragPoint(o.arrowTool.p[0].pos, 420, 300);
    assertFalse(o.creaseTool.arrowToolFollows);
    assertEquals(420, o.arrowTool.p[0].pos.x, 0);

    // A crease drag sets arrowToolFollows again; the head is then expected between the crease and
    // its old x of 420.
    dragPoint(o.creaseTool.p[1].pos, 291, 420);
    assertTrue(o.creaseTool.arrowToolFollows);
    assertTrue(o.arrowTool.p[0].pos.x > 320 && o.arrowTool.p[0].pos.x < 420);
    click(o.creaseTool.commitButton);
    Paper p = shown();
    // the left part is folded over: (1,-1) stays, (-1,-1) moves
    assertTrue(hasPoint(p, 1, -1, 1e-4f));
    assertFalse(hasPoint(p, -1, -1, 1e-2f));
    assertAllOnHeadSide(p, o.arrowTool.p[0].pos, o.creaseTool.p[0].pos, o.creaseTool.p[1].pos);
  }

  @Test
  public void foldsStack() {
    click(o.creaseTool.commitButton);
    assertEquals(3, o.paperSteps.size());
    assertTrue(o.creaseJustCommited);
    assertTrue(hasPoint(shown(), -0.62f, -1.27f, 0.01f));
    assertFalse(hasPoint(shown(), 1, -1, 0.01f));
    assertAllOnHeadSide(shown(), o.arrowTool.p[0].pos, o.creaseTool.p[0].pos, o.creaseTool.p[1].pos);
    // frozen: more frames change nothing
    frame();
    assertEquals(3, o.paperSteps.size());
    assertTrue(hasPoint(shown(), -0.62f, -1.27f, 0.01f));

    // Each entry moves the lower crease handle. Each commit must add one step (4, then 5) and more
    // facets, with every point on the head's side.
    float[][] creases = { { 100, 300 }, { 250, 450 } };
    for (int i = 0; i < creases.length; i++) {
      int facets = shown().facets.size();
      dragPoint(o.creaseTool.p[1].pos, creases[i][0], creases[i][1]);
      assertFalse(o.creaseJustCommited);
      assertTrue("crease " + i, o.creaseTool.tickets.size() > 0);
      click(o.creaseTool.commitButton);
      assertEquals(4 + i, o.paperSteps.size());
      assertTrue(shown().facets.size() > facets);
      assertAllOnHeadSide(shown(), o.arrowTool.p[0].pos, o.creaseTool.p[0].pos, o.creaseTool.p[1].pos);
    }
  }

  @Test
  public void holdingRotateTurnsThePaperClockwise() {
    // (10,10) is pressed as rotateCW. The expected (1.0173, -0.9824) is (1,-1) through rotate2D by
    // 1 about the origin: x = cos 1° + sin 1°, y = sin 1° - cos 1°. The same point after release
    // and two frames shows the turn happens only while held.
    press(10, 10);
    frame();
    assertTrue(hasPoint(shown(), 1.0173f, -0.9824f, 1e-4f));
    release(10, 10);
    frame();
    frame();
    assertTrue(hasPoint(shown(), 1.0173f, -0.9824f, 1e-4f));
    assertFalse(o.rotateCW.mouseIsDown);
  }

  @Test
  public void rotateAfterAFoldTurnsEachPointOnce() {
    click(o.creaseTool.commitButton);
    Vector before = new Vector();
    // Steps 1 and 2 are read in the same order before and after, so index i is the same point. A
    // point shared between steps and turned twice would miss the 1e-5 tolerance.
    for (int s = 1; s < 3; s++) {
      Vector v = points((Paper) o.paperSteps.get(s));
      for (int i = 0; i < v.size(); i++) before.add(new FloatPoint((FloatPoint) v.get(i)));
    }
    press(10, 10);
    frame();
    release(10, 10);
    Vector after = new Vector();
    for (int s = 1; s < 3; s++) after.addAll(points((Paper) o.paperSteps.get(s)));
    for (int i = 0; i < after.size(); i++) {
      FloatPoint turned = Geometry.rotate2D((FloatPoint) before.get(i), new FloatPoint(), 1);
      FloatPoint now = (FloatPoint) after.get(i);
      assertEquals(turned.x, now.x, 1e-5);
      assertEquals(turned.y, now.y, 1e-5);
    }
  }

  @Test
  public void theToggleShowsItsSecondIconWhileOff() {
    final Vector drawn = new Vector();
    // The override records each icon's x offset in TheBitmap. The toggle draws 14 while on and 28,
    // its second icon, while off; 41 belongs to an icon that must always be drawn.
    o = new origami1() {
      void drawImage(int x, int y, int ofsX, int ofsY, int w, int h) { drawn.add(Integer.valueOf(ofsX)); }
    };
    o.setup();
    frame();
    assertTrue(drawn.contains(Integer.valueOf(14)) && !drawn.contains(Integer.valueOf(28)));
    assertTrue(drawn.contains(Integer.valueOf(41)));
    click(o.creaseTool.valleyToggle);
    drawn.clear();
    frame();
    assertTrue(drawn.contains(Integer.valueOf(28)) && !drawn.contains(Integer.valueOf(14)));
  }
}
