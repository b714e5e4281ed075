/*
 * Contract for a candidate solution that a search can score, draw and turn into nearby candidates.
 */
package problem;

import java.awt.Graphics;
import java.util.List;

public interface Solution {
	public void paintBackground(Graphics g, int w, int h);
	public void paintForeground(Graphics g, int w, int h, int n);
	public Solution generateNeighbour();
	public List<Solution> generateAllNeighbours();
	public int getValue();
}
