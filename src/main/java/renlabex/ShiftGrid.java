package renlabex;

import java.util.Base64;
import java.util.Vector;

/**
 * Bilinear shift grid in arc seconds, built from ShiftGridData. Longitudes are negated on input,
 * so west is positive and m_E_LONG is the lower bound of the column axis.
 */
public class ShiftGrid
{
	//Grunddaten ------------------------------------- //
	protected double m_E_LONG;
	protected double m_W_LONG;
	protected double m_S_LAT;
	protected double m_N_LAT;
	protected double m_LONG_INC;
	protected double m_LAT_INC;
	
	//Shiftwerte L und B ----------------------------- //
	protected Vector<Double> m_vd_Lshift = new Vector<Double>();
	protected Vector<Double> m_vd_Bshift = new Vector<Double>();
	
	
	//ggf. Fehlermeldung ----------------------------- //
	protected String m_cs_err;
	private String _cs_log = "";
		
	//Ausgabewerte - gemittelte Shiftwerte incl. Grundwert ----------- //
	private double _zlon;
	private double _zlat;
	
	//Konstruktor
	protected ShiftGrid()
	{
        // A GS_TYPE other than "SECONDS" does not stop loading; it only sets m_cs_err, so
        // IsValid() reports false afterwards.
        ShiftGridData gridSource = new ShiftGridData();
		
		m_cs_err = "";
        boolean b_seconds_ok = false;

        //Pruefungen Anfang -------------------- //
        if (gridSource.GS_TYPE.equals("SECONDS"))
            b_seconds_ok = true;
		
		// getDouble accepts both '.' and ',' as decimal separator.
		m_S_LAT 	= getDouble(gridSource.S_LAT); 
		m_N_LAT 	= getDouble(gridSource.N_LAT);
		m_E_LONG 	= getDouble(gridSource.E_LONG);
		m_W_LONG 	= getDouble(gridSource.W_LONG); 
		m_LAT_INC 	= getDouble(gridSource.LAT_INC); 
		m_LONG_INC 	= getDouble(gridSource.LONG_INC); 

        //B und L Shift Daten einlesen
		for (String str : gridSource.GS_COUNT)
		{
            //String in Byte Array umwandeln
			byte[] ba1 = str.getBytes();

            //Unscramble:
            byte[] ba = Base64.getDecoder().decode(ba1);
            // Each GS_COUNT entry decodes to a fixed-width record: characters 0-9 hold the B
            // (latitude) shift and characters 10-19 hold the L (longitude) shift.
            String str2 = ShiftGrid.toStr(ba);

            //Daten zerlegen in B und L ------------ //
            double d1 = getDouble(Left (str2, 10));
            double d2 = getDouble(Mid(str2, 10, 10));
            // Both vectors grow in step, so index k refers to the same grid node in each. Nodes
            // run row by row from the south, with columns starting at m_E_LONG.
            m_vd_Bshift.add(d1);
            m_vd_Lshift.add(d2);
		}
        if (b_seconds_ok == false)
        {
            m_cs_err = "Datei mit Shiftwerten muss Einheit GS_TYPE SECONDS haben.";
        }
	}

    //Statische Methode um eine Byte Array in String umzuwandeln
    protected static String toStr(byte[] ba)
    {
        // unscramble works in place, so the caller's array is changed too.
        return new String(ShiftGrid.unscramble(ba));
    }

/////////////////////////////////////
	//DHDN -> ETRS89 --------------------- //
	protected boolean dhdnToEtrs89(double qlon, double qlat) 
	{
		// Degrees are converted to seconds and the longitude sign is flipped to match the grid's
		// east-to-west axis. For example, 13.5 deg becomes -48600 s.
		qlon = -qlon * 3600; 
		qlat = qlat * 3600;

		// Points outside the grid return false and leave _zlon, _zlat and the log unchanged. Edges
		// count as inside.
		if (!(m_E_LONG <= qlon && qlon <= m_W_LONG))
			return false;
		if (!(m_S_LAT <= qlat && qlat <= m_N_LAT))
			return false;

		double fcol = (qlon - m_E_LONG)/ m_LONG_INC;
		double frow = (qlat - m_S_LAT)/ m_LAT_INC;
	
		double col = Math.floor(fcol);
		double row = Math.floor(frow);

		// ppr is the number of nodes per row. For example, a span of 3600 s with an increment of
		// 600 s gives round(6) + 1 = 7 nodes.
		double ppr = Math.floor((m_W_LONG - m_E_LONG)/m_LONG_INC + 0.5) + 1;

		// A point on the west or north edge lies in the last cell of its row or column, with dx
		// or dy 1, so that sw and ne stay inside the grid.
		double nrows = Math.floor((m_N_LAT - m_S_LAT)/m_LAT_INC + 0.5) + 1;
		if (col > ppr - 2) col = ppr - 2;
		if (row > nrows - 2) row = nrows - 2;

        int icol = (int)col;
        int irow = (int)row;
        int ippr = (int)ppr;

		int se = irow*ippr + icol ;	// Pkt.1 SE-Ecke
		int sw = se + 1;			// Pkt.2 SW-Ecke
		int ne = se + ippr;			// Pkt.3 NE-Ecke
		int nw = ne + 1;			// Pkt.4 NW-Ecke

		// dx and dy lie in [0,1] and are the weights of the four surrounding nodes.
		double dx = fcol - col;	// delta x: KM x-direction
		double dy = frow - row;	// delta y: KM y-direction

		// Interpolation Shiftwerte: ***********
	
		// Interpolationszeile 1:
		double sv = 	(1-dx)*(1-dy)*m_vd_Lshift.get(se)+		// SE-Ecke s-v
						dx*(1-dy)*m_vd_Lshift.get(sw) +			// SW-Ecke s-v
						(1-dx)*dy*m_vd_Lshift.get(ne)+ 			// NE-Ecke s-v
						dx*dy*m_vd_Lshift.get(nw);				// NW-Ecke s-v
	
		// Shifting Lon:
		double zlon = qlon + sv;

		// Interpolations-Zeile 2:
		double svb = 	(1-dx)*(1-dy)*m_vd_Bshift.get(se)+		// SE-Ecke s-v
						dx*(1-dy)*m_vd_Bshift.get(sw) +			// SW-Ecke s-v
						(1-dx)*dy*m_vd_Bshift.get(ne)+ 			// NE-Ecke s-v
						dx*dy*m_vd_Bshift.get(nw);				// NW-Ech s-v

		// Shifting Lat:
		double zlat = qlat + svb;
        
        // The sign is flipped back and seconds are converted to degrees before the values are
        // stored for getOutWerte().
        _zlon = -zlon / 3600.0;
        _zlat = zlat / 3600.0;
        
        String cs = String.format(
                        "Gesamt L %.3f SE(%d) %.3f SW(%d) %.3f NE(%d) %.3f NW(%d) %.3f   " +
                        "Gesamt B %.3f SE(%d) %.3f SW(%d) %.3f NE(%d) %.3f NW(%d) %.3f",
                        sv, se, m_vd_Lshift.get(se), sw, m_vd_Lshift.get(sw), ne,
                        m_vd_Lshift.get(ne), nw, m_vd_Lshift.get(nw),
                        svb, se, m_vd_Bshift.get(se), sw, m_vd_Bshift.get(sw), ne,
                        m_vd_Bshift.get(ne),nw, m_vd_Bshift.get(nw));
        _cs_log = cs;
		return true;
    }

    /////////////////////////////////////
    //ETRS89 -> DHDN / re-Transformation --------------------- //
    protected boolean etrs89ToDhdn(double zlon, double zlat)
    {
        zlon = -zlon * 3600;
        zlat =  zlat * 3600;

        double qlon = zlon;
        double qlat = zlat;

        //pruefen ob neue Werte innerhalb des Gebiets sind
		// Only the start point z is tested. Later estimates of q can leave the grid by a few
		// seconds; they are then interpolated from the cell at the edge.
		if (!(m_E_LONG <= qlon && qlon <= m_W_LONG))
			return false;
		if (!(m_S_LAT <= qlat && qlat <= m_N_LAT))
			return false;

        // Four iterations is a fixed count with no convergence check. This works because the
        // shifts vary slowly over a grid cell.
        for (int i = 0; i <  4; i++)
        {
            //Berechnung wie in dhdnToEtrs89 viermal wiederholen --------- //
		    double fcol = (qlon - m_E_LONG)/ m_LONG_INC;
		    double frow = (qlat - m_S_LAT)/ m_LAT_INC;

		    double col = Math.floor(fcol);
		    double row = Math.floor(frow);

		    double ppr = Math.floor((m_W_LONG - m_E_LONG)/m_LONG_INC + 0.5) + 1;
		    double nrows = Math.floor((m_N_LAT - m_S_LAT)/m_LAT_INC + 0.5) + 1;
		    if (col > ppr - 2) col = ppr - 2;
		    if (row > nrows - 2) row = nrows - 2;
		    if (col < 0) col = 0;
		    if (row < 0) row = 0;

            int icol = (int)col;
            int irow = (int)row;
            int ippr = (int)ppr;

		    int se = irow*ippr + icol ;	// Pkt.1 SE-Ecke
		    int sw = se + 1;			// Pkt.2 SW-Ecke
		    int ne = se + ippr;			// Pkt.3 NE-Ecke
		    int nw = ne + 1;			// Pkt.4 NW-Ecke

		    double dx = fcol - col;	// delta x: KM x-direction
		    double dy = frow - row;	// delta y: KM y-direction

            // ***********
		    // Interpolationszeile 1:
		    double slon = 	(1-dx)*(1-dy)*m_vd_Lshift.get(se)+		// SE-Ecke s-v
						    dx*(1-dy)*m_vd_Lshift.get(sw) +			// SW-Ecke s-v
						    (1-dx)*dy*m_vd_Lshift.get(ne)+ 			// NE-Ecke s-v
						    dx*dy*m_vd_Lshift.get(nw);				// NW-Ecke s-v

		    // Interpolations-Zeile 2:
		    double slat = 	(1-dx)*(1-dy)*m_vd_Bshift.get(se)+		// SE-Ecke s-v
						    dx*(1-dy)*m_vd_Bshift.get(sw) +			// SW-Ecke s-v
						    (1-dx)*dy*m_vd_Bshift.get(ne)+ 			// NE-Ecke s-v
						    dx*dy*m_vd_Bshift.get(nw);				// NW-Ech s-v

            //Shiftwerte an der genaeherten Ausgangsposition vom Zielwert abziehen
            qlon = zlon - slon;
            qlat = zlat - slat;
        }

		//Shifting Lon; Vorzeichen wieder drehen;  Einheit in Grad:
        qlon = -qlon / 3600.0;
        qlat = qlat / 3600.0;

        // _cs_log is not updated here, so getLog() still returns the last dhdnToEtrs89 record.
        _zlon = qlon;
        _zlat = qlat;
		return true;
    }

    /**
     * Always returns two values: longitude, then latitude, in degrees. Both are 0 before any
     * successful call.
     */
    protected Vector<Double> getOutWerte()
    {
        Vector<Double> vec = new Vector<Double>();
        vec.add(_zlon);
        vec.add(_zlat);
        return vec;
    }



    protected String getLog()
    {
        return _cs_log;
    }

	protected boolean IsValid()
	{
		// This compares references, not contents. It is true because the constructor assigns the
		// "" literal.
		if ("" == m_cs_err)
			return true;
		else
			return false;
	}
	
	protected String getErrMsg()
	{
		return m_cs_err;
	}
	
	
	/**
	 * Splits at the first '.' or ',' and parses the integer and fraction parts separately. For
	 * example, "-0,25" gives d = -0 and n = 25 with t = 100, so the result is -0.25.
	 */
	private double getDouble(String cs)
	{
		int i = Find(cs,".");
		if (i == -1)
			i = Find(cs,",");	
			
		if (i == -1)
			return Double.parseDouble(cs);
	
		double d = Double.parseDouble(Left(cs, i));
	
		// Trimming matters because t is the tenth power of the trimmed fraction length, so
		// fraction digits must not be padded.
		String cs_n = Right(cs, cs.length() - (i+1));
		cs_n = cs_n.trim();
		double n = Double.parseDouble(cs_n);
		double t = 1;
		for (int j = 0; j < cs_n.length(); j++)
		{
			t = t * 10.0;
		}
	   
		//Vorzeichen auch bei "-0.xxx" beachten
		if (d < 0 || Left(cs, i).trim().startsWith("-"))
			d = d - n/t;
		else
			d = d + n/t;

		return d;
	}
	
	private static byte[] unscramble(byte[] data)
	{
		// Runs from the end, so each byte has the already-decoded byte after it subtracted. Byte 0
		// is decoded last.
		for (int h = data.length - 1; h > 0; h--)
		{
			data[h - 1] -= data[h];
		}
        return data;
	}
	
	
	//string functions
	private String Left(String s, int i)
	{
		if (s.length() >= i)
			s = s.substring(0, i);
		return s;
	}

	private String Right(String s, int i)
	{
		if (s.length() >= i)
			s = s.substring(s.length() - i, s.length());
		return s;
	}
	
	private String Mid(String s, int i, int j)
	{
		if (s.length() >= i+j)
			s = s.substring(i, i+j);
		return s;
	}
	
	private int Find(String s, String value)
	{
		return s.indexOf(value);
	}
}
