package Canvas;

import BusinessLogic.StirlingBL;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class VStirlingCanvas extends Canvas {
    // Atributs
    int xMaxCanvas, yMaxCanvas;
    int ampleEixX, ampleEixY;
    int margenX = 15, margenY = 20, cicle = 0;
    /**
     * xMaxCanvas is still 0 here, so xGruix starts at -40. setValorsAbsoluts recomputes these
     * before any drawing.
     */
    int xInici = margenX + 5, xGruix = xMaxCanvas - 2 * margenX - 10;
    int xCentre = xInici + xGruix / 2;
    StirlingBL stirlingBL;
	int pixelVolumC = 0, pixelVolumT = 0;
    double ampleVMax;

    Color cTempCal, cTempFreda;
	Image imag;      // Imatge de treball
	Graphics gBuf;   // Canvas de treball

    // Constructor per defecte
    public VStirlingCanvas(){
        // This constructor leaves stirlingBL null, and every paint reads it, so it must be set
        // before the canvas is drawn.
        try      {
            jbInit();
        }
        catch ( Exception e) {
            e.printStackTrace();
        }
    }; 
	
    // Constructor de la clase en base al paquete de negocio
	public VStirlingCanvas(StirlingBL paquete){
    	stirlingBL = paquete;
        try   {  jbInit();    }
        catch (Exception e)   {  e.printStackTrace();  }
	}

    // Iniciació del dibuix: llegeix la mida del canvas
    private void jbInit() throws Exception {
        // The canvas may not be laid out yet. The sizes are read again on each paint.
        xMaxCanvas = this.getSize().width;
        yMaxCanvas = this.getSize().height;
    }
	
	// ************************  Override methods
	
    // Sobrecarregar el metode per dibuixar. Evitar esborraro de la zona dibuixable pera la crida a update
	public void paint(Graphics g) {
        setValorsAbsoluts();
        // Routes paint through the overridden update, which draws the whole frame off screen
        // without clearing the canvas first, so it does not flicker.
        update(g);
	}

	// ************************  update
    public void update(Graphics g) {
        // Caldra actualitzar variacions de l'estat del sistema:
        setValorsAbsoluts();
        // The back buffer is created again whenever the canvas size, read just above, changes.
        if (gBuf==null || imag.getWidth(null)!=xMaxCanvas || imag.getHeight(null)!=yMaxCanvas) {
            imag  = createImage(xMaxCanvas, yMaxCanvas); // Crear l'imatge en memòria
            gBuf = imag.getGraphics();               // Crear el gràfic per a la imatge
        }
        stirlingBL.calculaTamanyEixos();

        // Colors segons les temperatures calenta i freda:
        cTempCal   = calculaColorTemperatura(stirlingBL.getTCaliente(), false);
        cTempFreda = calculaColorTemperatura(stirlingBL.getTFria(), false);

        // Dibuix
        gBuf.setColor(this.getBackground());
	    gBuf.fillRect(0, 0, xMaxCanvas, yMaxCanvas);             // tapar-ho tot
        // Hidden water is drawn first so the container and pistons cover it. Otherwise it is drawn
        // last, on top.
        if (stirlingBL.isAguaAmagada()) {
            gestionaAigua(gBuf);
        }
        dibuixaContenedor(gBuf);
        // Order matters: the larger T area is painted first and the C area over it. The band
        // between the pistons keeps the cold colour, and the hot colour shows below the lower
        // piston.
        dibuixaArea(gBuf, pixelVolumT, cTempFreda);
        dibuixaArea(gBuf, pixelVolumC, cTempCal);
        dibuixaPisto(gBuf);
        if (!stirlingBL.isAguaAmagada()) {
            gestionaAigua(gBuf);
        }
        // Missatge de perill intermitent
        if (cicle > 50 && !stirlingBL.isAguaFull() && !stirlingBL.isEstaAturat()) {
            dibuixaPerill(gBuf);
            if (cicle >= 100) {
                cicle = 0;
            }
        }
        cicle++;
        // Imatge preparada (buffering)
        g.drawImage(imag, 0,0,null);                  // Copiar la imatge en memòria al panel
	}

	// ************************  Mètodes privats
	
	// Recalculat de varies valors absoluts per a evitar depenent de canvis a la mida
	private void setValorsAbsoluts(){
        xMaxCanvas = this.getSize().width;
        yMaxCanvas = this.getSize().height;

        ampleEixX = xMaxCanvas - 4 * margenX;
        ampleEixY = yMaxCanvas - 7 * margenY;

        xInici = 2 * margenX + 5;
        xGruix = xMaxCanvas - 4 * margenX - 10;
        xCentre = xInici + xGruix / 2;

        // actualitzar nous valors
        ampleVMax = stirlingBL.getVolTotalCt() + stirlingBL.getVolTotalMt();
		// The volume fraction is scaled to ampleEixY and lifted by 2*margenY, so zero volume sits
		// on the container floor. With height 300, ampleEixY is 160. Half the total volume gives
		// 120, so the piston is drawn at y = 180.
		pixelVolumT = (int) (ampleEixY * (stirlingBL.getVTAct()/ampleVMax) + 2 * margenY);
        pixelVolumC = (int) (ampleEixY * (stirlingBL.getVCAct()/ampleVMax) + 2 * margenY);
		// The grey piston is kept at least 5 px below the black one, so their 5 px bars never
		// overlap.
		if (pixelVolumC >= pixelVolumT) pixelVolumC = pixelVolumT - 5;
	}

    private void gestionaAigua(Graphics g) {
        dibuixaCAgua(gBuf);
        // When full and not empty, water is drawn across the whole width, not only the clipped
        // part.
        if (stirlingBL.isAguaFull() && !stirlingBL.isAguaEmpty()) {
            Graphics gAguaBuf1 = gBuf.create(0,0,xMaxCanvas, yMaxCanvas);
            dibuixaAgua(gAguaBuf1, false);
            gAguaBuf1.dispose();
        }
        // Generar imatge de buffer per a la part d'aigua
        Graphics gAguaBuf = gBuf.create(0,0,stirlingBL.getAguaInt(),yMaxCanvas);
        // Zona on es redibuixa la imatge sense aigua (parts buides)
        Graphics gAguaVoidBuf = gBuf.create(0,0,stirlingBL.getAguaVoid(),yMaxCanvas);
        if (!stirlingBL.isAguaEmpty()) {
            dibuixaAgua(gAguaBuf, false);
            // color blau
            gAguaVoidBuf.setColor(this.getBackground());
            gAguaVoidBuf.fillRect(0, 0, xMaxCanvas, yMaxCanvas);
            // refer la imatge sense agua a la zona dibuixada amb aigua
            // Nota; no tapar el tirador del piston
            dibuixaContenedor(gAguaVoidBuf);
            dibuixaArea(gAguaVoidBuf, pixelVolumT, cTempFreda);
            dibuixaArea(gAguaVoidBuf, pixelVolumC, cTempCal);
            dibuixaPisto(gAguaVoidBuf);
            // Redibuixar els puntans
            dibuixaCAgua(gAguaVoidBuf);
        }
        // Seguiment de l'estat empit o ple
        if (stirlingBL.getAguaInt() > xMaxCanvas) {
            // reset als intervals, informar plé
            stirlingBL.setAguaInt(stirlingBL.getAguaInt() - xMaxCanvas);
            stirlingBL.setAguaFull(true);
        }
        // Detectar estat "empit"
        if (stirlingBL.getAguaVoid() > xMaxCanvas) {
            // reset als intervals, informar vaci
            stirlingBL.setAguaInt(stirlingBL.getAguaInt() - xMaxCanvas);
            stirlingBL.setAguaEmpty(true);
            stirlingBL.setAguaFull(false);
        }
        // Comprobacions per no utilitzar memòria en excés
        gAguaVoidBuf.dispose();
        gAguaBuf.dispose();
    }
    
    private void dibuixaPerill(Graphics g) {
        // Dibuixar missatge de perill
        Graphics gPerill = g.create();
        Font fontPerill = new Font("Monospaced", Font.BOLD, 15);
        gPerill.setFont(fontPerill);
        FontMetrics fm = gPerill.getFontMetrics();
        gPerill.setColor(Color.red);
        String mensaje1 = "PERILL!";
        String mensaje2 = "PERILL!";
        int mensW = fm.stringWidth(mensaje1);
        int mensH = fm.getHeight();
        // Centred horizontally; the second line is one font height below the first.
        gPerill.drawString(mensaje1, (xMaxCanvas-mensW)/2, (yMaxCanvas-mensH)/2);
        gPerill.drawString(mensaje2, (xMaxCanvas-mensW)/2, (yMaxCanvas-mensH)/2 + mensH);
        // Deslligar memòria
        gPerill.dispose();
    }

    private void dibuixaContenedor(Graphics g){
        // Dibuixar el contenedor:
        Graphics gCont = g.create();
        gCont.setColor(Color.black);
        // The walls run from margenY down to the floor at yMaxCanvas - 2*margenY. The floor is
        // xGruix + 10 wide so it spans both 5 px walls.
        gCont.fillRect(xInici - 5, margenY, 5, yMaxCanvas - 3 * margenY);
        gCont.fillRect(xInici + xGruix, margenY, 5, yMaxCanvas - 3 * margenY);
        gCont.fillRect(xInici - 5, yMaxCanvas - 2 * margenY, xGruix + 10, 5);
        // Deslligar memòria
        gCont.dispose();
    }

    private void dibuixaCAgua(Graphics g){
        Graphics gCAgua = g.create();
        // Dibuixar els senyalitzadors inferior i superior de l'aigua
        gCAgua.setColor(Color.black);
        // Integer tenth of the height. The markers sit at the 3, 5 and 7 tenths, matching the rows
        // in dibuixaAgua.
        int mesura = yMaxCanvas / 10;
        gCAgua.fillRect(0, 5*mesura-5, xInici - 10, 2);
        gCAgua.fillRect(0, 5*mesura+5, xInici - 10, 2);
        gCAgua.fillRect(xMaxCanvas - xInici + 10, 5*mesura-5, xInici - 10, 2);
        gCAgua.fillRect(xMaxCanvas - xInici + 10, 5*mesura+5, xInici - 10, 2);

        gCAgua.fillRect(xInici - 12, 3*mesura - 3, 2, 2*mesura);
        gCAgua.fillRect(xInici - 12, 5*mesura + 7, 2, 2*mesura);
        gCAgua.fillRect(xMaxCanvas - xInici + 10, 3*mesura - 3, 2, 2*mesura);
        gCAgua.fillRect(xMaxCanvas - xInici + 10, 5*mesura + 7, 2, 2*mesura);

        // Remarcar els punts de contacte amb l'aigua
        gCAgua.fillRect(xInici - 10, 3*mesura - 3, 5, 2);
        gCAgua.fillRect(xInici - 10, 7*mesura + 5, 5, 2);
        gCAgua.fillRect(xMaxCanvas - xInici + 5, 3*mesura - 3, 5, 2);
        gCAgua.fillRect(xMaxCanvas - xInici + 5, 7*mesura + 5, 5, 2);

        // Dibuixar la casa de l'aigua amb color transparent
        Color blackTrans = new Color(0,0,0,200);
        gCAgua.setColor(blackTrans);
        gCAgua.fillRect(xInici, 3*mesura - 3, xGruix, 2);
        gCAgua.fillRect(xInici, 3*mesura + 3, xGruix, 2);
        gCAgua.fillRect(xInici, 7*mesura + 5, xGruix, 2);
        gCAgua.fillRect(xInici, 7*mesura - 1, xGruix, 2);

        gCAgua.fillRect(xInici, 4*mesura - 3, xGruix, 2);
        gCAgua.fillRect(xInici, 4*mesura + 3, xGruix, 2);
        gCAgua.fillRect(xInici, 6*mesura + 5, xGruix, 2);
        gCAgua.fillRect(xInici, 6*mesura - 1, xGruix, 2);

        gCAgua.fillRect(xInici, 5*mesura + 3, xGruix, 2);
        gCAgua.fillRect(xInici, 5*mesura - 3, xGruix, 2);
                
        gCAgua.dispose();
    }

    private void dibuixaAgua(Graphics g, boolean vaciar){
        // Dibuixada l'aigua:
        Graphics gAgua = g.create();
        int mesura = yMaxCanvas / 10;
        Color blueTrans = new Color(0,0,255,128);
        Color blueSola = new Color(0,0,255,200);
        // Els vertexs de cada poligon es recorren en l'ordre p1, p2, p4, p3
        // Aigua esquerre
        if (vaciar) {
            gAgua.setColor(Color.orange);
        } else {
            gAgua.setColor(blueSola);
        }
        int x1 = 0, y1 = 5 * mesura - 3;
        int x2 = xInici - 10, y2 = 5 * mesura - 3;
        int x3 = 0, y3 = 5 * mesura + 6;
        int x4 = xInici - 10, y4 = 5 * mesura + 6;
        int[] xPe = {x1,x2,x4,x3};
        int[] yPe = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPe, yPe,4);
        // Aigua dreta
        x1 = xInici + xGruix + 10; y1 = 5 * mesura - 3;
        x2 = xMaxCanvas; y2 = 5 * mesura - 3;
        x3 = xInici + xGruix + 10; y3 = 5 * mesura + 6;
        x4 = xMaxCanvas; y4 = 5 * mesura + 6;
        int[] xPs = {x1,x2,x4,x3};
        int[] yPs = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPs, yPs,4);
        // Aigua dins del contenidor
        int xI = xInici - 2, xF = xInici + xGruix + 2;
        if (vaciar) {
            gAgua.setColor(Color.orange);
        } else {
            gAgua.setColor(blueTrans);
        }

        x1 = xI; y1 = 3 * mesura - 1;
        x2 = xF; y2 = 3 * mesura - 1;
        x3 = xI; y3 = 3 * mesura + 4;
        x4 = xF; y4 = 3 * mesura + 4;
        int[] xPc1 = {x1,x2,x4,x3};
        int[] yPc1 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc1, yPc1,4);

        x1 = xI; y1 = 4 * mesura - 1;
        x2 = xF; y2 = 4 * mesura - 1;
        x3 = xI; y3 = 4 * mesura + 4;
        x4 = xF; y4 = 4 * mesura + 4;
        int[] xPc2 = {x1,x2,x4,x3};
        int[] yPc2 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc2, yPc2,4);        

        x1 = xI; y1 = 5 * mesura - 1;
        x2 = xF; y2 = 5 * mesura - 1;
        x3 = xI; y3 = 5 * mesura + 4;
        x4 = xF; y4 = 5 * mesura + 4;
        int[] xPc3 = {x1,x2,x4,x3};
        int[] yPc3 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc3, yPc3,4);

        x1 = xI; y1 = 6 * mesura + 1;
        x2 = xF; y2 = 6 * mesura + 1;
        x3 = xI; y3 = 6 * mesura + 6;
        x4 = xF; y4 = 6 * mesura + 6;
        int[] xPc4 = {x1,x2,x4,x3};
        int[] yPc4 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc4, yPc4,4);

        x1 = xI; y1 = 7 * mesura + 1;
        x2 = xF; y2 = 7 * mesura + 1;
        x3 = xI; y3 = 7 * mesura + 6;
        x4 = xF; y4 = 7 * mesura + 6;
        int[] xPc5 = {x1,x2,x4,x3};
        int[] yPc5 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc5, yPc5,4);
        // tubo esquerre
        x1 = xInici - 10; y1 = 3 * mesura - 1;
        x2 = xInici - 3;  y2 = 3 * mesura - 1;
        x3 = xInici - 10; y3 = 7 * mesura + 6;
        x4 = xInici - 3;  y4 = 7 * mesura + 6;
        int[] xPc6 = {x1,x2,x4,x3};
        int[] yPc6 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc6, yPc6,4);
        // tubo dret
        x1 = xInici + xGruix + 3;  y1 = 3 * mesura - 1;
        x2 = xInici + xGruix + 10; y2 = 3 * mesura - 1;
        x3 = xInici + xGruix + 3;  y3 = 7 * mesura + 6;
        x4 = xInici + xGruix + 10; y4 = 7 * mesura + 6;
        int[] xPc7 = {x1,x2,x4,x3};
        int[] yPc7 = {y1,y2,y4,y3};
        gAgua.fillPolygon(xPc7, yPc7,4);

        // Deslligar memòria
        gAgua.dispose();
    }
      
    private void dibuixaPisto(Graphics g){
        // Dibuixat del pistó calent (negre)
        Graphics gPisto = g.create();
        // Color del pistó:
        gPisto.setColor(Color.black);            
        // Pistó calent:
        int pixelY1 = pixelVolumT;
        // The piston y is measured from the bottom: yMaxCanvas minus its pixel height.
        gPisto.fillRect(xInici, yMaxCanvas - pixelY1, xGruix, 5);
        // Cilindro i cigordal del pistó calent:
        gPisto.fillRect(xCentre - 3, yMaxCanvas - pixelY1 - 10, 6, 10);
        gPisto.fillRect(xCentre - 15, yMaxCanvas - pixelY1 - 15, 30, 5);
        // Color del pistó:
        gPisto.setColor(Color.gray);    
        // 2. Pistó fred:    
        int pixelY2 = pixelVolumC;
        gPisto.fillRect(xInici, yMaxCanvas - pixelY2, xGruix, 5);
        // Borrar imatge temporals de memòria
        gPisto.dispose();
    }
    
    private void dibuixaArea(Graphics g, int volum, Color color){
        // Area sota el pistó:
        Graphics gArea = g.create();
        // Color de la temperatura:
        gArea.setColor(color);
        int pixelY1 = volum;
        // The fill starts 5 px below the piston line, just under the 5 px piston bar, and ends at
        // the container floor.
        int x1 = xInici, y1 = yMaxCanvas - pixelY1 + 5, 
            x2 = xInici + xGruix, y2 = yMaxCanvas - pixelY1 + 5,
            x3 = xInici, y3 = yMaxCanvas - 2*margenY,
            x4 = xInici + xGruix, y4 = yMaxCanvas - 2*margenY;
        int[] xP = {x1,x2,x4,x3};
        int[] yP = {y1,y2,y4,y3};
        gArea.fillPolygon(xP, yP,4);
        // Borrar imatge temporals de memòria
        gArea.dispose();
    }

    // Metode que retorna un color en RGB segons el valor de temperatura
    private Color calculaColorTemperatura(double temp, boolean trans) {
        int alpha = 255;
        if (trans) alpha = 128;   // Modificar el color
        int Rojo, Verde, Azul;    // Transformacio (RGB), sense Alpha (transparencia)
        double tAmple = stirlingBL.getAmpleZ();
        double tMin = stirlingBL.getMinZ();
        Color cTemp = new Color(255,100,0);
        double color;
        // Obtinc uns valors de color en funció de la temperatura
        // semblant a la real.
        // El LOG permet ajustar alts valors i baixes temperatures.
        color = (temp - tMin) * 12400 / tAmple;
        Azul = 0; Verde = 75; Rojo = 0;
        if (color < (6700)) {
            Rojo = 255;
            if (color < 1900) Azul = 0;
            else Azul = (int) (195.7  * Math.log(color       ) - 1462.6);
                                      // Below 1000 the log argument is zero or negative. The
                                      // resulting NaN or negative infinity casts to 0 or
                                      // Integer.MIN_VALUE, and the clamps below turn it into 0.
                                      Verde = (int)(139.1 * Math.log(color-1000 ) -  948.76);
        } else {
            // From about 54% of the range upward the scale is recomputed to run from 6700 to
            // 13400. At the top (temp = tMin + tAmple) this gives red 178, green 198 and blue 255.
            color = (temp-tMin) * 6700 / tAmple + 6700;
            Azul  = 255;
            Rojo  = (int)( 92 * Math.exp(-(color-6700)/5000) + 154);
            Verde = (int)(62.5* Math.exp(-(color-6700)/5000) + 182);
        }

        // The clamps keep every channel within 0..255 so the Color constructor accepts it. If the
        // constructor still throws, the orange fallback from cTemp is returned.
        if (Rojo  > 255) Rojo  = 255;
        if (Rojo  < 0)   Rojo  = 0;
        if (Azul  > 255) Azul  = 255;
        if (Azul  < 0)   Azul  = 0;
        if (Verde > 255) Verde = 255;
        if (Verde < 0)   Verde = 0;
        // Catch de posible error segons el valor de color
        try {
            cTemp = new Color (Rojo, Verde, Azul);
        } catch (IndexOutOfBoundsException ioobe) {
        } catch (IllegalArgumentException iaex) {
        }
        return (cTemp);
    }




} // end VStirlingCanvas
