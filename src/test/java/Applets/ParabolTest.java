/*
 * Runs the parabol applet at 800×600 and paints it once so the scale fits the default throw. It
 * then checks the flight and reset, pause, field edits, presets, display boxes, handle drags, zoom
 * icons, readouts and refused values. Mouse input is synthetic: mouse() dispatches a button-1
 * event on the event thread, and drag() splits a move into steps of at most 5 px. The handle
 * positions follow the fitted scale: x pixels start at 85, y pixels rise from alt − 35, and there
 * are 5 px to a metre. For example, y0 = 40 sits at alt − 235 and x1 = 60 at 385.
 */
package Applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs P1-P8 of the parabol applet. The default throw (y0 40, v0 30, 60º) is drawn at 2 m a cell. */
class ParabolTest
{
    parabol p;
    /**
     * alt is the canvas height read after start; all y coordinates are measured from it.
     */
    int alt;

    @BeforeEach
    void start() throws Exception
    {
        p = AppletHost.start(new parabol(), 800, 600);
        alt = p.canvas.getHeight();
        // as the window's first paint does, this fits the scale to the throw
        AppletHost.paint(p.canvas);
    }

    @AfterEach
    void stop() throws Exception
    {
        AppletHost.stop(p);
    }

    @Test
    void p1TheBallFliesAndStopsOnTheSecondPlateThenResets() throws Exception
    {
        p.retard = 1;
        AppletHost.click(p.botoinici);
        assertFalse(p.botoinici.isEnabled());
        AppletHost.waitFor(() -> p.botoinici.isEnabled());
        // The ball stops back at height 40 after 2·vy/g = 2 × 25.98076/9.81 ≈ 5.297 s. Its x is
        // then 15 × 5.297 ≈ 79.45 m.
        assertEquals(30 * Math.cos(Math.toRadians(60)) * 2 * 25.98076 / 9.81, AppletHost.number(p.labelx.getText()), 0.02);
        assertEquals(40, AppletHost.number(p.labely.getText()), 0.02);
        assertEquals(" Reset ", p.botoinici.getText());
        // After landing, the start button reads Reset. Pressing it puts t back to 0 and restores
        // the fields and the Inici text.
        AppletHost.click(p.botoinici);
        assertEquals("t = 0.0 s", p.labelt.getText());
        assertEquals("40", p.jFieldy0.getText());
        assertEquals("60", p.jFieldGraus.getText());
        assertEquals(" Inici ", p.botoinici.getText());
        assertFalse(p.botopausa.isEnabled());
    }

    @Test
    void p2PauseAndContinue() throws Exception
    {
        assertFalse(p.botopausa.isEnabled());
        AppletHost.click(p.botoinici);
        AppletHost.waitFor(() -> p.parabolEntity.getT() > 0.3);
        AppletHost.click(p.botopausa);
        assertEquals("Continua", p.botopausa.getText());
        // Waiting 50 ms lets any step already in progress finish before t is read. t must then
        // stay exactly the same for the next 100 ms.
        Thread.sleep(50);
        double t = p.parabolEntity.getT();
        Thread.sleep(100);
        assertEquals(t, p.parabolEntity.getT());
        AppletHost.click(p.botopausa);
        assertEquals(" Pausa ", p.botopausa.getText());
        AppletHost.waitFor(() -> p.parabolEntity.getT() > t);
    }

    @Test
    void p3AValidValueRedraws() throws Exception
    {
        // A typed y0 of 100 reaches the model and the y readout, and an angle of −30 reaches the α
        // label.
        AppletHost.type(p.jFieldy0, "100");
        assertEquals(100, p.parabolEntity.getY0());
        assertEquals("y = 100.0 m", p.labely.getText());
        AppletHost.type(p.jFieldGraus, "-30");
        assertEquals(-30, p.parabolEntity.getGraus());
        assertEquals("α = -30º", p.labelgraus.getText());
    }

    @Test
    void p4PresetsSetTerrainAndThrow() throws Exception
    {
        // Each row holds y0, v0 and the angle, then x1, x2, y1, y2 and y3, for combo index row +
        // 1.
        int[][] presets = {{0, 40, 70, 40, 80, 0, 0, 0}, {0, 45, 60, 80, 120, 0, 40, 0}, {60, 30, 0, 40, 80, 0, 0, 0},
            {40, 30, 60, 40, 80, 0, 0, 0}, {80, 30, -20, 40, 80, 0, 0, 0}, {20, 35, 65, 40, 60, 10, 60, 40}};
        for (int i = 0; i < 6; i++)
        {
            AppletHost.select(p.comboconfig, i + 1);
            int[] v = presets[i];
            assertEquals(v[0] + " " + v[1] + " " + v[2],
                p.jFieldy0.getText() + " " + p.jFieldv0.getText() + " " + p.jFieldGraus.getText());
            assertEquals(v[3] + " " + v[4] + " " + v[5] + " " + v[6] + " " + v[7], p.parabolEntity.getX1() + " "
                + p.parabolEntity.getX2() + " " + p.parabolEntity.getY1() + " " + p.parabolEntity.getY2() + " "
                + p.parabolEntity.getY3());
            assertEquals("α = " + v[2] + "º", p.labelgraus.getText());
            assertEquals("t = 0.0 s", p.labelt.getText());
        }
    }

    @Test
    void p5CheckboxesShowOrHideWhatTheyName() throws Exception
    {
        // Dragging the time handle forward and releasing gives a ball in flight and no handle
        // label, so each box has something to change.
        drag(85, 10, 200, 10);
        mouse(MouseEvent.MOUSE_RELEASED, 200, 10);
        JCheckBox[] boxes = {p.checkboxvelocitat, p.checkboxAcceleracio, p.checkboxtrajectoria, p.checkboxintervals,
            p.CheckBoxQuadricula, p.CheckBoxPas, p.checkboxAjustaTrama};
        BooleanSupplier[] flags = {p.parabolEntity::isMostraVelocitat, p.parabolEntity::isMostraAcceleracio,
            p.parabolEntity::isMostraTrajectoria, p.parabolEntity::isMostraIntervals,
            p.parabolEntity::isMostraQuadricula, p.parabolEntity::isMostraPas, p.parabolEntity::isAjustaTrama};
        for (int i = 0; i < boxes.length; i++)
        {
            BufferedImage before = AppletHost.paint(p.canvas);
            AppletHost.click(boxes[i]);
            assertEquals(boxes[i].isSelected(), flags[i].getAsBoolean(), boxes[i].getText());
            // Every box except the last, AjustaTrama, must change the picture at once; the last
            // must leave it the same.
            assertEquals(i == 6, AppletHost.same(before, AppletHost.paint(p.canvas)), boxes[i].getText());
        }
    }

    @Test
    void p6EachHandleDragsItsValueAndShowsItsLabel() throws Exception
    {
        // 75 px of drag along the time handle gives t = 1.0 s.
        drag(85, 10, 160, 10);
        assertEquals(1.0, p.parabolEntity.getT(), 1e-9);
        assertLabel("t");
        // Moving the y0 handle 50 px up at 5 px a metre takes y0 from 40 to 50.
        drag(65, alt - 35 - 200, 65, alt - 35 - 250);
        assertEquals("50", p.jFieldy0.getText());
        assertLabel("y0");
        // The y1, y2 and y3 handles start at 20, 40 and 10 m, so 20 px up, 10 px down and 10 px up
        // give 24, 38 and 12.
        drag(235, alt - 35 - 100, 235, alt - 35 - 120);
        assertEquals(24, p.parabolEntity.getY1());
        assertLabel("y1");
        drag(485, alt - 35 - 200, 485, alt - 35 - 190);
        assertEquals(38, p.parabolEntity.getY2());
        assertLabel("y2");
        // x3 is computed from the canvas width in integer steps. For a width of 715: (800/10 × 2 +
        // 100) × 10 / 2 / 2 = 650.
        int x3 = ((p.canvas.getWidth() + 85) / 10 * 2 + 100) * 10 / 2 / 2;
        drag(x3, alt - 35 - 50, x3, alt - 35 - 60);
        assertEquals(12, p.parabolEntity.getY3());
        assertLabel("y3");
        // x1 at 60 m sits at 85 + 300 = 385, and 10 px right gives 62; x2 at 100 m sits at 585,
        // and 10 px left gives 98.
        drag(385, alt - 35 - 155, 395, alt - 35 - 155);
        assertEquals(62, p.parabolEntity.getX1());
        assertLabel("x1");
        drag(585, alt - 35 - 125, 575, alt - 35 - 125);
        assertEquals(98, p.parabolEntity.getX2());
        assertLabel("x2");
        // Dragging the velocity handle left, toward above the launch point, must give an angle of
        // 88 and a v0 of 26 in both the fields and the model.
        drag(115, alt - 337, 86, alt - 337);
        assertEquals("88", p.jFieldGraus.getText());
        assertEquals(88, p.parabolEntity.getGraus());
        assertEquals("26", p.jFieldv0.getText());
        assertLabel("v0");
    }

    @Test
    void p7ZoomOutAutoFitAndZoomIn() throws Exception
    {
        // Waits until the grey icon strip and more than 400 pixels of 0x3366CC are on screen, so
        // the path is measured on a settled picture.
        AppletHost.waitFor(() -> icons() > 1000
            && AppletHost.count(AppletHost.screen(p.canvas), new Color(0x3366CC)) > 400);
        int path = path();
        // A click at x 10 on the icon strip must shrink the green path below two-thirds of its
        // length, and a click at x 60 must restore the fitted length exactly.
        mouse(MouseEvent.MOUSE_CLICKED, 10, alt - 10);
        AppletHost.waitFor(() -> path() < path * 2 / 3);
        mouse(MouseEvent.MOUSE_CLICKED, 60, alt - 10);
        AppletHost.waitFor(() -> path() == path);
        mouse(MouseEvent.MOUSE_CLICKED, 10, alt - 10);
        AppletHost.waitFor(() -> path() < path * 2 / 3);
        // After a second zoom out, a click at x 35 must also return to exactly the fitted length.
        mouse(MouseEvent.MOUSE_CLICKED, 35, alt - 10);
        AppletHost.waitFor(() -> path() == path);
    }

    /** How long the green trajectory is on screen, in pixels. */
    private int path() throws Exception
    {
        return AppletHost.count(AppletHost.screen(p.canvas), Color.green);
    }

    @Test
    void p8ReadoutsFollowTheBall() throws Exception
    {
        drag(85, 10, 160, 10);
        // At t = 1 s: x = 15, y = 40 + 25.98 − 4.905, and vy = 25.98 − 9.81. The α label shows 90
        // minus the truncated angle of the velocity from the vertical.
        assertEquals(15.0, AppletHost.number(p.labelx.getText()), 0.011);
        assertEquals(40 + 25.98 - 4.905, AppletHost.number(p.labely.getText()), 0.01);
        assertEquals(Math.hypot(15, 25.98 - 9.81), AppletHost.number(p.labelv.getText()), 0.01);
        assertEquals("vx = 15.0 m/s", p.labelvx.getText());
        assertEquals(25.98 - 9.81, AppletHost.number(p.labelvy.getText()), 0.01);
        assertEquals("α = " + (90 - (int) Math.toDegrees(Math.atan2(15, 25.98 - 9.81))) + "º", p.labelgraus.getText());
        assertEquals("ay = -9.81 m/s²", p.labela.getText());
        assertEquals(1.0, AppletHost.number(p.labelt.getText()), 0.011);
    }

    @Test
    void refusedValuesBringTheOldOneBack() throws Exception
    {
        // The angle must lie strictly between −90 and 90, y0 between 0 and 6000, and v0 between 0
        // and 200.
        AppletHost.refused(p.jFieldGraus, "90", "60");
        AppletHost.refused(p.jFieldGraus, "-90", "60");
        AppletHost.refused(p.jFieldy0, "6001", "40");
        AppletHost.refused(p.jFieldy0, "-1", "40");
        AppletHost.refused(p.jFieldv0, "201", "30");
        AppletHost.refused(p.jFieldv0, "-5", "30");
        // A fractional v0 must not reach the model, which keeps 30.
        AppletHost.type(p.jFieldv0, "3.5");
        assertEquals(30, p.parabolEntity.getV0());
    }


    /** The yellow label of the handle just dragged is drawn, and goes when the mouse is released. */
    private void assertLabel(String key) throws Exception
    {
        // The model must name the handle just dragged, and the mouse release must then change the
        // painted picture.
        assertEquals(key, p.parabolEntity.getMostrar());
        BufferedImage shown = AppletHost.paint(p.canvas);
        mouse(MouseEvent.MOUSE_RELEASED, 0, 0);
        assertNotEquals(true, AppletHost.same(shown, AppletHost.paint(p.canvas)), key);
    }

    private int icons() throws Exception
    {
        BufferedImage image = AppletHost.paint(p.canvas);
        // Counts exact 0x707070 pixels in the 70×20 strip that starts 25 px above the canvas
        // bottom.
        return AppletHost.count(image.getSubimage(0, alt - 25, 70, 20), new Color(0x707070));
    }

    /** Drags from (x0, y0) to (x, y) in steps of at most 5 px, as a hand moves the mouse. */
    private void drag(int x0, int y0, int x, int y) throws Exception
    {
        // Uses the longer side over 5, at least 1: from 85 to 160 that is 75/5 = 15 steps. Integer
        // interpolation makes the last step land exactly on the end point.
        int steps = Math.max(1, Math.max(Math.abs(x - x0), Math.abs(y - y0)) / 5);
        for (int i = 1; i <= steps; i++)
            mouse(MouseEvent.MOUSE_DRAGGED, x0 + (x - x0) * i / steps, y0 + (y - y0) * i / steps);
    }

    private void mouse(int id, int x, int y) throws Exception
    {
        // The event has button 1 down, a click count of 1 and no popup trigger, and it is
        // dispatched on the event thread like a real one.
        AppletHost.on(() -> p.canvas.dispatchEvent(
            new MouseEvent(p.canvas, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false)));
    }
}
