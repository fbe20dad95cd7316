/*
 * Drives the carnot applet through a fresh AppletHost window per test and compares its buttons,
 * reset, display boxes, unit switch, field checks, results and layout with hand-worked values. The
 * default cycle, as the tests read it, has 1.5 mol, V1 4 l, V2 8 l, P1 15 atm, a hot side of
 * 487.46 K and a cold side of 293 K. The animation tests read the model from the test thread while
 * the applet's own thread moves it, so they poll with waitFor.
 */
package Applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JLabel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs C1-C7 of the carnot applet. */
class CarnotTest
{
    /**
     * The applet is rebuilt before each test and disposed after it, so no edits carry over between
     * tests.
     */
    carnot c;

    @BeforeEach
    void start() throws Exception
    {
        c = AppletHost.start(new carnot(), 840, 560);
    }

    @AfterEach
    void stop() throws Exception
    {
        AppletHost.stop(c);
    }

    @Test
    void c1StartPauseContinue() throws Exception
    {
        // retard is set to 1 before Inici is pressed; each wait below allows up to 20 s.
        c.retard = 1;
        // This is the piston picture before the run, compared after the pause to show that the
        // animation moved it.
        BufferedImage piston = AppletHost.paint(c.vCiclesCanvas);
        AppletHost.click(c.jbInici);
        assertEquals("Pausa", c.jbInici.getText());
        assertFalse(c.jbReset.isEnabled());
        Set<Integer> curves = new HashSet<>();
        // Curve numbers are collected until one repeats while the Mostrar cicle box is ticked. The
        // set must then be exactly {1, 2, 3, 4}: every curve was visited before any came back.
        AppletHost.waitFor(() -> !curves.add(c.ciclesBL.getNumDeCurvaActual()) && c.jcbMostraCicle.isSelected());
        assertEquals(Set.of(1, 2, 3, 4), curves);
        assertTrue(c.ciclesBL.isMostraCicleComplet());
        // The pause is pressed during curve 2, so the frozen point lies mid-cycle.
        AppletHost.waitFor(() -> c.ciclesBL.getNumDeCurvaActual() == 2);
        AppletHost.click(c.jbInici);
        assertEquals("Continuar", c.jbInici.getText());
        assertTrue(c.jbReset.isEnabled());
        assertFalse(AppletHost.same(piston, AppletHost.paint(c.vCiclesCanvas)));
        double x = c.ciclesBL.getCurvaActual().getX();
        // After 30 ms the point's x must not have changed at all, and exact equality is intended
        // here. Pressing Continuar must then move it again.
        Thread.sleep(30);
        assertEquals(x, c.ciclesBL.getCurvaActual().getX());
        AppletHost.click(c.jbInici);
        assertEquals("Pausa", c.jbInici.getText());
        AppletHost.waitFor(() -> c.ciclesBL.getCurvaActual().getX() != x);
    }

    @Test
    void theAnimationWaitsForTheHandlersAndEndsWithTheApplet() throws Exception
    {
        c.retard = 1;
        AppletHost.click(c.jbInici);
        // Two reads taken 100 ms apart inside one event-thread task must match, so the animation
        // does not move the point while a handler runs. Once the task ends, the point moves again.
        double[] read = AppletHost.heldRead(() -> c.ciclesBL.getCurvaActual().getX());
        assertEquals(read[0], read[1]);
        AppletHost.waitFor(() -> c.ciclesBL.getCurvaActual().getX() != read[1]);
        // The thread reference is taken before destroy, which must end the thread within the 2 s
        // join.
        Thread animation = c.anima;
        AppletHost.on(c::destroy);
        animation.join(2000);
        assertFalse(animation.isAlive());
    }

    @Test
    void chartAndPistonRedrawWholeAfterTheWindowGrows() throws Exception
    {
        // After growing by 100 px, each canvas must paint its new far corner in its background
        // colour.
        assertTrue(AppletHost.redrawsWholeWhenGrown(c.ciclesCanvas));
        assertTrue(AppletHost.redrawsWholeWhenGrown(c.vCiclesCanvas));
    }

    @Test
    void c2ResetBringsBackTheStartValuesAndUnits() throws Exception
    {
        // Moles, V2 and units are changed first, so each check after reset shows that one of those
        // edits was undone.
        AppletHost.type(c.jtfMols, "2");
        AppletHost.type(c.jtfV2, "10");
        AppletHost.click(c.jrbPaM3);
        AppletHost.click(c.jbReset);
        assertEquals("4.0", c.jtfV1.getText());
        assertEquals("8.0", c.jtfV2.getText());
        assertEquals("15.0", c.jtfP1.getText());
        assertEquals("1.5", c.jtfMols.getText());
        // 1681.08 J is the default total work, q × (1 − 293/487.46) with q as in c7: 4214.0 ×
        // 0.3989 ≈ 1681.
        assertEquals("Treball Total =1681.08 J", c.jlTrabajo5.getText());
        assertTrue(c.jrbAtmL.isSelected());
        assertEquals("atm.", c.jlPb1.getText());
        assertEquals("l.", c.jlVb1.getText());
        assertEquals("atm.", c.ciclesBL.getLeyendaY());
        assertEquals("Iniciar", c.jbInici.getText());
    }

    @Test
    void c3MostrarCicleDrawsOrHidesTheWholeCycle() throws Exception
    {
        // This counts the red pixels without the whole cycle. Ticking the box must add more than
        // 200, and unticking must bring back exactly the first count.
        int red = AppletHost.count(AppletHost.paint(c.ciclesCanvas), Color.red);
        AppletHost.click(c.jcbMostraCicle);
        assertTrue(AppletHost.count(AppletHost.paint(c.ciclesCanvas), Color.red) > red + 200);
        AppletHost.click(c.jcbMostraCicle);
        assertEquals(red, AppletHost.count(AppletHost.paint(c.ciclesCanvas), Color.red));
    }

    @Test
    void c4MostraPuntsLabelsTheCornersAndTheCurrentPoint() throws Exception
    {
        // No blue shows before Mostra punts is ticked. Afterwards more than 400 blue and over 100
        // extra red pixels must appear.
        int red = AppletHost.count(AppletHost.paint(c.ciclesCanvas), Color.red);
        assertEquals(0, AppletHost.count(AppletHost.paint(c.ciclesCanvas), Color.blue));
        AppletHost.click(c.jcbMostraPunts);
        BufferedImage shown = AppletHost.paint(c.ciclesCanvas);
        assertTrue(AppletHost.count(shown, Color.blue) > 400);
        assertTrue(AppletHost.count(shown, Color.red) > red + 100);
    }

    @Test
    void c5UnitsConvertValuesLabelsAndLegends() throws Exception
    {
        AppletHost.click(c.jrbPaM3);
        // In Pa·m^3 mode, 4 l reads 0.004 and 15 atm about 1519.8 (15 × 101.325) under the KPa
        // unit. The work stays 1681.08 J, since only the units shown change.
        assertEquals("0.004", c.jtfV1.getText());
        assertEquals(1519.8, Double.parseDouble(c.jtfP1.getText()), 1);
        assertEquals("KPa.", c.jlPb1.getText());
        assertEquals("m^3", c.jlVb4.getText());
        assertEquals("m^3", c.ciclesBL.getLeyendaX());
        assertEquals("KPa", c.ciclesBL.getLeyendaY());
        assertEquals(1681.08, AppletHost.number(c.jlTrabajo5.getText()), 0.01);
        // Switching back must restore the exact first texts, not values rounded by the round trip.
        AppletHost.click(c.jrbAtmL);
        assertEquals("4.0", c.jtfV1.getText());
        assertEquals("15.0", c.jtfP1.getText());
        assertEquals("atm.", c.jlPb1.getText());
    }

    @Test
    void c6AValidValueRecomputesTheCycle() throws Exception
    {
        // A cold side of 250 K must push V3 past 17.1 l and raise the efficiency to 1 − 250/487.46
        // ≈ 0.487.
        AppletHost.type(c.jtfTbaix, "250");
        assertEquals("250.0", c.jtfTbaix.getText());
        assertTrue(Double.parseDouble(c.jtfV3.getText()) > 17.1);
        assertEquals(1 - 250 / 487.46, AppletHost.number(c.jlRend5.getText()), 0.01);
        // Real screen captures are compared, so the piston must repaint on a field edit alone,
        // without an explicit paint call.
        BufferedImage piston = AppletHost.screen(c.vCiclesCanvas);
        AppletHost.type(c.jtfV1, "2");
        assertFalse(AppletHost.same(piston, AppletHost.screen(c.vCiclesCanvas)));
    }

    @Test
    void c7ResultsAreVisibleAndRight() throws Exception
    {
        // q is nRT ln(V2/V1) on the hot side: 1.5 × 8.31451 × 487.46 × ln 2 ≈ 4214.0 J.
        double q = 1.5 * 8.31451 * 487.46 * Math.log(2);
        assertEquals(q, AppletHost.number(c.jlCalor5.getText()), 1);
        assertEquals(q * (1 - 293 / 487.46), AppletHost.number(c.jlTrabajo5.getText()), 1);
        // The label must read exactly 0.39 for an efficiency of 1 − 293/487.46 ≈ 0.3989.
        assertEquals(0.39, AppletHost.number(c.jlRend5.getText()));
        assertEquals(0, AppletHost.number(c.jlEntropia5.getText()), 1e-9);
        // Each result label must lie whole inside every parent up to the applet.
        for (JLabel l : new JLabel[] {c.jlTrabajo5, c.jlCalor5, c.jlRend5, c.jlEntropia5})
            assertTrue(AppletHost.shown(l), l.getText());
    }

    @Test
    void eachLabelSharesTheRowOfItsField() throws Exception
    {
        // The components are given as label, field pairs, and the vertical centres of each pair
        // must agree within 2 px.
        AppletHost.sameRows(c.jlMolsa, c.jtfMols, c.jlIndex, c.jtfIndexAd, c.jlVa1, c.jtfV1, c.jlPa1, c.jtfP1,
            c.jlVa2, c.jtfV2, c.jlPa2, c.jtfP2, c.jlVa3, c.jtfV3, c.jlPa3, c.jtfP3, c.jlVa4, c.jtfV4,
            c.jlPa4, c.jtfP4, c.jlTaa, c.jtfTdalt, c.jlTba, c.jtfTbaix);
    }

    @Test
    void refusedValuesBringTheOldOneBackWithAComment() throws Exception
    {
        // Mole counts above and below the accepted range must both be refused, with a comment that
        // names the mole count.
        AppletHost.refused(c.jtaComentarios, c.jtfMols, "60", "1.5", "nombre de mols");
        AppletHost.refused(c.jtaComentarios, c.jtfMols, "0.0005", "1.5", "nombre de mols");
        // 1.8 is refused as above 1.7, even though an index of 1 is also refused.
        AppletHost.refused(c.jtaComentarios, c.jtfIndexAd, "1.8", "1.6667", "superior a 1.7");
        AppletHost.refused(c.jtaComentarios, c.jtfV1, "0", "4.0", "El volum");
        AppletHost.refused(c.jtaComentarios, c.jtfP1, "-1", "15.0", "La pressió");
        AppletHost.refused(c.jtaComentarios, c.jtfTbaix, "0", "293.0", "La temperatura");
        // Text that is not a number restores 8.0 and leaves curve 2 at x 8; no comment is checked
        // for it.
        AppletHost.type(c.jtfV2, "abc");
        assertEquals("8.0", c.jtfV2.getText());
        assertEquals(8.0, c.ciclesBL.getCurva2().getX());
    }
}
