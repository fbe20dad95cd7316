/*
 * Draws a pressure–volume diagram of a Stirling cycle on an AWT canvas, taking every scale,
 * margin, reading and display option from the StirlingBL object. Each frame draws, in order, a
 * gray caption, the axes with ticks and gridlines, the current point, the path of the current
 * turn, and optionally the full cycle, so later layers paint over earlier ones. update draws these
 * layers into an off-screen image and copies it to the screen in one call; paint draws them
 * straight onto the screen. Each helper works on its own Graphics copy with the origin moved to
 * the bottom-left corner of the plot, so values are drawn at negative y to rise upward. Painting
 * reads stirlingBL, which only the one-argument constructor sets.
 */
package Canvas;

import BusinessLogic.StirlingBL;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;


public class StirlingCanvas extends Canvas{
    StirlingBL stirlingBL;
    /**
     * Canvas size in pixels, read again from getSize at the start of every paint and update, so
     * the plot follows resizes.
     */
    int xMaxCanvas;
    int yMaxCanvas;
    /**
     * Plot width and height in pixels: the canvas size minus one margin on each side. For example,
     * a width of 600 with a margin of 50 gives 500.
     */
    int ampleEixX;
    int ampleEixY;
    Color colorCiclos = Color.red;
    /**
     * Off-screen buffer and its Graphics, created in update the first time and again whenever the
     * canvas size changes.
     */
    Image imag;
    Graphics gBuf;

    public StirlingCanvas() {
    	try {
    		jbInit();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    public StirlingCanvas(StirlingBL bl) {
    	stirlingBL = bl;
    	try {
    		jbInit();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

  	private void jbInit() throws Exception{
        // The size read here can still be zero if the canvas has not been laid out yet, which is
        // why paint and update read it again.
        xMaxCanvas = this.getSize().width;
        yMaxCanvas = this.getSize().height;
        this.addMouseListener(new StirlingCanvas_this_mouseAdapter(this));
        this.addMouseMotionListener(new StirlingCanvas_this_mouseMotionAdapter(this));
    }


    public void paint(Graphics g) {
    	xMaxCanvas = this.getSize().width;
    	yMaxCanvas = this.getSize().height;
    	ampleEixX  = xMaxCanvas - 2*stirlingBL.getMargenX();
    	ampleEixY  = yMaxCanvas - 2*stirlingBL.getMargenY();

    	// Called before any drawing helper runs, because the helpers read the axis ranges and tick
    	// counts from the same object.
    	stirlingBL.calculaTamanyEixos();

    	dibuixaFons(g);
    	dibuixaEixos(g);
    	if(stirlingBL.isMostraPunts()) {
    	}
    	dibuixaPuntActual(g);
    	dibuixaCicleEnProgres(g);
    	if(stirlingBL.isMostraCicleComplet()) {
			dibuixaCicle(g);
    	}
	}

    /**
     * The buffer is created again whenever the canvas size changes. Clearing it first stops the
     * previous frame from showing through.
     */
    public void update(Graphics g) {
    	xMaxCanvas = this.getSize().width;
    	yMaxCanvas = this.getSize().height;
    	// Checking gBuf first keeps imag from being read before the first buffer exists.
    	if(gBuf == null || imag.getWidth(null) != xMaxCanvas || imag.getHeight(null) != yMaxCanvas) {
	    	imag = createImage(xMaxCanvas, yMaxCanvas);
	    	gBuf = imag.getGraphics();
    	}

    	gBuf.setColor(this.getBackground());
    	gBuf.fillRect(0, 0, xMaxCanvas, yMaxCanvas);

    	ampleEixX  = xMaxCanvas - 2*stirlingBL.getMargenX();
    	ampleEixY  = yMaxCanvas - 2*stirlingBL.getMargenY();

    	stirlingBL.calculaTamanyEixos();

    	dibuixaFons(gBuf);
    	dibuixaEixos(gBuf);
    	if(stirlingBL.isMostraPunts()) {
    	}
    	dibuixaPuntActual(gBuf);
    	dibuixaCicleEnProgres(gBuf);
    	if(stirlingBL.isMostraCicleComplet()) {
			dibuixaCicle(gBuf);
    	}
		// Copying the finished frame in one drawImage call keeps partly drawn layers off the
		// screen.
		g.drawImage(imag, 0, 0, null);
    }

    private void dibuixaFons(Graphics g) {
    	Graphics gFons = g.create();
    	gFons.translate(0,0);
    	gFons.setColor(Color.gray);
    	// The caption ends about 45 px left of the plot's right edge and sits 10 px above the top
    	// of the plot.
    	gFons.drawString("© Marta Soler", xMaxCanvas - stirlingBL.getMargenX() - 45, stirlingBL.getMargenY() - 10);
    	gFons.dispose();
    }

    private void dibuixaPuntActual(Graphics g) {
    	Graphics gPunt = g.create();
    	gPunt.translate(stirlingBL.getMargenX(), yMaxCanvas - stirlingBL.getMargenY());
    	gPunt.setColor(Color.red);

	    int pixelY = 0;
    	int pixelX = 0;
	    	try{
				// Maps a value to a pixel as (value − min) / range × axis length. For example, P =
				// 3 with min 1, range 4 and an axis of 400 px gives 200 px. Any exception leaves
				// the point at the origin.
				pixelY= (int)(((stirlingBL.getPAct() - (stirlingBL.getMinY()))/stirlingBL.getAmpleY())*ampleEixY);
				pixelX = (int)(((stirlingBL.getVTAct() - (stirlingBL.getMinX()))/stirlingBL.getAmpleX())*ampleEixX);
			}
	    	catch(Exception ex) {}

	    if(stirlingBL.isMostraPunts()) {
			String text1 = "V actual = " + stirlingBL.formateaValor(stirlingBL.getVTAct(), stirlingBL.getDecimalsX()) + " " + stirlingBL.getLeyendaX();
			String text2 = "P actual = " + stirlingBL.formateaValor(stirlingBL.getPAct(), stirlingBL.getDecimalsY()) + " " + stirlingBL.getLeyendaY();
			String text3 = "T actual = " + stirlingBL.formateaValor(stirlingBL.getTAct(), 3) + " K";

			// These y offsets are positive, so the three readings sit below the X axis, 125 px
			// apart.
			gPunt.drawString(text1, 0, stirlingBL.getMargenY() - 10);
			gPunt.drawString(text2, 125, stirlingBL.getMargenY() - 10);
			gPunt.drawString(text3, 250, stirlingBL.getMargenY() - 10);
	    }

	    // y is negated because screen y grows downward. The 7×7 oval has its top-left corner at
	    // the point.
	    gPunt.fillOval(pixelX,- pixelY, 7, 7);
	    gPunt.dispose();
    }

	private void dibuixaEixos(Graphics g) {
		Graphics gEixos = g.create();
    	gEixos.translate(stirlingBL.getMargenX(), yMaxCanvas - stirlingBL.getMargenY());
    	gEixos.setColor(Color.black);

    	gEixos.drawLine(0, 0, ampleEixX, 0);
    	gEixos.drawString("V (" + stirlingBL.getLeyendaX() + ")", ampleEixX, 38);
    	int valorXdelaMarca;
        // The loop runs to the tick count inclusive, so n intervals give n + 1 major ticks. For
        // example, 5 ticks on 500 px fall every 100 px. Each label is centred by subtracting half
        // its width, and an orange gridline runs up the full plot height.
        for(double i = 0; i<= stirlingBL.getMarcasXGran(); i++) {
			gEixos.setColor(Color.black);
			valorXdelaMarca = (int)((i*ampleEixX) / stirlingBL.getMarcasXGran());
			gEixos.drawLine(valorXdelaMarca, 0, valorXdelaMarca, 9);
			String text = stirlingBL.formateaValor(stirlingBL.getMinX() + (i*stirlingBL.getAmpleX()) / stirlingBL.getMarcasXGran(), stirlingBL.getDecimalsX());
			int llargText = gEixos.getFontMetrics().stringWidth(text);
			gEixos.drawString(text, valorXdelaMarca - llargText/2, 23);
	    	gEixos.setColor(Color.orange);
			gEixos.drawLine(valorXdelaMarca, 1, valorXdelaMarca, -ampleEixY);
        }

			// Minor ticks sit halfway between major ones. With 5 intervals on 500 px they fall at
			// 50, 150, … 450, so the loop needs only n of them.
			for(double i = 0; i < stirlingBL.getMarcasXGran(); i++) {
				gEixos.setColor(Color.black);
		    	valorXdelaMarca = (int)((i*ampleEixX) / stirlingBL.getMarcasXGran()
				    					+ ampleEixX / stirlingBL.getMarcasXGran() / 2);
				gEixos.drawLine(valorXdelaMarca, 0, valorXdelaMarca, 7);
			}

    	gEixos.setColor(Color.black);
    	gEixos.drawLine(0,0,0,-ampleEixY);
    	gEixos.drawString("P (" + stirlingBL.getLeyendaY() + ")", -stirlingBL.getMargenX() + 10, -ampleEixY - 10);
    	int valorYdelaMarca;
    	for(double i = 0; i <= stirlingBL.getMarcasYGran(); i++) {
    		gEixos.setColor(Color.black);
			valorYdelaMarca = (int)((i*ampleEixY) / stirlingBL.getMarcasYGran());
    		gEixos.drawLine(0, -valorYdelaMarca, -9, -valorYdelaMarca);
    		String text = stirlingBL.formateaValor(stirlingBL.getMinY() + (i*stirlingBL.getAmpleY()) / stirlingBL.getMarcasYGran(), stirlingBL.getDecimalsY());
    		int llargText = gEixos.getFontMetrics().stringWidth(text);
    		gEixos.drawString(text ,-llargText-9, -valorYdelaMarca + 5);
    		gEixos.setColor(Color.orange);
    		// The gridline is skipped at i = 0 because it would lie on the X axis.
    		if(i!=0) gEixos.drawLine(1, -valorYdelaMarca, ampleEixX, -valorYdelaMarca);
    		gEixos.setColor(Color.black);
    	}

	    	// Minor Y ticks, halfway between major ones, 7 px long against 9 px for major ticks.
	    	for(double i = 0; i < stirlingBL.getMarcasYGran(); i++) {
	    		gEixos.setColor(Color.black);
    			valorYdelaMarca = (int)((i*ampleEixY) / stirlingBL.getMarcasYGran()
	    					+ ampleEixY / stirlingBL.getMarcasYGran() / 2); 
	    		gEixos.drawLine(0, -valorYdelaMarca, -7, -valorYdelaMarca);
	    	}
	gEixos.dispose();
	}

	/**
	 * Traces the full cycle from angle 0 to 2π.
	 */
	private void dibuixaCicle(Graphics g) {
		dibuixaCami(g, Color.BLUE, 2.0*Math.PI);
	}

	/**
	 * Traces the path from angle 0 to grausFinal. The angle advances by π/360 until the X pixel
	 * changes, then one segment is drawn. This gives one segment per pixel column instead of one
	 * per step.
	 */
	private void dibuixaCami(Graphics g, Color color, double grausFinal) {
		Graphics gCicle = g.create();
    	gCicle.translate(stirlingBL.getMargenX(), yMaxCanvas - stirlingBL.getMargenY());

    	gCicle.setColor(color);
    	double grads = 0.0;
    	// Starting point of the path, at angle 0.
    	int pixelY = (int)(((stirlingBL.presio(grads) - (stirlingBL.getMinY()))/stirlingBL.getAmpleY())*ampleEixY);
    	int pixelX = (int)(((stirlingBL.volumTotal(grads) - (stirlingBL.getMinX()))/stirlingBL.getAmpleX())*ampleEixX);

    	while(grads < grausFinal) {
    		int pixelYanterior = pixelY;
    		int pixelXanterior = pixelX;
    		// The angle can overshoot grausFinal by less than one step, π/360, so the last segment
    		// may end slightly past it. If grausFinal is 0, nothing is drawn.
    		while(pixelX == pixelXanterior && grads < grausFinal) {
    			grads = grads + (Math.PI / 360.0);
    			pixelX = (int)(((stirlingBL.volumTotal(grads) - (stirlingBL.getMinX()))/stirlingBL.getAmpleX())*ampleEixX);
    		}
    		pixelY = (int)(((stirlingBL.presio(grads) - (stirlingBL.getMinY()))/stirlingBL.getAmpleY())*ampleEixY);
    		gCicle.drawLine(pixelXanterior, -pixelYanterior, pixelX, -pixelY);
    	}
		gCicle.dispose();
	}

	/**
	 * Traces the path of the current turn, from angle 0 to the crank angle, as the ideal cycles
	 * draw the curves already run.
	 */
	private void dibuixaCicleEnProgres(Graphics g) {
		// The modulo keeps a positive angle within one turn, so the path restarts from 0 on each
		// turn. For example, 7.0 rad gives about 0.717 rad.
		dibuixaCami(g, colorCiclos, stirlingBL.getGrados() % (2.0*Math.PI));
	}

	private void puntoGrafica(int X, int Y) {
	    double valorY = (stirlingBL.getAmpleY()*Y) / ampleEixY;
	    double valorX = (stirlingBL.getAmpleX()*X) / ampleEixX;
	}

    public void this_mouseDragged(MouseEvent e) {
    }

    public void this_mouseReleased(MouseEvent e) {
    }

    public void this_mouseClicked(MouseEvent e) {
    }

    public void this_mouseMoved(MouseEvent e) {
    }
}
