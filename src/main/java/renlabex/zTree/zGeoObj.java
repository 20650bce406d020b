/*
 * Holds one stored object: its normalized bounding box, its id and its mean number.
 */
package renlabex.zTree;

public class zGeoObj {
	public zGeoObj(double l, double b, double r, double t, int mi, long oid) {
		this.box = new zBox(l, b, r, t);
		this.oid = oid;
		this.mi = mi;
	}

	public zBox box;
	public long oid;
	public int mi;
};
