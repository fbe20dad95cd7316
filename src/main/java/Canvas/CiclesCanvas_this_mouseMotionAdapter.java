/*
 * Relays mouse drags and moves to the this_mouseDragged and this_mouseMoved handlers of the
 * CiclesCanvas given at construction, making one call per event and changing nothing.
 */
package Canvas;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards drags and mouse moves to a CiclesCanvas.
 */
class CiclesCanvas_this_mouseMotionAdapter extends MouseMotionAdapter
{
    CiclesCanvas adaptee;

    public CiclesCanvas_this_mouseMotionAdapter(CiclesCanvas adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseDragged(MouseEvent e)
    {
        adaptee.this_mouseDragged(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        adaptee.this_mouseMoved(e);
    }
}
