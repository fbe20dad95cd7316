/*
 * Stores one cycle state as X, Y and Z with a curve type, plus the energy, entropy, work and heat
 * values set on it; every member is a plain accessor.
 */
package Entity;

public class CurvaEntity {
    /**
     * The no-argument constructor keeps these defaults, which equal CiclesEntity's Curva1: X 4, Y
     * 15, Z 500, type 2.
     */
    private double X = 4, Y = 15, Z = 500;
    private double Energia = 0, Entropia = 0, Treball = 0, Calor = 0;
    private int TipoDeCurva = 2;
    
    public CurvaEntity(){}
    public CurvaEntity(double X, double Y, double Z, int TipoDeCurva){
        this.X = X;
        this.Y = Y;
        this.Z = Z;
        this.TipoDeCurva = TipoDeCurva;
    }
    /**
     * Copies only X, Y, Z and the type, so Energia, Entropia, Treball and Calor stay 0 in the
     * copy; a null argument throws NullPointerException.
     */
    public CurvaEntity(CurvaEntity curva){
        this.X = curva.getX();
        this.Y = curva.getY();
        this.Z = curva.getZ();
        this.TipoDeCurva = curva.getTipoDeCurva();
    }
    
    
    public void setY(double value) { this.Y = value; }
    public double getY() { return this.Y; }
    public void setX(double value) { this.X = value; }
    public double getX() { return this.X; }
    public void setZ(double value) { this.Z = value; }
    public double getZ() { return this.Z; }
    public void setTipoDeCurva(int valor){ this.TipoDeCurva = valor; }
    public int getTipoDeCurva(){ return this.TipoDeCurva; }
    public void setEnergia(double value) { this.Energia = value; }
    public double getEnergia() { return this.Energia; }
    public void setEntropia(double value) { this.Entropia = value; }
    public double getEntropia() { return this.Entropia; }
    public void setTreball(double value) { this.Treball = value; }
    public double getTreball() { return this.Treball; }
    public void setCalor(double value) { this.Calor = value; }
    public double getCalor() { return this.Calor; }
}
