package Applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.function.DoubleSupplier;
import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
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

    static void stop(JApplet applet) throws Exception
    {
        on(() ->
        {
            applet.stop();
            applet.destroy();
            SwingUtilities.getWindowAncestor(applet).dispose();
        });
    }

    /** Waits until the events queued so far (repaints included) have run. */
    static void flush() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Runs a user's action on the event thread, as Swing delivers it, and waits for it. */
    static void on(Runnable action) throws Exception
    {
        try
        {
            SwingUtilities.invokeAndWait(action);
        }
        catch (InvocationTargetException e)
        {
            throw (Exception) e.getCause();
        }
    }

    static void click(AbstractButton button) throws Exception
    {
        on(button::doClick);
    }

    static void select(JComboBox<?> combo, int index) throws Exception
    {
        on(() -> combo.setSelectedIndex(index));
    }

    /** Types a value into a field and leaves it, running the field's focus-lost handlers. */
    static void type(JTextField field, String text) throws Exception
    {
        on(() ->
        {
            field.setText(text);
            for (FocusListener l : field.getFocusListeners())
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        });
    }

    /** Types a value the field refuses: the old text comes back. */
    static void refused(JTextField field, String typed, String old) throws Exception
    {
        type(field, typed);
        assertEquals(old, field.getText());
    }

    /** As refused, and the comments area tells why. */
    static void refused(JTextArea comments, JTextField field, String typed, String old, String comment)
        throws Exception
    {
        on(() -> comments.setText(""));
        refused(field, typed, old);
        assertTrue(comments.getText().contains(comment), comments.getText());
    }

    /** Paints a component into an image on the event thread, as its own paint does on screen. */
    static BufferedImage paint(Component c) throws Exception
    {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        on(() ->
        {
            Graphics g = image.getGraphics();
            c.paint(g);
            g.dispose();
        });
        return image;
    }

    /** Reads a value on the event thread before and after holding it for 100 ms, as a long handler does. */
    static double[] heldRead(DoubleSupplier value) throws Exception
    {
        double[] read = new double[2];
        on(() ->
        {
            read[0] = value.getAsDouble();
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
            read[1] = value.getAsDouble();
        });
        return read;
    }

    /** Resizes a component and draws it as its repaints do, through update. */
    static BufferedImage updated(Component c, int width, int height) throws Exception
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        on(() ->
        {
            c.setSize(width, height);
            Graphics g = image.getGraphics();
            c.update(g);
            g.dispose();
        });
        return image;
    }

    /** True when a repaint after growing the component by 100 px still reaches its far corner. */
    static boolean redrawsWholeWhenGrown(Component c) throws Exception
    {
        updated(c, c.getWidth(), c.getHeight());
        BufferedImage grown = updated(c, c.getWidth() + 100, c.getHeight() + 100);
        return grown.getRGB(grown.getWidth() - 1, grown.getHeight() - 1) == c.getBackground().getRGB();
    }

    /** What the screen shows of a component, once the queued repaints have run. */
    static BufferedImage screen(Component c) throws Exception
    {
        flush();
        Thread.sleep(100);
        flush();
        return new Robot().createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
    }

    /** The number in a label such as "Treball Total =1681.08 J". */
    static double number(String text)
    {
        return Double.parseDouble(text.replaceAll("^[^=]*=\\s*", "").replaceAll("\\s.*$", ""));
    }

    /** How many pixels of the image have exactly this colour. */
    static int count(BufferedImage image, Color colour)
    {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == colour.getRGB())
                    n++;
        return n;
    }

    static boolean same(BufferedImage a, BufferedImage b)
    {
        return Arrays.equals(a.getRGB(0, 0, a.getWidth(), a.getHeight(), null, 0, a.getWidth()),
            b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth()));
    }

    interface Condition
    {
        boolean holds() throws Exception;
    }

    /** Polls for up to 20 s until the condition holds. */
    static void waitFor(Condition condition) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached");
            Thread.sleep(1);
        }
    }

    /** Asserts that each label, followed by its field in the arguments, stands on the field's row. */
    static void sameRows(Component... labelsAndFields)
    {
        for (int i = 0; i < labelsAndFields.length; i += 2)
        {
            Component l = labelsAndFields[i], f = labelsAndFields[i + 1];
            assertEquals(f.getY() + f.getHeight() / 2, l.getY() + l.getHeight() / 2, 2, ((JLabel) l).getText());
        }
    }

    /** True when the component lies whole inside each of its parents up to the applet. */
    static boolean shown(Component c)
    {
        for (; !(c instanceof JApplet); c = c.getParent())
            if (c.getWidth() <= 0 || c.getHeight() <= 0
                || !new Rectangle(c.getParent().getSize()).contains(c.getBounds()))
                return false;
        return true;
    }
}
