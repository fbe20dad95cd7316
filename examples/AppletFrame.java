import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;

/**
 * Stand-in for the applet host (a browser's applet plug-in or appletviewer), which JDK 17 lacks:
 * creates the applet by its class name, puts it in a window whose content area has the given size,
 * calls init() and start(), and on closing stop() and destroy().
 * Run: java -cp target/classes examples/AppletFrame.java Applets.carnot 840 560
 */
public class AppletFrame
{
    public static void main(String[] args) throws Exception
    {
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setPreferredSize(new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2])));
        final JFrame frame = new JFrame(args[0]);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.getContentPane().add(applet);
        frame.pack();
        applet.init();
        applet.start();
        frame.validate();
        frame.setVisible(true);
    }
}
