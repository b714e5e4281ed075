import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;

import problem.Solution;
import tsp.Bays29;
import tsp.Path;

/**
 * A panel running a tabu search on one problem and painting it as it goes.
 */
public class Simulation extends JPanel
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -6213093584460151730L;

	/**
	 * The pause between two steps in milliseconds.
	 */
	static final int          DELAY            = 50;

	/**
	 * Number of random neighbours per step, 0 for all neighbours.
	 */
	int                       newSize;

	/**
	 * The maximum size of the tabu list.
	 */
	int                       tabuSize;

	/**
	 * The tabu list, oldest entry first.
	 */
	List<Solution>            tabu             = new Vector<Solution>();

	/**
	 * The current solution.
	 */
	Solution                  current;

	/**
	 * The best solution seen so far.
	 */
	Solution                  best;

	/**
	 * The number of steps done.
	 */
	int                       iteration        = 0;

	/**
	 * The timer doing one step after another.
	 */
	Timer                     timer;

	/**
	 * Constructor, starting the search.
	 * 
	 * @param size
	 *            the number of points for the TSP problems
	 * @param problem
	 *            the problem, as named in the main panel
	 * @param newSize
	 *            the number of random neighbours per step, 0 for all
	 * @param tabuSize
	 *            the maximum size of the tabu list
	 */
	public Simulation(final int size, final String problem, final int newSize,
			final int tabuSize)
	{
		this.newSize = newSize;
		this.tabuSize = tabuSize;
		// The names must match the main panel's strings exactly; any other name falls to the point
		// problems below.
		if(problem.equals("A simple function"))
			current = new Function2D(new Function2D.SimpleFunction());
		else if(problem.equals("Rosenbrock function"))
			current = new Function2D(new Function2D.RosenbrockFunction());
		else if(problem.equals("Himmelblau's function"))
			current = new Function2D(new Function2D.HimmelblauFunction());
		else if(problem.equals("Sinus function"))
			current = new Function2D(new Function2D.SinusFunction());
		else if(problem.equals("Sinuscircles"))
			current = new Function2D(new Function2D.CirclesFunction());
		else if(problem.equals("Random function"))
			current = new Function2D(new Function2D.RandomFunction());
		else if(problem.equals("Image function"))
			current = new Function2D(new Function2D.ImageFunction("image.png"));
		else if(problem.equals("TSP bays29"))
			current = new Path(Bays29.points, Bays29.dst);
		else
		{
			final Point[] points = new Point[size];
			for(int i = 0; i < size; i++)
			{
				// Even angles around a radius-500 circle centred at (500, 500); with size 10 the
				// points are 36 degrees apart.
				final double a = 2 * Math.PI * i / size;
				if(problem.equals("TSP Circle"))
					points[i] = new Point((int) (500 + 500 * Math.cos(a)),
							(int) (500 + 500 * Math.sin(a)));
				else
					points[i] = new Point((int) (Math.random() * 1000),
							(int) (Math.random() * 1000));
			}
			current = new Path(points);
		}
		best = current;
		// A Swing timer fires on the event thread, so steps and painting never run at the same
		// time.
		timer = new Timer(DELAY, new ActionListener()
		{

			@Override
			public void actionPerformed(final ActionEvent event)
			{
				step();
				repaint();
			}
		});
		timer.start();
	}

	/**
	 * Does one step of the tabu search: moves to the best neighbour which is
	 * not tabu, if there is one.
	 */
	void step()
	{
		List<Solution> neighbours;
		if(newSize == 0)
			neighbours = current.generateAllNeighbours();
		else
		{
			neighbours = new Vector<Solution>();
			for(int i = 0; i < newSize; i++)
				neighbours.add(current.generateNeighbour());
		}
		// Stays null when the list is empty or every neighbour is tabu; the strict < keeps the
		// first of equal neighbours.
		Solution next = null;
		for(final Solution s : neighbours)
			if(!tabu.contains(s)
					&& (next == null || s.getValue() < next.getValue()))
				next = s;
		// Counted even when the step cannot move.
		iteration++;
		if(next == null)
			return;
		current = next;
		// The new current is made tabu so the next steps cannot go straight back to it.
		tabu.add(current);
		// One entry is added per step, so dropping only the oldest one keeps the list at tabuSize.
		// With a tabuSize of 0 the new entry is dropped at once and nothing is tabu.
		if(tabu.size() > tabuSize)
			tabu.remove(0);
		// The move may be uphill; best changes only on a strictly lower value, so ties keep the
		// older one.
		if(current.getValue() < best.getValue())
			best = current;
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		final int w = getWidth();
		final int h = getHeight();
		g.setColor(Color.BLACK);
		// The background is painted first; best is painted after current so it lies on top.
		current.paintBackground(g, w, h);
		current.paintForeground(g, w, h, 0);
		best.paintForeground(g, w, h, 1);
		final String status = "Iteration " + iteration + ", current "
				+ current.getValue() + ", best " + best.getValue() + ": " + best;
		g.setColor(Color.WHITE);
		// A white box 4 pixels wider than the text keeps the status readable over the drawing.
		g.fillRect(0, 0, g.getFontMetrics().stringWidth(status) + 4, 15);
		g.setColor(Color.BLACK);
		g.drawString(status, 2, 12);
	}
}
