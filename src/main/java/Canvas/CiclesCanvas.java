/*
 * Draws a four-point P–V cycle on an AWT canvas. Each repaint recomputes the plot size from the
 * canvas size and margins, then copies the four fixed points and the current point from the
 * CiclesBL object. It then draws in layers: a caption, the axes with their grid, the optional
 * point labels, the current point, the curves finished so far, and optionally the whole closed
 * cycle. Every drawing helper reads the shared fields ampleEixX, ampleEixY, yMaxCanvas and curva1
 * to curvaActual, so paint or update must set them first. The curve drawn between two points
 * depends on the start point's getTipoDeCurva.
 */
package Canvas;

import BusinessLogic.CiclesBL;

import Entity.CurvaEntity;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

public class CiclesCanvas extends Canvas
{

    CiclesBL ciclesBL;  //Llegeix les dades i realitza les funcions del Canvas sense acumular dades

    int xMaxCanvas;     //Amplada real del canvas
    int yMaxCanvas;     //Altura real del canvas

    int ampleEixX;      //Espai real disponible de l'eix X
    int ampleEixY;      //Espai real disponible de l'eix Y

    /**
     * Colour used by every curve helper for the cycle lines.
     */
    Color colorCiclos = Color.red;

    //Paràmetres per el buffer (producció d'imatge inicial)
    Image imag;
    /**
     * Graphics of the off-screen image imag; update creates both on its first call and again after
     * a resize.
     */
    Graphics gBuf;

    //Punts de la gràfica
    CurvaEntity curva1;
    CurvaEntity curva2;
    CurvaEntity curva3;
    CurvaEntity curva4;
    /**
     * Replaced from ciclesBL on every paint or update before any drawing reads it.
     */
    CurvaEntity curvaActual=new CurvaEntity();


    public CiclesCanvas()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The drawing methods read all ranges, margins and points from bl, so this constructor
     * supplies the data source.
     */
    public CiclesCanvas(CiclesBL bl)
    {
        ciclesBL=bl;

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a canvas without a data source and never shows it.
     */
    public static void main(String[] args)
    {
        new CiclesCanvas();
    }


    private void jbInit() throws Exception
    {
        // A newly built component normally has size 0x0, so paint and update read the size again
        // before drawing.
        xMaxCanvas = this.getSize().width;
        yMaxCanvas = this.getSize().height;

        // These adapters forward mouse events to the this_mouse methods at the end of this class.
        this.addMouseListener(new CiclesCanvas_this_mouseAdapter(this));
        this.addMouseMotionListener(new CiclesCanvas_this_mouseMotionAdapter(this));

    }


    public void paint(Graphics g)
    {
        // The size is read on every paint, so a resized canvas rescales the whole plot.
        xMaxCanvas = this.getSize().width;
        yMaxCanvas = this.getSize().height;

        // Axis length is the canvas size minus a margin on each side. For example, width 600 with
        // margin 50 gives a 500 px X axis.
        ampleEixX=xMaxCanvas-2*ciclesBL.getMargenX();      //Obtenir el valor real del canvas
        ampleEixY=yMaxCanvas-2*ciclesBL.getMargenY();      //Obtenir el valor real del canvas

        // The points are cached here because the curve helpers read these fields rather than
        // calling ciclesBL.
        curva1 = ciclesBL.getCurva(1);
        curva2 = ciclesBL.getCurva(2);
        curva3 = ciclesBL.getCurva(3);
        curva4 = ciclesBL.getCurva(4);
        curvaActual = ciclesBL.getCurvaActual();


        // Each layer is drawn over the earlier ones, so the grid stays behind the points and the
        // cycle curves.
        dibuixaFons(g);
        dibuixaEixos(g);
        if (ciclesBL.isMostraPunts()) dibuixaPuntsInicials(g);
        dibuixaPuntActual(g);
        dibuixaCicleEnProgres(g);
        if (ciclesBL.isMostraCicleComplet()) dibuixaCicle(g);
    }

    /**
     * Draws into an off-screen image and copies it in one call to avoid flicker. The image is
     * created again whenever the canvas size changes.
     */
    public void update(Graphics g)
    {
        xMaxCanvas = this.getSize().width;
        yMaxCanvas = this.getSize().height;
        // The image is rebuilt on the first call, when gBuf is still null, and whenever its width
        // or height no longer matches the canvas.
        if (gBuf == null || imag.getWidth(null) != xMaxCanvas || imag.getHeight(null) != yMaxCanvas)
        {
            imag = createImage(xMaxCanvas, yMaxCanvas);
            gBuf = imag.getGraphics();
        }

        // The buffer keeps the previous frame, so it is cleared to the background colour before
        // drawing.
        gBuf.setColor(getBackground());
        gBuf.fillRect(0, 0, xMaxCanvas, yMaxCanvas);

        // This repeats the steps in paint because update draws into the buffer without calling
        // paint, so any change to the drawing order must be made in both places.
        ampleEixX=xMaxCanvas-2*ciclesBL.getMargenX();      //Obtenir el valor real del canvas
        ampleEixY=yMaxCanvas-2*ciclesBL.getMargenY();      //Obtenir el valor real del canvas

        curva1 = ciclesBL.getCurva(1);
        curva2 = ciclesBL.getCurva(2);
        curva3 = ciclesBL.getCurva(3);
        curva4 = ciclesBL.getCurva(4);
        curvaActual = ciclesBL.getCurvaActual();


        dibuixaFons(gBuf);
        dibuixaEixos(gBuf);
        if (ciclesBL.isMostraPunts()) dibuixaPuntsInicials(gBuf);
        dibuixaPuntActual(gBuf);
        dibuixaCicleEnProgres(gBuf);
        if (ciclesBL.isMostraCicleComplet()) dibuixaCicle(gBuf);

        // The finished frame is copied in a single call, so the screen never shows a half-drawn
        // plot.
        g.drawImage(imag, 0, 0, null);

    }

 /**
  * Draws a fixed grey caption 45 px left of the right margin edge and 10 px above the top margin
  * edge.
  */
 private void dibuixaFons(Graphics g) {
   Graphics gFons=g.create();

   gFons.translate(0, 0);
   gFons.setColor(Color.gray);
   gFons.drawString("© Marta Puig",xMaxCanvas-ciclesBL.getMargenX()-45,ciclesBL.getMargenY()-10);

   gFons.dispose();
   
 }
	private void dibuixaPuntsInicials(Graphics g){
	        Graphics gPunts=g.create();

	        // Moves the origin to the bottom-left corner of the plot area; y values are negated
	        // below because screen y grows downward.
	        gPunts.translate(ciclesBL.getMargenX(), yMaxCanvas-ciclesBL.getMargenY());

	        gPunts.setColor(Color.BLUE);
	        Font fuente= new Font("Monospaced", Font.BOLD, 10);
	        gPunts.setFont(fuente);

	        int pixelX;
	        int pixelY;
	        String text1;
	        String text2;
	        String text3;
	        
	        // Reads each point from ciclesBL by index 1 to 4 instead of using the cached fields.
	        for (int i=1;i<=4;i++){
	            CurvaEntity curva=ciclesBL.getCurva(i);
	            // Value to pixel is (value - axis minimum) / range * axis length, e.g. V 2 with
	            // minimum 0 and getAmpleX 10 on a 500 px axis gives 100 px.
	            pixelY=(int)((curva.getY()-ciclesBL.getMinY())/ciclesBL.getAmpleY()* ampleEixY);
	            pixelX=(int)((curva.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()* ampleEixX);

	            text1="V"+String.valueOf(i)+" = "
	                    +ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX())
	                    +" "+ciclesBL.getLeyendaX();
	            text2="P"+String.valueOf(i)+" = "
	                    +ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY())
	                    +" "+ciclesBL.getLeyendaY();
	            text3="T"+String.valueOf(i)+" = "
	                    +ciclesBL.formateaValor(curva.getZ(), 3)+" K";

	            gPunts.fillOval(pixelX,-pixelY,4,4);
	            pixelY=pixelY+15;
	            pixelX=pixelX+15;
	                        gPunts.drawString(text1,pixelX,-pixelY);
	            gPunts.drawString(text2,pixelX,-pixelY+12);
	            gPunts.drawString(text3,pixelX,-pixelY+24);
	        }
	        gPunts.dispose();

	    }

	/**
	 * Marks the current point with a 7 px red dot, larger than the 4 px fixed points. Its V, P and
	 * T readouts are drawn only when points are shown.
	 */
	private void dibuixaPuntActual(Graphics g){

        Graphics gPunt=g.create();
        gPunt.translate(ciclesBL.getMargenX(), yMaxCanvas-ciclesBL.getMargenY());
        gPunt.setColor(Color.red);

        int pixelX;
        int pixelY;

        pixelY=(int)((curvaActual.getY()-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);
        pixelX=(int)((curvaActual.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);

        String text1;
        String text2;
        String text3;

        if (ciclesBL.isMostraPunts()){
            text1="V actual = "+ciclesBL.formateaValor(curvaActual.getX(), ciclesBL.getDecimalsX())+" "+ciclesBL.getLeyendaX();
            text2="P actual = "+ciclesBL.formateaValor(curvaActual.getY(), ciclesBL.getDecimalsY())+" "+ciclesBL.getLeyendaY();
            text3="T actual = "+ciclesBL.formateaValor(curvaActual.getZ(), 3)+" K";


            // After the translation, y = margenY-10 lies below the axis, 10 px above the canvas
            // bottom. The three readouts sit at x 0, 150 and 325.
            gPunt.drawString(text1,0,ciclesBL.getMargenY()-10);
            gPunt.drawString(text2,150,ciclesBL.getMargenY()-10);
            gPunt.drawString(text3,325,ciclesBL.getMargenY()-10);
        }

        gPunt.fillOval(pixelX,-pixelY,7,7);

        gPunt.dispose();
    }

	 private void dibuixaEixos(Graphics g) {
	        Graphics gEixos=g.create();

	        gEixos.translate(ciclesBL.getMargenX(),yMaxCanvas-ciclesBL.getMargenY());

	        gEixos.setColor(Color.black);
	        gEixos.drawLine(0, 0, ampleEixX, 0);
	        // The axis title is drawn 20 px past the right end of the axis, on the same baseline
	        // as the tick labels.
	        gEixos.drawString("V ("+ciclesBL.getLeyendaX()+")",ampleEixX+20,23);

	        int valorXdelaMarca;
	        // Major ticks run from i = 0 up to and including getMarcasXGran, so both ends get one.
	        // For example, 5 divisions on 500 px give ticks at 0, 100 … 500, each with a 9 px
	        // mark, a centred value label and an orange grid line up to the top.
	        for (double i=0;i<=ciclesBL.getMarcasXGran();i++){
	            gEixos.setColor(Color.black);
	            valorXdelaMarca=(int)(i*ampleEixX/ciclesBL.getMarcasXGran());
	            gEixos.drawLine(valorXdelaMarca,0,valorXdelaMarca,9);
	            String text=ciclesBL.formateaValor((ciclesBL.getMinX()
	                    +i*ciclesBL.getAmpleX()/ciclesBL.getMarcasXGran()),ciclesBL.getDecimalsX());
	            int llargText=gEixos.getFontMetrics().stringWidth(text);
	            gEixos.drawString(text,valorXdelaMarca-llargText/2,23);
	            gEixos.setColor(Color.orange);
	            gEixos.drawLine(valorXdelaMarca,1,valorXdelaMarca,-ampleEixY);
	        }

	        // The strict < places minor 7 px ticks only at the midpoints between major ticks, for
	        // example 50, 150 … 450.
	        for (double i=0;i<ciclesBL.getMarcasXGran();i++){
	            gEixos.setColor(Color.black);
	            valorXdelaMarca=(int)(i*ampleEixX/ciclesBL.getMarcasXGran()
	                    +ampleEixX/ciclesBL.getMarcasXGran()/2);
	            gEixos.drawLine(valorXdelaMarca,0,valorXdelaMarca,7);
	        }

	        gEixos.setColor(Color.black);
	        gEixos.drawLine(0, 0, 0, -ampleEixY);
	        gEixos.drawString("P ("+ciclesBL.getLeyendaY()+")",-ciclesBL.getMargenX()+10,-ampleEixY-10);

	        int valorYdelaMarca;
	        // Y labels are right-aligned 9 px left of the axis and lowered 5 px to centre them on
	        // the tick.
	        for (double i=0;i<=ciclesBL.getMarcasYGran();i++){
	            gEixos.setColor(Color.black);
	            valorYdelaMarca=(int)(i*ampleEixY/ciclesBL.getMarcasYGran());
	            gEixos.drawLine(0,-valorYdelaMarca,-9,-valorYdelaMarca);
	            String text=ciclesBL.formateaValor((ciclesBL.getMinY()
	                    +i*ciclesBL.getAmpleY()/ciclesBL.getMarcasYGran()),ciclesBL.getDecimalsY());
	            int llargText=gEixos.getFontMetrics().stringWidth(text);
	            gEixos.drawString(text,-llargText-9,-valorYdelaMarca+5);
	            gEixos.setColor(Color.orange);
	            // No grid line is drawn at i = 0 because it would cover the X axis.
	            if (i!=0) gEixos.drawLine(1,-valorYdelaMarca,ampleEixX,-valorYdelaMarca);
	            gEixos.setColor(Color.black);
	        }

	        // Minor Y ticks go halfway between major ticks, mirroring the X loop.
	        for (double i=0;i<ciclesBL.getMarcasYGran();i++){
	            gEixos.setColor(Color.black);
	            valorYdelaMarca=(int)(i*ampleEixY/ciclesBL.getMarcasYGran()+ampleEixY/ciclesBL.getMarcasYGran()/2);
	            gEixos.drawLine(0,-valorYdelaMarca,-7,-valorYdelaMarca);
	        }

	        gEixos.dispose();

	    }

	 /**
	  * Draws a constant-pressure line as a horizontal run at the start point's height. The points
	  * are swapped first so the walk always goes toward larger V.
	  */
	 private void dibuixaIsobara(Graphics g,CurvaEntity curvaInicial,CurvaEntity curvaFinal) {
	        double xAra;    //Valor exacet per calcular el pixelX
	        double yAra;    //Valor exacet per calcular el pixelY

	        if (curvaInicial.getX()>curvaFinal.getX()){
	            CurvaEntity curvaIniciVell=curvaInicial;
	            curvaInicial=curvaFinal;
	            curvaFinal=curvaIniciVell;
	        }
	        Graphics gIsolinea=g.create();
	        gIsolinea.translate(ciclesBL.getMargenX(),yMaxCanvas-ciclesBL.getMargenY());
	        gIsolinea.setColor(colorCiclos);

	        int pixelX,pixelY;  //Pixel de dibuix

	        int pixelYinicial=(int)((curvaInicial.getY()-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);
	        int pixelXinicial=(int)((curvaInicial.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);
	        int pixelXfinal=(int)((curvaFinal.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);

	        xAra=curvaInicial.getX();
	        yAra=curvaInicial.getY();

	        // The value step equals one pixel's width. For example, a range of 10 over 500 px
	        // gives 0.02 per step.
	        double precision=ciclesBL.getAmpleX()/ampleEixX;

	        int pixelXanterior;
	        double xAnterior;

	        pixelX=pixelXinicial;
	        pixelY=pixelYinicial;

	        while (pixelX<pixelXfinal){
	            pixelXanterior=pixelX;
	            xAnterior=xAra;
	            // The loop keeps stepping until the truncated pixel changes, so each drawn segment
	            // moves at least one column.
	            while (pixelX==pixelXanterior){
	                xAra=xAra+precision;
	                pixelX=(int)((xAra-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);
	            }
	            gIsolinea.drawLine(pixelXanterior,-pixelY,pixelX,-pixelY);
	        }

	        gIsolinea.dispose();
	    }
	 
	 /**
	  * Draws a constant-volume line as a vertical run at the start point's x. The points are
	  * swapped so the walk always goes downward, from the larger P to the smaller.
	  */
	 private void dibuixaIsocora(Graphics g,CurvaEntity curvaInicial,CurvaEntity curvaFinal) {
	        double xAra;    //Valor exacet per calcular el pixelX
	        double yAra;    //Valor exacet per calcular el pixelY

	        if (curvaInicial.getY()<curvaFinal.getY()){
	            CurvaEntity curvaIniciVell=curvaInicial;
	            curvaInicial=curvaFinal;
	            curvaFinal=curvaIniciVell;
	        }
	        Graphics gIsolinea=g.create();
	        gIsolinea.translate(ciclesBL.getMargenX(),yMaxCanvas-ciclesBL.getMargenY());
	        gIsolinea.setColor(colorCiclos);

	        int pixelX,pixelY;  //Pixel de dibuix

	        int pixelYinicial=(int)((curvaInicial.getY()-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);
	        int pixelYfinal=(int)((curvaFinal.getY()-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);

	        int pixelXinicial=(int)((curvaInicial.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);

	        double precision=ciclesBL.getAmpleY()/ampleEixY;   //Pas entre pixel a pixel

	        xAra=curvaInicial.getX();
	        yAra=curvaInicial.getY();

	        int pixelYanterior;
	        double yAnterior;

	        pixelX=pixelXinicial;
	        pixelY=pixelYinicial;

	        while (pixelY>pixelYfinal){
	            pixelYanterior=pixelY;
	            yAnterior=yAra;
	            while (pixelY==pixelYanterior){
	                yAra=yAra-precision;
	                pixelY=(int)((yAra-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);
	            }
	            // Each segment joins the previous pixel row to the new one, so the line has no
	            // gaps.
	            gIsolinea.drawLine(pixelX,-pixelYanterior,pixelX,-pixelY);
	        }

	        gIsolinea.dispose();
	    }
	 
	 /**
	  * Draws P·V^index = constant from the start point, stepping one pixel column at a time toward
	  * larger V. At each step the new P comes from the previous pair, so the curve passes through
	  * the start point. The end height comes from the formula, not from curvaFinal's P.
	  */
	 private void dibuixaAdiabatica(
	            Graphics g,CurvaEntity curvaInicial,CurvaEntity curvaFinal,double index) {

	        double xAra;    //Valor exacet per calcular el pixelX
	        double yAra;    //Valor exacet per calcular el pixelY

	        if (curvaInicial.getX()>curvaFinal.getX()){
	            CurvaEntity curvaIniciVell=curvaInicial;
	            curvaInicial=curvaFinal;
	            curvaFinal=curvaIniciVell;
	        }
	        Graphics gAdiabatica=g.create();
	        gAdiabatica.translate(ciclesBL.getMargenX(),yMaxCanvas-ciclesBL.getMargenY());
	        gAdiabatica.setColor(colorCiclos);

	        int pixelX,pixelY;  //Pixel de dibuix

	        int pixelYinicial=(int)((curvaInicial.getY()-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);
	        int pixelXinicial=(int)((curvaInicial.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);
	        int pixelXfinal=(int)((curvaFinal.getX()-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);

	        double precision=ciclesBL.getAmpleX()/ampleEixX;

	        xAra=curvaInicial.getX();
	        yAra=curvaInicial.getY();

	        int pixelXanterior,pixelYanterior;
	        double xAnterior,yAnterior;

	        pixelX=pixelXinicial;
	        pixelY=pixelYinicial;
	        
	        while (pixelX<pixelXfinal){
	            pixelXanterior=pixelX;
	            pixelYanterior=pixelY;

	            xAnterior=xAra;
	            yAnterior=yAra;
	            while (pixelX==pixelXanterior){
	                xAra=xAra+precision;
	                pixelX=(int)((xAra-ciclesBL.getMinX())/ciclesBL.getAmpleX()*ampleEixX);
	            }

	            // With index above 1, P is scaled by (Vprev/V)^index. For example, index 1.4, P 10
	            // and V from 1 to 1.02 give about 9.727. Any index of 1 or less uses P·V =
	            // constant.
	            if (index>1){
	                yAra=yAnterior*Math.pow(xAnterior/xAra,index);
	            }
	            else{
	                yAra=yAnterior*xAnterior/xAra;
	            }
	            pixelY=(int)((yAra-ciclesBL.getMinY())/ciclesBL.getAmpleY()*ampleEixY);

	            // Joining the previous pixel to the new one keeps steep parts continuous even when
	            // P drops by many pixels in a single column.
	            gAdiabatica.drawLine(pixelXanterior,-pixelYanterior,pixelX,-pixelY);
	        }
	        gAdiabatica.dispose();
	    }

	/**
	 * An index of 1 takes the P·V = constant branch of the adiabatic routine.
	 */
	private void dibuixaIsoterma(Graphics g,CurvaEntity curvaInicial,CurvaEntity curvaFinal) {
        dibuixaAdiabatica(g, curvaInicial, curvaFinal, 1.);
    }

    private void dibuixaCurva(
            Graphics g,CurvaEntity curvaInicial,CurvaEntity curvaFinal) {

    	        // The start point's type picks the curve: 1 adiabatic with the index from
    	        // ciclesBL, 2 isotherm, 3 isochore, 4 isobar. Any other value draws nothing.
    	        switch(curvaInicial.getTipoDeCurva()){
    	            case 1: dibuixaAdiabatica(g,curvaInicial,curvaFinal,ciclesBL.getIndexAdiabatic());break;
    	            case 2: dibuixaIsoterma(g,curvaInicial,curvaFinal);break;
    	            case 3: dibuixaIsocora(g,curvaInicial,curvaFinal);break;
    	            case 4: dibuixaIsobara(g,curvaInicial,curvaFinal);
    	        }

    	    }
    /**
     * Closes the loop 1→2→3→4→1, taking each segment's type from its first point.
     */
    private void dibuixaCicle(Graphics g) {

        dibuixaCurva(g,curva1,curva2);
        dibuixaCurva(g,curva2,curva3);
        dibuixaCurva(g,curva3,curva4);
        dibuixaCurva(g,curva4,curva1);

    }
    private void dibuixaCicleEnProgres(Graphics g) {

        // Draws every finished segment plus one from the last fixed point to the current point.
        // For example, 3 draws 1–2, 2–3 and 3 to current. Any other value draws no curve.
        switch(ciclesBL.getNumDeCurvaActual()){
        case 1: dibuixaCurva(g,curva1,curvaActual);break;
        case 2: dibuixaCurva(g,curva1,curva2);
                dibuixaCurva(g,curva2,curvaActual);
                break;
        case 3: dibuixaCurva(g,curva1,curva2);
                dibuixaCurva(g,curva2,curva3);
                dibuixaCurva(g,curva3,curvaActual);
                break;
        case 4: dibuixaCurva(g,curva1,curva2);
                dibuixaCurva(g,curva2,curva3);
                dibuixaCurva(g,curva3,curva4);
                dibuixaCurva(g,curva4,curvaActual);
        }
    }

 



    /**
     * Applies the inverse of the drawing scale to pixel offsets. For example, X 100 on a 500 px
     * axis with range 10 gives 2.
     */
    private void puntoGrafica(int X,int Y){
        double valorY;
        double valorX;
        valorY=ciclesBL.getAmpleY()*Y/ampleEixY;
        valorX=ciclesBL.getAmpleX()*X/ampleEixX;
    }

   




	/**
	 * The mouse adapters call these four methods. Their bodies are empty, so mouse events do not
	 * change the plot.
	 */
	public void this_mouseDragged(MouseEvent e) {
	        
	    }

	    public void this_mouseReleased(MouseEvent e) {

	    }

	    public void this_mouseClicked(MouseEvent e) {

	    }

	    public void this_mouseMoved(MouseEvent e) {

	    }

	}
