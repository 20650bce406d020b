/*
 * Singly linked list node; several chains may point at the same object, one per grid cell it
 * covers.
 */
package renlabex.zTree;

public class zGeoObjChain {
	public zGeoObjChain(zGeoObj geoobj) {
		this.geoobj = geoobj;
	}

	public zGeoObjChain next = null;
	public zGeoObj geoobj = null;
};
