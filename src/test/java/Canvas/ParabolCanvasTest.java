package Canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Entity.ParabolEntity;
import org.junit.jupiter.api.Test;

/** Where tXoc stops the ball, at the canvas's start scale (10 m a cell: 590 m wide, 490 m high). */
class ParabolCanvasTest
{
    @Test
    void theBallStopsAtTheFirstThingItHits()
    {
        // y0, v0, angle, then the terrain x1, x2, y1, y2, y3; expected x and y where it stops
        stops(0, 20, 45, 60, 100, 0, 0, 0, 40.77, 0);          // ground
        stops(30, 10, 0, 60, 100, 20, 40, 10, 14.28, 20);      // first plate
        stops(0, 50, 35, 80, 120, 0, 40, 0, 80, 37.3);         // wall at x1
        stops(60, 40, 0, 60, 100, 20, 40, 10, 80.77, 40);      // second plate
        stops(60, 60, 0, 60, 100, 20, 40, 10, 191.6, 10);      // third plate
        stops(200, 100, 0, 60, 100, 20, 40, 10, 590, 29.26);   // right edge
        stops(0, 100, 80, 60, 100, 20, 40, 10, 158.1, 490);    // ceiling
    }

    private void stops(int y0, int v0, int graus, int x1, int x2, int y1, int y2, int y3, double x, double y)
    {
        ParabolEntity entity = new ParabolEntity();
        entity.setY0(y0);
        entity.setV0(v0);
        entity.setGraus(graus);
        entity.setX1(x1);
        entity.setX2(x2);
        entity.setY1(y1);
        entity.setY2(y2);
        entity.setY3(y3);
        ParabolCanvas canvas = new ParabolCanvas(entity);
        double t = canvas.tXoc();
        assertEquals(x, canvas.x(t), 0.1, "x");
        assertEquals(y, canvas.y(t), 0.1, "y");
    }
}
