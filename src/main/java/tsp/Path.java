/*
 * Holds one closed tour over fixed points for a travelling-salesman search, with its length cached
 * in value. Neighbours are copies with two positions swapped and the length recomputed. Copies
 * share the points and distance arrays, so a change to either reaches every copy.
 */
package tsp;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;
import java.util.Vector;

import problem.Solution;

public class Path implements Solution{
	Vector<Integer> waypoints;
	Point[] points;
	int[] move = new int[3];
	int[][] dst;
	int value;	
	//0 - equals when waypoints & points the same
	//1 - equals when move the same
	int equalType = 1; 
	int start = 0;
	
	public Path(Point []points) {
		this.points = points;
		waypoints = new Vector<Integer>();
		waypoints.add(0);
		
		for(int i=1; i<points.length; i++) {
			// The insertion index runs from 1 to the current size, so point 0 stays first and the
			// others land in random order.
			waypoints.insertElementAt(i, (int)(Math.random() * waypoints.size() + 1));
		}
		
		dst = new int[points.length][points.length];
		for (int x=0; x<points.length; x++) {
			for (int y=0; y<points.length; y++) {
				// Distances are truncated to int: points (0,0) and (3,4) give 5.
				dst[x][y] = (int)Math.hypot(points[x].x - points[y].x, points[x].y - points[y].y);
			}
		}
		
		calcValue();
	}
	
	public Path(Point []points, int [][]dst) {
		this.points = points;
		waypoints = new Vector<Integer>();
		waypoints.add(0);
		
		for(int i=1; i<points.length; i++) {
			waypoints.insertElementAt(i, (int)(Math.random() * waypoints.size() + 1));
		}
		
		this.dst = dst;
		// Labels drawn by paintBackground then count from 1 instead of 0.
		start = 1;
		
		calcValue();
	}
	public Path(Path path) {
		this.points = path.points;
		waypoints = new Vector<Integer>(path.waypoints);
		for (int i=0; i<3; i++) {
			move[i] = path.move[i];
		}
		
		this.value = path.value;
		this.dst = path.dst;
		this.equalType = path.equalType;
		this.start = path.start;
	}

	public void paintBackground(Graphics g, int w, int h){
		int maxx = 1;
		int maxy = 1;
		int r = 4;
		int s = w>h?h:w;
		
		for(Point p: points) {
			maxx = maxx>(p.x+1)?maxx:(p.x+1);
			maxy = maxy>(p.y+1)?maxy:(p.y+1);
		}

		Integer i = start;
		for(Point p: points) {
			// Scales x by s/maxx and y into the band below a 15-pixel top margin; maxx and maxy
			// start at 1, so neither divisor is zero. For example, s=400, maxx=100 and x=50 give
			// 200.
			g.drawOval(p.x*s/maxx - r, 15+p.y*(s - 15)/maxy - r, r*2, r*2 );
			g.drawString(i.toString(), p.x*s/maxx - r - 3, 15+p.y*(s - 15)/maxy - r);
			i=i+1;
		}
		
	}
	
	public void paintForeground(Graphics g, int w, int h, int n) {
		int maxx = 1;
		int maxy = 1;
		int s = w>h?h:w;
		
		for(Point p: points) {
			maxx = maxx>(p.x+1)?maxx:(p.x+1);
			maxy = maxy>(p.y+1)?maxy:(p.y+1);
		}
		
		int x=-1;
		int y=-1;
		for(Integer i: waypoints) {
			int nx = points[i].x*s/maxx;
			int ny = 15+points[i].y*(s - 15)/maxy;
			if (x>=0) {
				g.drawLine(x, y, nx, ny);
			}
			x = nx;
			y = ny;
		}
		int nx = points[waypoints.get(0)].x*s/maxx;
		int ny = 15+points[waypoints.get(0)].y*(s - 15)/maxy;
		// Closes the loop with an edge from the last waypoint back to the first.
		g.drawLine(x, y, nx, ny);
	}
	
	public Solution generateNeighbour() {
		return generate2Opt();
	}

	@Override
	public List<Solution> generateAllNeighbours() {
		List<Solution> list = new Vector<Solution>();
		int size = waypoints.size();
		
		for(int r1=0; r1<size-1; r1++) {
			for(int r2=r1+1; r2<size; r2++) {
				list.add(generate2Opt(r1, r2));
			}
		}
		
		return list;
	}
	
	private Path generate2Opt() {
		// Positions are drawn from 1 to size-1, so the first waypoint is never swapped here, and
		// at least three points are needed for the loop below to find two distinct positions.
		int r1 = ((int)(Math.random() * (waypoints.size() - 1))) + 1;
		int r2 = ((int)(Math.random() * (waypoints.size() - 1))) + 1;
		while(r1 == r2) {
			r2 = ((int)(Math.random() * (waypoints.size() - 1))) + 1;
		}
		
		
		if (r1>r2) {
			int t=r1;
			r1=r2;
			r2=t;
		}
		
		return generate2Opt(r1, r2);
	}
	
	private Path generate2Opt(int r1, int r2) {
		Path path = new Path(this);

		int t = path.waypoints.get(r1);
		path.waypoints.set(r1, path.waypoints.get(r2));
		path.waypoints.set(r2, t);
		// Records the swapped positions, which equals compares by default.
		path.move[1] = r1;
		path.move[2] = r2;
		
		path.calcValue();
		
		return path;
	}
	
	public int calcValue() {
		int oi=-1;
		value = 0;
		for(Integer i: waypoints) {
			if (oi!=-1) {
				value += dst[i][oi];
			}
			oi = i;
		}
		// Adds the closing edge, so tour [0,2,1] scores dst[2][0]+dst[1][2]+dst[0][1].
		value += dst[waypoints.get(0)][oi];
		return value;
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof Path)) return false;
		Path path = (Path) o;
		if (equalType==0) {
			if (path.waypoints.equals(waypoints) && path.points == points) {
				return true;
			} else {
				return false;
			}
		}else {
			// With equalType 1, the default, only the recorded move is compared, so two neighbours
			// from the same swap are equal whatever their tours.
			for (int i=0; i<3; i++) {
				if (move[i]!=path.move[i]) return false;
			}
			return true;
		}
	}

	
	public int getValue() {
		return value;
	}
	
	public String toString() {
		return waypoints.toString();
	}

}
