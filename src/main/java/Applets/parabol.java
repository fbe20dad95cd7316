/*
 * Runs an interactive projectile-motion animation as a Swing applet: the user sets an initial
 * height, speed and angle, starts, pauses or resets the motion, and chooses what the canvas draws.
 * All settings and the run-state flags (stopped, paused, at start) live in one ParabolEntity,
 * which the ParabolCanvas also receives, so handlers write values there and then ask the canvas to
 * recompute, repaint or report readouts. The Inici/Reset button starts a background thread whose
 * loop hands each motion step to the event thread, where the step advances the canvas, checks for
 * the end and refreshes the readouts. Text fields are validated when they lose focus, the combo
 * box loads preset scenarios, and clearing the anima field is how the loop is told to finish.
 */
package Applets;

import Canvas.ParabolCanvas;

import Entity.ParabolEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Implements Runnable so that this same object is the body of the animation thread started in
 * executaInici.
 */
public class parabol extends JApplet implements Runnable {

  /**
   * Milliseconds the animation thread sleeps after each step; jbInit sets it to 20.
   */
  int retard;

  double valorX;
  double xMin;
  double xMax;
  double xEsc;
  double valorV;
  double vMax;
  double vMin;
  double vEsc;
  double radians;
  double valorA;
  int    increment;
  double e;
  double eInversa;
  double incTemps;

  //  Construcció de l'applet

  Panel panelEntrada = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  Panel panelSortida = new Panel();
  FlowLayout flowLayout2 = new FlowLayout();
  TitledBorder titledBorder1;
  /**
   * The current animation thread, or null when none should run. It is written on the event thread
   * and read by the loop in run(), and volatile makes a write visible to that loop's next check.
   */
  volatile Thread anima = null;
  ParabolEntity parabolEntity = new ParabolEntity();
  /**
   * The canvas is handed the same entity instance the applet writes its settings and flags into,
   * so both read one shared state.
   */
  ParabolCanvas canvas = new ParabolCanvas(parabolEntity);
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField jFieldy0 = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JTextField jFieldv0 = new JTextField();
  JLabel jLabel7 = new JLabel();
  TitledBorder titledBorder2;
  JLabel labelt = new JLabel();
  JLabel labela = new JLabel();
  JButton botopausa = new JButton();
  Border border1;
  Border border2;
  JButton botoinici = new JButton();
  /**
   * Index 0 is a heading that loads no preset; indexes 1 to 6 select the presets in
   * comboconfig_itemStateChanged, in this order.
   */
  String[] configuracions = {":: Configuracions ::","y0=0","y0=0 obstacle",
                             "y0>0 horitzontal","y0>0 amunt","y0>0 avall",
                             "y0>0 obstacle"};
  JComboBox comboconfig = new JComboBox(configuracions);
  JCheckBox checkboxvelocitat = new JCheckBox();
  JCheckBox checkboxAcceleracio = new JCheckBox();
  JCheckBox checkboxtrajectoria = new JCheckBox();
  JCheckBox checkboxAjustaTrama = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JCheckBox checkboxintervals = new JCheckBox();
  JTextField jFieldGraus = new JTextField();
  JLabel labelx = new JLabel();
  JLabel labelv = new JLabel();
  JLabel labelvx = new JLabel();
  JLabel labelgraus = new JLabel();
  JLabel labely = new JLabel();
  JLabel labelvy = new JLabel();
  JLabel jLabel8 = new JLabel();
  JCheckBox CheckBoxQuadricula = new JCheckBox();
  JCheckBox CheckBoxPas = new JCheckBox();

  /**
   * An exception during component setup is printed and swallowed, so the applet may show with only
   * part of its interface built.
   */
  public void init() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
//Component initialization
  private void jbInit() throws Exception  {
    // Builds and lays out every component, attaches the handlers, then puts the defaults into the
    // entity; the entity setup comes last, after all the fields hold their default text.
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    border1 = BorderFactory.createLineBorder(Color.blue,2);
    border2 = BorderFactory.createLineBorder(new Color(0,200,0),2);
    this.setSize(new Dimension(800, 600));
    this.getContentPane().setLayout(borderLayout1);
    panelEntrada.setLayout(flowLayout1);
    canvas.setBackground(new Color(255, 255, 138));
    // Only drags are listened for here; the handler refreshes the readouts and the input fields
    // from the entity.
    canvas.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        canvas_mouseDragged(e);
      }
    });
    panelEntrada.setBackground(Color.orange);
    panelSortida.setLayout(flowLayout2);
    panelSortida.setBackground(Color.orange);
    jFieldy0.setBackground(Color.white);
    jFieldy0.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jFieldy0.setBorder(BorderFactory.createEtchedBorder());
    jFieldy0.setMaximumSize(new Dimension(32, 19));
    jFieldy0.setMinimumSize(new Dimension(32, 19));
    jFieldy0.setPreferredSize(new Dimension(32, 19));
    jFieldy0.setText("40");
    jFieldy0.setColumns(4);
    jFieldy0.setHorizontalAlignment(SwingConstants.CENTER);
    // Each text field selects all its text on focus gain and is validated on focus loss, which is
    // the only point where typed values reach the entity.
    jFieldy0.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jFieldy0_focusLost(e);
      }
      public void focusGained(FocusEvent e) {
        jFieldy0_focusGained(e);
      }
    });
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel1.setForeground(Color.black);
    jLabel1.setAlignmentY(JLabel.CENTER_ALIGNMENT);
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setHorizontalTextPosition(SwingConstants.TRAILING);
    jLabel1.setIconTextGap(4);
    jLabel1.setText("       yo=");
    jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel6.setForeground(Color.black);
    jLabel6.setText("m    vo=");
    jFieldv0.setBackground(Color.white);
    jFieldv0.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jFieldv0.setBorder(BorderFactory.createEtchedBorder());
    jFieldv0.setMaximumSize(new Dimension(32, 19));
    jFieldv0.setMinimumSize(new Dimension(32, 19));
    jFieldv0.setPreferredSize(new Dimension(32, 19));
    jFieldv0.setCaretColor(Color.black);
    jFieldv0.setText("30");
    jFieldv0.setColumns(4);
    jFieldv0.setHorizontalAlignment(SwingConstants.CENTER);
    jFieldv0.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        jFieldv0_focusGained(e);
      }
      public void focusLost(FocusEvent e) {
        jFieldv0_focusLost(e);
      }
    });
    jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel7.setForeground(Color.black);
    jLabel7.setText("m/s    \u03b1 =");
    labelt.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labelt.setForeground(Color.black);
    labelt.setBorder(BorderFactory.createEtchedBorder());
    labelt.setMaximumSize(new Dimension(90, 19));
    labelt.setMinimumSize(new Dimension(90, 19));
    labelt.setPreferredSize(new Dimension(90, 19));
    labelt.setHorizontalAlignment(SwingConstants.CENTER);
    labelt.setHorizontalTextPosition(SwingConstants.CENTER);
    labelt.setText("t");
    labela.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labela.setForeground(Color.black);
    labela.setBorder(border2);
    labela.setMaximumSize(new Dimension(90, 19));
    labela.setMinimumSize(new Dimension(90, 19));
    labela.setPreferredSize(new Dimension(90, 19));
    labela.setHorizontalAlignment(SwingConstants.CENTER);
    labela.setHorizontalTextPosition(SwingConstants.CENTER);
    labela.setText("ay");
    botopausa.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    botopausa.setMaximumSize(new Dimension(65, 25));
    botopausa.setMinimumSize(new Dimension(65, 25));
    botopausa.setPreferredSize(new Dimension(65, 25));
    botopausa.setMargin(new Insets(2, 5, 2, 5));
    botopausa.setMnemonic('0');
    botopausa.setText("Pausa");
    // Nothing runs yet, so only the start button is offered, as after a reset.
    botopausa.setEnabled(false);
    botopausa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        botopausa_actionPerformed(e);
      }
    });
    botoinici.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    botoinici.setForeground(Color.red);
    botoinici.setMaximumSize(new Dimension(65, 25));
    botoinici.setMinimumSize(new Dimension(65, 25));
    botoinici.setPreferredSize(new Dimension(65, 25));
    botoinici.setMargin(new Insets(2, 5, 2, 5));
    botoinici.setMnemonic('0');
    botoinici.setText("Inici");
    botoinici.setText("Inici");
    botoinici.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        botoinici_actionPerformed(e);
      }
    });
    comboconfig.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        comboconfig_itemStateChanged(e);
      }
    });
    // The model built from the array already has item 0 selected, so this selects the heading row
    // that loads no preset.
    comboconfig.setSelectedIndex(0);
    comboconfig.setMaximumRowCount(15);
    comboconfig.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    // A heavyweight popup is drawn above heavyweight AWT components such as the Panels in this
    // layout, which a lightweight popup can fall behind.
    comboconfig.setLightWeightPopupEnabled(false);
    checkboxvelocitat.setBackground(Color.orange);
    checkboxvelocitat.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    checkboxvelocitat.setForeground(Color.blue);
    checkboxvelocitat.setSelected(true);
    checkboxvelocitat.setText("Velocitat");
    checkboxvelocitat.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxvelocitat_itemStateChanged(e);
      }
    });
    checkboxAcceleracio.setBackground(Color.orange);
    checkboxAcceleracio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    checkboxAcceleracio.setForeground(new Color(0, 138, 0));
    checkboxAcceleracio.setSelected(true);
    checkboxAcceleracio.setText("Acceleració");
    checkboxAcceleracio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxAcceleracio_itemStateChanged(e);
      }
    });
    checkboxtrajectoria.setBackground(Color.orange);
    checkboxtrajectoria.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    checkboxtrajectoria.setSelected(true);
    checkboxtrajectoria.setText("Trajectòria");
    checkboxtrajectoria.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxtrajectoria_itemStateChanged(e);
      }
    });
    checkboxAjustaTrama.setBackground(Color.orange);
    checkboxAjustaTrama.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    checkboxAjustaTrama.setText("Ajusta");
    checkboxAjustaTrama.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxAjustaTrama_itemStateChanged(e);
      }
    });
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // With 20 rows and 10 components, GridLayout works out one column, so each control takes a
    // twentieth of the panel's height and they fill only its upper half.
    gridLayout1.setRows(20);
    jPanel1.setBackground(Color.orange);
    checkboxintervals.setBackground(Color.orange);
    checkboxintervals.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    checkboxintervals.setSelected(true);
    checkboxintervals.setText("Intervals 1 s");
    checkboxintervals.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxintervals_itemStateChanged(e);
      }
    });
    jLabel9.setBackground(Color.orange);
    // jLabel9 and jLabel10 hold no text and act as blank spacer cells in the option grid.
    jLabel9.setText("");
    jLabel10.setBackground(Color.orange);
    jLabel10.setText("");
    jFieldGraus.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jFieldGraus.setBorder(BorderFactory.createEtchedBorder());
    jFieldGraus.setMaximumSize(new Dimension(32, 19));
    jFieldGraus.setMinimumSize(new Dimension(32, 19));
    jFieldGraus.setOpaque(true);
    jFieldGraus.setPreferredSize(new Dimension(32, 19));
    jFieldGraus.setText("60");
    jFieldGraus.setHorizontalAlignment(SwingConstants.CENTER);
    jFieldGraus.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        jFieldGraus_focusGained(e);
      }
      public void focusLost(FocusEvent e) {
        jFieldGraus_focusLost(e);
      }
    });
    labelx.setText("x");
    labelx.setHorizontalTextPosition(SwingConstants.CENTER);
    labelx.setHorizontalAlignment(SwingConstants.CENTER);
    labelx.setPreferredSize(new Dimension(90, 19));
    labelx.setMinimumSize(new Dimension(90, 19));
    labelx.setMaximumSize(new Dimension(90, 19));
    labelx.setBorder(BorderFactory.createEtchedBorder());
    labelx.setForeground(Color.black);
    labelx.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labely.setText("y");
    labely.setHorizontalTextPosition(SwingConstants.CENTER);
    labely.setHorizontalAlignment(SwingConstants.CENTER);
    labely.setPreferredSize(new Dimension(90, 19));
    labely.setMinimumSize(new Dimension(90, 19));
    labely.setMaximumSize(new Dimension(90, 19));
    labely.setBorder(BorderFactory.createEtchedBorder());
    labely.setForeground(Color.black);
    labely.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labelv.setText("v");
    labelv.setHorizontalTextPosition(SwingConstants.CENTER);
    labelv.setHorizontalAlignment(SwingConstants.CENTER);
    labelv.setPreferredSize(new Dimension(90, 19));
    labelv.setMinimumSize(new Dimension(90, 19));
    labelv.setMaximumSize(new Dimension(90, 19));
    labelv.setBorder(border1);
    labelv.setForeground(Color.black);
    labelv.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labelvx.setText("vx");
    labelvx.setHorizontalTextPosition(SwingConstants.CENTER);
    labelvx.setHorizontalAlignment(SwingConstants.CENTER);
    labelvx.setPreferredSize(new Dimension(90, 19));
    labelvx.setMinimumSize(new Dimension(90, 19));
    labelvx.setMaximumSize(new Dimension(90, 19));
    labelvx.setBorder(border1);
    labelvx.setForeground(Color.black);
    labelvx.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labelvy.setText("vy");
    labelvy.setHorizontalTextPosition(SwingConstants.CENTER);
    labelvy.setHorizontalAlignment(SwingConstants.CENTER);
    labelvy.setPreferredSize(new Dimension(90, 19));
    labelvy.setMinimumSize(new Dimension(90, 19));
    labelvy.setMaximumSize(new Dimension(90, 19));
    labelvy.setBorder(border1);
    labelvy.setForeground(Color.black);
    labelvy.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    labelgraus.setText("\u03b1");
    labelgraus.setHorizontalTextPosition(SwingConstants.CENTER);
    labelgraus.setHorizontalAlignment(SwingConstants.CENTER);
    labelgraus.setPreferredSize(new Dimension(90, 19));
    labelgraus.setMinimumSize(new Dimension(90, 19));
    labelgraus.setMaximumSize(new Dimension(90, 19));
    labelgraus.setBorder(BorderFactory.createEtchedBorder());
    labelgraus.setForeground(Color.black);
    labelgraus.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel8.setBackground(Color.orange);
    jLabel8.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel8.setForeground(Color.black);
    jLabel8.setText("º");
    CheckBoxQuadricula.setBackground(Color.orange);
    CheckBoxQuadricula.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    CheckBoxQuadricula.setText("Quadrícula");
    CheckBoxQuadricula.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        CheckBoxQuadricula_itemStateChanged(e);
      }
    });
    CheckBoxPas.setBackground(Color.orange);
    CheckBoxPas.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    CheckBoxPas.setText("Pas a pas");
    CheckBoxPas.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        CheckBoxPas_itemStateChanged(e);
      }
    });
    panelSortida.add(labelx, null);
    panelSortida.add(labely, null);
    panelSortida.add(labelv, null);
    panelSortida.add(labelvx, null);
    panelSortida.add(labelvy, null);
    panelSortida.add(labelgraus, null);
    panelSortida.add(labela, null);
    panelSortida.add(labelt, null);
    // Layout: the options grid to the east, the canvas in the centre, the buttons and input fields
    // to the north and the readouts to the south.
    this.getContentPane().add(jPanel1, BorderLayout.EAST);
    jPanel1.add(checkboxvelocitat, null);
    jPanel1.add(checkboxAcceleracio, null);
    jPanel1.add(jLabel9, null);
    jPanel1.add(checkboxtrajectoria, null);
    jPanel1.add(checkboxintervals, null);
    jPanel1.add(checkboxAjustaTrama, null);
    jPanel1.add(CheckBoxQuadricula, null);
    jPanel1.add(CheckBoxPas, null);
    jPanel1.add(jLabel10, null);
    jPanel1.add(comboconfig, null);
    panelEntrada.add(botoinici, null);
    panelEntrada.add(botoinici, null);
    panelEntrada.add(botopausa, null);
    panelEntrada.add(jLabel1, null);
    panelEntrada.add(jLabel5, null);
    panelEntrada.add(jFieldy0, null);
    panelEntrada.add(jLabel6, null);
    panelEntrada.add(jFieldv0, null);
    panelEntrada.add(jLabel7, null);
    this.getContentPane().add(canvas, BorderLayout.CENTER);
    this.getContentPane().add(panelEntrada, BorderLayout.NORTH);
    panelEntrada.add(jFieldGraus, null);
    panelEntrada.add(jLabel8, null);
    this.getContentPane().add(panelSortida, BorderLayout.SOUTH);

//  inicialització de variables i objectes
    retard = 20;
    // Stopped, not paused and at start: this state makes the first press of Inici take the start
    // branch of executaInici.
    parabolEntity.setEstaAturat(true);
    parabolEntity.setEstaPausat(false);
    parabolEntity.setEstaInici(true);
    // The defaults set just above (40, 30 and 60) always parse. Only Graus is set here, not
    // Graus0, which llegeixValorsEntrada also sets.
    parabolEntity.setY0(Integer.parseInt(jFieldy0.getText()));
    parabolEntity.setV0(Integer.parseInt(jFieldv0.getText()));
    parabolEntity.setGraus(Integer.parseInt(jFieldGraus.getText()));
    // Copies the initial checkbox states into the entity: velocity, acceleration, trajectory and
    // intervals are on, while adjust, grid and step are off.
    passaValorsCanvas();
  }

  /**
   * Copies every display checkbox into its flag on the entity without repainting; the individual
   * checkbox handlers do the same for one flag and, except for Ajusta, repaint.
   */
  public void passaValorsCanvas(){
    parabolEntity.setMostraVelocitat(checkboxvelocitat.isSelected());
    parabolEntity.setMostraAcceleracio(checkboxAcceleracio.isSelected());
    parabolEntity.setMostraTrajectoria(checkboxtrajectoria.isSelected());
    parabolEntity.setMostraIntervals(checkboxintervals.isSelected());
    parabolEntity.setMostraQuadricula(CheckBoxQuadricula.isSelected());
    parabolEntity.setMostraPas(CheckBoxPas.isSelected());
    parabolEntity.setAjustaTrama(checkboxAjustaTrama.isSelected());
  }

  /**
   * The shared estaInici flag picks the branch: when set, the button starts a run; otherwise it
   * resets the motion to its initial state.
   */
  public void executaInici(){
    if (parabolEntity.isEstaInici()) {
      parabolEntity.setEstaAturat(false);
      parabolEntity.setEstaPausat(false);
      parabolEntity.setEstaInici(false);
      botoinici.setEnabled(false);
      botopausa.setEnabled(true);
      botoinici.setText(" Reset ");
      botopausa.setText(" Pausa ");
      // Replacing anima with a new thread makes any earlier loop see that it is no longer the
      // animation and leave at its next check.
      anima = null;
      anima  = new Thread(this);
      anima.start();
    } else {
      // Reset: both run flags are cleared and estaInici set, so the next press starts again; the
      // fields, canvas and readouts are rebuilt from the entity's values.
      parabolEntity.setEstaAturat(false);
      parabolEntity.setEstaPausat(false);
      parabolEntity.setEstaInici(true);
      botoinici.setEnabled(true);
      botopausa.setEnabled(false);
      botoinici.setText(" Inici ");
      botopausa.setText(" Pausa ");
      modificaValorsEntrada();
      canvas.inici();
      canvas.repaint();
      escriuValorsSortida();
      // Clearing anima ends the loop, and since every step runs on the event thread and first
      // checks anima, no step runs after this handler.
      anima=null;
    }
  }

  /**
   * Loops until anima no longer refers to this thread, doing one motion step per pass on the event
   * thread and then sleeping retard milliseconds.
   */
  public void run() {
    Thread thisThread = Thread.currentThread();
    while (thisThread == anima) {
      // Each step runs on the event thread, between the handlers of the buttons, fields and
      // handles, and only while this thread is still the animation, so a reset or a pause never
      // falls in the middle of a step.
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            // While the pause flag is set, each pass skips the step but the thread keeps sleeping
            // and looping, so clearing the flag with Continua resumes motion on the same thread.
            if (thisThread == anima && !parabolEntity.isEstaPausat() && !parabolEntity.isEstaAturat()) {
              canvas.moure();
              // canvas.fi() decides whether the motion has ended; its result becomes the stopped
              // flag, which ends the loop below.
              parabolEntity.setEstaAturat(canvas.fi());
              escriuValorsSortida();
              // At the end the thread is released and only Reset is offered; a later press takes
              // the reset branch, because estaInici is still false.
              if (parabolEntity.isEstaAturat()) {
                anima=null;
                botoinici.setEnabled(true);
                botopausa.setEnabled(false);
                botoinici.setText(" Reset ");
                botopausa.setText(" Pausa ");
              }
              // A pause is made on the event thread, never inside this step, so this finds the flag
              // as the check at the top of the block did.
              if (parabolEntity.isEstaPausat()) {
                anima=null;
              }
            }
          }
        });
      }
      catch (InvocationTargetException ex) {
        // An exception thrown by the step is rethrown on this thread with its cause, which ends
        // the animation without running the end-of-run button updates.
        throw new RuntimeException(ex.getCause());
      }
      catch (InterruptedException ex) {
        // An interrupt while waiting for the step ends the loop, as does one during the sleep
        // below.
        break;
      }
      try {
        // With retard at 20 ms there are at most 50 steps per second, and fewer, since each step's
        // own time adds to the delay.
        Thread.sleep(retard);
      }
      catch (InterruptedException ex){
        break;
      }
    }
  }

  // The host ends the applet: clearing anima ends the animation thread at its next loop check.
  public void destroy() {
    anima = null;
  }

  /**
   * Each display checkbox stores its state in the entity and repaints, so the change shows at once
   * even while nothing is moving.
   */
  void checkboxvelocitat_itemStateChanged(ItemEvent e) {
    parabolEntity.setMostraVelocitat(checkboxvelocitat.isSelected());
    canvas.repaint();
  }

  void checkboxAcceleracio_itemStateChanged(ItemEvent e) {
    parabolEntity.setMostraAcceleracio(checkboxAcceleracio.isSelected());
    canvas.repaint();
  }

  /**
   * Only stores the flag; unlike the other checkboxes, it requests no repaint here.
   */
  void checkboxAjustaTrama_itemStateChanged(ItemEvent e) {
    parabolEntity.setAjustaTrama(checkboxAjustaTrama.isSelected());
  }

  /**
   * During a drag the readouts are refreshed and the fields show the entity's values, so the
   * inputs follow what the canvas holds.
   */
  void canvas_mouseDragged(MouseEvent e) {
    escriuValorsSortida();
    jFieldy0.setText(String.valueOf(parabolEntity.getY0()));
    jFieldv0.setText(String.valueOf(parabolEntity.getV0()));
    jFieldGraus.setText(String.valueOf(parabolEntity.getGraus()));
  }

  /**
   * Parses all three fields. A non-integer in any of them throws NumberFormatException partway
   * through, after the setters before it have run. The angle goes into both Graus0 and Graus.
   */
  public void llegeixValorsEntrada(){
    parabolEntity.setY0(Integer.parseInt(jFieldy0.getText()));
    parabolEntity.setV0(Integer.parseInt(jFieldv0.getText()));
    parabolEntity.setGraus0(Integer.parseInt(jFieldGraus.getText()));
    parabolEntity.setGraus(Integer.parseInt(jFieldGraus.getText()));
  }

  /**
   * Writes the entity's height, speed and angle back into the fields; it is used after reset,
   * pause and presets so the inputs match the state the canvas uses.
   */
  public void modificaValorsEntrada() {
    jFieldy0.setText(String.valueOf(parabolEntity.getY0()));
    jFieldv0.setText(String.valueOf(parabolEntity.getV0()));
    jFieldGraus.setText(String.valueOf(parabolEntity.getGraus()));
  }

  /**
   * Reads every readout from the canvas, so it shows the canvas's current position, velocity and
   * time, not the entity's inputs.
   */
  public void escriuValorsSortida() {
    labelx.setText("x = "+String.valueOf(canvas.getValorX())+" m");
    labely.setText("y = "+String.valueOf(canvas.getValorY())+" m");
    labelvx.setText("vx = "+String.valueOf(canvas.getValorVx())+" m/s");
    labelvy.setText("vy = "+String.valueOf(canvas.getValorVy())+" m/s");
    labelv.setText("v = "+String.valueOf(canvas.getValorV())+" m/s");
    // The angle shown is 90 minus the canvas value: a canvas value of 30 is shown as 60º.
    labelgraus.setText("\u03b1 = "+String.valueOf(90-canvas.getValorGraus())+"º");
    // The vertical acceleration label is fixed text and does not come from the canvas.
    labela.setText("ay = -9.81 m/s\u00b2");
    labelt.setText("t = "+String.valueOf(canvas.getValorT())+" s");
  }

  /**
   * Resets the canvas to its start state and refreshes the view; used after an accepted field
   * change.
   */
  public void redibuixa(){
    canvas.inici();
    canvas.repaint();
    escriuValorsSortida();
  }

  /**
   * Selecting all on focus lets a new value replace the old one by typing.
   */
  void jFieldy0_focusGained(FocusEvent e) {
    jFieldy0.selectAll();
  }

  void jFieldv0_focusGained(FocusEvent e) {
    jFieldv0.selectAll();
  }

  public void bip() {
    Toolkit.getDefaultToolkit().beep();
  }

  /**
   * Rules shared by the three focus-lost handlers: an out-of-range value restores the last value
   * the entity held, beeps and keeps focus. If the canvas reports an error after the new values
   * are read, the field is restored the same way and read back into the entity. Text that is not
   * an integer keeps focus and beeps but leaves the text as typed and the entity unchanged.
   */
  final void jFieldy0_focusLost(FocusEvent e) {
    // Saved before llegeixValorsEntrada overwrites the entity, so a rejected value can be put
    // back.
    int guardat = parabolEntity.getY0();
    try {
      int valor = Integer.parseInt(jFieldy0.getText());
      // Accepts 0 to 6000: for example, 7000 is replaced by the saved value, with a beep, and the
      // field keeps focus.
      if (valor < 0 || valor > 6000) {
        jFieldy0.setText(String.valueOf(guardat));
        bip();
        jFieldy0.requestFocus();
        jFieldy0.selectAll();
        return;
      }
      // The canvas.error() check sees all three fields together, so a value inside its own range
      // can still be refused for the combination.
      llegeixValorsEntrada();
      if (canvas.error()) {
        jFieldy0.setText(String.valueOf(guardat));
        // Re-reading after the field is restored puts the saved height back into the entity,
        // undoing the read above.
        llegeixValorsEntrada();
        bip();
        jFieldy0.requestFocus();
        jFieldy0.selectAll();
        return;
      }
      redibuixa();
    } catch (NumberFormatException ev) {
      jFieldy0.requestFocus();
      jFieldy0.selectAll();
      bip();
    }
  }

  final void jFieldv0_focusLost(FocusEvent e) {
    int guardat = parabolEntity.getV0();
    try {
      int valor = Integer.parseInt(jFieldv0.getText());
      // Accepts 0 to 200 m/s; beyond that the saved speed returns in the same way as for the
      // height.
      if (valor < 0 || valor > 200) {
        jFieldv0.setText(String.valueOf(guardat));
        bip();
        jFieldv0.requestFocus();
        jFieldv0.selectAll();
        return;
      }
      llegeixValorsEntrada();
      if (canvas.error()) {
        jFieldv0.setText(String.valueOf(guardat));
        llegeixValorsEntrada();
        bip();
        jFieldv0.requestFocus();
        jFieldv0.selectAll();
        return;
      }
      redibuixa();
    } catch (NumberFormatException ev) {
      jFieldv0.requestFocus();
      jFieldv0.selectAll();
      bip();
    }
  }

  /**
   * Only the height and speed texts are checked as integers before starting or resetting; if one
   * fails, that field gets focus and executaInici is not called. The angle text is not checked
   * here.
   */
  private void botoinici_actionPerformed(ActionEvent e) {
    try {
      int valor = Integer.parseInt(jFieldy0.getText());
      try {
        valor = Integer.parseInt(jFieldv0.getText());
        executaInici();
      } catch (NumberFormatException ev) {
        jFieldv0.requestFocus();
        jFieldv0.selectAll();
      }
    } catch (NumberFormatException ev) {
      jFieldy0.requestFocus();
      jFieldy0.selectAll();
    }
  }

  /**
   * Toggles between pause and resume. Neither branch touches anima: the running loop skips steps
   * while paused and moves again once the flag is cleared.
   */
  private void botopausa_actionPerformed(ActionEvent e) {
    if (parabolEntity.isEstaPausat()==true) {
      parabolEntity.setEstaAturat(false);
      parabolEntity.setEstaPausat(false);
      parabolEntity.setEstaInici(false);
      botoinici.setEnabled(false);
      // While resumed, Reset is disabled and only Pausa is offered, as right after a start.
      botopausa.setEnabled(true);
      botoinici.setText(" Reset ");
      botopausa.setText(" Pausa ");
    } else {
      parabolEntity.setEstaAturat(false);
      parabolEntity.setEstaPausat(true);
      parabolEntity.setEstaInici(false);
      botoinici.setEnabled(true);
      // While paused, both buttons are enabled, so the user may resume with Continua or reset.
      botopausa.setEnabled(true);
      botoinici.setText(" Reset ");
      botopausa.setText("Continua");
      // The fields are refreshed from the entity when pausing, so they show the values the motion
      // is using.
      modificaValorsEntrada();
    }
  }

  private void checkboxtrajectoria_itemStateChanged(ItemEvent e) {
    parabolEntity.setMostraTrajectoria(checkboxtrajectoria.isSelected());
    canvas.repaint();
  }

  /**
   * Loads a preset: the three main values go into the entity and the fields, then the five extra
   * values go to the entity's X1, X2, Y1, Y2 and Y3.
   */
  private void entraValors(int y0,int v0,int graus,int x1,int x2,
                           int y1,int y2,int y3){
    parabolEntity.setY0(y0);
    parabolEntity.setV0(v0);
    parabolEntity.setGraus(graus);
    jFieldy0.setText(String.valueOf(parabolEntity.getY0()));
    jFieldv0.setText(String.valueOf(parabolEntity.getV0()));
    jFieldGraus.setText(String.valueOf(parabolEntity.getGraus()));
    parabolEntity.setX1(x1);
    parabolEntity.setX2(x2);
    parabolEntity.setY1(y1);
    parabolEntity.setY2(y2);
    parabolEntity.setY3(y3);
  }

  /**
   * The event's state change is not checked, so the handler runs for every item event the combo
   * fires, and each run rebuilds the canvas from scratch.
   */
  private void comboconfig_itemStateChanged(ItemEvent e) {
    int index = comboconfig.getSelectedIndex();
    switch (index) {
      // The index follows the configuracions array: index 3, "y0>0 horitzontal", loads height 60,
      // speed 30 and angle 0, and index 5, "y0>0 avall", loads angle -20.
      case 1: entraValors(0,40,70,40,80,0,0,0);
                break;
      case 2: entraValors(0,45,60,80,120,0,40,0);
                break;
      case 3: entraValors(60,30,0,40,80,0,0,0);
                break;
      case 4: entraValors(40,30,60,40,80,0,0,0);
                break;
      case 5: entraValors(80,30,-20,40,80,0,0,0);
                break;
      case 6: entraValors(20,35,65,40,60,10,60,40);
                break;
      // The heading row loads no preset, but the refresh below still runs on the current values.
      default: ;
      }
      modificaValorsEntrada();
      // canvas.calculAutomatic() runs before canvas.inici(), so the start state is built after the
      // automatic calculation on the new values.
      canvas.calculAutomatic();
      canvas.inici();
      canvas.repaint();
      escriuValorsSortida();
  }

  void jFieldGraus_focusGained(FocusEvent e) {
    jFieldGraus.selectAll();
  }

  void jFieldGraus_focusLost(FocusEvent e) {
    // Accepts -89 to 89 degrees: 90 or -90 restores the saved angle, beeps and keeps focus. The
    // saved value is Graus, while a read sets both Graus and Graus0.
    int guardat = parabolEntity.getGraus();
    try {
      int valor = Integer.parseInt(jFieldGraus.getText());
      if (valor < -89 || valor > 89) {
        jFieldGraus.setText(String.valueOf(guardat));
        bip();
        jFieldGraus.requestFocus();
        jFieldGraus.selectAll();
        return;
      }
      llegeixValorsEntrada();
      if (canvas.error()) {
        jFieldGraus.setText(String.valueOf(guardat));
        llegeixValorsEntrada();
        bip();
        jFieldGraus.requestFocus();
        jFieldGraus.selectAll();
        return;
      }
      redibuixa();
    } catch (NumberFormatException ev) {
      jFieldGraus.requestFocus();
      jFieldGraus.selectAll();
      bip();
    }
  }

  /**
   * Each of these three handlers stores its flag in the entity and repaints at once.
   */
  void checkboxintervals_itemStateChanged(ItemEvent e) {
    parabolEntity.setMostraIntervals(checkboxintervals.isSelected());
    canvas.repaint();
  }

  void CheckBoxQuadricula_itemStateChanged(ItemEvent e) {
    parabolEntity.setMostraQuadricula(CheckBoxQuadricula.isSelected());
    canvas.repaint();
  }

  void CheckBoxPas_itemStateChanged(ItemEvent e) {
    parabolEntity.setMostraPas(CheckBoxPas.isSelected());
    canvas.repaint();
  }

}
