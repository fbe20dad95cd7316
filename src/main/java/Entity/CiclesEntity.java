/*
 * Holds the whole state of a gas-cycle simulation in one mutable object. It keeps four CurvaEntity
 * records and a working copy of the current one, running totals of heat, work, entropy and energy,
 * axis and drawing settings, the adiabatic index, mole count and R, and run flags. Every member is
 * a plain accessor except getCp and getCv, which derive heat capacities from R and IndexAdiabatic.
 * No setter checks its argument.
 */
package Entity;

public class CiclesEntity {
    private int TipoDeCiclo = 1;
    /**
     * Totals start at zero and change only through their setters; nothing in this class resets
     * them between runs.
     */
    private double CalorTotal = 0, TreballTotal = 0, EntropiaTotal = 0, EnergiaTotal = 0;
    private double MinX = 0, AmpleX = 20;
    private double MinY = 0, AmpleY = 20;
    private double MinZ = 300, AmpleZ = 60;
    private int decimalsX = 2, decimalsY = 2, decimalsZ = 2;
    private int MarcasXGran = 10, MarcasYGran = 10;
    private int MargenX = 50, MargenY=50;
    private String LeyendaX = "l.", LeyendaY = "atm.";
    /**
     * 1.6667 approximates 5/3, the ratio for a monatomic ideal gas. getCp and getCv divide by
     * IndexAdiabatic - 1, so a value of exactly 1 makes both return Infinity instead of throwing.
     */
    private double IndexAdiabatic = 1.6667;
    private double NdeMols = 1.5;
    /**
     * Matches the gas constant in litre-atmospheres per mole-kelvin, which fits the default
     * legends l. and atm.; the class does not tie R and the legends together.
     */
    private double R = 0.08205746;
    private int Unitats = 1;
    private boolean Irreversible = false;
    /**
     * EstaAturat and EstaInici start true while the display flags start false, and no relation
     * between the flags is enforced.
     */
    private boolean EstaAturat = true, EstaInici = true, MostraCicleComplet = false, MostraPunts = false;
    /**
     * The CurvaEntity arguments are X, Y, Z and TipoDeCurva in that order; curves 1 and 3 use type
     * 2, and curves 2 and 4 use type 1.
     */
    private CurvaEntity Curva1 = new CurvaEntity(4, 15, 500, 2);
    private CurvaEntity Curva2 = new CurvaEntity(8, 7.5, 500, 1);
    private CurvaEntity Curva3 = new CurvaEntity(15.222, 2.5656, 293, 2);
    private CurvaEntity Curva4 = new CurvaEntity(7.61, 5.131, 293, 1);
    /**
     * A working copy, not an alias: the constructor and setCurvaActual both build a new
     * CurvaEntity, so editing CurvaActual leaves Curva1 to Curva4 untouched. The copy carries only
     * X, Y, Z and type, so its Energia, Entropia, Treball and Calor start at 0.
     */
    private CurvaEntity CurvaActual;
    /**
     * Stored separately from CurvaActual and not updated by setCurvaActual; nothing here keeps the
     * number and the copy in step.
     */
    private int NumDeCurvaActual = 1;
    
    public static void main(String[] args){ new CiclesEntity(); }
    public CiclesEntity(){ CurvaActual = new CurvaEntity(Curva1); }
    
    public CurvaEntity getCurva1(){ return Curva1; }
    /**
     * Unlike setCurvaActual, the setters for Curva1 to Curva4 store the caller's object itself, so
     * later changes to that object show through these getters.
     */
    public void setCurva1(CurvaEntity curva){ this.Curva1 = curva; }
    public CurvaEntity getCurva2(){ return Curva2; }
    public void setCurva2(CurvaEntity curva){ this.Curva2 = curva; }
    public CurvaEntity getCurva3(){ return Curva3; }
    public void setCurva3(CurvaEntity curva){ this.Curva3 = curva; }
    public CurvaEntity getCurva4(){ return Curva4; }
    public void setCurva4(CurvaEntity curva){ this.Curva4 = curva; }
    public CurvaEntity getCurvaActual(){ return this.CurvaActual; }
    public void setCurvaActual(CurvaEntity curva){ this.CurvaActual = new CurvaEntity(curva); }
    public int getNumDeCurvaActual(){ return this.NumDeCurvaActual; }
    public void setNumDeCurvaActual(int curva){ this.NumDeCurvaActual = curva; }
    
    public double getR(){ return this.R; }
    public void setR(double valor){ this.R = valor; }
    public double getCalorTotal(){ return this.CalorTotal; }
    public void setCalorTotal(double valor){ this.CalorTotal = valor; }
    public double getEnergiaTotal(){ return this.EnergiaTotal; }
    public void setEnergiaTotal(double valor){ this.EnergiaTotal= valor;}
    public double getTreballTotal(){ return this.TreballTotal; }
    public void setTreballTotal(double valor){ this.TreballTotal = valor; }
    public double getEntropiaTotal(){ return this.EntropiaTotal; }
    public void setEntropiaTotal(double valor){ this.EntropiaTotal = valor; }
    public int getUnitats(){ return this.Unitats; }
    public void setUnitats(int valor){ this.Unitats = valor; }
    public void setTipoDeCiclo(int valor){ this.TipoDeCiclo = valor; }
    public int getTipoDeCiclo(){ return this.TipoDeCiclo; }
    public void setIrreversible(boolean Irreversible) { this.Irreversible = Irreversible; }
    public boolean isIrreversible() { return this.Irreversible; }
    public void setEstaAturat(boolean valor){ this.EstaAturat = valor; }
    public boolean isEstaAturat(){ return this.EstaAturat; }
    public void setEstaInici(boolean valor){ this.EstaInici = valor; }
    public boolean isEstaInici(){ return this.EstaInici; }
    public void setMostraCicleComplet(boolean valor){ this.MostraCicleComplet = valor; }
    public boolean isMostraCicleComplet(){ return this.MostraCicleComplet; }
    public void setMostraPunts(boolean valor){ this.MostraPunts = valor; }
    public boolean isMostraPunts(){ return this.MostraPunts; }
    public void setMinX(double value) { this.MinX = value; }
    public double getMinX() { return this.MinX; }
    public void setAmpleX(double value) { this.AmpleX = value; }
    public double getAmpleX() { return this.AmpleX; }
    public void setMinY(double value) { this.MinY = value; }
    public double getMinY() { return this.MinY; }
    public void setAmpleY(double value) { this.AmpleY = value; }
    public double getAmpleY() { return this.AmpleY; }
    public void setMinZ(double value) { this.MinZ = value; }
    public double getMinZ() { return this.MinZ; }
    public void setAmpleZ(double value) { this.AmpleZ = value; }
    public double getAmpleZ() { return this.AmpleZ; }
    public void setDecimalsX(int valor){ this.decimalsX = valor; }
    public int getDecimalsX(){ return this.decimalsX; }
    public void setDecimalsY(int valor){ this.decimalsY = valor; }
    public int getDecimalsY(){ return this.decimalsY; }
    public void setDecimalsZ(int valor){ this.decimalsZ = valor; }
    public int getDecimalsZ(){ return this.decimalsZ; }
    public void setMarcasXGran(int MarcasXGran) { this.MarcasXGran = MarcasXGran; }
    public int getMarcasXGran(){ return this.MarcasXGran; }
    public void setMarcasYGran(int MarcasYGran) { this.MarcasYGran = MarcasYGran; }
    public int getMarcasYGran(){ return this.MarcasYGran; }
    public void setMargenX(int MargenX) { this.MargenX = MargenX; }
    public int getMargenX(){ return this.MargenX; }
    public void setMargenY(int MargenY) { this.MargenY = MargenY; }
    public int getMargenY(){ return this.MargenY; }
    public void setLeyendaX(String LeyendaX) { this.LeyendaX = LeyendaX; }
    public String getLeyendaX(){ return this.LeyendaX; }
    public void setLeyendaY(String LeyendaY) { this.LeyendaY = LeyendaY; }
    public String getLeyendaY(){ return this.LeyendaY; }
    
    public void setIndexAdiabatic(double IndexAdiabatic){ this.IndexAdiabatic = IndexAdiabatic; }
    public double getIndexAdiabatic(){ return this.IndexAdiabatic; }
    public void setNdeMols(double NdeMols){ this.NdeMols = NdeMols; }
    public double getNdeMols(){ return this.NdeMols; }
    
    /**
     * Cp = R·γ/(γ−1). With the defaults, 0.08205746 × 1.6667 / 0.6667 ≈ 0.2051, and Cp − Cv equals
     * R up to rounding. Neither method uses NdeMols, so both values are per mole.
     */
    public double getCp(){ return this.R*this.IndexAdiabatic/(this.IndexAdiabatic-1); }
    /**
     * Cv = R/(γ−1). With the defaults, 0.08205746 / 0.6667 ≈ 0.1231. Both values are recomputed on
     * each call, so they follow any later setR or setIndexAdiabatic.
     */
    public double getCv(){ return this.R/(this.IndexAdiabatic-1); }
    
}
