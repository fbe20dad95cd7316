/*
 * Forwards mouse release and click events from AWT to the matching this_mouse methods of the
 * CiclesCanvas given to its constructor.
 */
package Canvas;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CiclesCanvas_this_mouseAdapter extends MouseAdapter
{
    CiclesCanvas adaptee;

    public CiclesCanvas_this_mouseAdapter(CiclesCanvas adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseReleased(MouseEvent e)
    {
        adaptee.this_mouseReleased(e);
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.this_mouseClicked(e);
    }
}
