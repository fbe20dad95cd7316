/*
 * Simulates a four-stage gas cycle for display by keeping four corner points (X volume, Y
 * pressure, Z temperature and a curve type) in one CiclesEntity, and most accessors simply forward
 * to that entity. iniciaCurvasCarnot or iniciaCurvasStirling seeds the points and axis settings,
 * and then calculaCicle derives the missing corners for the cycle type and stores heat, entropy,
 * energy and work per stage along with their totals. Repeated calls to moure walk the current
 * point along the active stage in steps of one fiftieth, wrapping after the fourth stage.
 * calculaTamanyEixos fits the axis ranges and tick counts, and canviaUnitats rescales between two
 * unit systems. The curva1 to curva4 fields are working copies loaded at the start of
 * calculaCicle, calculaTamanyEixos and canviaUnitats, and the private helpers read only those
 * copies.
 */
package BusinessLogic;

import Entity.CiclesEntity;
import Entity.CurvaEntity;

public class CiclesBL
{
   /**
    * Stores every corner point, axis setting and result. The no-argument constructor keeps this
    * fresh instance and the other constructor replaces it with the caller's, so all later writes
    * land in that object.
    */
   CiclesEntity ciclesEntity = new CiclesEntity();
   /**
    * Working copies of the four corners. They are null until calculaCicle, calculaTamanyEixos or
    * canviaUnitats loads them, and the private helpers that read them rely on that load having
    * happened. Only calculaCicle and canviaUnitats write them back.
    */
   private CurvaEntity curva1;
   private CurvaEntity curva2;
   private CurvaEntity curva3;
   private CurvaEntity curva4;


   /**
    * incrementaCurva raises this when the fourth curve finishes. Nothing in this class sets it
    * back to false, so it stays true unless it is assigned from outside.
    */
   public boolean mustShow = false;

    public CiclesBL() {}

    public CiclesBL(CiclesEntity entity)
    {
        // Keeps the caller's entity instead of the default one, so this object and the caller work
        // on the same state.
        ciclesEntity = entity;
    }

   public void iniciaCurvas(CurvaEntity initCurva1, CurvaEntity initCurva2, CurvaEntity initCurva3, CurvaEntity initCurva4)
   {
      // Only stores the four points in order through setCurva; calculaCicle still has to run to
      // fill the derived corners and the results.
      setCurva(1,initCurva1);
      setCurva(2,initCurva2);
      setCurva(3,initCurva3);
      setCurva(4,initCurva4);
   }

   /**
    * Cuts without rounding, and the decimal point counts toward xifres. For 3.14159 with xifres 3
    * the decimal part becomes ".14", giving "3.14". An exponent such as "E-15" is kept after the
    * cut, and a text with no dot (NaN, Infinity) comes back as it is.
    */
   public String formateaValor(double valor, int xifres)
   {
      String text = String.valueOf(valor);
      if(text.lastIndexOf(".") < 0)
      {
         return text;
      }
      String exponent = text.substring(text.indexOf("E") < 0 ? text.length() : text.indexOf("E"));
      text = text.substring(0, text.length() - exponent.length());
      String integerPart = text.substring(0,text.lastIndexOf("."));
      String decimalPart = text.substring(text.lastIndexOf("."));
      // A cut length of 1 keeps only the dot ("3."), 0 drops the whole decimal part ("3"), and a
      // negative value makes substring throw StringIndexOutOfBoundsException.
      if(decimalPart.length()>xifres)
      {
         decimalPart = decimalPart.substring(0, xifres);
      }
      text = integerPart + decimalPart + exponent;
      return text;
   }

   public void moure()
   {
      // Curve n runs from corner n towards corner n+1, and curve 4 closes the loop back to corner
      // 1. A current curve number outside 1 to 4 matches no case, so the call does nothing.
      switch(getNumDeCurvaActual())
      {
         case 1 :
            incrementaCurva(getCurva(1),getCurva(2), getCurvaActual());
            break;
         case 2:
            incrementaCurva(getCurva(2),getCurva(3), getCurvaActual());
            break;
         case 3:
            incrementaCurva(getCurva(3),getCurva(4), getCurvaActual());
            break;
         case 4:
            incrementaCurva(getCurva(4),getCurva(1), getCurvaActual());
            break;
      }
   }
   public void incrementaCurva(CurvaEntity curvaInicial, CurvaEntity curvaFinal, CurvaEntity curvaActual)
   {
      // One call either moves curvaActual a step along the stretch from curvaInicial to curvaFinal
      // or, once the point has left that stretch, switches to the next curve; it never does both,
      // so each switch costs one call with no movement.
      int numDeCurvaActual = ciclesEntity.getNumDeCurvaActual();
      // Each step is one fiftieth of the straight distance between the two corners, so a stage
      // takes about 50 calls. With the Carnot start values, curve 1 runs from X=4 to X=8, so X
      // grows by 0.08 per call.
      double incrementY = (curvaFinal.getY() - curvaInicial.getY())/50f;
      double incrementX = (curvaFinal.getX() - curvaInicial.getX())/50f;
      double constant;
      double Xa,Ya,Xi,Yi,Xf,Yf,index;

      // The point counts as still on the curve while both coordinates lie between the corners'
      // values, inclusive, in either direction. The step that carries it past an end is kept, and
      // the next call sees it outside and switches.
      Xa = curvaActual.getX();
      Ya = curvaActual.getY();
      Xi = curvaInicial.getX();
      Yi = curvaInicial.getY();
      Xf = curvaFinal.getX();
      Yf = curvaFinal.getY();

      //Still can move in this Curve

      if( ((Xa>=Xi && Xa<=Xf) || ((Xa<=Xi && Xa>=Xf)) ) && ( ((Ya>=Yi && Ya<=Yf) || ((Ya<=Yi && Ya>=Yf)) )) )
      {
         // Each type moves the free coordinate and recomputes the dependent ones. A type outside 1
         // to 4 leaves the point unchanged, so it never leaves the box and the animation stays
         // put.
         switch(curvaActual.getTipoDeCurva())
         {
            case 1 : //adiabatic
               index = ciclesEntity.getIndexAdiabatic();
               // Holds Y times X to the power of index at its value at the start corner, so Y
               // follows from the new X; Z then comes from X*Y/(n*R).
               constant = curvaInicial.getY() * Math.pow(curvaInicial.getX(),index);
               curvaActual.setX((curvaActual.getX()+incrementX));
               curvaActual.setY(constant/Math.pow(curvaActual.getX(),index));
               curvaActual.setZ((curvaActual.getX()*curvaActual.getY()/(ciclesEntity.getNdeMols()*ciclesEntity.getR())));
               break;
            case 2: //Isotermic : P = nm * R * T / V
               curvaActual.setX(curvaActual.getX()+incrementX);
               // Z is held fixed and Y is recomputed from it. With the Carnot start, Z times n*R
               // equals P1*V1 = 60, so at X=4.08 Y becomes 60/4.08, about 14.71.
               curvaActual.setY(curvaActual.getZ()*ciclesEntity.getNdeMols()*ciclesEntity.getR()/curvaActual.getX());
               break;
            case 3: //Isocora
               // Only Y moves here and incrementX is ignored; Z follows the new pressure.
               curvaActual.setY(curvaActual.getY()+incrementY);
               curvaActual.setZ((curvaActual.getX()*curvaActual.getY()/(ciclesEntity.getNdeMols()*ciclesEntity.getR())));
               break;
            case 4: //Isobara
               // Only X moves, so Y keeps its value and Z grows or shrinks with X.
               curvaActual.setX((curvaActual.getX()+incrementX));
               curvaActual.setZ((curvaActual.getX()*curvaActual.getY()/(ciclesEntity.getNdeMols()*ciclesEntity.getR())));
               break;
         }
      }
      else
      {
         //End of Curve - go to next curve
         if(numDeCurvaActual < 4)
         {
            // numDeCurvaActual still holds the number read at the start, hence the +1 when
            // fetching. Leaving curve 2, for example, makes the number 3 and starts from corner 3.
            setNumDeCurvaActual(numDeCurvaActual + 1);// IncrementNumacurva
            curvaActual = getCurva(numDeCurvaActual+1);//  CurvaActual=CurvaActual +1
         }
         else //Cicle complet
         {
            // After curve 4 the cycle is complete: numbering restarts at 1, both completion flags
            // are raised and the point jumps back to corner 1.
            setNumDeCurvaActual(1);// Back to the first curve
            setMostraCicleComplet(true);
            mustShow = true;
            curvaActual = getCurva(1);//  CurvaActual = first curve
         }
      }
      // Runs on both paths; on the switch path this is what makes the next corner the current
      // point.
      setCurvaActual(curvaActual);
   }

   public CurvaEntity getCurva(int numDeCurva)
   {
      // Out-of-range numbers get this placeholder with all coordinates 0 and type 0 rather than
      // null. For 1 to 4 it is replaced by the entity's stored point.
      CurvaEntity curva = new CurvaEntity(0f,0f,0f,0);// Create new "null" curve
      switch(numDeCurva)
      {
         case 1:
            curva = getCurva1();
            break;
         case 2:
            curva = getCurva2();
            break;
         case 3:
            curva = getCurva3();
            break;
         case 4:
            curva = getCurva4();
            break;
         default:
            break;
      }
      return curva;
   }
   
   public void setCurva(int numDeCurva, CurvaEntity curva)
   {
      // Numbers outside 1 to 4 are ignored.
      switch(numDeCurva)
      {
         case 1:
            ciclesEntity.setCurva1(curva);
            break;
         case 2:
            ciclesEntity.setCurva2(curva);
            break;
         case 3:
            ciclesEntity.setCurva3(curva);
            break;
         case 4:
            ciclesEntity.setCurva4(curva);
            break;
         default:
            break;
      }
   }

   public void calculaCicle()
   {
      // Loads the corners, lets the cycle type fill the corners it derives, computes results, then
      // writes the corners back. Results have to come after the type step because they read the
      // temperatures it sets. A cycle type outside 1 to 3 skips that step and computes results
      // from the corners as they stand.
      curva1 = getCurva(1);
      curva2 = getCurva(2);
      curva3 = getCurva(3);
      curva4 = getCurva(4);
      switch(ciclesEntity.getTipoDeCiclo())
      {
         case 1: // Carnot
            calculaCarnot();
            break;
         case 2: // Isobares - isocores
            calculaIsobarasIsocoras();
            break;
         case 3: // Stirling
            calculaStirling();
            break;
      }
      calculaResultats();
      setCurva(1,curva1);
      setCurva(2,curva2);
      setCurva(3,curva3);
      setCurva(4,curva4);
      // Resets the current point to the start corner of the active curve number, so a stage in
      // progress restarts from its beginning after a recalculation.
      setCurvaActual(getCurva(getNumDeCurvaActual()));// Current curve from the recalculated ones
   }



   private void calculaDivisionsEixY()
   {
      // Picks the large Y tick count so that the truncated axis top (width plus minimum) divides
      // evenly. Nothing changes when the current count already divides the top. Otherwise 10, 9,
      // 11, 8, 12 and so on out to 5 and 15 are tried, and if none fits, the width grows by 1 and
      // the search repeats. A current count of 0 makes the first % throw ArithmeticException.
      int prueba;
      int divisions= getMarcasYGran();
      int yMaxEix = (int) (getAmpleY() + getMinY());

      if(yMaxEix % divisions != 0)
      {
         prueba = 10;
         // For an int, <1 means ==0 when the top is non-negative, and a negative top gives a
         // negative remainder and picks 10. A remainder of 5 is also accepted, so a top of 25 gets
         // 10. Example: a top of 23 fails every candidate, the width grows so the top becomes 24,
         // and 24 % 8 == 0 picks 8. Every multiple of 5 is accepted, so at most four widenings
         // happen.
         if ((yMaxEix % prueba == 0) || (yMaxEix % prueba == 5) || (yMaxEix % prueba) < 1)
         {
            setMarcasYGran(prueba);
         }
         else
         {
            if ((yMaxEix % (prueba - 1)) < 1)
            {
               setMarcasYGran(prueba - 1);
            }
            else
            {
               if ((yMaxEix % (prueba + 1)) < 1)
               {
                  setMarcasYGran(prueba + 1);
               }
               else
               {
                  if ((yMaxEix % (prueba - 2)) < 1)
                  {
                     setMarcasYGran(prueba - 2);
                  }
                  else
                  {
                     if ((yMaxEix % (prueba + 2)) < 1)
                     {
                        setMarcasYGran(prueba + 2);
                     }
                     else
                     {
                        if ((yMaxEix % (prueba - 3)) < 1)
                        {
                           setMarcasYGran(prueba - 3);
                        }
                        else
                        {
                           if ((yMaxEix % (prueba + 3)) < 1)
                           {
                              setMarcasYGran(prueba + 3);
                           }
                           else
                           {
                              if ((yMaxEix % (prueba - 4)) < 1)
                              {
                                 setMarcasYGran(prueba - 4);
                              }
                              else
                              {
                                 if ((yMaxEix % (prueba + 4)) < 1)
                                 {
                                    setMarcasYGran(prueba + 4);
                                 }
                                 else
                                 {
                                    if ((yMaxEix % (prueba - 5)) < 1)
                                    {
                                       setMarcasYGran(prueba - 5);
                                    }
                                    else
                                    {
                                       if ((yMaxEix % (prueba + 5)) < 1)
                                       {
                                          setMarcasYGran(prueba + 5);
                                       }
                                       else
                                       {
                                          // Widens the Y axis by 1 and retries until a candidate
                                          // fits.
                                          setAmpleY(getAmpleY()+1);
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
         }
      }
   }

   private void calculaDivisionsEixX()
   {
      // Same search as for Y but on doubles: the top is not truncated, and <1 accepts any
      // candidate leaving a remainder below 1, so a top of 20.5 takes 10. A tick count of 0 does
      // not throw here; x % 0 gives NaN, which compares as not equal to 0, so the search runs.
      int prueba;
      double divisions= getMarcasXGran();
      double xMaxEix = getAmpleX() + getMinX();

      if(xMaxEix % divisions != 0)
      {
         prueba = 10;
         if ((xMaxEix % prueba == 0) || (xMaxEix % prueba == 5) || (xMaxEix % prueba) < 1)
         {
            setMarcasXGran(prueba);
         }
         else if ((xMaxEix % (prueba - 1)) < 1)
         {
            setMarcasXGran(prueba - 1);
         }
         else if ((xMaxEix % (prueba + 1)) < 1)
         {
            setMarcasXGran(prueba + 1);
         }
         else if ((xMaxEix % (prueba - 2)) < 1)
         {
            setMarcasXGran(prueba - 2);
         }
         else if ((xMaxEix % (prueba + 2)) < 1)
         {
            setMarcasXGran(prueba + 2);
         }
         else if ((xMaxEix % (prueba - 3)) < 1)
         {
            setMarcasXGran(prueba - 3);
         }
         else if ((xMaxEix % (prueba + 3)) < 1)
         {
            setMarcasXGran(prueba + 3);
         }
         else if ((xMaxEix % (prueba - 4)) < 1)
         {
            setMarcasXGran(prueba - 4);
         }
         else if ((xMaxEix % (prueba + 4)) < 1)
         {
            setMarcasXGran(prueba + 4);
         }
         else if ((xMaxEix % (prueba - 5)) < 1)
         {
            setMarcasXGran(prueba - 5);
         }
         else if ((xMaxEix % (prueba + 5)) < 1)
         {
            setMarcasXGran(prueba + 5);
         }
         else
         {
            // Widens through the entity and retries. Since 5 is a candidate and one of any five
            // consecutive tops leaves a remainder below 1 for it, the recursion goes at most four
            // levels deep.
            setAmpleX(ciclesEntity.getAmpleX()+1);
            calculaDivisionsEixX();
         }
      }
   }
   private void calculaTamanyVolum()
   {
      // The minimum only moves down, to 90% of the smallest X, and only when it sits above that X.
      // The width is reset when the top falls short of the largest X or exceeds 1.5 times it. With
      // the Carnot corners the largest X is about 17.17, so a top of 20 lies inside 17.17 to 25.76
      // and is kept.
      double xMax = Math.max(Math.max(curva1.getX(), curva2.getX()), Math.max(curva3.getX(), curva4.getX()));
      double xMin = Math.min(Math.min(curva1.getX(), curva2.getX()), Math.min(curva3.getX(), curva4.getX()));

      //Posicionar eje X
      if(ciclesEntity.getMinX() > xMin)
      {
         double xMinEix = xMin - xMin / 10f; // Posar en el Min un poc mes avall que el punt per veure be el cicle
         ciclesEntity.setMinX(xMinEix);
      }
      if((ciclesEntity.getAmpleX()+ciclesEntity.getMinX()) < xMax|| (ciclesEntity.getAmpleX()+ciclesEntity.getMinX()) > xMax*1.5)
      {
         // The largest X plus half its distance from the minimum is stored as the width, so the
         // top becomes this value plus the minimum.
         double xMaxEix = xMax+(xMax-ciclesEntity.getMinX())/2f; // Posar en el Max un poc mes amunt que el punt per veure be el cicle
         ciclesEntity.setAmpleX(xMaxEix);
      }
   }

   private void calculaTamanyPresio()
   {
      // Same fit for pressure, but the largest Y is padded by 1 before any comparison, and the new
      // width adds a tenth of the Y span instead of half. With the Carnot corners the largest Y is
      // 15, so 16 is compared; a top of 20 lies between 16 and 24 and stays.
      double yMax = 1f + Math.max(Math.max(curva1.getY(), curva2.getY()), Math.max(curva3.getY(), curva4.getY()));
      double yMin = Math.min(Math.min(curva1.getY(), curva2.getY()), Math.min(curva3.getY(), curva4.getY()));
      //Posicionar eje Y
      if(ciclesEntity.getMinY() > yMin)
      {
         double yMinEix = yMin - yMin / 10f; // Posar en el Min un poc mes avall que el punt per veure be el cicle
         ciclesEntity.setMinY(yMinEix);
      }
      if((ciclesEntity.getAmpleY()+ciclesEntity.getMinY()) < yMax|| (ciclesEntity.getAmpleY()+ciclesEntity.getMinY()) > yMax*1.5)
      {
         double yMaxEix = yMax+(yMax-yMin)/10f; // Posar en el Max un poc mes amunt que el punt per veure be el cicle
         ciclesEntity.setAmpleY(yMaxEix);
      }
   }
   private void calculaTamanyTemperatura()
   {
      // The minimum drops 50 below the lowest Z, never below 0. The width is reset when the top is
      // short of the highest Z or more than 1.2 times it. With the Carnot start the top of 700
      // exceeds 1.2 × 487.46, so the width becomes 487.46 + (487.46 − 293)/10, about 506.9.
      double zMax = Math.max(Math.max(curva1.getZ(), curva2.getZ()), Math.max(curva3.getZ(), curva4.getZ()));
      double zMin = Math.min(Math.min(curva1.getZ(), curva2.getZ()), Math.min(curva3.getZ(), curva4.getZ()));
      //Posicionar eje Z
      if(ciclesEntity.getMinZ() > zMin)
      {
         double zMinEix = zMin - 50f; // Baixar 50 K
         if(zMinEix > 0)
         {
            ciclesEntity.setMinZ(zMinEix);
         }
         else
         {
            ciclesEntity.setMinZ(0f);
         }
      }
      if((ciclesEntity.getAmpleZ()+ciclesEntity.getMinZ()) < zMax|| (ciclesEntity.getAmpleZ()+ciclesEntity.getMinZ()) > zMax*1.2)
      {
         double zMaxEix = zMax+(zMax-zMin)/10f; // Posar en el Max un poc mes amunt que el punt per veure be el cicle
         ciclesEntity.setAmpleZ(zMaxEix);
      }
   }

   public void calculaTamanyEixos()
   {
      // Loads the corners straight from the entity. Range fitting comes before the tick searches
      // because those searches read the widths and minimums it sets. calculaCicle does not call
      // this method.
      curva1 = ciclesEntity.getCurva1();
      curva2 = ciclesEntity.getCurva2();
      curva3 = ciclesEntity.getCurva3();
      curva4 = ciclesEntity.getCurva4();

      calculaTamanyVolum();
      calculaTamanyPresio();
      calculaTamanyTemperatura();
      calculaDivisionsEixX();
      calculaDivisionsEixY();
   }

   public void canviaUnitats(int vieja, int nueva)
   {
      // Only the pairs 1→2 and 2→1 change anything; any other pair writes the unchanged corners
      // back. X values and bounds scale by 0.001 and Y values and bounds by 101.325, and R and the
      // display decimals are replaced. Z, the stored results and the unitats value are not touched
      // here, so setUnitats and calculaCicle are separate calls.
      curva1 = getCurva(1);
      curva2 = getCurva(2);
      curva3 = getCurva(3);
      curva4 = getCurva(4);

      if(vieja==1 && nueva==2) // Atmosferes -> Kpascals
      {

         curva1.setX(curva1.getX()*0.001);
         curva2.setX(curva2.getX()*0.001);
         curva3.setX(curva3.getX()*0.001);
         curva4.setX(curva4.getX()*0.001);

         ciclesEntity.setAmpleX(ciclesEntity.getAmpleX()*0.001);
         ciclesEntity.setMinX(ciclesEntity.getMinX()*0.001);
         ciclesEntity.setDecimalsX(5);

         curva1.setY(curva1.getY()*101.325);
         curva2.setY(curva2.getY()*101.325);
         curva3.setY(curva3.getY()*101.325);
         curva4.setY(curva4.getY()*101.325);

         ciclesEntity.setAmpleY(ciclesEntity.getAmpleY()*101.325);
         ciclesEntity.setMinY(ciclesEntity.getMinY()*101.325);
         ciclesEntity.setDecimalsY(1);

         ciclesEntity.setR(0.00831451);
      }
      if(vieja==2 && nueva==1) // Kpascals -> Atmosferes
      {
         // Dividing by the same factors undoes the 1→2 branch up to floating-point rounding.
         curva1.setX(curva1.getX()/0.001);
         curva2.setX(curva2.getX()/0.001);
         curva3.setX(curva3.getX()/0.001);
         curva4.setX(curva4.getX()/0.001);

         ciclesEntity.setAmpleX(ciclesEntity.getAmpleX()/0.001);
         ciclesEntity.setMinX(ciclesEntity.getMinX()/0.001);
         ciclesEntity.setDecimalsX(2);

         curva1.setY(curva1.getY()/101.325);
         curva2.setY(curva2.getY()/101.325);
         curva3.setY(curva3.getY()/101.325);
         curva4.setY(curva4.getY()/101.325);

         ciclesEntity.setAmpleY(ciclesEntity.getAmpleY()/101.325);
         ciclesEntity.setMinY(ciclesEntity.getMinY()/101.325);
         ciclesEntity.setDecimalsY(3);
         ciclesEntity.setR(0.08205746);
      }
      setCurva(1,curva1);
      setCurva(2,curva2);
      setCurva(3,curva3);
      setCurva(4,curva4);
   }

   private double calculaTreball(CurvaEntity curvaInicial, CurvaEntity curvaFinal)
   {
      // Work along the stretch from curvaInicial to curvaFinal, chosen by the start curve's type;
      // an unknown type gives 0. It is then scaled by 101.325 for unit 1 or 1000 for unit 2, and
      // any other unit leaves it unscaled. Example: an isobara at Y=15 from X=4 to X=8 gives 60,
      // which is 6079.5 in unit 1.
      double treball = 0f;
      switch(curvaInicial.getTipoDeCurva())
      {
         case 1: // Adiabàtica : W = nm*Cv*(Ti-Tf)
            treball = ciclesEntity.getNdeMols() * ciclesEntity.getCv() * (curvaInicial.getZ() - curvaFinal.getZ());
            break;
         case 2: //Isotèrmica : W = nm*R*Ti*ln Vf/Vi
            treball = ciclesEntity.getNdeMols() * ciclesEntity.getR()*  curvaInicial.getZ() * Math.log(curvaFinal.getX()/curvaInicial.getX());
            break;
         case 3: // Isocora : W = 0
            treball = 0f;
            break;
         case 4: // Isobara : W = Pi*(Vf - Vi)
            treball = curvaInicial.getY() * (curvaFinal.getX() - curvaInicial.getX());
            break;
      }

      switch(ciclesEntity.getUnitats())
      {
         case 1 : //Atmosferes
            treball = 101.325 * treball;
            break;
         case 2 : // Kpascals
            treball = 1000 * treball;
            break;
      }
      return treball;
   }

   private double calculaEnergia(CurvaEntity curvaInicial, CurvaEntity curvaFinal)
   {
      // Forced to 0 on an isothermal stretch even if the corners' Z values differ, and scaled like
      // the work. Cv comes from the entity's getCv, not from the getCv at the end of this class.
      double energia = 0f;
      if(curvaInicial.getTipoDeCurva() == 2) // If isotermic => energia = 0;
      {
         energia = 0f;
      }
      else
      {
         energia = ciclesEntity.getNdeMols() * ciclesEntity.getCv() * ( curvaFinal.getZ() - curvaInicial.getZ()); // ΔU = nm * Cv * Δ(T)
      }

      switch(ciclesEntity.getUnitats())
      {
         case 1 : //Atmosferes
            energia = 101.325 * energia;
            break;
         case 2 : // Kpascals
            energia = 1000 * energia;
            break;
      }
      return energia;
   }

   private double calculaCalor(CurvaEntity curvaInicial, CurvaEntity curvaFinal)
   {
      // Heat by the start curve's type, with the same unit scaling as the work; an unknown type
      // gives 0.
      double calor = 0f;
      switch(curvaInicial.getTipoDeCurva())
      {
         case 1: // Adiabàtica : Q = 0
            calor = 0f;
            break;
         case 2: //Isotèrmica : Q = nm*R*Ti*ln Vf/Vi
            calor = ciclesEntity.getNdeMols() * ciclesEntity.getR()*  curvaInicial.getZ() * Math.log(curvaFinal.getX()/curvaInicial.getX());
            break;
         case 3: // Isocora : Q = nm*Cv*(Tf-Ti)
            calor =  ciclesEntity.getNdeMols() * ciclesEntity.getCv() * (curvaFinal.getZ() - curvaInicial.getZ());
            break;
         case 4: // Isobara : Q = nm*Cp*(Tf-Ti)
            calor = ciclesEntity.getNdeMols() * ciclesEntity.getCp() * (curvaFinal.getZ() - curvaInicial.getZ());
            break;
      }

      switch(ciclesEntity.getUnitats())
      {
         case 1 : //Atmosferes
            calor = 101.325 * calor;
            break;
         case 2 : // Kpascals
            calor = 1000 * calor;
            break;
      }
      // Negative heat is clamped to 0, so each curve's calor and the summed total count only heat
      // taken in.
      if(calor < 0)
      {
         calor = 0f;
      }
      return calor;
   }

   private double calculaEntropia(CurvaEntity curvaInicial, CurvaEntity curvaFinal)
   {
      // The isothermal case uses the pressure ratio Pi/Pf. A zero pressure there, or a zero
      // temperature in the other cases, makes the logarithm non-finite.
      double entropia = 0f;
      switch(curvaInicial.getTipoDeCurva())
      {
         case 1: // Adiabàtica : ΔS = 0
            entropia = 0f;
            break;
         case 2: //Isotèrmica : ΔS = nm*R*ln Vf/Vi = nm*R*ln Pi/Pf
            entropia =  ciclesEntity.getNdeMols() * ciclesEntity.getR() * Math.log(curvaInicial.getY()/curvaFinal.getY());
            break;
         case 3: // Isocora : ΔS = nm*Cv*ln(Tf/Ti)
            entropia = ciclesEntity.getNdeMols() * ciclesEntity.getCv() * Math.log(curvaFinal.getZ() / curvaInicial.getZ());
            break;
         case 4: // Isobara : ΔS = nm*Cp*ln(Tf/Ti)
            entropia = ciclesEntity.getNdeMols() * ciclesEntity.getCp() * Math.log(curvaFinal.getZ() / curvaInicial.getZ());
            break;
      }

      switch(ciclesEntity.getUnitats())
      {
         case 1 : //Atmosferes
            entropia = 101.325 * entropia;
            break;
         case 2 : // Kpascals
            entropia = 1000 * entropia;
            break;
      }
      // Negative values are clamped only when the cycle is marked irreversible, so a reversible
      // cycle keeps negative stage values in its total.
      if(ciclesEntity.isIrreversible() && entropia < 0)
      {
         entropia = 0f;
      }
      return entropia;
   }

   private void calculaCarnot()
   {
      // Isotherms alternate with adiabats; V1, V2, P1 and T3 are inputs and every other coordinate
      // is derived. P2 keeps P·V constant along the first isotherm, and V3 and V4 scale V2 and V1
      // by (T1/T3)^(1/(index−1)). With the start values T1 ≈ 487.46, so V3 ≈ 17.17 and V4 ≈ 8.58
      // replace the seeded 15.222 and 7.61. An index of exactly 1 divides by zero in the
      // exponents.
      double T1,T3,V1,V2,V3,V4,P1,P2,P3,P4,n,R;
      curva1.setTipoDeCurva(2); // Isotermica
      curva2.setTipoDeCurva(1); // Adiabatica
      curva3.setTipoDeCurva(2);
      curva4.setTipoDeCurva(1);

      V1 = curva1.getX();
      V2 = curva2.getX();
      P1 = curva1.getY();
      T3 = curva3.getZ();
      n = ciclesEntity.getNdeMols();
      R = ciclesEntity.getR();

      T1 =  (P1 * V1 / ( n * R)); // T1 from state eq.
      curva1.setZ(T1);
      curva2.setZ(T1);
      curva4.setZ(T3);

      P2 =  (P1*V1)/V2;
      curva2.setY(P2);

      V3 = V2 * Math.pow((T1/T3),(1/(ciclesEntity.getIndexAdiabatic() - 1)));
      curva3.setX(V3);
      // P3 is P2 scaled by (T3/T1)^(index/(index−1)), the same factor that takes P1 to P4 below.
      P3 = ((P1 * V1)/V2) * Math.pow((T3/T1),(ciclesEntity.getIndexAdiabatic()/(ciclesEntity.getIndexAdiabatic() - 1)));
      curva3.setY(P3);

      V4 = V1 * Math.pow((T1/T3),(1/(ciclesEntity.getIndexAdiabatic() - 1)));
      curva4.setX(V4);
      P4 = P1 * Math.pow((T3/T1),(ciclesEntity.getIndexAdiabatic()/(ciclesEntity.getIndexAdiabatic() - 1)));
      curva4.setY(P4);
   }

   private void calculaStirling()
   {
      // Isotherms alternate with isocoras; V1, V3, P1 and T3 are inputs. Corner 2 takes volume V3
      // and corner 4 volume V1, so each isocora keeps one volume. With the start values P2 =
      // 60/17.1 ≈ 3.51 replaces the seeded 3.4. Corner 3's Z is not set here and keeps the stored
      // T3.
      double T1,T3,V1,V3,P1,P2,P3,P4,n,R;
      curva1.setTipoDeCurva(2); // Isotermica
      curva2.setTipoDeCurva(3); // Isocora
      curva3.setTipoDeCurva(2);
      curva4.setTipoDeCurva(3);

      V1 = curva1.getX();
      V3 = curva3.getX();
      P1 = curva1.getY();
      T3 = curva3.getZ();
      n = ciclesEntity.getNdeMols();
      R = ciclesEntity.getR();

      T1 =  (P1 * V1 / ( n * R)); // T1 from state eq.
      curva1.setZ(T1);
      curva2.setZ(T1);
      curva4.setZ(T3);

      //ISOCORES de Vi

      curva2.setX(V3);
      curva4.setX(V1);

      P2 =  (P1*V1)/V3;
      curva2.setY(P2);

      P3 = T3 * n * R / V3;
      curva3.setY(P3);

      P4 = T3 * n * R / V1;
      curva4.setY(P4);
   }

   private void calculaIsobarasIsocoras()
   {
      // Two isobaras and two isocoras; V1, V3, P1 and P3 are inputs. Corner 2 becomes (V3, P1) and
      // corner 4 becomes (V1, P3). The temperatures follow from T1 by ratios, so T3 =
      // T1·(V3/V1)·(P3/P1), which equals P3·V3/(n·R).
      double T1,T2,T3,T4,V1,V3,P1,P3,n,R;
      curva1.setTipoDeCurva(4); // Isobara
      curva2.setTipoDeCurva(3); // Isocora
      curva3.setTipoDeCurva(4);
      curva4.setTipoDeCurva(3);

      V1 = curva1.getX();
      V3 = curva3.getX();
      P1 = curva1.getY();
      P3 = curva3.getY();
      n = ciclesEntity.getNdeMols();
      R = ciclesEntity.getR();
      
      //ISOBARES de Pi
      curva2.setY(P1);
      curva4.setY(P3);

      //ISOCORES de Vi
      curva2.setX(V3);
      curva4.setX(V1);

      T1 =  (P1 * V1 / ( n * R)); // T1 from state eq.
      curva1.setZ(T1);

      T2 = T1 * V3 / V1; // T2 = T1 * V2 / V1
      curva2.setZ(T2);

      T3 = T2 * P3/P1;
      curva3.setZ(T3);

      T4 = T1 * P3/P1;
      curva4.setZ(T4);
   }

   private void calculaResultats()
   {
      // Each curve's results come from that corner and the next, with curve 4 paired with curve 1.
      // The four groups do not depend on each other, but all read the Z values the cycle step set.
      curva1.setCalor(calculaCalor(curva1,curva2));
      curva2.setCalor(calculaCalor(curva2,curva3));
      curva3.setCalor(calculaCalor(curva3,curva4));
      curva4.setCalor(calculaCalor(curva4,curva1));

      curva1.setEntropia(calculaEntropia(curva1,curva2));
      curva2.setEntropia(calculaEntropia(curva2,curva3));
      curva3.setEntropia(calculaEntropia(curva3,curva4));
      curva4.setEntropia(calculaEntropia(curva4,curva1));
      ciclesEntity.setEntropiaTotal(curva1.getEntropia() + curva2.getEntropia() + curva3.getEntropia() + curva4.getEntropia());

      curva1.setEnergia(calculaEnergia(curva1,curva2));
      curva2.setEnergia(calculaEnergia(curva2,curva3));
      curva3.setEnergia(calculaEnergia(curva3,curva4));
      curva4.setEnergia(calculaEnergia(curva4,curva1));
      ciclesEntity.setEnergiaTotal(curva1.getEnergia() + curva2.getEnergia() + curva3.getEnergia() + curva4.getEnergia());

      curva1.setTreball(calculaTreball(curva1,curva2));
      curva2.setTreball(calculaTreball(curva2,curva3));
      curva3.setTreball(calculaTreball(curva3,curva4));
      curva4.setTreball(calculaTreball(curva4,curva1));
      ciclesEntity.setTreballTotal(curva1.getTreball() + curva2.getTreball() + curva3.getTreball() + curva4.getTreball());

      ciclesEntity.setCalorTotal(curva1.getCalor() + curva2.getCalor() + curva3.getCalor() + curva4.getCalor());
   }

   public void iniciaCurvasCarnot()//V,P,Z,TipusCurva
   {
      // The parameters are set before calculaCicle because it reads index, moles, R and unitats.
      // calculaCicle picks the current point from whatever curve number was stored, so the current
      // point and number are set to curve 1 afterwards.
      setTipoDeCiclo(1);

      CurvaEntity curva1 = new CurvaEntity(4f, 15f, 487f, 2);
      CurvaEntity curva2 = new CurvaEntity(8f, 7.5f, 487f, 1);
      CurvaEntity curva3 = new CurvaEntity(15.222, 2.5656, 293f, 2);
      CurvaEntity curva4 = new CurvaEntity(7.61, 5.131, 293f, 1);
      
      iniciaCurvas(curva1, curva2, curva3, curva4);
      setMinX(0f);
      setAmpleX(20f);
      setMinY(0f);
      setAmpleY(20f);
      setMinZ(200f);
      setAmpleZ(500f);
      setDecimalsX(2);
      setDecimalsY(2);
      setDecimalsZ(2);
      setMarcasXGran(10);
      setMarcasYGran(10);
      setLeyendaX("l.  ");
      setLeyendaY("atm.");
      setIndexAdiabatic(1.6667);
      setNdeMols(1.5f);
      setR(0.08205746);
      setUnitats(1);
      setMostraCicleComplet(false);
      calculaCicle();
      setCurvaActual(getCurva(1));
      setNumDeCurvaActual(1);
   }

   public void iniciaCurvasStirling()//V,P,Z,TipusCurva
   {
      // Same seeding as the Carnot one, except the completion flag is not cleared here.
      setTipoDeCiclo(3);
      CurvaEntity curva1 = new CurvaEntity(4f, 15f, 487.4, 2);
      CurvaEntity curva2 = new CurvaEntity(17.1, 3.4, 487.4, 3);
      CurvaEntity curva3 = new CurvaEntity(17.1, 2.1, 293f, 2);
      CurvaEntity curva4 = new CurvaEntity(4f, 9f, 293f, 3);

      iniciaCurvas(curva1, curva2, curva3, curva4);
      setMinX(0f);
      setAmpleX(20f);
      setMinY(0f);
      setAmpleY(20f);
      setMinZ(200f);
      setAmpleZ(500f);
      setDecimalsX(2);
      setDecimalsY(2);
      setDecimalsZ(2);
      setMarcasXGran(10);
      setMarcasYGran(10);
      setLeyendaX("l.  ");
      setLeyendaY("atm.");
      setIndexAdiabatic(1.6667);
      setNdeMols(1.5f);
      setR(0.08205746);
      setUnitats(1);
      calculaCicle();
      setCurvaActual(getCurva(1));
      setNumDeCurvaActual(1);
   }

   public CurvaEntity getCurva1()
   {
      return ciclesEntity.getCurva1();
   }

   private void setCurva1(CurvaEntity curva)
   {
      ciclesEntity.setCurva1(curva);
   }

   public CurvaEntity getCurva2()
   {
      return ciclesEntity.getCurva2();
   }

   private void setCurva2(CurvaEntity curva)
   {
      ciclesEntity.setCurva2(curva);
   }

   public CurvaEntity getCurva3()
   {
      return ciclesEntity.getCurva3();
   }

   private void setCurva3(CurvaEntity curva)
   {
      ciclesEntity.setCurva3(curva);
   }

   public CurvaEntity getCurva4()
   {
      return ciclesEntity.getCurva4();
   }

   private void setCurva4(CurvaEntity curva)
   {
      ciclesEntity.setCurva4(curva);
   }

   public CurvaEntity getCurvaActual()
   {
      // The point moure advances; calculaCicle and incrementaCurva replace it.
      return ciclesEntity.getCurvaActual();
   }

   public void setCurvaActual(CurvaEntity curva)
   {
      ciclesEntity.setCurvaActual(curva);
   }

   public int getNumDeCurvaActual()
   {
      return ciclesEntity.getNumDeCurvaActual();
   }

   public void setNumDeCurvaActual(int valor)
   {
      ciclesEntity.setNumDeCurvaActual(valor);
   }

   public double getR()
   {
      return ciclesEntity.getR();
   }

   public void setR(double valor)
   {
      ciclesEntity.setR(valor);
   }

   public double getCalorTotal()
   {
      // Totals are written by calculaResultats; a value set here lasts until the next
      // calculaCicle.
      return ciclesEntity.getCalorTotal();
   }

   public void setCalorTotal(double valor)
   {
      ciclesEntity.setCalorTotal(valor);
   }

   public double getEnergiaTotal()
   {
      return ciclesEntity.getEnergiaTotal();
   }

   public void setEnergiaTotal(double valor)
   {
      ciclesEntity.setEnergiaTotal(valor);
   }

   public double getTreballTotal()
   {
      return ciclesEntity.getTreballTotal();
   }

   public void setTreballTotal(double valor)
   {
      ciclesEntity.setTreballTotal(valor);
   }

   public double getEntropiaTotal()
   {
      return ciclesEntity.getEntropiaTotal();
   }

   public void setEntropiaTotal(double valor)
   {
      ciclesEntity.setEntropiaTotal(valor);
   }

   public int getUnitats()
   {
      return ciclesEntity.getUnitats();
   }

   public void setUnitats(int valor)
   {
      ciclesEntity.setUnitats(valor);
   }

   public void setTipoDeCiclo(int valor)
   {
      ciclesEntity.setTipoDeCiclo(valor);
   }

   public int getTipoDeCiclo()
   {
      return ciclesEntity.getTipoDeCiclo();
   }

   public void setIrreversible(boolean valor)
   {
      ciclesEntity.setIrreversible(valor);
   }

   public boolean isIrreversible()
   {
      return ciclesEntity.isIrreversible();
   }

   public void setEstaAturat(boolean valor)
   {
      ciclesEntity.setEstaAturat(valor);
   }

   public boolean isEstaAturat()
   {
      return ciclesEntity.isEstaAturat();
   }

   public void setEstaInici(boolean valor)
   {
      ciclesEntity.setEstaInici(valor);
   }

   public  boolean isEstaInici()
   {
      return ciclesEntity.isEstaInici();
   }

   public void setMostraCicleComplet(boolean valor)
   {
      ciclesEntity.setMostraCicleComplet(valor);
   }

   public boolean isMostraCicleComplet()
   {
      return ciclesEntity.isMostraCicleComplet();
   }

   public void setMostraPunts(boolean valor)
   {
      ciclesEntity.setMostraPunts(valor);
   }

   public boolean isMostraPunts()
   {
      return ciclesEntity.isMostraPunts();
   }

   public void setMinX(double value)
   {
      // Each axis spans from its minimum to minimum plus width (ample), the sum the fitting and
      // tick methods compare against.
      ciclesEntity.setMinX(value);
   }

   public double getMinX()
   {
      return ciclesEntity.getMinX();
   }

   public void setAmpleX(double value)
   {
      ciclesEntity.setAmpleX(value);
   }

   public double getAmpleX()
   {
      return ciclesEntity.getAmpleX();
   }

   public void setMinY(double value)
   {
      ciclesEntity.setMinY(value);
   }

   public double getMinY()
   {
      return ciclesEntity.getMinY();
   }

   public void setAmpleY(double value)
   {
      ciclesEntity.setAmpleY(value);
   }

   public double getAmpleY()
   {
      return ciclesEntity.getAmpleY();
   }

   public void setMinZ(double value)
   {
      ciclesEntity.setMinZ(value);
   }

   public double getMinZ()
   {
      return ciclesEntity.getMinZ();
   }

   public void setAmpleZ(double value)
   {
      ciclesEntity.setAmpleZ(value);
   }

   public double getAmpleZ()
   {
      return ciclesEntity.getAmpleZ();
   }

   public void setDecimalsX(int valor)
   {
      ciclesEntity.setDecimalsX(valor);
   }

   public int getDecimalsX()
   {
      return ciclesEntity.getDecimalsX();
   }

   public void setDecimalsY(int valor)
   {
      ciclesEntity.setDecimalsY(valor);
   }

   public int getDecimalsY()
   {
      return ciclesEntity.getDecimalsY();
   }

   public void setDecimalsZ(int valor)
   {
      ciclesEntity.setDecimalsZ(valor);
   }
   public int getDecimalsZ()
   {
      return ciclesEntity.getDecimalsZ();
   }

   public void setMarcasXGran(int valor)
   {
      // Read by the tick searches, which overwrite it when the current count does not divide the
      // axis top.
      ciclesEntity.setMarcasXGran(valor);
   }

   public int getMarcasXGran()
   {
      return ciclesEntity.getMarcasXGran();
   }

   public void setMarcasYGran(int valor)
   {
      ciclesEntity.setMarcasYGran(valor);
   }

   public int getMarcasYGran()
   {
      return ciclesEntity.getMarcasYGran();
   }

   public void setMargenX(int valor)
   {
      ciclesEntity.setMargenX(valor);
   }

   public int getMargenX()
   {
      return ciclesEntity.getMargenX();
   }

   public void setMargenY(int valor)
   {
      ciclesEntity.setMargenY(valor);
   }

   public int getMargenY()
   {
      return ciclesEntity.getMargenY();
   }

   public void setLeyendaX(String valor)
   {
      ciclesEntity.setLeyendaX(valor);
   }

   public String getLeyendaX()
   {
      return ciclesEntity.getLeyendaX();
   }

   public void setLeyendaY(String LeyendaY)
   {
      ciclesEntity.setLeyendaY(LeyendaY);
   }

   public String getLeyendaY()
   {
      return ciclesEntity.getLeyendaY();
   }

   public void setIndexAdiabatic(double IndexAdiabatic)
   {
      ciclesEntity.setIndexAdiabatic(IndexAdiabatic);
   }

   public double getIndexAdiabatic()
   {
      return ciclesEntity.getIndexAdiabatic();
   }

   public void setNdeMols(double valor)
   {
      ciclesEntity.setNdeMols(valor);
   }

   public double getNdeMols()
   {
      return ciclesEntity.getNdeMols();
   }

   public double getCp()
   {
      // Derived from R and the adiabatic index. With R = 0.08205746 and index 1.6667, getCv is
      // about 0.1231 and getCp about 0.2051. An index of 1 divides by zero. calculaResultats calls
      // the entity's Cp and Cv, not these.
      return ciclesEntity.getR() * ciclesEntity.getIndexAdiabatic()/(ciclesEntity.getIndexAdiabatic()-1);
   }
         
   public double getCv()
   {
      return ciclesEntity.getR()/(ciclesEntity.getIndexAdiabatic()-1);
   }
}
