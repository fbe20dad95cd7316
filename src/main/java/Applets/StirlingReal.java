/*
 * Runs a Swing applet that edits a shared StirlingBL model and draws it on two canvases,
 * StirlingCanvas in the centre and VStirlingCanvas on the east side. The constructor initialises
 * the model's curves, builds the layout and copies the model's values into the fields. Each
 * editable field checks its value on focus loss against fixed limits and against other model
 * values, then either stores it or restores the stored value, and mostraValors refreshes every
 * field afterwards. A background thread running run() moves the model, advances the water counters
 * and repaints both canvases at intervals taken from getRetard. executaInici and
 * jbAigua_actionPerformed start that thread, and clearing anima stops it.
 */
package Applets;

import BusinessLogic.StirlingBL;

import Canvas.StirlingCanvas;
import Canvas.VStirlingCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Implements Runnable so that the applet itself is the body of the animation thread, and anima
 * names the one thread allowed to keep looping.
 */
public class StirlingReal extends JApplet implements Runnable {

  /**
   * run() compares the current thread with this field on every pass, so writing a new thread or
   * null here from the event thread ends any older loop at its next check; volatile makes that
   * write visible to the looping thread.
   */
  volatile Thread anima = null;
  /**
   * Both canvases receive this same model, so a value stored by any handler shows in both views
   * after they are repainted.
   */
  StirlingBL stirlingBL = new StirlingBL();
  StirlingCanvas stirlingCanvas = new StirlingCanvas(stirlingBL);
  VStirlingCanvas visualCanvas = new VStirlingCanvas(stirlingBL);

  JPanel jpInput = new JPanel();
  JPanel jpCanvas = new JPanel();
  JPanel jpOutput = new JPanel();
  JPanel jpVisual = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jlMols = new JLabel();
  JTextField jtfMols = new JTextField();
  JLabel jlPresioAtm = new JLabel();
  JTextField jtfPresioAtm = new JTextField();
  JLabel jlMaquina1 = new JLabel();
  JLabel jlMaquina2 = new JLabel();
  JTextField jtfVTotCte = new JTextField();
  JLabel jlMaquina3 = new JLabel();
  JTextField jtfVTotVar = new JTextField();
  JLabel jlMaquina4 = new JLabel();
  JLabel jlMaquina5 = new JLabel();
  JTextField jtfVCalCte = new JTextField();
  JLabel jlMaquina6 = new JLabel();
  JTextField jtfVCalVar = new JTextField();
  JLabel jlMaquina7 = new JLabel();
  JLabel jlTemperatures = new JLabel();
  JTextField jtfTempF = new JTextField();
  JLabel jlTempFreda1 = new JLabel();
  JLabel jlTempFreda2 = new JLabel();
  JLabel jlTempCal1 = new JLabel();
  JTextField jtfTempC = new JTextField();
  JLabel jlTempCal2 = new JLabel();
  JLabel jlDades = new JLabel();
  JLabel jlVUnitats = new JLabel();
  JLabel jlPresio2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JButton jbInici = new JButton();
  JButton jbReset = new JButton();
  JCheckBox jcbMostraCicle = new JCheckBox();
  JPanel jpBotones1 = new JPanel();
  JLabel jLabel6 = new JLabel();
  JCheckBox jcbMostraPunts = new JCheckBox();
  JLabel jLabel7 = new JLabel();
  Border border1;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel4 = new JLabel();

  /**
   * Index 0 is a heading rather than a speed; jcbVelocitat_actionPerformed sends it through its
   * default branch, which gives the same delay as "Normal".
   */
  String[] velocitats = { "Velocitat","Ràpid","Normal","Lent"};
  JComboBox jcbVelocitat = new JComboBox(velocitats);

  JTextArea jtaComentarios = new JTextArea();
  JScrollPane jspComentarios = new JScrollPane(jtaComentarios);
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jbAigua = new JButton();
  JCheckBox jcbAigua = new JCheckBox();


  /**
   * The order matters: the curves are initialised before the layout is built, and mostraValors
   * runs last so that the literal texts jbInit puts in the fields are replaced by the model's own
   * values. An exception at any step is printed and the applet keeps whatever was built up to that
   * point.
   */
  public StirlingReal() throws HeadlessException {
    super();
    try {
      stirlingBL.iniciaCurvasStirling();
      jbInit();
      mostraValors();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Runnable
  public void run() {
    // tm holds the time at which the next tick is due. Adding getRetard to tm, rather than to the
    // current time, keeps the ticks on a fixed schedule.
    long tm = System.currentTimeMillis();
    Thread thisThread = Thread.currentThread();

    // The loop runs only while this thread is still the one stored in anima; executaInici,
    // jbAigua_actionPerformed or destroy end it by storing another thread or null.
    while (thisThread == anima) {
      // Each tick runs on the event thread, so it never interleaves with the handlers of the
      // fields, the tap and the buttons, which change the same model and counters.
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            // The model moves only when it is not paused, but the water counters below still
            // advance on every tick. This is why the thread can usefully run while the engine is
            // paused and the tap is open.
            if (!stirlingBL.isEstaAturat()) stirlingBL.moure();
            // AguaInt counts every tick, while AguaVoid counts only the ticks during which the tap
            // is closed; jbAigua_actionPerformed resets both when the tap changes state.
            stirlingBL.setAguaInt(stirlingBL.getAguaInt() + 1);
            if (!stirlingBL.isAguaEncendida())
            stirlingBL.setAguaVoid(stirlingBL.getAguaVoid() + 1);
            stirlingCanvas.repaint();
            visualCanvas.repaint();
          }
        });
      }
      catch (InvocationTargetException e) {
        // An exception thrown inside the tick is rethrown on this thread with its original cause,
        // which ends the loop and the thread.
        throw new RuntimeException(e.getCause());
      }
      catch (InterruptedException e) {
        // An interrupt while waiting for the event thread ends the animation.
        break;
      }

      try {
        tm += stirlingBL.getRetard();
        // For example, with a delay of 15 ms and a tick that took 3 ms, the thread sleeps 12 ms.
        // When the ticks fall behind the schedule, the difference is negative and Math.max turns
        // it into 0, so ticks run back to back until the schedule is caught up.
        Thread.sleep(Math.max(0, tm - System.currentTimeMillis()));
      }
      catch (InterruptedException e) {
        break;
      }
    }
  } //fi run

  // The host ends the applet: clearing anima ends the animation thread at its next loop check.
  public void destroy() {
    anima = null;
  }

  /**
   * Sets the look and the starting texts of every component and places the panels around the
   * content pane: inputs to the west, the main canvas in the centre, the visual canvas to the
   * east, buttons to the north and the water controls to the south. The listeners are attached at
   * the end. The numbers typed into the fields here are only shown until the constructor calls
   * mostraValors.
   */
  private void jbInit() throws Exception {
    // This single border is used by both the comment scroll pane and the text area.
    border1 = BorderFactory.createMatteBorder(2,2,2,2,Color.yellow);
    jlDades.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
    jlDades.setPreferredSize(new Dimension(150, 15));
    jlDades.setHorizontalAlignment(SwingConstants.CENTER);
    jlDades.setText("Dades del Applet");
    jlMaquina4.setPreferredSize(new Dimension(50, 15));
    jlMaquina5.setPreferredSize(new Dimension(40, 15));
    jlMaquina5.setHorizontalAlignment(SwingConstants.RIGHT);
    jlMaquina2.setHorizontalAlignment(SwingConstants.RIGHT);
    jtfVTotVar.setToolTipText("Constant Secundaria de Volum Total ");
    jtfVTotVar.setHorizontalAlignment(SwingConstants.CENTER);
    jtfVCalVar.setToolTipText("Constant Secundaria de Volum Calent ");
    jtfVCalVar.setHorizontalAlignment(SwingConstants.CENTER);
    jtfVTotCte.setToolTipText("Constant Principal de Volum Total ");
    jtfVTotCte.setHorizontalAlignment(SwingConstants.CENTER);
    jtfVCalCte.setToolTipText("Constant Principal de Volum Calent ");
    jtfVCalCte.setHorizontalAlignment(SwingConstants.CENTER);
    jtfTempF.setHorizontalAlignment(SwingConstants.CENTER);
    jtfTempC.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("               ");
    jlMols.setToolTipText("El nº de mols del sistema depen de la resta de paràmetres");
    jlMols.setHorizontalAlignment(SwingConstants.RIGHT);
    // jtfMols is disabled, so the user cannot type into it and its text comes only from
    // mostraValors; its focus handler is still attached below.
    jtfMols.setEnabled(false);
    jtfMols.setToolTipText("El nº de mols del sistema depen de la resta de paràmetres");
    jtfMols.setHorizontalAlignment(SwingConstants.CENTER);
    jtfPresioAtm.setToolTipText("En funció de la pressió atmosfèrica canvia el nº de mols al sistema");
    jtfPresioAtm.setHorizontalAlignment(SwingConstants.CENTER);
    jbInici.setPreferredSize(new Dimension(80, 25));
    jbInici.setText("Iniciar");
    jbReset.setText("Resetear");
    jcbMostraCicle.setBackground(Color.orange);
    jcbMostraCicle.setToolTipText("Mostra el cicle complet");
    jcbMostraCicle.setText("Mostrar Cicle");

    jpBotones1.setBackground(Color.orange);
    jLabel6.setText(" ");
    jLabel6.setPreferredSize(new Dimension(10, 15));
    jcbMostraPunts.setBackground(Color.orange);
    jcbMostraPunts.setText("Mostra Valors");
    jLabel7.setPreferredSize(new Dimension(50, 15));
    jLabel7.setText(" ");
    jlPresioAtm.setToolTipText("En funció de la pressió atmosfèrica canvia el nº de mols al sistema");
    jLabel1.setPreferredSize(new Dimension(150, 17));
    jLabel1.setText("");
    jLabel2.setText("");
    jLabel2.setPreferredSize(new Dimension(150, 17));
    jLabel4.setText("");
    jLabel4.setPreferredSize(new Dimension(150, 17));
    jcbVelocitat.setPreferredSize(new Dimension(60, 21));
    jcbVelocitat.setToolTipText("Canvia la velocitat a la que funciona l'applet.");
    jspComentarios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jspComentarios.setAutoscrolls(true);
    jspComentarios.setBorder(border1);
    jspComentarios.setPreferredSize(new Dimension(160, 100));
    jtaComentarios.setEnabled(true);
    jtaComentarios.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 9));
    jtaComentarios.setBorder(border1);
    jtaComentarios.setDebugGraphicsOptions(0);
    jtaComentarios.setToolTipText("");
    jtaComentarios.setCaretColor(Color.black);
    // The comment area is read-only, and addComentario is the only code that writes to it.
    jtaComentarios.setEditable(false);
    jtaComentarios.setText("");
    jtaComentarios.setLineWrap(true);
    jtaComentarios.setRows(0);
    jtaComentarios.setWrapStyleWord(true);
    jtaComentarios.setAutoscrolls(true);
    jpOutput.setLayout(borderLayout1);
    jPanel1.setBackground(Color.orange);
    jPanel1.setPreferredSize(new Dimension(150, 10));
    jbAigua.setPreferredSize(new Dimension(113, 25));
    jbAigua.setText("Obrir aixeta");
    // The tap button toggles the water circulation and can start the animation thread on its own;
    // see jbAigua_actionPerformed.
    jbAigua.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbAigua_actionPerformed(e);
      }
    });
    jcbAigua.setBackground(Color.orange);
    jcbAigua.setText("Amagar aigua");
    // An ActionListener is used here, so the setSelected call in mostraValors does not trigger
    // this handler again.
    jcbAigua.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jcbAigua_actionPerformed(e);
      }
    });
    jpInput.add(jlDades, null);
    jlMols.setPreferredSize(new Dimension(80, 15));
    jlMols.setText("Nº de Mols");
    jtfMols.setPreferredSize(new Dimension(55, 21));
    jtfMols.setText("");
    jlPresioAtm.setText("Pressio Ext.");
    jtfPresioAtm.setPreferredSize(new Dimension(60, 21));
    jtfPresioAtm.setText("");
    jlMaquina1.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 11));
    jlMaquina1.setPreferredSize(new Dimension(190, 14));
    jlMaquina1.setHorizontalAlignment(SwingConstants.CENTER);
    jlMaquina1.setText("Paràmetres del Motor");
    jlMaquina2.setPreferredSize(new Dimension(40, 15));
    jlMaquina2.setText("Vt = ");
    jtfVTotCte.setPreferredSize(new Dimension(35, 21));
    jtfVTotCte.setText("270");
    jlMaquina3.setText(" + ");
    jtfVTotVar.setPreferredSize(new Dimension(35, 21));
    jtfVTotVar.setRequestFocusEnabled(true);
    jtfVTotVar.setText("75");
    jlMaquina4.setText(" \u00B7cos(H)");
    jlMaquina5.setText("Vc = ");
    jtfVCalCte.setPreferredSize(new Dimension(35, 21));
    jtfVCalCte.setText("124.6");
    jlMaquina6.setText(" + ");
    jtfVCalVar.setPreferredSize(new Dimension(35, 21));
    jtfVCalVar.setText("110");
    jlMaquina7.setPreferredSize(new Dimension(50, 15));
    jlMaquina7.setText(" \u00B7sin(H)");
    jlTemperatures.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jlTemperatures.setPreferredSize(new Dimension(150, 15));
    jlTemperatures.setHorizontalAlignment(SwingConstants.CENTER);
    jlTemperatures.setText("Temperatures del Cicle");
    jtfTempF.setPreferredSize(new Dimension(35, 21));
    jtfTempF.setText("300");
    jlTempFreda1.setPreferredSize(new Dimension(50, 15));
    jlTempFreda1.setHorizontalAlignment(SwingConstants.RIGHT);
    jlTempFreda1.setText("Tf = ");
    jlTempFreda2.setPreferredSize(new Dimension(50, 15));
    jlTempFreda2.setText("K");
    jlTempCal1.setPreferredSize(new Dimension(50, 15));
    jlTempCal1.setHorizontalAlignment(SwingConstants.RIGHT);
    jlTempCal1.setText("Tc = ");
    jtfTempC.setPreferredSize(new Dimension(35, 21));
    jtfTempC.setText("360");
    jlTempCal2.setText("K");
    jlTempCal2.setPreferredSize(new Dimension(50, 15));
    jlVUnitats.setPreferredSize(new Dimension(150, 15));
    jlVUnitats.setHorizontalAlignment(SwingConstants.CENTER);
    jlVUnitats.setText("(centímetres cúbics)");
    jlPresio2.setText("kPa");

    // BorderLayout positions decide the arrangement: the input column in WEST, the water controls
    // in SOUTH, the visual canvas in EAST and the main canvas in CENTER.
    getContentPane().add(jpInput,BorderLayout.WEST);
    jpInput.add(jlMols, null);

    getContentPane().add(jpOutput,BorderLayout.SOUTH);
    jpOutput.add(jPanel1,BorderLayout.EAST);
    jPanel1.add(jbAigua, null);
    getContentPane().add(jpVisual,BorderLayout.EAST);
    getContentPane().add(jpCanvas,BorderLayout.CENTER);

    jpInput.setBackground(Color.orange);
    jpOutput.setBackground(Color.orange);
    jpVisual.setBackground(Color.orange);
    jpCanvas.setBackground(Color.white);

    jpVisual.setPreferredSize(new Dimension(150, 10));
    jpInput.setPreferredSize(new Dimension(200, 10));
    jpOutput.setPreferredSize(new Dimension(10, 100));

    jpCanvas.setLayout(borderLayout2);
    jpCanvas.add(stirlingCanvas);

    getContentPane().add(jpBotones1,BorderLayout.NORTH);
    jpBotones1.add(jLabel7, null);
    jpBotones1.add(jbInici, null);
    jpBotones1.add(jbReset, null);
    jpBotones1.add(jLabel6, null);
    jpBotones1.add(jcbMostraCicle, null);
    jpBotones1.add(jcbMostraPunts, null);
    jpBotones1.add(jcbVelocitat, null);

    jpInput.add(jtfMols, null);
    jpInput.add(jLabel3, null);
    jpInput.add(jlPresioAtm, null);
    jpInput.add(jtfPresioAtm, null);
    jpInput.add(jlPresio2, null);
    jpInput.add(jLabel2, null);
    jpInput.add(jlMaquina1, null);
    jpInput.add(jlMaquina2, null);
    jpInput.add(jtfVTotCte, null);
    jpInput.add(jlMaquina3, null);
    jpInput.add(jtfVTotVar, null);
    jpInput.add(jlMaquina4, null);
    jpInput.add(jlMaquina5, null);
    jpInput.add(jtfVCalCte, null);
    jpInput.add(jlMaquina6, null);
    jpInput.add(jtfVCalVar, null);
    jpInput.add(jlMaquina7, null);
    jpInput.add(jlVUnitats, null);
    jpInput.add(jLabel4, null);
    jpInput.add(jlTemperatures, null);
    jpInput.add(jlTempFreda1, null);
    jpInput.add(jtfTempF, null);
    jpInput.add(jlTempFreda2, null);
    jpInput.add(jlTempCal1, null);
    jpInput.add(jtfTempC, null);
    jpInput.add(jlTempCal2, null);
    jpInput.add(jLabel1, null);
    jpInput.add(jspComentarios, null);
    jspComentarios.getViewport().add(jtaComentarios, null);

    jpVisual.setLayout(borderLayout3);
    jpVisual.add(visualCanvas);

    jPanel1.add(jcbAigua, null);

    //añado listeners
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
    jcbVelocitat.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jcbVelocitat_actionPerformed(e);
      }
    });
    // Item listeners fire on every change of selection state, including the changes made by
    // setSelected in mostraValors, so syncing the check box from the model can also log a message
    // and repaint.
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
    // Each editable field follows the same pattern. Gaining focus selects all of its text so that
    // typing replaces it, and losing focus runs the field's own check-and-store handler.
    jtfPresioAtm.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfPresioAtm_focusLost(e);
      }
    });
    jtfTempC.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfTempC_focusLost(e);
      }
    });
    jtfTempF.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfTempF_focusLost(e);
      }
    });
    jtfVCalCte.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfVCalCte_focusLost(e);
      }
    });
    jtfVCalVar.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfVCalVar_focusLost(e);
      }
    });
    jtfVTotCte.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfVTotCte_focusLost(e);
      }
    });
    jtfVTotVar.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfVTotVar_focusLost(e);
      }
    });
    jtfMols.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        final JTextField field = (JTextField)e.getSource();
        jtf_focusGained(e,field);
      }
      public void focusLost(FocusEvent e) {
        jtfMols_focusLost(e);
      }
    });
  } //fi jbInit


  /**
   * Appends the message as a new line and moves the caret to the end of the text, so the scroll
   * pane follows the newest message.
   */
  private void addComentario(String comentario){
    jtaComentarios.append(comentario+"\n");
    jtaComentarios.setCaretPosition(jtaComentarios.getText().length());
  }

  /**
   * Copies the model into every field through formateaValor, using 5 digits for mols, 4 for
   * pressure and 2 for volumes and temperatures. It also syncs the two check boxes. Every
   * focus-lost handler calls it after an accepted value or unparsable text, so values the model
   * recomputes also appear and any unparsable text is replaced.
   */
  private void mostraValors(){
    jtfMols.setText(stirlingBL.formateaValor(stirlingBL.getNdeMols(),5));
    jtfVTotVar.setText(stirlingBL.formateaValor(stirlingBL.getVolTotalMt(),2));
    jtfVTotCte.setText(stirlingBL.formateaValor(stirlingBL.getVolTotalCt(),2));
    jtfVCalVar.setText(stirlingBL.formateaValor(stirlingBL.getVolCalentMt(),2));
    jtfVCalCte.setText(stirlingBL.formateaValor(stirlingBL.getVolCalentCt(),2));
    jtfTempF.setText(stirlingBL.formateaValor(stirlingBL.getTFria(),2));
    jtfTempC.setText(stirlingBL.formateaValor(stirlingBL.getTCaliente(),2));
    jtfPresioAtm.setText(stirlingBL.formateaValor(stirlingBL.getPresioAtm(),4));
    jcbAigua.setSelected(stirlingBL.isAguaAmagada());
    jcbMostraCicle.setSelected(stirlingBL.isMostraCicleComplet());
  }
  /**
   * Marks the model as being at its start, rebuilds its curves and relabels the start button. It
   * can be reached only while the reset button is enabled, which executaInici allows only when the
   * applet is paused. The pause flag is left set, so the next press of the start button takes the
   * starting branch.
   */
  private void resetCanvas(){
    stirlingBL.setEstaInici(true);
    stirlingBL.iniciaCurvasStirling();
    jbInici.setText("Iniciar");
    stirlingCanvas.repaint();
    visualCanvas.repaint();
    addComentario("Applet reiniciat. ");
    mostraValors();
  }

  /**
   * Toggles between running and paused according to isEstaAturat. Starting clears the pause and
   * start flags, disables reset and starts a thread. Pausing sets the flag, re-enables reset and
   * repaints once so the stopped frame is shown.
   */
  private void executaInici(){
    if (stirlingBL.isEstaAturat()) { //estaba aturat
      stirlingBL.setEstaAturat(false);
      jbInici.setText("Pausa");
      jbReset.setEnabled(false);
      addComentario("Applet posat en marxa. ");
      if (stirlingBL.isEstaInici()) stirlingBL.setEstaInici(false);
        // A new thread is started only when the tap is closed; with the tap open, the thread that
        // is already ticking is left in place and simply starts moving the model.
        if (!stirlingBL.isAguaEncendida()) {
          anima = new Thread(this);
          anima.start();
      }
    }
    else { //estaba encendido y lo paro
      stirlingBL.setEstaAturat(true);
      addComentario("Applet pausat. ");
      jbInici.setText("Continuar");
      jbReset.setEnabled(true);
      stirlingCanvas.repaint();
      visualCanvas.repaint();
      // With the tap closed, clearing anima stops the thread at its next check. With the tap open,
      // the thread keeps running so the water counters keep advancing, while moure is skipped
      // because of the pause flag.
      if (!stirlingBL.isAguaEncendida())
        anima = null;
    }
  }

  private void jbInici_actionPerformed(ActionEvent e) {
    executaInici();
  }
  private void jbReset_actionPerformed(ActionEvent e) {
    resetCanvas();
  }

  /**
   * Stores the check box state in the model, logs which way it changed and repaints both canvases.
   */
  private void jcbMostraPunts_itemStateChanged(ItemEvent e) {
    JCheckBox jcb = (JCheckBox) e.getSource();
    stirlingBL.setMostraPunts(jcb.isSelected());
    if (jcb.isSelected())
      addComentario("Valors actuals mostrats. ");
    else
      addComentario("Valors no mostrats. ");
    stirlingCanvas.repaint();
    visualCanvas.repaint();
  }
  private void jcbMostraCicle_itemStateChanged(ItemEvent e) {
    JCheckBox jcb = (JCheckBox) e.getSource();
    stirlingBL.setMostraCicleComplet(jcb.isSelected());
    if (jcb.isSelected()) addComentario("Cicle complet mostrat. ");
    else addComentario("Cicle no mostrat. ");
    stirlingCanvas.repaint();
    visualCanvas.repaint();
  }

  /**
   * Selecting all the text on focus lets a new value overwrite the old one without the user
   * clearing it first.
   */
  final void jtf_focusGained(FocusEvent e, JTextField field) {
    field.selectAll();
  }
  /**
   * The accepted range is 0.001 to 5 inclusive. For example, "7" logs the range message, restores
   * the stored value, takes the focus back and returns before mostraValors. Text that is not a
   * number, including an empty field, also takes the focus back but then reaches mostraValors,
   * which overwrites it with the model's value. In both rejected cases the model keeps its old
   * value.
   */
  final void jtfMols_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getNdeMols();
    double valor;

    try {
      valor = Double.parseDouble(jtfMols.getText());
      if ((valor<0.001) || (valor>5)){
        addComentario("La quantitat de mols ha de estar compresa entre 0.001 i 5. ");
        // String.valueOf shows the restored value unformatted, unlike the formatted text
        // mostraValors writes.
        jtfMols.setText(String.valueOf(guardat));
        jtfMols.requestFocus();
        jtfMols.selectAll();
        return;
      }
      else {
        stirlingBL.setNdeMols(valor);
        jtfMols.setText(Double.toString(valor));
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfMols.requestFocus();
      jtfMols.selectAll();
    }
    mostraValors();
  }
  /**
   * Accepts values from 1 to 10000 kPa inclusive and logs a separate message for each end of the
   * range. After storing a value it calls calculaMolsPressio, so whatever that recomputes is shown
   * when mostraValors refreshes the fields.
   */
  final void jtfPresioAtm_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getPresioAtm();
    double valor;
    try {
      valor = Double.parseDouble(jtfPresioAtm.getText());
      if ((valor<1)||(valor>10000)) {
        if (valor<1) addComentario("La pressió exterior no pot ser inferior a 1 kPa. ");
        if (valor>10000) addComentario("La pressió exterior no pot superar els 10000 kPa. ");
        jtfPresioAtm.setText(String.valueOf(guardat));
        jtfPresioAtm.requestFocus();
        jtfPresioAtm.selectAll();
        return;
      }
      else {
        stirlingBL.setPresioAtm(valor);
        jtfPresioAtm.setText(Double.toString(valor));
        stirlingBL.calculaMolsPressio();
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfPresioAtm.requestFocus();
      jtfPresioAtm.selectAll();
    }
    mostraValors();
  }
  /**
   * The value must be at least 0.001 and not below the current getTFria; equality is allowed. With
   * Tf at 300, for example, 299 is rejected and 300 is accepted. Unlike the pressure, Tf and
   * total-volume handlers, this one stores the value without calling calculaMolsPressio.
   */
  final void jtfTempC_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getTCaliente();
    double valor;
    try {
      valor = Double.parseDouble(jtfTempC.getText());
      if (valor<0.001 || valor<stirlingBL.getTFria()) { //no cal donar la guardat pkè en els paràmetres de stirlingBL no es modifiquen
        if (valor<0.001) addComentario("La Tc no pot ser inferior a 0.001 K. ");
        else if (valor<stirlingBL.getTFria())
          addComentario("La Tc no pot ser inferior a la Tf ");
        jtfTempC.setText(String.valueOf(guardat));
        jtfTempC.requestFocus();
        jtfTempC.selectAll();
        return;
      }
      else {
        stirlingBL.setTCaliente(valor);
        jtfTempC.setText(Double.toString(valor));
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfTempC.requestFocus();
      jtfTempC.selectAll();
    }
    mostraValors();
  }
  /**
   * The value must be at least 0.001 and not above the current getTCaliente. Together with the
   * check on Tc, this keeps Tf no higher than Tc whichever field is edited. An accepted value is
   * followed by calculaMolsPressio.
   */
  final void jtfTempF_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getTFria();
    double valor;
    try {
      valor = Double.parseDouble(jtfTempF.getText());
      if (valor<0.001 || valor>stirlingBL.getTCaliente()) { //no cal donar la guardat pkè en els parametres de stirlingBL no es modifiquen
        if (valor<0.001) addComentario("La Tf no pot ser inferior a 0.001 K. ");
        if (valor>stirlingBL.getTCaliente()) addComentario("La Tf no pot ser superior a la Tc ");
        jtfTempF.setText(String.valueOf(guardat));
        jtfTempF.requestFocus();
        jtfTempF.selectAll();
        return;
      }
      else {
        stirlingBL.setTFria(valor);
        jtfTempF.setText(Double.toString(valor));
        stirlingBL.calculaMolsPressio();
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfTempF.requestFocus();
      jtfTempF.selectAll();
    }
    mostraValors();
  }
  /**
   * The checks run in order, and the message comes from the first one that fails. The value must
   * be positive, must stay below the total constant minus the hot secondary constant, must stay
   * below the total constant minus the total secondary constant, and must not be below the hot
   * secondary constant. For example, with a total constant of 270, a total secondary of 75 and a
   * hot secondary of 110, values from 110 up to just under 160 pass, and 160 fails. No setText
   * follows an accepted value because mostraValors formats it.
   */
  final void jtfVCalCte_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getVolCalentCt();
    double valor;
    try {
      valor = Double.parseDouble(jtfVCalCte.getText());
      if ((valor <= 0) || (valor+stirlingBL.getVolCalentMt()>=stirlingBL.getVolTotalCt())
            || (valor >= stirlingBL.getVolTotalCt() - stirlingBL.getVolTotalMt())
            || (valor < stirlingBL.getVolCalentMt())) {
        if (valor <= 0) addComentario("Les constants de Volum no poden ser negatives. ");
        else if (valor+stirlingBL.getVolCalentMt()>=stirlingBL.getVolTotalCt())
          addComentario("La suma de les constants de volum calent no pot ser major que la constant principal de volum total. ");
        else if (valor >= stirlingBL.getVolTotalCt() - stirlingBL.getVolTotalMt())
          addComentario("La constant principal de volum calent no pot ser major que la resta de les constants de volum total. ");
        else if (valor < stirlingBL.getVolCalentMt())
          addComentario("La constant principal de volum calent no pot ser més petita que la constant secundaria de volum calent. ");
        jtfVCalCte.setText(String.valueOf(guardat));
        jtfVCalCte.requestFocus();
        jtfVCalCte.selectAll();
        return;
      }
      else {
        stirlingBL.setVolCalentCt(valor);
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfVCalCte.requestFocus();
      jtfVCalCte.selectAll();
    }
    mostraValors();
  }
  /**
   * The value must be positive, its sum with the hot principal constant must stay below the total
   * principal constant, and it must not exceed the hot principal constant. For example, with 124.6
   * and 270, the value 110 passes (110 + 124.6 = 234.6 < 270), while 130 fails on the last check.
   */
  final void jtfVCalVar_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getVolCalentMt();
    double valor;
    try {
      valor = Double.parseDouble(jtfVCalVar.getText());
      if ((valor <= 0) || (valor+stirlingBL.getVolCalentCt()>=stirlingBL.getVolTotalCt())
            || (valor>stirlingBL.getVolCalentCt())) {
        if (valor <= 0) addComentario("Les constants de Volum no poden ser negatives. ");
        else if (valor+stirlingBL.getVolCalentCt()>=stirlingBL.getVolTotalCt())
          addComentario("La suma de les constants de volum calent no pot ser major que la constant principal de volum total. ");
        else if (valor>stirlingBL.getVolCalentCt())
          addComentario("La constant principal de volum calent no pot ser més petita que la constant secundaria de volum calent. ");
        jtfVCalVar.setText(String.valueOf(guardat));
        jtfVCalVar.requestFocus();
        jtfVCalVar.selectAll();
        return;
      }
      else {
        stirlingBL.setVolCalentMt(valor);
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfVCalVar.requestFocus();
      jtfVCalVar.selectAll();
    }
    mostraValors();
  }
  /**
   * The value must be positive, at least the sum of the two hot constants, at least the hot
   * principal constant plus the total secondary constant, and at least the total secondary
   * constant. For example, with hot constants of 124.6 and 110 and a total secondary of 75, the
   * smallest accepted value is 234.6. An accepted value is followed by calculaMolsPressio.
   */
  final void jtfVTotCte_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getVolTotalCt();
    double valor;
    try {
      valor = Double.parseDouble(jtfVTotCte.getText());
      if ((valor <= 0) || (valor<stirlingBL.getVolCalentCt()+stirlingBL.getVolCalentMt())
            || (valor-stirlingBL.getVolTotalMt()<stirlingBL.getVolCalentCt())
            || (valor < stirlingBL.getVolTotalMt())) {
        if (valor <= 0) addComentario("Les constants de Volum no poden ser negatives. ");
        else if (valor<stirlingBL.getVolCalentCt()+stirlingBL.getVolCalentMt())
          addComentario("La suma de les constants de volum calent no pot ser major que la constant principal de volum total. ");
        else if (valor-stirlingBL.getVolTotalMt()<stirlingBL.getVolCalentCt())
          addComentario("La resta de les constants de volum total no pot ser major que la constant principal de volum calent. ");
        else if (valor < stirlingBL.getVolTotalMt())
          addComentario("La constant principal de volum total no pot ser més petita que la constant secundaria de volum total. ");
        jtfVTotCte.setText(String.valueOf(guardat));
        jtfVTotCte.requestFocus();
        jtfVTotCte.selectAll();
        return;
      }
      else {
        stirlingBL.setVolTotalCt(valor);
        stirlingBL.calculaMolsPressio();
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfVTotCte.requestFocus();
      jtfVTotCte.selectAll();
    }
    mostraValors();
  }
  /**
   * The value must be positive, must not exceed the total principal constant, and must leave at
   * least the hot principal constant once it is subtracted from that total. For example, with a
   * total of 270 and a hot principal of 124.6, the largest accepted value is 145.4. An accepted
   * value is followed by calculaMolsPressio.
   */
  final void jtfVTotVar_focusLost(FocusEvent e) {
    double guardat = stirlingBL.getVolTotalMt();
    double valor;
    try {
      valor = Double.parseDouble(jtfVTotVar.getText());
      if ((valor <= 0) || (valor>stirlingBL.getVolTotalCt())
            || (stirlingBL.getVolTotalCt()-valor<stirlingBL.getVolCalentCt())) {
        if (valor <= 0) addComentario("Les constants de Volum no poden ser negatives. ");
        else if (valor>stirlingBL.getVolTotalCt())
          addComentario("La constant principal de volum total no pot ser més petita que la constant secundaria de volum total. ");
        else if (stirlingBL.getVolTotalCt()-valor<stirlingBL.getVolCalentCt())
          addComentario("La resta de les constants de volum total no pot ser major que la constant principal de volum calent. ");
        jtfVTotVar.setText(String.valueOf(guardat));
        jtfVTotVar.requestFocus();
        jtfVTotVar.selectAll();
        return;
      }
      else  {
        stirlingBL.setVolTotalMt(valor);
        stirlingBL.calculaMolsPressio();
        stirlingCanvas.repaint();
        visualCanvas.repaint();
      }
    }
    catch (NumberFormatException ev) {
      jtfVTotVar.requestFocus();
      jtfVTotVar.selectAll();
    }
    mostraValors();
  }


  /**
   * Maps the selected index to the delay that run() adds to its schedule and passes to
   * Thread.sleep in milliseconds: index 1 gives 5, 2 gives 15, 3 gives 30, and any other index,
   * including the heading at 0, gives 15. The new delay applies from the next tick.
   */
  private void jcbVelocitat_actionPerformed(ActionEvent e) {
    JComboBox jcb = (JComboBox) e.getSource();
    int index = jcb.getSelectedIndex();
    switch(index){
      case 1: stirlingBL.setRetard(5); addComentario("Velocitat: ràpid "); break;
      case 2: stirlingBL.setRetard(15); addComentario("Velocitat: normal "); break;
      case 3: stirlingBL.setRetard(30); addComentario("Velocitat: lent "); break;
      default: stirlingBL.setRetard(15); addComentario("Velocitat: normal "); break;
    }
  }

  /**
   * Closing the tap clears the flag and resets AguaVoid but leaves any running thread alone.
   * Opening it clears AguaEmpty, resets AguaVoid to 0 and sets AguaInt to 1.
   */
  void jbAigua_actionPerformed(ActionEvent e) {
    if (stirlingBL.isAguaEncendida()) { //encendido y lo paro
      stirlingBL.setAguaEncendida(false);
      stirlingBL.setAguaVoid(0);
      jbAigua.setText("Obrir aixeta");
      addComentario("Circulació d'aigua tancada");
    }
    else {
      stirlingBL.setAguaEncendida(true);
      stirlingBL.setAguaEmpty(false);
      stirlingBL.setAguaVoid(0);
      stirlingBL.setAguaInt(1);
      jbAigua.setText("Tancar aixeta");
      addComentario("Circulació d'aigua oberta");
      // A thread is started only while the engine is paused, because executaInici starts one when
      // the engine runs. Storing the new thread in anima ends any older thread still ticking, so
      // only one loop runs at a time.
      if (stirlingBL.isEstaAturat()) {
        anima = new Thread(this);
        anima.start();
      }
    }
  }
  /**
   * Copies the check box into the model and repaints only visualCanvas; the main canvas is not
   * redrawn here.
   */
  void jcbAigua_actionPerformed(ActionEvent e) {
    stirlingBL.setAguaAmagada(jcbAigua.isSelected());
    visualCanvas.repaint();
  }

}
