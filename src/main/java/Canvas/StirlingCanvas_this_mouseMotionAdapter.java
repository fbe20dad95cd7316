/*
 * Relays mouse drags and moves to the this_mouseDragged and this_mouseMoved handlers of the
 * StirlingCanvas given at construction, making one call per event and changing nothing.
 */
package Canvas;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards drags and mouse moves to a StirlingCanvas.
 */
class StirlingCanvas_this_mouseMotionAdapter extends MouseMotionAdapter
{
    StirlingCanvas adaptee;

    public StirlingCanvas_this_mouseMotionAdapter(StirlingCanvas adaptee)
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
