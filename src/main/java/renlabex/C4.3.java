package renlabex;

import java.util.TreeSet;
import java.util.Vector;

import renlabex.zTree.zGridDynPoolManager;

public class C4 {
	protected Vector<C6> a1 = new Vector<C6>();
	protected Vector<C7> a2 = new Vector<C7>();
	private String m_cs_err = "";

	protected zGridDynPoolManager a3;
	protected zGridDynPoolManager a4;
	private double _rout;
	private double _hout;
	
	
	private double[] initArray(){
		double[] pts = 
			{0011016.383,0376607.224,0583487.787,0053661.108,0376295.930,0564280.142,
			0463665.892,0816429.205,0678108.057,0241021.969,0853579.455,0803521.035,
			0425092.489,0568809.299,0576187.757,0724634.559,0084156.927,0868682.030,
			0979319.721,0199610.631,0682475.825,0423483.234,0304803.739,0106587.257,
			0849977.720,0949259.848,0698728.890,0735556.382,0889953.410,0219919.109,
			0665514.898,0293407.866,0004159.573,0165802.614,0089829.558,0148039.077,
			0806366.432,0650613.732,0115941.024,0987319.422,0899793.995,0781578.365,
			0228240.036,0048502.445,0785908.014,0986460.535,0195297.475,0396693.609,
			0867334.374,0363657.722,0702010.667,0504706.013,0533045.028,0989144.433,
			0878758.733,0952207.052,0823711.008,0762549.972,0184842.935,0946451.052,
			0368328.138,0645922.101,0100358.024,0019843.429,0580685.225,0629305.493,
			0568773.698,0462993.543,0305483.220,0031188.771,0758142.634,0946161.858,
			0924053.005,0763110.361,0996725.020,0392339.293,0082649.941,0394363.763,
			0898106.035,0166508.342,0952686.154,0939467.988,0485349.557,0171839.833,
			0044100.652,0496013.527,0289684.123,0150681.216,0517735.103,0600262.007,
			0061233.286,0446730.135,0238258.891,0034233.571,0160036.117,0448359.346,
			0665749.718,0028033.026,0009242.292,0873708.844};
		
		return pts;
	}
	
	// Finds the source triangle containing (rin, hin) and maps the point
	// into the target system by barycentric interpolation.
	protected boolean func1(double rin, double hin) {
		// This comes first so that a failed lookup leaves both outputs at 0 rather than at the
		// previous result.
		setzeAufNull();
		int v1 = -1, v2 = -1, v3 = -1;
		TreeSet<Long> ts_found = new TreeSet<Long>();		
		// The candidates are triangle indices into a2 whose boxes touch a 0.2 by 0.2 square
		// centred on the input point.
		a3.GetGeoObj(ts_found, null, rin - 0.1, hin - 0.1, rin + 0.1, hin + 0.1);
		for (long i : ts_found) {
			boolean b1 = func3(rin, hin,a2.get((int)i).m_i1,a2.get((int)i).m_i2);
			boolean b2 = func3(rin, hin,a2.get((int)i).m_i2,a2.get((int)i).m_i3);
			boolean b3 = func3(rin, hin,a2.get((int)i).m_i3,a2.get((int)i).m_i1);
						
			// A point on a shared edge passes all three tests for both neighbouring triangles, so
			// the first matching candidate in ascending index order wins.
			if(b1 == true && b2 == true && b3 == true){
				v1 = a2.get((int)i).m_i1;
				v2 = a2.get((int)i).m_i2;
				v3 = a2.get((int)i).m_i3;
				break;
			}
			
		}
		if(v1 == -1){
			return false;
		}

		double Rx = a1.get(v1).g1();
		double Ry = a1.get(v1).g2();
		double Sx = a1.get(v2).g1();
		double Sy = a1.get(v2).g2();
		double Tx = a1.get(v3).g1();
		double Ty = a1.get(v3).g2();

		// This is twice the signed area of triangle R, S, T. The weights roh, sigma and tau below
		// sum to 1 and are each in 0..1 inside the triangle.
		double det = (Rx - Tx) * (Sy - Ty) - (Ry - Ty) * (Sx - Tx);

		double roh = ((rin - Tx) * (Sy - Ty) - (hin - Ty) * (Sx - Tx)) / det;
		double sigma = ((Rx - Tx) * (hin - Ty) - (Ry - Ty) * (rin - Tx)) / det;
		double tau = ((Rx - rin) * (Sy - hin) - (Ry - hin) * (Sx - rin)) / det;

		double Rxb = a1.get(v1).g3();
		double Ryb = a1.get(v1).g4();
		double Sxb = a1.get(v2).g3();
		double Syb = a1.get(v2).g4();
		double Txb = a1.get(v3).g3();
		double Tyb = a1.get(v3).g4();

		double rout = roh*Rxb + sigma*Sxb + tau*Txb;
		double hout = roh*Ryb + sigma*Syb + tau*Tyb;
		
		// This rounds to three decimals with halves going upward. For example, 1234.5675 becomes
		// floor(1234567.5 + 0.5) / 1000 = 1234.568.
		_rout = 0.001*Math.floor(rout*1000. + 0.5);
		_hout = 0.001*Math.floor(hout*1000. + 0.5);
		
		return true;
	}

	// Inverse of func1: finds the target triangle and maps back into the source system.
	protected boolean func2(double rin, double hin) {
		setzeAufNull();
		int v1 = -1, v2 = -1, v3 = -1;
		TreeSet<Long> ts_found = new TreeSet<Long>();		
		// This searches the target grid a4, while a2 still supplies the vertex indices, so both
		// grids must index the same triangles.
		a4.GetGeoObj(ts_found, null, rin - 0.1, hin - 0.1, rin + 0.1, hin + 0.1);
		for (long i : ts_found) {
			boolean b1 = func4(rin, hin,a2.get((int)i).m_i1,a2.get((int)i).m_i2);
			boolean b2 = func4(rin, hin,a2.get((int)i).m_i2,a2.get((int)i).m_i3);
			boolean b3 = func4(rin, hin,a2.get((int)i).m_i3,a2.get((int)i).m_i1);
						
			if(b1 == true && b2 == true && b3 == true){
				v1 = a2.get((int)i).m_i1;
				v2 = a2.get((int)i).m_i2;
				v3 = a2.get((int)i).m_i3;
				break;
			}
			
		}
		if(v1 == -1){
			return false;
		}

		double Rx = a1.get(v1).g3();
		double Ry = a1.get(v1).g4();
		double Sx = a1.get(v2).g3();
		double Sy = a1.get(v2).g4();
		double Tx = a1.get(v3).g3();
		double Ty = a1.get(v3).g4();

		double det = (Rx - Tx) * (Sy - Ty) - (Ry - Ty) * (Sx - Tx);

		double roh = ((rin - Tx) * (Sy - Ty) - (hin - Ty) * (Sx - Tx)) / det;
		double sigma = ((Rx - Tx) * (hin - Ty) - (Ry - Ty) * (rin - Tx)) / det;
		double tau = ((Rx - rin) * (Sy - hin) - (Ry - hin) * (Sx - rin)) / det;

		double rout = roh*a1.get(v1).g1() + sigma*a1.get(v2).g1() + tau*a1.get(v3).g1();
		double hout = roh*a1.get(v1).g2() + sigma*a1.get(v2).g2() + tau*a1.get(v3).g2();
		
		// This uses the same three-decimal rounding as func1.
		_rout = 0.001*Math.floor(rout*1000. + 0.5);
		_hout = 0.001*Math.floor(hout*1000. + 0.5);
		
		return true;
	}
	
	protected void setzeAufNull() {
		_rout = 0;
		_hout = 0;
		
	}
	
	/**
	 * The vector holds the output pair from the last func1 or func2 call, in the order rout, then
	 * hout.
	 */
	protected Vector<Double> getOutDoubleWerte(){
		Vector<Double> vec = new Vector<Double>(); 
		vec.add(_rout);
		vec.add(_hout);
		return vec;
	}
	
	protected boolean isValid() {
		// The object counts as valid only while no error text has been set.
		return "".equals(m_cs_err);
	}

	/**
	 * getErrMsg liefert den Fehler als String
	 * @return String Fehlermeldung
	 */
	protected String getErrMsg() {
		return m_cs_err;
	}
	
	// Tests on which side of the edge v1 -> v2 (source coordinates) the point lies.
	protected boolean  func3(double dx, double dy,int v1, int v2) {
		double dA = a1.get(v1).g1() - dx;
		double dB = a1.get(v2).g1() - dx;
		
		double dC = a1.get(v1).g2() - dy;
		double dD = a1.get(v2).g2() - dy;
		
		double pA = (dA * dD);		
		double pB = (dB * dC);

		// The test uses >=, so points exactly on the edge are accepted.
		if(pB >= pA)
			return true;
		else
			return false;		
	}

	// Same side test as func3, using target coordinates.
	protected boolean func4(double dx, double dy,int v1, int v2) {
		double dA = a1.get(v1).g3() - dx;
		double dB = a1.get(v2).g3() - dx;
		
		double dC = a1.get(v1).g4() - dy;
		double dD = a1.get(v2).g4() - dy;
		
		double pA = (dA * dD);		
		double pB = (dB * dC);

		if(pB >= pA)
			return true;
		else
			return false;		
	}

	/**
	 * getDouble wandelt einen String in den passenden double um.
	 * @param String cs
	 */
	static protected double getDouble(String cs) {
		double d;
		int i = Find(cs, ".");
		if (i == -1)
			i = Find(cs, ",");
		if (i == -1) {
			d = Double.valueOf(cs);
			return d;
		}
		d = Double.valueOf(Left(cs, i));
		String cs_n = Mid(cs, i + 1, 3);
		double n = Double.valueOf(cs_n);
		d += n / 1000.;
		return d;
	}
	
	private static String Left(String s, int i) {
		// If i is beyond the end, the whole string is returned.
		if (s.length() >= i)
			s = s.substring(0, i);
		return s;
	}
	private static String Mid(String s, int i, int j) {
		// If the range runs past the end, the whole string is returned unchanged.
		if (s.length() >= i + j)
			s = s.substring(i, i + j);
		return s;
	}
	private static int Find(String s, String value) {
		return s.indexOf(value);
	}
}
