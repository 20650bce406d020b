package renlabex;
import java.util.Vector;

import renlabex.zTree.zGridDynPoolManager;

/**
 * Holds the point list and the triangle list, and two grid indexes of the triangles' bounding
 * boxes: one over the g1/g2 coordinates and one over g3/g4.
 */
public class C4 {

	protected Vector<C6> items = new Vector<C6>();
	protected Vector<C7> triangles = new Vector<C7>();

	private String m_cs_err = "";

    protected zGridDynPoolManager grid1;
	protected zGridDynPoolManager grid2;
	private double _rout;
	private double _hout;

	protected C4() {

		String[] strs = writeArray();
		int[] trg = initArrayTrg();
		double[] values = initArray();

        grid1 = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
        grid2 = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);

		
		items.clear();
		triangles.clear();

		// Counts are fixed: 1322 points, and 2336 triangles in trg, three point indices each, so
		// trg holds at least 7008 entries.
		for (int i=0; i<1322; i++){

			byte[] bytes = strs[i].getBytes();
			byte[] encoded = C8.f1(bytes);
			items.add(new C6(encoded, values));

		}

		for (int k=0; k<2336; k++)			//цикл по всем треугольникам
		{
			double min_x, min_y, max_x, max_y;
			int ix=trg[k*3];
			int iy=trg[k*3+1];
			int iz=trg[k*3+2];

			// Triangle k is stored at index k, and its bounding boxes are registered under the
			// same id k in both grids.
			triangles.add(new C7(ix, iy, iz));

			min_x = items.get(ix).g1();//коорд. треугольника для п. 3
			if(items.get(iy).g1() < min_x) min_x = items.get(iy).g1();
			if(items.get(iz).g1() < min_x) min_x = items.get(iz).g1();

			min_y = items.get(ix).g2();
			if(items.get(iy).g2() < min_y) min_y = items.get(iy).g2();
			if(items.get(iz).g2() < min_y) min_y = items.get(iz).g2();

			max_x = items.get(ix).g1();
			if(items.get(iy).g1() > max_x) max_x = items.get(iy).g1();
			if(items.get(iz).g1() > max_x) max_x = items.get(iz).g1();

			max_y = items.get(ix).g2();
			if(items.get(iy).g2() > max_y) max_y = items.get(iy).g2();
			if(items.get(iz).g2() > max_y) max_y = items.get(iz).g2();

			// The second field is left empty and only the box and id are passed.
			grid1.AddGeoObj(k, "", min_x, min_y, max_x, max_y);

			min_x = items.get(ix).g3();// коорд. треуг. для п. 4
			if(items.get(iy).g3() < min_x) min_x = items.get(iy).g3();
			if(items.get(iz).g3() < min_x) min_x = items.get(iz).g3();

			min_y = items.get(ix).g4();
			if(items.get(iy).g4() < min_y) min_y = items.get(iy).g4();
			if(items.get(iz).g4() < min_y) min_y = items.get(iz).g4();

			max_x = items.get(ix).g3();
			if(items.get(iy).g3() > max_x) max_x = items.get(iy).g3();
			if(items.get(iz).g3() > max_x) max_x = items.get(iz).g3();

			max_y = items.get(ix).g4();
			if(items.get(iy).g4() > max_y) max_y = items.get(iy).g4();
			if(items.get(iz).g4() > max_y) max_y = items.get(iz).g4();

			grid2.AddGeoObj(k, "", min_x, min_y, max_x, max_y);
		}

	}
}
