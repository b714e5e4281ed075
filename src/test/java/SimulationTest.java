import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import problem.Solution;

/**
 * Tests of the running searches and of the tabu search's rules.
 */
public class SimulationTest
{

	/**
	 * Waits up to 20 seconds for the running search's best value to reach the
	 * given one.
	 * 
	 * @param simulation
	 *            the running search
	 * @param value
	 *            the value to reach
	 * @return the best value then
	 * @throws Exception
	 *             if the waiting is interrupted
	 */
	static int reach(final Simulation simulation, final int value)
			throws Exception
	{
		final int[] best = new int[1];
		// 400 reads with 50 ms pauses give the 20 seconds.
		for(int i = 0; i < 400; i++)
		{
			// Read on the event thread, where the timer changes best.
			SwingUtilities.invokeAndWait(() -> best[0] = simulation.best
					.getValue());
			if(best[0] <= value)
				break;
			Thread.sleep(50);
		}
		// Returns the last value read even if it never got there; the callers assert on it.
		return best[0];
	}

	/**
	 * The search on a function finds its minimum: on the grid of 0.3 steps,
	 * the point next to (0, 0) has |x|, |y| <= 0.15.
	 */
	@Test
	public void functionSearch() throws Exception
	{
		assertTrue(reach(new Simulation(10, "A simple function", 0, 42), 90) <= 90);
	}

	/**
	 * The search on 10 points on a circle finds the tour in circle order,
	 * whose ten edges are 308 or 309 long.
	 */
	@Test
	public void tspCircleSearch() throws Exception
	{
		// The circle-order tour totals 3087; waiting for exactly it shows no shorter tour is
		// found.
		assertEquals(3087, reach(new Simulation(10, "TSP Circle", 0, 10), 3087));
	}

	/**
	 * The search on bays29 shortens its start tour.
	 */
	@Test
	public void bays29Search() throws Exception
	{
		final Simulation simulation = new Simulation(10, "TSP bays29", 0, 42);
		final int start = simulation.current.getValue();
		// Waiting for start - 1 ends at any improvement.
		assertTrue(reach(simulation, start - 1) < start);
	}

	/**
	 * The search on the shipped image finds a green spot from a dark corner:
	 * its ground has at most 47 green.
	 */
	@Test
	public void imageSearch() throws Exception
	{
		final Simulation simulation = new Simulation(10, "Image function", 0, 42);
		// Done on the event thread so no timer step runs between the moves.
		SwingUtilities.invokeAndWait(() ->
		{
			final Function2D corner = new Function2D((Function2D) simulation.current);
			corner.x = 0;
			corner.y = 299;
			simulation.current = simulation.best = corner;
		});
		// 195 * 195 = 38025, the value of a point with 60 green.
		final int green60 = (255 - 60) * (255 - 60);
		assertTrue(reach(simulation, green60) <= green60);
	}

	/**
	 * The tabu list keeps its last entries from being taken again and drops
	 * the oldest one, the best solution is kept, and a step with every
	 * neighbour tabu stays.
	 */
	@Test
	public void tabuList()
	{
		final Simulation simulation = new Simulation(10, "A simple function", 0, 5);
		// Stopped so only the test's own steps change the state.
		simulation.timer.stop();
		final List<Solution> visited = new Vector<Solution>();
		for(int i = 0; i < 40; i++)
		{
			simulation.step();
			visited.add(simulation.current);
		}
		for(int i = 5; i < visited.size(); i++)
		{
			// With a tabu size of 5, no move may return to one of the five before it.
			assertFalse(visited.subList(i - 5, i).contains(visited.get(i)));
			assertTrue(simulation.best.getValue() <= visited.get(i).getValue());
		}
		assertEquals(5, simulation.tabu.size());

		final Solution stuck = simulation.current;
		// With every neighbour tabu the step cannot move; the list grows past 5 here.
		simulation.tabu.addAll(stuck.generateAllNeighbours());
		simulation.step();
		assertSame(stuck, simulation.current);
	}

	/**
	 * With a new size of 1, a step takes one random neighbour, also an uphill
	 * one, where all neighbours give a way downhill from a corner.
	 */
	@Test
	public void newSize()
	{
		final Simulation simulation = new Simulation(10, "A simple function", 1, 42);
		simulation.timer.stop();
		final Function2D corner = (Function2D) simulation.current;
		// From (6, 6) every neighbour is downhill, yet one random neighbour per step must also
		// take uphill moves.
		corner.x = 6;
		corner.y = 6;
		boolean uphill = false;
		for(int i = 0; i < 20; i++)
		{
			final int value = simulation.current.getValue();
			simulation.step();
			uphill |= simulation.current.getValue() > value;
		}
		assertTrue(uphill);
	}
}
