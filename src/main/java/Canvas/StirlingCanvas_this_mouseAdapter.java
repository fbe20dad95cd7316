/*
 * Passes AWT mouse release and click events to this_mouseReleased and this_mouseClicked on the
 * StirlingCanvas given to its constructor.
 */
package Canvas;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StirlingCanvas_this_mouseAdapter extends MouseAdapter
{
    StirlingCanvas adaptee;

    public StirlingCanvas_this_mouseAdapter(StirlingCanvas adaptee)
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
