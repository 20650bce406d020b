package renlabex;

/**
 * One mesh point decoded from bytes: four values and four indices into a shared table. Each of
 * gkRechts(), gkHoch() (42/83) and utmRechts(), utmHoch() (UTM32) returns its value minus the
 * table entry at its index.
 */
public class ShiftRecord
{
	private double value1;
	private double value2;
	private double value3;
	private double value4;
    protected int index1;
	protected int index2;
	protected int index3;
	protected int index4;
	protected double[] table = null;
	
	protected ShiftRecord(byte[] data, double[] table)
	{
		this.table = table;
        //Byte array umformatieren in string
        String str = ShiftGrid.toStr(data);
        str = str.replace(",", ".");
		// Fields are separated by 'a' and parts[0] is not used. At least nine parts are needed,
		// otherwise the constructor throws.
		String[] parts = str.split("a");
	
		this.value1 = Double.parseDouble(parts[1]);
		this.value2 = Double.parseDouble(parts[2]);
		this.value3 = Double.parseDouble(parts[3]);
		this.value4 = Double.parseDouble(parts[4]);

        //parts[5] bis parts[8] enthalten die Indexnummern fuer gkRechts bis utmHoch
		this.index1 = Integer.valueOf(parts[7]);
		this.index2 = Integer.valueOf(parts[5]);
		this.index3 = Integer.valueOf(parts[6]);
		this.index4 = Integer.valueOf(parts[8]);
	}
	
	protected double gkRechts()
	{
        return this.value1 - this.table[this.index1];
	}

	protected double gkHoch()
	{
        return this.value2 - this.table[this.index2];
	}

	protected double utmRechts()
	{
        return this.value3 - this.table[this.index3];
	}

	protected double utmHoch()
	{
        return this.value4 - this.table[this.index4];
	}
}
