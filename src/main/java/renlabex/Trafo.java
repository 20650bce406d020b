/*
 * Converts one point between coordinate systems named by strings, choosing a route by substrings
 * of crsStart and crsZiel. 42/83 coordinates go through the TriangleMesh to zone-32 UTM. DHDN
 * coordinates go through a CoordinateTransform built on the shared ShiftGrid. Switches between
 * UTM32 and UTM33 go through TransverseMercator via geographic coordinates. Each transform call
 * overwrites the result and error fields, so getRechts, getHoch and getErrorCode report only the
 * latest call. The mesh and grid are built once and reused by every call.
 */
package renlabex;

import java.util.Vector;

public class Trafo
{
    // Rueckgabewerte --------------------------------- //
    public static final int _ok 				= 0;
    /**
     * transform returns false only after setting one of these two nonzero codes; _ok is set at the
     * start of each call.
     */
    public static final int _koordinatensystemNichtUnterstuetzt = 1;
    public static final int _ausserhalbDesErlaubtenGebietes     = 2;

    // Welche Werte gibt es ----------------------------- //
    public static final String _DE_4283_3GK4 = "DE_42-83_3GK4";
    /**
     * transform matches names by substring, so these constants route through contains("42-83"),
     * "UTM33" and "UTM32"; none of them is read in this class itself.
     */
    public static final String _ETRS89_UTM33 = "ETRS89_UTM33";
    public static final String _ETRS89_UTM32 = "ETRS89_UTM32";

    // private Werte ------------------------------------ //
    private TriangleMesh interpol = null;
    /**
     * The same ShiftGrid is handed to each CoordinateTransform created in transform, so its grid
     * data is decoded once per Trafo rather than once per call.
     */
    private ShiftGrid shift = null;

    /**
     * These are reset at the start of every transform call and are meaningful only after that call
     * returns.
     */
    private double dResultRechts;
    private double dResultHoch;
    private int iErrorCode;
    //Konstruktor
    public Trafo()
    {
        // Both helpers are built eagerly; ShiftGrid's constructor decodes every entry of its grid
        // data here.
        interpol = new TriangleMesh();
        shift =  new ShiftGrid();
    }

    //Rueckgabewerte lesen
    public double getRechts()
    {
        return dResultRechts;
    }

    public double getHoch()
    {
        return dResultHoch;
    }

    public int getErrorCode()
    {
        return iErrorCode;
    }
	
	/**
	 * crsStart is tested for 42/83 first, then DHDN, then UTM, so a name matching several of these
	 * takes the first route. bZonenstreifentreu lets any target containing UTM change zone by
	 * position; without it, the zone comes from the names.
	 */
	public boolean transform(double dRechts, double dHoch, String crsStart, String crsZiel, boolean bZonenstreifentreu)
	{
		// A helper is rebuilt only if its field is null, so a Trafo normally keeps the ones made
		// in the constructor.
		if (interpol == null)
			interpol = new TriangleMesh();
		if (shift == null)
			shift =  new ShiftGrid();
		
        // A target that none of the branches below handles leaves these input values as the
        // result, and transform still returns true.
        dResultRechts = dRechts;
        dResultHoch = dHoch;
        iErrorCode = _ok;
        Vector<Double> vecWerte = null;

        //Fall 01: Start ist 3GK42/83 Koordinate
        if (crsStart.contains("RD-83") || crsStart.contains("42-83"))
        {
            // A false return from the mesh is reported as outside the allowed area; on success,
            // the zone-32 values are read from it.
            if (interpol.gk4283ToUtm32(dRechts, dHoch) == false)
            {
                iErrorCode = _ausserhalbDesErlaubtenGebietes;
                return false;
            }
            vecWerte = interpol.getOutDoubleWerte();
              
			// This UTM32 result can still be replaced by the zone branch below when
			// bZonenstreifentreu is set, since a name containing UTM32 also contains UTM.
			if (crsZiel.contains("UTM32"))	//3GK zu UTM32
			{
				dResultRechts = vecWerte.get(0);
				dResultHoch = vecWerte.get(1);
			}

            double d_x32 = 0;
            double d_y32 = 0;
            // If the mesh does not return exactly two values, d_x32 and d_y32 stay 0 and are
            // passed on as such.
            if (vecWerte.size() == 2)
            {
                d_x32 = vecWerte.get(0);
                d_y32 = vecWerte.get(1);
            }

            // The TransverseMercator parameters for -3 and 0.9996 are meant to set up UTM32 to
            // UTM33 through geographic coordinates. Zone 33 is chosen by the last GEOGR_2_GK
            // argument.
            if ((crsZiel.contains("UTM33")) || (crsZiel.contains("UTM") && bZonenstreifentreu))
            {
                	//UTM32 zu UTM33
                    //Wenn X-Koordinate zu gross ist: Fuehrende Zonenziffer entfernen
                    double d_x32_tmp = d_x32;
                    // Removes the leading 3 of the zone prefix, e.g. 32412000 becomes 2412000,
                    // before the value is handed to TransverseMercator.
                    if (d_x32_tmp > 30000000)
                        d_x32_tmp -= 30000000;

                    TransverseMercator trafoGeo = new TransverseMercator(6378137, 0.003352810681182319, 6, 500000, 0, -3, 0.9996);

                    trafoGeo.GK_2_GEOGR(d_x32_tmp, d_y32);
                    vecWerte = trafoGeo.getOutDoubleWerte();
                    if (vecWerte.size() == 2)
                    {
                        double d_xgeogr = vecWerte.get(0);
                        double d_ygeogr = vecWerte.get(1);

                        // && binds before ||, so this reads (first geographic value > 12 and
                        // bZonenstreifentreu) or crsZiel contains UTM33. A UTM33 target always
                        // converts; a UTM target with bZonenstreifentreu converts only when that
                        // value exceeds 12.
                        if ((d_xgeogr > 12) && (bZonenstreifentreu) || (crsZiel.contains("UTM33")))	//Wenn X-Koordinate außerhalb der Zone liegt:
                        {
                            trafoGeo.GEOGR_2_GK(d_xgeogr, d_ygeogr, 3);
                            vecWerte = trafoGeo.getOutDoubleWerte();
                            if (vecWerte.size() == 2)
                            {
                                double d_x33 = vecWerte.get(0);																													
                                double d_y33 = vecWerte.get(1);

                                // The vector is rebuilt only when the mesh output carried the
                                // prefix. 30000000 is added only if the zone-33 value differs from
                                // the stripped input, e.g. 3400000 becomes 33400000.
                                if (d_x32 > 30000000)
                                {
                                    if (d_x33 != d_x32_tmp)
                                        d_x33 = d_x33 + 30000000;

                                    vecWerte = new Vector<Double>();
                                    vecWerte.add(d_x33);
                                    vecWerte.add(d_y33);											
                                }
								dResultRechts = vecWerte.get(0);
								dResultHoch = vecWerte.get(1);
                            }
                        }
                        else
                        {
                            // Reached only for a UTM target with bZonenstreifentreu whose first
                            // geographic value is at most 12, so the zone-32 values are kept.
                            dResultRechts = d_x32;
                            dResultHoch = d_y32;
                        }
                    }
            }
            else
            if (crsZiel.contains("DHDN"))	//3GK zu Gauss Krueger
            {
                // The strip number is the last character of crsZiel, e.g. a name ending in 3 gives
                // 3. A non-digit last character throws NumberFormatException and leaves the
                // default 4.
                int i = 4;
                try
                {
                    i = Integer.valueOf(crsZiel.substring(crsZiel.length() - 1, crsZiel.length()));
                }
                catch(NumberFormatException e)
                {
                    //Standardstreifen 4 verwenden
                }

                CoordinateTransform dhdnTrafo = new CoordinateTransform(shift);
                // The zone-32 mesh values, the strip number and crsStart go to reExecute; false is
                // reported as outside the allowed area.
                if (dhdnTrafo.reExecute(d_x32, d_y32, i, crsStart) == false)
                {
                    iErrorCode = _ausserhalbDesErlaubtenGebietes;
                    return false;
                }
                vecWerte = dhdnTrafo.getOutDoubleWerte();
				dResultRechts = vecWerte.get(0);
				dResultHoch = vecWerte.get(1);
            }
        }

        //Fall 02: Start ist Gauss Krueger (DHDN) Koordinate
        else
        if (crsStart.contains("DHDN"))
        {
            // One CoordinateTransform serves both target branches below and works on the shared
            // ShiftGrid.
            CoordinateTransform dhdnTrafo = new CoordinateTransform(shift);
            // With bZonenstreifentreu set, any target containing UTM comes here, UTM33 included.
            // In that case zone 33 is reached only through the position test below and never
            // through the separate UTM33 branch.
            if (crsZiel.contains("UTM32") || crsZiel.contains("42-83") || (crsZiel.contains("UTM") && bZonenstreifentreu))
            {
                if (dhdnTrafo.execute(dRechts, dHoch, 32, crsStart) == false)
                {
                    iErrorCode = _ausserhalbDesErlaubtenGebietes;
                    return false;
                }
                vecWerte = dhdnTrafo.getOutDoubleWerte();

                double d_x32 = 0;
                double d_y32 = 0;
                // Values below 30000000 get the zone prefix added, e.g. 2412000 becomes 32412000.
                // The results are set to zone 32 before any zone switch.
                if (vecWerte.size() == 2)
                {
                    //Fuehrende Zonenziffer ergaenzen
                    if (vecWerte.get(0) < 30000000)
                    {
                        d_x32 = vecWerte.get(0) + 30000000;
                        d_y32 = vecWerte.get(1);
                        vecWerte = new Vector<Double>();
                        vecWerte.add(d_x32);
                        vecWerte.add(d_y32);
                    }
                    else
                    {
                        d_x32 = vecWerte.get(0);
                        d_y32 = vecWerte.get(1);
                    }
                    dResultRechts = vecWerte.get(0);
                    dResultHoch = vecWerte.get(1);

                    if (bZonenstreifentreu)
                    {
                        double d_x32_tmp = d_x32;
                        if (d_x32_tmp > 30000000)	//Fuehrende Zonenziffer entfernen
                            d_x32_tmp -= 30000000;

                        TransverseMercator trafoGeo = new TransverseMercator(6378137, 0.003352810681182319, 6, 500000, 0, -3, 0.9996);
                        trafoGeo.GK_2_GEOGR(d_x32_tmp, d_y32);
                        vecWerte = trafoGeo.getOutDoubleWerte();
                        if (vecWerte.size() == 2)
                        {
                            double d_xgeogr = vecWerte.get(0);
                            double d_ygeogr = vecWerte.get(1);

                            // Unlike the 42/83 route, a UTM33 target does not force the switch
                            // here; only a first geographic value above 12 does.
                            if ((d_xgeogr > 12) && (bZonenstreifentreu))	//Wenn X-Koordinate außerhalb der Zone liegt:
                            {
                                trafoGeo.GEOGR_2_GK(d_xgeogr, d_ygeogr, 3);
                                vecWerte = trafoGeo.getOutDoubleWerte();
                                if (vecWerte.size() == 2)
                                {
                                    double d_x33 = vecWerte.get(0);
                                    double d_y33 = vecWerte.get(1);

                                    // The prefix is restored by the same rule as in the 42/83
                                    // route.
                                    if (d_x32 > 30000000)
                                    {
                                        if (d_x33 != d_x32_tmp)
                                            d_x33 = d_x33 + 30000000;

                                        vecWerte = new Vector<Double>();
                                        vecWerte.add(d_x33);
                                        vecWerte.add(d_y33);
                                    }
                                    dResultRechts = vecWerte.get(0);
                                    dResultHoch = vecWerte.get(1);
                                }
                            }
                        }
                    }
                }

                //Zielsystem 3GK 42/83
                if (crsZiel.contains("42-83"))
                {
                    // The mesh is fed the zone-32 values even if the results were just switched to
                    // zone 33; those results are then replaced. If isValid() is false after a true
                    // return, the UTM values set above remain the result.
                    if (interpol.utm32ToGk4283(d_x32, d_y32) == false)
                    {
                        iErrorCode = _ausserhalbDesErlaubtenGebietes;
                        return false;
                    }
                    if (interpol.isValid())
                    {
                        vecWerte = interpol.getOutDoubleWerte();
                        dResultRechts = vecWerte.get(0);
                        dResultHoch = vecWerte.get(1);
                    }
                }
            }
            else
            if (crsZiel.contains("UTM33"))
            {
                // A UTM33 target without bZonenstreifentreu converts straight into zone 33, with
                // no geographic step.
                if (dhdnTrafo.execute(dRechts, dHoch, 33, crsStart) == false)
                {
                    iErrorCode = _ausserhalbDesErlaubtenGebietes;
                    return false;
                }
                vecWerte = dhdnTrafo.getOutDoubleWerte();
                if (vecWerte.size() == 2)
                {
                    //Fuehrende Zonenziffer ergaenzen
                    if (vecWerte.get(0) < 30000000)
                    {
                        // The prefix is added by the same rule as for zone 32, e.g. 3400000
                        // becomes 33400000.
                        double d_x33 = vecWerte.get(0) + 30000000;
                        double d_y33 = vecWerte.get(1);
                        vecWerte = new Vector<Double>();
                        vecWerte.add(d_x33);
                        vecWerte.add(d_y33);
                    }
                    dResultRechts = vecWerte.get(0);
                    dResultHoch = vecWerte.get(1);
                }
            }
        }

        //Fall 03: Start ist UTM Koordinate
        else
		if (crsStart.contains("UTM32") || crsStart.contains("UTM33") || (crsStart.contains("UTM") && bZonenstreifentreu))
		{
            double d_x32 = 0;
            double d_y32 = 0;

            //UTM33-Koordinate zuerst in UTM32 umrechnen
            boolean bKoordinateInZone33 = false;		
            // Zone 33 is recognised by value, not by name: unprefixed eastings between 3000000 and
            // 4000000, or prefixed ones above 33000000. For example, 32412000 fails both tests and
            // is treated as zone 32 even under a UTM33 name.
            if (((dRechts > 3000000 && dRechts < 4000000) || (dRechts > 33000000)))	//UTM33-Koordinate mit oder ohne fuehrende Zonenziffer
            {
                bKoordinateInZone33 = true;
                TransverseMercator trafoGeo;
			
                double x_tmp = dRechts;
                // Unprefixed values use the TransverseMercator setup with -183, prefixed values the
                // one with -3. The two differ in the false easting handling of the zone digit.
                if (dRechts > 30000000)	//UTM33: Fuehrende Zonenziffer entfernen
                {
                    // For example, 33400000 becomes 3400000, which lies in the same range as an
                    // unprefixed input.
                    dRechts = dRechts - 30000000;
                    trafoGeo = new TransverseMercator(6378137, 0.003352810681182319, 6, 500000, 0, -3, 0.9996);
                }
                else
                    trafoGeo = new TransverseMercator(6378137, 0.003352810681182319, 6, 500000, 0, -183, 0.9996);
			

                // If TransverseMercator does not return two values, the zeros stay in place.
                // GEOGR_2_GK with argument 2 gives the value that is then used as d_x32.
                trafoGeo.GK_2_GEOGR(dRechts, dHoch);
                vecWerte = trafoGeo.getOutDoubleWerte();
                double d_xgeo=0;
                double d_ygeo=0;
                if (vecWerte.size() == 2)
                {
                    d_xgeo = vecWerte.get(0);
                    d_ygeo = vecWerte.get(1);
                }

                trafoGeo.GEOGR_2_GK(d_xgeo, d_ygeo, 2);
                vecWerte = trafoGeo.getOutDoubleWerte();
                if (vecWerte.size() == 2)
                {
                    d_x32 = vecWerte.get(0);
                    d_y32 = vecWerte.get(1);

                    // Only prefixed inputs get the prefix back here. Unprefixed ones receive it in
                    // the step right after this branch, so every route below sees a d_x32 of at
                    // least 30000000.
                    if (x_tmp > 30000000)	//Fuehrende Zonenziffer wieder ergaenzen
                        d_x32+=30000000;
                }
			}
            else
            {
                // Values outside the zone-33 test are taken as zone 32 unchanged.
                d_x32 = dRechts;
                d_y32 = dHoch;
            }

            //Fuehrende Zonenziffer sicherstellen
            if (d_x32 < 30000000)
                d_x32 += 30000000;

            //Zielsystem Gauss Krueger (DHDN)
            if ((crsZiel.contains("DHDN")))
            {
                // The strip number is parsed as in the 42/83 route, with 4 as the default.
                int i = 4;
                try
                {
                    i = Integer.valueOf(crsZiel.substring(crsZiel.length() - 1, crsZiel.length()));
                }
                catch(NumberFormatException e)
                {
                    //Standardstreifen 4 verwenden
                }
 
                CoordinateTransform dhdnTrafo = new CoordinateTransform(shift);
                // reExecute receives the prefixed zone-32 values. crsStart still names the
                // original UTM system, even after a zone-33 input was converted.
                if (dhdnTrafo.reExecute(d_x32, d_y32, i, crsStart) == false)
                {
                    iErrorCode = _ausserhalbDesErlaubtenGebietes;
                    return false;
                }
                vecWerte = dhdnTrafo.getOutDoubleWerte();
				dResultRechts = vecWerte.get(0);
				dResultHoch = vecWerte.get(1);
            }
            
            else //Zielsystem 3GK 42/83
            if (crsZiel.contains("RD-83") || (crsZiel.contains("42-83")))
            {
                // A zone-33 input reaches the mesh through the zone-32 values computed above.
                if (interpol.utm32ToGk4283(d_x32, d_y32) == false)
                {
                    iErrorCode = _ausserhalbDesErlaubtenGebietes;
                    return false;
                }
                vecWerte = interpol.getOutDoubleWerte();
				dResultRechts = vecWerte.get(0);
				dResultHoch = vecWerte.get(1);
            }
            else
			if ((crsStart.contains("UTM33") || bKoordinateInZone33) && crsZiel.contains("UTM32"))	// Startsystem UTM33, Zielsystem UTM32 ==> UTM32 ausgeben
			{
				// The output is the prefixed zone-32 value.
				dResultRechts = d_x32;
				dResultHoch = d_y32;
			}
			else
			if (crsStart.contains("UTM32") && crsZiel.contains("UTM33"))	//Startsystem UTM32, Zielsystem UTM33 ==> UTM33 ausgeben
			{
				// This uses the same geographic detour as the 42/83 route. Since crsZiel contains
				// UTM33 in this branch, the test below converts to zone 33.
				double d_x32_tmp = d_x32;
				if (d_x32_tmp > 30000000)	//Fuehrende Zonenziffer entfernen
					d_x32_tmp = d_x32_tmp - 30000000;
				TransverseMercator trafoGeo = new TransverseMercator(6378137, 0.003352810681182319, 6, 500000, 0, -3, 0.9996);
				trafoGeo.GK_2_GEOGR(d_x32_tmp, d_y32);
				vecWerte = trafoGeo.getOutDoubleWerte();
				if (vecWerte.size() == 2)
				{
					double d_xgeogr = vecWerte.get(0);
					double d_ygeogr = vecWerte.get(1);
					if ((d_xgeogr > 12) && (bZonenstreifentreu) || (crsZiel.contains("UTM33")))	//Wenn X-Koordinate außerhalb der Zone liegt:
					{
						trafoGeo.GEOGR_2_GK(d_xgeogr, d_ygeogr, 3);
						vecWerte = trafoGeo.getOutDoubleWerte();
						if (vecWerte.size() == 2)
						{
							double d_x33 = vecWerte.get(0);																													
							double d_y33 = vecWerte.get(1);
							// Every d_x32 here is at least 30000000, so the vector is rebuilt
							// unless it equals 30000000 exactly; e.g. 3400000 becomes 33400000.
							if (d_x32 > 30000000)
							{
								if (d_x33 != d_x32_tmp)
									d_x33 = d_x33 + 30000000;
								
								vecWerte = new Vector<Double>();
								vecWerte.add(d_x33);
								vecWerte.add(d_y33);											
							}
							dResultRechts = vecWerte.get(0);
							dResultHoch = vecWerte.get(1);
						}
					}
					else
					{
						dResultRechts = d_x32;
						dResultHoch = d_y32;
					}
				}
			}
		}
		else
		{
			// Start names containing none of 42-83, RD-83, DHDN, UTM32 or UTM33 end here; a plain
			// UTM name is accepted only with bZonenstreifentreu.
			iErrorCode = _koordinatensystemNichtUnterstuetzt;
			return false;
		}
		
        // Every successful route ends here. A TransverseMercator step that returns other than two
        // values is skipped, not reported as an error.
        return true;
    }
}
