/*
 * Runs a point through three stages: grid to geographic, datum shift, geographic to grid. execute
 * goes from the 3-degree grid to the 6-degree grid, and reExecute uses the same objects in reverse
 * order. Each completed call overwrites the stored result and log that getOutDoubleWerte and
 * getLog return, so a read always refers to the latest call on this instance.
 */
package renlabex;

import java.util.Vector;

/**
 * Converts Gauss-Krüger coordinates to UTM through geographic coordinates and a datum shift in
 * ShiftGrid, or back with reExecute.
 */
public class CoordinateTransform {
  protected TransverseMercator m_p_gk2geogr;
  protected ShiftGrid m_p_shift;
  protected TransverseMercator m_p_geogr2utm;
  private String m_cs_err;
  private String _cs_log = "";
  private double _zr;
  private double _zh;

  protected CoordinateTransform(ShiftGrid shift) {
    m_cs_err = "";
    // Zone width 3, false easting 500000 and central-meridian offset 0, so zone 3 has its central
    // meridian at 9 degrees.
    m_p_gk2geogr = new TransverseMercator(6377397.155, 0.00334277318161609957, 3, 500000.0, 0, 0, 1);
    m_p_shift = shift;

    // Zone width 6 and offset -183 put zone 32 at 32*6-183 = 9 degrees, with scale 0.9996.
    m_p_geogr2utm = new TransverseMercator(6378137.0, 0.003352810681182319, 6, 500000.0, 0, -183, 0.9996);

    // Copies the shift grid's error text once, here; IsValid only ever sees this copy.
    m_cs_err = m_p_shift.getErrMsg();
  }

  protected boolean execute(double qr, double qh, double Kz, String crsStart) {
    m_p_gk2geogr.GK_2_GEOGR(qr, qh);
    Vector<Double> vecWerte = m_p_gk2geogr.getOutDoubleWerte();
    double ql = 0, qb = 0;
    // If a stage does not deliver two values, its coordinates stay 0 and the next stage still runs
    // on them.
    if (vecWerte.size() == 2) {
      ql = vecWerte.get(0);
      qb = vecWerte.get(1);
    }
    boolean b = true;
    // A crsStart containing "DHDN" chooses dhdnToEtrs89, anything else etrs89ToDhdn.
    if (crsStart.contains("DHDN")) {
      b = m_p_shift.dhdnToEtrs89(ql, qb);
    } else {
      b = m_p_shift.etrs89ToDhdn(ql, qb);
    }
    String s_sub = m_p_shift.getLog();
    Vector<Double> vecKoordShift = m_p_shift.getOutWerte();
    double zl = 0.0, zb = 0.0;
    if (vecKoordShift.size() == 2) {
      zl = vecKoordShift.get(0);
      zb = vecKoordShift.get(1);
    }

    // Kz selects the output zone; it is not derived from the longitude.
    m_p_geogr2utm.GEOGR_2_GK(zl, zb, Kz);
    vecWerte = m_p_geogr2utm.getOutDoubleWerte();
    double zr = 0.0, zh = 0.0;
    if (vecWerte.size() == 2) {
      zr = vecWerte.get(0);
      zh = vecWerte.get(1);
      // Stored only on a full result; otherwise the previous call's values remain.
      _zr = zr;
      _zh = zh;
    }

    String cs = String.format("Koordinatentransformation:\n" +
        "GK                : r %.3fm h %.3fm\n" +
        "Geogr.            : l %.7fgrad b %.7fgrad\t l %.3fsec b %.3fsec\n" +
        "Shift [sec]       : %s\n" +
        "Geogr.(nach Shift): l %.7fgrad b %.7fgrad\t l %.3fsec b %.3fsec\n" +
        "UTM               : r %.3fm h %.3fm\n",
        qr, qh, ql, qb, ql * 3600, qb * 3600, s_sub, zl, zb, zl * 3600, zb * 3600, zr, zh);
    _cs_log = cs;
    // The returned flag reflects only the datum shift, not the projection steps.
    return b;
  }

  protected boolean reExecute(double qr, double qh, double Kz, String crsStart) {
    // The 6-degree grid easting is read back through m_p_geogr2utm, which takes its zone from the
    // easting's millions digit.
    m_p_geogr2utm.GK_2_GEOGR(qr, qh);
    Vector<Double> vecWerte = m_p_geogr2utm.getOutDoubleWerte();
    double ql = 0, qb = 0;
    if (vecWerte.size() == 2) {
      ql = vecWerte.get(0);
      qb = vecWerte.get(1);
    }
    boolean b = true;
    if (crsStart.contains("DHDN")) {
      b = m_p_shift.dhdnToEtrs89(ql, qb);
    } else {
      b = m_p_shift.etrs89ToDhdn(ql, qb);
    }
    String s_sub = m_p_shift.getLog();
    Vector<Double> vecKoordShift = m_p_shift.getOutWerte();
    double zl = 0.0, zb = 0.0;
    if (vecKoordShift.size() == 2) {
      zl = vecKoordShift.get(0);
      zb = vecKoordShift.get(1);
    }

    // Output goes to the 3-degree grid in zone Kz.
    m_p_gk2geogr.GEOGR_2_GK(zl, zb, Kz);
    vecWerte = m_p_gk2geogr.getOutDoubleWerte();
    double zh = 0.0, zr = 0.0;
    if (vecWerte.size() == 2) {
      zr = vecWerte.get(0);
      zh = vecWerte.get(1);
      _zr = zr;
      _zh = zh;
    }

    String cs = String.format("Koordinatentransformation:\n" +
        "GK                : r %.3fm h %.3fm\n" +
        "Geogr.            : l %.7fgrad b %.7fgrad\t l %.3fsec b %.3fsec\n" +
        "Shift [sec]       : %s\n" +
        "Geogr.(nach Shift): l %.7fgrad b %.7fgrad\t l %.3fsec b %.3fsec\n" +
        "UTM               : r %.3fm h %.3fm\n",
        qr, qh, ql, qb, ql * 3600, qb * 3600, s_sub, zl, zb, zl * 3600, zb * 3600, zr, zh);
    _cs_log = cs;
    return b;
  }

  /**
   * Returns easting then northing from the last stored result, or 0 and 0 before any.
   */
  protected Vector<Double> getOutDoubleWerte() {
    Vector<Double> vec = new Vector<Double>();
    vec.add(_zr);
    vec.add(_zh);
    return vec;
  }
  protected String getLog() {
    return _cs_log;
  }
  protected boolean IsValid() {
    if ("" == m_cs_err) {
      return true;
    } else {
      return false;
    }
  }
  protected String getErrMsg() {
    return m_cs_err;
  }
}
