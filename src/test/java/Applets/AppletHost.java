package Applets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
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

    /** Paints a component into an image, as its own paint does on screen. */
    static BufferedImage paint(Component c)
    {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    /** The number in a label such as "Treball Total =1681.08 J". */
    static double number(String text)
    {
        return Double.parseDouble(text.replaceAll("^[^=]*=\\s*", "").replaceAll("\\s.*$", ""));
    }

    static boolean shown(Component c)
    {
        return c.isShowing() && c.getParent().getBounds().contains(c.getBounds())
            && c.getWidth() > 0 && c.getHeight() > 0;
    }
}
