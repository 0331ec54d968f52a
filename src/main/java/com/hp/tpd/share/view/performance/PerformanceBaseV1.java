/*
 * Collects min/max cells into rows that addData keeps sorted by max, highest first, and trimmed to
 * cellCount, rounding each value to precision decimals as it comes in. The whole object, including
 * the precision, time range and cell count it was built with, serializes through Jackson getters.
 * Rows are created on demand, so grids may hold empty rows at indexes that were never written.
 */
package com.hp.tpd.share.view.performance;

import com.hp.tpd.metrics.TimeRange;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Performance grids: one grid (row) per metric, each holding its cells ordered by their maximum,
 * highest first, and cut to cellCount cells. Values are rounded to precision decimals.
 */
public class PerformanceBaseV1 extends PerformanceV1 {

    /**
     * One measured object of a grid.
     */
    public static class Cell {
        private final String systemName;
        private final String systemUID;
        private final String name;
        private final float min;
        private final float max;

        /**
         * addData builds the cells and rounds both values before calling this.
         */
        Cell(String systemName, String systemUID, String name, float min, float max) {
            this.systemName = systemName;
            this.systemUID = systemUID;
            this.name = name;
            this.min = min;
            this.max = max;
        }

        @JsonProperty("systemName")
        public String getSystemName() {
            return systemName;
        }

        @JsonProperty("systemUID")
        public String getSystemUID() {
            return systemUID;
        }

        @JsonProperty("name")
        public String getName() {
            return name;
        }

        @JsonProperty("min")
        public float getMin() {
            return min;
        }

        @JsonProperty("max")
        public float getMax() {
            return max;
        }
    }

    /**
     * Decimal places kept by round; a negative value is treated as zero.
     */
    private final int precision;

    private final TimeRange timeRange;

    /**
     * Largest number of cells a row keeps; zero or a negative value leaves every row empty,
     * because each added cell is removed again at once.
     */
    private final int cellCount;

    /**
     * The outer index is the row passed to addData; getGrids hands out this live list, not a copy.
     */
    private final List<List<Cell>> grids = new ArrayList<List<Cell>>();

    public PerformanceBaseV1(int precision, TimeRange timeRange, int cellCount) {
        this.precision = precision;
        this.timeRange = timeRange;
        this.cellCount = cellCount;
    }

    @JsonProperty("precision")
    public int getPrecision() {
        return precision;
    }

    @JsonProperty("timeRange")
    public TimeRange getTimeRange() {
        return timeRange;
    }

    @JsonProperty("cellCount")
    public int getCellCount() {
        return cellCount;
    }

    @JsonProperty("grids")
    public List<List<Cell>> getGrids() {
        return grids;
    }

    /**
     * Adds a cell to grid row; a cell below the grid's lowest when the grid is full is dropped.
     */
    public void addData(int row, String systemName, String systemUID, String metricName, float min,
            float max) {
        // Pads with empty rows up to the requested one, so row 2 on an empty list adds three rows.
        // A negative row skips this loop and makes grids.get throw IndexOutOfBoundsException.
        while (grids.size() <= row) {
            grids.add(new ArrayList<Cell>());
        }
        List<Cell> grid = grids.get(row);
        Cell cell = new Cell(systemName, systemUID, metricName, round(min), round(max));
        int index = 0;
        // Steps past every cell whose max is at least the new one, so ties keep the earlier cell
        // in front: maxes [9, 5] plus a 5 inserts at index 2.
        while (index < grid.size() && grid.get(index).getMax() >= cell.getMax()) {
            index++;
        }
        grid.add(index, cell);
        // At most one cell can be over the limit, and it is the lowest. With cellCount 2, [9, 5]
        // plus 7 becomes [9, 7, 5] and then [9, 7], while a new cell that ties the lowest is the
        // one dropped.
        if (grid.size() > cellCount) {
            grid.remove(grid.size() - 1);
        }
    }

    private float round(float value) {
        // new BigDecimal throws NumberFormatException for NaN and the infinities, so those values
        // pass through unrounded.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        // The BigDecimal takes the float's exact binary value and then rounds HALF_UP at the
        // scale. With precision 1, 3.14159f becomes 3.1; precision -2 is clamped to 0, so 2.5f
        // becomes 3.
        return new BigDecimal(value).setScale(Math.max(precision, 0), RoundingMode.HALF_UP).floatValue();
    }
}
