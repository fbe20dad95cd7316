package Applets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts an applet as examples/AppletFrame.java does (constructor, init(), start(),
 * inside a frame of the README's size) and drives its fields the way the user's Tab does.
 */
final class AppletHost
{
    private AppletHost()
    {
    }

    static <T extends JApplet> T start(T applet, int width, int height) throws Exception
    {
        JFrame frame = new JFrame();
        applet.setPreferredSize(new Dimension(width, height));
        frame.getContentPane().add(applet);
        frame.pack();
        applet.init();
        applet.start();
        frame.validate();
        frame.setVisible(true);
        flush();
        return applet;
    }

    static void stop(JApplet applet)
    {
        applet.stop();
        applet.destroy();
        SwingUtilities.getWindowAncestor(applet).dispose();
    }

    /** Waits until the events queued so far (repaints included) have run. */
    static void flush() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Types a value into a field and leaves it, running the field's focus-lost handlers. */
    static void type(javax.swing.JTextField field, String text)
    {
        field.setText(text);
        for (FocusListener l : field.getFocusListeners())
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }

    static boolean shown(Component c)
    {
        return c.isShowing() && c.getParent().getBounds().contains(c.getBounds())
            && c.getWidth() > 0 && c.getHeight() > 0;
    }
}
