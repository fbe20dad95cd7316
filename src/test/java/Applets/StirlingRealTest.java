/*
 * Drives a StirlingReal applet, hosted at 750 by 590, through AppletHost by clicking buttons,
 * typing into fields and choosing combo entries, then reads the model held in stirlingBL and
 * counts red or blue pixels in painted canvases. Each test gets a fresh applet from start and has
 * it stopped afterwards, so nothing carries over between tests. Most drawing checks compare a
 * pixel count or an image taken before an action with one taken after it, rather than matching
 * exact pictures.
 */
package Applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Canvas.StirlingCanvas;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.time.Duration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs R1-R6 of the StirlingReal applet. */
class StirlingRealTest
{
    /**
     * The applet under test, replaced before every test.
     */
    StirlingReal r;

    @BeforeEach
    void start() throws Exception
    {
        r = AppletHost.start(new StirlingReal(), 750, 590);
    }

    @AfterEach
    void stop() throws Exception
    {
        AppletHost.stop(r);
    }

    @Test
    void r1StartAndPauseTurnTheCrank() throws Exception
    {
        // Both canvases are captured before the crank moves so the later paints have something to
        // differ from.
        BufferedImage chart = AppletHost.paint(r.stirlingCanvas);
        BufferedImage side = AppletHost.paint(r.visualCanvas);
        AppletHost.click(r.jbInici);
        assertEquals("Pausa", r.jbInici.getText());
        assertFalse(r.jbReset.isEnabled());
        // Waiting past a quarter turn (π/2 radians) gives both the chart and the side view time to
        // change visibly.
        AppletHost.waitFor(() -> r.stirlingBL.getGrados() > Math.PI / 2);
        AppletHost.click(r.jbInici);
        assertEquals("Continuar", r.jbInici.getText());
        double angle = r.stirlingBL.getGrados();
        // While paused, the current total volume must equal the model's volume function at the
        // frozen angle, to within 1e-9.
        assertEquals(r.stirlingBL.volumTotal(angle), r.stirlingBL.getVTAct(), 1e-9);
        BufferedImage moved = AppletHost.paint(r.stirlingCanvas);
        assertTrue(AppletHost.count(moved, Color.red) > AppletHost.count(chart, Color.red) + 100);
        assertFalse(AppletHost.same(side, AppletHost.paint(r.visualCanvas)));
        // Sleeping 50 ms and then requiring exactly the same angle shows that the pause really
        // stops the crank.
        Thread.sleep(50);
        assertEquals(angle, r.stirlingBL.getGrados());
    }

    @Test
    void r2ResetBringsBackTheStartValues() throws Exception
    {
        // Typing 400 first means the reset check below only passes if the field goes back to
        // 360.0.
        AppletHost.type(r.jtfTempC, "400");
        AppletHost.click(r.jbInici);
        AppletHost.waitFor(() -> r.stirlingBL.getGrados() > 0.5);
        AppletHost.click(r.jbInici);
        AppletHost.click(r.jbReset);
        assertEquals(0, r.stirlingBL.getGrados());
        assertEquals("360.0", r.jtfTempC.getText());
        // Retyping the field's own text feeds it to the model, so the hot temperature can be
        // compared with 360.
        AppletHost.type(r.jtfTempC, r.jtfTempC.getText());
        assertEquals(360, r.stirlingBL.getTCaliente());
        assertEquals("Iniciar", r.jbInici.getText());
    }

    @Test
    void r3MostrarCicleAndMostraValors() throws Exception
    {
        int blue = AppletHost.count(AppletHost.paint(r.stirlingCanvas), Color.blue);
        AppletHost.click(r.jcbMostraCicle);
        // Showing the cycle must add more than 300 blue pixels, and showing the points more than
        // 100 red ones.
        assertTrue(AppletHost.count(AppletHost.paint(r.stirlingCanvas), Color.blue) > blue + 300);
        int red = AppletHost.count(AppletHost.paint(r.stirlingCanvas), Color.red);
        AppletHost.click(r.jcbMostraPunts);
        assertTrue(AppletHost.count(AppletHost.paint(r.stirlingCanvas), Color.red) > red + 100);
    }

    @Test
    void r4VelocityComboSetsTheDelay() throws Exception
    {
        // Entry 1 gives a delay of 5 and entry 3 gives 30, and the slow choice is reported in the
        // comment area.
        AppletHost.select(r.jcbVelocitat, 1);
        assertEquals(5, r.stirlingBL.getRetard());
        AppletHost.select(r.jcbVelocitat, 3);
        assertEquals(30, r.stirlingBL.getRetard());
        assertTrue(r.jtaComentarios.getText().contains("Velocitat: lent"));
    }

    @Test
    void r5FieldsChangeTheEngineAndTheMoles() throws Exception
    {
        AppletHost.type(r.jtfPresioAtm, "202.65");
        // The moles follow P·V/(8314.51·Tf), where V is the constant plus the variable total
        // volume. The defaults 270 + 75 = 345 at 300 K give 202.65·345/2494353 ≈ 0.028.
        assertEquals(0.028, Double.parseDouble(r.jtfMols.getText()), 0.0001);
        AppletHost.type(r.jtfVTotCte, "300");
        // With the constant volume at 300, V becomes 300 + 75 = 375.
        assertEquals(202.65 * 375 / (8314.51 * 300), Double.parseDouble(r.jtfMols.getText()), 0.0001);
        AppletHost.type(r.jtfVTotVar, "100");
        AppletHost.type(r.jtfVCalCte, "150");
        AppletHost.type(r.jtfVCalVar, "120");
        AppletHost.type(r.jtfTempF, "280");
        assertEquals(100, r.stirlingBL.getVolTotalMt());
        assertEquals(150, r.stirlingBL.getVolCalentCt());
        assertEquals(120, r.stirlingBL.getVolCalentMt());
        // The new volumes give 300 + 100 = 400, and Tf is now 280.
        assertEquals(202.65 * 400 / (8314.51 * 280), r.stirlingBL.getNdeMols(), 1e-9);
        AppletHost.click(r.jcbMostraCicle);
        // The cycle is shown first, so a change of Tc must alter the captured chart.
        BufferedImage before = AppletHost.screen(r.stirlingCanvas);
        AppletHost.type(r.jtfTempC, "500");
        assertEquals(500, r.stirlingBL.getTCaliente());
        assertFalse(AppletHost.same(before, AppletHost.screen(r.stirlingCanvas)));
    }

    @Test
    void sideViewRedrawsWholeAfterTheWindowGrows() throws Exception
    {
        assertTrue(AppletHost.redrawsWholeWhenGrown(r.visualCanvas));
    }

    @Test
    void wholeCycleIsDrawnOnAChartNoWiderThanItsMargins() throws Exception
    {
        AppletHost.click(r.jcbMostraCicle);
        // A chart of the applet's model outside the window, drawn on the test's own thread, so a
        // drawing loop that never ends fails this test alone.
        StirlingCanvas chart = new StirlingCanvas(r.stirlingBL);
        // A width of exactly twice the horizontal margin leaves no room between the left and right
        // margins.
        chart.setSize(2 * r.stirlingBL.getMargenX(), 300);
        BufferedImage image = new BufferedImage(chart.getWidth(), 300, BufferedImage.TYPE_INT_RGB);
        // The paint is cut off after 5 seconds instead of hanging the run.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> chart.paint(image.getGraphics()));
    }

    @Test
    void r6WaterTapAndHiding() throws Exception
    {
        AppletHost.click(r.jbAigua);
        assertEquals("Tancar aixeta", r.jbAigua.getText());
        assertTrue(r.jtaComentarios.getText().contains("Circulació d'aigua oberta"));
        // The tank must be full before it is hidden.
        AppletHost.waitFor(() -> r.stirlingBL.isAguaFull());
        AppletHost.click(r.jcbAigua);
        assertTrue(r.stirlingBL.isAguaAmagada());
        AppletHost.click(r.jbAigua);
        assertEquals("Obrir aixeta", r.jbAigua.getText());
        assertTrue(r.jtaComentarios.getText().contains("Circulació d'aigua tancada"));
        // Once the tap is closed, the water drains until the model reports it empty and no longer
        // full.
        AppletHost.waitFor(() -> r.stirlingBL.isAguaEmpty() && !r.stirlingBL.isAguaFull());
    }

    @Test
    void perillBlinksOnlyWhileTheEngineRunsWithoutWater() throws Exception
    {
        // The warning is off while stopped, on while running dry, off once the water is full, on
        // again after it drains, and off after pausing.
        assertFalse(perill());
        AppletHost.click(r.jbInici);
        assertTrue(perill());
        AppletHost.click(r.jbAigua);
        AppletHost.waitFor(() -> r.stirlingBL.isAguaFull());
        assertFalse(perill());
        AppletHost.click(r.jbAigua);
        AppletHost.waitFor(() -> r.stirlingBL.isAguaEmpty());
        assertTrue(perill());
        AppletHost.click(r.jbInici);
        assertFalse(perill());
    }

    @Test
    void refusedValuesBringTheOldOneBackWithAComment() throws Exception
    {
        // As used here, each call takes the comment area, a field, the rejected input, the text
        // expected back, and a fragment expected in the comments.
        AppletHost.refused(r.jtaComentarios, r.jtfPresioAtm, "0.5", "101.325", "inferior a 1 kPa");
        AppletHost.refused(r.jtaComentarios, r.jtfPresioAtm, "20000", "101.325", "superar els 10000 kPa");
        AppletHost.refused(r.jtaComentarios, r.jtfTempC, "250", "360.0", "La Tc no pot ser inferior a la Tf");
        AppletHost.refused(r.jtaComentarios, r.jtfTempF, "400", "300.0", "La Tf no pot ser superior a la Tc");
        // The same field rejects 300 and 150 under two different volume rules.
        AppletHost.refused(r.jtaComentarios, r.jtfVTotVar, "300", "75.0", "volum total no pot ser més petita que la constant secundaria de volum total");
        AppletHost.refused(r.jtaComentarios, r.jtfVTotVar, "150", "75.0", "La resta de les constants de volum total");
        AppletHost.refused(r.jtaComentarios, r.jtfVTotCte, "200", "270.0", "La suma de les constants de volum calent");
        AppletHost.refused(r.jtaComentarios, r.jtfVCalCte, "100", "124.6", "volum calent no pot ser més petita");
        AppletHost.refused(r.jtaComentarios, r.jtfVCalCte, "-1", "124.6", "no poden ser negatives");
        AppletHost.refused(r.jtaComentarios, r.jtfVCalVar, "150", "110.0", "La suma de les constants de volum calent");
        // Text that is not a number leaves the field at its previous 300.0.
        AppletHost.type(r.jtfTempF, "abc");
        assertEquals("300.0", r.jtfTempF.getText());
    }

    /** Whether the side view shows PERILL! in some frame of a blink period. */
    private boolean perill() throws Exception
    {
        // 110 paints are taken as one blink period, and the first frame with any red pixel ends
        // the search.
        for (int i = 0; i < 110; i++)
            if (AppletHost.count(AppletHost.paint(r.visualCanvas), Color.red) > 0)
                return true;
        return false;
    }
}
