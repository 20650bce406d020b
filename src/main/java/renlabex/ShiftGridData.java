package renlabex;

/**
 * Shift grid DHDN -> ETRS89 that ShiftGrid loads. Generated stand-in for the official grid, not
 * official data: 47 N to 56 N and 5 E to 16 E at 1 degree (3600") steps, 10 rows of 12 nodes.
 * Each node is the shift of the 7-parameter transformation "DHDN to ETRS89 (2)" (position
 * vector: 598.1, 73.7, 418.2 m; 0.202, 0.045, -2.455"; 6.7 ppm) at that node, computed with
 * PROJ's cs2cs: ETRS89 minus DHDN latitude, then longitude with its sign turned (positive west),
 * both in arc seconds as "%10.5f%10.5f". Records run by rows from the south, each row from the
 * east bound westward, and are stored as ShiftGrid.toStr reads them: pairwise byte sums, Base64.
 */
public class ShiftGridData
{
	/**
	 * Every bound and increment below is a string in arc seconds; 3600 is one degree.
	 */
	protected String GS_TYPE	= "SECONDS";
	// Arc seconds; longitudes positive west, so E_LONG (16 E) is the smaller bound.
	protected String S_LAT		= "169200";
	/**
	 * 201600 = 56 * 3600; (201600 - 169200) / 3600 + 1 = 10 rows.
	 */
	protected String N_LAT		= "201600";
	/**
	 * -57600 = -(16 * 3600). Each row starts at this east bound and runs westward.
	 */
	protected String E_LONG		= "-57600";
	/**
	 * -18000 = -(5 * 3600); (-18000 - -57600) / 3600 + 1 = 12 nodes per row.
	 */
	protected String W_LONG		= "-18000";
	/**
	 * With these bounds, one degree gives 10 * 12 = 120 nodes, which is the record count below.
	 */
	protected String LAT_INC	= "3600";
	protected String LONG_INC	= "3600";

	/**
	 * Records are positional: exactly 120, rows from the south, each row from east to west.
	 * Adding, dropping or moving one shifts every later node onto the wrong position.
	 */
	protected String[] GS_COUNT = {
		// 47 N, 16 E to 5 E
		"QE1fYGVnZWZkU0BAV2VfY2Zpbjk=",
		"QE1fYGVraWloVEBAVmRkaWVmZDA=",
		"QE1fYGVvaWVpVUBAVmRfZGtxbDM=",
		"QE1fYGZpZGRlVEBAVWNkamhnZzQ=",
		"QE1fYGZsZGVmUUBAVWNfZWxvbzg=",
		"QE1fYGZuaWhqVUBAVGJka2dmZDA=",
		"QE1fYGZwamRnVUBAVGJfZmpoaDU=",
		"QE1fYGZxb2xnUUBAU2Fka2xucDk=",
		"QE1fYGdpZmxnUUBAU2FfZm5xbTU=",
		"QE1fYGdqY2RpV0BAUmBkbGdoaDE=",
		"QE1fYGdqZGhtWEBAUmBfZ2loZTA=",
		"QE1fYGdqYWVoU0BAUV9kbGtoajc=",
		// 48 N, 16 E to 5 E
		"QE1gYV9iY2ZmUkBAV2VgY2huajM=",
		"QE1gYV9maGZlUkBAVmRlaGdnYTA=",
		"QE1gYV9pcXFrU0BAVmRgY2RkaTg=",
		"QE1gYWBkY2pwV0BAVWNlZ2lqYjE=",
		"QE1gYWBmbXBpUkBAVWNgYmRkZTU=",
		"QE1gYWBpamNnV0BAVGJkb3FpZjU=",
		"QE1gYWBra2JhUUBAVGJfampmbTg=",
		"QE1gYWFjZmtpVEBAU2Fkbmxoazc=",
		"QE1gYWFkZ2xrVUBAU2FfaG1vcjk=",
		"QE1gYWFlZGVnVEBAUmBkbG9rajg=",
		"QE1gYWFlZWlnUUBAUmBfZ2dmZzI=",
		"QE1gYWFlYmRpVUBAUV9ka2hrbDQ=",
		// 49 N, 16 E to 5 E
		"QE1gYWNnYmVsV0BAV2VhZGZubzY=",
		"QE1gYWNraGJkVEBAVmRmaGRnajc=",
		"QE1gYWNucmlmVkBAVmRga2plajY=",
		"QE1gYWRpZGdqVEBAVWNlbm5qazg=",
		"QE1gYWRrbnBtVkBAVWNgaGhkazk=",
		"QE1gYWRua2dlUUBAVGJla2ppZzQ=",
		"QE1gYWVnYmduWUBAVGJgZGtwZzA=",
		"QE1gYWVoaGlqWEBAU2FlaGNnZzI=",
		"QE1gYWVpaWttWUBAU2Ffam1tbjU=",
		"QE1gYWVqZmVjUUBAUmBkbW5oZzY=",
		"QE1gYWVqZ2hpVUBAUmBfZm5sYzA=",
		"QE1gYWVqZGJqWUBAUV9kamVmaTQ=",
		// 50 N, 16 E to 5 E
		"QE1gYWdra21qVkBAV2ViZWpvazU=",
		"QE1gYWdwaGVsWEBAVmRmcXBsaTQ=",
		"QE1hYl5gaWlgUEBAVmRhamtkZzc=",
		"QE1hYl5kZmJhUUBAVWNmbG1tZTE=",
		"QE1hYl5nZ2RtWUBAVWNhZWVqaTI=",
		"QE1hYl5pbWhoVEBAVGJlcHBoZjU=",
		"QE1hYl9iZGttVUBAVGJgaG9xbzc=",
		"QE1hYl9jam9nUEBAU2Fla2ZiZDQ=",
		"QE1hYl9kbGlhUUBAU2FgY2RraTE=",
		"QE1hYl9laGttVkBAUmBkbm1oaTY=",
		"QE1hYl9laW5vVkBAUmBfZmtuazM=",
		"QE1hYl9lZmhmUEBAUV9kaGpsZDA=",
		// 51 N, 16 E to 5 E
		"QE1hYmFma3FtVEBAV2VjZ2trZDI=",
		"QE1hYmFraWZnUkBAVmRncm5ucDc=",
		"QE1hYmJlam5nUkBAVmRiamdkZjM=",
		"QE1hYmJpZ2tuVUBAVWNna2dpbDg=",
		"QE1hYmJsaWhvWEBAVWNha3BtbDc=",
		"QE1hYmNlZmZiUkBAVGJmbWVnbTY=",
		"QE1hYmNnZ2trVUBAVGJhZGNkZTM=",
		"QE1hYmNpZGZtV0BAU2FlbmpkZDM=",
		"QE1hYmNqZmFnV0BAU2FgZWZpaTM=",
		"QE1hYmNqa25uVkBAUmBkb2xrcTk=",
		"QE1hYmNqbWhiUkBAUmBfZmlkaTk=",
		"QE1hYmNqaWlrVkBAUV9kZ2Vnajc=",
		// 52 N, 16 E to 5 E
		"QE1hYmVrbHBxWUBAV2VkamlmYzI=",
		"QE1hYmVwa2JgUEBAV2VfYWBgZzc=",
		"QE1hYmZrY2RsWEBAVmRjamhpZzE=",
		"QE1hYmZuamdlUkBAVmReYGVuaTA=",
		"QE1hYmZxbGhlUEBAVWNiaWxoYjE=",
		"QE1hYmdqaWhiUkBAVGJnaWdrZTE=",
		"QE1hYmdsam9wWEBAVGJhaGtvbzY=",
		"QE1hYmduaGNlVUBAU2FmaGVubDM=",
		"QE1hYmdvaWhqVUBAU2FgZ2lobTk=",
		"QE1hYmdvb2xpVkBAUmBlZ2JqaDA=",
		"QE1hYmdwZ2RsWEBAUmBfZmZhZTU=",
		"QE1hYmdvbG9sU0BAUV9jbnJsazg=",
		// 53 N, 16 E to 5 E
		"QE1iY19mbmpoV0BAV2VlbW1vbTU=",
		"QE1iY2BiYmpoUEBAV2VgY2FjYzA=",
		"QE1iY2BmZWhsVUBAVmRka2ZkYzA=",
		"QE1iY2BpbG5xWEBAVmReaWphYzM=",
		"QE1iY2FjZWpmUUBAVWNjZ2tvajQ=",
		"QE1iY2FmY2NkUUBAVGJnb21qZjM=",
		"QE1iY2FoZWNqV0BAVGJiZGRmZjQ=",
		"QE1iY2Fpa2xnUEBAU2FmbGRlbDc=",
		"QE1iY2FqbWhrWUBAU2FgaW1qazc=",
		"QE1iY2FramNkU0BAUmBlaGNjYzI=",
		"QE1iY2Fra2VkUkBAUmBfZWttbzk=",
		"QE1iY2FqcG5sV0BAUV9jbWtmaTY=",
		// 54 N, 16 E to 5 E
		"QE1iY2Nrb29pU0BAV2VmcXBwcTg=",
		"QE1iY2RnZGpvWEBAV2VhZWloZzY=",
		"QE1iY2RraGRpWEBAVmRlbGlsbTU=",
		"QE1iY2Rub29pUUBAVmRfaWljZjQ=",
		"QE1iY2VoaG1sVkBAVWNkZmZqbTk=",
		"QE1iY2VrZmlqU0BAVWNeY2Nnbzg=",
		"QE1iY2VtaWNhUUBAVGJiaWlmazk=",
		"QE1iY2Vub2xtWUBAU2Fmb25oajk=",
		"QE1iY2VvcWpnVkBAU2Fga3JvbDY=",
		"QE1iY2VwbmVjU0BAUmBlaWNpbzc=",
		"QE1iY2Vwb2ZpWUBAUmBfZWhkYDA=",
		"QE1iY2Vwa2VnVEBAUV9ja2xoZDI=",
		// 55 N, 16 E to 5 E
		"QE1iY2dxaGFlVEBAWGZeY2lnYzI=",
		"QE1jZF5iZmtwWUBAV2ViaWZjYjA=",
		"QE1jZF5mamppU0BAVmRmbmprbDU=",
		"QE1jZF5pcm9rVUBAVmRgaW1vcDc=",
		"QE1jZF9ja3FqUkBAVWNkbnBoYjI=",
		"QE1jZF9mamZnVkBAVWNeaXFoaDg=",
		"QE1jZF9obGtqVEBAVGJjZWdqZzQ=",
		"QE1jZF9qamNoVkBAU2FnamZucTg=",
		"QE1jZGBiYmJjU0BAU2FhZWZlaDc=",
		"QE1jZGBiZ3BrUkBAUmBlamViaTk=",
		"QE1jZGBiaHFuVUBAUmBfZGxybDM=",
		"QE1jZGBiZWZiUUBAUV9jaWtvbzc=",
		// 56 N, 16 E to 5 E
		"QE1jZGFsaWVrVkBAWGZfaWprcjk=",
		"QE1jZGJnaGxnUEBAV2VjbWtjZTU=",
		"QE1jZGJrbG5vVkBAVmRncWlmazY=",
		"QE1jZGNmYmRoVUBAVmRham9vZzA=",
		"QE1jZGNpZWlsVEBAVWNlbmtqaTM=",
		"QE1jZGNrbWtoVEBAVWNfZ29uazY=",
		"QE1jZGNtcGljUkBAVGJja2lpbDY=",
		"QE1jZGRmY2txWUBAU2FnbmxoYjE=",
		"QE1jZGRnZWtqU0BAU2FhaGVhYjE=",
		"QE1jZGRoYmZsVkBAUmBla2ZqbDQ=",
		"QE1jZGRoY2drVUBAUmBfZGhpbDg=",
		"QE1jZGRnaG5qU0BAUV9jZ2pqYzE="
	};
}
