/*
 * Draws a piston in a cylinder: the walls and base, a gas area whose color follows the
 * temperature, and a piston whose height follows the volume. Each frame reads the current curve
 * from CiclesBL, where getX sets the piston height and getZ sets the color. update draws into an
 * off-screen image that it rebuilds when the size changes, then copies it to the screen; paint
 * draws directly. Painting needs ciclesBL, which only the one-argument constructor sets.
 */
package Canvas;

import BusinessLogic.CiclesBL;

import Entity.CurvaEntity;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class VCiclesCanvas extends Canvas{
	int xMaxCanvas;
	int yMaxCanvas;
	int ampleEixX;
	int ampleEixY;
	CiclesBL ciclesBL;
	Color cTemperatura;

	/**
	 * Fixed pixel margins around the cylinder.
	 */
	int margenX  = 15;
	int margenY  = 20;

	/**
	 * The inner left edge lies 5 px inside the margin to leave room for the 5 px wall. Its width
	 * and centre are recomputed on every paint and update.
	 */
	int xInici = margenX + 5;
	int xGruix = xMaxCanvas - 2*margenX - 10;
	int xCentre = xInici + xGruix/2;

	CurvaEntity curvaActual;

    Image imag;
    Graphics gBuf;

	public VCiclesCanvas() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public VCiclesCanvas(CiclesBL bl) {
		ciclesBL = bl;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception{
		xMaxCanvas = this.getSize().width;
		yMaxCanvas = this.getSize().height;

	}

	public static void main(String[] args) {
		new VCiclesCanvas();
	}

    public void paint(Graphics g) {
    	xMaxCanvas = this.getSize().width;
    	yMaxCanvas = this.getSize().height;
    	ampleEixX  = xMaxCanvas - margenX;
    	ampleEixY  = yMaxCanvas - 2*margenY;

    	xInici  = margenX + 5;
    	xGruix  = xMaxCanvas - 2*margenX - 10;
    	// For example, a width of 200 gives xInici 20, xGruix 160 and xCentre 100.
    	xCentre = xInici + xGruix/2;

		curvaActual = ciclesBL.getCurvaActual();
		cTemperatura = calculaColorTemperatura(curvaActual.getZ());

    	dibuixaContenedor(g);
    	dibuixaArea(g);
    	dibuixaPisto(g);
	}

    public void update(Graphics g) {
    	xMaxCanvas = this.getSize().width;
    	yMaxCanvas = this.getSize().height;
    	if(gBuf == null || imag.getWidth(null) != xMaxCanvas || imag.getHeight(null) != yMaxCanvas) {
	    	imag = createImage(xMaxCanvas, yMaxCanvas);
	    	gBuf = imag.getGraphics();
    	}

    	ampleEixX  = xMaxCanvas - 2*margenX;
    	ampleEixY  = yMaxCanvas - 2*margenY;

    	xInici  = margenX + 5;
    	xGruix  = xMaxCanvas - 2*margenX - 10;
    	xCentre = xInici + xGruix/2;

    	gBuf.setColor(this.getBackground());
    	gBuf.fillRect(0, 0, xMaxCanvas, yMaxCanvas);

		curvaActual = ciclesBL.getCurvaActual();
		cTemperatura = calculaColorTemperatura(curvaActual.getZ());

    	dibuixaContenedor(gBuf);
    	dibuixaArea(gBuf);
    	dibuixaPisto(gBuf);

		g.drawImage(imag, 0, 0, null);
    }

	private void dibuixaContenedor(Graphics g) {
		Graphics gCont = g.create();
		gCont.setColor(Color.black);
		// Left wall, right wall and base, each 5 px thick.
		gCont.fillRect(xInici - 5, margenY, 5, yMaxCanvas - 2*margenY);
		gCont.fillRect(xInici + xGruix, margenY, 5, yMaxCanvas - 2*margenY);
		gCont.fillRect(xInici - 5, yMaxCanvas - margenY, xGruix + 10, 5);
		gCont.dispose();
	}

	private void dibuixaPisto(Graphics g) {
		Graphics gPisto = g.create();
		gPisto.setColor(Color.black);
		// The piston height is a 10 px offset plus X as a fraction of the range times the plot
		// height. For example, X = 0.5 with range 1 and height 360 gives 190. A 5 px plate, a rod
		// 6 px wide and a cap 30 px wide are stacked upward.
		int pixelY = 10 + (int)((curvaActual.getX() / ciclesBL.getAmpleX())*ampleEixY);
		gPisto.fillRect(xInici, yMaxCanvas - pixelY, xGruix, 5);
    	gPisto.fillRect(xCentre - 3, yMaxCanvas - pixelY - 10, 6, 10);
    	gPisto.fillRect(xCentre - 15, yMaxCanvas - pixelY - 15, 30, 5);
		gPisto.dispose();
	}

	private void dibuixaArea(Graphics g) {
		Graphics gArea = g.create();
		gArea.setColor(cTemperatura);
		int pixelY = 10 + (int)((curvaActual.getX() / ciclesBL.getAmpleX())*ampleEixY);
		int x1 = margenX + 5;
		// The area starts 5 px below the plate's top edge, just under the 5 px plate, and fills
		// down to the base.
		int y1 = yMaxCanvas - pixelY + 5;
		int x2 = xMaxCanvas - margenX - 5;
		int y2 = yMaxCanvas - pixelY + 5;
		int x3 = margenX + 5;
		int y3 = yMaxCanvas - margenY;
		int x4 = xMaxCanvas - margenX - 5;
		int y4 = yMaxCanvas - margenY;
		int[] xP = {x1, x2, x4, x3};
		int[] yP = {y1, y2, y4, y3};
		gArea.fillPolygon(xP, yP, 4);

		gArea.dispose();
	}

	private Color calculaColorTemperatura(double temp) {
		double tAmple = ciclesBL.getAmpleZ();
		double tMin = ciclesBL.getMinZ();

    	Color cTemp = new Color(255, 100, 0);
    	// Scales the temperature to 0–12400. Below 6700, red stays 255 and blue grows
    	// logarithmically above 1900. For example, the middle of the range gives 6200, blue ≈ 246,
    	// so the color is (255, 50, 246).
    	double color = (temp-tMin)*12400 / tAmple;
		int Azul = 0;
		int Verde = 50;
		int Rojo = 0;

		if (color < 6700) {
			Rojo = 255;
			if (color < 1900)
				Azul = 0;
			else
				Azul = (int)(195.7 * Math.log(color) - 1462.6);
		}
   		else {
		    // The upper half is rescaled to 6700–13400. There blue stays 255 while red decays. For
		    // example, the maximum temperature gives 13400 and red ≈ 178.
		    color = (temp-tMin)*6700 / tAmple + 6700;
		    Azul = 255;
   			Rojo = (int)(92.0 * Math.exp(-(color-6700)/5000) + 154);
    	}
	 	// Clamping keeps each channel within 0–255, which the Color constructor accepts. If it
	 	// still throws, the orange default is returned.
	 	if (Rojo > 255)
			Rojo = 255;
	 	if (Rojo < 0)
			Rojo = 0;
	 	if (Azul > 255)
			Azul = 255;
	 	if (Azul < 0)
			Azul = 0;
	 	if (Verde > 255)
			Verde = 255;
	 	if (Verde < 0)
			Verde = 0;

	 	try {
	    		cTemp = new Color(Rojo, Verde, Azul);
	 	}
	 	catch(IndexOutOfBoundsException ioobe){
	  	}
	  	catch(IllegalArgumentException iaex) {
	  	}
	return cTemp;
	}
}
