/**
 * A mutable three-component float vector that also carries a folded flag. inc, dec and assign
 * change this point in place, and inc and dec return it for chaining. add, sub, mul and div, in
 * vector and scalar forms, return a new point and leave both operands unchanged; the new point
 * comes from the copy constructor, so its folded is false. Vector mul and div work component by
 * component. compare tests exact float equality of x, y and z and ignores folded.
 */
public class FloatPoint {
  float x, y, z;
  boolean folded = false;

  public String toString() {     return "FloatPoint(" + x + ", " + y + ", " + z + ")";  }

  FloatPoint() {
    x = 0f; y = 0f; z = 0f;
  }
  boolean compare(FloatPoint p) {
    return  p.x == x && p.y == y && p.z == z;
  }

  FloatPoint(float xx, float yy, float zz) {
      x = xx; y = yy; z = zz;
  }
  FloatPoint(FloatPoint p) {
    x = p.x; y = p.y; z = p.z;
  }
  void assign(FloatPoint p) {
      x = p.x; y = p.y; z = p.z;
  }

  FloatPoint inc(FloatPoint p) {
    x += p.x; y += p.y; z += p.z; return this;
  }

  FloatPoint dec(FloatPoint p) {
    x -= p.x; y -= p.y; z -= p.z; return this;
  }

  FloatPoint add(FloatPoint p) {
    FloatPoint q = new FloatPoint(this);
    q.x += p.x; q.y += p.y; q.z += p.z; return q;
  }

  FloatPoint sub(FloatPoint p) {
    FloatPoint q = new FloatPoint(this);
    q.x -= p.x; q.y -= p.y; q.z -= p.z; return q;
  }

  FloatPoint mul(FloatPoint p) {
    FloatPoint q = new FloatPoint(this);
    q.x *= p.x; q.y *= p.y; q.z *= p.z; return q;
  }

  FloatPoint div(FloatPoint p) {
    FloatPoint q = new FloatPoint(this);
    q.x /= p.x; q.y /= p.y; q.z /= p.z; return q;
  }

  FloatPoint mul(float k) {
    FloatPoint q = new FloatPoint(this);
    q.x *= k; q.y *= k; q.z *= k; return q;
  }

  FloatPoint div(float k) {
    FloatPoint q = new FloatPoint(this);
    q.x /= k; q.y /= k; q.z /= k; return q;
  }

  FloatPoint add(float k) {
    FloatPoint q = new FloatPoint(this);
    q.x += k; q.y += k; q.z += k; return q;
  }

  FloatPoint sub(float k) {
    FloatPoint q = new FloatPoint(this);
    q.x -= k; q.y -= k; q.z -= k; return q;
  }

}
