/*
 * A Swing applet that lets the user set up and animate a thermodynamic cycle of four points. Each
 * point has a volume and a pressure, and the cycle also has two temperatures, a number of moles,
 * an adiabatic index and a choice of units. One CiclesBL instance holds all the state and is
 * shared with both canvases. Each edit is checked in a focus-lost handler and written into the
 * model, followed by calculaCicle, calculaTamanyEixos and a repaint, and mostraValors then copies
 * the model back into every field and result label. The Iniciar button starts a background thread
 * that, every retard ms, runs one moure step and repaints on the event thread; pausing clears
 * anima so that loop ends. The constructor must call jbInit, then iniciaCurvasStirling, then
 * mostraValors, because mostraValors reads the curves.
 */
package Applets;

import BusinessLogic.CiclesBL;

import Canvas.CiclesCanvas;
import Canvas.VCiclesCanvas;

import Entity.CurvaEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class Stirling extends JApplet implements Runnable {

  /**
   * The only model object. Both canvases are built with this same reference, and every handler and
   * the animator thread change it.
   */
  CiclesBL ciclesBL = new CiclesBL();
  CiclesCanvas ciclesCanvas = new CiclesCanvas(ciclesBL);
  VCiclesCanvas vCiclesCanvas = new VCiclesCanvas(ciclesBL);

  /**
   * Shared scratch reference. Each focus-lost handler sets it from getCurva and uses it at once,
   * and mostraValors reassigns it, leaving it on curve 4.
   */
  private CurvaEntity curva; // Curva de ciclesBL que serveix com a base
                   // per a representar totes les altres.

  int retard = 50; //retard del thread animador (control de velocitat de
              //representació gràfica).
  volatile Thread anima = null; // Thread que s'utilitzarà per l'animació

  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Black 2-pixel titled line border, created in jbInit and set on all four result labels.
   */
  Border borderTotal;
  JPanel jpVisual = new JPanel();
  JPanel jpDades = new JPanel();
  JPanel jpResultats = new JPanel();
  JPanel jpCanvas = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * Start/pause toggle. Its text goes Iniciar, then Pausa, then Continuar and back to Pausa;
   * resetCanvas sets it to Iniciar again.
   */
  JButton jbInici = new JButton();
  JPanel jpBotones = new JPanel();
  JButton jbReset = new JButton();
  /**
   * Kept in step with the model in both directions: mostraValors selects it from
   * isMostraCicleComplet, and its item listener writes the state back.
   */
  JCheckBox jcbMostraCicle = new JCheckBox();
  FlowLayout flowLayout1 = new FlowLayout();

  JLabel jlConfig = new JLabel();
  JLabel jlVa1 = new JLabel();
  /**
   * Of the eight V and P fields, only V1, V3 and P1 stay enabled. jbInit disables the rest and T
   * dalt, so those only show values the model computes.
   */
  JTextField jtfV1 = new JTextField();
  JLabel jlVb1 = new JLabel();
  JTextField jtfP1 = new JTextField();
  JTextField jtfV2 = new JTextField();
  JLabel jlPa1 = new JLabel();
  JLabel jlPb1 = new JLabel();
  JLabel jlTaa = new JLabel();
  JTextField jtfTdalt = new JTextField();
  JLabel jlTab = new JLabel();
  JLabel jlTba = new JLabel();
  JTextField jtfTbaix = new JTextField();
  JLabel jlTbb = new JLabel();
  JCheckBox jcbMostraPunts = new JCheckBox();
  JTextField jtfV3 = new JTextField();
  JTextField jtfV4 = new JTextField();
  JLabel jlVb2 = new JLabel();
  JLabel jlVb3 = new JLabel();
  JLabel jlVb4 = new JLabel();
  JLabel jlPb2 = new JLabel();
  JLabel jlPb3 = new JLabel();
  JLabel jlVa3 = new JLabel();
  JLabel jlVa4 = new JLabel();
  JLabel jlPa2 = new JLabel();
  JTextField jtfP2 = new JTextField();
  JTextField jtfP3 = new JTextField();
  JTextField jtfP4 = new JTextField();
  JLabel jlPa3 = new JLabel();
  JLabel jlPa4 = new JLabel();
  JLabel jlPb4 = new JLabel();
  JLabel jlVa2 = new JLabel();
  /**
   * Unit choice, grouped in bgSistema so only one is selected at a time; each selection change
   * converts the model's values.
   */
  JRadioButton jrbAtmL = new JRadioButton();
  JRadioButton jrbPaM3 = new JRadioButton();
  ButtonGroup bgSistema = new ButtonGroup();
  JTextField jtfMols = new JTextField();
  JLabel jlMolsa = new JLabel();
  JTextField jtfIndexAd = new JTextField();
  JLabel jlIndex = new JLabel();
  /**
   * Read-only log pane; addComentario appends one line per event to the text area inside it.
   */
  JScrollPane jspComentarios = new JScrollPane();
  JTextArea jtaComentarios = new JTextArea();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jlResultats = new JLabel();
  JLabel jlTrabajo5 = new JLabel();
  JLabel jlCalor5 = new JLabel();
  JLabel jlRend5 = new JLabel();
  JLabel jlEntropia5 = new JLabel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JLabel jLabel1 = new JLabel();

  /**
   * The order is required: widgets and listeners first, then the model's starting curves, then
   * mostraValors, which reads those curves. Any exception is printed and construction goes on with
   * whatever was built so far.
   */
  public Stirling()  throws HeadlessException {

    try {
      jbInit();
      ciclesBL.iniciaCurvasStirling();
      mostraValors();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }

  //Applet representa el thread Animador
  public void run(){

    // Only the thread stored in anima keeps looping. When executaInici replaces anima or destroy
    // or pause clears it, an older thread leaves the loop at its next check, after its current
    // step or sleep.
    Thread thisThread = Thread.currentThread();

    while (thisThread == anima) {

      try {
        // Each step runs on the event thread, so it never interleaves with the handlers of the
        // fields and buttons, which change the same curves.
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            // The pause flag is checked again on the event thread because Pausa may be pressed
            // during the sleep. A paused model is not moved even before this thread notices that
            // anima changed.
            if (!ciclesBL.isEstaAturat()) {

                ciclesBL.moure(); // Actualiza valor de la curva
                ciclesCanvas.repaint(); // Refresca los objetos gráficos.
                vCiclesCanvas.repaint();

                // mostraValors runs only on steps where the model has raised mustShow, not on
                // every frame. Clearing the flag here makes each raise refresh the fields once.
                if (ciclesBL.mustShow) { // Valor nuevo para mostrar por pantalla
                  mostraValors(); // Lo mostramos
                  ciclesBL.mustShow = false; // Resetear señalizador.
                }
            }
          }
        });
      }
      catch (InvocationTargetException ex) {
        // A failure inside a step ends the animator thread, rethrowing the step's own exception as
        // the cause.
        throw new RuntimeException(ex.getCause());
      }
      catch (InterruptedException ex) {
        // An interrupt while waiting for the event thread ends the loop the same way clearing
        // anima does.
        break;
      }

      try {
        // With the default retard of 50 ms, the loop runs at most about 20 steps per second, and
        // fewer as each step takes time.
        Thread.sleep(retard); //controlar velocidad
      }
      catch (InterruptedException ex) {
        break;
      }

    }

  }

  // The host ends the applet: clearing anima ends the animation thread at its next loop check.
  public void destroy() {
    anima = null;
  }

  //Component initialization
  private void jbInit() throws Exception {

    borderTotal = new TitledBorder(BorderFactory.createLineBorder(Color.black,2));
    // Regions are filled below: buttons NORTH, data form WEST, main canvas CENTER, vCiclesCanvas
    // EAST, log and results SOUTH.
    this.getContentPane().setLayout(borderLayout1);

    jpDades.setBackground(Color.orange);
    // A width of 130 makes the FlowLayout wrap into rows. With the default 5-pixel gaps, a V or P
    // row (label 25, field 50, unit 20) takes 5+25+5+50+5+20+5 = 115 pixels, so the next 25-pixel
    // label no longer fits and starts a new row.
    jpDades.setPreferredSize(new Dimension(130, 10));
    jpDades.setLayout(flowLayout1);

    jpVisual.setBackground(Color.orange);
    jpVisual.setPreferredSize(new Dimension(150, 10));
    jpVisual.setRequestFocusEnabled(true);
    jpVisual.setLayout(borderLayout3);

    jpResultats.setBackground(Color.orange);
    jpResultats.setPreferredSize(new Dimension(10, 80));
    jpResultats.setLayout(borderLayout4);

    jpCanvas.setBackground(Color.white);
    jpCanvas.setLayout(borderLayout2);

    jbInici.setText("Iniciar");

    jbReset.setText("Resetear");

    jpBotones.setBackground(Color.orange);

    ciclesCanvas.setBackground(Color.white);

    jcbMostraCicle.setBackground(Color.orange);
    jcbMostraCicle.setToolTipText("Mostra el cicle complet");
    jcbMostraCicle.setText("Mostrar Cicle");

    jlConfig.setFont(new Font("Dialog", Font.BOLD, 15));
    // At 120 wide the title takes 5+120+5 = 130 pixels, the whole panel width, so it sits on a row
    // by itself.
    jlConfig.setPreferredSize(new Dimension(120, 20));
    jlConfig.setHorizontalAlignment(SwingConstants.CENTER);
    jlConfig.setText("Configuració");

    jtfV1.setText("");

    jtfV2.setText("");

    jtfP1.setText("");

    jlTaa.setText("T dalt:");

    jlTba.setText("T baix:");

    jlTab.setText("K");

    jlTbb.setText("K");

    jlTaa.setPreferredSize(new Dimension(32, 15));

    // T dalt is display-only; its value comes from curve 2's Z in mostraValors.
    jtfTdalt.setEnabled(false);
    jtfTdalt.setPreferredSize(new Dimension(50, 21));

    jtfTbaix.setPreferredSize(new Dimension(50, 21));
    jtfTdalt.setText("");
    jtfTbaix.setText("");
    jtfTdalt.setHorizontalAlignment(SwingConstants.CENTER);
    jtfTbaix.setHorizontalAlignment(SwingConstants.CENTER);

    jcbMostraPunts.setBackground(Color.orange);
    jcbMostraPunts.setText("Mostra Punts");

    jtfV1.setPreferredSize(new Dimension(50, 21));
    // V2, V4, P2, P3 and P4 are disabled here and below, so the user can type only into V1, V3,
    // P1, T baix, moles and index.
    jtfV2.setEnabled(false);

    jtfV2.setPreferredSize(new Dimension(50, 21));
    jtfV3.setEnabled(true);

    jtfV3.setPreferredSize(new Dimension(50, 21));
    jtfV4.setPreferredSize(new Dimension(50, 21));
    jtfP1.setPreferredSize(new Dimension(50, 21));
    jtfP2.setPreferredSize(new Dimension(50, 21));
    jtfP3.setPreferredSize(new Dimension(50, 21));
    jtfP4.setPreferredSize(new Dimension(50, 21));

    jlPa1.setPreferredSize(new Dimension(25, 15));
    jlPa2.setPreferredSize(new Dimension(25, 15));
    jlPa3.setPreferredSize(new Dimension(25, 15));
    jlPa4.setPreferredSize(new Dimension(25, 15));

    jlVa1.setPreferredSize(new Dimension(25, 15));
    jlVa2.setPreferredSize(new Dimension(25, 15));
    jlVa3.setPreferredSize(new Dimension(25, 15));
    jlVa4.setPreferredSize(new Dimension(25, 15));
    jlPb1.setPreferredSize(new Dimension(20, 15));
    jlVb1.setText("l.");
    jlVb2.setText("l.");
    jlVb3.setText("l.");
    jlVb4.setText("l.");
    jlVb1.setPreferredSize(new Dimension(20, 15));
    jlVb2.setPreferredSize(new Dimension(20, 15));
    jlVb3.setPreferredSize(new Dimension(20, 15));
    jlVb4.setPreferredSize(new Dimension(20, 15));

    jlPb1.setText("atm.");
    jlPb2.setText("atm.");
    jlPb3.setText("atm.");
    jlPb4.setText("atm.");
    jlPa1.setText("P1:");
    jlPa2.setText("P2:");
    jlPa3.setText("P3:");
    jlPa4.setText("P4:");
    jlVa1.setText("V1:");
    jlVa2.setText("V2:");
    jlVa3.setText("V3:");
    jlVa4.setText("V4:");

    jtfV4.setEnabled(false);
    jtfP2.setEnabled(false);
    jtfP3.setEnabled(false);
    jtfP4.setEnabled(false);
    jtfV1.setHorizontalAlignment(JTextField.CENTER);
    jtfV2.setHorizontalAlignment(JTextField.CENTER);
    jtfV3.setHorizontalAlignment(JTextField.CENTER);
    jtfV4.setHorizontalAlignment(JTextField.CENTER);
    jtfP1.setHorizontalAlignment(JTextField.CENTER);
    jtfP2.setHorizontalAlignment(JTextField.CENTER);
    jtfP3.setHorizontalAlignment(JTextField.CENTER);
    jtfP4.setHorizontalAlignment(JTextField.CENTER);
    jrbAtmL.setBackground(Color.orange);
    jrbAtmL.setPreferredSize(new Dimension(67, 23));
    jrbAtmL.setToolTipText("Selecciona el sistema d'unitats atm - litres");
    // This selection happens before the item listener is added further down, so no unit conversion
    // runs at build time.
    jrbAtmL.setSelected(true);
    jrbAtmL.setText("atm. l.");
    jrbPaM3.setBackground(Color.orange);
    jrbPaM3.setToolTipText("Selecciona el sistema d'unitats Pa - m^3");
    jrbPaM3.setText("Pa - m^3");
    jtfMols.setPreferredSize(new Dimension(50, 21));
    jtfMols.setText("");
    // Focus gained selects the whole text, and focus lost checks the entry and applies it to the
    // model.
    jtfMols.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfMols_focusLost(e);
      }
    });

    jlMolsa.setText("Nº de Mols");
    jlMolsa.setPreferredSize(new Dimension(52, 15));
    jtfIndexAd.setPreferredSize(new Dimension(50, 21));
    // Starting text only; the constructor's mostraValors replaces it with the model's index at 5
    // decimals.
    jtfIndexAd.setText("1.66667");
    jtfIndexAd.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        jtfIndexAd_focusLost(e);
      }
    });

    jlIndex.setPreferredSize(new Dimension(52, 15));
    jlIndex.setText("Index Ad.");
    // No horizontal scroll bar, with word wrap on, so long messages break onto new lines instead
    // of widening the pane.
    jspComentarios.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jspComentarios.setPreferredSize(new Dimension(160, 70));
    jtaComentarios.setFont(new Font("Dialog", Font.PLAIN, 9));
    jtaComentarios.setEditable(false);
    jtaComentarios.setLineWrap(true);
    jtaComentarios.setWrapStyleWord(true);
    jPanel1.setBackground(Color.orange);
    jPanel1.setPreferredSize(new Dimension(720, 70));
    jPanel1.setLayout(borderLayout5);
    jPanel2.setBackground(Color.orange);
    jPanel2.setPreferredSize(new Dimension(180, 10));
    jlResultats.setFont(new Font("Dialog", Font.BOLD, 15));
    // These result texts are read from the model before iniciaCurvasStirling has run. The
    // constructor's mostraValors rewrites all four, including the fixed Rendiment text.
    jlTrabajo5.setText("Treball Total =" + ciclesBL.formateaValor(ciclesBL.getTreballTotal(), 3) + " J");
    jlTrabajo5.setBorder(borderTotal);
    jlTrabajo5.setToolTipText(jlTrabajo5.getText());
    jlCalor5.setText("Calor Abs. =" + ciclesBL.formateaValor(ciclesBL.getCalorTotal(), 3) + " J");
    jlCalor5.setBorder(borderTotal);
    jlCalor5.setToolTipText(jlCalor5.getText());
    jlRend5.setText("Rendiment = 1.0");
    jlRend5.setBorder(borderTotal);
    jlRend5.setToolTipText(jlRend5.getText());
    jlEntropia5.setText("Entropia Total =" + ciclesBL.formateaValor(ciclesBL.getEntropiaTotal(), 3) + " J/K");
    jlEntropia5.setBorder(borderTotal);
    jlEntropia5.setToolTipText(jlEntropia5.getText());
    jPanel3.setBackground(Color.orange);
    jPanel4.setBackground(Color.orange);
    jPanel5.setBackground(Color.orange);
    jLabel1.setEnabled(true);
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 15));
    jLabel1.setForeground(Color.black);
    jLabel1.setText("Resultats");
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(jlTrabajo5, null);
    jPanel3.add(jlCalor5, null);
    jPanel3.add(jlRend5, null);
    jPanel3.add(jlEntropia5, null);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jLabel1, null);
    jpResultats.add(jPanel5, BorderLayout.CENTER);
    this.getContentPane().add(jpVisual, BorderLayout.EAST);
    this.getContentPane().add(jpDades, BorderLayout.WEST);
    jpDades.add(jlConfig, null);
    jpDades.add(jlMolsa, null);
    jpDades.add(jtfMols, null);
    jpDades.add(jlIndex, null);
    jpDades.add(jtfIndexAd, null);
    this.getContentPane().add(jpResultats, BorderLayout.SOUTH);
    jpResultats.add(jPanel2, BorderLayout.WEST);
    jPanel2.add(jspComentarios, null);
    jspComentarios.getViewport().add(jtaComentarios, null);
    jpResultats.add(jPanel1, BorderLayout.EAST);
    this.getContentPane().add(jpCanvas, BorderLayout.CENTER);
    jpCanvas.add(ciclesCanvas);
    jpVisual.add(vCiclesCanvas);
    this.getContentPane().add(jpBotones, BorderLayout.NORTH);
    jpBotones.add(jbInici, null);
    jpBotones.add(jbReset, null);
    jpBotones.add(jcbMostraCicle, null);
    jpBotones.add(jcbMostraPunts, null);
    jpDades.add(jlVa1, null);
    jpDades.add(jtfV1, null);
    jpDades.add(jlVb1, null);
    jpDades.add(jlPa1, null);
    jpDades.add(jtfP1, null);
    jpDades.add(jlPb1, null);
    jpDades.add(jlVa2, null);
    jpDades.add(jtfV2, null);
    jpDades.add(jlVb2, null);
    jpDades.add(jlPa2, null);
    jpDades.add(jtfP2, null);
    jpDades.add(jlPb2, null);
    jpDades.add(jlVa3, null);
    jpDades.add(jtfV3, null);
    jpDades.add(jlVb3, null);
    jpDades.add(jlPa3, null);
    jpDades.add(jtfP3, null);
    jpDades.add(jlPb3, null);
    jpDades.add(jlVa4, null);
    jpDades.add(jtfV4, null);
    jpDades.add(jlVb4, null);
    jpDades.add(jlPa4, null);
    jpDades.add(jtfP4, null);
    jpDades.add(jlPb4, null);
    jpDades.add(jlTaa, null);
    jpDades.add(jtfTdalt, null);
    jpDades.add(jlTab, null);
    jpDades.add(jlTba, null);
    jpDades.add(jtfTbaix, null);
    jpDades.add(jlTbb, null);
    jpDades.add(jrbAtmL, null);
    jpDades.add(jrbPaM3, null);
    // Joining the group makes selecting one radio button deselect the other.
    bgSistema.add(jrbAtmL);
    bgSistema.add(jrbPaM3);

    jtfIndexAd.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        jtfIndexAd_focusLost(e);
      }
    });

    jtfMols.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfMols_focusLost(e);
      }
    });

    // Button and checkbox listeners only forward to the private handlers below.
    jbInici.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbInici_actionPerformed(e);
      }
    });

    jbReset.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbReset_actionPerformed(e);
      }
    });

    jrbAtmL.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jrbAtmL_itemStateChanged(e);
      }
    });

    jrbPaM3.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jrbPaM3_itemStateChanged(e);
      }
    });

    jcbMostraCicle.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jcbMostraCicle_itemStateChanged(e);
      }
    });

    jcbMostraPunts.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jcbMostraPunts_itemStateChanged(e);
      }
    });

    // Each field passes its curve number: V1 to V3 use 1 to 3, P1 to P4 use 1 to 4, T dalt uses 1
    // and T baix uses 3. The handler then edits that curve's X, Y or Z.
    jtfV1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }

      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfVolum_focusLost(e, 1, field);
      }
    });

    jtfV2.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(FocusEvent e) {
          JTextField field;
          field = (JTextField)e.getSource();
          jtf_focusGained(e, field);
        }
        public void focusLost(FocusEvent e) {
          JTextField field;
          field = (JTextField)e.getSource();
          jtfVolum_focusLost(e, 2, field);
        }
    });

    jtfV3.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfVolum_focusLost(e, 3, field);
      }
    });

    jtfP1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfPresio_focusLost(e, 1, field);
      }
    });

    jtfP2.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfPresio_focusLost(e, 2, field);
      }
    });

    jtfP3.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfPresio_focusLost(e, 3, field);
      }
    });

    jtfP4.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfPresio_focusLost(e, 4, field);
      }
    });

    jtfTdalt.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfTemperatura_focusLost(e, 1, field);
      }
    });

    jtfTbaix.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtf_focusGained(e, field);
      }
      public void focusLost(FocusEvent e) {
        JTextField field;
        field = (JTextField)e.getSource();
        jtfTemperatura_focusLost(e, 3, field);
      }
    });

  }

  /**
   * Reachable only while the animation is paused or not yet started, because executaInici disables
   * Reset while it runs. It puts the model back to its starting curves and start state, then
   * refreshes the display.
   */
  private void resetCanvas(){

    // Marks the start state before the curves are rebuilt; executaInici clears it on the next
    // start.
    ciclesBL.setEstaInici(true);
    ciclesBL.iniciaCurvasStirling();
    // The curves come back in atm and litres, so the radio button follows; its handler sets the
    // unit labels and axis legends when it was not selected.
    jrbAtmL.setSelected(true);
    jbInici.setText("Iniciar");
    addComentario("Applet reiniciat. ");
    ciclesCanvas.repaint();

    mostraValors();

  }

  //Administra las acciones del botón INICIA / PAUSA
  private void executaInici(){

      // Si el applet está parado lo inicia, de lo contrario usa el botón para pausar.
      if (ciclesBL.isEstaAturat()){
        // Running branch: the pause flag is cleared before the thread starts, so the first step on
        // the event thread is not skipped.
        ciclesBL.setEstaAturat(false);
        jbInici.setText("Pausa");
        // Reset stays disabled while running, so the curves cannot be rebuilt under the animator.
        jbReset.setEnabled(false);
        addComentario("Applet posat en marxa. ");
        if (ciclesBL.isEstaInici()) {
          ciclesBL.setEstaInici(false);
        }

        // se crea un thread para la animación.
        anima = null;
        // A new Thread object each time. A previous thread still sleeping sees anima no longer
        // equal to itself and exits.
        anima = new Thread(this); //crear thread de animación sobre el applet y...
        anima.start(); //... ejecutar

      }

      else { // haciendo clic sobre el botón durante la animación lo paramos.
        // Setting the pause flag stops steps at once, because each step checks it on the event
        // thread; clearing anima then ends the thread after its current sleep.
        ciclesBL.setEstaAturat(true);       // e intercambiamos nombres en el botón.
        addComentario("Applet pausat. ");
        jbInici.setText("Continuar");
        jbReset.setEnabled(true);
        ciclesCanvas.repaint();

        anima = null;
      }

  }

  // Se genera un nuevo comentario. Cada mensaje es anexado en el textArea
  private void addComentario(String comentario){
    // Each message gets its own line in the log.
    jtaComentarios.append(comentario+"\n");
    // Moving the caret to the end makes the scroll pane follow, so the newest message stays
    // visible.
    jtaComentarios.setCaretPosition(jtaComentarios.getText().length());
  }

  /**
   * Copies the model into the display. Points 1 to 4 give volume (X) and pressure (Y) at the
   * model's decimal counts, and curves 2 and 3 also give T dalt and T baix (Z, 2 decimals). The
   * index and moles use 5 decimals and the results 3. It leaves curva on curve 4.
   */
  private void mostraValors(){

      curva = ciclesBL.getCurva1();
      jtfV1.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
      jtfP1.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));

      curva = ciclesBL.getCurva2();
      jtfV2.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
      jtfP2.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));
      jtfTdalt.setText(ciclesBL.formateaValor(curva.getZ(),2));

      curva = ciclesBL.getCurva3();
      jtfV3.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
      jtfP3.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));
      jtfTbaix.setText(ciclesBL.formateaValor(curva.getZ(),2));

      curva = ciclesBL.getCurva4();
      jtfV4.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
      jtfP4.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));

      jtfIndexAd.setText(ciclesBL.formateaValor(ciclesBL.getIndexAdiabatic(), 5));
      jtfMols.setText(ciclesBL.formateaValor(ciclesBL.getNdeMols(), 5));

      //Mostra la recollida de resultats
      jlTrabajo5.setText("Treball Total =" +
      ciclesBL.formateaValor(ciclesBL.getTreballTotal(), 3) + " J");
      jlTrabajo5.setToolTipText(jlTrabajo5.getText());
      jlEntropia5.setText("Entropia Total =" +
      ciclesBL.formateaValor(ciclesBL.getEntropiaTotal(), 3) + " J/K");
      jlEntropia5.setToolTipText(jlEntropia5.getText());

      // getTreballTotal()/getCalorTotal() is double division and never throws, so zero heat gives
      // Infinity or NaN, which formateaValor shows as it is.
      jlRend5.setText("Rendiment =" +
      ciclesBL.formateaValor((ciclesBL.getTreballTotal()/ciclesBL.getCalorTotal()),3));
      jlRend5.setToolTipText(jlRend5.getText());

      jlCalor5.setText("Calor Abs. =" +
      ciclesBL.formateaValor(ciclesBL.getCalorTotal(), 3) + " J");
      jlCalor5.setToolTipText(jlCalor5.getText());

      // setSelected fires the checkbox's item listener only when the state changes; the listener
      // then logs a message and writes the same value back.
      jcbMostraCicle.setSelected(ciclesBL.isMostraCicleComplet());
      // Only vCiclesCanvas is repainted here; callers repaint ciclesCanvas themselves.
      vCiclesCanvas.repaint();

  }

  //Controla cuando el componente pierde foco
  //Actualiza el índice adiabático del sistema ciclesBL.
  final void jtfIndexAd_focusLost(FocusEvent e) {

    // Accepted range is (1, 1.7]. For example, 1.4 is stored and the cycle recomputed. Both 1 and
    // 1.8 are rejected: a message is logged and the saved value is put back.
    double guardat = ciclesBL.getIndexAdiabatic();

    try {

      // Se leen y convierten los datos escritos en el textfield a un double.
      double valor = Double.parseDouble(jtfIndexAd.getText());
      // Se limitan los valores a aceptar por el programa
      if ((valor <= 1) || (valor > 1.7)) {
        if (valor <= 1) {
          addComentario("L'index adiabàtic ha de ser superior a 1");
        }
        else if (valor > 1.7) {
          addComentario("L'index adiabàtic no pot ser superior a 1.7");
        }

        jtfIndexAd.setText(String.valueOf(guardat));
        // Asking for focus inside focusLost pulls it back, so the user must correct the entry. The
        // return skips mostraValors because the model did not change.
        jtfIndexAd.requestFocus();
        jtfIndexAd.selectAll();
        return;
      }
      // Se recalcula el cicle con los nuevos valores
      ciclesBL.setIndexAdiabatic(valor);
      // Every accepted edit in these handlers runs the same three steps: recompute the cycle,
      // resize the axes, repaint the main canvas.
      ciclesBL.calculaCicle();
      ciclesBL.calculaTamanyEixos();
      ciclesCanvas.repaint();

    }
    catch (NumberFormatException ev) {
      // Unparsable text such as "abc": focus comes back here, and the mostraValors call after the
      // catch replaces the text with the model's unchanged value.
      jtfIndexAd.requestFocus();
      jtfIndexAd.selectAll();
    }
    mostraValors();

  }

  //Actualiza Número de mols
  final void jtfMols_focusLost(FocusEvent e) {

    // The old mole count is kept so a rejected entry can be shown again.
    double guardat = ciclesBL.getNdeMols();

    try {

      double valor = Double.parseDouble(jtfMols.getText());
      // Both limits are inclusive: 0.001 and 50 pass, while 0.0005 and 51 are rejected with a
      // message and the saved value restored.
      if ((valor < 0.001) || (valor > 50)){
        addComentario("No s'accepten valors per al nombre de mols " +
                      "superiors a 50 ni inferiors a 0.001.");
        jtfMols.setText(String.valueOf(guardat));
        jtfMols.requestFocus();
        jtfMols.selectAll();
        return;
      }

      ciclesBL.setNdeMols(valor);
      ciclesBL.calculaCicle();
      ciclesBL.calculaTamanyEixos();
      ciclesCanvas.repaint();

    }
    catch (NumberFormatException ev) {
      jtfMols.requestFocus();
      jtfMols.selectAll();
    }
    mostraValors();

  }

  // Actualiza el valor de la presión de la curva especificada y actualiza los
  // valores.
  final void jtfPresio_focusLost(FocusEvent e, int numDeCurva, JTextField field) {

    double guardat = 0; // Variable en la que guardamos el presio anterior
                        // en caso de error.

    curva = ciclesBL.getCurva(numDeCurva);
    // The old pressure of the chosen curve is kept for restoring a rejected entry.
    guardat = curva.getY();

    try {

      double valor = Double.parseDouble(field.getText());

      // Zero and negatives are refused. parseDouble also accepts forms such as "1e3", which
      // becomes 1000.0.
      if (valor <= 0) {
        addComentario("La pressió no pot ser igual o inferior a 0");
        field.setText(String.valueOf(guardat));
        field.requestFocus();
        field.selectAll();
        return;
      }

      // curva is the object getCurva returned. It is changed, then handed back through setCurva
      // before the recompute.
      curva.setY(valor);
      ciclesBL.setCurva(numDeCurva, curva);
      // Double.toString shows "2" as "2.0". mostraValors at the end then reformats it with the
      // model's pressure decimals.
      field.setText(Double.toString(valor));

      ciclesBL.calculaCicle();
      ciclesBL.calculaTamanyEixos();
      ciclesCanvas.repaint();

    }
    catch (NumberFormatException ev) {
      field.requestFocus();
      field.selectAll();
    }
    mostraValors();

  }

  // Se actualizan los valores de volumen para la curva especificada y
  //seguidamente se recalculan todos los valores.
  final void jtfVolum_focusLost(FocusEvent e, int numDeCurva, JTextField field) {

    double guardat = 0.0;

    curva = ciclesBL.getCurva(numDeCurva);
    // The old volume of the chosen curve, restored if the entry is not positive.
    guardat = curva.getX();

    try {

      double valor = Double.parseDouble(field.getText());

      if (valor <= 0) {
        addComentario("El volum no pot ser igual o inferior a 0");
        field.setText(String.valueOf(guardat));
        field.requestFocus();
        field.selectAll();
        return;
      }

      // Only X changes; the curve's pressure and temperature stay as they were until calculaCicle
      // recomputes.
      curva.setX(valor);
      ciclesBL.setCurva(numDeCurva,curva);
      field.setText(Double.toString(valor));

      ciclesBL.calculaCicle();
      ciclesBL.calculaTamanyEixos();
      ciclesCanvas.repaint();

    }
    catch (NumberFormatException ev) {
      // A bad number leaves the model untouched; mostraValors below puts the stored volume back in
      // the field.
      field.requestFocus();
      field.selectAll();
    }
    mostraValors();

  }

  // Se actualizan los valores de temperatura para la curva especificada y
  //seguidamente se recalculan todos los valores.
  final void jtfTemperatura_focusLost(FocusEvent e, int numDeCurva, JTextField field){

    double guardat = 0;

    curva = ciclesBL.getCurva(numDeCurva);
    // The saved temperature is Z of the curve the caller named, 1 for T dalt and 3 for T baix.
    guardat = curva.getZ();

    try {

      double valor = Double.parseDouble(field.getText());

      // Zero kelvin and below are refused, since the unit labels show kelvin in both unit systems.
      if (valor <= 0) {
        addComentario("La temperatura no pot ser igual o inferior a 0");
        field.setText(String.valueOf(guardat));
        field.requestFocus();
        field.selectAll();
        return;
      }

      // The new temperature goes into Z, and the same recompute, axis and repaint sequence as the
      // other fields follows.
      curva.setZ(valor);
      ciclesBL.setCurva(numDeCurva,curva);
      field.setText(Double.toString(valor));

      ciclesBL.calculaCicle();
      ciclesBL.calculaTamanyEixos();
      ciclesCanvas.repaint();

    }
    catch (NumberFormatException ev) {
      field.requestFocus();
      field.selectAll();
    }
    mostraValors();

  }

  // Cambio a unidades atm_l.
  private void jrbAtmL_itemStateChanged(ItemEvent e) {

    // primero cambiamos las unidades en el BusinessLogic
    ciclesBL.canviaUnitats(ciclesBL.getUnitats(), 1);
    // The current unit code (getUnitats) and the target 1 go to the conversion before setUnitats
    // records the new code, so the conversion still sees the old one.
    ciclesBL.setUnitats(1);
    // An ItemListener runs on deselection too, so this handler also runs when Pa-m^3 is chosen.
    // The test limits the message to the case where atm-l becomes selected.
    if (jrbAtmL.isSelected()) {
      addComentario("Unitats actuals: atmosfera i litre");
    }
    ciclesBL.calculaCicle();
    ciclesBL.calculaTamanyEixos();
    // Field unit labels and axis legends are set to atm and litres.
    canviaUnitats("atm.", "K", "l.");
    ciclesBL.setLeyendaX("l.");
    ciclesBL.setLeyendaY("atm.");
    mostraValors();
    ciclesCanvas.repaint();

  }

  // Cambio a unidades pa_m3
  private void jrbPaM3_itemStateChanged(ItemEvent e) {

    // Converts from the current unit code to 2, then records 2, in the same order as the atm-l
    // handler.
    ciclesBL.canviaUnitats(ciclesBL.getUnitats(), 2);
    ciclesBL.setUnitats(2);
    // Also runs when this button is deselected; the message appears only when Pa-m^3 becomes the
    // choice.
    if (jrbPaM3.isSelected()) {
      addComentario("Unitats actuals: pascal i m3");
    }
    ciclesBL.calculaCicle();
    ciclesBL.calculaTamanyEixos();
    // Pressure labels read "KPa." while the axis legend gets "KPa"; volume uses m^3 in both
    // places.
    canviaUnitats("KPa.", "K", "m^3");
    ciclesBL.setLeyendaX("m^3");
    ciclesBL.setLeyendaY("KPa");
    mostraValors();
    ciclesCanvas.repaint();

  }

  // Se actualizan todas las leyendas (labels) con las nuevas unidades.
  private void canviaUnitats(String presio, String temperatura, String volum) {

    // Temperature is passed as "K" by both unit handlers, so only the pressure and volume labels
    // really change.
    jlPb1.setText(presio);
    jlPb2.setText(presio);
    jlPb3.setText(presio);
    jlPb4.setText(presio);
    jlTab.setText(temperatura);
    jlTbb.setText(temperatura);
    jlVb1.setText(volum);
    jlVb2.setText(volum);
    jlVb3.setText(volum);
    jlVb4.setText(volum);

  }

  // Botón Inicia presionado
  private void jbInici_actionPerformed(ActionEvent e){
    // Start, pause and resume all go through executaInici, which decides by the model's pause
    // flag.
    executaInici();
  }

  // Botón Reset presionado
  private void jbReset_actionPerformed(ActionEvent e) {
    // Reset is only enabled while paused or before the first start.
    resetCanvas();
  }

  //MostraPunts de la curva seleccionada (listener del jcbMostraPunts)
  private void jcbMostraPunts_itemStateChanged(ItemEvent e) {

    // The listener is registered only on jcbMostraPunts, so the source is that checkbox.
    JCheckBox jcb = (JCheckBox)e.getSource();
    ciclesBL.setMostraPunts(jcb.isSelected());

    if (jcb.isSelected())
      addComentario("Valors actuals mostrats. ");
    else
      addComentario("Valors no mostrats. ");
    // Only the main canvas is repainted, since the flag was set on the model it draws from.
    ciclesCanvas.repaint();

  }

  //Selecciona mostra cicle complet o només el seleccionat
  private void jcbMostraCicle_itemStateChanged(ItemEvent e) {

    JCheckBox jcb = (JCheckBox)e.getSource();
    // The state goes to the model, which mostraValors reads back to keep this checkbox in step.
    ciclesBL.setMostraCicleComplet(jcb.isSelected());

    if (jcb.isSelected())
      addComentario("Cicle complet mostrat. ");
    else
      addComentario("Cicle no mostrat. ");
    ciclesCanvas.repaint();

  }

  final void jtf_focusGained(FocusEvent e, JTextField field){
    // Every text field's focusGained calls this. Selecting all lets typing replace the whole value
    // instead of appending to it.
    field.selectAll();
  }

  private void jtfV3_focusGained(FocusEvent e) {
  }               //Volumen de punto 3
  private void jtfV3_focusLost(FocusEvent e) {
  }
  private void jtfV4_focusGained(FocusEvent e) {
  }               //Volumen de punto 4
  private void jtfV4_focusLost(FocusEvent e) {
  }
  private void jtfP2_focusGained(FocusEvent e) {
  }               //Presión de punto 2
  private void jtfP2_focusLost(FocusEvent e) {
  }
  private void jtfP3_focusGained(FocusEvent e) {
  }               //Presión de punto 3
  private void jtfP3_focusLost(FocusEvent e) {
  }
  private void jtfP4_focusGained(FocusEvent e) {
  }               //Presión de punto 4
  private void jtfP4_focusLost(FocusEvent e) {
  }
  private void jtfMols_focusGained(FocusEvent e) {
  }  //Nº de mols
  private void jtfIndexAd_focusGained(FocusEvent e) {
  }   //Index adiabàtic
}
