package Canvas;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards release and click events to a StirlingCanvas. Other mouse events keep MouseAdapter's
 * empty defaults.
 */
class CiclesCanvas_stirling_mouseAdapter extends MouseAdapter
{
    StirlingCanvas adaptee;

    public CiclesCanvas_stirling_mouseAdapter(StirlingCanvas adaptee)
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
