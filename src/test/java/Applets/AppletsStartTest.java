/*
 * Starts each of the five applets in turn through AppletHost, at the window sizes the other tests
 * use. It checks that one or two fields show their first text, then stops that applet before the
 * next one starts.
 */
package Applets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Each applet, started as the host starts it, shows its first values. */
class AppletsStartTest
{
    @Test
    void eachAppletStartsWithItsFirstValues() throws Exception
    {
        // The checks read the field text straight after start returns, because start has already
        // flushed the queued events.
        carnot c = AppletHost.start(new carnot(), 840, 560);
        assertEquals("4.0", c.jtfV1.getText());
        assertEquals("15.0", c.jtfP1.getText());
        AppletHost.stop(c);

        cicles k = AppletHost.start(new cicles(), 834, 600);
        assertEquals("4.0", k.jtfVolum1.getText());
        assertEquals("15.0", k.jtfPresio1.getText());
        AppletHost.stop(k);

        Stirling s = AppletHost.start(new Stirling(), 900, 530);
        assertEquals("4.0", s.jtfV1.getText());
        assertEquals("15.0", s.jtfP1.getText());
        AppletHost.stop(s);

        StirlingReal r = AppletHost.start(new StirlingReal(), 750, 590);
        // For StirlingReal only the temperature field's first value is compared.
        assertEquals("360.0", r.jtfTempC.getText());
        AppletHost.stop(r);

        parabol p = AppletHost.start(new parabol(), 800, 600);
        assertEquals("60", p.jFieldGraus.getText());
        AppletHost.stop(p);
    }
}
