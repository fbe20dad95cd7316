/*
 * Forwards only drag events to ParabolCanvas.this_mouseDragged; plain moves keep the empty
 * MouseMotionAdapter default.
 */
package Canvas;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ParabolCanvas_this_mouseMotionAdapter extends MouseMotionAdapter
{
    ParabolCanvas adaptee;

    public ParabolCanvas_this_mouseMotionAdapter(ParabolCanvas adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseDragged(MouseEvent e)
    {
        adaptee.this_mouseDragged(e);
    }
}
