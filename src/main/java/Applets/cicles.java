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
 * <p>Title: Teorema de Carnot Applet</p>
 *
 * <p>Description: Fa una representacio grafica del cicle de Carnot configurable amb 
 * varis tipus de corbes: adiabatica, isotermica, isobara, isocora. A mes a mes mostra 
 * un resum d'aquest, configurable, amb els calculs del treball i energia de la maquina 
 * de Carnot.</p>
 */
public class cicles extends JApplet implements Runnable
{
    // business Logic layer reference
    CiclesBL ciclesBL = new CiclesBL();
    // canvas completo, encargado de pintar la grafica principal y el 
    // canvas que pinta el recuadro con las variables P-V-T de las curvas resaltadas.
    CiclesCanvas ciclesCanvas = new CiclesCanvas(ciclesBL);
    /**
     * Both canvases take the ciclesBL field above. Initializers run in declaration order, so
     * ciclesBL must stay declared before them.
     */
    VCiclesCanvas vCiclesCanvas = new VCiclesCanvas(ciclesBL);
    
    // reference to the curva entity object currently being read or updated
    private CurvaEntity curva;  
    // delay in milliseconds between animation steps
    int retard = 50;
    // animation generator
    volatile Thread anima = null;

    /**
     * builder. Builds the components and initializes the curves with default values.
     */
    public cicles()
    {
        try
        {
            // jbInit registers the listeners before it selects the cycle type and unit system, so
            // it already runs those handlers against the BL's starting state. iniciaCurvasCarnot
            // sets the default curve coordinates only afterwards.
            jbInit();   
            // inicia coordenadas de las curvas con "valors per defecte"
            ciclesBL.iniciaCurvasCarnot();
            // Selecting the index a combo already shows fires no item event. So
            // jcbDisenyats_itemStateChanged runs here only when the BL cycle type differs from the
            // one selected during jbInit.
            jcbDisenyats.setSelectedIndex(ciclesBL.getTipoDeCiclo());     
        }
        catch(NullPointerException npex){}
        catch(Exception ex)
        {
            // Any other exception is printed and construction continues with whatever was built. A
            // NullPointerException is dropped with no output.
            ex.printStackTrace();
        }
    }

    /**
     * main method. instantiate cicles itself.
     * @param args
     */
    public static void main(String[] args)
    {
        // Only constructs the applet; this method places it in no window.
        new cicles();
    }

    /**
     * implementation of run method defined through Runnable Interface. 
     * Moves one step and repaints while the animation is not paused.
     */
    public void run()
    {
        // is going to animate, create varaible 
        Thread thisThread = Thread.currentThread();
        // while it's alive 
        while(thisThread==anima)
        {
            // each step runs on the event thread, so it never interleaves with the handlers of
            // the fields, combos and buttons, which change the same curves
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        // only while not paused
                        if (!ciclesBL.isEstaAturat())
                        {
                            // calculate 1 step movement 
                            ciclesBL.moure();   
                            // invoke  canvas class to print every step
                            ciclesCanvas.repaint();
                            // vCiclesCanvas follows each step here, and mostraValors repaints it after a change.
                            vCiclesCanvas.repaint();
                            // mustShow is raised by ciclesBL after a whole lap and cleared here, so the
                            // values and the Mostrar Cicle box are refreshed once per lap.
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
                throw new RuntimeException(ex.getCause());
            }
            catch (InterruptedException ex)
            {
                break;
            }

            // The sleep sits outside the pause test, so a paused loop still waits retard (50 ms)
            // each pass instead of spinning. At 50 ms that gives about 20 steps per second while
            // running.
            try
            {
                // sleep a litle each step
                Thread.sleep(retard); 
            }
            catch (InterruptedException ex)
            {
                // An interrupt ends this thread. A new one is made only by the next start in
                // executaInici.
                break;
            }
        }
    }

    /**
     * the host ends the applet: clearing anima ends the animation thread at its next loop check
     */
    public void destroy()
    {
        anima = null;
    }

    /**
     * Builds and lays out every component, registers the listeners, then copies the BL state into
     * fields and combos. Because the listeners exist by then, the closing setSelectedIndex calls
     * run the cycle and unit handlers. All component fields are set by their initializers before
     * any constructor code, so they are non-null here even though they are declared further down.
     */
    private void jbInit() throws Exception
    {
        // define en la clase los diferentes bordes     
        // para aplicar al componente panel.setBorder(border)
        borderEnergia = new TitledBorder(BorderFactory.createLineBorder(Color.red,2),"Energía");
        // Each border object is shared by every label of its kind, four result labels each. So all
        // of them are built before the setBorder calls below.
        borderTrabajo = new TitledBorder(BorderFactory.createLineBorder(Color.cyan,2),"Treball");
        borderEntropia = new TitledBorder(BorderFactory.createLineBorder(Color.magenta,2),"Entropia");
        borderTotal = new TitledBorder(BorderFactory.createLineBorder(Color.black,2));
        borderTitol = new TitledBorder(BorderFactory.createLineBorder(Color.blue,2));
        
        // inicializa y define tamaño de todos los componentes del applet
        jpCurva1.setBackground(Color.orange);
        jpCurva1.setPreferredSize(new Dimension(200, 29));
        jpCurva1.setLayout(borderLayout8);
        jPanelConfiguracion.setBackground(Color.orange);
        jPanelConfiguracion.setMinimumSize(new Dimension(180, 41));
        jPanelConfiguracion.setPreferredSize(new Dimension(180, 10));
        jPanelConfiguracion.setLayout(borderLayout2);
        jPanelResultat.setBackground(Color.orange);
        jPanelResultat.setForeground(Color.black);
        jPanelResultat.setMinimumSize(new Dimension(50, 50));
        jPanelResultat.setOpaque(true);
        jPanelResultat.setPreferredSize(new Dimension(50, 90));
        jPanelResultat.setLayout(borderLayout3);
        jPanelOpcions.setBackground(Color.orange);
        jPanelOpcions.setDebugGraphicsOptions(0);
        jPanelOpcions.setPreferredSize(new Dimension(140, 10));
        jPanelOpcions.setLayout(borderLayout9);    
        getContentPane().setLayout(borderLayout1);
        jLabelConfig.setBackground(Color.orange);
        jLabelConfig.setFont(new Font("Tahoma", Font.BOLD, 13));
        jLabelConfig.setPreferredSize(new Dimension(200, 30));
        jLabelConfig.setHorizontalAlignment(SwingConstants.CENTER); 
        jLabelOp.setFont(new Font("Arial", Font.BOLD, 13));
        jLabelOp.setPreferredSize(new Dimension(100, 25));     
        jLabelOp.setHorizontalAlignment(SwingConstants.CENTER); 
        jLabelOp.setText("Opcions");

        // configura las listas de tipo de curva
        jcbConfig1.setPreferredSize(new Dimension(120, 22));    
        // This runs before the listener is added further down, so no curve handler fires here.
        jcbConfig1.setSelectedIndex(0);    
        jcbConfig1.setMaximumRowCount(15);             
        // The four curve combos start locked; permetEdicio opens them only for "Lliure".
        jcbConfig1.setEnabled(false);        
        jcbConfig1.setFont(new Font("Dialog", Font.PLAIN, 11));     
        jcbConfig1.setMinimumSize(new Dimension(130, 21)); 
        jcbConfig1.setLightWeightPopupEnabled(false);      
        jcbConfig2.setEnabled(false);                      
        jcbConfig2.setMinimumSize(new Dimension(137, 21)); 
        jcbConfig2.setPreferredSize(new Dimension(120, 22));

        jpConfig2.setBackground(Color.orange);
        jpConfig2.setPreferredSize(new Dimension(150, 100));
        jpConfig1.setBackground(Color.orange);
        jpConfig1.setMinimumSize(new Dimension(150, 31));
        jpConfig1.setPreferredSize(new Dimension(150, 100));
        jpConfigGeneral.setBackground(Color.orange);
        jpConfigGeneral.setMinimumSize(new Dimension(1596, 41));
        jpConfigGeneral.setPreferredSize(new Dimension(150, 500));
        jlMols.setPreferredSize(new Dimension(80, 14)); 
        jlMols.setText("Nº de Mols");
        jtfMols.setPreferredSize(new Dimension(50, 19));
        jtfMols.setHorizontalAlignment(SwingConstants.CENTER);
        jlIndexAd.setPreferredSize(new Dimension(80, 14));    
        jlIndexAd.setText("Index Adiabàtic");
        jtfIndexAd.setPreferredSize(new Dimension(50, 19));    
        jtfIndexAd.setToolTipText("");
        // This start text is replaced by the BL value when mostraValors runs near the end of this
        // method.
        jtfIndexAd.setText("1.66667");

        // lista del sistema de unidades
        jcbSistema.setPreferredSize(new Dimension(100, 20));    
        jcbSistema.setToolTipText("Sistema d'Unitats");
        // Registered before the closing jcbSistema.setSelectedIndex call. That call therefore runs
        // the unit handler at start-up whenever the BL system is not 0.
        jcbSistema.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent e) 
            {
                jcbSistema_itemStateChanged(e);
            }
        });
        
        jpConfig3.setPreferredSize(new Dimension(150, 100));
        jpConfig3.setBackground(Color.orange);
        jcbConfig3.setEnabled(false);
        jcbConfig3.setMinimumSize(new Dimension(137, 21));
        jcbConfig3.setPreferredSize(new Dimension(120, 22));
        jlPresioB1.setPreferredSize(new Dimension(23, 15));
        jlPresioB1.setText("atm.");
        // These texts are set again further down ("P1:", "V1:", "T1:"); the later call wins.
        jlPresioA1.setText("P inicial:");
        jlVolumA1.setText("V inicial:");
        jlTemperaturaB1.setToolTipText("");
        jlTemperaturaB1.setText("K");
        jlTemperaturaA1.setMaximumSize(new Dimension(40, 15));
        jlTemperaturaA1.setMinimumSize(new Dimension(40, 15));
        jlTemperaturaA1.setPreferredSize(new Dimension(40, 15));
        // The P-V-T fields start locked. The cycle chosen in jcbDisenyats_itemStateChanged decides
        // which ones open.
        jtfPresio1.setEnabled(false);
        jtfPresio1.setPreferredSize(new Dimension(50, 19));
        jtfTemperatura1.setEnabled(false);
        jtfTemperatura1.setPreferredSize(new Dimension(50, 19));
        jlVolumB1.setText("litres");
        jlVolumB1.setPreferredSize(new Dimension(23, 15));
        jlVolumB1.setToolTipText("");
        jtfVolum1.setEnabled(false);
        jtfVolum1.setPreferredSize(new Dimension(50, 19));
        jlPresioA2.setPreferredSize(new Dimension(40, 15));
        jlPresioA2.setText("P inicial:");
        jlPresioB2.setText("atm.");
        jlVolumA2.setText("V inicial:");
        jlTemperaturaB2.setToolTipText("");
        jtfPresio2.setPreferredSize(new Dimension(50, 19));
        // Replaced by "T2:" further down; the later call wins.
        jlTemperaturaA2.setText("V final:");
        jlTemperaturaA2.setPreferredSize(new Dimension(40, 15));
        jlTemperaturaA2.setMinimumSize(new Dimension(40, 15));
        jlTemperaturaA2.setMaximumSize(new Dimension(40, 15));
        jtfTemperatura2.setPreferredSize(new Dimension(50, 19));
        jlVolumB2.setToolTipText("");
        jlVolumB2.setText("litres");
        jtfVolum2.setPreferredSize(new Dimension(50, 19));
        
        jlPresioA3.setPreferredSize(new Dimension(40, 15));
        jlPresioA3.setText("P3:");
        jlPresioB3.setPreferredSize(new Dimension(23, 15));
        jlPresioB3.setText("atm.");
        jlVolumA3.setPreferredSize(new Dimension(40, 15));
        jlVolumA3.setText("V3:");
        jlTemperaturaB3.setText("K");
        jlTemperaturaB3.setPreferredSize(new Dimension(23, 15));
        jlTemperaturaB3.setToolTipText("");
        jtfPresio3.setEnabled(false);
        jtfPresio3.setPreferredSize(new Dimension(50, 19));
        jlTemperaturaA3.setPreferredSize(new Dimension(40, 15));
        jlTemperaturaA3.setText("T3:");
        jlTemperaturaA3.setMinimumSize(new Dimension(40, 15));
        jlTemperaturaA3.setMaximumSize(new Dimension(40, 15));
        jtfTemperatura3.setEnabled(false);
        jtfTemperatura3.setPreferredSize(new Dimension(50, 19));
        jlVolumB3.setToolTipText("");
        jlVolumB3.setText("litres");
        jtfVolum3.setEnabled(false);
        jtfVolum3.setPreferredSize(new Dimension(50, 19));
        jtfVolum3.setEditable(true);
        jlVolumA4.setPreferredSize(new Dimension(40, 15));
        jlVolumA4.setText("V4:");
        jtfTemperatura4.setEnabled(false);
        jtfTemperatura4.setPreferredSize(new Dimension(50, 19));
        jtfPresio4.setEnabled(false);
        jtfPresio4.setPreferredSize(new Dimension(50, 19));
        jlTemperaturaB4.setText("K");
        jlTemperaturaB4.setPreferredSize(new Dimension(23, 15));
        jlTemperaturaB4.setToolTipText("");
        jlTemperaturaA4.setPreferredSize(new Dimension(40, 15));
        jlTemperaturaA4.setText("T4:");
        jlTemperaturaA4.setMinimumSize(new Dimension(40, 15));
        jlTemperaturaA4.setMaximumSize(new Dimension(40, 15));
        jtfVolum4.setEnabled(false);
        jtfVolum4.setPreferredSize(new Dimension(50, 19));
        jpConfig4.setBackground(Color.orange);
        jpConfig4.setPreferredSize(new Dimension(150, 100));
        jlPresioB4.setPreferredSize(new Dimension(23, 15));
        jlPresioB4.setText("atm.");
        jlPresioA4.setPreferredSize(new Dimension(40, 15));
        jlPresioA4.setText("P4:");
        jcbConfig4.setPreferredSize(new Dimension(120, 22));
        jcbConfig4.setEnabled(false);
        jcbConfig4.setMinimumSize(new Dimension(137, 21));
        jlVolumB4.setToolTipText("");
        jlVolumB4.setText("litres");
        jlTemperaturaB1.setPreferredSize(new Dimension(23, 15));
        jlTemperaturaB1.setText("K");
        jlPresioA1.setPreferredSize(new Dimension(40, 15));
        jlPresioA1.setText("P1:");
        jlVolumA1.setPreferredSize(new Dimension(40, 15));
        jlVolumA1.setText("V1:");
        jlTemperaturaA1.setText("T1:");
        jlVolumA2.setPreferredSize(new Dimension(40, 15));
        jlVolumA2.setText("V2:");
        jlTemperaturaB2.setText("K");
        jlTemperaturaB2.setPreferredSize(new Dimension(23, 15));
        jlPresioA2.setText("P2:");
        jlPresioA2.setPreferredSize(new Dimension(40, 15));
        jtfTemperatura2.setEnabled(false);
        jtfTemperatura2.setPreferredSize(new Dimension(50, 19));
        jlTemperaturaA2.setText("T2:");
        jlVolumB2.setToolTipText("");
        jlVolumB2.setText("litres");
        jtfPresio2.setEnabled(false);
        jtfPresio2.setMinimumSize(new Dimension(6, 21));
        jtfPresio2.setPreferredSize(new Dimension(50, 21));
        jlPresioB2.setPreferredSize(new Dimension(23, 15));
        jlPresioB2.setText("atm.");
        jtfVolum2.setEnabled(false);
        jtfVolum2.setMinimumSize(new Dimension(50, 21));
        jtfVolum2.setPreferredSize(new Dimension(50, 21));
        jcbDisenyats.setPreferredSize(new Dimension(100, 21));
        jcbDisenyats.setToolTipText("Tipus de Cicle");
        jlEntropia1.setBorder(borderEntropia);
        jlEntropia1.setPreferredSize(new Dimension(60, 20));
        jlEntropia1.setText("Entropía 1");
        jlTrabajo1.setBorder(borderTrabajo);
        jlTrabajo1.setPreferredSize(new Dimension(60, 20));
        jlTrabajo1.setText("Treball 1");
        jlEnergia1.setText("Energía 1");
        jlEnergia1.setBorder(borderEnergia);
        jlEnergia1.setMaximumSize(new Dimension(35, 20));
        jlEnergia1.setMinimumSize(new Dimension(50, 20));
        jlEnergia1.setOpaque(false);
        jlEnergia1.setPreferredSize(new Dimension(60, 20));
        jPanel1.setLayout(borderLayout4);
        jpCurva2.setBackground(Color.orange);
        jpCurva2.setPreferredSize(new Dimension(200, 20));
        jpCurva2.setLayout(borderLayout7);
        jlEnergia2.setText("Energía 2");
        jlEnergia2.setBorder(borderEnergia);
        jlEnergia2.setPreferredSize(new Dimension(60, 20));
        jlTrabajo2.setBorder(borderTrabajo);
        jlTrabajo2.setPreferredSize(new Dimension(60, 20));
        jlTrabajo2.setText("Treball 2");
        jlEntropia2.setText("Entropía 2");
        jlEntropia2.setBorder(borderEntropia);
        jlEntropia2.setPreferredSize(new Dimension(60, 20));
        jlTrabajo3.setText("Treball 3");
        jlTrabajo3.setBorder(borderTrabajo);
        jlTrabajo3.setPreferredSize(new Dimension(60, 20));
        jpCurva3.setBackground(Color.orange);
        jpCurva3.setPreferredSize(new Dimension(200, 20));
        jpCurva3.setLayout(borderLayout6);
        jlEnergia3.setText("Energía 3");
        jlEnergia3.setBorder(borderEnergia);
        jlEnergia3.setPreferredSize(new Dimension(60, 20));
        jlEntropia3.setText("Entropía 3");
        jlEntropia3.setBorder(borderEntropia);
        jlEntropia3.setPreferredSize(new Dimension(60, 20));
        jpCurva4.setBackground(Color.orange);
        jpCurva4.setPreferredSize(new Dimension(200, 20));
        jpCurva4.setLayout(borderLayout5);
        jPanel1.setBackground(Color.orange);
        jlEntropia4.setText("Entropía 4");
        jlEntropia4.setBorder(borderEntropia);
        jlEntropia4.setPreferredSize(new Dimension(60, 20));
        jlTrabajo4.setText("Treball 4");
        jlTrabajo4.setBorder(borderTrabajo);
        jlTrabajo4.setPreferredSize(new Dimension(60, 20));
        jlEnergia4.setText("Energía 4");
        jlEnergia4.setBorder(borderEnergia);
        jlEnergia4.setPreferredSize(new Dimension(60, 20));
        jpRTotals.setBackground(Color.orange);
        jpRTotals.setPreferredSize(new Dimension(10, 40));
        jpRTotals.setLayout(flowLayout1);
        jLabel1.setPreferredSize(new Dimension(175, 15));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER); 
        jLabel1.setText("Primera Corva");
        jLabel1.setBorder(borderTitol);
        jLabel2.setPreferredSize(new Dimension(180, 15));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER); 
        jLabel2.setText("Segona Corva");
        jLabel2.setBorder(borderTitol);
        jLabel3.setPreferredSize(new Dimension(180, 15));        
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER); 
        jLabel3.setText("Tercera Corva");
        jLabel3.setBorder(borderTitol);
        jLabel4.setPreferredSize(new Dimension(175, 15));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER); 
        jLabel4.setText("Cuarta Corva");
        jLabel4.setBorder(borderTitol);
        jlTrabajo5.setFont(new Font("Serif", Font.BOLD, 13));
        jlTrabajo5.setPreferredSize(new Dimension(170, 20));
        jlTrabajo5.setText("Treball Total");
        jlTrabajo5.setBorder(borderTotal);
        jlEnergia5.setFont(new Font("Serif", Font.BOLD, 13));
        jlEnergia5.setPreferredSize(new Dimension(170, 20));
        jlEnergia5.setText("Energía Total");
        jlEnergia5.setBorder(borderTotal);
        jlEntropia5.setFont(new Font("Serif", Font.BOLD, 13));
        jlEntropia5.setPreferredSize(new Dimension(170, 20));
        jlEntropia5.setText("Entropía Total");
        jlEntropia5.setBorder(borderTotal);
        jlCalor5.setFont(new Font("Serif", Font.BOLD, 13));
        jlCalor5.setPreferredSize(new Dimension(170, 20));
        jlCalor5.setText("Calor Total");
        jlCalor5.setBorder(borderTotal);
        jcbIrreversible.setBackground(Color.orange);
        jcbIrreversible.setPreferredSize(new Dimension(117, 23));
        jcbIrreversible.setToolTipText("Seleccionat: Transformacions son irreversibles");
        jcbIrreversible.setVerifyInputWhenFocusTarget(true);
        jcbIrreversible.setText("Irreversible");
        jbInici.setText("Iniciar");
        jbReset.setText("Reiniciar");
        jcbMostraCicle.setBackground(Color.orange);
        jcbMostraCicle.setPreferredSize(new Dimension(117, 23));
        jcbMostraCicle.setText("Mostrar Cicle");
        jPanel2.setBackground(Color.orange);
        jPanel2.setPreferredSize(new Dimension(834, 250));
        
        // anyadiendo cada componente a la pantalla principal del applet.
        jpRTotals.add(jlCalor5, null);
        jpCurva1.add(jlEnergia1,  BorderLayout.WEST);
        jpCurva1.add(jlTrabajo1, BorderLayout.CENTER);   
        jpConfig2.add(jcbConfig2, null);
        jpConfig2.add(jlPresioA2, null);
        jpConfig2.add(jtfPresio2, null);
        jpConfig2.add(jlPresioB2, null);
        getContentPane().add(jPanelConfiguracion, BorderLayout.WEST);
        jpConfig1.add(jcbConfig1, null);
        jpConfig1.add(jlPresioA1, null);
        jLabelConfig.setText("Configuració");
        getContentPane().add(jPanelOpcions, BorderLayout.EAST);
        jPanelOpcions.add(jPanel2, BorderLayout.NORTH);          
        jPanel2.add(jLabelOp, null);
        jPanel2.add(jbInici, null);
        jPanel2.add(jbReset, null);
        jPanel2.add(jcbSistema, null);
        jPanel2.add(jcbDisenyats, null);
        jPanel2.add(jcbMostraCicle, null); 
        jPanel2.add(jcbIrreversible, null);
        getContentPane().add(jPanelResultat, BorderLayout.SOUTH);
        jpConfigGeneral.add(jLabelConfig, null);
        jpConfigGeneral.add(jlMols, null);
        jpConfigGeneral.add(jtfMols, null);
        jpConfigGeneral.add(jlIndexAd, null);
        jpConfigGeneral.add(jtfIndexAd, null); 
        jpConfigGeneral.add(jpConfig1, null);
        jPanelConfiguracion.add(jpConfigGeneral, BorderLayout.WEST);
        ciclesCanvas.setBackground(new Color(255, 255, 138));
        getContentPane().add(ciclesCanvas,  BorderLayout.CENTER);
        vCiclesCanvas.setBackground(new Color(255, 255, 138));
        vCiclesCanvas.setSize(150, 250);
        jPanelOpcions.add(vCiclesCanvas,  BorderLayout.SOUTH);
        // jlPresioA1 was already added above. Adding a component already in a container removes it
        // first, so this later call fixes its place after jcbConfig1. The same applies to the
        // three jpConfig2 pressure items added again below.
        jpConfig1.add(jlPresioA1, null);
        jpConfig1.add(jtfPresio1, null);
        jpConfig1.add(jlPresioB1, null);
        jpConfig1.add(jlVolumA1, null);
        jpConfig1.add(jtfVolum1, null);
        jpConfig1.add(jlVolumB1, null);
        jpConfig1.add(jlTemperaturaA1, null);
        jpConfig1.add(jtfTemperatura1, null);
        jpConfig1.add(jlTemperaturaB1, null);
        jpConfigGeneral.add(jpConfig2, null);
        jpConfig2.add(jlPresioA2, null);
        jpConfig2.add(jtfPresio2, null);
        jpConfig2.add(jlPresioB2, null);
        jpConfig2.add(jlVolumA2, null);      
        jpConfig2.add(jtfVolum2, null); 
        jpConfig2.add(jlVolumB2, null);
        jpConfig2.add(jlTemperaturaA2, null);
        jpConfig2.add(jtfTemperatura2, null);
        jpConfig2.add(jlTemperaturaB2, null);
        jpConfigGeneral.add(jpConfig3, null);
        jpConfig3.add(jcbConfig3, null);
        jpConfig3.add(jlPresioA3, null);
        jpConfig3.add(jtfPresio3, null);
        jpConfig3.add(jlPresioB3, null);
        jpConfig3.add(jlVolumA3, null);
        jpConfig3.add(jtfVolum3, null);
        jpConfig3.add(jlVolumB3, null);
        jpConfig3.add(jlTemperaturaA3, null);
        jpConfig3.add(jtfTemperatura3, null);
        jpConfig3.add(jlTemperaturaB3, null);
        jpConfigGeneral.add(jpConfig4, null);
        jpConfig4.add(jcbConfig4, null);
        jpConfig4.add(jlPresioA4, null);
        jpConfig4.add(jtfPresio4, null);
        jpConfig4.add(jlPresioB4, null);
        jpConfig4.add(jlVolumA4, null);
        jpConfig4.add(jtfVolum4, null);
        jpConfig4.add(jlVolumB4, null);
        jpConfig4.add(jlTemperaturaA4, null);
        jpConfig4.add(jtfTemperatura4, null);
        jpConfig4.add(jlTemperaturaB4, null);
        jPanelResultat.add(jpCurva1,  BorderLayout.WEST);
        jPanelResultat.add(jPanel1,  BorderLayout.CENTER);
        jPanel1.add(jpCurva2, BorderLayout.WEST);
        jpCurva2.add(jlEnergia2, BorderLayout.WEST);
        jpCurva2.add(jlTrabajo2, BorderLayout.CENTER);
        jpCurva2.add(jlEntropia2, BorderLayout.EAST);
        jpCurva2.add(jLabel2, BorderLayout.NORTH);
        jPanel1.add(jpCurva3, BorderLayout.EAST);
        jpCurva3.add(jlEnergia3, BorderLayout.WEST);
        jpCurva3.add(jlTrabajo3, BorderLayout.CENTER);
        jpCurva3.add(jlEntropia3, BorderLayout.EAST);
        jpCurva3.add(jLabel3, BorderLayout.NORTH);
        jPanelResultat.add(jpCurva4, BorderLayout.EAST);
        jpCurva4.add(jlEnergia4, BorderLayout.WEST);
        jpCurva4.add(jlTrabajo4, BorderLayout.CENTER);
        jpCurva4.add(jlEntropia4, BorderLayout.EAST);
        jPanelResultat.add(jpRTotals, BorderLayout.SOUTH);
        jpCurva1.add(jlEntropia1, BorderLayout.EAST);
        jpCurva1.add(jLabel1,  BorderLayout.NORTH);
        jtfIndexAd.setHorizontalAlignment(SwingConstants.CENTER);
      
        // arrastrar el raton sobre el canvas principal
        ciclesCanvas.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent e)
            {
                ciclesCanvas_mouseDragged(e);
            }
        });

        // cambio del tipo de ciclo
        jcbDisenyats.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbDisenyats_itemStateChanged(e);
            }
        });

        // cambio del tipo de la curva-1
        jcbConfig1.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbConfig1_itemStateChanged(e);
            }
        });
        
        // cambio del tipo de la curva-2
        jcbConfig2.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbConfig2_itemStateChanged(e);
            }
        });
        
        // cambio del tipo de la curva-3
        jcbConfig3.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbConfig3_itemStateChanged(e);
            }
        });
        
        // cambio del tipo de la curva-4
        jcbConfig4.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbConfig4_itemStateChanged(e);
            }
        });
        
        // muestra el cíclo completo de las 4 curvas
        jcbMostraCicle.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbMostraCicle_itemStateChanged(e);
            }
        });

        // inicia o pausa la animacion
        jbInici.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jbInici_actionPerformed(e);
            }
        });

        // al pulsar reset, inicia el canvas y vuelve a generar los valores
        jbReset.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jbReset_actionPerformed(e);
            }
        });
        
        // activa o desactiva la varaible irreversible controlada por el boton
        jcbIrreversible.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jcbIrreversible_itemStateChanged(e);
            }
        });

        // seleccionamos el texto de la caja de texto afectada con el focus 
        jtfIndexAd.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                jtfIndexAd_focusLost(e);
            }
        });

        // actualiza el numero de mols al perder el foco
        jtfMols.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                jtfMols_focusLost(e);
            }
        });

        // muestra el nuevo valor de la curva-1 despues del foco perdido
        jtfPresio1.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                // The number tells the shared handler which BL curve this field edits. It must
                // match the field, so jtfPresio1 passes 1, jtfPresio4 passes 4.
                jtfPresio_focusLost(e, 1, field);
            }
        });
        
        // muestra el nuevo valor de la curva-2 despues del foco perdido
        jtfPresio2.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfPresio_focusLost(e, 2, field);
            }
        });
        
        // muestra el nuevo valor de la curva-3 despues del foco perdido
        jtfPresio3.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfPresio_focusLost(e, 3, field);
            }
        });
        
        // muestra el nuevo valor de la curva-4 despues del foco perdido
        jtfPresio4.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfPresio_focusLost(e, 4, field);
            }
        });

        // muestra el nuevo valor de la curva-1 despues del foco perdido
        jtfVolum1.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfVolum_focusLost(e, 1, field);
            }
        });
        
        // muestra el nuevo valor de la curva-2 despues del foco perdido
        jtfVolum2.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfVolum_focusLost(e, 2, field);
            }
        });
        
        // muestra el nuevo valor de la curva-3 despues del foco perdido
        jtfVolum3.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfVolum_focusLost(e, 3, field);
            }
        });
        
        // muestra el nuevo valor de la curva-4 despues del foco perdido
        jtfVolum4.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfVolum_focusLost(e, 4, field);
            }
        });
      
        // muestra el nuevo valor de la curva-1 despues del foco perdido
        jtfTemperatura1.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfTemperatura_focusLost(e, 1, field);
            }
        });
        
        // muestra el nuevo valor de la curva-2 despues del foco perdido
        jtfTemperatura2.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfTemperatura_focusLost(e, 2, field);
            }
        });
        
        // muestra el nuevo valor de la curva-3 despues del foco perdido
        jtfTemperatura3.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfTemperatura_focusLost(e, 3, field);
            }
        });
        
        // muestra el nuevo valor de la curva-4 despues del foco perdido
        jtfTemperatura4.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            { 
                JTextField field = (JTextField)e.getSource();
                jtf_focusGained(e, field);
            }

            public void focusLost(FocusEvent e)
            {
                JTextField field = (JTextField)e.getSource();
                jtfTemperatura_focusLost(e, 4, field);
            }
        });
        
        // muestra los valores actuales en cajas y etiquetas
        mostraValors();
        // establece el index de panelDisenyo coincidiendo con el BL
        jcbDisenyats.setSelectedIndex(ciclesBL.getTipoDeCiclo());
        // establece el index de sistemes d'unitats coincidiendo con el BL
        jcbSistema.setSelectedIndex(ciclesBL.getUnitats());
        
        jpCurva4.add(jLabel4, BorderLayout.NORTH);
        jpRTotals.add(jlTrabajo5, null);
        jpRTotals.add(jlEnergia5, null);
        jpRTotals.add(jlEntropia5, null);
       
        // centra los texto en las cajas
        jlEnergia1.setHorizontalAlignment(SwingConstants.CENTER);
        jlTrabajo1.setHorizontalAlignment(SwingConstants.CENTER);
        jlEntropia1.setHorizontalAlignment(SwingConstants.CENTER);
        jlEnergia2.setHorizontalAlignment(SwingConstants.CENTER);
        jlTrabajo2.setHorizontalAlignment(SwingConstants.CENTER);
        jlEntropia2.setHorizontalAlignment(SwingConstants.CENTER);
        jlEnergia3.setHorizontalAlignment(SwingConstants.CENTER);
        jlTrabajo3.setHorizontalAlignment(SwingConstants.CENTER);
        jlEntropia3.setHorizontalAlignment(SwingConstants.CENTER);
        jlEnergia4.setHorizontalAlignment(SwingConstants.CENTER);
        jlTrabajo4.setHorizontalAlignment(SwingConstants.CENTER);
        jlEntropia4.setHorizontalAlignment(SwingConstants.CENTER);  
        jlEntropia5.setHorizontalAlignment(SwingConstants.CENTER);
        jlEnergia5.setHorizontalAlignment(SwingConstants.CENTER);
        jlTrabajo5.setHorizontalAlignment(SwingConstants.CENTER);    
    }

    /* Main Panels, top container of the frame. 
     * -- Panel areas: */
    JPanel jPanelConfiguracion = new JPanel();
    JPanel jPanelResultat = new JPanel();
    JPanel jPanelOpcions = new JPanel();

    /* -- Configuracion Panel areas: */
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabelConfig = new JLabel();
    JLabel jLabelOp = new JLabel();

    // Combos primitivo del combo box, lista de valores
    // -- Comdo 1:
    String[] configuracio1 =
    {
        ":: Corba 1 ::", "adiabàtica", "isoterma", "isòcora", "isòbara"
    };
    /**
     * Each option array must sit above its combo, because a field initializer cannot read a field
     * declared further down. Index 0 is a heading; 1 to 4 are curve types mapped by setCurva.
     */
    JComboBox<String> jcbConfig1 = new JComboBox<>(configuracio1);
    // -- Comdo 2:
    String[] configuracio2 =
    {
        ":: Corba 2 ::", "adiabàtica", "isoterma", "isòcora", "isòbara"
    };
    JComboBox<String> jcbConfig2 = new JComboBox<>(configuracio2);
    // -- Comdo 3:
    String[] configuracio3 =
    {
        ":: Corba 3 ::", "adiabàtica", "isoterma", "isòcora", "isòbara"
    };
    JComboBox<String> jcbConfig3 = new JComboBox<>(configuracio3);
    // -- Comdo 4:
    String[] configuracio4 =
    {
        ":: Corba 4 ::", "adiabàtica", "isoterma", "isòcora", "isòbara"
    };
    JPanel jpConfig1 = new JPanel();
    JPanel jpConfig2 = new JPanel();
    // -- Configuracion General Panel areas:
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jpConfigGeneral = new JPanel();
    // -- Nº Mols areas:
    JLabel jlMols = new JLabel();
    JTextField jtfMols = new JTextField();
    // -- Index Adiabatic areas:
    JLabel jlIndexAd = new JLabel();
    JTextField jtfIndexAd = new JTextField();
    // -- Combo Unitats areas:
    // Create a sistem units JComboBox with three choices
    String[] tipusUnitats =
    {
        ":: Sistema d'Unitats ::", "K - atm - litre", "K - KPa - m^3"
    };
    /**
     * Index 0 is a heading, not a unit system. Indexes 1 and 2 are passed to the BL as the system
     * number.
     */
    JComboBox<String> jcbSistema = new JComboBox<>(tipusUnitats);
    // -- Config Panel areas: 
    JPanel jpConfig3 = new JPanel();
    JLabel jlPresioB1 = new JLabel();
    JTextField jtfPresio1 = new JTextField();
    JTextField jtfTemperatura1 = new JTextField();
    JLabel jlVolumB1 = new JLabel();
    JTextField jtfVolum1 = new JTextField();   
    JLabel jlPresioA3 = new JLabel(); 
    JLabel jlPresioB3 = new JLabel(); 
    JLabel jlVolumA3 = new JLabel(); 
    JLabel jlTemperaturaB3 = new JLabel(); 
    JTextField jtfPresio3 = new JTextField(); 
    JLabel jlTemperaturaA3 = new JLabel(); 
    JTextField jtfTemperatura3 = new JTextField(); 
    JLabel jlVolumB3 = new JLabel(); 
    JTextField jtfVolum3 = new JTextField();
    JLabel jlVolumA4 = new JLabel(); 
    JTextField jtfTemperatura4 = new JTextField(); 
    JTextField jtfPresio4 = new JTextField(); 
    JLabel jlTemperaturaB4 = new JLabel(); 
    JLabel jlTemperaturaA4 = new JLabel(); 
    JTextField jtfVolum4 = new JTextField();
    JPanel jpConfig4 = new JPanel(); 
    JLabel jlPresioB4 = new JLabel();
    JLabel jlPresioA4 = new JLabel();
    JComboBox<String> jcbConfig4 = new JComboBox<>(configuracio4);
    JLabel jlVolumB4 = new JLabel(); 
    JLabel jlVolumA1 = new JLabel();
    JLabel jlTemperaturaB1 = new JLabel();
    JLabel jlPresioA1 = new JLabel();
    JLabel jlTemperaturaA1 = new JLabel();
    JLabel jlVolumA2 = new JLabel();
    JLabel jlTemperaturaB2 = new JLabel();
    JLabel jlPresioB2 = new JLabel();
    JLabel jlPresioA2 = new JLabel();
    JTextField jtfVolum2 = new JTextField();
    JTextField jtfTemperatura2 = new JTextField();
    JLabel jlTemperaturaA2 = new JLabel();
    JTextField jtfPresio2 = new JTextField(); 
    JLabel jlVolumB2 = new JLabel();
    

    /* -- Options Panel areas: */
    String[] preDissenys =
    {
        ":: Configuracions ::", "Cicle de Carnot", "2 isòbares i 2 isòcores", "Cicle de Stirling", "Lliure"
    };
    /**
     * The selected index goes to the BL as the cycle type: 1 Carnot, 2 two isobars and two
     * isochores, 3 Stirling, 4 free. Index 0 is a heading.
     */
    JComboBox<String> jcbDisenyats = new JComboBox<>(preDissenys);

    // -- Borders:
    Border borderEnergia;
    Border borderTrabajo;
    Border borderEntropia;
    Border borderTotal;
    Border borderTitol;
    
    JPanel jpCurva1 = new JPanel();
    JLabel jlEntropia1 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jlTrabajo1 = new JLabel();
    JLabel jlEnergia1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jpCurva2 = new JPanel();
    JLabel jlEnergia2 = new JLabel();
    JLabel jlTrabajo2 = new JLabel();
    JLabel jlEntropia2 = new JLabel();
    JLabel jlTrabajo3 = new JLabel();
    JPanel jpCurva3 = new JPanel();
    JLabel jlEnergia3 = new JLabel();
    JLabel jlEntropia3 = new JLabel();
    JPanel jpCurva4 = new JPanel();
    JLabel jlEntropia4 = new JLabel();
    JLabel jlTrabajo4 = new JLabel();
    JLabel jlEnergia4 = new JLabel();
    JPanel jpRTotals = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jlTrabajo5 = new JLabel();
    JLabel jlEnergia5 = new JLabel();
    JLabel jlEntropia5 = new JLabel();
    JLabel jlCalor5 = new JLabel();
    JCheckBox jcbIrreversible = new JCheckBox();
    JButton jbInici = new JButton();
    JButton jbReset = new JButton();
    JCheckBox jcbMostraCicle = new JCheckBox();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    
    /**
     * ItemStateChanged = 1. Sets the cycle type in business logic layer   
     * 2. recalculates data of cicle in business logic layer 
     * 3. recalculates Axe scale data in business logic layer 
     * 4. Refresh the canvas 
     * 5. Updates the shown values
     * 6. enables/disables textfields and comboboxs associated P-V-T of the four curves
     * 7. updates the curve type combos
     * @param e ItemEvent
     */
    private void jcbDisenyats_itemStateChanged(ItemEvent e) 
    {
        // A user change in a JComboBox delivers two item events, one for the item left and one for
        // the item chosen. This handler does not look at getStateChange, so the whole sequence
        // runs twice and must give the same result when repeated. The raw index goes to the BL as
        // the cycle type, including 0 for the heading.
        ciclesBL.setTipoDeCiclo(jcbDisenyats.getSelectedIndex());
        // Every handler keeps this order: calculaCicle, then calculaTamanyEixos, then repaint.
        // Keep it the same here.
        ciclesBL.calculaCicle();
        ciclesBL.calculaTamanyEixos();
        ciclesCanvas.repaint();       
        // mostraValors reads the recalculated curves, so it comes after calculaCicle.
        mostraValors();        
        // inicia booleanos    
        boolean c1 = false; // combo 1
        boolean c2 = false;
        boolean c3 = false;
        boolean c4 = false;
        boolean x1 = false; // volum 1
        boolean x2 = false;
        boolean x3 = false;
        boolean x4 = false;
        boolean y1 = false; // presio 1
        boolean y2 = false;
        boolean y3 = false;
        boolean y4 = false;
        boolean z1 = false; // temperatura 1
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;

        switch(jcbDisenyats.getSelectedIndex())
        {
            // With the heading selected every flag stays false, so all curve combos and P-V-T
            // fields end up locked. The default branch behaves the same way.
            case 0:  // ":: Configuracions ::"_________  nothing
                break; 
            // Carnot: only V1, V2, P1 and T3 become editable.
            case 1:  // "Cicle de Carnot" ___________________________ v1_v2_p1_t3
                x1 = true;
                x2 = true; 
                y1 = true;
                z3 = true;
                break;
            // Two isobars and two isochores: V1, V3, P1 and P3 become editable.
            case 2:  // "2 isòbares i 2 isòcores" ____________________v1_v3_p1_p3
                x1 = true;
                x3 = true; 
                y1 = true;
                y3 = true; 
                break;
            // Stirling: V1, V3, P1 and T3 become editable.
            case 3:  // "Cicle de Stirling" _____________________v1_v3_p1_t3
                x1 = true;
                x3 = true; 
                y1 = true;
                z3 = true;                 
                break;
            // "Lliure" is the only configuration that unlocks the four curve-type combos; every
            // P-V-T field is editable too.
            case 4:  // "Lliure" ___________________________v1_p1_t1_c1_v2_p2_t2_c2_v3_p3_t3_c3_v4_p4_t4_c4
                c1 = true;  
                c2 = true; 
                c3 = true; 
                c4 = true; 
                x1 = true; 
                x2 = true; 
                x3 = true;
                x4 = true;
                y1 = true; 
                y2 = true; 
                y3 = true;
                y4 = true;
                z1 = true; 
                z2 = true; 
                z3 = true;
                z4 = true;
                break;
            default: ;
        }      
        // configure fields editables with the state helded
        permetEdicio(c1, x1, y1, z1, c2, x2, y2, z2, c3, x3, y3, z3, c4, x4, y4, z4);
        // Setting each curve combo from the BL fires its jcbConfigN handler whenever the index
        // changes, even on a disabled combo. Each such curve then goes through setCurva and a full
        // recalculation again.
        iniciaCombos(); 
    }
    
    /**
     * 1. changes the type of curve 1 according to the user selection in the combobox.
     * 2. update the curve in business logic layer
     * 3. recalculates data of cicle in business logic layer
     * 4. recalculates Axe scale data in business logic layer
     * 5. Refresh the canvas
     * 6. Updates the shown values
     */
    private void jcbConfig1_itemStateChanged(ItemEvent e)
    {
        // curva is the shared field; every handler reloads it before use, so it carries nothing
        // between events. Picking "isòcora" (index 3) stores type 3, and picking the heading
        // stores type 1. Like the cycle combo, each user change runs this twice.
        curva = ciclesBL.getCurva1();
        curva.setTipoDeCurva(setCurva(jcbConfig1.getSelectedIndex()));        
        ciclesBL.setCurva(1, curva);
        ciclesBL.calculaCicle();
        ciclesBL.calculaTamanyEixos();
        ciclesCanvas.repaint();
        mostraValors();
    }

    /**
     * 1. changes the type of curve 2 according to the user selection in the combobox.
     * 2. update the curve in business logic layer
     * 3. recalculates data of cicle in business logic layer
     * 4. recalculates Axe scale data in business logic layer
     * 5. Refresh the canvas
     * 6. Updates the shown values
     */
    private void jcbConfig2_itemStateChanged(ItemEvent e)
    {
        curva = ciclesBL.getCurva2();
        curva.setTipoDeCurva(setCurva(jcbConfig2.getSelectedIndex()));        
        ciclesBL.setCurva(2, curva);
        ciclesBL.calculaCicle();
        ciclesBL.calculaTamanyEixos();
        ciclesCanvas.repaint();
        mostraValors();
    }
    
    /**
     * 1. changes the type of curve 3 according to the user selection in the combobox.
     * 2. update the curve in business logic layer
     * 3. recalculates data of cicle in business logic layer
     * 4. recalculates Axe scale data in business logic layer
     * 5. Refresh the canvas
     * 6. Updates the shown values
     */
    private void jcbConfig3_itemStateChanged(ItemEvent e)
    { 
        curva = ciclesBL.getCurva3();
        curva.setTipoDeCurva(setCurva(jcbConfig3.getSelectedIndex()));        
        ciclesBL.setCurva(3, curva);
        ciclesBL.calculaCicle();
        ciclesBL.calculaTamanyEixos();
        ciclesCanvas.repaint();
        mostraValors();
    }
    
    /**
     * 1. changes the type of curve 4 according to the user selection in the combobox.
     * 2. update the curve in business logic layer
     * 3. recalculates data of cicle in business logic layer
     * 4. recalculates Axe scale data in business logic layer
     * 5. Refresh the canvas
     * 6. Updates the shown values
     */
    private void jcbConfig4_itemStateChanged(ItemEvent e)
    {
        curva = ciclesBL.getCurva4();
        curva.setTipoDeCurva(setCurva(jcbConfig4.getSelectedIndex()));        
        ciclesBL.setCurva(4, curva);
        ciclesBL.calculaCicle();
        ciclesBL.calculaTamanyEixos();
        ciclesCanvas.repaint();
        mostraValors();
    }

    /** 
     * This method allow the user to edit or not the configurable items associated to curva1...curva4
     * de los combos, o de las cajas de texto
     * @param c1
     * @param x1
     * @param y1
     * @param z1
     * @param c2
     * @param x2
     * @param y2
     * @param z2
     * @param c3
     * @param x3
     * @param y3
     * @param z3
     * @param c4
     * @param x4
     * @param y4
     * @param z4
     */
    private void permetEdicio(boolean c1, boolean x1, boolean y1, boolean z1, 
        boolean c2, boolean x2, boolean y2, boolean z2, 
        boolean c3, boolean x3, boolean y3, boolean z3, 
        boolean c4, boolean x4, boolean y4, boolean z4)
    {
        // Parameters come in groups of four per curve: combo, volume (x), pressure (y),
        // temperature (z). enable(boolean) acts like setEnabled(boolean). A locked field still
        // receives values from mostraValors.
        jcbConfig1.enable(c1);
        jcbConfig2.enable(c2);
        jcbConfig3.enable(c3);
        jcbConfig4.enable(c4);
        jtfVolum1.enable(x1);
        jtfVolum2.enable(x2);
        jtfVolum3.enable(x3);
        jtfVolum4.enable(x4);
        jtfPresio1.enable(y1);     
        jtfPresio2.enable(y2);
        jtfPresio3.enable(y3);
        jtfPresio4.enable(y4);
        jtfTemperatura1.enable(z1);
        jtfTemperatura2.enable(z2);
        jtfTemperatura3.enable(z3);
        jtfTemperatura4.enable(z4);
    }

    /**
     * iniciates the boxcombo to consult the BL
     */
    private void iniciaCombos()
    {
        curva = ciclesBL.getCurva1();
        // A curve whose type is 0 selects the heading entry. If that fires the handler,
        // setCurva(0) stores type 1 (adiabatic) while the combo still shows ":: Corba 1 ::".
        jcbConfig1.setSelectedIndex(curva.getTipoDeCurva());
        curva = ciclesBL.getCurva2();
        jcbConfig2.setSelectedIndex(curva.getTipoDeCurva());
        curva = ciclesBL.getCurva3();
        jcbConfig3.setSelectedIndex(curva.getTipoDeCurva());
        curva = ciclesBL.getCurva4();
        jcbConfig4.setSelectedIndex(curva.getTipoDeCurva());
    }
    
    /**
     * shows the current values of the curves and the totals in the textfields and labels
     */
    private void mostraValors()
    {
        // get curve caracteristics from the businss logic layer
        curva = ciclesBL.getCurva1();
        // update textfields     
        jtfVolum1.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
        // X is volume, Y pressure, Z temperature. Each uses the number of decimals the BL gives
        // for that axis.
        jtfPresio1.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));
        jtfTemperatura1.setText(ciclesBL.formateaValor(curva.getZ(), ciclesBL.getDecimalsZ()));
        // update energy label
        jlEnergia1.setText(ciclesBL.formateaValor(curva.getEnergia(), 5) + " J");
        // The tooltip repeats the text so the full value stays readable if the 60-pixel label cuts
        // it off.
        jlEnergia1.setToolTipText(jlEnergia1.getText());
        // update entropia label
        jlEntropia1.setText(ciclesBL.formateaValor(curva.getEntropia(), 5) + " J/K");
        jlEntropia1.setToolTipText(jlEntropia1.getText());
        // update treball label
        jlTrabajo1.setText(ciclesBL.formateaValor(curva.getTreball(), 5) + " J");
        jlTrabajo1.setToolTipText(jlTrabajo1.getText());
 
        // get curve caracteristics from the businss logic layer
        curva = ciclesBL.getCurva2();
        // update textfields                                                             
        jtfVolum2.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
        jtfPresio2.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));
        jtfTemperatura2.setText(ciclesBL.formateaValor(curva.getZ(), ciclesBL.getDecimalsZ()));
        // update energy label
        jlEnergia2.setText(ciclesBL.formateaValor(curva.getEnergia(), 5) + " J");
        jlEnergia2.setToolTipText(jlEnergia2.getText());
        // update entropia label
        jlEntropia2.setText(ciclesBL.formateaValor(curva.getEntropia(), 5) + " J/K");
        jlEntropia2.setToolTipText(jlEntropia2.getText());
        // update treball label
        jlTrabajo2.setText(ciclesBL.formateaValor(curva.getTreball(), 5)  + " J");
        jlTrabajo2.setToolTipText(jlTrabajo2.getText());
        
        // get curve caracteristics from the businss logic layer
        curva = ciclesBL.getCurva3();      
        // update textfields                                                              
        jtfVolum3.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
        jtfPresio3.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));
        jtfTemperatura3.setText(ciclesBL.formateaValor(curva.getZ(), ciclesBL.getDecimalsZ()));
        // update energy label
        jlEnergia3.setText(ciclesBL.formateaValor(curva.getEnergia(), 5) + " J");
        jlEnergia3.setToolTipText(jlEnergia3.getText());
        // update entropia label
        jlEntropia3.setText(ciclesBL.formateaValor(curva.getEntropia(), 5) + " J/K");
        jlEntropia3.setToolTipText(jlEntropia3.getText());
        // update treball label
        jlTrabajo3.setText(ciclesBL.formateaValor(curva.getTreball(), 5) + " J");
        jlTrabajo3.setToolTipText(jlTrabajo3.getText());
        
        // get curve caracteristics from the businss logic layer
        curva = ciclesBL.getCurva4();
        // update textfields  
        jtfVolum4.setText(ciclesBL.formateaValor(curva.getX(), ciclesBL.getDecimalsX()));
        jtfPresio4.setText(ciclesBL.formateaValor(curva.getY(), ciclesBL.getDecimalsY()));
        jtfTemperatura4.setText(ciclesBL.formateaValor(curva.getZ(), ciclesBL.getDecimalsZ()));
        // update energy label
        jlEnergia4.setText(ciclesBL.formateaValor(curva.getEnergia(), 5) + " J");
        jlEnergia4.setToolTipText(jlEnergia4.getText());
        // update entropia label
        jlEntropia4.setText(ciclesBL.formateaValor(curva.getEntropia(), 5) + " J/K");
        jlEntropia4.setToolTipText(jlEntropia4.getText());
        // update treball label
        jlTrabajo4.setText(ciclesBL.formateaValor(curva.getTreball(), 5) + " J");
        jlTrabajo4.setToolTipText(jlTrabajo4.getText());

        // get general values from the businss logic layer       
        jtfIndexAd.setText(ciclesBL.formateaValor(ciclesBL.getIndexAdiabatic(), 5));
        // These overwrite whatever the user typed in the two general fields, using 5 decimals.
        jtfMols.setText(ciclesBL.formateaValor(ciclesBL.getNdeMols(), 5));
        // update treball total label
        jlTrabajo5.setText("Treball Total =" + ciclesBL.formateaValor(ciclesBL.getTreballTotal(), 3) + " J");
        // Totals use 3 decimals, while the per-curve results above use 5.
        jlTrabajo5.setToolTipText(jlTrabajo5.getText());
        // update entropia total label
    	   jlEntropia5.setText("Entropia Total =" + ciclesBL.formateaValor(ciclesBL.getEntropiaTotal(), 3) + " J/K");
           jlEntropia5.setToolTipText(jlEntropia5.getText());
        // update energia total label
        jlEnergia5.setText("Energia Total =" + ciclesBL.formateaValor(ciclesBL.getEnergiaTotal(), 3) + " J");
    	   jlEnergia5.setToolTipText(jlEnergia5.getText());
        // update calor total label
        jlCalor5.setText("Calor Abs. =" + ciclesBL.formateaValor(ciclesBL.getCalorTotal(), 3) + " J");
    	   jlCalor5.setToolTipText(jlCalor5.getText());
        // the check box follows the model's flag, so a reset or a whole lap also sets it
        jcbMostraCicle.setSelected(ciclesBL.isMostraCicleComplet());
        vCiclesCanvas.repaint();
    }

    /**
     * 1. this method gets the index value of a curve type combo
     * 2. and calculates the indexTipoDeCurva for the BL with its equivalence value
     * @param index
     * retorna el valor asociado al índex de tipo de corba (sin selección equivale a adiabática)
     * @return int
     */
    private int setCurva(int index)
    {
        String curva = "";
        int valor = 0;
        switch(index)
        {
            // Index 0 is the heading entry; it counts as adiabatic and returns 1.
            case 0: curva = "adiabatica";
                return 1;
            case 1: curva = "adiabatica";
                break;
            case 2: curva = "isoterma";
                break;
            case 3: curva = "isocora";
                break;
            case 4: curva = "isobara";
                break;
            default: ;
        }
        // Indexes 1 to 4 pass through unchanged, so BL curve types follow the combo order: 1
        // adiabàtica, 2 isoterma, 3 isòcora, 4 isòbara. Any other index is also returned as it is.
        return index;
    }

    /**
     * metodo para poner label unidades de medida que toque al combo resolution
     * @param presio
     * @param temperatura
     * @param volum
     */
    private void canviaUnitats(String presio, String temperatura, String volum)
    {
        // cambia las etiquetas dependiendo de las unidades
        // presión
        jlPresioB1.setText(presio);
        jlPresioB2.setText(presio);
        jlPresioB3.setText(presio);
        jlPresioB4.setText(presio);
        // temperatura
        jlTemperaturaB1.setText(temperatura);
        jlTemperaturaB2.setText(temperatura);
        jlTemperaturaB3.setText(temperatura);
        jlTemperaturaB4.setText(temperatura);
        // volumen
        jlVolumB1.setText(volum);
        jlVolumB2.setText(volum);
        jlVolumB3.setText(volum);
        jlVolumB4.setText(volum);
    }

    /**
     * Implements Combo Box logic for change the units of the scale of the canvas.
     * 1. Change units of labels associated to textfields
     * 2. Converts the values to the new units
     * 3. Calculates Cicle.
     * 4. Calculate Axe
     * 5. Repaint Canvas
     * 6. Show values of currents P-V-T curves.
     */
    private void jcbSistema_itemStateChanged(ItemEvent e)
    {
        // almacena el sistema d'unitats seleccionado
        int index = jcbSistema.getSelectedIndex();
        switch(index)
        {
            // Heading entry: labels and stored values stay as they are, but the cycle is still
            // recalculated and redrawn below.
            case 0: ; 
                break;    
            case 1: // Escala estandar
                // The field labels and the axis legends are set separately, and both must change
                // together with the system.
                canviaUnitats("atm.", "K", "l.");
                ciclesBL.setLeyendaX("l.");
                ciclesBL.setLeyendaY("atm.");
                break;
            case 2: // Escala en unidades SIU
                canviaUnitats("KPa.", "K", "m^3");                  
                ciclesBL.setLeyendaX("m^3");
                ciclesBL.setLeyendaY("KPa");
                break; 
            default: ;
        }
        
        // la primera opción no es un sistema d'unitats
        if (index != 0)
        {
            // The BL conversion reads the previous system through getUnitats(), so it must run
            // before setUnitats. For example, switching from "K - atm - litre" to "K - KPa - m^3"
            // calls canviaUnitats(1, 2). The start-up selection in jbInit can call it with both
            // arguments equal.
            ciclesBL.canviaUnitats(ciclesBL.getUnitats(), index);
            // Stored only after the conversion, so the next change converts from this system.
            ciclesBL.setUnitats(index);
        }
        // recalcula el cicle
        ciclesBL.calculaCicle();
        // redimensiona las coordenadas de los ejes
        ciclesBL.calculaTamanyEixos();
        // dibuja el canvas
        ciclesCanvas.repaint();
        // calcula y muestra nuevos valores P T V
        mostraValors();
    }

    /**
     * marks the start state and initializes the curves in the business layer
     * with default values of volume, pressure and temperature
     */
    private void resetCanvas()
    {
        // marca como inicio
        ciclesBL.setEstaInici(true);      
        // inicia valores de presion V, temperatura, etc
        ciclesBL.iniciaCurvasCarnot();       
        // muestra el modelo reiniciado como el constructor: unidades, tipo de ciclo, campos y combos
        jcbSistema.setSelectedIndex(ciclesBL.getUnitats());
        jcbDisenyats.setSelectedIndex(ciclesBL.getTipoDeCiclo());
        mostraValors();
        // cambia el label a Iniciar
        jbInici.setText("Iniciar");    
        // repinta el canvas mirando a la BL
        ciclesCanvas.repaint();
    }

    /**
     * if the animation is stopped, starts it in a new thread; otherwise pauses it
     */
    private void executaInici()
    {
        // estaAturat decides what the button does: when stopped or paused it starts or resumes,
        // and when running it pauses.
        if(ciclesBL.isEstaAturat())
        {
            // indica que la Algorisme BL comienza a moverse  
            ciclesBL.setEstaAturat(false);
            // cambia el label al Pause
            jbInici.setText("Pausa");
            // desabilitar el boton reset
            jbReset.setEnabled(false);
            // deja de estar en el inicio
            if(ciclesBL.isEstaInici()) 
                ciclesBL.setEstaInici(false);
            // destruye el hilo
            anima = null;
            // regenera el hilo. (Automaticamente invoca run method).
            anima = new Thread(this);
            // Pausing sets anima to null and this line gives it a new thread. Any older thread
            // then fails the thisThread == anima test when it wakes and ends, so only the thread
            // started here keeps calling moure. This also holds when resuming within one sleep of
            // a pause.
            anima.start();
        }
        else
        {
            // indica que la Facade BL pauses on moviment
            ciclesBL.setEstaAturat(true);
            // cambia el label al Continuar
            jbInici.setText("Continuar");
            // Reset is re-enabled only on pause; it stays disabled for as long as the animation
            // runs. Clearing anima below ends the thread after its current sleep.
            jbReset.setEnabled(true);
            // repinta el canvas mirando a la BL
            ciclesCanvas.repaint();
            // destruye el hilo
            anima = null;
        }
    }

    /**
     * buttons listeners. start, reset
     */
    private void jbInici_actionPerformed(ActionEvent e)
    {
        executaInici();
    }
    private void jbReset_actionPerformed(ActionEvent e)
    {
        // Reset reinitializes the curves, sets the start mark and puts back the "Iniciar" label.
        // It leaves estaAturat as it is, so after a pause the next click starts from the new
        // curves.
        resetCanvas();
    }
    final void ciclesCanvas_mouseDragged(MouseEvent e)
    {
    }

    /* -- CheckBox list actionPerformed: */
    private void jcbIrreversible_itemStateChanged(ItemEvent e)
    {
        // actualiza la varaible si reversible o irreversible
        ciclesBL.setIrreversible(jcbIrreversible.isSelected());
        // The irreversible flag changes the computed results, so the cycle is recalculated before
        // mostraValors shows them.
        ciclesBL.calculaCicle();
        mostraValors();
    }

    /**
     * Only the drawing depends on this flag, so nothing is recalculated here.
     */
    private void jcbMostraCicle_itemStateChanged(ItemEvent e)
    {
        // activa o desactiva el control de cicle complet
        ciclesBL.setMostraCicleComplet(jcbMostraCicle.isSelected());
        // repinta el canvas mirando a la BL
        ciclesCanvas.repaint();
    }

    /** ---------------------------------------------------------------------------------------
     * Calls the BL and update cicle data with the adiabatic index, update textfield in screen
     * @param e
     */
    final void jtfIndexAd_focusLost(FocusEvent e)
    {
        // The stored value is read before parsing so an out-of-range entry can be put back.
        double guardat = ciclesBL.getIndexAdiabatic();
        
        try
        {
            // parseDouble trims surrounding spaces and takes only a dot as decimal separator, so
            // "1,4" lands in the NumberFormatException branch.
            double valor = Double.parseDouble(jtfIndexAd.getText());
            
            // The accepted range is above 1, up to 1.7 inclusive. "1.4" is kept, while "1.8", "1"
            // and "0.9" are refused.
            if (valor <= 1 || valor > 1.7)
            {
                // The refused entry is replaced by the stored value. The return skips
                // mostraValors, so the other fields keep their current text.
                jtfIndexAd.setText(String.valueOf(guardat));
                // Taking focus back keeps the user in this field until the entry is valid;
                // focusGained then selects the text again.
                jtfIndexAd.requestFocus();
                jtfIndexAd.selectAll();
                return;
            }
            // actualiza la variable "valor" en la business layer
            ciclesBL.setIndexAdiabatic(valor);
            // The echo shows the parsed form ("1.40" becomes "1.4") and is itself overwritten by
            // mostraValors below.
            jtfIndexAd.setText(Double.toString(valor));
            // recalcula el CicleCarnot
            ciclesBL.calculaCicle();
            // calcula la coordenadas de los ejes                  
            ciclesBL.calculaTamanyEixos();
            // pinta con los nuevos valores
            ciclesCanvas.repaint();    
        }
        catch(NumberFormatException ev)
        {
            // The unparsable text is left in place here, but mostraValors below writes the stored
            // value over it.
            jtfIndexAd.requestFocus();
            jtfIndexAd.selectAll();
        }
        
        // This runs after an accepted value and after a parse failure, but not after an
        // out-of-range one.
        mostraValors();
    }

    /**
     * Calls the BL and update cicle data, update textfield in screen 
     * @param e
     */
    final void jtfMols_focusLost(FocusEvent e)
    {
        double guardat = ciclesBL.getNdeMols();
    
        try
        {
            double valor = Double.parseDouble(jtfMols.getText());
    
            // The accepted amount is 0.001 to 50 mol inclusive. Entering "0.0005" or "60" restores
            // the stored value and keeps focus here.
            if (valor < .001 || valor > 50)
            {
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
        catch(NumberFormatException ev)
        {
            jtfMols.requestFocus();
            jtfMols.selectAll();
        }
        
        // Reached after an accepted value or a parse failure; an out-of-range entry returned
        // above.
        mostraValors();
    }
    
    /**
     * selects all textview object contents when recibes focus
     * @param e
     * @param field
     */
    final void jtf_focusGained(FocusEvent e, JTextField field)
    {        
        // Selecting everything on focus lets a typed value replace the old one. The refocus after
        // a refused entry comes back through here.
        field.selectAll();
    }

    /**
     * 1. update the variable of the curve asociated to the textfield, 
     * 2. calculates new cicle
     * 3. calculates the new coordinates of the axes
     * 4. repaints canvas
     * 5. refresh the P-V-T values of the curves.
     * @param e child param
     * @param numDeCurva values 1...4
     * @param field object associated to the textfield
     */
    final void jtfPresio_focusLost(FocusEvent e, int numDeCurva, JTextField field)
    {
        double guardat = 0;
        curva = ciclesBL.getCurva(numDeCurva);
        // Pressure is the curve's Y value.
        guardat = curva.getY();
    
        try
        {
            double valor = Double.parseDouble(field.getText());
            // Zero and negative pressures are refused, including "-0". Any positive value is
            // accepted, with no upper bound.
            if (valor <= 0)
            {
                field.setText(String.valueOf(guardat));
                field.requestFocus();
                field.selectAll();
                return;
            }
           
            // actualiza la variable "valor" en la BL
            curva.setY(valor);
            // The edited curve is always handed back through setCurva before the cycle is
            // recalculated.
            ciclesBL.setCurva(numDeCurva, curva);
            field.setText(Double.toString(valor));
            // recalcula el CicleCarnot
            ciclesBL.calculaCicle();
            // calcula la coordenadas de los ejes
            ciclesBL.calculaTamanyEixos();
            // pinta con los nuevos valores
            ciclesCanvas.repaint();
        }
        catch(NumberFormatException ev)
        {
            field.requestFocus();
            field.selectAll();
        }
        
        mostraValors();
    }

    
    /**
     * 1. update the variable of the curve asociated to the textfield, 
     * 2. calculates new cicle
     * 3. calculates the new coordinates of the axes
     * 4. repaints canvas
     * 5. refresh the P-V-T values of the curves.
     * @param e
     * @param numDeCurva values 1...4
     * @param field object associated to the textfield
     */
    final void jtfVolum_focusLost(FocusEvent e, int numDeCurva, JTextField field)
    {
        double guardat = 0;
        curva = ciclesBL.getCurva(numDeCurva);
        // Volume is the curve's X value.
        guardat = curva.getX();
    
        try
        {
            double valor = Double.parseDouble(field.getText());
            // Same rule as pressure: only volumes above zero are taken.
            if (valor <= 0)
            {
                field.setText(String.valueOf(guardat));
                field.requestFocus();
                field.selectAll();
                return;
            }
           
            // actualiza la variable "valor" en la Facade BL
            curva.setX(valor);
            ciclesBL.setCurva(numDeCurva, curva);
            field.setText(Double.toString(valor));
            // recalcula el algorisme
            ciclesBL.calculaCicle();
            // calcula tamaño de la escala del canvas
            ciclesBL.calculaTamanyEixos();
            // pinta el canvas mirando el algorisme de la BL
            ciclesCanvas.repaint();
        }
        catch(NumberFormatException ev)
        {
            field.requestFocus();
            field.selectAll();
        }
        
        mostraValors();
    }
    
    /**
     * 1. update the variable of the curve asociated to the textfield, 
     * 2. calculates new cicle
     * 3. calculates the new coordinates of the axes
     * 4. repaints canvas
     * 5. refresh the P-V-T values of the curves.
     * @param e
     * @param numDeCurva values 1...4
     * @param field object associated to the textfield
     */
    final void jtfTemperatura_focusLost(FocusEvent e, int numDeCurva, JTextField field)
    {
        double guardat = 0;
        curva = ciclesBL.getCurva(numDeCurva);
        // Temperature is the curve's Z value.
        guardat = curva.getZ();
    
        try
        {
            double valor = Double.parseDouble(field.getText());
            // Same rule for temperature: only values above zero are taken, with no upper bound.
            if (valor <= 0)
            {
                field.setText(String.valueOf(guardat));
                field.requestFocus();
                field.selectAll();
                return;
            }
           
            // actualiza la variable "valor" en la Facade BL
            curva.setZ(valor);
            ciclesBL.setCurva(numDeCurva, curva);
            field.setText(Double.toString(valor));
            // recalcula el algoritmo
            ciclesBL.calculaCicle();
            // calcula el tamaño de los ejes del canvas
            ciclesBL.calculaTamanyEixos();
            // pinta el canvas mirando el algoritmo de la BL
            ciclesCanvas.repaint();
        }
        catch(NumberFormatException ev)
        {
            field.requestFocus();
            field.selectAll();
        }
       
        mostraValors();
    }

}
