/*
 * Drives a Stirling applet, hosted at 900 by 530, through AppletHost and checks it against its
 * model in ciclesBL. The tests cover the animation through its four curves and pausing, resetting
 * values and units, showing the cycle or the points, converting between atm/l and kPa/m³, the
 * computed work, heat, efficiency and entropy, label layout, and refused input. Each test starts a
 * fresh applet and stops it afterwards.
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

/** Jobs S1-S5 of the Stirling applet. */
class StirlingTest
{
    /**
     * A new applet for every test.
     */
    Stirling s;

    @BeforeEach
    void start() throws Exception
    {
        s = AppletHost.start(new Stirling(), 900, 530);
    }

    @AfterEach
    void stop() throws Exception
    {
        AppletHost.stop(s);
    }

    @Test
    void s1StartPauseContinue() throws Exception
    {
        // A delay of 1 speeds up the animation so all four curves come round quickly.
        s.retard = 1;
        AppletHost.click(s.jbInici);
        assertEquals("Pausa", s.jbInici.getText());
        assertFalse(s.jbReset.isEnabled());
        Set<Integer> curves = new HashSet<>();
        // add returns false once a curve number repeats, so the wait collects every curve seen in
        // one pass and also requires the cycle checkbox to be ticked.
        AppletHost.waitFor(() -> !curves.add(s.ciclesBL.getNumDeCurvaActual()) && s.jcbMostraCicle.isSelected());
        assertEquals(Set.of(1, 2, 3, 4), curves);
        AppletHost.click(s.jbInici);
        assertEquals("Continuar", s.jbInici.getText());
        // Reset is disabled while running and enabled again once paused.
        assertTrue(s.jbReset.isEnabled());
        double x = s.ciclesBL.getCurvaActual().getX();
        double y = s.ciclesBL.getCurvaActual().getY();
        AppletHost.click(s.jbInici);
        AppletHost.waitFor(() -> s.ciclesBL.getCurvaActual().getX() != x || s.ciclesBL.getCurvaActual().getY() != y);
    }

    @Test
    void theAnimationWaitsForTheHandlers() throws Exception
    {
        s.retard = 1;
        AppletHost.click(s.jbInici);
        // The two reads must match. The later wait shows the point does keep moving, so the match
        // does not come from a stopped animation.
        double[] read = AppletHost.heldRead(() -> s.ciclesBL.getCurvaActual().getX());
        assertEquals(read[0], read[1]);
        AppletHost.waitFor(() -> s.ciclesBL.getCurvaActual().getX() != read[1]);
    }

    @Test
    void s2ResetBringsBackTheStartValuesAndUnits() throws Exception
    {
        AppletHost.type(s.jtfV3, "20");
        // Units are switched before the reset so the reset has to bring back atm and litres too.
        AppletHost.click(s.jrbPaM3);
        AppletHost.click(s.jbReset);
        assertEquals("4.0", s.jtfV1.getText());
        assertEquals("17.1", s.jtfV3.getText());
        assertEquals("15.0", s.jtfP1.getText());
        assertTrue(s.jrbAtmL.isSelected());
        assertEquals("atm.", s.jlPb1.getText());
        assertEquals("l.", s.jlVb1.getText());
        assertEquals("atm.", s.ciclesBL.getLeyendaY());
        assertEquals("Iniciar", s.jbInici.getText());
    }

    @Test
    void s3MostrarCicleAndMostraPunts() throws Exception
    {
        int red = AppletHost.count(AppletHost.paint(s.ciclesCanvas), Color.red);
        AppletHost.click(s.jcbMostraCicle);
        // Showing the cycle adds more than 200 red pixels. Hiding it again leaves no blue, and
        // showing the points adds more than 400 blue ones.
        assertTrue(AppletHost.count(AppletHost.paint(s.ciclesCanvas), Color.red) > red + 200);
        AppletHost.click(s.jcbMostraCicle);
        assertEquals(0, AppletHost.count(AppletHost.paint(s.ciclesCanvas), Color.blue));
        AppletHost.click(s.jcbMostraPunts);
        assertTrue(AppletHost.count(AppletHost.paint(s.ciclesCanvas), Color.blue) > 400);
    }

    @Test
    void s4UnitsConvertValuesLabelsAndLegends() throws Exception
    {
        AppletHost.click(s.jrbPaM3);
        // In m³ the volumes are a thousandth of the litre values: 4.0 becomes 0.004 and 17.1
        // becomes 0.0171.
        assertEquals("0.004", s.jtfV1.getText());
        assertEquals("0.0171", s.jtfV3.getText());
        assertEquals("KPa.", s.jlPb1.getText());
        assertEquals("m^3", s.ciclesBL.getLeyendaX());
        AppletHost.click(s.jrbAtmL);
        assertEquals("4.0", s.jtfV1.getText());
        assertEquals("l.", s.jlVb1.getText());
    }

    @Test
    void s5FieldsRecomputeAndTheFourResultsShow() throws Exception
    {
        // With n = 1.5, R = 8.31451, 487.46 and 293 K, and ln(17.1/4) ≈ 1.4528, the expected work
        // is w ≈ 3523 and the heat q ≈ 8832 + 3638 ≈ 12470, so the efficiency is about 0.283.
        double t1 = 487.46, r = 8.31451, w = 1.5 * r * (t1 - 293) * Math.log(17.1 / 4);
        double q = 1.5 * r * t1 * Math.log(17.1 / 4) + 1.5 * 1.5 * r * (t1 - 293);
        assertEquals(w, AppletHost.number(s.jlTrabajo5.getText()), 1);
        assertEquals(q, AppletHost.number(s.jlCalor5.getText()), 1);
        assertEquals(w / q, AppletHost.number(s.jlRend5.getText()), 0.01);
        // Over a whole cycle the entropy change is zero.
        assertEquals(0, AppletHost.number(s.jlEntropia5.getText()), 1e-9);
        for (JLabel l : new JLabel[] {s.jlTrabajo5, s.jlCalor5, s.jlRend5, s.jlEntropia5})
            assertTrue(AppletHost.shown(l), l.getText());
        AppletHost.type(s.jtfMols, "3");
        // At 3 mols the upper temperature drops to 243.7, below 293, so the expected work turns
        // negative, about −1785.
        assertEquals("243.7", s.jtfTdalt.getText());
        assertEquals(3 * r * (243.73 - 293) * Math.log(17.1 / 4), AppletHost.number(s.jlTrabajo5.getText()), 1);
        BufferedImage piston = AppletHost.screen(s.vCiclesCanvas);
        AppletHost.type(s.jtfV1, "6");
        // Changing V1 must redraw the piston view.
        assertFalse(AppletHost.same(piston, AppletHost.screen(s.vCiclesCanvas)));
    }

    @Test
    void eachLabelSharesTheRowOfItsField() throws Exception
    {
        // The arguments are label and field pairs that must sit on the same row.
        AppletHost.sameRows(s.jlMolsa, s.jtfMols, s.jlIndex, s.jtfIndexAd, s.jlVa1, s.jtfV1, s.jlPa1, s.jtfP1,
            s.jlVa2, s.jtfV2, s.jlPa2, s.jtfP2, s.jlVa3, s.jtfV3, s.jlPa3, s.jtfP3, s.jlVa4, s.jtfV4,
            s.jlPa4, s.jtfP4, s.jlTaa, s.jtfTdalt, s.jlTba, s.jtfTbaix);
    }

    @Test
    void refusedValuesBringTheOldOneBackWithAComment() throws Exception
    {
        AppletHost.refused(s.jtaComentarios, s.jtfMols, "51", "1.5", "nombre de mols");
        AppletHost.refused(s.jtaComentarios, s.jtfIndexAd, "1.8", "1.6667", "superior a 1.7");
        AppletHost.refused(s.jtaComentarios, s.jtfV3, "-2", "17.1", "El volum");
        AppletHost.refused(s.jtaComentarios, s.jtfP1, "0", "15.0", "La pressió");
        AppletHost.refused(s.jtaComentarios, s.jtfTbaix, "-5", "293.0", "La temperatura");
        // Text that is not a number leaves V1 at 4.0.
        AppletHost.type(s.jtfV1, "x");
        assertEquals("4.0", s.jtfV1.getText());
    }
}
