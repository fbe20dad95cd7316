/*
 * Checks model rules of the carnot, cicles, Stirling and StirlingReal applets by editing their
 * fields or combos and reading labels and model getters. These checks cover number formatting, the
 * signs of adiabatic work, whether axis ticks fit the axis top, and refusal of an adiabatic index
 * of 1.
 */
package Applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules of CiclesBL and StirlingBL, seen through the applets that show them. */
class BusinessLogicRulesTest
{
    @Test
    void numbersKeepTheirExponentAndNaNIsShownAsItIs() throws Exception
    {
        cicles k = AppletHost.start(new cicles(), 834, 600);
        // Index 3 of the cycle combo gives a cycle whose total entropy must come out within 1e-9
        // of zero. number() keeps everything up to the first space after the "=", so a tiny value
        // printed with an exponent still parses.
        AppletHost.select(k.jcbDisenyats, 3);
        assertTrue(Math.abs(AppletHost.number(k.jlEntropia5.getText())) < 1e-9, k.jlEntropia5.getText());
        AppletHost.stop(k);

        StirlingReal r = AppletHost.start(new StirlingReal(), 750, 590);
        // With a pressure of 1 the mole count falls to about 1.3831e-4, and the field must hold it
        // in a form that Double.parseDouble reads back within 1e-8.
        AppletHost.type(r.jtfPresioAtm, "1");
        assertEquals(1.3831e-4, Double.parseDouble(r.jtfMols.getText()), 1e-8);
        AppletHost.stop(r);

        carnot c = AppletHost.start(new carnot(), 840, 560);
        // Setting V2 equal to V1 (both 4.0) gives a cycle of zero width, and the efficiency label
        // must then show the literal text NaN.
        AppletHost.type(c.jtfV2, "4.0");
        assertEquals("Rendiment =NaN", c.jlRend5.getText());
        AppletHost.stop(c);
    }

    @Test
    void adiabaticExpansionDoesPositiveWork() throws Exception
    {
        cicles k = AppletHost.start(new cicles(), 834, 600);
        // In the default cycle curve 2 does +3637.7 J of work while its energy changes by the same
        // amount with a minus sign. Curve 4 does −3637.7 J, so the two cancel in the total.
        assertEquals(3637.7, AppletHost.number(k.jlTrabajo2.getText()), 0.1);
        assertEquals(-3637.7, AppletHost.number(k.jlEnergia2.getText()), 0.1);
        assertEquals(-3637.7, AppletHost.number(k.jlTrabajo4.getText()), 0.1);
        AppletHost.stop(k);
    }

    @Test
    void axisTicksDivideTheirOwnAxis() throws Exception
    {
        carnot c = AppletHost.start(new carnot(), 840, 560);
        AppletHost.type(c.jtfP1, "12");
        // The axis top is the range plus the minimum, truncated to int, and the major Y tick must
        // divide it with no remainder.
        int topY = (int) (c.ciclesBL.getAmpleY() + c.ciclesBL.getMinY());
        assertEquals(0, topY % c.ciclesBL.getMarcasYGran(), "top " + topY);
        // The X check accepts a remainder of up to 1, so a top within one unit of a multiple of
        // the major X tick passes.
        assertEquals(0, (c.ciclesBL.getAmpleX() + c.ciclesBL.getMinX()) % c.ciclesBL.getMarcasXGran(), 1);
        AppletHost.stop(c);

        StirlingReal r = AppletHost.start(new StirlingReal(), 750, 590);
        AppletHost.type(r.jtfPresioAtm, "250");
        // The canvas is painted first, so the axis bounds read below come from a draw at the new
        // pressure.
        AppletHost.paint(r.stirlingCanvas);
        double peak = 0;
        // The pressure is sampled at each whole degree from 0 to 359, converted to radians. The
        // axis top must cover the highest sample with less than 25 % to spare.
        for (int i = 0; i < 360; i++)
            peak = Math.max(peak, r.stirlingBL.presio(Math.PI / 180 * i));
        double top = r.stirlingBL.getAmpleY() + r.stirlingBL.getMinY();
        assertTrue(top >= peak && top < 1.25 * peak, "top " + top + " for a peak of " + peak);
        AppletHost.stop(r);
    }

    @Test
    void adiabaticIndexMustBeAboveOne() throws Exception
    {
        carnot c = AppletHost.start(new carnot(), 840, 560);
        // An index of exactly 1 is refused: the model keeps 1.6667 and the field shows it again.
        // For carnot and Stirling the comments area must also give the reason; the cicles comments
        // are not checked.
        AppletHost.type(c.jtfIndexAd, "1");
        assertEquals(1.6667, c.ciclesBL.getIndexAdiabatic());
        assertEquals("1.6667", c.jtfIndexAd.getText());
        assertTrue(c.jtaComentarios.getText().contains("ha de ser superior a 1"));
        AppletHost.stop(c);

        cicles k = AppletHost.start(new cicles(), 834, 600);
        AppletHost.type(k.jtfIndexAd, "1");
        assertEquals(1.6667, k.ciclesBL.getIndexAdiabatic());
        assertEquals("1.6667", k.jtfIndexAd.getText());
        AppletHost.stop(k);

        Stirling s = AppletHost.start(new Stirling(), 900, 530);
        AppletHost.type(s.jtfIndexAd, "1");
        assertEquals(1.6667, s.ciclesBL.getIndexAdiabatic());
        assertEquals("1.6667", s.jtfIndexAd.getText());
        assertTrue(s.jtaComentarios.getText().contains("ha de ser superior a 1"));
        AppletHost.stop(s);
    }
}
