/*
 * Pairs one coarse cell's box with the fine grid that indexes objects clipped to it; pools form a
 * linked list.
 */
package renlabex.zTree;

public class zGridDynPool {
	public zGridDynPool(double W, double H, zBox Box, zMeanManager mMan) {
		box = Box;
		grid = new zGridRootDyn(W, H, mMan);
		next = null;
	}

	zGridRootDyn grid;
	zBox box;
	zGridDynPool next;
}
