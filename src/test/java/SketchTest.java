/*
 * Runs the sketch headless on a 900 by 900 Java2D renderer, snapshots the pixels after each
 * drawing step, and checks the picture, click zoom, Enter reset and escape test. JUnit builds a
 * fresh sketch per test, whose setup frame is kept in first.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import processing.awt.PGraphicsJava2D;
import processing.core.PApplet;
import processing.core.PSurfaceNone;

// Drives the sketch on an off-screen renderer, so no display is needed
public class SketchTest {
  sketch_MandelBrotWoohoo sketch = new sketch_MandelBrotWoohoo();
  PGraphicsJava2D g = new PGraphicsJava2D();
  int[] first;

  /**
   * The pixel array is cloned so that later frames cannot change an earlier snapshot.
   */
  int[] frame(Runnable job) {
    g.beginDraw(); job.run(); g.endDraw();
    g.loadPixels();
    return g.pixels.clone();
  }

  /**
   * Tests the lowest byte, the blue channel, at a row-major index that assumes the 900 pixel
   * width.
   */
  boolean dark(int[] pixels, int x, int y) {
    return (pixels[y*900 + x] & 0xff) < 128;
  }

  @Before
  public void start() throws Exception {
    g.setParent(sketch); g.setPrimary(false); g.setSize(900, 900);
    sketch.g = g;
    // Reflection sets the sketch's surface to a PSurfaceNone over the off-screen renderer.
    java.lang.reflect.Field surface = PApplet.class.getDeclaredField("surface");
    surface.setAccessible(true);
    surface.set(sketch, new PSurfaceNone(g));
    first = frame(sketch::setup);
  }

  @Test
  public void startDrawsTheSetDarkOnWhite() {
    assertTrue(dark(first, 600, 450));
    assertFalse(dark(first, 0, 0));
  }

  @Test
  public void clickZoomsAboutTheCentre() {
    int[] zoomed = frame(sketch::mousePressed);
    assertEquals(1.3f, sketch.Scale, 0f);
    assertFalse(dark(first, 860, 450));
    assertTrue(dark(zoomed, 860, 450));
    // the grid is recomputed, not the canvas magnified, so no white gaps open between points
    assertTrue(dark(zoomed, 870, 450));
  }

  @Test
  public void enterResetsTheZoomAndOtherKeysDoNot() {
    frame(sketch::mousePressed);
    // Key code 65 is A, which must leave the zoom at 1.3.
    sketch.keyCode = 65;
    sketch.keyPressed();
    assertEquals(1.3f, sketch.Scale, 0f);
    sketch.keyCode = PApplet.ENTER;
    assertArrayEquals(first, frame(sketch::keyPressed));
    assertEquals(1f, sketch.Scale, 0f);
  }

  @Test
  public void checkInfinityEscapesOnlyPastModuloTwo() {
    assertFalse(sketch.CheckInfinity(sketch.new ComplexNumber(0, 0), sketch.new ComplexNumber(0, 0), 0));
    // c = 1 runs 0, 1, 2 (not past 2), then 5
    assertTrue(sketch.CheckInfinity(sketch.new ComplexNumber(1, 0), sketch.new ComplexNumber(0, 0), 0));
    assertEquals(250, sketch.TempColorStorage);
  }
}
