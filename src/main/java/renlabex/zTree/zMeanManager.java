/*
 * Assigns numbers from 1 upward to mean names, with -1 for a null name, and logs each new pairing
 * to prefix.z.mnd as a name line followed by a number line. openFileDump reloads those pairs,
 * continues numbering after the highest stored number and reopens the file for appending.
 */
package renlabex.zTree;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class zMeanManager {
	String sfileprefix;
	HashMap<String, Integer> mapStringInt = new HashMap<String, Integer>();
	BufferedWriter fdump = null;
	int n = 0;

	public int GetNr(String sm) {
		if (sm == null)
			return -1;

		Integer p = mapStringInt.get(sm);
		if (p != null)
			return p;

		n++;
		mapStringInt.put(sm, n);
		if (fdump != null) {
			try {
				fdump.write(sm);
				fdump.newLine();
				fdump.write(String.valueOf(n));
				fdump.newLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return n;
	}

	boolean openFileDump(String sfile) {
		sfileprefix = sfile;
		String sfilemdat = sfileprefix + ".z.mnd";
		BufferedReader br = null;
		{
			// Numbering resumes after the larger of the current count and the highest loaded
			// number.
			int maxn = n;
			try {
				File file = new File(sfilemdat);

				if (file.exists()) {
					br = new BufferedReader(new FileReader(file));
					String buffer;
					while ((buffer = br.readLine()) != null) {
						String buffer1 = br.readLine();
						int n;
						try {
							n = Integer.valueOf(buffer1);
						} catch (NumberFormatException e) {
							// a pair without a number is skipped, so the pairs after it still load
							continue;
						}
						mapStringInt.put(buffer, n);
						if (n > maxn) {
							maxn = n;
						}
					}
				} 
			} catch (Exception e) {
			} finally {
				this.n = maxn;
				if (br != null)
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		closeFileDump();

		try {
			fdump = new BufferedWriter(new FileWriter(new File(sfilemdat), true));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	void closeFileDump() {
		if (fdump != null)
			try {
				fdump.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		fdump = null;
	}

	void flushFileDump() {
		if (fdump != null)
			try {
				fdump.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Adds the new name under the old number and logs it; the old name keeps its mapping, and an
	 * unknown old name is ignored.
	 */
	void Rename(String sold, String snew) {
		if (sold.equals(snew))
			return;

		Integer p = mapStringInt.get(sold);
		if (p == null) {
			return;
		}

		int nr = p.intValue();
		mapStringInt.put(snew, nr);
		if (fdump != null) {
			try {
				fdump.write(snew);
				fdump.newLine();
				fdump.write(String.valueOf(nr));
				fdump.newLine();
				// Flushed at once here, while GetNr's writes wait for flushFileDump, which the
				// grid manager calls at each transaction boundary.
				fdump.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
