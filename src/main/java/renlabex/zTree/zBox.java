/*
 * Axis-aligned rectangle with inclusive edges, used for object bounds, coarse pool cells and query
 * areas; it answers point containment, overlap and exact equality.
 */
package renlabex.zTree;

public class zBox
{
	public double left;		// leftmost position
	public double bottom;	// bottom position
	public double right;	// rightmost position
	public double top;		// top position

	/**
	 * Swaps each coordinate pair as needed so left <= right and bottom <= top always hold; (5, 0,
	 * 1, 2) becomes left 1, right 5, bottom 0, top 2.
	 */
	public zBox (double l1, double b1, double r1, double t1 ){ 
		if( l1 < r1 ) { left=l1; right=r1; }
		else          { left=r1; right=l1; }
	
		if( b1 < t1 ) { bottom=b1; top=t1; }
		else          { bottom=t1; top=b1; } 
	}
	
	public zBox(){ left=bottom=right=top=0.0; }
 
	
	public boolean IsInside(double x, double y){
		if( x<left || x>right || y>top || y<bottom ) return false;
		return true;
	}

	public boolean IntersectsWith(zBox box){
		// The comparisons are strict, so boxes that only share an edge or a corner count as
		// intersecting.
		if( left>box.right || top<box.bottom || right<box.left || bottom>box.top ) return false;
		return true;
	}

	public boolean IntersectsWith(double l1, double b1, double r1, double t1)
	{
		if( left>r1 || top<b1 ||  right<l1 || bottom>t1 ) return false;
		return true;
	}

    
    boolean IsEmpty(){
    	if( left==0.0 && bottom==0.0 && right==0.0 && top==0.0 ) return true;
        return false;
    }
    
    boolean equals(zBox a){
    	if( left==a.left && right==a.right && 
    		bottom==a.bottom && top==a.top ) return true;
    	return false;
    }
};
