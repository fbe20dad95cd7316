/*
 * Models a Stirling engine cycle as a crank angle that moves one degree per step. From the cosine
 * and sine of that angle it derives the total and hot-side volumes, and from those the gas
 * pressure and a mean temperature. The engine state and the latest computed point live in a
 * StirlingEntity; the gas constant, mole count, axis ranges, tick counts, labels and display flags
 * live in a CiclesEntity, and most public accessors just forward to one of the two. A caller
 * builds the object, which loads fixed defaults, calls moure to step, and reads the point through
 * getCurvaActual or the getters. calculaTamanyEixos refits the axis ranges to the curve and picks
 * tick counts that divide each axis maximum, and formateaValor cuts numbers to a character count
 * for display.
 */
package BusinessLogic;

import Entity.CiclesEntity;
import Entity.StirlingEntity;

public class StirlingBL {
    
    /**
     * Holds the gas constant, mole count, axis minimums and widths, tick counts, decimals, labels
     * and display flags.
     */
    CiclesEntity ciclesEntity = new CiclesEntity();
    /**
     * Holds the cylinder constants, both temperatures, the current angle and the last computed
     * point; getCurvaActual hands out this same object, so a caller sees later updates through it.
     */
    private StirlingEntity stEntity = new StirlingEntity();

    /**
     * Loads only the defaults; the axis ranges are not fitted to the curve until
     * calculaTamanyEixos is called.
     */
    public StirlingBL(){
        iniciaCurvasStirling();
    }
    
    /**
     * The angle must be advanced before the point is recomputed, so the stored point always
     * matches the stored angle.
     */
    public void moure(){
        incrementaGrados();
        calculaCurvaActual(getGrados());
    }

    public void incrementaGrados(){
        double grads = getGrados();
        // One degree expressed in radians, which is what Math.cos and Math.sin expect; the angle
        // keeps growing without being wrapped, which is harmless because both functions are
        // periodic.
        double incr = pi/180;
        setGrados(grads+incr);
    }
    
    /**
     * With the defaults this gives 345 at angle 0 and 195 at pi.
     */
    public double volumTotal(double grads){
        return getVolTotalCt()+getVolTotalMt()*Math.cos(grads);
    }
    
    public double volumCalent(double grads){
        return getVolCalentCt()+getVolCalentMt()*Math.sin(grads);
    }
    
    /**
     * The formula is algebraically nR / ((Vt − Vc)/Tf + Vc/Tc): one pressure shared by the hot
     * volume at Tc and the rest of the gas at Tf. With the defaults at angle 0, 0.014·8314.51·300
     * = 34920.9 is divided by 345 + 124.6·(300/360 − 1) = 324.23, which gives about 107.7.
     */
    public double presio(double grads){
        return getNdeMols()*getR()*getTFria()/
               (volumTotal(grads)+volumCalent(grads)*((getTFria()/getTCaliente())-1));
    }
    
    /**
     * Substituting presio makes n and R cancel, leaving Tf·Vt divided by the same denominator; at
     * angle 0 that is 300·345/324.23 ≈ 319.2.
     */
    public double temperatura(double grads){
        return presio(grads)*volumTotal(grads)/(getNdeMols()*getR());
    }
    
    /**
     * Reads nothing from the stored angle, so any angle can be evaluated; the result overwrites
     * the current point.
     */
    public void calculaCurvaActual(double grads){
        stEntity.setVTAct(volumTotal(grads));
        stEntity.setVCAct(volumCalent(grads));
        stEntity.setPAct(presio(grads));
        stEntity.setTAct(temperatura(grads));
    }
    
    public StirlingEntity getCurvaActual(){
       return stEntity;
    }

    public void iniciaCurvasStirling(){
        setVolTotalCt(  270.0);
        setVolCalentCt( 124.6);
        setVolTotalMt(   75.0);
        setVolCalentMt( 110.0);
        setGrados(        0.0);
        setTFria(       300.0);
        setTCaliente(   360.0);
        setPresioAtm(   101.325);
        // The pressure and temperature stored here use the mole count and R held in ciclesEntity
        // at this moment, because those two are set only further down.
        calculaCurvaActual(0.0);
        setMinX(                                                                  150.0);
        setAmpleX(                                                                250.0);
        setMinY(                                                                   90.0);
        setAmpleY(                                                                150.0);
        setMinZ(                                                                  200.0);
        setAmpleZ(                                                                500.0);
        setDecimalsX(2);
        setDecimalsY(2);
        setDecimalsZ(3);
        setMarcasXGran(10);
        setMarcasYGran(10);
        setLeyendaX("cm3  ");
        setLeyendaY("kPa.");
        setNdeMols(                                                               0.014);
        setR(                                                                  8314.51);
        setUnitats(1);

    }

    /**
     * The order is required: the tick counts are derived from the widths and minimums that the
     * three sizing calls set, and the point is recomputed last at the stored angle.
     */
    public  void calculaTamanyEixos(){
        calculaTamanyVolum();
        calculaTamanyPresio();
        calculaTamanyTemperatura();
        calculaDivisionsEixX();
        calculaDivisionsEixY();
        calculaCurvaActual(stEntity.getGrados());
    }
    
    /**
     * The axis maximum is cut to an int first. A maximum ending in 0 or 5 gets 10 ticks, even
     * though 10 does not divide one that ends in 5. Otherwise the divisors 9, 11, 8, 12, 7, 13, 6,
     * 14, 5 and 15 are tried in that order, and if none divides, the width grows by 1 and the
     * method retries recursively. Nothing changes when the current tick count already divides the
     * maximum.
     */
    private void calculaDivisionsEixY(){
        int divisions = getMarcasYGran();
        // With the defaults, 90 + 150 = 240, which 10 already divides, so nothing changes.
        int yMaxEix = (int) (getAmpleY() + getMinY());
        // Integer remainder by a tick count of 0 would throw ArithmeticException, so the tick
        // count must be nonzero.
        if (yMaxEix % divisions != 0){
            int prueba = 10;
            if ((yMaxEix % prueba != 0) && (yMaxEix % prueba != 5) &&
                (yMaxEix % prueba >= 1 )){
                prueba = 9;
                if (yMaxEix % prueba < 1){
                    setMarcasYGran(prueba);
                }else{
                   prueba = 11;
                   if (yMaxEix % prueba < 1){
                       setMarcasYGran(prueba);
                   }else{
                      prueba = 8;
                      if (yMaxEix % prueba < 1){
                          setMarcasYGran(prueba);
                      }else{
                         prueba = 12;
                         if (yMaxEix % prueba < 1){
                             setMarcasYGran(prueba);
                         }else{
                            prueba = 7;
                            if (yMaxEix % prueba < 1){
                                setMarcasYGran(prueba);
                            }else{
                               prueba = 13;
                               if (yMaxEix % prueba < 1){
                                   setMarcasYGran(prueba);
                               }else{
                                  prueba = 6;
                                  if (yMaxEix % prueba < 1){
                                      setMarcasYGran(prueba);
                                  }else{
                                     prueba = 14;
                                     if (yMaxEix % prueba < 1){
                                         setMarcasYGran(prueba);
                                     }else{
                                        prueba = 5;
                                        if (yMaxEix % prueba < 1){
                                            setMarcasYGran(prueba);
                                        }else{
                                            prueba = 15;
                                            if (yMaxEix % prueba < 1){
                                                setMarcasYGran(prueba);
                                            }else{
                                                // Recursion ends within four extra calls, because
                                                // any multiple of 5 takes the ten-tick branch. For
                                                // example, 241 fails every divisor, and the next
                                                // call sees 242, where 11 divides.
                                                setAmpleY(getAmpleY() +1);
                                                calculaDivisionsEixY();
                                            }    
                                        }
                                     }
                                  }
                               }
                            }
                         }
                      }
                   }
                }
            }else{ // prueba = 10;
                setMarcasYGran(prueba);
            }
        }
    }

    
    private void calculaDivisionsEixX(){
        double divisions = getMarcasXGran();
        // Unlike the Y axis, the maximum stays a double, so a fractional maximum is accepted once
        // its remainder falls below 1.
        double xMaxEix = getAmpleX() + getMinX();
        if (xMaxEix % divisions != 0){
            int prueba = 10;
            // A remainder under 1 counts as a fit, so 400.7 gets 10 ticks; the equality with 5
            // matches only an exact .0 remainder of 5.
            if ((xMaxEix % prueba == 0) || (xMaxEix % prueba == 5) ||
                (xMaxEix % prueba <1 )){
                setMarcasXGran(prueba);
                return;
            }
            prueba = 9;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 11;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 8;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 12;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 7;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 13;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 6;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 14;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 5;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            prueba = 15;
                if (xMaxEix % prueba < 1){
                    setMarcasXGran(prueba);
                    return;
                }
            // Recursion ends within ten calls, since one of any ten consecutive widths puts the
            // remainder by 10 below 1. With the defaults the maximum 412.5 fits no divisor, and
            // 413.5 then takes 7 ticks (remainder 0.5).
            setAmpleX(ciclesEntity.getAmpleX() +1);
            calculaDivisionsEixX();
        }

    }
    
    /**
     * With a positive amplitude, the total volume peaks at angle 0 and bottoms out at pi.
     */
    private void calculaTamanyVolum(){
        double xMax = volumTotal(0);
        double xMin = volumTotal(pi);
        // The minimum is kept while it lies between xMin/1.25 and xMin, and is otherwise reset to
        // xMin/1.2. With the defaults, xMin = 195 and 150 is below 156, so the minimum becomes
        // 162.5.
        if ((getMinX() > xMin) ||
            (getMinX() < xMin/1.25)){
            double xMinEix = xMin / 1.2;
            ciclesEntity.setMinX(xMinEix);
        }
        // The minimum is fixed first because the new width is measured from it. With the defaults,
        // 250 + 162.5 = 412.5 lies between 345 and 431.25, so the width stays.
        if ((getAmpleX()+getMinX() < xMax) ||
            (getAmpleX()+getMinX() > xMax*1.25)){
            double xMaxEix = xMax*1.2;
            ciclesEntity.setAmpleX(xMaxEix - getMinX());
        }
    }
    
    /**
     * Samples only the first half turn in one-degree steps, starting from the value at pi. With
     * the defaults the peak falls near 166 degrees, at about 203.
     */
    private double calculaPmax(){
        double pMax = presio(pi);
        double grads = 0;
        for(int i=0; i<180;i++){
            grads = pi/180*i;
            if (presio(grads) > pMax) pMax = presio(grads);
        }
        return pMax;
    }
    
    /**
     * Samples only the second half turn, starting from the value at 0. With the defaults the
     * lowest value falls near 346 degrees, at about 107.
     */
    private double calculaPmin(){
        double pMin = presio(0);
        double grads = pi;
        for(int i=0; i<180;i++){
            grads = pi/180*i + pi;
            if (presio(grads) < pMin) pMin = presio(grads);
        }
        return pMin;
    }
    
    /**
     * Uses the same keep-or-reset windows as the volume axis. With the defaults, 90 and 90 + 150 =
     * 240 already fit 107 and 203, so the Y range is unchanged.
     */
    private void calculaTamanyPresio(){
        double yMax = calculaPmax();
        double yMin = calculaPmin();
        if ((getMinY() > yMin) ||
            (getMinY() < yMin/1.25)){
            double yMinEix = yMin / 1.2;
            setMinY(yMinEix);
        }
        if ((getAmpleY()+getMinY() < yMax) ||
            (getAmpleY()+getMinY() > yMax*1.25)){
            double yMaxEix = yMax*1.2;
            setAmpleY(yMaxEix - getMinY());
        }    
    }
    
    /**
     * The cold and hot temperatures bound this axis. The minimum is only ever lowered, and the
     * maximum must lie between Tc and 1.5·Tc. With the defaults, 700 exceeds 540, so the maximum
     * becomes (int) 432 and the width 232.
     */
    private void calculaTamanyTemperatura(){
        double zMax = getTCaliente();
        double zMin = getTFria();
        if (getMinZ() > zMin){
            int zMinNou = (int) (zMin / 1.2);
            setMinZ(zMinNou);
        }
        if ((getAmpleZ()+getMinZ() < zMax) ||
            (getAmpleZ()+getMinZ() > zMax*1.5)){
            int zMaxEix = (int) (zMax*1.2);
            setAmpleZ(zMaxEix - getMinZ());
        }
    }

    /**
     * The decimal part keeps its dot, so xifres counts the dot as well. For example, 3.14159 with
     * xifres 3 gives "3.14". Digits are cut, not rounded, and with xifres 0 only the integer part
     * is left. An exponent such as "E-5" is kept after the cut, and a text with no dot (NaN,
     * Infinity) comes back as it is.
     */
    public String formateaValor(double valor, int xifres){
        String texto = String.valueOf(valor);
        if (texto.lastIndexOf(".") < 0) return texto;
        // For "1.2345E-5" the exponent is "E-5" and the part that gets cut is "1.2345"; with
        // xifres 3 the result is "1.23E-5".
        String exponente = texto.substring(texto.indexOf("E") < 0 ? texto.length() : texto.indexOf("E"));
        texto = texto.substring(0, texto.length() - exponente.length());
        String parteEntera = texto.substring(0, texto.lastIndexOf("."));
        String parteDecimal = texto.substring(texto.lastIndexOf("."));
        // A negative xifres passes this test and makes substring throw
        // StringIndexOutOfBoundsException.
        if(parteDecimal.length() > xifres)
            parteDecimal = parteDecimal.substring(0,xifres);
        texto = new StringBuffer().append(parteEntera).append(parteDecimal).append(exponente).toString();
        return texto;
    }

    /**
     * Solves the gas law at angle 0, the largest total volume, at the cold temperature. With the
     * defaults, 101.325·345 / (8314.51·300) ≈ 0.014015. The stored current point is not refreshed
     * here, so calculaCurvaActual or moure must follow for it to reflect the new amount.
     */
    public void calculaMolsPressio(){
        double n = getPresioAtm()*volumTotal(0)/(getR()*getTFria());
        setNdeMols(n);        
    }

    /**
     * Field initializers all run before the constructor body, so pi is already set when
     * iniciaCurvasStirling uses it, even though it is declared down here.
     */
    private double pi = Math.PI;


    /* ********* GETTERS i SETTERS de la clase StirlingEntity ********** */
    public double getPresioAtm(){                     
        return stEntity.getPresioAtm();
    }
    public void setPresioAtm(double valor){ 
        stEntity.setPresioAtm(valor);
    }

     public double getPAct(){
        return stEntity.getPAct();
    }
    private void setPAct(double valor){
        stEntity.setPAct(valor);
    }

    public double getVTAct(){
         return stEntity.getVTAct();
    }
    private void setVTAct(double valor){
        stEntity.setVTAct(valor);
    }

    public double getVCAct(){
        return stEntity.getVCAct();
    }
    private void setVCAct(double valor){
        stEntity.setVCAct(valor);
    }

    public double getTAct(){
        return stEntity.getTAct();
    }
    private void setTAct(double valor){
        stEntity.setTAct(valor);
    }

    public double getTFria(){
        return stEntity.getTFria();
    }
    public void setTFria(double valor){
        stEntity.setTFria(valor);
    }

    public double getTCaliente(){
        return stEntity.getTCaliente();
    }
    public void setTCaliente(double valor){
        stEntity.setTCaliente(valor);
    }

    /**
     * The angle is in radians and is changed only through moure and iniciaCurvasStirling.
     */
    public double getGrados(){
        return stEntity.getGrados();
    }
    private void setGrados(double valor){
        stEntity.setGrados(valor);
    }

    public double getVolTotalCt(){
        return stEntity.getVolTotalCt();
    }
    public void setVolTotalCt(double valor){
        stEntity.setVolTotalCt(valor);
    }

    public double getVolCalentCt(){
        return stEntity.getVolCalentCt();
    }
    public void setVolCalentCt(double valor){
        stEntity.setVolCalentCt(valor);
    }

    public double getVolTotalMt(){
        return stEntity.getVolTotalMt();
    }
    public void setVolTotalMt(double valor){
        stEntity.setVolTotalMt(valor);
    }

    public double getVolCalentMt(){
        return stEntity.getVolCalentMt();
    }
    public void setVolCalentMt(double valor){
        stEntity.setVolCalentMt(valor);
    }

    /**
     * The gas constant and the mole count live in ciclesEntity, while the temperatures and volumes
     * they combine with live in stEntity.
     */
    public double getR(){
        return ciclesEntity.getR();
    }
    public void setR(double valor){
        ciclesEntity.setR(valor);
    }

    /**
     * The totals for heat, energy, work and entropy are only stored and returned here; no
     * calculation in this class reads or sets them.
     */
    public double getCalorTotal(){
        return ciclesEntity.getCalorTotal();
    }
    public void setCalorTotal(double valor){
        ciclesEntity.setCalorTotal(valor);
    }

    public double getEnergiaTotal(){
        return ciclesEntity.getEnergiaTotal();
    }
    public void setEnergiaTotal(double valor){
        ciclesEntity.setEnergiaTotal(valor);
    }

    public double getTreballTotal(){
        return ciclesEntity.getTreballTotal();
    }
    public void setTreballTotal(double valor){
        ciclesEntity.setTreballTotal(valor);
    }

    public double getEntropiaTotal(){
        return ciclesEntity.getEntropiaTotal();
    }
    public void setEntropiaTotal(double valor){
        ciclesEntity.setEntropiaTotal(valor);
    }

    public int getUnitats(){
        return ciclesEntity.getUnitats();
    }
    public void setUnitats(int valor){
        ciclesEntity.setUnitats(valor);
    }
    public void setIrreversible(boolean valor){
        ciclesEntity.setIrreversible(valor);
    }
    public boolean isIrreversible(){
        return ciclesEntity.isIrreversible();
    }

    public void setEstaAturat(boolean valor){
        ciclesEntity.setEstaAturat(valor);
    }
    public boolean isEstaAturat(){
        return ciclesEntity.isEstaAturat();
    }
    public void setEstaInici(boolean valor){
        ciclesEntity.setEstaInici(valor);
    }
    public boolean isEstaInici(){
        return ciclesEntity.isEstaInici();
    }
    public void setMostraCicleComplet(boolean valor){
        ciclesEntity.setMostraCicleComplet(valor);
    }
    public boolean isMostraCicleComplet(){
        return ciclesEntity.isMostraCicleComplet();
    }
    public void setMostraPunts(boolean valor){
        ciclesEntity.setMostraPunts(valor);
    }
    public boolean isMostraPunts(){
        return ciclesEntity.isMostraPunts();
    }

    /**
     * The axis setters are private, so only the sizing and tick methods and the defaults change
     * the axis layout.
     */
    private void setMinX(double value){
        ciclesEntity.setMinX(value);
    }
    public double getMinX(){
        return ciclesEntity.getMinX();
    }

    private void setAmpleX(double value){
        ciclesEntity.setAmpleX(value);
    }
    public double getAmpleX(){
        return ciclesEntity.getAmpleX();
    }

    private void setMinY(double value){
        ciclesEntity.setMinY(value);
    }
    public double getMinY(){
        return ciclesEntity.getMinY();
    }

    private void setAmpleY(double value){
        ciclesEntity.setAmpleY(value);
    }
    public double getAmpleY(){
        return ciclesEntity.getAmpleY();
    }

    private void setMinZ(double value){
        ciclesEntity.setMinZ(value);
    }
    public double getMinZ(){
        return ciclesEntity.getMinZ();
    }

    private void setAmpleZ(double value){
        ciclesEntity.setAmpleZ(value);
    }
    public double getAmpleZ(){
        return ciclesEntity.getAmpleZ();
    }

    private void setDecimalsX(int valor){
        ciclesEntity.setDecimalsX(valor);
    }
    public int getDecimalsX(){
        return ciclesEntity.getDecimalsX();
    }

    private void setDecimalsY(int valor){
        ciclesEntity.setDecimalsY(valor);
    }
    public int getDecimalsY(){
        return ciclesEntity.getDecimalsY();
    }

    private void setDecimalsZ(int valor){
        ciclesEntity.setDecimalsZ(valor);
    }
    public int getDecimalsZ(){
        return ciclesEntity.getDecimalsZ();
    }

    private void setMarcasXGran(int valor){
        ciclesEntity.setMarcasXGran(valor);
    }
    public int getMarcasXGran(){
        return ciclesEntity.getMarcasXGran();
    }

    private void setMarcasYGran(int valor){
        ciclesEntity.setMarcasYGran(valor);
    }
    public int getMarcasYGran(){
        return ciclesEntity.getMarcasYGran();
    }

    private void setMargenX(int valor){
        ciclesEntity.setMargenX(valor);
    }
    public int getMargenX(){
        return ciclesEntity.getMargenX();
    }

    private void setMargenY(int valor){
        ciclesEntity.setMargenY(valor);
    }
    public int getMargenY(){
        return ciclesEntity.getMargenY();
    }

    private void setLeyendaX(String valor){
        ciclesEntity.setLeyendaX(valor);
    }
    public String getLeyendaX(){
        return ciclesEntity.getLeyendaX();
    }

    private void setLeyendaY(String LeyendaY){
        ciclesEntity.setLeyendaY(LeyendaY);
    }
    public String getLeyendaY(){
        return ciclesEntity.getLeyendaY();
    }

    public void setNdeMols(double valor){
        ciclesEntity.setNdeMols(valor);
    }
    public double getNdeMols(){
        return ciclesEntity.getNdeMols();
    }
     /**
      * The delay value is only passed through to stEntity; nothing in this class reads it.
      */
     public int getRetard(){
        return stEntity.getRetard();
    }
    public void setRetard(int valor){
        stEntity.setRetard(valor);
    }

     /* ********* GETTERS i SETTERS de la clase StirlingEntity ********** */
    public int getAguaInt(){
        return stEntity.getAguaInt();
    }
    /**
     * The Agua values and flags are kept in stEntity and are only stored and returned; no
     * calculation in this class uses them.
     */
    public void setAguaInt(int value){
        stEntity.setAguaInt(value);
    }

    public int getAguaVoid(){
        return stEntity.getAguaVoid();
    }
    public void setAguaVoid(int value){
        stEntity.setAguaVoid(value);
    }

    public boolean isAguaAmagada(){
        return stEntity.isAguaAmagada();
    }
    public void setAguaAmagada(boolean state){
        stEntity.setAguaAmagada(state);
    }

    public boolean isAguaEncendida(){
        return stEntity.isAguaEncendida();
    }
    public void setAguaEncendida(boolean state){
        stEntity.setAguaEncendida(state);
    }
    public boolean isAguaFull(){
        return stEntity.isAguaFull();
    }
    public void setAguaFull(boolean state){
        stEntity.setAguaFull(state);
    }

    public boolean isAguaEmpty(){
        return stEntity.isAguaEmpty();
    }
    public void setAguaEmpty(boolean state){
        stEntity.setAguaEmpty(state);
    }
    
}
