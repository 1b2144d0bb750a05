public class ToggleButton extends IconButton {
  boolean state = false;
  // where the second icon, shown while state is off, lies in TheBitmap
  int offsetX2, offsetY2;

  ToggleButton(FloatPoint pos, int offsetX, int offsetY, int offsetX2, int offsetY2, int width, int height) {
    super(pos, offsetX, offsetY, width, height);
    this.offsetX2 = offsetX2;
    this.offsetY2 = offsetY2;
  }

  void mouseReleased(FloatPoint m) {
    // The state flips before the super call, because that call clears mouseIsDown. The same
    // release still queues the button.
    if (mouseIsDown && enabled && isOver(m)) state = !state;
    super.mouseReleased(m);
  }
}
