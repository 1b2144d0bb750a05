/**
 * A square drag handle. A press within thick of pos grabs it and queues it on notifyQueue. While
 * it is grabbed, drags move pos, clamped to minX..maxX and minY..maxY.
 */
public class DraggyPoint extends IconButton {
  // half the size of the handle
  float thick = 5;
  float minX, minY, maxX, maxY;

  DraggyPoint(float x, float y, float z, float minX, float minY, float maxX, float maxY) {
    super(new FloatPoint(x, y, z), 0, 0, 0, 0);
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
  }

  boolean isOver(FloatPoint m) {
    return Geometry.fabs(m.x - pos.x) <= thick && Geometry.fabs(m.y - pos.y) <= thick;
  }

  // mouseIsDown holds while the point is grabbed
  void mousePressed(FloatPoint m) {
    // enabled is not checked here, so a handle can be grabbed while disabled.
    if (isOver(m)) {
      mouseIsDown = true;
      notifyQueue.add(this);
    }
  }

  void mouseReleased(FloatPoint m) {
    mouseIsDown = false;
  }

  void mouseDragged(FloatPoint m) {
    if (mouseIsDown) {
      pos.x = Math.min(Math.max(m.x, minX), maxX);
      pos.y = Math.min(Math.max(m.y, minY), maxY);
    }
    super.mouseDragged(m);
  }
}
