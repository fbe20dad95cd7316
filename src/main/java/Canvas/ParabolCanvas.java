/*
 * Animates a ball launched from a ledge over a stepped floor with three heights, using closed-form
 * kinematics with g = 9.81 m/s² and the launch speed, angle and geometry held in the shared
 * entity. paint and update draw the same layers in order: background with steps, axes and zoom
 * icons, then ball and trajectory, then velocity and acceleration vectors, then a value label.
 * Every length in metres becomes pixels as metres*10/xEsc, measured from a ground origin at (85,
 * altCanvas-35) with y growing upward. moure advances the entity's time and fi clamps it at the
 * collision time tXoc. Mouse drags edit the entity's time, geometry and launch velocity, and
 * clicks change the scale index nx.
 */
package Canvas;

import Entity.ParabolEntity;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * The shared entity holds the time, wall heights y0..y3, wall positions x1 and x2, v0, the angle,
 * display flags and the label key, and every drawing and kinematics method reads it.
 */
public class ParabolCanvas extends Canvas{

  //gestio de dades
  ParabolEntity parabolEntity = new ParabolEntity();

  //Constants i variables
  int radi = 8;	//radi de l'objecte

  //posicio x de la pilota en pixels (s'actualitza en pintar)
  double valorX;
  double xMin;  //metres
  double xMax; //metres

  //valors possibles de l'escala dels eixos
  int[] xEscValors = {1,2,4,6,8,10,20,40,60,80,100,200};
  /**
   * Index into xEscValors; the zoom clicks keep it within 0..11.
   */
  int nx = 5;
  /**
   * Metres per 10 pixels; with xEsc = 10 one pixel is one metre, and with xEsc = 20 a 100 m step
   * is 50 px high.
   */
  int xEsc = xEscValors[nx];

  double valorV; // metres/s
  double vMax; //metres/s
  double vMin; //metres/s

  int increment;//metres

  /**
   * Pixel column, relative to the x = 0 origin, for the per-second dot projected onto the y axis:
   * -44 while rising and -37 while falling, giving window x 41 or 48, between the axis lines at 40
   * and 55.
   */
  int alt;

  double e;
  double eInversa;

  //increment de temps que avancem per cada iteraccio
  double incTemps;
  /**
   * Refreshed from getSize() in inici, paint and update, so every layout value follows the current
   * canvas size.
   */
  int ampleCanvas, altCanvas;	//en pixels

  int seleccionat;

  //Darrera posicio del mouse (per situar els valors mostrats)
  int x;
  /**
   * Window coordinates of the last drag, where mostrarValors places its label.
   */
  int y;

  /**
   * Assigned in paint, not in update or the constructors.
   */
  Color colorAcc;
  Color blau, verd;

  //imatges
  Image pilota;
  Image lupaMes, lupaMenys, lletra, imag;
  /**
   * Off-screen graphics reused by update and rebuilt only when the canvas size changes.
   */
  Graphics gBuf;

  
  /**
   * Toolkit.getImage loads lazily; passing this as the observer to drawImage repaints the canvas
   * once each image arrives.
   */
  public ParabolCanvas() {
    this.setBackground(Color.white);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    java.net.URL url = getClass().getResource("pilota.gif");
    pilota = toolkit.getImage(url);
    url = getClass().getResource("lupames.gif");
    lupaMes = toolkit.getImage(url);
    url = getClass().getResource("lupamenys.gif");
    lupaMenys = toolkit.getImage(url);
    url = getClass().getResource("lletra.gif");
    lletra = toolkit.getImage(url);
    try {
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  
  public ParabolCanvas(ParabolEntity mEntity) {
    this.setBackground(Color.white);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    // A NullPointerException while fetching the images is caught, so the images not yet assigned
    // stay null and construction still goes on to store the entity and register the listeners.
    try {
      java.net.URL url = getClass().getResource("pilota.gif");
      pilota = toolkit.getImage(url);
      url = getClass().getResource("lupames.gif");
      lupaMes = toolkit.getImage(url);
      url = getClass().getResource("lupamenys.gif");
      lupaMenys = toolkit.getImage(url);
      url = getClass().getResource("lletra.gif");
      lletra = toolkit.getImage(url);
    } catch (NullPointerException npe) {
      //no fem res
    }
    parabolEntity = mEntity;
    try {
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  //****************************************************************************
  public void inici() {

    // getSize() is zero before the canvas has been laid out, so this must run after layout; it
    // also rewinds the animation to t = 0.
    ampleCanvas = this.getSize().width;
    altCanvas = this.getSize().height;
    parabolEntity.setT(0);
  }

  //****************************************************************************
  private void dibuixaFons(Graphics g) {
    // Draws in several translated frames and undoes each translation before the next, so the later
    // layers and the mouse hit tests in this_mouseDragged can use window coordinates.
    int i, j;
    String s;
    int llargText;

    g.setColor(Color.gray);
    g.drawString("© Marc Exemple", ampleCanvas-90, 20);
    // Ground origin for the terrain: x = 0 m at window x 85 and y = 0 m at altCanvas-35, with
    // negative y going up.
    g.translate(85, altCanvas-35);
    g.setColor(Color.lightGray);
    // Ledge below the launch point, 30 px wide left of the origin; integer pixel height
    // y0*10/xEsc, e.g. y0 = 25, xEsc = 10 gives 25 px.
    g.fillRect(-30, -parabolEntity.getY0()*10/xEsc, 30, parabolEntity.getY0()*10/xEsc);
    // The three floor steps: height y1 from 0 to x1, y2 from x1 to x2, and y3 from x2 to the right
    // edge.
    g.fillRect(0, -parabolEntity.getY1()*10/xEsc, parabolEntity.getX1()*10/xEsc, parabolEntity.getY1()*10/xEsc);
    g.fillRect(parabolEntity.getX1()*10/xEsc, -parabolEntity.getY2()*10/xEsc, (parabolEntity.getX2()-parabolEntity.getX1())*10/xEsc, parabolEntity.getY2()*10/xEsc);
    g.fillRect(parabolEntity.getX2()*10/xEsc, -parabolEntity.getY3()*10/xEsc, ampleCanvas-parabolEntity.getX2()*10/xEsc, parabolEntity.getY3()*10/xEsc);

    //dibuixem la lupa
    g.translate(-85, -altCanvas+35);

    // The zoom icons sit at window x 0, 25 and 50, each 20 px wide, so their centres 10, 35 and 60
    // are the points that this_mouseClicked tests.
    g.drawImage(lupaMenys, 0, altCanvas-25, 20, 20, this);
    g.drawImage(lletra, 25, altCanvas-25, 20, 20, this);
    g.drawImage(lupaMes, 50, altCanvas-25, 20, 20, this);


    //dibuixem la quadricula i els eixos
    g.translate(85, altCanvas-30);
    if (parabolEntity.isMostraQuadricula()) {
      g.setColor(Color.gray);
      // Grid dots every 10 px; the -5 pulls them back onto the terrain origin at altCanvas-35.
      for(j=10;j<=490;j+=10)
        for(i=10;i<=590;i+=10) {
          g.drawLine(i, -j-5, i, -j-5);
        }
    }
    // A tick every 10 px, with labels every 100 px in metres i*xEsc/10; e.g. i = 300 with xEsc = 4
    // reads 120.
    for(i=0;i<=590;i+=10) {
      if ((i%100)==0) {
        g.setColor(Color.black);
        g.drawLine(i, 0, i, 9);
        s=String.valueOf(i*xEsc/10);
        llargText=g.getFontMetrics().stringWidth(s);
        g.drawString(s, i-(llargText/2), 23);
        g.setColor(Color.orange);
        g.drawLine(i, 0, i, -altCanvas);
      } else {
        g.setColor(Color.black);
        if ((i%50)==0) {
          g.drawLine(i, 0, i, 7);
          g.setColor(Color.orange);
          if (parabolEntity.isMostraQuadricula()) g.drawLine(i, 0, i, -altCanvas);
        }
        g.drawLine(i, 0, i, 3);
      }
    }
    g.drawString("x (m)", 560, 20);
    g.translate(-85, -altCanvas+30);
    // Origin for the vertical axis, 45 px left of the terrain origin, at the ground line.
    g.translate(40, altCanvas-35);

    for(i=0;i<=490;i+=10) {
      if ((i%100)==0) {
        g.setColor(Color.black);
        g.drawLine(0, -i, -9, -i);
        s=String.valueOf(i*xEsc/10);
        llargText=g.getFontMetrics().stringWidth(s);
        g.drawString(s, -12-llargText, -i+5);
        g.setColor(Color.orange);
        g.drawLine(0, -i, ampleCanvas, -i);
      } else {
        g.setColor(Color.black);
        if ((i%50)==0) {
          g.drawLine(0, -i, -7, -i);
          g.setColor(Color.orange);
          if (parabolEntity.isMostraQuadricula()) g.drawLine(0, -i, ampleCanvas, -i);
        }
        g.drawLine(0, -i, -3, -i);
      }
    }

    g.setColor(Color.black);
    g.drawString("y (m)", -35, -480);
    g.translate(-40, -altCanvas+35);


    //en al fons, dibuixem les parets
    g.translate(85, altCanvas-35);
    g.setColor(Color.black);
    g.drawLine(-30, -parabolEntity.getY0()*10/xEsc, 0, -parabolEntity.getY0()*10/xEsc);
    g.drawLine(0, -parabolEntity.getY0()*10/xEsc, 0, -parabolEntity.getY1()*10/xEsc);
    g.drawLine(0, -parabolEntity.getY1()*10/xEsc, parabolEntity.getX1()*10/xEsc, -parabolEntity.getY1()*10/xEsc);
    g.drawLine(parabolEntity.getX1()*10/xEsc, -parabolEntity.getY1()*10/xEsc, parabolEntity.getX1()*10/xEsc, -parabolEntity.getY2()*10/xEsc);
    g.drawLine(parabolEntity.getX1()*10/xEsc, -parabolEntity.getY2()*10/xEsc, parabolEntity.getX2()*10/xEsc, -parabolEntity.getY2()*10/xEsc);
    g.drawLine(parabolEntity.getX2()*10/xEsc, -parabolEntity.getY2()*10/xEsc, parabolEntity.getX2()*10/xEsc, -parabolEntity.getY3()*10/xEsc);
    g.drawLine(parabolEntity.getX2()*10/xEsc, -parabolEntity.getY3()*10/xEsc, ampleCanvas, -parabolEntity.getY3()*10/xEsc);
    dibuixaPuntaDesplaca(g, -20, -parabolEntity.getY0()*10/xEsc, 90);
    dibuixaPuntaDesplaca(g, -20, -parabolEntity.getY0()*10/xEsc, 270);
    dibuixaPuntaDesplaca(g, parabolEntity.getX1()*10/xEsc/2, -parabolEntity.getY1()*10/xEsc, 90);
    dibuixaPuntaDesplaca(g, parabolEntity.getX1()*10/xEsc/2, -parabolEntity.getY1()*10/xEsc, 270);
    dibuixaPuntaDesplaca(g, parabolEntity.getX1()*10/xEsc, -(parabolEntity.getY2()+parabolEntity.getY1())*10/xEsc/2, 0);
    dibuixaPuntaDesplaca(g, parabolEntity.getX1()*10/xEsc, -(parabolEntity.getY2()+parabolEntity.getY1())*10/xEsc/2, 180);
    dibuixaPuntaDesplaca(g, (parabolEntity.getX2()+parabolEntity.getX1())*10/xEsc/2, -parabolEntity.getY2()*10/xEsc, 90);
    dibuixaPuntaDesplaca(g, (parabolEntity.getX2()+parabolEntity.getX1())*10/xEsc/2, -parabolEntity.getY2()*10/xEsc, 270);
    dibuixaPuntaDesplaca(g, parabolEntity.getX2()*10/xEsc, -(parabolEntity.getY2()+parabolEntity.getY3())*10/xEsc/2, 0);
    dibuixaPuntaDesplaca(g, parabolEntity.getX2()*10/xEsc, -(parabolEntity.getY2()+parabolEntity.getY3())*10/xEsc/2, 180);
    // Handle for y3 midway between x2 and the right edge: for width 685, xEsc 10 and x2 = 200 m,
    // the local x is (600+200)/2 = 400, i.e. window x 485.
    dibuixaPuntaDesplaca(g, ((ampleCanvas-85)/10*xEsc+parabolEntity.getX2())*10/xEsc/2, -parabolEntity.getY3()*10/xEsc, 90);
    dibuixaPuntaDesplaca(g, ((ampleCanvas-85)/10*xEsc+parabolEntity.getX2())*10/xEsc/2, -parabolEntity.getY3()*10/xEsc, 270);
    g.translate(-85, -altCanvas+35);



    //linies dels eixos
    g.setColor(Color.black);
    g.drawLine(85, altCanvas-30, ampleCanvas, altCanvas-30);
    g.drawLine(55, altCanvas-35, ampleCanvas, altCanvas-35);
    g.drawLine(40, 5, 40, altCanvas-35);
    g.drawLine(55, 5, 55, altCanvas-35);
  }
  //****************************************************************************

  private void dibuixaObjectes(Graphics g) {
    // In step mode the shown time is rounded down to whole seconds until collision, e.g. t = 3.7
    // with tXoc = 5.2 shows t = 3, and once t reaches tXoc the exact collision time is shown.
    double temps, tFi;
    double x1, x2, y1, y2;

    //si estem en l'opcio de mostrar pas, arrodonim cap a baix fins al segon
    if (parabolEntity.isMostraPas()) {
      if (parabolEntity.getT()<tXoc())
        temps = Math.floor(parabolEntity.getT());
      else
        temps = tXoc();
    } else 
      temps = parabolEntity.getT();


    //dibuixam l'objecte en el temps requerit
    g.translate(85, altCanvas-35);
    g.setColor(blau);
    // Ball centre in local pixels, kept in valorX.
    valorX = x(temps)*10/xEsc;
    // The 28×28 image is offset by 14 so that it is centred on the computed position.
    g.drawImage(pilota, (int) (x(temps)*10/xEsc)-14, (int) (-y(temps)*10/xEsc)-14, 28, 28, this);

    // Time handle at the top of the vertical guide through the ball; this_mouseDragged hit-tests
    // it at window y 10.
    dibuixaPuntaDesplaca(g, (int) (x(temps)*10/xEsc), -490, 0);
    dibuixaPuntaDesplaca(g, (int) (x(temps)*10/xEsc), -490, 180);
    g.drawLine((int) (x(temps)*10/xEsc), 5, (int) (x(temps)*10/xEsc), -490);
    g.drawLine(-45, (int) (-y(temps)*10/xEsc), (int) (x(temps)*10/xEsc),(int) (-y(temps)*10/xEsc));

    //Mostrem la trajectoria
    if (parabolEntity.isMostraTrajectoria()) tFi = tMax();
    else tFi = temps;

    // The path is a polyline sampled every 0.01 s, ending at the ground-landing time tMax when the
    // whole trajectory is shown, otherwise at the shown time.
    x1 = x(0)*10/xEsc;
    y1 = y(0)*10/xEsc;
    for (double tt=0;tt<=tFi;tt+=0.01) {
      g.setColor(Color.green);
      x2=x(tt)*10/xEsc;
      y2=y(tt)*10/xEsc;
      g.drawLine((int) x1, -(int) y1, (int) x2, (int) (-y2));
      x1=x2;
      y1=y2;
    }

    // One marker per whole second, plus its projections on both axes; each pass also stores the
    // rise or fall state on the entity, so the last second drawn decides the final value.
    if (parabolEntity.isMostraIntervals())
      for (int tt=0;tt<=tFi;tt++) {
        if (vy(tt)>=0) {
         alt = -44;
          parabolEntity.setPuja(true);
        }
        else {
          alt = -37;
          parabolEntity.setPuja(false);
        }

        g.setColor(colorAcc);
        g.fillOval((int) (x(tt)*10/xEsc)-3, (int) -(y(tt)*10/xEsc)-3, 6, 6);

        //projectem el punt sobre els eixos
        g.fillOval((int) (x(tt)*10/xEsc)-3, 0, 6, 6);
        g.fillOval(alt, (int) -(y(tt)*10/xEsc)-3, 6, 6);
      }

    g.translate(-85, -(altCanvas-35));
  }

  /**
   * Flags a horizontal range above 2,000,000 m or a launch speed beyond ±30000 m/s.
   */
  public boolean error() {
    boolean valor = false;
    if (xMax()>2000000) valor = true;
    if ((parabolEntity.getV0()>30000) ||(parabolEntity.getV0()<-30000)) valor = true;
    return valor;
  }

  /**
   * Picks the smallest scale whose 590 px of x axis and 480 px of y axis cover the range and the
   * peak, then keeps the larger of the two indices. E.g. xMax = 500 m fits first at 10 (500 < 590)
   * and yMax = 300 m first at 8 (300 < 384), so nx = 5 and xEsc = 10.
   */
  public void calculAutomatic() {
    int n1=0, n2=0;
    boolean trobat=false;

    for (int n=0; n<=11; n++)
      if ((xMax()<(xEscValors[n]*59))&&(trobat==false)) {
        n1=n;
        trobat=true;
      }
    trobat=false;
    for (int n=0; n<=11; n++)
      if ((yMax()<(xEscValors[n]*48))&&(trobat==false)) {
        n2=n;
        trobat=true;
      }
    nx=Math.max(n1, n2);
    xEsc=xEscValors[nx];
  }

  /**
   * Draws from (x, y) a line of valor pixels at graus in screen degrees (y down) and a triangular
   * head whose sides lie 20° either side of the shaft; nothing is drawn for valor 0.
   */
  private void dibuixaVector(Graphics g, int x, int y, double valor, int graus, Color color, boolean canvi) {
    int mida=10;

    g.setColor(color);
    double x1 = x, y1 = y, x2 = x+valor*Math.cos(Math.toRadians(graus)), y2 = y+valor*Math.sin(Math.toRadians(graus));
    if (valor!=0) {
      g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);//dibuixem la linea al punt de la punta de la fletxa
      // With a negative length the tip lies opposite the angle, so the head size is negated to
      // make the head point away from the start.
      if (valor<0) mida=-10;
      int[] xPunta={(int) x2, (int) (x2-mida*Math.cos(Math.toRadians(graus-20))),(int) (x2-mida*Math.cos(Math.toRadians(graus+20)))};
      int[] yPunta={(int) y2, (int) (y2-mida*Math.sin(Math.toRadians(graus-20))),(int) (y2-mida*Math.sin(Math.toRadians(graus+20)))};
      // At t = 0, when canvi is set, the head turns red, marking the drag handle of the launch
      // velocity.
      if ((parabolEntity.getT()==0)&&(canvi)) g.setColor(Color.red);
      g.fillPolygon(xPunta, yPunta, 3);
    }
  }

  /**
   * Filled arrowhead in screen angle degrees: tip 11 px from (x, y) and two base corners 3√2 px
   * away at ±45°, e.g. angle 0 gives a tip at (x+11, y) and corners near (x+3, y∓3); 90 points
   * down and 270 up.
   */
  public void dibuixaPuntaDesplaca(Graphics g, int x, int y, int angle) {
    g.setColor(Color.red);
    double rad = Math.toRadians(angle);
    int x1 = (int) ((11)*Math.cos(rad));
    int y1 = (int) ((11)*Math.sin(rad));
    int x2 = (int) ((3*Math.sqrt(2))*Math.cos(rad-Math.toRadians(45)));
    int y2 = (int) ((3*Math.sqrt(2))*Math.sin(rad-Math.toRadians(45)));
    int x3 = (int) ((3*Math.sqrt(2))*Math.cos(rad+Math.toRadians(45)));
    int y3 = (int) ((3*Math.sqrt(2))*Math.sin(rad+Math.toRadians(45)));
    int[] xP = {x+x1,x+x2,x+x3};
    int[] yP = {y+y1, y+y2, y+y3};
    g.fillPolygon(xP, yP, 3);
  }

  /**
   * Small 6 px triangle at (x, y), pointing right when dreta is true and left otherwise.
   */
  public void dibuixaSentit(Graphics g, int x, int y, boolean dreta) {
    
    g.setColor(colorAcc);
    int signe = 1;
    if (!dreta) signe=-1;
    int[] xP = {x-signe*3, x+signe*3, x-signe*3};
    int[] yP = {y-3, y, y+3};
    g.fillPolygon(xP, yP, 3);
  }

  //********************************************************************************************
  public void update(Graphics g) {
    // Double-buffered redraw: the frame is drawn off-screen and copied in one drawImage call, and
    // unlike paint this neither resets the colours and incTemps nor calls calculAutomatic, so a
    // zoom chosen by click stays in effect.
    ampleCanvas=this.getSize().width;
    altCanvas=this.getSize().height;
    // The buffer is created on first use and rebuilt whenever its size no longer matches the
    // canvas.
    if (gBuf==null || imag.getWidth(null)!=ampleCanvas || imag.getHeight(null)!=altCanvas) {
      imag=createImage(ampleCanvas, altCanvas);
      gBuf=imag.getGraphics();
    }

    gBuf.setColor(getBackground());
    gBuf.fillRect(0,0,ampleCanvas,altCanvas);
    dibuixaFons(gBuf);
    dibuixaObjectes(gBuf);
    dibuixaVelAcc(gBuf);
    mostrarValors(gBuf);
    g.drawImage(imag,0,0,null);
  }

  //************************************************************************
  public void moure() {

    //actualitzem posicions de punt i vector
    parabolEntity.setT(parabolEntity.getT()+incTemps);

    // Steps time by incTemps (0.03 s as set in paint); frames are repainted only before the
    // collision time, and fi draws the last one.
    if (parabolEntity.getT()<tXoc())
      repaint();
  }

  public void dibuixaVelAcc(Graphics g) {
    double temps;

    //si estem en l'opcio de mostrar pas, arrodonim cap a baix fins al segon
    if (parabolEntity.isMostraPas()) {
      if (parabolEntity.getT()<tXoc())
        temps = Math.floor(parabolEntity.getT());
      else
        temps = tXoc();
    } else 
      temps = parabolEntity.getT();

    //Mostra vector velocitat
    //components i vector total
    if (parabolEntity.isMostraVelocitat()) {
      dibuixaVector(g, 85+(int) (x(temps)*10/xEsc), altCanvas-35+(int) (-y(temps)*10/xEsc), 2*vx(), 0, Color.blue, false);
      dibuixaVector(g, 85+(int) (x(temps)*10/xEsc), altCanvas-35+(int) (-y(temps)*10/xEsc), 2*vy(temps), -90, Color.blue, false);
      dibuixaVector(g, 85+(int) (x(temps)*10/xEsc), altCanvas-35+(int) (-y(temps)*10/xEsc), 2*v(temps), graus(temps)-90, Color.blue, true);
    }

    //Mostra vector acceleracio
    if (parabolEntity.isMostraAcceleracio())
      dibuixaVector(g, 85+(int) (x(temps)*10/xEsc), altCanvas-35+(int) (-y(temps)*10/xEsc), (-9.81)*(-2)*2.5, 90, colorAcc, false);
  }

  public void mostrarValors(Graphics g) {
    // Draws a pale yellow box and text near the last drag point for the value named by the
    // entity's label key; a key matching none of the tests, such as the empty one set on release,
    // draws nothing.
    int llargText;
    String s, text2;

    if (parabolEntity.getMostrar() == "v0") {
      s="v0 = "+String.valueOf(parabolEntity.getV0())+" m/s";
      llargText=g.getFontMetrics().stringWidth(s);
      text2="α = "+String.valueOf(parabolEntity.getGraus())+"º";
      g.getFontMetrics().stringWidth(text2);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-25, llargText+5, 35);
      g.setColor(Color.blue);
      g.drawString(s, x+8, y-10);
      g.drawString(text2, x+8, y+5);
    }
    if (parabolEntity.getMostrar() == "t") {
      // Time truncated to two decimals, e.g. 3.456 s is shown as 3.45.
      s="t = "+String.valueOf((Math.floor(parabolEntity.getT()*100))/100)+" s";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-5, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+20, y+10);
    }
    if (parabolEntity.getMostrar() == "y0") {
      s="y0 = "+String.valueOf(parabolEntity.getY0())+" m";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-35, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+8, y-20);
    }
    if (parabolEntity.getMostrar() == "y1") {
      s="y = "+String.valueOf(parabolEntity.getY1())+" m";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-35, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+8, y-20);
    }
    if (parabolEntity.getMostrar() == "y2") {
      s="y = "+String.valueOf(parabolEntity.getY2())+" m";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-35, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+8, y-20);
    }
    if (parabolEntity.getMostrar() == "y3") {
      s="y = "+String.valueOf(parabolEntity.getY3())+" m";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-35, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+8, y-20);
    }
    if (parabolEntity.getMostrar() == "x1") {
      s="x = "+String.valueOf(parabolEntity.getX1())+" m";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-35, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+8, y-20);
    }
    if (parabolEntity.getMostrar() == "x2") {
      s="x = "+String.valueOf(parabolEntity.getX2())+" m";
      llargText=g.getFontMetrics().stringWidth(s);
      g.setColor(new Color(255, 255, 138));
      g.fillRect(x+5, y-35, llargText+5, 20);
      g.setColor(Color.red);
      g.drawString(s, x+8, y-20);
    }
  }


  //Calculs cinematics del moviment parabolic
  public double x(double t) {
    // Horizontal position x = v0·cos α·t, with α taken from the entity's angle in degrees.
    double radians = Math.toRadians(parabolEntity.getGraus());
    return (parabolEntity.getV0()*Math.cos(radians)*t);
  }

  public double y(double t) {
    double radians = Math.toRadians(parabolEntity.getGraus());
    // y = y0 + v0·sin α·t − 4.905·t², where 4.905 is half of 9.81; e.g. v0 = 20, α = 30°, y0 = 0,
    // t = 1 gives 10 − 4.905 = 5.095 m.
    return parabolEntity.getY0()+(parabolEntity.getV0()*Math.sin(radians)*t)-4.905*t*t;
  }

  public double vx() {
    double radians = Math.toRadians(parabolEntity.getGraus());
    return parabolEntity.getV0()*Math.cos(radians);
  }

  public double vy(double t) {
    double radians = Math.toRadians(parabolEntity.getGraus());
    // Vertical velocity falls by 9.81 m/s each second; vx never changes, so vx() takes no time.
    return parabolEntity.getV0()*Math.sin(radians)-9.81*t;
  }

  public double v(double t) {
    return Math.sqrt(vx()*vx()+vy(t)*vy(t));
  }

  public int graus(double t) {
    // atan2 is called as (vx, vy), so the result is measured from the upward vertical: 0 for
    // straight up and 90 for level flight to the right.
    return ((int) Math.toDegrees(Math.atan2(vx(), vy(t))));
  }

  public double tMax() {
    // Solves −4.905t² + vy0·t + y0 = 0 for the ground-landing time; for y0 ≥ 0 the discriminant is
    // never negative.
    double a = -4.905;
    double b = vy(0);
    double c = parabolEntity.getY0();
    double arrel = Math.sqrt((b*b)-(4*a*c));

    double temps1 = (-b+arrel)/2/a;
    double temps2 = (-b-arrel)/2/a;
    double temps = 0;

    // E.g. v0 = 20, α = 30°, y0 = 0: vy0 = 10, root 10, temps1 = 0 is not > 0, so temps2 =
    // −20/−9.81 ≈ 2.04 s is returned.
    if (temps1>0) temps = temps1;
    else temps = temps2;

    return temps;
  }

  public double tBaix(double y) {
    // Time at which the ball passes height y on the way down, i.e. the root where vy ≤ 0; for a
    // height above the peak the square root is NaN and so is the result.
    double a = -4.905;
    double b = vy(0);
    double c = parabolEntity.getY0()-y;
    double arrel = Math.sqrt((b*b)-(4*a*c));

    double temps1 = (-b+arrel)/2/a;
    double temps2 = (-b-arrel)/2/a;
    double temps = 0;

    if (vy(temps1)<=0) temps = temps1;     //perill
    else temps = temps2;

    return temps;
  }

  public double tPuj(double y) {
    // Same quadratic, keeping the root where the ball is still rising, i.e. where vy ≥ 0.
    double a = -4.905;
    double b = vy(0);
    double c = parabolEntity.getY0()-y;
    double arrel = Math.sqrt((b*b)-(4*a*c));

    double temps1 = (-b+arrel)/2/a;
    double temps2 = (-b-arrel)/2/a;
    double temps = 0;

    if (vy(temps1)>=0) temps = temps1;
    else temps = temps2;

    return temps;
  }

  public double tXoc() {
    // Starts from the ground-landing time and applies the cases in order, so a later true case
    // overrides an earlier one and the ceiling check has the final word; t1, t2 and t3 are the
    // times to reach x1, x2 and the right edge of the 590 px area.
    double tXoc=tMax();
    double t1 = parabolEntity.getX1()/vx();
    double t2 = parabolEntity.getX2()/vx();
    double t3 = (double) 590*xEsc/10/vx();

    //pilota xoca amb la paret vertical a x1
    if ((y(t1)<parabolEntity.getY2())&&(y(t1)>parabolEntity.getY1())) tXoc=t1;

    //arriba al limit dret de l'area de dibuix, un cop passada la paret a x1
    if ((y(t1)>parabolEntity.getY2())&&(y(t3)>parabolEntity.getY3())&&(y(t3)<(double) 490*xEsc/10)) tXoc=t3;

    //xoca pel darrere de la primera placa
    if (y(t1)<parabolEntity.getY1()) tXoc=tBaix(parabolEntity.getY1());     //perill

    //xoca pel darrere de la segona placa
    if ((y(t1)>parabolEntity.getY2())&&(y(t2)<parabolEntity.getY2())) tXoc=tBaix(parabolEntity.getY2());

    //xoca pel darrere de la tercera placa, un cop passada la paret a x1
    if ((y(t1)>parabolEntity.getY2())&&(y(t2)>parabolEntity.getY2())&&(y(t3)<parabolEntity.getY3())) tXoc=tBaix(parabolEntity.getY3());

    //xoca amb el sostre
    if (yMax()>(double) 490*xEsc/10) tXoc=tPuj((double) 490*xEsc/10);

    return tXoc;
  }
//OJO revisar precisio de tests

  public double xMax() {
    return x(tMax());
  }
//OJO revisar precisio de tests

  public double yMax() {
    double valor;
    // A ball launched level or downward peaks at y0; otherwise at t = vy0/9.81, e.g. vy0 = 10, y0
    // = 0 gives t ≈ 1.02 s and a peak of about 5.1 m.
    if (vy(0)<=0) valor = parabolEntity.getY0();
    else valor = y(vy(0)/9.81);
    return valor;
  }

  //************************************************************************
  public boolean fi() {
    // Returns true once time reaches the collision, pinning t to tXoc and repainting that final
    // frame.
    if (parabolEntity.getT()>=tXoc()) {
      parabolEntity.setT(tXoc());
      repaint();
      return true;
    }

    return false;
  }

  //Funcions que mostraran els valors a les caixes de valors
  public double getValorVx(){
    // Values for the display boxes, floored to two decimals, so negatives round away from zero:
    // −1.234 becomes −1.24.
    return Math.floor(vx()*100)/100;
  }

  public double getValorVy(){
    return Math.floor(vy(parabolEntity.getT())*100)/100;
  }

  public double getValorV(){
    return Math.floor(v(parabolEntity.getT())*100)/100;
  }

  public int getValorGraus() {
    return graus(parabolEntity.getT());
  }

  public double getValorX() {
    return Math.floor(x(parabolEntity.getT())*100)/100;
  }

  public double getValorY() {
    return Math.floor(y(parabolEntity.getT())*100)/100;
  }

  public double getValorT() {
    return Math.floor(parabolEntity.getT()*100)/100;
  }
  //**********************************************************************
  public void paint(Graphics g) {
    // Resets the colours, e and the time step on every full paint and reruns calculAutomatic, so a
    // full paint discards any scale chosen by click.
    ampleCanvas=this.getSize().width;
    altCanvas=this.getSize().height;

    blau = new Color(100, 200, 255);
    verd = new Color(0, 255, 125);
    e=1400;
    incTemps=0.03;
    colorAcc = new Color(0, 160, 0);

    calculAutomatic();

    dibuixaFons(g);
    dibuixaObjectes(g);
    dibuixaVelAcc(g);
    mostrarValors(g);
  }

  private void jbInit() throws Exception {
    // Registers a mouse listener and a motion listener, each built with this canvas.
    this.addMouseListener(new ParabolCanvas_this_mouseAdapter(this));
    this.addMouseMotionListener(new ParabolCanvas_this_mouseMotionAdapter(this));
  }

  void this_mouseDragged(MouseEvent e) {
    // Each handle below is tested on its own inside a ±16 px box, so a drag near two handles edits
    // both; the label is cleared first so that only a handle that is hit sets it.
    Point p = e.getPoint();
    parabolEntity.setMostrar("");

    if ((Math.abs((85+(x(parabolEntity.getT())*10/xEsc))-p.getX())<16)&&(Math.abs(10-p.getY())<16)) {
      // Pixel offset to time: (px−85)·xEsc/10 metres divided by vx, e.g. px = 185, xEsc = 10, vx =
      // 20 gives 5 s; with snapping it is floored to tenths of a second.
      if (parabolEntity.isAjustaTrama()) parabolEntity.setT(Math.floor(10*(p.getX()-85)*xEsc/10/vx())/10);
      else parabolEntity.setT((p.getX()-85)*xEsc/10/vx());
      parabolEntity.setMostrar("t");
      x=(int) p.getX();
      y=(int) p.getY();
      // Time is kept within 0..tMax, and the entity is set to paused, neither at the start nor
      // stopped.
      if (parabolEntity.getT()<0) parabolEntity.setT(0);
      if (parabolEntity.getT()>tMax()) parabolEntity.setT(tMax());
      parabolEntity.setEstaInici(false);
      parabolEntity.setEstaAturat(false);
      parabolEntity.setEstaPausat(true);
      repaint();
    }

    // Launch-height handle at window x 65, on the ledge.
    if ((Math.abs(65-p.getX())<16)&&(Math.abs(altCanvas-35-(parabolEntity.getY0()*10/xEsc)-p.getY())<16)) {
      // Snapping yields multiples of xEsc: 123 px above ground with xEsc = 10 gives 12.3 → 12 →
      // 120 m, against 123 m without it.
      if (parabolEntity.isAjustaTrama()) parabolEntity.setY0(xEsc*(int) ((altCanvas-35-p.getY())*xEsc/10/xEsc));
      else parabolEntity.setY0((int) ((altCanvas-35-p.getY())*xEsc/10));
      parabolEntity.setMostrar("y0");
      x=(int) p.getX();
      y=(int) p.getY();
      // y0 is kept ≥ 0, not below the first step and at most 45·xEsc (450 px).
      if (parabolEntity.getY0()<0) parabolEntity.setY0(0);
      if (parabolEntity.getY0()<parabolEntity.getY1()) parabolEntity.setY0(parabolEntity.getY1());
      if (parabolEntity.getY0()>xEsc*45) parabolEntity.setY0(xEsc*45);
      repaint();
    }
    // Handle at the middle of the first step; raising y1 past y2 lifts y2 with it, while y0 caps
    // it.
    if ((Math.abs(85+((parabolEntity.getX1()*10/xEsc)/2)-p.getX())<16)&&(Math.abs(altCanvas-35-(parabolEntity.getY1()*10/xEsc)-p.getY())<16)) {
      if (parabolEntity.isAjustaTrama()) parabolEntity.setY1(xEsc*(int) ((altCanvas-35-p.getY())*xEsc/10/xEsc));
      else parabolEntity.setY1((int) ((altCanvas-35-p.getY())*xEsc/10));
      parabolEntity.setMostrar("y1");
      x=(int) p.getX();
      y=(int) p.getY();
      if (parabolEntity.getY1()<0) parabolEntity.setY1(0);
      if (parabolEntity.getY1()>parabolEntity.getY0()) parabolEntity.setY1(parabolEntity.getY0());
      if (parabolEntity.getY1()>parabolEntity.getY2()) parabolEntity.setY2(parabolEntity.getY1());
      if (parabolEntity.getY1()>xEsc*45) parabolEntity.setY1(xEsc*45);
      repaint();
    }

    // Handle at the middle of the second step; lowering y2 drags y3 and y1 down to it.
    if ((Math.abs(85+(((parabolEntity.getX2()+parabolEntity.getX1())*10/xEsc)/2)-p.getX())<16)&&(Math.abs(altCanvas-35-(parabolEntity.getY2()*10/xEsc)-p.getY())<16)) {
      if (parabolEntity.isAjustaTrama()) parabolEntity.setY2(xEsc*(int) ((altCanvas-35-p.getY())*xEsc/10/xEsc));
      else parabolEntity.setY2((int) ((altCanvas-35-p.getY())*xEsc/10));
      parabolEntity.setMostrar("y2");
      x=(int) p.getX();
      y=(int) p.getY();
      if (parabolEntity.getY2()<0) parabolEntity.setY2(0);
      if (parabolEntity.getY2()<parabolEntity.getY3()) parabolEntity.setY3(parabolEntity.getY2());
      if (parabolEntity.getY2()<parabolEntity.getY1()) parabolEntity.setY1(parabolEntity.getY2());
      if (parabolEntity.getY2()>xEsc*45) parabolEntity.setY2(xEsc*45);
      repaint();
    }
    // Reaches the same spot as the arrows drawn for y3, since (W+85)/2 equals 85+(W−85)/2: for W =
    // 685, xEsc = 10, x2 = 200 m both give 485.
    if ((Math.abs(((ampleCanvas+85)/10*xEsc+parabolEntity.getX2())*10/xEsc/2-p.getX())<16)&&(Math.abs(altCanvas-35-(parabolEntity.getY3()*10/xEsc)-p.getY())<16)) {
      if (parabolEntity.isAjustaTrama()) parabolEntity.setY3(xEsc*(int) ((altCanvas-35-p.getY())*xEsc/10/xEsc));
      else parabolEntity.setY3((int) ((altCanvas-35-p.getY())*xEsc/10));
      parabolEntity.setMostrar("y3");
      x=(int) p.getX();
      y=(int) p.getY();
      if (parabolEntity.getY3()<0) parabolEntity.setY3(0);
      if (parabolEntity.getY3()>parabolEntity.getY2()) parabolEntity.setY2(parabolEntity.getY3());
      if (parabolEntity.getY3()>xEsc*45) parabolEntity.setY3(xEsc*45);
      repaint();
    }
    // Handle on the x1 wall at half the height between y1 and y2; x1 is kept at least 2·xEsc from
    // 0 and from x2, and at most 60·xEsc.
    if ((Math.abs(85+parabolEntity.getX1()*10/xEsc-p.getX())<16)&&(Math.abs(altCanvas-35-((parabolEntity.getY2()+parabolEntity.getY1())/2*10/xEsc)-p.getY())<16)) {
      if (parabolEntity.isAjustaTrama()) parabolEntity.setX1(xEsc*(int) ((p.getX()-85)*xEsc/10/xEsc));
      else parabolEntity.setX1((int) ((p.getX()-85)*xEsc/10));
      parabolEntity.setMostrar("x1");
      x=(int) p.getX();
      y=(int) p.getY();
      if (parabolEntity.getX1()<2*xEsc) parabolEntity.setX1(2*xEsc);
      if (parabolEntity.getX1()>parabolEntity.getX2()-2*xEsc) parabolEntity.setX1(parabolEntity.getX2()-2*xEsc);
      if (parabolEntity.getX1()>xEsc*60) parabolEntity.setX1(xEsc*60);
      repaint();
    }
    // Handle on the x2 wall; x2 stays at least 2·xEsc past x1 and at most 60·xEsc.
    if ((Math.abs(85+parabolEntity.getX2()*10/xEsc-p.getX())<16)&&(Math.abs(altCanvas-35-((parabolEntity.getY2()+parabolEntity.getY3())/2*10/xEsc)-p.getY())<16)) {
      if (parabolEntity.isAjustaTrama()) parabolEntity.setX2(xEsc*(int) ((p.getX()-85)*xEsc/10/xEsc));
      else parabolEntity.setX2((int) ((p.getX()-85)*xEsc/10));
      parabolEntity.setMostrar("x2");
      x=(int) p.getX();
      y=(int) p.getY();
      if (parabolEntity.getX2()<parabolEntity.getX1()+2*xEsc) parabolEntity.setX2(parabolEntity.getX1()+2*xEsc);
      if (parabolEntity.getX2()>xEsc*60) parabolEntity.setX2(xEsc*60);
      repaint();
    }
    //Vector velocitat sense arrodonir
    if ((Math.abs(85+(2*vx())-p.getX())<16)&&(Math.abs(altCanvas-35-(parabolEntity.getY0()*10/xEsc)-2*vy(0)-p.getY())<16)) {
      // Handle at the tip of the launch velocity vector, drawn 2 px per m/s from the launch point;
      // e.g. an offset of (40, 30) px gives vx 20, vy 15, v0 = 25 and an angle of 90 − 53 = 37°.
      double vx;
      vx=(p.getX()-85)/2;
      double vy =(altCanvas-35-(parabolEntity.getY0()*10/xEsc)-p.getY())/2;
      if (parabolEntity.isAjustaTrama()) {
        // With snapping, speed goes down to a multiple of 5 m/s and the angle is floored to a
        // multiple of 5°.
        parabolEntity.setV0(5*(int) (Math.sqrt(vx*vx+vy*vy)/5));
        parabolEntity.setGraus0((int) (5*Math.floor((90-((int) Math.toDegrees(Math.atan2(vx, vy))))/5)));
        parabolEntity.setGraus(parabolEntity.getGraus0());
      } else {
        parabolEntity.setV0((int) Math.sqrt(vx*vx+vy*vy));
        parabolEntity.setGraus0(90-(int) Math.toDegrees(Math.atan2(vx, vy)));
        parabolEntity.setGraus(parabolEntity.getGraus0());
      }
      parabolEntity.setMostrar("v0");
      x=(int) p.getX();
      y=(int) p.getY();
      // Speed is held in 1..200 m/s and the angle in ±88°, so vx stays positive; graus0 keeps the
      // unclamped angle.
      if (parabolEntity.getV0()<1) parabolEntity.setV0(1);
      if (parabolEntity.getV0()>200) parabolEntity.setV0(200);
      if (parabolEntity.getGraus()<-88) parabolEntity.setGraus(-88);
      if (parabolEntity.getGraus()>88) parabolEntity.setGraus(88);
      repaint();
    }
  }

  void this_mouseReleased(MouseEvent e) {
    // Ending a drag removes the value label.
    parabolEntity.setMostrar("");
    repaint();
  }

  void this_mouseClicked(MouseEvent e) {
    Point p = e.getPoint();

    // Icon at x 60 lowers nx, giving fewer metres per pixel, down to index 0; the icon at x 10
    // raises it up to index 11.
    if ((Math.abs(60-p.getX())<16)&&(Math.abs(altCanvas-10-p.getY())<16)&&(nx>=1)) {
      nx-=1;
      xEsc=xEscValors[nx];
      repaint();
    }
    if ((Math.abs(10-p.getX())<16)&&(Math.abs(altCanvas-10-p.getY())<16)&&(nx<=10)) {
      nx+=1;
      xEsc=xEscValors[nx];
      repaint();
    }
    // The middle icon reruns the automatic scale choice.
    if ((Math.abs(35-p.getX())<16)&&(Math.abs(altCanvas-10-p.getY())<16)) {
      calculAutomatic();
      repaint();
    }
  }
  //********************************************************************************
}
