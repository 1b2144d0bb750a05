public class ArrowTool extends DraggyPair {
  boolean enabled = false;
  // where the curve's control points and the head's two points belong for the current ends
  FloatPoint[] pointies = new FloatPoint[] { new FloatPoint(), new FloatPoint() };
  FloatPoint[] bez = new FloatPoint[] { new FloatPoint(), new FloatPoint() };
  // the same points as drawn, easing after those above
  FloatPoint[] pointiesLag = new FloatPoint[] { new FloatPoint(), new FloatPoint() };
  FloatPoint[] bezLag = new FloatPoint[] { new FloatPoint(), new FloatPoint() };

  ArrowTool(DraggyPoint p0, DraggyPoint p1, EventBroadcaster ebroad) {
    super(p0, p1, ebroad);
  }

  /**
   * The curve bows to one side of the line from the head p[0] to the tail p[1]; the head's strokes
   * leave p[0] at 30 degrees either side of the curve's direction there.
   */
  void refreshOrnimentation() {
    FloatPoint d = p[1].pos.sub(p[0].pos);
    // The bow is d turned a quarter turn and scaled by a quarter. For example, d = (100, 0) gives
    // bow = (0, -25). Both control points shift by it, so the curve bulges to one side.
    FloatPoint bow = new FloatPoint(d.y, -d.x, 0).mul(0.25f);
    bez[0].assign(p[0].pos.add(d.mul(0.25f)).add(bow));
    bez[1].assign(p[0].pos.add(d.mul(0.75f)).add(bow));

    // The head is aimed along the curve's start, towards bez[0], not along the straight line to
    // p[1].
    FloatPoint tip = bez[0].sub(p[0].pos);
    Geometry.rect2polar(tip);
    tip.x = 16;
    Geometry.polar2rect(tip);
    tip.inc(p[0].pos);
    pointies[0].assign(Geometry.rotate2D(tip, p[0].pos, 30));
    pointies[1].assign(Geometry.rotate2D(tip, p[0].pos, -30));
  }

  void loop() {
    // The targets are recomputed first, so the drawn points chase the handles' current positions.
    refreshOrnimentation();
    for (int i=0; i<2; i++) {
      // Each frame closes 30% of the remaining gap. A gap of 10 becomes 7, then 4.9, and never
      // quite reaches zero.
      pointiesLag[i].inc(pointies[i].sub(pointiesLag[i]).mul(0.3f));
      bezLag[i].inc(bez[i].sub(bezLag[i]).mul(0.3f));
    }
  }

  /**
   * This snaps the drawn points onto the targets from the last refresh, with no easing.
   */
  void catchUp() {
    for (int i=0; i<2; i++) {
      pointiesLag[i].assign(pointies[i]);
      bezLag[i].assign(bez[i]);
    }
  }
}
