/*
 * Holds three integers set together by its protected constructor.
 */
package renlabex;

public class IndexSet
{
	protected int m_i1;
	protected int m_i2;
	protected int m_i3;
	
	protected IndexSet(int i1, int i2, int i3)
	{
		m_i1 = i1;
		m_i2 = i2;
		m_i3 = i3;
	}
}
