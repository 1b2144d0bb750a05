/*
 * Fans each mouse event out to every registered button or handle, in the order they were added,
 * passing the same point to all. Each listener decides for itself whether the point hits it.
 */
import java.util.Vector;

public class EventBroadcaster {
  // buttons and drag handles, in the order they were added
  Vector listeners = new Vector();

  void add(IconButton b) {
    listeners.add(b);
  }

  void mousePressed(FloatPoint m) {
    for (int i=0; i< listeners.size(); i++) ((IconButton)listeners.get(i)).mousePressed(m);
  }

  void mouseReleased(FloatPoint m) {
    for (int i=0; i< listeners.size(); i++) ((IconButton)listeners.get(i)).mouseReleased(m);
  }

  void mouseMoved(FloatPoint m) {
    for (int i=0; i< listeners.size(); i++) ((IconButton)listeners.get(i)).mouseMoved(m);
  }

  void mouseDragged(FloatPoint m) {
    for (int i=0; i< listeners.size(); i++) ((IconButton)listeners.get(i)).mouseDragged(m);
  }
}
