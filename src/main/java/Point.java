/**
 * Holds a grid position; the constructor takes the column before the row.
 */
class Point {
	
	public int column, row;
	
	public Point(int c, int r) {
		column = c;
		row = r;
	}
}
