/*
 * Fine grid for one coarse cell that grows to fit the objects added to it. An object is linked
 * into every cell its box covers, and all of those nodes share one zGeoObj. When an added box
 * reaches past the current extent, ReOrginize builds a larger array aligned to the cell size and
 * moves existing chains across by an index offset. Queries and deletes derive the same clamped
 * cell range from a box, and the grid never shrinks.
 */
package renlabex.zTree;

import java.util.TreeSet;

public class zGridRootDyn {
	public zGridRootDyn(double W, double H, zMeanManager mMan) {
		grid = null;
		nx = ny = -1;
		w = W;
		h = H;
		nreorg = 0;
		mman = mMan;
	}

	/**
	 * The extent is snapped to cell multiples with one extra cell on the high side; with w = 1, nl
	 * = 0.3 and nr = 2.4 it becomes 0 to 3, three columns.
	 */
	void ReOrginize(double nl, double nb, double nr, double nt) {
		nreorg++;

		double _l = Math.floor(nl / w) * w;
		double _b = Math.floor(nb / h) * h;
		double _r = (long) (nr / w + 0.5) * w + w;
		double _t = (long) (nt / h + 0.5) * h + h;
		double tmp;
		if (_l > _r) {
			tmp = _l;
			_l = _r;
			_r = tmp;
		}
		if (_b > _t) {
			tmp = _b;
			_b = _t;
			_t = tmp;
		}
		double _nx = (long) ((_r - _l) / w + 0.5);
		double _ny = (long) ((_t - _b) / h + 0.5);
		if (_nx <= 0)
			_nx = 1;
		if (_ny <= 0)
			_ny = 1;

		zGeoObjChain[][] _grid = new zGeoObjChain[(int) _nx][(int) _ny];
		for (int i = 0; i < _nx; i++)
			for (int j = 0; j < _ny; j++)
				_grid[i][j] = null;

		if (grid != null) {
			// Old chains move by whole cells; if the old left edge was 2 and the new one is 0,
			// column 0 becomes column 2.
			int dx = (int) ((l - _l) / w + 0.5);
			int dy = (int) ((b - _b) / h + 0.5);

			for (int i = 0; i < nx; i++)
				for (int j = 0; j < ny; j++)
					if (grid[i][j] != null) {
						_grid[i + dx][j + dy] = grid[i][j];
					}
		}

		l = _l;
		b = _b;
		r = _r;
		t = _t;
		nx = _nx;
		ny = _ny;
		grid = _grid;
	}

	public void AddGeoObj(long oid, String sm, double l, double b, double r, double t) {
		int mi = mman.GetNr(sm);
		AddGeoObj(oid, mi, l, b, r, t);
	}

	public void AddGeoObj(long oid, int mi, double l, double b, double r, double t) {
		if (grid == null) {
			ReOrginize(l, b, r, t);
		} else {
			// Growth keeps the old extent and widens it just enough to include the new box.
			if (this.l > l || this.b > b || this.r < r || this.t < t) {
				ReOrginize(this.l < l ? this.l : l, this.b < b ? this.b : b, this.r > r ? this.r : r, this.t > t ? this.t
						: t);
			}
		}

		zGeoObj newo = new zGeoObj(l, b, r, t, mi, oid);

		// The index range is clamped to the array, so a box touching the high edge lands in the
		// last column.
		int minx = (int) ((l - this.l) / w);
		int miny = (int) ((b - this.b) / h);

		int maxx = (int) ((r - this.l) / w + 0.5);
		int maxy = (int) ((t - this.b) / h + 0.5);
		if (minx < 0)
			minx = 0;
		if (miny < 0)
			miny = 0;
		if (maxx >= nx)
			maxx = (int) (nx - 1);
		if (maxy >= ny)
			maxy = (int) (ny - 1);

		for (int i = minx; i <= maxx; i++) {
			for (int j = miny; j <= maxy; j++) {
				zGeoObjChain newc = new zGeoObjChain(newo);
				zGeoObjChain p = grid[i][j];
				if (p == null)
					grid[i][j] = newc;
				else {
					newc.next = p;
					grid[i][j] = newc;
				}
			}
		}

	}

	public long GetCount() {
		TreeSet<Long> objs = new TreeSet<Long>();

		// Distinct ids are counted because an object appears in each cell it covers; an untouched
		// grid has nx = -1 and returns 0.
		for (int i = 0; i < nx; i++) {
			for (int j = 0; j < ny; j++) {
				for (zGeoObjChain p = grid[i][j]; p != null; p = p.next) {
					objs.add(p.geoobj.oid);
				}
			}
		}

		return objs.size();
	}

	public void GetGeoObj(TreeSet<Long> re, TreeSet<Integer> vmi, zBox box) {
		if (!box.IntersectsWith(this.l, this.b, this.r, this.t))
			return;
		int minx = (int) ((box.left - this.l) / w);
		int miny = (int) ((box.bottom - this.b) / h);
		int maxx = (int) ((box.right - this.l) / w + 0.5);
		int maxy = (int) ((box.top - this.b) / h + 0.5);
		if (minx < 0)
			minx = 0;
		if (miny < 0)
			miny = 0;
		if (maxx >= nx)
			maxx = (int) (nx - 1);
		if (maxy >= ny)
			maxy = (int) (ny - 1);

		for (int i = minx; i <= maxx; i++) {
			for (int j = miny; j <= maxy; j++) {
				for (zGeoObjChain p = grid[i][j]; p != null; p = p.next) {
					// Each candidate is still tested against the exact query box and mean set,
					// because a cell holds objects that only partly overlap the query.
					if (!box.IntersectsWith(p.geoobj.box))
						continue;
					if (vmi != null && !vmi.contains(p.geoobj.mi))
						continue;
					re.add(p.geoobj.oid);
				}
			}
		}
	}

	boolean DelGeoObj(long oid, String sm, double l, double b, double r, double t) {
		int mi = mman.GetNr(sm);
		return DelGeoObj(oid, mi, l, b, r, t);
	}

	/**
	 * Matches by id only: in each cell in range, the first node with that id is unlinked, and true
	 * means at least one was found.
	 */
	public boolean DelGeoObj(long oid, int im, double l, double b, double r, double t) {
		int minx = (int) ((l - this.l) / w);
		int miny = (int) ((b - this.b) / h);

		int maxx = (int) ((r - this.l) / w + 0.5);
		int maxy = (int) ((t - this.b) / h + 0.5);
		if (minx < 0)
			minx = 0;
		if (miny < 0)
			miny = 0;
		if (maxx >= nx)
			maxx = (int) (nx - 1);
		if (maxy >= ny)
			maxy = (int) (ny - 1);

		zGeoObj delobj = null;

		for (int i = minx; i <= maxx; i++) {
			for (int j = miny; j <= maxy; j++) {
				zGeoObjChain prev = null;
				for (zGeoObjChain p = grid[i][j]; p != null; p = p.next) {
					if (p.geoobj.oid == oid) {
						if (prev != null) {
							prev.next = p.next;
						} else {
							grid[i][j] = p.next;
						}
						delobj = p.geoobj;
						break;
					}
					prev = p;
				}
			}
		}

		if (delobj != null)
			return true;

		return false;
	}

	long nreorg; // number of reorganizations
	zGeoObjChain[][] grid = null;
	double w, h;
	zMeanManager mman;
	double nx = -1;
	double ny = -1;
	/**
	 * Current grid extent, set on the first add and only widened afterwards.
	 */
	double l, b, r, t;
}
