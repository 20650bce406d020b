/*
 * Projects between geographic degrees and transverse Mercator grid coordinates on one ellipsoid,
 * using series in the second eccentricity squared. GK_2_GEOGR and GEOGR_2_GK write their result
 * into _L and _B, and getOutDoubleWerte must be called afterwards to read it. After GEOGR_2_GK
 * those fields hold easting and northing; after GK_2_GEOGR they hold longitude and latitude.
 */
package renlabex;

import java.util.Vector;

public class TransverseMercator {
  protected double
  m_a,
  m_b,
  m_f;

  protected double
  m_Eo, m_E2, m_E4, m_E6, m_E8, m_ED, m_rho,
  m_Dm,
  m_kr, m_kh, m_kl, m_Mh,

  m_c,
  m_e2,
  m_e_2;
  private double _L=0.0;
  private double _B=0.0;
  protected TransverseMercator(double a, double f, double Dm, double kr, double kh,
      double kl, double mh) {
    this.m_a = a;
    this.m_b = a * (1 - f);
    this.m_f = f;
    this.m_Dm = Dm;
    this.m_kr = kr;
    this.m_kh = kh;
    this.m_kl = kl;
    this.m_Mh = mh;
    // m_c is the polar radius of curvature a²/b; m_e2 and m_e_2 are the first and second
    // eccentricity squared derived from it.
    this.m_c = m_a * m_a / m_b;
    this.m_e2 = 1 - m_b / m_c;
    this.m_e_2 = -1 + m_c / m_b;

    // Degrees per radian.
    this.m_rho = 57.2957795130823208767981548141051703;

    // Coefficients of the meridian arc series: x0 = m_c*(m_Eo*B + m_E2*sin 2B + ...) gives the arc
    // length from the equator for latitude B in radians.
    this.m_Eo = 1 - m_e_2 * 3 / 4
        + m_e_2 * m_e_2 * 45 / 64
        - m_e_2 * m_e_2 * m_e_2 * 175 / 256
        + m_e_2 * m_e_2 * m_e_2 * m_e_2 * 11025 / 16384
        - m_e_2 * m_e_2 * m_e_2 * m_e_2 * m_e_2 * 43659 / 65536;
    this.m_E2 = -m_e_2 * 3 / 8
        + m_e_2 * m_e_2 * 15 / 32
        - m_e_2 * m_e_2 * m_e_2 * 525 / 1024
        + m_e_2 * m_e_2 * m_e_2 * m_e_2 * 2205 / 4096
        - m_e_2 * m_e_2 * m_e_2 * m_e_2 * m_e_2 * 72765 / 131072;
    this.m_E4 =  m_e_2 * m_e_2 * 15 / 256
        - m_e_2 * m_e_2 * m_e_2 * 105 / 1024
        + m_e_2 * m_e_2 * m_e_2 * m_e_2 * 2205 / 16384
        - m_e_2 * m_e_2 * m_e_2 * m_e_2 * m_e_2 * 10395 / 65536;
    this.m_E6 = -m_e_2 * m_e_2 * m_e_2 * 35 / 3072
        + m_e_2 * m_e_2 * m_e_2 * m_e_2 * 315 / 12288
        - m_e_2 * m_e_2 * m_e_2 * m_e_2 * m_e_2 * 31185 / 786432;
    this.m_E8 = m_e_2 * m_e_2 * m_e_2 * m_e_2 * 315 / 131072
        - m_e_2 * m_e_2 * m_e_2 * m_e_2 * m_e_2 * 3465 / 524288;
    this.m_ED = -m_e_2 * m_e_2 * m_e_2 * m_e_2 * m_e_2 *693 / 1310720;
  }


  protected void GK_2_GEOGR(double R, double H) {
    // The millions digit of R is the zone, so R = 3500000 with m_kr 500000 gives Kz 3 and y 0.
    double
    Kz = Math.floor(R / 1000000),
    y = (R - Kz * 1000000 - m_kr) / m_Mh,
    Bfr = H / m_Mh / m_a,
    Dx0 = 6.0,
    M = 6.0,
    N, F1, F2,
    n2 = 6.0, t2,
    x0,
    DBr, DLr;

    // Iterate the footpoint latitude until the meridian arc matches the northing.
    do{
      x0 = m_c*(m_Eo * Bfr
          + m_E2* Math.sin( 2*Bfr)
          + m_E4* Math.sin( 4*Bfr)
          + m_E6* Math.sin( 6*Bfr)
          + m_E8* Math.sin( 8*Bfr)
          + m_ED* Math.sin(10*Bfr) );
      Dx0 = H/m_Mh - x0;
      n2 = m_e_2*Math.cos(Bfr)*Math.cos(Bfr);
      M = m_c / (Math.sqrt(1+n2)*Math.sqrt(1+n2)*Math.sqrt(1+n2));
      // Newton step: the arc error divided by the meridian radius of curvature M corrects the
      // latitude. The loop runs at least once and stops when the error is at most 1e-7 metres.
      Bfr += Dx0 / M;

      if (Dx0 < 0)
        Dx0 = -Dx0;
    }
    while (Dx0 > 1e-7);

    // N is the normal radius of curvature at the footpoint latitude; DBr and DLr are series in
    // (y/N)² giving the latitude reduction and the longitude offset in radians.
    N  = m_c / Math.sqrt(1+n2);
    F1=y/N;
    F2=y*y/(N*N);
    t2 = Math.tan(Bfr)*Math.tan(Bfr);
    M = m_c / (Math.sqrt(1+n2)*Math.sqrt(1+n2)*Math.sqrt(1+n2));
    DBr = N * Math.tan(Bfr) * F2 *
        (1-F2*
            (5+t2*(3-9*n2)+n2*(1-4*n2)-
                F2*
                (61+t2*(90-252*n2+45*t2)+46*n2-
                    F2*(1385+t2*(3633+t2*(4095+1574*t2)))/56)/30)/12)/2/M;
    DLr =F1 *
        (1-F2*(1+2*t2+n2-
            F2*(5+t2*(28+24*t2+8*n2)+6*n2-
                F2*(61+t2*(662+t2*(1320+720*t2)))/42)/20)/6)/Math.cos(Bfr);

    _B = (Bfr - DBr)*m_rho;
    // The central meridian is Kz*m_Dm + m_kl, e.g. 32*6-183 = 9 degrees.
    _L = Kz * m_Dm + m_kl + DLr*m_rho;

  }


  protected void GEOGR_2_GK(double L, double B, double Kz) {
    double
    Br = B/m_rho,
    DLr,x0, F1, F2, n2, t2, N, Dx, Dy, H, R;

    x0 = m_c*(m_Eo*Br + m_E2*Math.sin(2*Br) + m_E4*Math.sin(4*Br)
        + m_E6*Math.sin(6*Br) + m_E8*Math.sin(8*Br) + m_ED*Math.sin(10*Br) );
    n2 = m_e_2*Math.cos(Br)*Math.cos(Br);
    t2 = Math.tan(Br)*Math.tan(Br);
    N  = m_c/Math.sqrt(1+n2);

    // Longitude offset from the caller's zone central meridian; 9 degrees with Kz 3, m_Dm 3 and
    // m_kl 0 gives 0 and thus R = 3500000.
    DLr = (L - Kz*m_Dm - m_kl)/m_rho;

    F1=Math.cos(Br)*DLr;
    F2=Math.cos(Br)*Math.cos(Br)*DLr*DLr;
    Dx=N*Math.sin(Br) * DLr*F1 *
        (1+F2*
            (5-t2+n2*(9+4*n2)+
                F2*
                (61+t2*(t2-58)+n2*(270-330*t2)+
                    F2*(1385+t2*(t2*(543-t2)-3111))/56)/30)/12)/2;
    Dy=N*F1 *
        (1+F2*
            (1-t2+n2+
                F2*
                (5+t2*(t2-18)+n2*(14-58*t2)+
                    F2*(61+t2*(t2*(179-t2)-479))/42)/20)/6);
    // Both axes are scaled by m_Mh, and the zone number becomes the millions digit of R, matching
    // the floor in GK_2_GEOGR.
    H = (x0+Dx)*m_Mh;
    R = Dy*m_Mh + Kz*1e6 + m_kr;
    _L = R;
    _B = H;
  }

  /**
   * Returns a new two-element vector each time; it holds zeros before any projection call.
   */
  protected Vector<Double> getOutDoubleWerte() {
    Vector<Double> vec = new Vector<Double>();
    vec.add(_L);
    vec.add(_B);
    return vec;
  }
}
