/*
 * Holds integer settings, a double t, a display string and boolean flags as mutable state behind
 * plain accessors. It performs no calculation, and no setter checks its argument.
 */
package Entity;

public class ParabolEntity {
    /**
     * t has no initializer, so it starts at 0.0. It is the only fractional field; every other
     * number here is an int.
     */
    private double t;
    
    public static void main(String[] args){ new ParabolEntity(); }
    public ParabolEntity(){}
    
    /**
     * graus0 and v0 are ints, so a caller holding a double must cast or round before setting them,
     * and any fraction is lost.
     */
    private int graus0=0;
    public void setGraus0(int value){ this.graus0 = value; }
    public int getGraus0(){ return this.graus0; }
    
    private int v0=0;
    public int getV0(){ return v0; }
    public void setV0(int valor){ this.v0=valor; }
    
    /**
     * Default values are x1 = 60, x2 = 100, y1 = 20, y2 = 40 and y3 = 10. Nothing enforces x1 < x2
     * or any order among the y values.
     */
    private int x1=60;
    public void setX1(int valor){ this.x1=valor; }
    public int getX1(){ return this.x1; }
    
    private int x2=100;
    public void setX2(int valor){ this.x2=valor; }
    public int getX2(){ return this.x2; }
    
    private int y1=20;
    public void setY1(int valor){ this.y1=valor; }
    public int getY1(){ return this.y1; }
    
    private int y2=40;
    public void setY2(int valor){ this.y2=valor; }
    public int getY2(){ return this.y2; }
    
    private int y3=10;
    public void setY3(int valor){ this.y3=valor; }
    public int getY3(){ return this.y3; }
    
    private int y0=0;
    /**
     * graus has no initializer, so like y0 it starts at 0.
     */
    private int graus;
    public int getY0(){ return y0; }
    public void setY0(int value){ this.y0 = value; }
    public int getGraus(){ return graus; }
    public void setGraus(int value){ this.graus = value; }
    
    /**
     * Starts as the empty string, not null, so getMostrar returns non-null until setMostrar is
     * given null.
     */
    private String mostrar="";
    public String getMostrar(){ return this.mostrar; }
    public void setMostrar(String string){ this.mostrar = string; }
    
    private boolean ajustaTrama = false;
    public boolean isAjustaTrama(){ return ajustaTrama; }
    public void setAjustaTrama(boolean ajusta){ ajustaTrama = ajusta; }
    
    /**
     * Every flag here starts false, including estaInici and estaAturat, which start true in
     * CiclesEntity. Nothing keeps the started, stopped and paused states mutually exclusive.
     */
    private boolean estaInici = false;
    public void setEstaInici(boolean valor){ estaInici = valor; }
    public boolean isEstaInici(){ return estaInici; }
    
    private boolean estaAturat = false;
    public void setEstaAturat(boolean valor){ estaAturat = valor; }
    public boolean isEstaAturat(){ return estaAturat; }
    
    private boolean estaPausat = false;
    public void setEstaPausat(boolean valor){ estaPausat = valor; }
    public boolean isEstaPausat(){ return estaPausat; }
    
    private boolean mostraVelocitat = false;
    public void setMostraVelocitat(boolean mostra){ mostraVelocitat = mostra; }
    public boolean isMostraVelocitat(){ return mostraVelocitat; }
    
    private boolean mostraAcceleracio = false;
    public void setMostraAcceleracio(boolean mostra){ mostraAcceleracio = mostra; }
    public boolean isMostraAcceleracio(){ return mostraAcceleracio; }
    
    private boolean mostraTrajectoria = false;
    public void setMostraTrajectoria(boolean mostra){ mostraTrajectoria = mostra; }
    public boolean isMostraTrajectoria(){ return mostraTrajectoria; }
    
    private boolean mostraIntervals = false;
    public void setMostraIntervals(boolean mostra){ mostraIntervals = mostra; }
    public boolean isMostraIntervals(){ return mostraIntervals; }
    
    private boolean mostraQuadricula = false;
    public void setMostraQuadricula(boolean mostra){ mostraQuadricula = mostra; }
    public boolean isMostraQuadricula(){ return mostraQuadricula; }
    
    private boolean mostraPas = false;
    public void setMostraPas(boolean mostra){ mostraPas = mostra; }
    public boolean isMostraPas(){ return mostraPas; }
    
    /**
     * setPuja and isPuja sit apart, with setT between them, but act on this one field.
     */
    private boolean puja = false;
    public void setPuja(boolean bool){ puja = bool; }
    
    public void setT(double t) { this.t = t; }    
    public boolean isPuja(){ return puja; }
    public double getT(){ return t; }
}
