/*
 * Holds a current state (vTAct, vCAct, pAct and tAct), its energy, entropy, work and heat, volume
 * and temperature settings, a delay, and several agua flags and counters, all as mutable fields
 * behind plain accessors. The four-argument constructor sets only the current state, and the copy
 * constructor copies only that state, so both leave every other field at its declared default.
 */
package Entity;

public class StirlingEntity {
    private double vTAct, vCAct, pAct; private double tAct=0;
    /**
     * Only Calor has an explicit 0; Energia, Entropia and Treball get 0.0 as Java field defaults,
     * so all four start equal.
     */
    private double Energia, Entropia, Treball, Calor=0;
    private int retard = 15;
    private double volTotalCt = 270, volCalentCt = 124.6, volTotalMt = 75, volCalentMt = 110, grados=0;
    /**
     * 101.325 is standard atmospheric pressure in kilopascals. tFria 300 and tCaliente 360 give a
     * default gap of 60, and no setter keeps tFria below tCaliente.
     */
    private double tFria=300, tCaliente=360, PresioAtm = 101.325;
    /**
     * aguaEmpty starts true and aguaFull false. Each setter updates one flag alone, so nothing
     * here stops both from being true.
     */
    private boolean aguaEncendida = false, aguaFull = false, aguaEmpty = true, aguaAmagada = false;
    /**
     * aguaInt and aguaVoid both start at 1 and accept any int.
     */
    private int aguaInt = 1, aguaVoid=1;
    
        public int getAguaInt(){ return aguaInt; }
        public void setAguaInt(int value){ this.aguaInt = value; }
        public int getAguaVoid(){ return aguaVoid; }
        public void setAguaVoid(int value){ this.aguaVoid=value; }
        public boolean isAguaAmagada(){ return aguaAmagada; }
        public void setAguaAmagada(boolean state){ this.aguaAmagada = state; }
        public boolean isAguaEncendida(){ return aguaEncendida; }
        public void setAguaEncendida(boolean state){ this.aguaEncendida = state; }
        public boolean isAguaFull(){ return aguaFull; }
        public void setAguaFull(boolean state){ this.aguaFull = state; }
        public boolean isAguaEmpty(){ return aguaEmpty; }
        public void setAguaEmpty(boolean state){ this.aguaEmpty = state; }
    
    /**
     * Leaves vTAct, vCAct, pAct and tAct at 0, unlike the other two constructors.
     */
    public StirlingEntity(){}
    public StirlingEntity(double vTotal, double vCalent, double pressio, double temperatura){
        this.vTAct = vTotal;
        this.vCAct = vCalent;
        this.pAct = pressio;
        this.tAct = temperatura;
    }
    /**
     * Reads the argument's private fields directly and copies only the current state. A null
     * argument throws NullPointerException, and the energy, entropy, work and heat values start at
     * 0 in the copy.
     */
    public StirlingEntity(StirlingEntity curva){
        this.vTAct= curva.vTAct;
        this.vCAct = curva.vCAct;
        this.pAct = curva.pAct;
        this.tAct = curva.tAct;
    }

    public int getRetard(){ return retard; }
    public void setRetard(int valor){ this.retard = valor; }
    public double getPresioAtm(){ return PresioAtm; }
    public void setPresioAtm(double valor){ this.PresioAtm = valor; }
    public double getTFria(){ return tFria; }
    public void setTFria(double valor){ this.tFria = valor; }
    public double getTCaliente(){ return tCaliente; }
    public void setTCaliente(double valor){ this.tCaliente = valor; }
    public double getGrados() { return this.grados; }
    public void setGrados(double valor){ this.grados = valor; }
    public double getVolTotalCt() { return this.volTotalCt; }
    public void setVolTotalCt(double valor){ this.volTotalCt = valor; }
    public double getVolCalentCt() { return this.volCalentCt; }
    public void setVolCalentCt(double valor){ this.volCalentCt = valor; }
    public double getVolTotalMt() { return this.volTotalMt; }
    public void setVolTotalMt(double valor){ this.volTotalMt = valor; }
    public double getVolCalentMt() { return this.volCalentMt; }
    public void setVolCalentMt(double valor){ this.volCalentMt = valor; }
    
    public void setPAct(double value) { this.pAct = value; }
    public double getPAct() { return this.pAct; }
    public void setVTAct(double value) { this.vTAct = value; }
    public double getVTAct() { return this.vTAct; }
    public void setVCAct(double value) { this.vCAct = value; }
    public double getVCAct() { return this.vCAct; }
    public void setTAct(double value) { this.tAct = value; }
    public double getTAct() { return this.tAct; }
    public void setEnergia(double value) { this.Energia = value; }
    public double getEnergia() { return this.Energia; }
    public void setEntropia(double value) { this.Entropia = value; }
    public double getEntropia() { return this.Entropia; }
    public void setTreball(double value) { this.Treball = value; }
    public double getTreball() { return this.Treball; }
    public void setCalor(double value) { this.Calor = value; }
    public double getCalor() { return this.Calor; }            
}
