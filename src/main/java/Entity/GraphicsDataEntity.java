/*
 * Wraps a raw Vector to which addValue appends double arrays.
 */
package Entity;

import java.util.Vector;

public class GraphicsDataEntity {
    private Vector graphicsDataVector;
    
    public static void main(String[] args){ new GraphicsDataEntity(); }
    public GraphicsDataEntity(){
    }
        
    /**
     * An empty vector is ignored and the previous one kept. Until a non-empty vector is set, the
     * field is null and addValue throws NullPointerException.
     */
    public void setVector(Vector dataVector){
        if (!dataVector.isEmpty()) 
            this.graphicsDataVector = dataVector; 
    }
    public Vector getVector(){ return this.graphicsDataVector; }
    public void addValue(double[] parXY){ this.graphicsDataVector.addElement(parXY); }
    
}
