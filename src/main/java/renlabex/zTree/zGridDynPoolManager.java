/*
 * Spatial index of rectangles keyed by object id, split into coarse cells of W*MaxNX by H*MaxNY,
 * each holding a fine grid of W by H cells. An object that would span more than 50 fine cells goes
 * to a plain list; any other is clipped into every coarse cell it touches. While a transaction is
 * open, each add or delete is appended as a record to the top of a stack of transaction files.
 * Commit merges that file into its parent or the main .z.trd file, abort undoes it, and
 * openFileDump sets the file prefix and replays the main file.
 */
package renlabex.zTree;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;
import java.util.Vector;

public class zGridDynPoolManager {
	zMeanManager mman = new zMeanManager();
	String sfileprefix;
	/**
	 * Stack of open transaction streams, one per nesting level; only the last one is written, and
	 * an empty stack means changes are not logged.
	 */
	Vector<DataOutputStream> fdump = new Vector<DataOutputStream>();
	/**
	 * Head of the pool list; new pools are prepended and lookup is linear by exact box equality.
	 */
	zGridDynPool root = null;
	double w, h;
	double w_, h_;
	double maxnx, maxny;

	/**
	 * Objects too large for the grids, kept unclipped and tested one by one on each query.
	 */
	zGeoObjChain largeobjs;

	public zGridDynPoolManager(double W, double H, double MaxNX, double MaxNY) {
		w = W * MaxNX;
		h = H * MaxNY;
		w_ = W;
		h_ = H;
		maxnx = MaxNX;
		maxny = MaxNY;
		largeobjs = null;
	}

	public void AddGeoObj(long oid, String sm, double l, double b, double r, double t) {
		int mi = mman.GetNr(sm);
		AddGeoObj(oid, mi, l, b, r, t);
	}

	void AddGeoObj(long oid, int im, double l, double b, double r, double t) {
		// Estimates the fine cells spanned; with W = H = 1 a 10 by 5 box gives 11 * 6 = 66, above
		// 50, so it goes to the large list.
		double nx_ = (r - l) / w_ + 1;
		double ny_ = (t - b) / h_ + 1;
		double ngrids = nx_ * ny_;
		if (ngrids > 50) {
			// objects spanning many cells are kept in a separate list
			zGeoObj newo = new zGeoObj(l, b, r, t, im, oid);
			zGeoObjChain newc = new zGeoObjChain(newo);
			if (largeobjs == null) {
				largeobjs = newc;
			} else {
				newc.next = largeobjs;
				largeobjs = newc;
			}
		} else {
			// Coarse cell range: the low edge is floored, the high edge rounded and one cell
			// added; with w = 10, l = 3 and r = 17 this gives 0 and 30, so x visits 0, 10 and 20.
			double _l = Math.floor(l / w) * w;
			double _b = Math.floor(b / h) * h;
			double _r = (int) (r / w + 0.5) * w + w;
			double _t = (int) (t / h + 0.5) * h + h;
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
			for (double x = _l; x < _r; x += w)
				for (double y = _b; y < _t; y += h) {
					zBox box = new zBox(x, y, x + w, y + h);
					boolean bfound = false;
					for (zGridDynPool p = root; p != null && !bfound; p = p.next) {
						if (p.box.equals(box)) {
							bfound = true;
							// The object is clipped to the cell before it reaches the pool's grid,
							// so each grid only sees coordinates inside its own box.
							p.grid.AddGeoObj(oid, im, l > box.left ? l : box.left, b > box.bottom ? b : box.bottom, r < box.right ? r
									: box.right, t < box.top ? t : box.top);
						}
					}
					if (!bfound) {
						zGridDynPool pnew = new zGridDynPool(w / maxnx, h / maxny, box, mman);
						pnew.grid.AddGeoObj(oid, im, l > box.left ? l : box.left, b > box.bottom ? b : box.bottom, r < box.right ? r
								: box.right, t < box.top ? t : box.top);

						if (root == null) {
							root = pnew;
						} else {
							pnew.next = root;
							root = pnew;
						}
					}
				}
		}

		// Record layout is oid (8 bytes), mean number (4) and l, b, r, t (8 each), the same layout
		// that openFileDump, abortTransaction and Copy read.
		if (fdump.size() > 0) {
			try {
				fdump.lastElement().writeLong(oid);
				// no mean (-1) is written as 0, since a negative number marks a deletion
				fdump.lastElement().writeInt(im < 0 ? 0 : im);
				fdump.lastElement().writeDouble(l);
				fdump.lastElement().writeDouble(b);
				fdump.lastElement().writeDouble(r);
				fdump.lastElement().writeDouble(t);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean DelGeoObj(long oid, String sm, double l, double b, double r, double t) {
		int mi = mman.GetNr(sm);
		return DelGeoObj(oid, mi, l, b, r, t);
	}

	/**
	 * The size test and cell range are recomputed from the given coordinates, so they must equal
	 * those of the matching add for the object to be found.
	 */
	boolean DelGeoObj(long oid, int im, double l, double b, double r, double t) {
		boolean bdel = false;

		double nx_ = (r - l) / w_ + 1;
		double ny_ = (t - b) / h_ + 1;
		double ngrids = nx_ * ny_;

		if (ngrids > 50) {

			zGeoObjChain prev = null;
			for (zGeoObjChain p = largeobjs; p != null && !bdel; p = p.next) {
				// Large objects are matched by id alone, and only the first match is unlinked.
				if (p.geoobj.oid == oid) {
					if (prev != null)
						prev.next = p.next;
					else
						largeobjs = p.next;
					bdel = true;
					break;
				}

				prev = p;
			}
		} else {
			double _l = Math.floor(l / w) * w;
			double _b = Math.floor(b / h) * h;
			double _r = (int) (r / w + 0.5) * w + w;
			double _t = (int) (t / h + 0.5) * h + h;

			for (double x = _l; x < _r; x += w)
				for (double y = _b; y < _t; y += h) {
					zBox box = new zBox(x, y, x + w, y + h);
					for (zGridDynPool p = root; p != null; p = p.next) {
						if (p.box.equals(box)) {
							if (p.grid.DelGeoObj(oid, im, l > box.left ? l : box.left, b > box.bottom ? b : box.bottom, r
									< box.right ? r : box.right, t < box.top ? t : box.top)) {
								bdel = true;
							}
						}
					}
				}
		}

		if (fdump.size() > 0) {
			// a negative number marks a deletion in the dump
			im *= -1;
			if (im > 0)
				im *= -1;
			try {
				fdump.lastElement().writeLong(oid);
				fdump.lastElement().writeInt(im);
				fdump.lastElement().writeDouble(l);
				fdump.lastElement().writeDouble(b);
				fdump.lastElement().writeDouble(r);
				fdump.lastElement().writeDouble(t);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bdel;
	}

	/**
	 * A null name list means no mean filter; names are converted with GetNr, which also registers
	 * names not seen before.
	 */
	public void GetGeoObj(TreeSet<Long> re, Vector<String> lsm, double l, double b, double r, double t) {
		if (lsm == null)
			GetGeoObj_(re, null, l, b, r, t);
		else {
			TreeSet<Integer> vmi = new TreeSet<Integer>();
			for (String pm : lsm) {
				int mi = mman.GetNr(pm);
				vmi.add(mi);
			}
			GetGeoObj_(re, vmi, l, b, r, t);
		}
	}

	void GetGeoObj_(TreeSet<Long> re, TreeSet<Integer> vmi, double l, double b, double r, double t) {
		zBox box = new zBox(l, b, r, t);
		for (zGridDynPool p = root; p != null; p = p.next) {
			if (p.box.IntersectsWith(box))
				p.grid.GetGeoObj(re, vmi, box);
		}

		zGeoObjChain plarge = largeobjs;
		for (; plarge != null; plarge = plarge.next) {
			if (!box.IntersectsWith(plarge.geoobj.box))
				continue;
			if (vmi != null && !vmi.contains(plarge.geoobj.mi))
				continue;
			re.add(plarge.geoobj.oid);
		}
	}

	boolean openFileDump(String sfile) {
		try {
			sfileprefix = sfile;
			long count = 0;
			mman.openFileDump(sfile);

			String sfilemain = sfileprefix + ".z.trd";
			File file = new File(sfilemain);
			if (file.exists()) {
				FileInputStream fi = new FileInputStream(file);
				DataInputStream di = new DataInputStream(fi);
				long oid;
				int im;
				double l, b, r, t;
				try {
					while (true) {
						oid = di.readLong();
						im = di.readInt();
						l = di.readDouble();
						b = di.readDouble();
						r = di.readDouble();
						t = di.readDouble();

						// Records are applied in file order; 0 is read back as -1 (no mean), and a
						// negative number deletes using its positive value.
						if (im >= 0) {
							count++;
							AddGeoObj(oid, im == 0 ? -1 : im, l, b, r, t);
						} else {
							DelGeoObj(oid, im * -1, l, b, r, t);
						}
					}
				} catch (EOFException e) {
				}
				di.close();
			} else {
				// A missing main file is created empty; if creation fails, the call returns false.
				if (!file.createNewFile())
					return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	boolean beginTransaction() {
		try {
			mman.flushFileDump();
			if (fdump.size() > 0)
				fdump.lastElement().flush();

			// The name carries the nesting depth, so the first level writes prefix.z.0.txin; an
			// existing file at that depth is truncated.
			String sfiletx = String.format(sfileprefix + ".z.%d.txin", fdump.size());
			FileOutputStream fout = new FileOutputStream(new File(sfiletx));

			DataOutputStream dout = new DataOutputStream(fout);
			fdump.add(dout);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	boolean abortTransaction() {
		try {
			mman.flushFileDump();

			if (fdump.size() <= 0)
				return false;

			fdump.lastElement().close();

			String sfiletx = String.format(sfileprefix + ".z.%d.txin", fdump.size() - 1);
			FileInputStream fi = new FileInputStream(new File(sfiletx));
			byte[] records = fi.readAllBytes();
			fi.close();
			// Each record is 8 + 4 + 4 * 8 = 44 bytes.
			int size = Long.BYTES + Integer.BYTES + 4 * Double.BYTES; // oid, mean number, l, b, r, t

			long oid;
			int im;
			double l, b, r, t;

			try {
				// Undone from the last record back to the first, so that an object added and then
				// deleted in the transaction ends up absent.
				for (int pos = records.length - records.length % size - size; pos >= 0; pos -= size) {
					DataInputStream fread = new DataInputStream(new ByteArrayInputStream(records, pos, size));
					oid = fread.readLong();
					im = fread.readInt();
					l = fread.readDouble();
					b = fread.readDouble();
					r = fread.readDouble();
					t = fread.readDouble();

					// Each record is inverted: a logged add becomes a delete with the same number,
					// and a logged delete becomes an add with the number made positive again.
					if (im >= 0) {
						DelGeoObj(oid, im, l, b, r, t);
					} else {
						AddGeoObj(oid, im * -1, l, b, r, t);
					}
				}
			} catch (EOFException e) {

			}

			fdump.setSize(fdump.size() - 1);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	boolean commitTransaction() {
		try {
			mman.flushFileDump();

			if (fdump.size() > 0) {

				fdump.lastElement().close();

				String sfiletx = String.format(sfileprefix + ".z.%d.txin", fdump.size() - 1);
				File file = new File(sfiletx);
				if (file.exists()) {
					FileInputStream fi = new FileInputStream(file);
					DataInputStream di = new DataInputStream(fi);

					// close
					fdump.lastElement().close();
					// The top stream is popped before the merge, so the target is the parent level
					// or, at depth zero, the main file opened for appending.
					fdump.setSize(fdump.size() - 1);

					if (fdump.size() == 0) {
						String sfilesave = sfileprefix + ".z.trd";
						FileOutputStream fout = new FileOutputStream(new File(sfilesave), true);
						DataOutputStream dout = new DataOutputStream(fout);

						Copy(di, dout);

						di.close();
						dout.close();
					} else {
						// The parent's stream is closed before its file is appended to, then
						// reopened in append mode and put back on the stack so later records
						// follow the merged ones.
						fdump.lastElement().close();
						String sfilesave = String.format(sfileprefix + ".z.%d.txin", fdump.size() - 1);
						FileOutputStream fout = new FileOutputStream(new File(sfilesave), true);
						DataOutputStream dout = new DataOutputStream(fout);

						Copy(di, dout);

						di.close();
						dout.close();

						DataOutputStream dotx = new DataOutputStream(new FileOutputStream(new File(sfilesave), true));
						fdump.set(fdump.size() - 1, dotx);

					}
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies whole 44-byte records until end of input, drops any record whose oid is 0 and flushes
	 * the target at the end; an incomplete trailing record is discarded.
	 */
	void Copy(DataInputStream fread, DataOutputStream fsave) {
		try {
			long oid;
			int im;
			double l, b, r, t;
			try {
				while (true) {
					oid = fread.readLong();
					im = fread.readInt();
					l = fread.readDouble();
					b = fread.readDouble();
					r = fread.readDouble();
					t = fread.readDouble();
					if (oid == 0)
						continue;
					fsave.writeLong(oid);
					fsave.writeInt(im);
					fsave.writeDouble(l);
					fsave.writeDouble(b);
					fsave.writeDouble(r);
					fsave.writeDouble(t);
				}
			} catch (EOFException e) {
				fsave.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums the distinct ids of each pool; large objects are left out, and an object split across
	 * several pools is counted once per pool.
	 */
	long GetCount() {
		long re = 0;
		for (zGridDynPool p = root; p != null; p = p.next) {
			re += p.grid.GetCount();
		}
		return re;
	}
};
