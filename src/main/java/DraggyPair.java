/**
 * Two drag handles, both registered with the broadcaster so they get mouse events.
 */
public class DraggyPair {
  DraggyPoint[] p = new DraggyPoint[2];

  DraggyPair(DraggyPoint p0, DraggyPoint p1, EventBroadcaster ebroad) {
    p[0] = p0;
    p[1] = p1;
    ebroad.add(p0);
    ebroad.add(p1);
  }
}
