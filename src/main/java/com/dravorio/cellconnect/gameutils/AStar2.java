/*
 * Finds a shortest route between two board cells with a best-first search over a grid mirrored
 * from the board's Cell array. getPath builds a fresh grid, queue and visited table on each call,
 * and treats every occupied cell except the start and end as a wall. It then calls pathHelper,
 * which expands the lowest-cost cell and lets checkAndUpdateCost queue or re-parent its
 * neighbours. The route is read back through parent links from the end cell. All search state
 * lives in instance fields, so one instance must not run two searches at once.
 */
package com.dravorio.cellconnect.gameutils;

import com.dravorio.cellconnect.actors.Cell;
import com.dravorio.utills.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.PriorityQueue;

public class AStar2 {

    private static final String TAG = "AStar2";
    /**
     * Both step costs are equal, so an orthogonal move and a diagonal move weigh the same in
     * finalCost.
     */
    private static final int V_H_COST = 18;
    private static final int DIAGONAL_COST = 18;
    /**
     * Open set ordered by finalCost. LCell keeps Object's equals, so contains and remove on it
     * match by reference.
     */
    private PriorityQueue<LCell> foundList;
    /**
     * Rebuilt on each getPath call; a null entry is a wall that no search step enters.
     */
    private LCell[][] grid;
    private int startI,startJ;
    /**
     * Marks expanded cells. checkAndUpdateCost skips them, so each cell is expanded at most once.
     */
    private boolean[][] isChecked;
    private int endI, endJ;

    private class LCell
    {
        /**
         * Link toward the start cell. The start's link stays null because the start is marked
         * checked before any neighbour could re-parent it, and that null ends the walk in getPath.
         */
        LCell parent;
        int heuristicCost=0;//h
        int finalCost=0;//f
        /**
         * Copied from the board. When true, pathHelper treats the diagonals in the row below as
         * adjacent; when false, those in the row above.
         */
        boolean isDown = false;
        // r - vertical pos ; c - horizontal pos
        int r,c;
        LCell(int r,int c) {
            this.r = r;
            this.c = c;
        }
        @Override public String toString() {
            return "["+this.r+", "+this.c+"]";
        }
    }
    public static class MyPair {

        int r,c;
        public MyPair(int r,int c) {
            this.r = r;
            this.c = c;
        }

        @Override
        public String toString() {
            return "{r-c="+this.r+"-"+c+"}";
        }
    }

    // Blocking cells are not put in grid, they are by default 0(null)
    private void setBlocked(int i,int j){
        grid[i][j] = null;
    }

    private void setStartCell(int r,int c){
        startI = r;
        startJ = c;
    }

    private void setEndCell(int r,int c){
        endI = r;
        endJ = c;
    }

    /**
     * Blocked (null) and already expanded cells are ignored. cost is cur's finalCost plus the step,
     * and cur's finalCost holds cur's heuristic, so that is taken out before t's own is added: each
     * queued value counts one heuristic only. A queued cell gets a new parent, and a new place in
     * the queue, only if the new value is strictly lower.
     */
    private void checkAndUpdateCost(LCell cur,LCell t,int cost ) {
        if(t == null || isChecked[t.r][t.c])
            return;
        // Example: cur.heuristicCost 5 and cur.finalCost 20 with a step of 18 give cost 38, so a t
        // with heuristicCost 4 gets 4 + 38 - 5 = 37.
        int t_final_cost = t.heuristicCost+cost-cur.heuristicCost;

        boolean inFound = foundList.contains(t);

        if(!inFound || t_final_cost<t.finalCost){
            if(inFound)foundList.remove(t);
            t.finalCost = t_final_cost;
            t.parent = cur;
            foundList.add(t);
        }
    }
    private void pathHelper() {
        Logger.e(TAG,"Found = "+(foundList==null)+"   "+(grid==null));
        foundList.add(grid[startI][startJ]);
        while(true){
            // poll returns null only when the queue is empty. The end is then unreachable, and its
            // isChecked entry stays false.
            LCell curr = foundList.poll();
            if(curr == null)
                break;
            isChecked[curr.r][curr.c] = true;
            // Reference comparison. Returning here leaves the end marked checked, which getPath
            // reads as success.
            if(curr.equals(grid[endI][endJ]))
                return;

            //------------ orthogonal neighbours
            if(curr.r-1>=0){
                checkAndUpdateCost(curr,grid[curr.r-1][curr.c], curr.finalCost+V_H_COST);
            }
            if(curr.c-1>=0){
                checkAndUpdateCost(curr,grid[curr.r][curr.c-1], curr.finalCost+V_H_COST);
            }
            if(curr.c+1< grid[0].length){
                checkAndUpdateCost(curr,grid[curr.r][curr.c+1], curr.finalCost+V_H_COST);
            }
            if(curr.r+1<grid.length){
                checkAndUpdateCost(curr,grid[curr.r+1][curr.c], curr.finalCost+V_H_COST);
            }
            //------------ diagonal neighbours, row below or above depending on isDown
            if(curr.isDown){
                if(curr.r+1< grid.length){
                    if(curr.c-1>=0){
                        checkAndUpdateCost(curr,grid[curr.r+1][curr.c-1], curr.finalCost+DIAGONAL_COST);
                    }
                    if(curr.c+1< grid[0].length){
                        checkAndUpdateCost(curr,grid[curr.r+1][curr.c+1], curr.finalCost+DIAGONAL_COST);
                    }
                }
                // Skips the upper diagonals, so a cell gets two diagonal neighbours, or fewer at
                // the board edge.
                continue;
            }
            if(curr.r-1>=0){
                if(curr.c-1>=0){
                    checkAndUpdateCost(curr,grid[curr.r-1][curr.c-1], curr.finalCost+DIAGONAL_COST);
                }
                if(curr.c+1< grid[0].length){
                    checkAndUpdateCost(curr,grid[curr.r-1][curr.c+1], curr.finalCost+DIAGONAL_COST);
                }
            }
        }
    }
    public ArrayList<int[]> getPath(int rows, int columns, int soX, int soY, int deX, int deY, Cell[][] cells){

        // Coordinates are row first: soX and deX index rows, and soY and deY index columns, in
        // both grid and cells.
        grid = new LCell[rows][columns];
        isChecked = new boolean[rows][columns];
        foundList = new PriorityQueue<LCell>(1, new Comparator<LCell>() {
            @Override
            public int compare(LCell a, LCell b) {
                if(a.finalCost < b.finalCost)
                    return -1;
                else if(a.finalCost > b.finalCost)
                    return 1;
                else
                    return 0;
            }
        });
        setStartCell(soX, soY);
        setEndCell(deX, deY);
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){

                grid[i][j] = new LCell(i, j);
                grid[i][j].isDown = cells[i][j].isDown; // up or down triangle in diagonal
                // Manhattan distance in cell units; a cell two rows and three columns from the end
                // gets 5.
                grid[i][j].heuristicCost = Math.abs(i - endI) + Math.abs(j - endJ);
                // occupied cells other than start and end are blocked
                if(cells[i][j].isEmpty() || (i == soX && j == soY) || (i == deX && j == deY)){

                }else {
                    grid[i][j] = null;
                }
            }
            System.out.println();
        }
        // The start begins at 0 rather than its heuristic, so every queued value is shifted by the
        // start's heuristic; the order between cells is unchanged.
        grid[startI][startJ].finalCost = 0;

        System.out.println("Grid: ");

        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                if(i==soX && j==soY){
                    System.out.print("SO  ");
                }else if(i==deX && j==deY){
                    System.out.print("DE  ");
                }else if(grid[i][j]!=null){
                    System.out.printf("%-3d ", 0);
                }else {
                    System.out.print("BL  ");
                }
            }
            System.out.println();
        }
        System.out.println();
        pathHelper();
        ArrayList<int[]> paths = new ArrayList<int[]>();
        // isChecked for the end is true only when pathHelper polled it, so an unreachable end
        // yields an empty list.
        if(isChecked[endI][endJ]){
            System.out.println("Path: ");
            LCell t = grid[endI][endJ];
            System.out.print(t);

            paths.add(new int[]{t.r, t.c});
            while(t.parent!=null){
                System.out.print(" -> "+t.parent);
                t = t.parent;
                paths.add(new int[]{t.r, t.c});
            }
            System.out.println();
        }else {
            System.out.println("No possible path");
        }
        // The parent walk collects cells from end to start, so reversing puts the start first.
        // Each entry is {row, column}, and a start equal to the end gives one entry.
        Collections.reverse(paths);
        System.out.println("path to return = "+paths.size()+"   "+paths);
        return paths;
    }
}
