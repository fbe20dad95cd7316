/*
 * Builds a Swing applet that animates a Carnot cycle of an ideal gas. A form on the west edge
 * edits the mols, adiabatic index, unit set and the corner volumes, pressures and temperatures.
 * Two canvases draw the cycle, and the bottom area shows work, heat, efficiency and entropy beside
 * a message log. One CiclesBL instance holds all cycle state and is shared by both canvases and
 * the handlers. An edit commits when its field loses focus: the value is written into a curve, the
 * cycle and axes are recalculated, and mostraValors refreshes every field. The Iniciar button
 * toggles a worker thread that steps the model on the event thread every 25 ms.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Simulador del cicle de Carnot sobre el gas ideal</p>
 */



public class carnot extends JApplet implements Runnable
{
	/**
	 * Single model for the whole applet. Both canvases receive this same instance, so any change a
	 * handler makes shows up in both on their next repaint.
	 */
	CiclesBL ciclesBL = new CiclesBL();
	CiclesCanvas ciclesCanvas = new CiclesCanvas(ciclesBL);
	
	VCiclesCanvas vCiclesCanvas = new VCiclesCanvas(ciclesBL);
	
	/**
	 * Scratch reference reused by mostraValors and the focus-lost handlers. Each method reassigns
	 * it before reading it, so it carries no meaning between calls.
	 */
	private CurvaEntity curva;
	/**
	 * Pause between animation steps in milliseconds. At 25 the loop runs at most 40 steps a
	 * second, and fewer when a step itself takes time.
	 */
	int retard = 25;
	/**
	 * Current animation thread, or null when stopped. run keeps looping only while this field
	 * still points at the running thread, so assigning null or a new thread ends the old loop.
	 * volatile makes that change visible to the worker without locking.
	 */
	volatile Thread anima = null;
	
	 


//	Declaracions generades

	Border borderTotal;
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * jpVisual holds the side canvas on the east edge and jpDades the form on the west. jpCanvas
   * holds the main canvas in the centre, and jpResultats the log and totals at the bottom; jbInit
   * does the wiring.
   */
  JPanel jpVisual = new JPanel();
  JPanel jpDades = new JPanel();
  JPanel jpResultats = new JPanel();
  JPanel jpCanvas = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton jbInici = new JButton();
  JPanel jpBotones = new JPanel();
  JButton jbReset = new JButton();
  JCheckBox jcbMostraCicle = new JCheckBox();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jlConfig = new JLabel();
  JLabel jlVa1 = new JLabel();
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
   * Unit choice passed to ciclesBL.setUnitats by the handlers: 1 for atm and litres, 2 for the set
   * labelled KPa and m^3.
   */
  JRadioButton jrbAtmL = new JRadioButton();
  JRadioButton jrbPaM3 = new JRadioButton();
  ButtonGroup bgSistema = new ButtonGroup();
  JLabel jlMolsa = new JLabel();
  JTextField jtfMols = new JTextField();
  JLabel jlIndex = new JLabel();
  JTextField jtfIndexAd = new JTextField();
  /**
   * Read-only message log that addComentario appends to.
   */
  JScrollPane jspComentarios = new JScrollPane();
  JTextArea jtaComentarios = new JTextArea();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JLabel jlTrabajo5 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JLabel jlCalor5 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel jlRend5 = new JLabel();
  JLabel jlEntropia5 = new JLabel();
  JPanel jPanel3 = new JPanel();
  
  /**
   * Order matters: jbInit creates and wires the components, iniciaCurvasCarnot fills the model's
   * curves, and mostraValors copies those curves into the fields. Any exception is printed and the
   * applet is still built, with some fields possibly left at their initial text.
   */
  public carnot() throws HeadlessException
{
	try
	{
		jbInit();
		ciclesBL.iniciaCurvasCarnot();
		mostraValors();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}


/**
 * <p>Inicia l'execució </p>
 */
	public void run()
{
	// Captures this thread once so every pass can compare it with anima. Once anima is cleared or
	// replaced, the loop ends and the thread finishes.
	Thread MiThread = Thread.currentThread();
  		while (MiThread == anima)
 		{
  			try
  			{
  					// Each step runs on the event thread, so it never interleaves with the
  					// handlers of the fields and buttons, which change the same curves.
  					SwingUtilities.invokeAndWait(new Runnable()
  					{
  							public void run()
  							{
  									// A paused model is not moved, even if this thread is still
  									// the current one.
  									if (!ciclesBL.isEstaAturat())
  									{
  											ciclesBL.moure();
  											ciclesCanvas.repaint();
  											vCiclesCanvas.repaint();
  											// mustShow decides whether the text fields are
  											// rewritten on this step, so they are not reformatted
  											// every 25 ms. It is cleared after the refresh, so the
  											// next step skips the refresh unless the flag is set
  											// again.
  											if (ciclesBL.mustShow)
  											{
  													mostraValors();
  													ciclesBL.mustShow = false;
  											}
  									}
  							}
  					});
  			}
  			catch (InvocationTargetException ex)
  			{
  					// A failure inside the step is rethrown with its cause, which ends this worker
  					// thread.
  					throw new RuntimeException(ex.getCause());
  			}
  			catch (InterruptedException ex)
  			{
  					// Interruption while waiting for the event thread ends the loop, just as
  					// clearing anima does.
  					break;
  			}
  			try
  			{
  					// Sleeps outside invokeAndWait, so the event thread stays free for user input
  					// between steps.
  					Thread.sleep(retard);
  			}
  			catch (InterruptedException ex)
  			{
  					break;
  			}
		}
}

/**
 * The host ends the applet: clearing anima ends the animation thread at its next loop check.
 */
	public void destroy()
{
	anima = null;
}

/**
 * Initialize the applet
 * @throws Exception
 */
  private void jbInit() throws Exception
{

	// One titled line border, shared by the four result labels.
	borderTotal = new TitledBorder(BorderFactory.createLineBorder(Color.black, 2));
  getContentPane().setLayout(borderLayout1);
  jpDades.setBackground(Color.orange);
  // The 130-pixel width makes the FlowLayout wrap into rows. A volume row is 25 + 50 + 20 pixels
  // plus four default 5-pixel gaps, which comes to 115, so each label, field and unit trio fits on
  // one line.
  jpDades.setPreferredSize(new Dimension(130, 10));
  jpDades.setLayout(flowLayout1);
  jpVisual.setBackground(Color.orange);
  jpVisual.setPreferredSize(new Dimension(120, 10));
  jpVisual.setRequestFocusEnabled(true);
  jpVisual.setLayout(borderLayout3);
  jpResultats.setBackground(Color.orange);
  // Fixed 80-pixel height for the bottom strip holding the log and totals.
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
  jlConfig.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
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
  // Only V1, V2, P1, T baix, mols and index are enabled. T dalt, V3, V4, P2, P3 and P4 are
  // disabled and only display what mostraValors writes.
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
  jtfV2.setPreferredSize(new Dimension(50, 21));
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
  jtfV3.setEnabled(false);
  jtfV4.setEnabled(false);
  jtfP2.setEnabled(false);
  jtfP3.setEnabled(false);
  jtfP4.setEnabled(false);
  jtfV1.setHorizontalAlignment(SwingConstants.CENTER);
  jtfV2.setHorizontalAlignment(SwingConstants.CENTER);
  jtfV3.setHorizontalAlignment(SwingConstants.CENTER);
  jtfV4.setHorizontalAlignment(SwingConstants.CENTER);
  jtfP1.setHorizontalAlignment(SwingConstants.CENTER);
  jtfP2.setHorizontalAlignment(SwingConstants.CENTER);
  jtfP3.setHorizontalAlignment(SwingConstants.CENTER);
  jtfP4.setHorizontalAlignment(SwingConstants.CENTER);
  jrbAtmL.setBackground(Color.orange);
  jrbAtmL.setPreferredSize(new Dimension(100, 23));
  jrbAtmL.setToolTipText("Selecciona el sistema d'unitats atm - litres");
  // Selected before the item listeners are attached further down, so this initial choice fires no
  // unit handler.
  jrbAtmL.setSelected(true);
  jrbAtmL.setText("atm. l.");
  jrbPaM3.setBackground(Color.orange);
  jrbPaM3.setPreferredSize(new Dimension(100, 23));
  jrbPaM3.setToolTipText("Selecciona el sistema d'unitats Pa - m^3");
  jrbPaM3.setText("Pa - m^3");
  jlMolsa.setText("Nº de Mols");
  jlMolsa.setPreferredSize(new Dimension(52, 15));
  jtfMols.setPreferredSize(new Dimension(50, 21));
  jtfMols.setText("");
  jlIndex.setPreferredSize(new Dimension(52, 15));
  jlIndex.setText("Index Ad.");
  jtfIndexAd.setPreferredSize(new Dimension(50, 21));
  // Initial text only; the constructor's mostraValors replaces it with the model's index.
  jtfIndexAd.setText("1.66667");
  // Horizontal scrolling is turned off and line wrap is on below, so long messages wrap instead of
  // widening the log.
  jspComentarios.setHorizontalScrollBarPolicy(JScrollPane.
      HORIZONTAL_SCROLLBAR_NEVER);
  jspComentarios.setPreferredSize(new Dimension(160, 70));
  jtaComentarios.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 9));
  jtaComentarios.setEditable(false);
  jtaComentarios.setLineWrap(true);
  jPanel2.setBackground(Color.orange);
  jPanel1.setBackground(Color.orange);
  jPanel1.setPreferredSize(new Dimension(670, 70));
  jPanel1.setLayout(borderLayout5);
  // These labels are filled from the model before iniciaCurvasCarnot runs; mostraValors rewrites
  // them afterwards. Each tooltip copies its label text, so a value cut off by the label's width
  // can still be read.
  jlTrabajo5.setText("Treball Total =" + ciclesBL.formateaValor(ciclesBL.getTreballTotal(),3) + " J");
  jlTrabajo5.setBorder(borderTotal);
	jlTrabajo5.setToolTipText(jlTrabajo5.getText());
  jPanel4.setBackground(Color.orange);
  jlCalor5.setText("Calor Abs. =" + ciclesBL.formateaValor(ciclesBL.getCalorTotal(),3) + " J");
  jlCalor5.setBorder(borderTotal);
  jlCalor5.setToolTipText(jlCalor5.getText());
  jLabel1.setEnabled(true);
  jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
  jLabel1.setForeground(Color.black);
  jLabel1.setText("Resultats");
  // Initial text only; mostraValors replaces it with total work divided by absorbed heat.
  jlRend5.setText("Rendiment  = 1.0 ");
  jlRend5.setBorder(borderTotal);
  jlRend5.setToolTipText(jlRend5.getText());
  jlEntropia5.setText("Entropia Total =" + ciclesBL.formateaValor(ciclesBL.getEntropiaTotal(),3) + " J/K");
  jlEntropia5.setBorder(borderTotal);
  jlEntropia5.setToolTipText(jlEntropia5.getText());
  jPanel3.setBackground(Color.orange);
  // Content pane layout: side canvas east, form west, main canvas centre, buttons north, results
  // south.
  getContentPane().add(jpVisual, BorderLayout.EAST);
  getContentPane().add(jpDades, BorderLayout.WEST);
  jpDades.add(jlConfig, null);
  jpDades.add(jlMolsa, null);
  jpDades.add(jtfMols, null);
  jpDades.add(jlIndex, null);
  jpDades.add(jtfIndexAd, null);
  jpDades.add(jrbAtmL, null);
  jpDades.add(jrbPaM3, null);
  getContentPane().add(jpCanvas, BorderLayout.CENTER);
  jpCanvas.add(ciclesCanvas);
  jpVisual.add(vCiclesCanvas);
  getContentPane().add(jpBotones, BorderLayout.NORTH);
  jpBotones.add(jbInici, null);
  jpBotones.add(jbReset, null);
  jpBotones.add(jcbMostraCicle, null);
  jpBotones.add(jcbMostraPunts, null);
  getContentPane().add(jpResultats, BorderLayout.SOUTH);
  jpResultats.add(jPanel2, BorderLayout.WEST);
  jPanel2.add(jspComentarios, null);
  jpResultats.add(jPanel1, BorderLayout.EAST);
  jPanel3.add(jlTrabajo5, null);
  jPanel3.add(jlCalor5, null);
  jPanel3.add(jlRend5, null);
  jPanel3.add(jlEntropia5, null);
  jPanel1.add(jPanel4, BorderLayout.CENTER);
  jPanel4.add(jLabel1, null);
  jPanel1.add(jPanel3, BorderLayout.SOUTH);
  // The text area is shown through the scroll pane's viewport, so the log scrolls once it outgrows
  // 70 pixels.
  jspComentarios.getViewport().add(jtaComentarios, null);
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
  // The group keeps the two unit choices mutually exclusive; selecting one deselects the other.
  bgSistema.add(jrbAtmL);
  bgSistema.add(jrbPaM3);
  
  
  	//	Events
  
  
  jbInici.addActionListener(new java.awt.event.ActionListener()
  {
  	// Each listener only forwards to a named handler method further down, which does the work.
  	public void actionPerformed(ActionEvent e)
  	{
  		jbInici_actionPerformed(e);
		  }
	  });
  
  jbReset.addActionListener(new java.awt.event.ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
				jbReset_actionPerformed(e);
		}
	});
  
  // Item listeners fire on deselection as well as on selection, so a unit switch can reach both
  // radio handlers.
  jrbAtmL.addItemListener(new java.awt.event.ItemListener()
	{
		public void itemStateChanged(ItemEvent e)
		{
				jrbAtmL_itemStateChanged(e);
		}
	});
  
  jrbPaM3.addItemListener(new java.awt.event.ItemListener()
 {
     public void itemStateChanged(ItemEvent e) {
         jrbPaM3_itemStateChanged(e);
     }
 });
  
  jcbMostraCicle.addItemListener(new java.awt.event.ItemListener()
	{
			public void itemStateChanged(ItemEvent e)
			{
					jcbMostraCicle_itemStateChanged(e);
			}
	});
  
  jcbMostraPunts.addItemListener(new java.awt.event.ItemListener()
	{
			public void itemStateChanged(ItemEvent e)
			{
					jcbMostraPunts_itemStateChanged(e);
			}
	});
  
  // Pattern shared by the text fields: gaining focus selects the whole text so typing replaces it,
  // and losing focus parses and commits the value.
  jtfIndexAd.addFocusListener(new java.awt.event.FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
				JTextField jtf = (JTextField) e.getSource();
				jtf_focusGained(e, jtf);
		}
		public void focusLost(FocusEvent e)
		{
				jtfIndexAd_focusLost(e);
		}
	});
  
  jtfMols.addFocusListener(new java.awt.event.FocusAdapter()
 {
     public void focusGained(FocusEvent e) {

         JTextField jtf = (JTextField) e.getSource();
         jtf_focusGained(e, jtf);

     }

     public void focusLost(FocusEvent e) {
         jtfMols_focusLost(e);
     }
 });
  
  // The number argument is the curve whose volume the field edits: V1 edits curve 1, V2 curve 2
  // and V3 curve 3.
  jtfV1.addFocusListener(new java.awt.event.FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
				JTextField jtf = (JTextField) e.getSource();
				jtf_focusGained(e, jtf);

		}
		public void focusLost(FocusEvent e)
		{
				JTextField jtf = (JTextField) e.getSource();
				jtfVolum_focusLost(e, 1, jtf);
		}
	});
  jtfV2.addFocusListener(new java.awt.event.FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
				JTextField jtf = (JTextField) e.getSource();
				jtf_focusGained(e, jtf);
		}
		public void focusLost(FocusEvent e)
		{
				JTextField jtf = (JTextField) e.getSource();
				jtfVolum_focusLost(e, 2, jtf);
		}
	});
  
  
  jtfV3.addFocusListener(new java.awt.event.FocusAdapter()
	{
			public void focusGained(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtf_focusGained(e, jtf);

			}
			public void focusLost(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtfVolum_focusLost(e, 3, jtf);


			}
	});
  // Pressure fields P1 to P4 edit the Y value of curves 1 to 4 in the same way.
  jtfP1.addFocusListener(new java.awt.event.FocusAdapter()
	{
			public void focusGained(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtf_focusGained(e, jtf);

			}
			public void focusLost(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtfPresio_focusLost(e, 1, jtf);
			}
	});
  jtfP2.addFocusListener(new java.awt.event.FocusAdapter()
{
    public void focusGained(FocusEvent e) {
        JTextField jtf = (JTextField) e.getSource();
        jtf_focusGained(e, jtf);
        
    }

    public void focusLost(FocusEvent e) {
        JTextField jtf = (JTextField) e.getSource();
        jtfPresio_focusLost(e, 2, jtf);
    }
});
  
  jtfP3.addFocusListener(new java.awt.event.FocusAdapter()
 {
     public void focusGained(FocusEvent e) {
         JTextField jtf = (JTextField) e.getSource();
         jtf_focusGained(e, jtf);
     }

     public void focusLost(FocusEvent e) {
         JTextField jtf = (JTextField) e.getSource();
         jtfPresio_focusLost(e, 3, jtf);
     }
 });
  
  jtfP4.addFocusListener(new java.awt.event.FocusAdapter()
 {
     public void focusGained(FocusEvent e) {
         JTextField jtf = (JTextField) e.getSource();
         jtf_focusGained(e, jtf);
     }

     public void focusLost(FocusEvent e) {
         JTextField jtf = (JTextField) e.getSource();
         jtfPresio_focusLost(e, 4, jtf);
     }
 });
  
  
  // The upper temperature field commits to curve 1's Z and the lower one to curve 3's Z, while
  // mostraValors fills them from curves 2 and 3.
  jtfTdalt.addFocusListener(new java.awt.event.FocusAdapter()
	{
			public void focusGained(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtf_focusGained(e, jtf);

			}
			public void focusLost(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtfTemperatura_focusLost(e, 1,jtf);
			}
	});
  jtfTbaix.addFocusListener(new java.awt.event.FocusAdapter()
	{
			public void focusGained(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtf_focusGained(e, jtf);

			}
			public void focusLost(FocusEvent e)
			{
					JTextField jtf = (JTextField) e.getSource();
					jtfTemperatura_focusLost(e, 3,jtf);

			}
	});

}

/**
 * Reachable only while the animation is stopped, because executaInici disables the reset button
 * while it runs. setEstaInici(true) marks the start state before the curves are rebuilt, and no
 * thread is started here.
 */
private void resetCanvas()
{

	ciclesBL.setEstaInici(true);
	ciclesBL.iniciaCurvasCarnot();
	// The curves come back in atm and litres, so the radio button follows; its handler sets the
	// unit labels and axis legends when it was not selected.
	jrbAtmL.setSelected(true);
	jbInici.setText("Iniciar");
	addComentario("Applet reiniciat. ");

	// Only the main canvas is repainted here; mostraValors ends by repainting the side canvas.
	ciclesCanvas.repaint();
	mostraValors();
}

/**
 * Toggles between running and paused using the model's estaAturat flag. The button text moves
 * through Iniciar, Pausa and Continuar to match.
 */
private void executaInici()
{

	if (ciclesBL.isEstaAturat())
	{
		ciclesBL.setEstaAturat(false);
		jbInici.setText("Pausa");
		addComentario("Applet posat en marxa. ");
		// Reset stays disabled while the worker runs, so the curves are never rebuilt under a
		// moving animation.
		jbReset.setEnabled(false);

		if (ciclesBL.isEstaInici())
				ciclesBL.setEstaInici(false);

			// Utilitzo això per reiniciar el threat.
		anima = null;
		// Each start creates a fresh thread. Any earlier worker still alive sees that anima no
		// longer points to it and exits.
		anima = new Thread(this);
		anima.start();
	}
	else
	{
		ciclesBL.setEstaAturat(true);
		jbInici.setText("Continuar");
		addComentario("Applet pausat. ");
		jbReset.setEnabled(true);
		ciclesCanvas.repaint();
		// Clearing anima ends the worker's loop at its next check. Because the model is already
		// marked paused, a step queued on the event thread behind this handler does nothing.
		anima = null;
	}
}
/**
 * Moving the caret to the end makes the scroll pane follow it, so the newest message stays
 * visible.
 */
private void addComentario(String comentario)
{
	jtaComentarios.append(comentario + "\n");
	jtaComentarios.setCaretPosition(jtaComentarios.getText().length());
}
/**
 * Copies the model into the form. For each curve, X is the volume, Y the pressure and Z the
 * temperature, with decimals taken from the model. It then refreshes the totals and the side
 * canvas. It is called after every commit, reset or unit change, and from the worker when mustShow
 * is set.
 */
private void mostraValors()
{
		//	Mostra els valors de les variables en pantalla
	curva = ciclesBL.getCurva1();
	jtfV1.setText(ciclesBL.formateaValor(curva.getX(),ciclesBL.getDecimalsX()));
	jtfP1.setText(ciclesBL.formateaValor(curva.getY(),ciclesBL.getDecimalsY()));

	curva = ciclesBL.getCurva2();
	jtfV2.setText(ciclesBL.formateaValor(curva.getX(),ciclesBL.getDecimalsX()));
	jtfP2.setText(ciclesBL.formateaValor(curva.getY(),ciclesBL.getDecimalsY()));
	// T dalt shows curve 2's temperature and T baix curve 3's, with two decimals.
	jtfTdalt.setText(ciclesBL.formateaValor(curva.getZ(),2));

	curva = ciclesBL.getCurva3();
	jtfV3.setText(ciclesBL.formateaValor(curva.getX(),ciclesBL.getDecimalsX()));
	jtfP3.setText(ciclesBL.formateaValor(curva.getY(),ciclesBL.getDecimalsY()));
	jtfTbaix.setText(ciclesBL.formateaValor(curva.getZ(),2));


	curva = ciclesBL.getCurva4();
	jtfV4.setText(ciclesBL.formateaValor(curva.getX(),ciclesBL.getDecimalsX()));
	jtfP4.setText(ciclesBL.formateaValor(curva.getY(),ciclesBL.getDecimalsY()));


	jtfIndexAd.setText(ciclesBL.formateaValor(ciclesBL.getIndexAdiabatic(),5));
	jtfMols.setText(ciclesBL.formateaValor(ciclesBL.getNdeMols(),5));
	jlTrabajo5.setText("Treball Total =" + ciclesBL.formateaValor(ciclesBL.getTreballTotal(),3) + " J");
	jlTrabajo5.setToolTipText(jlTrabajo5.getText());
	jlEntropia5.setText("Entropia Total =" + ciclesBL.formateaValor(ciclesBL.getEntropiaTotal(),3) + " J/K");
	jlEntropia5.setToolTipText(jlEntropia5.getText());
	// Efficiency is the ratio of total work to absorbed heat; for example, 300 J of work from 1000
	// J of heat shows 0.3.
	jlRend5.setText("Rendiment =" + ciclesBL.formateaValor((ciclesBL.getTreballTotal()/ciclesBL.getCalorTotal()), 3));
	jlRend5.setToolTipText(jlRend5.getText());

	jlCalor5.setText("Calor Abs. =" + ciclesBL.formateaValor(ciclesBL.getCalorTotal(),3) + " J");
	jlCalor5.setToolTipText(jlCalor5.getText());

	// Keeps the checkbox in step with the model. If its state changes, the checkbox's item
	// listener runs, writing the same value back and logging a message.
	jcbMostraCicle.setSelected(ciclesBL.isMostraCicleComplet());
	vCiclesCanvas.repaint();
}

/**
 * Commits the adiabatic index. guardat holds the model's current value so that rejected input can
 * be put back.
 */
final void jtfIndexAd_focusLost(FocusEvent e)
{
		double guardat = ciclesBL.getIndexAdiabatic();
		try
		{
				double valor = Double.parseDouble(jtfIndexAd.getText());
				// Accepted range is above 1, up to 1.7 included. Out-of-range input restores the
				// previous value and keeps focus. The early return skips mostraValors, so the
				// restored text stays as typed by String.valueOf.
				if (valor <= 1 || (valor > 1.7))
				{

						if (valor <= 1)
								addComentario("L'index adiabàtic ha de ser superior a 1");
						else if (valor > 1.7)
								addComentario("L'index adiabàtic no pot ser superior a 1.7");

						jtfIndexAd.setText(String.valueOf(guardat));
						jtfIndexAd.requestFocus();
						jtfIndexAd.selectAll();
						return;
				}
				// Every accepted edit follows the same steps: store the value, recalculate the
				// cycle, resize the axes and repaint. mostraValors then replaces the typed text
				// with the model's formatted value.
				ciclesBL.setIndexAdiabatic(valor);
				jtfIndexAd.setText(Double.toString(valor));
				ciclesBL.calculaCicle();
				ciclesBL.calculaTamanyEixos();

				ciclesCanvas.repaint();

		}
		catch (NumberFormatException ev)
		{
				// Unparsable text, including an empty field, keeps the focus here. mostraValors
				// below then rewrites the field from the model, so typing abc turns back into the
				// stored index.
				jtfIndexAd.requestFocus();
				jtfIndexAd.selectAll();
		}
		mostraValors();
}

/**
 * Commits the number of mols, with the same restore-on-reject and refocus behaviour as the index
 * handler.
 */
final void jtfMols_focusLost(FocusEvent e)
{
		double guardat = ciclesBL.getNdeMols();

		try
		{
				double valor = Double.parseDouble(jtfMols.getText());
				// Both limits are inclusive: 0.001 and 50 are accepted, while 0.0005 or 51 are
				// refused and the old value is restored.
				if (valor < 0.001 || valor > 50)
				{

						addComentario("No s'accepten valors per al nombre de mols superiors a 50 ni inferiors a 0.001.");
						jtfMols.setText(String.valueOf(guardat));
						jtfMols.requestFocus();
						jtfMols.selectAll();
						return;
				}
				ciclesBL.setNdeMols(valor);
				jtfMols.setText(Double.toString(valor));
				ciclesBL.calculaCicle();
				ciclesBL.calculaTamanyEixos();

				ciclesCanvas.repaint();
		}
		catch (NumberFormatException ev)
		{
				jtfMols.requestFocus();
				jtfMols.selectAll();
		}
		mostraValors();
}

/**
 * Commits a pressure. The curve is fetched by number, its Y is changed and the curve is passed
 * back through setCurva before the cycle is recalculated.
 */
final void jtfPresio_focusLost(FocusEvent e, int numDeCurva, JTextField jtfField)
{
		double guardat = 0;

		curva = ciclesBL.getCurva(numDeCurva);
		guardat = curva.getY();
		try
		{
				double valor = Double.parseDouble(jtfField.getText());
				// Zero and negative pressures are refused; typing -2 restores the previous Y and
				// logs a message.
				if (valor <= 0)
				{

						addComentario("La pressió no pot ser igual o inferior a 0");
						jtfField.setText(String.valueOf(guardat));
						jtfField.requestFocus();
						jtfField.selectAll();
						return;
				}
				curva.setY(valor);
				ciclesBL.setCurva(numDeCurva, curva);
				jtfField.setText(Double.toString(valor));
				ciclesBL.calculaCicle();
				ciclesBL.calculaTamanyEixos();

				ciclesCanvas.repaint();
		}
		catch (NumberFormatException ev)
		{
				jtfField.requestFocus();
				jtfField.selectAll();
		}
		mostraValors();
}

/**
 * Commits a volume into the curve's X, following the same fetch, change, setCurva and recalculate
 * path as the pressure handler.
 */
final void jtfVolum_focusLost(FocusEvent e, int numDeCurva, JTextField jtfField)
{
		double guardat = 0;

		curva = ciclesBL.getCurva(numDeCurva);
		guardat = curva.getX();
		try
		{
				double valor = Double.parseDouble(jtfField.getText());
				if (valor <= 0)
				{

						addComentario("El volum no pot ser igual o inferior a 0");
						jtfField.setText(String.valueOf(guardat));
						jtfField.requestFocus();
						jtfField.selectAll();
						return;
				}
				curva.setX(valor);
				ciclesBL.setCurva(numDeCurva, curva);
				jtfField.setText(Double.toString(valor));

				ciclesBL.calculaCicle();
				ciclesBL.calculaTamanyEixos();

				ciclesCanvas.repaint();
		}
		catch (NumberFormatException ev)
		{
				jtfField.requestFocus();
				jtfField.selectAll();
		}
		mostraValors();
}

/**
 * Commits a temperature into the curve's Z. A value of 0 or below, such as -10, is refused and the
 * old Z is put back.
 */
final void jtfTemperatura_focusLost(FocusEvent e, int numDeCurva, JTextField jtfField)
{
		double guardat = 0;

		curva = ciclesBL.getCurva(numDeCurva);
		guardat = curva.getZ();
		try
		{
				double valor = Double.parseDouble(jtfField.getText());
				if (valor <= 0)
				{

						addComentario("La temperatura no pot ser igual o inferior a 0");
						jtfField.setText(String.valueOf(guardat));
						jtfField.requestFocus();
						jtfField.selectAll();
						return;
				}
				curva.setZ(valor);
				ciclesBL.setCurva(numDeCurva, curva);
				jtfField.setText(Double.toString(valor));

				ciclesBL.calculaCicle();
				ciclesBL.calculaTamanyEixos();

				ciclesCanvas.repaint();
		}
		catch (NumberFormatException ev)
		{
				jtfField.requestFocus();
				jtfField.selectAll();
		}
		mostraValors();
}

/**
 * ciclesBL.canviaUnitats reads getUnitats as the source unit set, so it must run before
 * setUnitats(1) overwrites it. Only the log message is guarded by isSelected; the conversion runs
 * for any item event.
 */
private void jrbAtmL_itemStateChanged(ItemEvent e)
{
		// Canviar les unitats dels textFields
	ciclesBL.canviaUnitats(ciclesBL.getUnitats(), 1);
	ciclesBL.setUnitats(1);
	if (jrbAtmL.isSelected())
			addComentario("Unitats actuals: atmosfera i litre");
	ciclesBL.calculaCicle();
	ciclesBL.calculaTamanyEixos();
	canviaUnitats("atm.", "K", "l.");
	ciclesBL.setLeyendaX("l.");
	ciclesBL.setLeyendaY("atm.");
	mostraValors();
	ciclesCanvas.repaint();
}

/**
 * Same steps as the atm handler but converts to unit set 2. The source is read before
 * setUnitats(2) overwrites it.
 */
private void jrbPaM3_itemStateChanged(ItemEvent e)
{
	ciclesBL.canviaUnitats(ciclesBL.getUnitats(), 2);
	ciclesBL.setUnitats(2);
	if (jrbPaM3.isSelected())
			addComentario("Unitats actuals: pascal i m3");
	ciclesBL.calculaCicle();
	ciclesBL.calculaTamanyEixos();
	canviaUnitats("KPa.", "K", "m^3");
	ciclesBL.setLeyendaX("m^3");
	ciclesBL.setLeyendaY("KPa");
	mostraValors();
	ciclesCanvas.repaint();
}

/**
 * Only relabels the unit labels beside the fields; converting the values is done by the model's
 * canviaUnitats.
 */
private void canviaUnitats(String presio, String temperatura, String volum)
{ jlPb1.setText(presio);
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

private void jbInici_actionPerformed(ActionEvent e)
{
	executaInici();
}

private void jbReset_actionPerformed(ActionEvent e)
{
	resetCanvas();
}

/**
 * Turns the display of point values on the canvas on or off and logs the choice.
 */
private void jcbMostraPunts_itemStateChanged(ItemEvent e)
{
	JCheckBox jcb = (JCheckBox) e.getSource();
	ciclesBL.setMostraPunts(jcb.isSelected());
	if (jcb.isSelected())
		addComentario("Valors actuals mostrats. ");
	else
		addComentario("Valors no mostrats. ");

	ciclesCanvas.repaint();
}

/**
 * Also runs when mostraValors syncs the checkbox to the model, not only on user clicks.
 */
private void jcbMostraCicle_itemStateChanged(ItemEvent e)
{
	JCheckBox jcb = (JCheckBox) e.getSource();
	ciclesBL.setMostraCicleComplet(jcb.isSelected());
	if (jcb.isSelected())
		addComentario("Cicle complet mostrat. ");
	else
		addComentario("Cicle no mostrat. ");

	ciclesCanvas.repaint();
}

/**
 * Selecting the whole text on focus lets a new value replace the old one in a single typing pass.
 */
final void jtf_focusGained(FocusEvent e, JTextField jtf)
{
   jtf.selectAll();
}

void jtfV3_focusGained(FocusEvent e)
{

}


void jtfV3_focusLost(FocusEvent e)
{

}


void jtfV4_focusGained(FocusEvent e)
{

}

void jtfV4_focusLost(FocusEvent e)
{

}

void jtfP2_focusGained(FocusEvent e)
{

}
void jtfP2_focusLost(FocusEvent e)
{

}
void jtfP3_focusGained(FocusEvent e)
{

}
void jtfP3_focusLost(FocusEvent e)
{

}
void jtfP4_focusGained(FocusEvent e)
{

}
void jtfP4_focusLost(FocusEvent e)
{

}
}
