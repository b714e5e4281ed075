package tsp;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class PathTest {
	//the length of a tour, its closing edge included, measured between points or given by a matrix
	@Test
	public void calcValue() {
		Path square = new Path(new Point[] {new Point(0, 0), new Point(0, 3), new Point(4, 3), new Point(4, 0)});
		// Order 0, 2, 1, 3 runs 5 + 4 + 5 + 4, its last 4 the closing edge back to (0, 0).
		square.waypoints = new Vector<Integer>(Arrays.asList(0, 2, 1, 3));
		assertEquals(5 + 4 + 5 + 4, square.calcValue());
		
		//the optimal tour of bays29
		Path bays29 = new Path(Bays29.points, Bays29.dst);
		bays29.waypoints.clear();
		for (int city: new int[] {1, 28, 6, 12, 9, 5, 26, 29, 3, 2, 20, 10, 4, 15, 18, 17, 14, 22, 11, 19, 25, 7, 23, 27, 8, 24, 16, 13, 21}) {
			// The cities are listed from 1, the waypoints count from 0.
			bays29.waypoints.add(city - 1);
		}
		// Measured by the distance matrix, this tour totals 2020.
		assertEquals(2020, bays29.calcValue());
	}
}
