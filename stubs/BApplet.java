// Stand-in for BApplet, the base class of the Proce55ing (alpha) runtime, which no registry serves.
// It holds only what origami1 and CustomLines call: it draws into a frame buffer with Java2D and
// main() runs a sketch in a window, about 30 frames a second, all on the AWT event thread.
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Stack;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class BApplet {
  int width, height;
  int mouseX, mouseY;
  // the frame buffer's pixels, 0xRRGGBB, row after row
  int[] pixels;

  BufferedImage image;
  Graphics2D g;
  Color back = new Color(204, 204, 204);
  Color fillColor = Color.white;
  Color strokeColor = Color.black;
  // The transform moves coordinates only; the pen stays one pixel wide.
  AffineTransform matrix = new AffineTransform();
  Stack matrices = new Stack();
  Path2D.Float shape;

  void setup() {}
  void loop() {}
  void mousePressed() {}
  void mouseReleased() {}
  void mouseMoved() {}
  void mouseDragged() {}

  void size(int w, int h) {
    width = w;
    height = h;
    image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    g = image.createGraphics();
  }

  /**
   * Values outside 0-255 make java.awt.Color throw IllegalArgumentException here, whereas
   * Processing clamps colour components to the range.
   */
  static Color color(float r, float gr, float b) {
    return new Color((int) r, (int) gr, (int) b);
  }

  void background(float r, float gr, float b) { back = color(r, gr, b); }
  void fill(float gray) { fillColor = color(gray, gray, gray); }
  void fill(float r, float gr, float b) { fillColor = color(r, gr, b); }
  void noFill() { fillColor = null; }
  void stroke(float r, float gr, float b) { strokeColor = color(r, gr, b); }

  void translate(float x, float y) { matrix.translate(x, y); }
  void scale(float s) { matrix.scale(s, s); }
  void push() { matrices.push(new AffineTransform(matrix)); }
  void pop() { matrix = (AffineTransform) matrices.pop(); }

  Point2D at(float x, float y) {
    return matrix.transform(new Point2D.Float(x, y), null);
  }

  void paint(Shape s, boolean filled) {
    if (filled && fillColor != null) {
      g.setColor(fillColor);
      g.fill(s);
    }
    if (strokeColor != null) {
      g.setColor(strokeColor);
      g.draw(s);
    }
  }

  // kind is ignored: every shape is a closed polygon
  void beginShape(int kind) { shape = new Path2D.Float(); }

  void vertex(float x, float y) {
    Point2D p = at(x, y);
    if (shape.getCurrentPoint() == null) shape.moveTo(p.getX(), p.getY());
    else shape.lineTo(p.getX(), p.getY());
  }

  void endShape() {
    shape.closePath();
    paint(shape, true);
  }

  void line(float x0, float y0, float x1, float y1) {
    paint(new Line2D.Float(at(x0, y0), at(x1, y1)), false);
  }

  void bezier(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
    CubicCurve2D.Float c = new CubicCurve2D.Float();
    c.setCurve(at(x0, y0), at(x1, y1), at(x2, y2), at(x3, y3));
    paint(c, false);
  }

  void rect(float x, float y, float w, float h) {
    beginShape(0);
    vertex(x, y);
    vertex(x + w, y);
    vertex(x + w, y + h);
    vertex(x, y + h);
    endShape();
  }

  void point(float x, float y) {
    if (strokeColor == null) return;
    Point2D p = at(x, y);
    g.setColor(strokeColor);
    g.fillRect((int) Math.floor(p.getX()), (int) Math.floor(p.getY()), 1, 1);
  }

  // clears to the background colour and draws one frame
  void frame() {
    g.setColor(back);
    g.fillRect(0, 0, width, height);
    matrix = new AffineTransform();
    matrices.clear();
    loop();
  }

  public static void main(String[] args) throws Exception {
    final BApplet applet = (BApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    SwingUtilities.invokeAndWait(() -> applet.show());
  }

  void show() {
    setup();
    final JPanel panel = new JPanel() {
      protected void paintComponent(Graphics gr) {
        gr.drawImage(image, 0, 0, null);
      }
    };
    panel.setPreferredSize(new Dimension(width, height));
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) { at(e); BApplet.this.mousePressed(); }
      public void mouseReleased(MouseEvent e) { at(e); BApplet.this.mouseReleased(); }
      public void mouseMoved(MouseEvent e) { at(e); BApplet.this.mouseMoved(); }
      public void mouseDragged(MouseEvent e) { at(e); BApplet.this.mouseDragged(); }
      void at(MouseEvent e) { mouseX = e.getX(); mouseY = e.getY(); }
    };
    panel.addMouseListener(mouse);
    panel.addMouseMotionListener(mouse);
    JFrame window = new JFrame(getClass().getName());
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    window.setResizable(false);
    window.add(panel);
    window.pack();
    window.setVisible(true);
    new Timer(33, e -> { frame(); panel.repaint(); }).start();
  }
}
