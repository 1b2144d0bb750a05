/*
 * A rectangular button whose top-left corner is at pos. A press inside arms it. A release still
 * inside, while enabled, adds it to the shared notifyQueue, so a click counts only if it starts
 * and ends on the button.
 */
import java.util.Vector;

public class IconButton {
  // clicked buttons and grabbed handles, for origami1.processButtonEvents
  static Vector notifyQueue = new Vector();
  FloatPoint pos;
  // where the icon lies in TheBitmap
  int offsetX, offsetY;
  int width, height;
  boolean enabled = true;
  boolean mouseIsOver = false;
  boolean mouseIsDown = false;

  IconButton(FloatPoint pos, int offsetX, int offsetY, int width, int height) {
    this.pos = new FloatPoint(pos);
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.width = width;
    this.height = height;
  }

  boolean isOver(FloatPoint m) {
    // The right and bottom edges are excluded: with width 14 and pos.x 0, x from 0 to just under
    // 14 hits.
    return m.x >= pos.x && m.x < pos.x + width && m.y >= pos.y && m.y < pos.y + height;
  }

  void mousePressed(FloatPoint m) {
    if (enabled && isOver(m)) mouseIsDown = true;
  }

  void mouseReleased(FloatPoint m) {
    // enabled is tested again at release, so a button disabled between press and release queues
    // nothing.
    if (mouseIsDown && enabled && isOver(m)) notifyQueue.add(this);
    mouseIsDown = false;
  }

  void mouseMoved(FloatPoint m) {
    mouseIsOver = isOver(m);
  }

  void mouseDragged(FloatPoint m) {
    mouseIsOver = isOver(m);
  }
}
