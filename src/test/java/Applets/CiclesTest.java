/*
 * Drives the cicles applet, whose cycle combo picks among preset cycles and a free one whose four
 * curves each have a type combo. The tests check the animation, reset, unit combo, per-cycle curve
 * types and results, the free cycle's combos, Mostrar cicle and Irreversible, per-curve result
 * labels, refused values, and which inputs each cycle enables. Defaults match carnot's: 1.5 mol, 4
 * l to 8 l, 15 atm, 487.46 K and 293 K.
 */
package Applets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs K1-K7 of the cicles applet. */
class CiclesTest
{
    /**
     * The applet is rebuilt before each test and disposed after it.
     */
    cicles k;

    @BeforeEach
    void start() throws Exception
    {
        k = AppletHost.start(new cicles(), 834, 600);
    }

    @AfterEach
    void stop() throws Exception
    {
        AppletHost.stop(k);
    }

    @Test
    void k1StartPauseContinue() throws Exception
    {
        k.retard = 1;
        AppletHost.click(k.jbInici);
        assertEquals("Pausa", k.jbInici.getText());
        assertFalse(k.jbReset.isEnabled());
        Set<Integer> curves = new HashSet<>();
        // Same stop rule as in carnot: a curve number repeats while Mostrar cicle is ticked, and
        // all four curves must have been seen.
        AppletHost.waitFor(() -> !curves.add(k.ciclesBL.getNumDeCurvaActual()) && k.jcbMostraCicle.isSelected());
        assertEquals(Set.of(1, 2, 3, 4), curves);
        AppletHost.click(k.jbInici);
        assertEquals("Continuar", k.jbInici.getText());
        assertTrue(k.jbReset.isEnabled());
        // Both coordinates are kept, since on some curves the point may move along only one of
        // them.
        double x = k.ciclesBL.getCurvaActual().getX();
        double y = k.ciclesBL.getCurvaActual().getY();
        AppletHost.click(k.jbInici);
        AppletHost.waitFor(() -> k.ciclesBL.getCurvaActual().getX() != x || k.ciclesBL.getCurvaActual().getY() != y);
    }

    @Test
    void k2ReiniciarShowsTheStartState() throws Exception
    {
        // The cycle, units and Mostrar cicle are changed first, so reset has to undo all three.
        AppletHost.select(k.jcbDisenyats, 3);
        AppletHost.select(k.jcbSistema, 2);
        AppletHost.click(k.jcbMostraCicle);
        AppletHost.click(k.jbReset);
        assertEquals(1, k.jcbDisenyats.getSelectedIndex());
        assertEquals(1, k.jcbSistema.getSelectedIndex());
        assertEquals("4.0", k.jtfVolum1.getText());
        assertEquals("8.0", k.jtfVolum2.getText());
        assertEquals("atm.", k.jlPresioB1.getText());
        assertEquals("atm.", k.ciclesBL.getLeyendaY());
        // types() reads the four curve-type combo indices; {2, 1, 2, 1} is what cycle index 1 sets
        // in k4.
        assertArrayEquals(new int[] {2, 1, 2, 1}, types());
        assertTrue(k.jtfVolum2.isEnabled());
        assertFalse(k.jtfVolum3.isEnabled());
        assertFalse(k.jcbMostraCicle.isSelected());
        assertEquals("Treball Total =1681.08 J", k.jlTrabajo5.getText());
        // Retyping V1's own text must leave curve 1 at x 4.0, so the field and the model agree
        // after reset.
        AppletHost.type(k.jtfVolum1, k.jtfVolum1.getText());
        assertEquals(4.0, k.ciclesBL.getCurva1().getX());
    }

    @Test
    void k3UnitCombo() throws Exception
    {
        // Units index 2 switches to m^3 and KPa, like carnot's radio button, and leaves the work
        // unchanged.
        AppletHost.select(k.jcbSistema, 2);
        assertEquals("0.004", k.jtfVolum1.getText());
        assertEquals("KPa.", k.jlPresioB1.getText());
        assertEquals("m^3", k.jlVolumB4.getText());
        assertEquals("m^3", k.ciclesBL.getLeyendaX());
        assertEquals(1681.08, AppletHost.number(k.jlTrabajo5.getText()), 0.01);
        AppletHost.select(k.jcbSistema, 1);
        assertEquals("4.0", k.jtfVolum1.getText());
        assertEquals("l.", k.jlVolumB1.getText());
    }

    @Test
    void k4CycleComboSetsTheCurvesOfEachCycle() throws Exception
    {
        // Cycle 2 gives types {4, 3, 4, 3}. Its work is expected as the area (15 − P3) × (V3 − 4)
        // atm·l times 101.325 J.
        AppletHost.select(k.jcbDisenyats, 2);
        assertArrayEquals(new int[] {4, 3, 4, 3}, types());
        double w = (15 - k.ciclesBL.getCurva3().getY()) * (k.ciclesBL.getCurva3().getX() - 4) * 101.325;
        assertEquals(w, AppletHost.number(k.jlTrabajo5.getText()), 0.01);
        // Cycle 3 gives {2, 3, 2, 3}, with work nR(Th − Tc) ln(V3/4) ≈ 1.5 × 8.31451 × 194.46 ×
        // ln(V3/4).
        AppletHost.select(k.jcbDisenyats, 3);
        assertArrayEquals(new int[] {2, 3, 2, 3}, types());
        double v3 = k.ciclesBL.getCurva3().getX();
        assertEquals(1.5 * 8.31451 * (487.46 - 293) * Math.log(v3 / 4), AppletHost.number(k.jlTrabajo5.getText()), 1);
        // Cycle 1 gives the same work formula as cycle 3, with V2 in place of V3.
        AppletHost.select(k.jcbDisenyats, 1);
        assertArrayEquals(new int[] {2, 1, 2, 1}, types());
        double v2 = k.ciclesBL.getCurva2().getX();
        assertEquals(1.5 * 8.31451 * (487.46 - 293) * Math.log(v2 / 4), AppletHost.number(k.jlTrabajo5.getText()), 1);
    }

    @Test
    void k5LliureCurveCombosChangeEachCurveAndItsResults() throws Exception
    {
        // In the free cycle, setting curve 1's combo to 4 makes its type 4, with work 15 × (8 − 4)
        // × 101.325 = 6079.5 J. The totals must equal the model's own getters.
        AppletHost.select(k.jcbDisenyats, 4);
        AppletHost.select(k.jcbConfig1, 4);
        assertEquals(4, k.ciclesBL.getCurva1().getTipoDeCurva());
        assertEquals(15 * (8 - 4) * 101.325, AppletHost.number(k.jlTrabajo1.getText()), 0.01);
        assertEquals(k.ciclesBL.getTreballTotal(), AppletHost.number(k.jlTrabajo5.getText()), 0.01);
        assertEquals(k.ciclesBL.getEntropiaTotal(), AppletHost.number(k.jlEntropia5.getText()), 0.01);
        // Type 3 on curve 3 must do exactly zero work.
        AppletHost.select(k.jcbConfig3, 3);
        assertEquals(3, k.ciclesBL.getCurva3().getTipoDeCurva());
        assertEquals(0, AppletHost.number(k.jlTrabajo3.getText()));
    }

    @Test
    void k6MostrarCicleAndIrreversible() throws Exception
    {
        int red = AppletHost.count(AppletHost.paint(k.ciclesCanvas), Color.red);
        AppletHost.click(k.jcbMostraCicle);
        assertTrue(AppletHost.count(AppletHost.paint(k.ciclesCanvas), Color.red) > red + 200);
        // The reversible cycle's entropy is 0 within 1e-9. Irreversible gives nR ln 2 = 1.5 ×
        // 8.31451 × 0.6931 ≈ 8.64, and unticking the box restores 0.
        assertEquals(0, AppletHost.number(k.jlEntropia5.getText()), 1e-9);
        AppletHost.click(k.jcbIrreversible);
        assertEquals(1.5 * 8.31451 * Math.log(2), AppletHost.number(k.jlEntropia5.getText()), 0.01);
        AppletHost.click(k.jcbIrreversible);
        assertEquals(0, AppletHost.number(k.jlEntropia5.getText()), 1e-9);
    }

    @Test
    void k7FieldsAndPerCurveResults() throws Exception
    {
        // Curve 1 is expected to behave as an isotherm at 487.46 K: work q ≈ 4214.0 J, energy
        // change 0, entropy nR ln 2.
        double q = 1.5 * 8.31451 * 487.46 * Math.log(2);
        assertEquals(q, AppletHost.number(k.jlTrabajo1.getText()), 1);
        assertEquals(0, AppletHost.number(k.jlEnergia1.getText()));
        assertEquals(1.5 * 8.31451 * Math.log(2), AppletHost.number(k.jlEntropia1.getText()), 0.01);
        // Curve 4's work must be exactly the negative of its energy change.
        assertEquals(-AppletHost.number(k.jlEnergia4.getText()), AppletHost.number(k.jlTrabajo4.getText()));
        assertEquals(q, AppletHost.number(k.jlCalor5.getText()), 1);
        assertEquals(0, AppletHost.number(k.jlEnergia5.getText()), 1e-9);
        // V2 of 16 makes the ratio 16/4 and ln 4 = 2 ln 2, so curve 1's work doubles, within 2 J.
        AppletHost.type(k.jtfVolum2, "16");
        assertEquals(2 * q, AppletHost.number(k.jlTrabajo1.getText()), 2);
        // With 3 mol, T1 = P1V1/(nR) = 60 atm·l × 101.325 / (3 × 8.31451) ≈ 243.7 K.
        AppletHost.type(k.jtfMols, "3");
        assertEquals("243.7", k.jtfTemperatura1.getText());
        AppletHost.type(k.jtfIndexAd, "1.4");
        assertEquals(1.4, k.ciclesBL.getIndexAdiabatic());
        // The total work label must equal the sum of the four per-curve labels within 0.01 J.
        double sum = 0;
        for (javax.swing.JLabel l : new javax.swing.JLabel[] {k.jlTrabajo1, k.jlTrabajo2, k.jlTrabajo3, k.jlTrabajo4})
            sum += AppletHost.number(l.getText());
        assertEquals(sum, AppletHost.number(k.jlTrabajo5.getText()), 0.01);
        // Screen captures before and after editing V1 must differ, so the piston repaints on the
        // edit itself.
        BufferedImage piston = AppletHost.screen(k.vCiclesCanvas);
        AppletHost.type(k.jtfVolum1, "2");
        assertFalse(AppletHost.same(piston, AppletHost.screen(k.vCiclesCanvas)));
    }

    @Test
    void refusedValuesBringTheOldOneBack() throws Exception
    {
        // The limits match carnot's, but here only the restored text is checked, not a comment.
        AppletHost.refused(k.jtfMols, "60", "1.5");
        AppletHost.refused(k.jtfMols, "0.0005", "1.5");
        AppletHost.refused(k.jtfIndexAd, "1.8", "1.6667");
        AppletHost.refused(k.jtfPresio1, "0", "15.0");
        AppletHost.refused(k.jtfVolum1, "-1", "4.0");
        AppletHost.refused(k.jtfTemperatura3, "0", "293.0");
        AppletHost.type(k.jtfVolum2, "abc");
        assertEquals("8.0", k.jtfVolum2.getText());
    }

    @Test
    void eachCycleTypeEnablesItsOwnFields() throws Exception
    {
        // Inputs are listed in a fixed order — curve combos C1–C4, then V1–V4, P1–P4 and T1–T4 —
        // and names holds the same order.
        Component[] fields = {k.jcbConfig1, k.jcbConfig2, k.jcbConfig3, k.jcbConfig4,
            k.jtfVolum1, k.jtfVolum2, k.jtfVolum3, k.jtfVolum4, k.jtfPresio1, k.jtfPresio2, k.jtfPresio3,
            k.jtfPresio4, k.jtfTemperatura1, k.jtfTemperatura2, k.jtfTemperatura3, k.jtfTemperatura4};
        // enabled[i] lists the names that must be enabled for cycle index i: none for 0, all
        // sixteen for 4.
        String[] enabled = {"", "V1 V2 P1 T3", "V1 V3 P1 P3", "V1 V3 P1 T3",
            "C1 C2 C3 C4 V1 V2 V3 V4 P1 P2 P3 P4 T1 T2 T3 T4"};
        String[] names = "C1 C2 C3 C4 V1 V2 V3 V4 P1 P2 P3 P4 T1 T2 T3 T4".split(" ");
        // The cycles are visited as 4, 0, 2, 3, 1, so each one follows a cycle that enabled
        // different inputs, and any left enabled would show.
        for (int cycle : new int[] {4, 0, 2, 3, 1})
        {
            AppletHost.select(k.jcbDisenyats, cycle);
            StringBuilder on = new StringBuilder();
            for (int i = 0; i < fields.length; i++)
                if (fields[i].isEnabled())
                    on.append(on.length() == 0 ? "" : " ").append(names[i]);
            assertEquals(enabled[cycle], on.toString(), "cycle " + cycle);
        }
    }

    /**
     * Returns the selected index of each curve-type combo, curves 1 to 4 in order.
     */
    private int[] types()
    {
        return new int[] {k.jcbConfig1.getSelectedIndex(), k.jcbConfig2.getSelectedIndex(),
            k.jcbConfig3.getSelectedIndex(), k.jcbConfig4.getSelectedIndex()};
    }
}
